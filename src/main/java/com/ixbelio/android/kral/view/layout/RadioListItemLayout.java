/*
 * Inflates one radio row showing a station's name with its current artist and song. When the root
 * frame is tapped, it reports the radio last given to fillContent to the listener. getRadio
 * returns that same radio.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Radio;

public class RadioListItemLayout extends RelativeLayout {

    @BindView(R.id.flRoot)
    FrameLayout flRoot;

    @BindView(R.id.tvRadioName)
    TextView tvRadioName;

    @BindView(R.id.tvArtistName)
    TextView tvArtistName;

    @BindView(R.id.tvSongName)
    TextView tvSongName;

    private Radio radio;

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // No view check is needed, because flRoot is the only view using this listener. Before
            // any fillContent, the radio sent is null.
            listener.onRadioClick(radio);
        }
    };

    public interface Listener {

        void onRadioClick(Radio radio);
    }

    private Listener listener;

    public RadioListItemLayout(Context context, @NonNull Listener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_radio_list_item, this);
        ButterKnife.bind(this);

        this.listener = listener;

        flRoot.setOnClickListener(clickListener);
    }

    public void fillContent(Radio radio) {
        this.radio = radio;

        // The texts are copied once from the Radio object as given. This row does not refresh them
        // on its own when the song changes.
        tvRadioName.setText(this.radio.getName());
        tvArtistName.setText(this.radio.getCurrentArtist());
        tvSongName.setText(this.radio.getCurrentSong());
    }

    public Radio getRadio() {
        return radio;
    }
}
