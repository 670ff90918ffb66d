/*
 * Tests the catch-the-song wizard: a song is picked, a take is recorded by holding a button, and
 * the request is then sent or skipped. It also covers suggestions and the member's list of saved
 * requests. Screens are opened through CatchSongButton from a bare host, with an API listener that
 * keeps the latest successful response for each ApiMethod. Recording permission is granted up
 * front. The recorder and player are Robolectric shadows, so the test writes the take's bytes
 * itself.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.fragment.CatchSongRecordFragment;
import com.ixbelio.android.kral.controller.fragment.CatchSongSelectionFragment;
import com.ixbelio.android.kral.controller.fragment.CatchSongSendFragment;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetUserCatchSongListResponse;
import com.ixbelio.android.kral.model.response.UploadAudioResponse;
import com.ixbelio.android.kral.view.widget.CatchSongButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CatchSongActivityTest {

    /**
     * One entry per method, so a later successful answer overwrites an earlier one. Failed answers
     * are not stored.
     */
    private final Map<ApiMethod, BaseResponse> responses = new HashMap<>();
    /**
     * Kept so that a test can move the open screen through pause and stop.
     */
    private ActivityController<CatchSongActivity> controller;

    @Before
    public void setUp() {
        ApiStub.start();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void register(String email) {
        // Registers on a LoginActivity built directly. The member is then logged in for the
        // screens that need it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etEmail.setText(email);
        login.etPassword.setText("secret1");
        login.chbAgreement.setChecked(true);
        login.btnRegister.performClick();
        ApiStub.idleUntil(login::isFinishing);
    }

    /** Taps the home tab's catch-the-song button and builds the screen it starts. */
    private CatchSongActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Clicking a CatchSongButton created in a bare activity is enough to start the screen.
        new CatchSongButton(home).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CatchSongActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CatchSongActivity.class, intent).create();
        // Added before start and resume, so answers to requests sent as the screen starts are
        // caught.
        controller.get().addApiListener((method, response, success) -> {
            if (success) responses.put(method, response);
        });
        return controller.start().resume().visible().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The list exists empty at first, and rows appear once the API answers.
        ApiStub.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Picks the first song of the first radio; the wizard moves on to recording. */
    private static void pickSong(CatchSongActivity activity) {
        // Clicking the first song's row moves the pager to page 1, the recording page.
        list(activity, R.id.recyclerView).getChildAt(0).findViewById(R.id.llBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single touch at (0, 0). Holding lasts until a later ACTION_UP on the same view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Waits for the screen's success dialog and presses OK. */
    private static void okDialog(CatchSongActivity activity) {
        // The dialog appears only after the server answers, so the test waits for it before
        // pressing OK.
        ApiStub.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("AlertDialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialog")).requireView().findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void wizardRecordsUploadsAndSavesTheRequest() throws Exception {
        register("wizard@member.example");
        CatchSongActivity activity = open();
        pickSong(activity);

        // Permission was already granted in setUp, so this tap goes straight to recording.
        activity.findViewById(R.id.tvRecordPermissionButton).performClick();
        View hold = activity.findViewById(R.id.flProgress);
        touch(hold, MotionEvent.ACTION_DOWN);
        // Moves the clock six seconds while the button is held, giving the take its length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The preview player fails the test on a call that its state does not allow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        String[] take = new String[1];
        activity.addEventListener((eventId, data) -> {
            // EVENT_RECORDED carries the take's file path as its first data item.
            if (eventId == CatchSongRecordFragment.EVENT_RECORDED) take[0] = (String) data[0];
        });
        touch(hold, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the button moves the pager to page 2, the send page.
        assertEquals(2, activity.viewPager.getCurrentItem());
        byte[] clip = "recorded clip".getBytes();
        Files.write(new File(take[0]).toPath(), clip); // the shadow recorder writes no audio

        activity.findViewById(R.id.btnSend).performClick();
        okDialog(activity);
        UploadAudioResponse upload = (UploadAudioResponse) responses.get(ApiMethod.UPLOAD_AUDIO);
        // Fetching the uploaded file back by its full path shows that the server stored exactly
        // the bytes written.
        try (InputStream in = new URL(upload.getFullPath()).openStream()) {
            assertArrayEquals(clip, in.readAllBytes());
        }
        assertTrue(activity.isFinishing());

        // Cleared so that the check below reads a response from the newly opened screen.
        responses.clear();
        list(open(), R.id.catchedRecyclerView);
        GetUserCatchSongListResponse mine = (GetUserCatchSongListResponse) responses.get(ApiMethod.GET_USER_CATCH_SONG_LIST);
        // The first saved request must name the file that the upload returned.
        assertEquals(upload.getFileName(), mine.getSongList().get(0).getAudioFilename());
    }

    @Test
    public void skippingSavesAndTheMemberSwipesItOffTheList() {
        register("list@member.example");
        CatchSongActivity activity = open();
        pickSong(activity);
        // Skipping saves the request without a take and ends with the success dialog.
        activity.findViewById(R.id.btnSkip).performClick();
        okDialog(activity);

        activity = open();
        RecyclerView mine = list(activity, R.id.catchedRecyclerView);
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the fragment at position 0.
        CatchSongSelectionFragment tab = (CatchSongSelectionFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        // Calls onSwipe directly instead of simulating a drag gesture.
        tab.onSwipe(mine.findViewHolderForAdapterPosition(0));
        // The row leaves the adapter at once, before the server answers.
        assertEquals(0, mine.getAdapter().getItemCount());
        ApiStub.idleUntil(() -> responses.containsKey(ApiMethod.DELETE_CATCH_SONG));
        // The deletion's answer carries the member's updated list, which is now empty.
        assertTrue(((GetUserCatchSongListResponse) responses.get(ApiMethod.DELETE_CATCH_SONG)).getSongList().isEmpty());
        // An empty list answer delivered straight to the tab must leave the adapter empty, not
        // fail or refill it.
        tab.onApiResponseReceive(ApiMethod.GET_USER_CATCH_SONG_LIST, new GetUserCatchSongListResponse(), true);
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    @Test
    public void pagesReachedWithoutAPickOrATakeAskForThemFirst() {
        register("order@member.example");
        CatchSongActivity activity = open();
        // Reset so that only this test's toasts are counted.
        ShadowToast.reset();
        activity.findViewById(R.id.btnSkip).performClick();
        activity.findViewById(R.id.btnSend).performClick();
        // With no song picked, both buttons are refused with a toast each.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.catch_song_activity_no_song_message), lastToast());

        pickSong(activity);
        // Jumps to the send page with a song picked but no take recorded.
        activity.viewPager.setCurrentItem(2);
        View send = activity.getSupportFragmentManager().getFragments().stream()
                .filter(CatchSongSendFragment.class::isInstance).findFirst().get().requireView();
        send.findViewById(R.id.btnSend).performClick();
        send.findViewById(R.id.ibPlayPause).performClick();
        // Send and play are each refused, bringing the count from 2 to 4.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.catch_song_activity_no_record_message), lastToast());
    }

    @Test
    public void leavingMidTakeStopsTheRecorder() throws Exception {
        // No registration is needed, because recording does not require a logged-in member.
        CatchSongActivity activity = open();
        pickSong(activity);
        activity.findViewById(R.id.tvRecordPermissionButton).performClick();
        touch(activity.findViewById(R.id.flProgress), MotionEvent.ACTION_DOWN);
        // Pauses and stops the screen while the button is still held.
        controller.pause().stop();
        Fragment record = activity.getSupportFragmentManager().getFragments().stream()
                .filter(CatchSongRecordFragment.class::isInstance).findFirst().get();
        Field recorder = CatchSongRecordFragment.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The fragment's recorder must have been released, which its private field shows.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf((MediaRecorder) recorder.get(record)).getState());
    }

    @Test
    public void suggestionIsSearchedPickedAndSent() {
        CatchSongActivity activity = open();
        AutoCompleteTextView edit = activity.findViewById(R.id.add_suggestion_edit);
        // Typing "Gece" asks the API for suggestions. The first suggestion must be "Gece Mavisi".
        edit.setText("Gece");
        ApiStub.idleUntil(edit::isPopupShowing);
        edit.setListSelection(0);
        // performCompletion takes the selected entry as a tap would, and picking it moves the
        // wizard to recording.
        edit.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        Fragment record = activity.getSupportFragmentManager().getFragments().stream()
                .filter(CatchSongRecordFragment.class::isInstance).findFirst().get();
        assertEquals("Gece Mavisi", ((TextView) record.requireView().findViewById(R.id.tvTitle)).getText().toString());

        // The suggestion field and button are on the first page.
        activity.viewPager.setCurrentItem(0);
        edit.setText("Yeni Sarki");
        activity.findViewById(R.id.add_suggestion_button).performClick();
        okDialog(activity);
        // After a successful send, the field is emptied.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void loggedOutMemberIsSentToLogin() {
        // Never registered, so skipping opens login instead of sending a request.
        CatchSongActivity activity = open();
        pickSong(activity);
        activity.findViewById(R.id.btnSkip).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
