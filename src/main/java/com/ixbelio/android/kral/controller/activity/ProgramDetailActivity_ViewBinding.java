/*
 * Connects each view field of ProgramDetailActivity to its view in the layout and clears those
 * fields again on unbind. The constructor lets the base binding handle its own fields first, then
 * looks each view up by id in the given source view and stores it on the activity. unbind works in
 * the opposite direction: it nulls the same fields and then hands over to the base class. The
 * activity's view fields are filled only between construction and unbind.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;

public class ProgramDetailActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {

    /**
     * Held so unbind can reach the activity; set to null there to mark the binding as cleared.
     */
    private ProgramDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    @UiThread
    public ProgramDetailActivity_ViewBinding(ProgramDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProgramDetailActivity_ViewBinding(ProgramDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup needs the id present and the view of the named class, otherwise it throws,
        // with the quoted field name in the message.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
        target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tvProgramName, "field 'tvProgramName'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llPlayer = Utils.findRequiredViewAsType(source, R.id.llPlayer, "field 'llPlayer'", FrameLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.tvDateAired = Utils.findRequiredViewAsType(source, R.id.tvDateAired, "field 'tvDateAired'", TextView.class);
        target.llVideoInfo = Utils.findRequiredViewAsType(source, R.id.llVideoInfo, "field 'llVideoInfo'", LinearLayout.class);
        target.llPlayerContainer = Utils.findRequiredViewAsType(source, R.id.llPlayerContainer, "field 'llPlayerContainer'", LinearLayout.class);
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.playerControllerLayout = Utils.findRequiredViewAsType(source, R.id.playerControllerLayout, "field 'playerControllerLayout'", PlayerControllerLayout.class);
    }

    @Override
    public void unbind() {
        ProgramDetailActivity target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.tvProgramName = null;
        target.toolbar = null;
        target.llPlayer = null;
        target.playerView = null;
        target.tvTitle = null;
        target.tvLabel = null;
        target.tvDateAired = null;
        target.llVideoInfo = null;
        target.llPlayerContainer = null;
        target.rvVideos = null;
        target.llRoot = null;
        target.playerControllerLayout = null;

        // This class's fields are nulled before the base class clears its own.
        super.unbind();
    }
}
