/*
 * A home-screen widget that shows up to five events in a horizontally paged ViewPager, with a "see
 * all" button. The constructor inflates the layout, binds the views and wires the adapter to the
 * events list. fillContent refills that list in place and then notifies the adapter. Taps on the
 * button are passed to the Listener given at construction.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.HomeEventPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventLayout extends FrameLayout {

  @BindView(R.id.btnSeeAll) Button btnSeeAll;

  @BindView(R.id.viewPager) ViewPager viewPager;

  /**
   * Checks both view identity and a null listener, so a click does nothing when no Listener was
   * supplied.
   */
  private OnClickListener seeAllClickListener = new OnClickListener() {
    @Override
    public void onClick(View view) {
      if (btnSeeAll == view && listener != null) {
        listener.onSeeAllClick();
      }
    }
  };
  private HomeEventPagerAdapter pagerAdapter;
  private Listener listener;
  /**
   * Only ever cleared and refilled, never reassigned, so it stays the same list object that was
   * handed to HomeEventPagerAdapter in the constructor.
   */
  private List<Event> events;

  public EventLayout(@NonNull Context context, Listener listener) {
    super(context);
    inflate(context, R.layout.layout_events_home, this);
    ButterKnife.bind(this);

    events = new ArrayList<>();
    pagerAdapter = new HomeEventPagerAdapter(context, events);
    this.listener = listener;

    btnSeeAll.setOnClickListener(seeAllClickListener);
    viewPager.setAdapter(pagerAdapter);

    // Negative page margin lets the neighbouring pages overlap the current one
    int pageOffset = UiUtil.dpToPx(context, 16);
    viewPager.setPageMargin(-pageOffset);
    // Keeps up to five pages on each side of the current one; since fillContent caps the list at
    // five events, every page stays attached.
    viewPager.setOffscreenPageLimit(5);
  }

  public void fillContent(Widget widget) {
    // widget.getData() must not be null, but the events it returns may be null or empty, and in
    // that case the pager is left empty.
    List<Event> eventList = widget.getData().getEvents();
    events.clear();
    if (eventList != null && eventList.size() > 0) {
      int size = eventList.size();
      // Caps the count at five: with 8 events, subList(0, 5) copies the first five and the rest
      // are dropped.
      if (size > 5) size = 5;
      events.addAll(eventList.subList(0, size));
    }
    // Also after an empty list, so the pager drops the pages it showed.
    pagerAdapter.notifyDataSetChanged();
  }

  public interface Listener {
    void onSeeAllClick();
  }
}
