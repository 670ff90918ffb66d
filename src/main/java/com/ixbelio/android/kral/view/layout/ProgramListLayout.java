/*
 * Shows a titled horizontal strip of at most ten programs taken from a Widget, with a see-all
 * button. Both see-all taps and the adapter's row taps go to the one Listener given at
 * construction. The programs list is created once and handed to the adapter. fillContent refills
 * that same list in place and then tells the adapter to redraw.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.view.adapter.ProgramHorizontalListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProgramListLayout extends FrameLayout {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.btnSeeAll)
    Button btnSeeAll;

    @BindView(R.id.rvPrograms)
    RecyclerView rvPrograms;

    private ProgramHorizontalListAdapter adapter;

    private List<Program> programs;

    private OnClickListener seeAllClickListener = (view) -> handleSeeAllClick(view);

    private void handleSeeAllClick(View view) {
        if (btnSeeAll == view) {
            listener.onSeeAllClick();
        }
    }

    private ProgramHorizontalListItemLayout.Listener itemListener = new ProgramHorizontalListItemLayout.Listener() {

        @Override
        public void onProgramClick(Program program) {
            listener.onProgramClick(program);
        }
    };

    public interface Listener {

        void onSeeAllClick();

        void onProgramClick(Program program);
    }

    private Listener listener;

    public ProgramListLayout(@NonNull Context context, Listener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_program_list, this, true);
        ButterKnife.bind(this);

        programs = new ArrayList<>();
        adapter = new ProgramHorizontalListAdapter(context, programs, itemListener);

        this.listener = listener;

        btnSeeAll.setOnClickListener(seeAllClickListener);

        // A TextView runs a marquee ellipsis only while it is selected or focused. Selecting it
        // here lets a long title scroll if the layout asks for that ellipsize mode.
        tvTitle.setSelected(true);

        rvPrograms.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvPrograms.setAdapter(adapter);
    }

    public void fillContent(Widget widget) {
        this.tvTitle.setText(widget.getTitle());

        // Clearing first stops repeated calls from appending to the programs shown before.
        programs.clear();

        int programCount = widget.getData().getPrograms().size();

        // Caps the strip at ten. With 14 programs the limit is 10 and the first ten are shown.
        // With 3 the limit is 3, and with 0 the sublist is empty, so the strip ends up empty.
        int limit = programCount >= 10 ? 10 : programCount;

        programs.addAll(widget.getData().getPrograms().subList(0, limit));

        adapter.notifyDataSetChanged();
    }
}
