/*
 * Plays back the user's recorded take and sends it together with the picked song. The recording
 * path arrives with CatchSongRecordFragment.EVENT_RECORDED; the song and radio id arrive with
 * CatchSongSelectionFragment's EVENT_CLICK and EVENT_SELECTED. Send uploads the audio file, the
 * UPLOAD_AUDIO response supplies the stored file name for the save request, and the
 * SAVE_CATCH_SONG response shows a dialog that finishes the activity. The play button, seek bar
 * and completion listener share one MediaPlayer. A self-rescheduling handler refreshes progress
 * every 500 ms while playing; stopping the fragment pauses playback and destroying it releases the
 * player.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.activity.CatchSongActivity;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityFragment;
import com.ixbelio.android.kral.controller.dialog.AlertDialog;
import com.ixbelio.android.kral.manager.PermissionManager;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.request.SaveCatchSongRequest;
import com.ixbelio.android.kral.model.request.UploadAudioRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.UploadAudioResponse;
import com.ixbelio.android.kral.view.widget.Tost;

import java.io.File;

public class CatchSongSendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent with no data when the remove button is pressed.
     */
    public static final int EVENT_REMOVE_BUTTON_CLICKED = BaseUtilityFragment.getNewEventId();

    @BindView(R.id.btnRemove)
    Button btnRemove;

    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.ibPlayPause)
    ImageButton ibPlayPause;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * True between startPlayback and the next pause or stop; it drives the button icon and the
     * completion handling.
     */
    private boolean playing;
    /**
     * Path of the latest take; null until EVENT_RECORDED, and sending is refused while it is null.
     */
    private String filePath;
    /**
     * Null until a take is prepared, and null again after stopPlayback releases it.
     */
    private MediaPlayer mediaPlayer;
    private PermissionManager permissionManager;
    private Video video;
    private int radioId;

    /**
     * Seek bar units are milliseconds, since its max is the player's duration, so a user drag
     * seeks straight to the progress value; updates made by code are ignored because fromUser is
     * false.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null && fromUser) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * At the end of a take the player is rewound to the start and the bar and time are reset,
     * ready for the next play.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (playing) {
                pausePlayback();
                mediaPlayer.seekTo(0);
                seekBar.setProgress(0);
                updateTimeText();
            }
        }
    };

    /**
     * Each message copies the position into the bar and the time text and posts the next message
     * 500 ms later; the loop runs until pausePlayback or stopPlayback removes the pending message.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                updateTimeText();
            }
            progressHandler.sendEmptyMessageDelayed(0, 500);
        }
    };

    /**
     * Also works without a player, or with one that is not playing; then only the ticker and the
     * button are updated.
     */
    private void pausePlayback() {
        playing = false;
        progressHandler.removeMessages(0);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        updatePlayPauseButton();
    }

    private void startPlayback() {
        playing = true;
        // The ticker starts with an immediate message and then keeps itself going.
        progressHandler.sendEmptyMessage(0);
        mediaPlayer.start();
        updatePlayPauseButton();
    }

    /**
     * The seek bar max is set to the duration in milliseconds. Errors from setting the source or
     * preparing are caught and logged.
     */
    private void preparePlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.prepare();
            seekBar.setMax(mediaPlayer.getDuration());
            updateTimeText();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updatePlayPauseButton() {
        if (playing) {
            ibPlayPause.setImageResource(R.drawable.ic_song_selection_pause);
        } else {
            ibPlayPause.setImageResource(R.drawable.ic_song_selection_play);
        }
    }

    /**
     * A suggestion is sent by its label, any other video by its entity id. The repeat limit comes
     * from the host activity, which must be a CatchSongActivity for the cast.
     */
    private void saveCatchSong(String audioFileName) {
        SaveCatchSongRequest request = new SaveCatchSongRequest();

        if (video.getSuggestion()) {
            request.setSongOther(video.getLabel());
        } else {
            request.setVideoId(String.valueOf(video.getEntityId()));
        }

        request.setAudioFileName(audioFileName);
        request.setSender(this);
        request.setRadioId(radioId);
        request.setRepeat_limit(((CatchSongActivity) activity).getSelectedRepeatLimit());
        sendRequest(request);
    }

    /**
     * Uploads the take at filePath; the flow continues in onApiResponseReceive.
     */
    private void uploadAudio() {
        File file = new File(filePath);

        UploadAudioRequest request = new UploadAudioRequest();

        request.setFile(file);

        sendRequest(request);
    }

    /**
     * Confirming the dialog finishes the host activity.
     */
    private void showSuccessDialog() {
        AlertDialog alert = new AlertDialog();

        alert.setMessage(getString(R.string.catch_song_activity_success_message_1));
        alert.setPositiveButtonText(getString(R.string.ok_button));
        alert.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                getActivity().finish();
            }
        });

        alert.show(activity);
    }

    /**
     * Unlike pausePlayback, this releases the player and nulls it, so playing again needs a new
     * take through preparePlayer.
     */
    private void stopPlayback() {
        playing = false;
        progressHandler.removeMessages(0);
        seekBar.setProgress(0);
        updateTimeText();
        updatePlayPauseButton();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shows seconds as current / total, e.g. 7 s of 42 s gives "0:07 / 0:42"; with no player the
     * text is cleared.
     */
    private void updateTimeText() {
        if (mediaPlayer == null) {
            tvTime.setText("");
        } else {
            int total = mediaPlayer.getDuration() / 1000;
            int time = mediaPlayer.getCurrentPosition() / 1000;
            String totalTime = total < 10 ? "0:0" + total : "0:" + total;
            String currentTime = time < 10 ? "0:0" + time : "0:" + time;
            tvTime.setText(currentTime + " / " + totalTime);
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean wasSuccessful) {
        super.onApiResponseReceive(method, response, wasSuccessful);
        if (method == ApiMethod.UPLOAD_AUDIO && wasSuccessful) {
            UploadAudioResponse uploadAudioResponse = (UploadAudioResponse) response;
            // The server's file name for the uploaded take, not the local path, goes into the save
            // request.
            saveCatchSong(uploadAudioResponse.getFileName());
        } else if (method == ApiMethod.SAVE_CATCH_SONG && wasSuccessful) {
            showSuccessDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            pausePlayback();
            // The pages can be swiped to without a pick or a take, which leaves no song to save
            // or no recording to upload.
            if (video == null) {
                Tost.error(activity, R.string.catch_song_activity_no_song_message);
            } else if (filePath == null) {
                Tost.error(activity, R.string.catch_song_activity_no_record_message);
            } else if (App.getInstance().isLoggedIn()) {
                uploadAudio();
            } else {
                LoginActivity.start(activity);
            }
        } else if (v == btnRemove) {
            // The event goes out first; playback is paused only if it was running.
            sendEvent(EVENT_REMOVE_BUTTON_CLICKED);
            if (playing) {
                pausePlayback();
            }
        } else if (v == ibPlayPause) {
            if (playing) {
                pausePlayback();
            } else {
                // Playing requires a take and storage permission. If the permission is missing,
                // it is requested and playback does not start.
                if (mediaPlayer == null) {
                    Tost.error(activity, R.string.catch_song_activity_no_record_message);
                } else if (permissionManager.isPermissionsGranted()) {
                    startPlayback();
                } else {
                    permissionManager.checkPermissions();
                }
            }
            // Runs on every branch, so the icon matches the playing flag even when playback did
            // not start.
            updatePlayPauseButton();
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        stopPlayback();
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        if (eventId == CatchSongRecordFragment.EVENT_RECORDED) {
            filePath = (String) data[0];
            // The previous player is released before a new one is built for the new file, so only
            // one player is held at a time.
            stopPlayback();
            preparePlayer();
        } else if (eventId == CatchSongSelectionFragment.EVENT_CLICK) {
            // Kept for saveCatchSong; until a pick, send asks for a song instead.
            video = (Video) data[0];
        } else if (eventId == CatchSongSelectionFragment.EVENT_SELECTED) {
            this.radioId = (Integer) data[0];
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        pausePlayback();
    }

    @Override
    public void setListeners() {
        btnRemove.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ibPlayPause.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void assignObjects() {
        // Requests storage read permission with the given explanation message; the host must be a
        // BaseManagerActivity for the cast.
        permissionManager = new PermissionManager((BaseManagerActivity) activity, null, R.string.catch_song_activity_read_storage_permission_message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catch_song_send;
    }
}
