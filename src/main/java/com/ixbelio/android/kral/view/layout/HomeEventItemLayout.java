/*
 * A home-screen card for one Event. It shows the day, full month name, an optional start time, the
 * name, an optional subtitle and the location, plus a buy-ticket button. fillContent stores the
 * event and ticket URL that the shared click listener later uses: the button opens the URL in a
 * browser, and tapping the container opens the event's detail screen. Both clicks cast the
 * construction context to BaseActivity.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.EventDetailActivity;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.utility.IntentUtil;

import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.TextStyle;

public class HomeEventItemLayout extends RelativeLayout{


    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;

    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.btnBuyTicket)
    Button btnBuyTicket;

    @BindView(R.id.tvDayOfMonth)
    TextView tvDayOfMonth;

    @BindView(R.id.llContainer)
    LinearLayout llContainer;


    private Event event;
    private Context context;
    private String ticketUrl;

    /**
     * Both actions read the event and ticketUrl from the last fillContent call, and they need the
     * context to be a BaseActivity, otherwise the cast throws ClassCastException.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if(btnBuyTicket==view) {
                IntentUtil.browser((BaseActivity) context, ticketUrl);

            }else if(llContainer==view) {
                EventDetailActivity.start((BaseActivity) context, event);

            }
        }
    };

    public HomeEventItemLayout(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.layout_home_event_item,this);
        ButterKnife.bind(this);

        this.context=context;

        btnBuyTicket.setOnClickListener(clickListener);
        llContainer.setOnClickListener(clickListener);

    }

    /**
     * Reads event.isHideHour(), so event must be assigned before this runs, which fillContent
     * does. The timestamp is epoch milliseconds as a decimal string, read in the device's zone.
     */
    private void setTimeTexts(String timestamp){

        LocalDateTime date = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.valueOf(timestamp)),
                ZoneId.systemDefault());

        tvDayOfMonth.setText(date.getDayOfMonth()+"");
        // FULL_STANDALONE gives the full month name in its standalone grammatical form for the
        // device locale.
        tvMonth.setText(date.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()));

        if(event.isHideHour()) tvTime.setVisibility(GONE);
        else {
            tvTime.setVisibility(VISIBLE);
            String hour,minute;
            // Pads the hour and minute to two digits: hour 9 and minute 5 become "09" and "05",
            // giving "09:05".
            if(date.getHour()<10) hour = "0"+date.getHour();
            else hour = date.getHour()+"";

            if(date.getMinute()<10) minute = "0"+date.getMinute();
            else minute = date.getMinute()+"";

            tvTime.setText(context.getString(R.string.event_home_layout_time,hour+":"+minute));
        }
    }

    public void fillContent(Event data){

        event =data;
        setTimeTexts(event.getStartDate());

        tvName.setText(data.getName());

        // An empty or null subtitle hides the view; otherwise it is shown again, which also
        // restores a card whose earlier event had no subtitle.
        if(TextUtils.isEmpty(data.getSubtitle()))
            tvSubtitle.setVisibility(GONE);
        else {
            tvSubtitle.setVisibility(VISIBLE);
            tvSubtitle.setText(data.getSubtitle());
        }

        tvLocation.setText(context.getString(R.string.event_home_layout_location,data.getLocation()));

        ticketUrl = data.getTicketUrl();

    }

}
