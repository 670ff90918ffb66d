/*
 * Records a microphone clip while the user holds a touch area. A handler advances a circular
 * progress bar every 100 ms and stops the take at 400 ticks, or when the finger lifts. Takes under
 * 50 ticks are thrown away; longer ones store the chosen repeat limit on CatchSongActivity and
 * send EVENT_RECORDED with the file path. Recording needs the agreement toggle selected and
 * RECORD_AUDIO granted. The skip button sends a save request built from the video and radio id
 * that arrive as events from the selection fragments, and a successful reply shows a dialog that
 * closes the activity.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.activity.AgreementsActivity;
import com.ixbelio.android.kral.controller.activity.CatchSongActivity;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityFragment;
import com.ixbelio.android.kral.controller.dialog.AlertDialog;
import com.ixbelio.android.kral.manager.PermissionManager;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.request.SaveCatchSongRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.view.widget.Tost;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CatchSongRecordFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //-----------------------------------------------------------------------------------------
    // Event IDs
    //-----------------------------------------------------------------------------------------

    public static final int EVENT_RECORDED = BaseUtilityFragment.getNewEventId();

    //-----------------------------------------------------------------------------------------
    // Injections
    //-----------------------------------------------------------------------------------------

    @BindView(R.id.tvRecord) TextView tvRecord;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.progressBar) CircleProgressbar progressBar;
    @BindView(R.id.flProgress) FrameLayout flProgress;
    @BindView(R.id.btnSkip) Button btnSkip;
    @BindView(R.id.repeatSpinner) Spinner repeatSpinner;
    @BindView(R.id.tvRecordPermissionTextView) TextView tvRecordPermissionTextView;

    /**
     * Used as an on/off agreement toggle through its selected state, which the touch listener
     * checks before any recording starts.
     */
    @BindView(R.id.tvRecordPermissionButton) Button permissionButton;

    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------

    private MediaRecorder recorder;
    /**
     * The file of the most recent take; resetRecording deletes it, while finishRecording keeps it
     * for the EVENT_RECORDED listeners.
     */
    private File recordFile;
    private Video selectedVideo;
    private PermissionManager permissionManager;

    private String recordPath;
    /**
     * True from startRecording until the take is finished or reset; finishRecording and onStopped
     * act only while it is set.
     */
    private boolean recording;
    /**
     * Counts 100 ms handler ticks, from 0 up to 400.
     */
    private int recordProgress;
    /**
     * Stays 0 until an EVENT_SELECTED event supplies a radio id, and is sent as-is in the save
     * request.
     */
    private int radioId;

    /**
     * Positions 0 and 1 parse to repeat limits 1 and 3; position 2 is not numeric and is mapped to
     * limit 0 wherever the limit is read.
     */
    private String[] repeatOptions = {"1", "3", "Her Zaman"};

    //-----------------------------------------------------------------------------------------
    // Lifecycle
    //-----------------------------------------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catch_song_record;
    }

    @Override
    public void assignObjects() {
        // Asks for RECORD_AUDIO with the record-permission message; the touch listener checks it
        // on every touch.
        permissionManager = new PermissionManager((BaseManagerActivity) activity, null, R.string.catch_song_activity_record_permission_message, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void prepareUI() {
        // Matches the handler's stop step of 400, so the bar is full exactly when recording stops
        // on its own.
        progressBar.setMaxProgress(400);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, repeatOptions) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Passing null instead of convertView makes each dropdown row a new view before it
                // is painted red.
                View view = super.getDropDownView(position, null, parent);
                view.setBackgroundColor(Color.RED);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        repeatSpinner.setAdapter(adapter);
        // The toggle starts off, so touching the record area shows the agreement error until the
        // user taps it.
        permissionButton.setSelected(false);
    }

    @Override
    public void setListeners() {
        // A touch listener rather than a click listener, so pressing and releasing can start and
        // finish the take separately.
        flProgress.setOnTouchListener(touchListener);
        btnSkip.setOnClickListener(this);
        repeatSpinner.setOnItemSelectedListener(this);
        tvRecordPermissionTextView.setOnClickListener(this);

        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state that touchListener reads as agreement to record.
                if(permissionButton.isSelected()){
                    permissionButton.setSelected(false);
                } else {
                    permissionButton.setSelected(true);
                }

            }
        });

    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
    }

    @Override
    public void onResumed() {
        super.onResumed();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Leaving the screen mid-take stops the recorder and discards the take.
        if (recording) {
            releaseRecorder();
            resetRecording();
        }
    }

    //-----------------------------------------------------------------------------------------
    // Utility Part
    //-----------------------------------------------------------------------------------------

    private void resetRecording() {
        // Does not release the recorder itself; the callers that have a running recorder release
        // it first. Removing the pending messages ends the tick chain, so the bar stays at 0.
        recording = false;
        deleteRecordFile();
        progressHandler.removeMessages(0);
        tvRecord.setText(R.string.catch_song_activity_before_record_text);
        recordProgress = 0;
        progressBar.setProgress(recordProgress);
    }

    private void finishRecording() {
        // Guards against finishing twice: after the 400th tick stops the take, lifting the finger
        // sends ACTION_UP, but recording is already false, so nothing happens.
        if(recording) {
            recording = false;
            // Ticks are stopped before the recorder is released, so the progress cannot move past
            // the point where audio ended.
            progressHandler.removeMessages(0);
            releaseRecorder();
            // 50 ticks is about 5 seconds; for example, releasing at tick 30 shows the cancel
            // toast and deletes the file.
            if (recordProgress < 50) {
                Tost.error(activity, R.string.catch_song_activity_record_cancel_message);
                resetRecording();
            } else {
                // Spinner position 2 gives 0; position 1 parses "3" to 3.
                int selectedLimit = (repeatSpinner.getSelectedItemPosition() == 2) ? 0 : Integer.parseInt(repeatOptions[repeatSpinner.getSelectedItemPosition()]);
                ((CatchSongActivity)activity).setSelectedRepeatLimit(selectedLimit);
                sendEvent(EVENT_RECORDED, recordPath);
            }
        }
    }

    private void startRecording() {
        try {
            // The flag and the tick chain start before the recorder is set up, so if setup throws,
            // the catch block resets both along with the file.
            recording = true;
            progressHandler.sendEmptyMessage(0);
            tvRecord.setText(R.string.catch_song_activity_during_record_text);

            // getExternalCacheDir returns null when shared storage is unavailable; the resulting
            // exception lands in the catch below.
            String recordFolderPath = activity.getExternalCacheDir().getAbsolutePath() + "/KralMuzik/Records/";
            new File(recordFolderPath).mkdirs();
            // The millisecond timestamp gives each take its own file name inside the shared
            // records folder.
            recordPath = recordFolderPath + "Record-" + new Date().getTime() + ".mp3";

            recordFile = new File(recordPath);

            recorder = new MediaRecorder();
            // MediaRecorder needs this order (source, output format, encoder, output file,
            // prepare, start); calling these setters out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Tost.error(activity, R.string.catch_song_activity_record_error_message);
            releaseRecorder();
            resetRecording();
            e.printStackTrace();
        }
    }

    private void deleteRecordFile() {
        if (recordFile != null) {
            recordFile.delete();
        }
    }

    //-----------------------------------------------------------------------------------------
    // Request Senders
    //-----------------------------------------------------------------------------------------

    private void sendCatchSongRequest() {
        SaveCatchSongRequest request = new SaveCatchSongRequest();
        // Suggested songs have no catalogue entry, so their label is sent as free text; other
        // videos are sent by entity id.
        if (selectedVideo.getSuggestion()) {
            request.setSongOther(selectedVideo.getLabel());
        } else {
            request.setVideoId(String.valueOf(selectedVideo.getEntityId()));
        }
        request.setSender(this);
        request.setRadioId(radioId);

        // Same mapping as in finishRecording, read again from the spinner at send time.
        int selectedLimit = (repeatSpinner.getSelectedItemPosition() == 2) ? 0 : Integer.parseInt(repeatOptions[repeatSpinner.getSelectedItemPosition()]);

        request.setRepeat_limit(selectedLimit);
        sendRequest(request);
    }

    /**
     * On API 26 and newer this returns false when app notifications are off or when any single
     * channel has importance NONE, so one muted channel is enough; older versions use the compat
     * check alone.
     */
    public boolean areNotificationsEnabled() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =

                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (!mNotificationManager.areNotificationsEnabled()) return false;
            List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
            for(NotificationChannel channel:channels){
                if(channel.getImportance() == NotificationManager.IMPORTANCE_NONE) return false;
            }
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    //-----------------------------------------------------------------------------------------
    // Dialogs
    //-----------------------------------------------------------------------------------------

    private void showNotificationSettingsDialog() {
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.catch_song_activity_notification_message));
        alertDialog.setPositiveButtonText(getString(R.string.catch_song_activity_open_settings_button));
        alertDialog.setNegativeButtonText(getString(R.string.catch_song_activity_cancel_button));
        alertDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // Opens this app's own notification settings page; NEW_TASK lets the settings
                // screen start as a separate task.
                Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                startActivity(intent);
            }

            @Override
            public void onNegativeButtonClick() {
                super.onNegativeButtonClick();
            }
        });
        alertDialog.show(activity);
    }

    private void showSuccessDialog() {
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.catch_song_activity_success_message_2));
        alertDialog.setPositiveButtonText(getString(R.string.ok_button));
        alertDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // Pressing OK after a successful save closes the whole host activity.
                getActivity().finish();
            }
        });
        alertDialog.show(activity);
    }

    //-----------------------------------------------------------------------------------------
    // Recorder Helpers
    //-----------------------------------------------------------------------------------------

    private void releaseRecorder() {
        // stop throws a RuntimeException if no valid audio was captured, for example on a very
        // short take; finally still releases the recorder in that case.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
            }
        }
    }


    //-----------------------------------------------------------------------------------------
    // Handlers
    //-----------------------------------------------------------------------------------------

    // Advances the progress every 100 ms; recording stops automatically at 400 steps
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message is one 100 ms tick; the first arrives right away, so tick 400 lands
            // about 40 seconds after the press.
            recordProgress++;
            progressBar.setProgress(recordProgress);
            // Reaching 400 ends the chain by finishing instead of scheduling another tick, and
            // such a take is always long enough to be kept.
            if (recordProgress == 400) {
                finishRecording();
            } else {
                progressHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    //-----------------------------------------------------------------------------------------
    // Listener Callbacks
    //-----------------------------------------------------------------------------------------

    @Override
    public void onClick(View button) {
        // With a selected video and a logged-in user, this sends only the song, radio and repeat
        // limit; the recording itself is not part of this request.
        if (button == btnSkip) {
            // Without a picked song there is nothing to request. Users who are not logged in go
            // to login instead; the request is not queued for later.
            if(selectedVideo == null) {
                Tost.error(activity, R.string.catch_song_activity_no_song_message);
            } else if(App.getInstance().isLoggedIn()) {
                sendCatchSongRequest();
            } else {
                LoginActivity.start(activity);
            }
        } else if (button == tvRecordPermissionTextView) {
            // The text next to the toggle opens the privacy policy rather than recording consent.
            AgreementsActivity.start(activity, AgreementsActivity.PRIVACY_POLICY);
        }
    }

    /**
     * Selections need no handling here, because the repeat limit is read from the spinner position
     * whenever it is used.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse apiResponse, boolean isSuccess) {
        // Only SAVE_CATCH_SONG is handled, and a failed save shows nothing from this fragment.
        switch (apiMethod) {
            case SAVE_CATCH_SONG:
                if (isSuccess) {
                    showSuccessDialog();
                }
                break;
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... params) {
        // Event payloads are cast without checks: params[0] must be a Video for EVENT_CLICK and an
        // Integer for EVENT_SELECTED.
        if(eventId == CatchSongSendFragment.EVENT_REMOVE_BUTTON_CLICKED) {
            // The send fragment's remove button throws the current take away, deleting its file.
            resetRecording();
        } else if(eventId == CatchSongSelectionFragment.EVENT_CLICK) {
            selectedVideo = (Video) params[0];
            tvTitle.setText(selectedVideo.getLabel());
            // The notification check runs only while the fragment is resumed, so a video picked
            // while this screen is in the background does not open a dialog.
            if(isResumed()) {
                if(!areNotificationsEnabled()) {
                    showNotificationSettingsDialog();
                }
            }
        } else if(eventId == CatchSongSelectionFragment.EVENT_SELECTED) {
            radioId = (Integer) params[0];
        }
    }

    //-----------------------------------------------------------------------------------------
    // Touch Listeners
    //-----------------------------------------------------------------------------------------

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(permissionButton.isSelected()) {
                if(!permissionManager.isPermissionsGranted()) {
                    // Returning false does not consume the gesture, so after granting the
                    // permission the user has to press again to record.
                    permissionManager.checkPermissions();
                    return false;
                }
                // ACTION_MOVE and other actions are ignored; returning true on ACTION_DOWN is what
                // makes the view deliver the later UP or CANCEL that finishes the take.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        finishRecording();
                        break;
                }
                return true;
            } else {
                // Returning false on ACTION_DOWN stops the rest of the gesture from arriving, so
                // each press shows this toast once.
                Tost.error(activity, R.string.catch_song_activity_record_agreement_message);
                return false;
            }
        }
    };
}
