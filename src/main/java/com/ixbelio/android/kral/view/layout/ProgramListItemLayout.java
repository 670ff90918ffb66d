/*
 * Inflates one program row, binds its views, and shows a program's label and image. A tap on the
 * root frame reports the program last passed to fillContent to the listener given at construction.
 * fillContent can be called again to reuse the row for another program.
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
import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class ProgramListItemLayout extends RelativeLayout {

    @BindView(R.id.ivThumb)
    NetworkImageView ivThumb;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.flRoot)
    FrameLayout flRoot;

    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;


    private Program program;

    /**
     * The view is compared with flRoot because this listener is attached only there. The program
     * sent is whatever fillContent last stored, so it is null if no fill has happened yet.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (flRoot == view) {
                listener.onProgramClick(program);
            }
        }
    };

    public interface Listener {

        void onProgramClick(Program program);
    }

    private Listener listener;

    public ProgramListItemLayout(Context context, @NonNull Listener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_program_list_item, this);
        // Binding must come after inflation, because the views it looks up exist only once the row
        // layout has been added to this view.
        ButterKnife.bind(this);

        this.listener = listener;

        flRoot.setOnClickListener(clickListener);
    }

    public void fillContent(Program program) {
        this.program = program;

        tvName.setText(this.program.getLabel());
        ivThumb.setImageUrl(this.program.getImage());
    }
}
