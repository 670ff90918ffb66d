/*
 * Covers the options tab of MainActivity and the radio's OptionsDialog, and the screens they open:
 * schedule, frequencies, message form and seek-step settings. setUp waits until the app has stored
 * the contact-numbers answer, so every test starts after MainActivity's first API round. Each test
 * clicks a row, then next checks the started class and builds that screen from MainActivity's
 * recorded intent. RADIO is a small Radio JSON that the dialog, schedule and form read.
 */
package com.ixbelio.android.kral.controller.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.gson.Gson;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.ForwardBackwardTime;
import com.ixbelio.android.kral.controller.dialog.OptionsDialog;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.response.GetBroadcastResponse;
import com.ixbelio.android.kral.model.response.GetFrequenciesResponse;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.ixbelio.android.kral.view.widget.RoundedIndicatorTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.time.Duration;
import java.util.Locale;

/** The options tab and the radio's options dialog, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Only a name, slug and broadcast_seo are given; the name is what the message form shows as
     * its title.
     */
    private static final String RADIO = "{\"name\":\"Radio Alpha\",\"slug\":\"kral-fm\",\"broadcast_seo\":\"yayin-akisi/kral-fm\"}";

    private MainActivity main;

    @Before
    public void setUp() {
        ApiStub.start();
        main = Robolectric.setupActivity(MainActivity.class);
        ApiStub.idleUntil(() -> ((App) main.getApplication()).getGetContactNumbersResponse() != null);
    }

    /** Builds the screen that the last click started, from the intent that the click made. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checking the class first makes a wrong route fail here, with the class names, rather
        // than as a null or cast error later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T fromOptionsTab(int row, Class<T> type) {
        // The row belongs to the options fragment, so the tab is switched to before the row is
        // clicked.
        main.onOptionsTabClick();
        main.findViewById(row).performClick();
        return next(type);
    }

    /** Picks a row of the radio's options dialog; its action runs once the sheet has slid out. */
    private <T extends Activity> T fromRadioDialog(int row, Class<T> type) {
        // The radio is parsed from RADIO; the idle then adds the dialog fragment so its view
        // exists to click.
        OptionsDialog.showDialog(main, new Gson().fromJson(RADIO, Radio.class));
        shadowOf(getMainLooper()).idle();
        ((OptionsDialog) main.getSupportFragmentManager().findFragmentByTag("OptionsDialog")).getView().findViewById(row).performClick();
        // 300 ms of looper time lets the sheet slide out, after which the row's action starts its
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return next(type);
    }

    @Test
    public void scheduleOpensOnToday() {
        BroadcastActivity schedule = fromRadioDialog(R.id.llProgram, BroadcastActivity.class);
        // Seven pages, one per weekday, come from the broadcast answer.
        ApiStub.idleUntil(() -> schedule.viewPager.getAdapter().getCount() == 7);
        // Pages start on Monday: getValue is 1 for Monday, so on a Wednesday (3) the current item
        // must be 2.
        assertEquals(LocalDate.now().getDayOfWeek().getValue() - 1, schedule.viewPager.getCurrentItem());
        // The day label uses the full standalone day name in the default locale.
        assertEquals(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()),
                schedule.tvDay.getText().toString());
    }

    @Test
    public void frequenciesAreGroupedIntoTabsByLabel() {
        FrequenciesActivity screen = fromOptionsTab(R.id.flFrequencies, FrequenciesActivity.class);
        ApiStub.idleUntil(() -> screen.rvFrequencies.getAdapter().getItemCount() > 0);
        // Child 1 of the rounded tab layout is the row of labels; child 0 is the indicator, as the
        // translationX check below relies on.
        ViewGroup tabs = (ViewGroup) screen.roundedTabLayout.getChildAt(1);
        String[] labels = {"Radio Alpha", "Radio Beta", "Radio Gamma"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // Picking the second label filters the list to that radio's frequencies: two entries in
        // ApiStub's data, the first in Izmir.
        tabs.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, screen.rvFrequencies.getAdapter().getItemCount());
        TextView city = screen.rvFrequencies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName);
        assertEquals("Izmir", city.getText().toString());

        // One label is the selected tab between two blank ones.
        RoundedIndicatorTabLayout strip = screen.roundedTabLayout;
        // Selecting index 0 before setItems checks that a selection made earlier is applied to the
        // new labels.
        strip.setSelectedIndex(0);
        strip.setItems(new String[]{"Radio Alpha"});
        // Index 1 because the only real label sits between the two blank ones.
        TextView only = (TextView) ((ViewGroup) strip.getChildAt(1)).getChildAt(1);
        assertEquals(ContextCompat.getColor(screen, R.color.tab_selected_text_color), only.getCurrentTextColor());
        // A tab chosen before the new tabs are laid out gets the indicator once they are.
        strip.setItems(labels);
        // Selecting straight after setItems happens before layout, when every label's left is
        // still 0; the indicator must move once the idle lays the labels out.
        strip.setSelectedIndex(2);
        shadowOf(getMainLooper()).idle();
        View third = ((ViewGroup) strip.getChildAt(1)).getChildAt(2);
        // A left above 0 keeps the next check from passing trivially as 0 against 0.
        assertTrue(third.getLeft() > 0);
        assertEquals(third.getLeft(), strip.getChildAt(0).getTranslationX(), 0);
        // No labels leave the strip empty.
        strip.setItems(new String[0]);
        shadowOf(getMainLooper()).idle();
        // No labels remove even the indicator and the label row.
        assertEquals(0, strip.getChildCount());
    }

    /** Answers with an empty day list and an empty frequency list, before the screens send requests of their own. */
    @Test
    public void emptyScheduleAndEmptyFrequencyListLeaveTheScreensEmpty() {
        Gson gson = new Gson();
        BroadcastActivity.start(main, gson.fromJson(RADIO, Radio.class));
        // Only create() runs, so none of the later lifecycle steps that setup() would add happen
        // before the answer is fed in.
        BroadcastActivity schedule = Robolectric.buildActivity(BroadcastActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        // An empty Days array makes the schedule show tvEmptyList.
        schedule.onApiResponseReceive(ApiMethod.GET_BROADCAST, gson.fromJson("{\"Days\":[]}", GetBroadcastResponse.class), true);
        assertEquals(View.VISIBLE, schedule.tvEmptyList.getVisibility());

        FrequenciesActivity frequencies = Robolectric.buildActivity(FrequenciesActivity.class).create().get();
        frequencies.onApiResponseReceive(ApiMethod.GET_FREQUENCIES, gson.fromJson("{\"radio_frequencies\":[]}", GetFrequenciesResponse.class), true);
        // The idle lets any posted adapter update run before the count is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, frequencies.rvFrequencies.getAdapter().getItemCount());
    }

    /**
     * Every field gets a valid value except the name, which the caller chooses; the agreement box
     * is ticked before send is pressed.
     */
    private static void fill(SendMessageActivity form, String name) {
        form.etFullName.setText(name);
        form.etCountry.setText("Turkey");
        form.etCity.setText("Istanbul");
        form.etPhone.setText("5550000000");
        form.etEmail.setText("listener@mail.example");
        form.etMessage.setText("Please play more classics");
        form.cbAgreement.setChecked(true);
        form.btnSend.performClick();
    }

    @Test
    public void messageToTheRadioIsSent() {
        SendMessageActivity form = fromRadioDialog(R.id.llSendMessage, SendMessageActivity.class);
        assertEquals("Radio Alpha", form.tvTitle.getText().toString());
        fill(form, "Ada");
        // The form finishing after the send is the sign that the API accepted the message.
        ApiStub.idleUntil(form::isFinishing);
    }

    @Test
    public void messageWithAnEmptyFieldIsRefused() {
        SendMessageActivity form = fromRadioDialog(R.id.llSendMessage, SendMessageActivity.class);
        fill(form, "");
        // An empty name puts an error on its field.
        assertNotNull(form.tilFullName.getError());
        // A further second of looper time shows that no delayed finish follows the refusal.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(form.isFinishing());
    }

    @Test
    public void seekStepIsSavedAndReadBackByThePlayer() {
        ForwardBackwardSettingsActivity settings = fromOptionsTab(R.id.flTimingSettings, ForwardBackwardSettingsActivity.class);
        // rb1 is checked when no step has been saved.
        assertTrue(settings.rb1.isChecked());
        settings.rb5.performClick();
        settings.btnSave.performClick();
        // Save closes the screen; opening it again reads the stored choice, so rb5 comes back
        // checked.
        assertTrue(settings.isFinishing());
        assertTrue(fromOptionsTab(R.id.flTimingSettings, ForwardBackwardSettingsActivity.class).rb5.isChecked());

        // A PlayerView made on main reads the same saved step: one forward from the start of a
        // video lands at ForwardBackwardTime.T_5_MIN.
        PlayerView player = new PlayerView(main);
        player.playVideo(new Gson().fromJson("{\"video_id\":\"v1\"}", Video.class));
        player.forward();
        assertEquals(ForwardBackwardTime.T_5_MIN, ((BrightcoveExoPlayerVideoView) player.findViewById(R.id.brightcoveVideoView)).getCurrentPosition());
    }
}
