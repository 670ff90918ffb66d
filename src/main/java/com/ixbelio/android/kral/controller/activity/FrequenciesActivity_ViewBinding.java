/*
 * Binds the frequencies screen's back button, recycler view and tab layout to the activity's
 * fields after the superclass binds its own, and nulls them in unbind, throwing if the bindings
 * were already cleared.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.widget.RoundedIndicatorTabLayout;

public class FrequenciesActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private FrequenciesActivity target;

  @UiThread
  public FrequenciesActivity_ViewBinding(FrequenciesActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrequenciesActivity_ViewBinding(FrequenciesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view has another
    // type.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.rvFrequencies = Utils.findRequiredViewAsType(source, R.id.rvFrequencies, "field 'rvFrequencies'", RecyclerView.class);
    target.roundedTabLayout = Utils.findRequiredViewAsType(source, R.id.roundedTabLayout, "field 'roundedTabLayout'", RoundedIndicatorTabLayout.class);
  }

  @Override
  public void unbind() {
    FrequenciesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.rvFrequencies = null;
    target.roundedTabLayout = null;

    // Superclass fields are cleared last, after this class's own.
    super.unbind();
  }
}
