/*
 * Finds the fragment's views in the inflated source view and stores them in its fields. It also
 * routes taps on the suggestion button to the fragment's onSuggestionClick through a listener that
 * ignores rapid repeat clicks. unbind reverses this: it nulls the fields, detaches that listener
 * and drops the fragment, so the binding can be cleared only once.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.google.android.material.tabs.TabLayout;

public class CatchSongMainSelectionFragment_ViewBinding implements Unbinder {
  private CatchSongMainSelectionFragment target;

  /**
   * Kept separately because unbind nulls the fragment's addSuggestionButton field before detaching
   * the listener, so it needs its own reference to the view.
   */
  private View addSuggestionButtonView;

  @UiThread
  public CatchSongMainSelectionFragment_ViewBinding(final CatchSongMainSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // message names the field that failed.
    target.radioPager = Utils.findRequiredViewAsType(source, R.id.radio_pager, "field 'radioPager'", ViewPager2.class);
    target.radioTabs = Utils.findRequiredViewAsType(source, R.id.radio_tab, "field 'radioTabs'", TabLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    target.videoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.videoPlayerContainer, "field 'videoPlayerContainer'", ConstraintLayout.class);
    target.closePlayer = Utils.findRequiredViewAsType(source, R.id.closePlayerButton, "field 'closePlayer'", ImageButton.class);
    // Looked up as a plain View because the same view is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.add_suggestion_button, "field 'addSuggestionButton' and method 'onSuggestionClick'");
    target.addSuggestionButton = Utils.castView(view, R.id.add_suggestion_button, "field 'addSuggestionButton'", Button.class);
    addSuggestionButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap calls onSuggestionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSuggestionClick();
      }
    });
    target.addSuggestionEdit = Utils.findRequiredViewAsType(source, R.id.add_suggestion_edit, "field 'addSuggestionEdit'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatchSongMainSelectionFragment target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioPager = null;
    target.radioTabs = null;
    target.mVideoView = null;
    target.videoPlayerContainer = null;
    target.closePlayer = null;
    target.addSuggestionButton = null;
    target.addSuggestionEdit = null;

    // Removing the listener drops the anonymous class's hold on the fragment, which was captured
    // as target in the constructor.
    addSuggestionButtonView.setOnClickListener(null);
    addSuggestionButtonView = null;
  }
}
