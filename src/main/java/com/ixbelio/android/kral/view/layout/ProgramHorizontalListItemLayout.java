/*
 * Shows one program as a tappable thumbnail and title. fillContent stores the program and shows
 * its image URL and label. A tap on the root LinearLayout sends the stored program to the listener
 * given at construction, or null before any fill.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class ProgramHorizontalListItemLayout extends RelativeLayout {

    private Listener listener;

    private Program program;

    /**
     * The identity check limits this handler to taps on the root layout.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (llRoot == v) {
                listener.onProgramClick(program);
            }
        }

    };

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.ivThumb)
    NetworkImageView ivThumb;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public ProgramHorizontalListItemLayout(@NonNull Context context, @NonNull Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_program_list_item, this);
        ButterKnife.bind(this);

        this.listener = listener;

        llRoot.setOnClickListener(clickListener);
    }

    public void fillContent(Program program) {
        // Stored so the click handler reports the program shown last.
        this.program = program;

        String image = program.getImage();
        // The image value is passed through unchanged, with no fallback for an empty value.
        ivThumb.setImageUrl(image);

        tvTitle.setText(this.program.getLabel());
    }

    public interface Listener {

        void onProgramClick(Program program);

    }

}
