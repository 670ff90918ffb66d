/*
 * Looks up the title, see-all button and program list of a ProgramListLayout by id and assigns
 * them to its fields, then clears those fields in unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class ProgramListLayout_ViewBinding implements Unbinder {
  private ProgramListLayout target;

  @UiThread
  public ProgramListLayout_ViewBinding(ProgramListLayout target) {
    this(target, target);
  }

  @UiThread
  public ProgramListLayout_ViewBinding(ProgramListLayout target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.rvPrograms = Utils.findRequiredViewAsType(source, R.id.rvPrograms, "field 'rvPrograms'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListLayout target = this.target;
    // Reading and nulling target first lets one unbind succeed and makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnSeeAll = null;
    target.rvPrograms = null;
  }
}
