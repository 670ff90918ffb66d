/*
 * Inflates its row layout into itself and binds the views right away, so flRoot and tvTvName are
 * usable once the constructor returns. The click handler is attached once and reads the tv field
 * at click time. fillContent can therefore move the row to another channel without touching any
 * listener.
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
import com.ixbelio.android.kral.model.entity.TV;

/**
 * Row showing a TV channel's name. A click on the root frame reports the TV to the listener.
 */
public class TvListItemLayout extends RelativeLayout {

    @BindView(R.id.flRoot)
    FrameLayout flRoot;

    @BindView(R.id.tvTvName)
    TextView tvTvName;

    private TV tv;

    private Listener listener;

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Uses whichever TV fillContent set last, so a click before any fillContent passes
            // null.
            listener.onOpenTV(tv);
        }
    };

    public interface Listener {

        void onOpenTV(TV tv);
    }

    public TvListItemLayout(Context context, @NonNull Listener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_tv_list_item, this);
        // bind must follow inflate, because the ids it looks up exist only once the layout has
        // been added to this view.
        ButterKnife.bind(this);

        this.listener = listener;

        flRoot.setOnClickListener(clickListener);
    }

    public void fillContent(TV tv) {
        this.tv = tv;

        tvTvName.setText(tv.getName());
    }

    /**
     * Returns the TV of the last fillContent, or null before it.
     */
    public TV getTV() {
        return tv;
    }
}
