/*
 * A list row for one dated event. It accepts either an Event or a TimelyEvent and shows its day,
 * short month and year, name and location, plus an optional banner ad. fillContent stores the
 * entity and its overdue flag first, then calls bindDate and updateStyle, which read that state.
 * An overdue row is greyed out and ignores taps, and other taps send the stored entity to the
 * Listener. Ads are shown only in rows 2, 5 and 8 when ads are active, and every other row empties
 * the ad container.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.model.entity.TimelyEvent;

import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.TextStyle;

public class EventListItemLayout extends RelativeLayout {

  /**
   * fillContent sets at most one of event and timelyEvent and nulls the other, so exactly one is
   * non-null after a fill with either type.
   */
  private Event event;
  private TimelyEvent timelyEvent;
  private boolean overdue;
  @BindView(R.id.tvDayOfMonth) TextView tvDayOfMonth;

  @BindView(R.id.tvMonthAndYear) TextView tvMonthAndYear;

  @BindView(R.id.tvName) TextView tvName;

  @BindView(R.id.tvLocation) TextView tvLocation;

  @BindView(R.id.ivArrow) ImageView ivArrow;

  @BindView(R.id.llDate) LinearLayout llDate;

  @BindView(R.id.flRoot) FrameLayout flRoot;

  @BindView(R.id.flAdContainer) FrameLayout flAdContainer;

  private Listener listener;
  private Context context;
  private OnClickListener itemClickListener = new OnClickListener() {
    @Override
    public void onClick(View view) {
      if (!overdue) {
        if(event != null)
          listener.onEventClickListener(event);
        else if(timelyEvent != null){
          listener.onEventClickListener(timelyEvent);
        }
      }
    }
  };

  public EventListItemLayout(Context context, @NonNull Listener listener) {
    super(context);
    inflate(context, R.layout.layout_event_list_item, this);
    ButterKnife.bind(this);

    this.context = context;
    this.listener = listener;

    flRoot.setOnClickListener(itemClickListener);
  }

  /**
   * Must run after overdue is set. Overdue rows hide the arrow, switch to the overdue colours and
   * turn off clicking on flRoot, and the else branch restores all of these for a reused row.
   */
  private void updateStyle() {
    if (overdue) {
      ivArrow.setVisibility(GONE);
      llDate.setBackgroundColor(ContextCompat.getColor(context, R.color.events_item_layout_overdue_background));
      tvDayOfMonth.setTextColor(ContextCompat.getColor(context, R.color.events_item_layout_overdue_date_textview));
      tvMonthAndYear.setTextColor(ContextCompat.getColor(context, R.color.events_item_layout_overdue_date_textview));
      flRoot.setClickable(false);
    } else {
      ivArrow.setVisibility(VISIBLE);
      llDate.setBackgroundColor(ContextCompat.getColor(context, R.color.accent));
      tvDayOfMonth.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
      tvMonthAndYear.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
      flRoot.setClickable(true);
    }
  }

  /**
   * startDate is read as epoch milliseconds in a decimal string. With no entity, "0" becomes the
   * epoch instant in the device's zone, and a non-numeric string makes Long.valueOf throw
   * NumberFormatException.
   */
  private void bindDate() {
    String startDate = "0";
    if (event != null) {
      startDate = event.getStartDate();
    }else if(timelyEvent != null) startDate = timelyEvent.getStartDate();

    LocalDateTime date = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.valueOf(startDate)), ZoneId.systemDefault());
    // The month uses the short form in the device locale and is joined with the year in a single
    // TextView.
    String month = date.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault());
    String year = date.getYear() + "";

    tvDayOfMonth.setText(date.getDayOfMonth() + "");
    tvMonthAndYear.setText(month + " " + year);
  }

  /**
   * If entity is neither an Event nor a TimelyEvent, the fields from the previous fill stay in
   * place, and the date and style are rebuilt from them.
   */
  public void fillContent(BaseEntity entity, boolean isAdActive, int layoutNumber) {
    if (entity instanceof Event) {
      Event event= ((Event)entity);
      timelyEvent = null;
      this.event = event;
      overdue = event.isOverDue();
      tvName.setText(event.getName());
      tvLocation.setText(event.getLocation());
    }else if( entity instanceof TimelyEvent){
      TimelyEvent timelyEvent = ((TimelyEvent)entity);
      event = null;
      this.timelyEvent = timelyEvent;
      overdue = timelyEvent.isOverDue();
      tvName.setText(timelyEvent.getName());
      tvLocation.setText(timelyEvent.getLocation());
    }
    bindDate();
    updateStyle();

    // Banner ads are placed at fixed list positions
    if (isAdActive && layoutNumber == 2) {
      AdHelper.showBannerAd(getContext(), PageType.EVENTS, flAdContainer, 1);
    } else if (isAdActive && layoutNumber == 5) {
      AdHelper.showBannerAd(getContext(), PageType.EVENTS, flAdContainer, 2);
    } else if (isAdActive && layoutNumber == 8) {
      AdHelper.showBannerAd(getContext(), PageType.EVENTS, flAdContainer, 3);
    } else {
      flAdContainer.removeAllViews();
    }
  }

  /**
   * Receives the tapped row's Event or TimelyEvent as a BaseEntity.
   */
  public interface Listener {
    void onEventClickListener(BaseEntity entity);
  }
}
