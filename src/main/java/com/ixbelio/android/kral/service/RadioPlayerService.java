/*
 * Plays one radio station at a time through RadioPlayer and keeps the station, current song and
 * their bitmaps on a static instance, where other components read them. A station arrives either
 * through setRadio or as a start intent carrying a Radio bundle. changeRadio then clears the song
 * state, broadcasts the new station, loads its logo, starts polling the current song and rebinds
 * the connectivity receiver. Each changed GET_CURRENT_SONG reply triggers a GET_SONG_INFO request,
 * and that reply sets the album photo, refreshes the notification and broadcasts the song. Player
 * state broadcasts pause or resume polling, and a STOPPED state ends the service, whose onDestroy
 * tears everything down.
 */
package com.ixbelio.android.kral.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.manager.RadioNotificationManager;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.manager.api.ApiManager;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.RadioCurrentSong;
import com.ixbelio.android.kral.model.request.GetCurrentSongRequest;
import com.ixbelio.android.kral.model.request.GetSongInfoRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetCurrentSongResponse;
import com.ixbelio.android.kral.model.response.GetSongInfoResponse;
import com.ixbelio.android.kral.utility.SystemUtil;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class RadioPlayerService extends Service {

    /**
     * Milliseconds between current-song requests. It is the repeat delay in the handler and also
     * the first delay after a PLAYING broadcast.
     */
    public static final int GET_CURRENT_SONG_REQUEST_INTERVAL = 5000;

    public static final String ACTION_RADIO_CHANGE = "RadioPlayerService.ACTION_RADIO_CHANGE";
    public static final String ACTION_RADIO_CURRENT_SONG_CHANGE =
            "RadioPlayerService.ACTION_RADIO_CURRENT_SONG_CHANGE";

    public static final String ACTION_NOTIFICATION_RESUME =
            "RadioPlayerService.ACTION_NOTIFICATION_RESUME";
    public static final String ACTION_NOTIFICATION_STOP =
            "RadioPlayerService.ACTION_NOTIFICATION_STOP";
    public static final String ACTION_NOTIFICATION_DELETE =
            "RadioPlayerService.ACTION_NOTIFICATION_DELETE";
    public static final String ACTION_NOTIFICATION_PAUSE =
            "RadioPlayerService.ACTION_NOTIFICATION_PAUSE";
    public static final String EXTRA_RADIO = "EXTRA_RADIO";
    public static final String EXTRA_RADIO_CURRENT_SONG = "EXTRA_RADIO_CURRENT_SONG";
    /**
     * Set in onCreate and cleared in onDestroy; every static getter reads through it and returns
     * null while no service exists.
     */
    private static RadioPlayerService instance;
    private Binder binder;
    private Radio radio;
    private RadioCurrentSong radioCurrentSong;
    private Bitmap radioLogoBitmap;
    private Bitmap currentSongBitmap;
    private Context context;
    private RadioNotificationManager notificationManager;
    private RadioPlayer radioPlayer;
    /**
     * Replaced on each station change and built with the station current at that time, so the old
     * one is unregistered before a new one is made.
     */
    ConnectivityBroadCastReceiver connectivityReceiver;
    private ApiManager apiManager;
    /**
     * Created in onCreate; onDestroy releases it only if it is held.
     */
    private WifiManager.WifiLock wifiLock;

    private AudioManager audioManager;
    private AudioAttributes audioAttributes;
    /**
     * Built only on Android O and later, so it stays null on older versions; each use is behind
     * the same SDK check.
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * The package restriction makes broadcasts and action intents built here reach only this app's
     * components.
     */
    public static Intent getIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage("com.ixbelio.android.kral");
        return intent;
    }

    private void showNotification() {
        notificationManager.show();
    }

    public SimpleExoPlayer getExoPlayer() {
        return radioPlayer.getExoPlayer();
    }

    public RadioPlayer getPlayer() {
        return radioPlayer;
    }

    /**
     * @see {@link com.ixbelio.android.kral.view.widget.RadioPlayer#getPlayerState()}
     * @return {@link PlayerState}
     */
    public PlayerState getPlayerState() {
        // Reads RadioPlayer's static state rather than asking the radioPlayer field.
        return RadioPlayer.getPlayerState();
    }

    /**
     * Kept in a field because Picasso holds a Target only weakly; a failed load leaves the logo
     * null and does not refresh the notification.
     */
    private Target radioLogoTarget = new Target() {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            radioLogoBitmap = bitmap;
            showNotification();
        }

        @Override
        public void onBitmapFailed(Exception ex, Drawable errorDrawable) {

        }
    };

    /**
     * Each successful load reposts the notification so it shows the new album image.
     */
    private Target songImageTarget = new Target() {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            currentSongBitmap = bitmap;
            showNotification();
        }

        @Override
        public void onBitmapFailed(Exception ex, Drawable errorDrawable) {

        }
    };

    /**
     * Called only after the song info has given the current song its album photo. A null or empty
     * album photo leaves currentSongBitmap null.
     */
    private void loadCurrentSongImage() {
        String url = radioCurrentSong.getAlbumPhoto();
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(songImageTarget);
        }
    }

    /**
     * Runs after changeRadio has cleared the old logo; the station's big image name is appended to
     * a fixed base address, and a missing name skips the load.
     */
    private void loadRadioLogo() {
        if (radio != null) {
            String url = radio.getImageBig();
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load("https://cdn1.media.example/media/content/" + url).into(radioLogoTarget);
            }
        }
    }

    /**
     * The attributes mark the stream as media music; the focus request also accepts delayed focus
     * gain and routes every focus change to onAudioFocusChange.
     */
    private void initAudio() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(
                            audioFocusChange -> onAudioFocusChange(audioFocusChange)
                    )
                    .build();
        }
    }

    /**
     * Every kind of loss, including a duckable one, pauses playback; gains are not handled, so
     * playback does not resume by itself when focus returns.
     */
    private void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS: {
                RadioPlayer.pause(context);
            } break;
        }
    }

    /**
     * Removing the previous receiver first keeps at most one registered; with no station, none is
     * registered at all.
     */
    private void registerConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (getRadio() != null) {
            connectivityReceiver = new ConnectivityBroadCastReceiver(getRadio());
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the task away ends the service, and onDestroy then stops the player.
        stopSelf();
    }

    /**
     * Focus is requested after resuming, matching startPlayback and the notification resume path.
     */
    public void resumeRadio() {
        RadioPlayer.resume(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        }
    }

    public static void stopRadio(Context context) {
        RadioPlayer.stop(context);
    }

    /**
     * A running service compares stations with equals: a different one is switched to and played,
     * while the same one is only resumed when it is not already PLAYING. Otherwise the service is
     * started in the foreground with the radio under the "Radio" key of the EXTRA_RADIO bundle,
     * which onStartCommand reads back.
     */
    public static void setRadio(Context context, Radio radio) {
        if (SystemUtil.isServiceStarted(context, RadioPlayerService.class)) {
            boolean isRadioChanged = true;
            Radio currentRadio = RadioPlayerService.getRadio();
            if (currentRadio != null && currentRadio.equals(radio)) {
                isRadioChanged = false;
            }

            if (isRadioChanged) {
                RadioPlayerService.getInstance().changeRadio(radio);
                RadioPlayerService.getInstance().startPlayback();
            } else {
                if (RadioPlayer.getPlayerState() != PlayerState.PLAYING) {
                    RadioPlayer.resume(context);
                }
            }
        } else {
            Intent service = new Intent(context, RadioPlayerService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Radio", radio);
            service.putExtra(EXTRA_RADIO, bundle);
            ContextCompat.startForegroundService(context, service);
        }
    }

    /**
     * Plays the station held in the radio field, so changeRadio must run first for a new station.
     */
    private void startPlayback() {
        radioPlayer.playRadio(radio);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        }
    }

    /**
     * Gives in-process clients direct access to this service object.
     */
    public class LocalBinder extends Binder {

        public RadioPlayerService getService() {
            return RadioPlayerService.this;
        }
    }

    /**
     * Uses the same bundle layout as the start intent, so receivers read the station with the same
     * key.
     */
    private void broadcastRadioChange() {
        Intent intent = RadioPlayerService.getIntent(ACTION_RADIO_CHANGE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Radio", radio);
        intent.putExtra(EXTRA_RADIO, bundle);
        sendBroadcast(intent);
    }

    /**
     * An equal station does nothing. The radio field is set before the broadcast and logo load
     * because both read it. The receiver is rebound last because it reads the station through
     * getRadio.
     */
    private void changeRadio(Radio radio) {
        boolean isRadioChanged = true;
        if (this.radio != null && this.radio.equals(radio)) {
            isRadioChanged = false;
        }

        if (isRadioChanged) {
            this.radioCurrentSong = null;
            this.radio = radio;
            radioLogoBitmap = null;
            currentSongBitmap = null;
            broadcastRadioChange();
            loadRadioLogo();
            // Clearing pending messages before the immediate one keeps a single polling chain and
            // makes the first request for the new station go out at once rather than after the
            // interval.
            currentSongHandler.removeMessages(0);
            currentSongHandler.sendEmptyMessage(0);
            registerConnectivityReceiver();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created in onCreate, so binding returns the same LocalBinder for every
        // client.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so that setRadio and the static getters see this service as soon as it
        // exists.
        instance = this;
        context = this;
        binder = new RadioPlayerService.LocalBinder();
        notificationManager = new RadioNotificationManager(this);
        apiManager = ApiManager.newInstance(context);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, getString(R.string.app_name));
        apiManager.addListener(apiListener);
        radioPlayer = new RadioPlayer(context);
        // Player state broadcasts drive polling, the notification and service shutdown.
        registerReceiver(playerStateReceiver, new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE));
        initAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // A song reply that comes later would post the notification again.
        apiManager.removeListener(apiListener);
        // The STOPPED broadcast below no longer reaches playerStateReceiver, so polling ends here.
        currentSongHandler.removeMessages(0);
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        unregisterReceiver(playerStateReceiver);
        RadioPlayer.stop(this);
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra or any other state matches no branch and is ignored.
            PlayerState playerState =
                    (PlayerState) intent.getSerializableExtra(RadioPlayer.EXTRA_PLAYER_STATE);
            if (playerState == PlayerState.PLAYING) {
                currentSongHandler.removeMessages(0);
                // Restarts polling with a full interval, so a resume at t=0 makes the next request
                // at 5 s.
                currentSongHandler.sendEmptyMessageDelayed(0, GET_CURRENT_SONG_REQUEST_INTERVAL);
                showNotification();
            } else if (playerState == PlayerState.PAUSED) {
                currentSongHandler.removeMessages(0);
                showNotification();
            } else if (playerState == PlayerState.STOPPED) {
                currentSongHandler.removeMessages(0);
                // Stopping the service leads to onDestroy, which releases the lock and receivers.
                stopSelf();
            }
        }
    };

    /**
     * Written false on a notification pause and true when a start intent brings a new station.
     */
    public void setAutoStartStreaming(boolean state) {
        SharedPreferences sharedPref = getSharedPreferences("StreamingPrefs", Context.MODE_PRIVATE);
        if (sharedPref != null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("AllowAutoStart", state);
            editor.apply();
        }
    }


    /**
     * Notification actions are dispatched by action; any other intent is read as a start request,
     * and one without a radio does nothing. START_REDELIVER_INTENT makes the system redeliver the
     * last intent if it restarts the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equals(ACTION_NOTIFICATION_RESUME)) {
            // Rebroadcasts the resume action within the app before requesting focus and resuming.
            sendBroadcast(getIntent(ACTION_NOTIFICATION_RESUME));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(audioFocusRequest);
            }
            RadioPlayer.resume(this);
        } else if (action != null && action.equals(ACTION_NOTIFICATION_STOP)) {
            RadioPlayer.stop(this);
        } else if (action != null && action.equals(ACTION_NOTIFICATION_DELETE)) {
            RadioPlayer.stop(this);
        } else if (action != null && action.equals(ACTION_NOTIFICATION_PAUSE)) {
            setAutoStartStreaming(false);
            RadioPlayer.pause(this);
        }
        else {
            Bundle bundle = intent != null ? intent.getBundleExtra(EXTRA_RADIO) : null;
            Radio newRadio = null;
            if (bundle != null) {
                newRadio = (Radio) bundle.getSerializable("Radio");
            }
            if (newRadio != null) {
                // Different placeholders stop missing ids from matching. With both ids null, "-1"
                // differs from "-2", so the radio still counts as new. A repeat of the current
                // station's id, as the connectivity receiver sends when the network is back, only
                // restarts playback.
                String currentRadioId = "-1";
                String newRadioId = "-2";
                if (newRadio.getId() != null) {
                    newRadioId = newRadio.getId();
                }
                if (radio != null && radio.getId() != null) {
                    currentRadioId = radio.getId();
                }
                if (!currentRadioId.equals(newRadioId)) {
                    changeRadio(newRadio);
                    setAutoStartStreaming(true);
                }
                // Runs for a repeated id too, so a repeated start intent restarts playback without
                // resetting station state.
                startPlayback();
            }
        }
        return START_REDELIVER_INTENT;
    }

    public static RadioPlayerService getInstance() {
        return instance;
    }

    public static Radio getRadio() {
        return instance != null ? instance.radio : null;
    }

    public static Bitmap getCurrentSongBitmap() {
        return instance != null ? instance.currentSongBitmap : null;
    }

    public static RadioCurrentSong getRadioCurrentSong() {
        return instance != null ? instance.radioCurrentSong : null;
    }

    public static Bitmap getRadioLogoBitmap() {
        return instance != null ? instance.radioLogoBitmap : null;
    }

    /**
     * A Handler built without a looper uses the looper of the thread creating the service, the
     * main thread. Each message sends a request and schedules the next, so the chain runs until
     * removeMessages(0): a station change at 0 s polls at 0, 5, 10 s and so on.
     */
    private Handler currentSongHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            requestCurrentSong();
            currentSongHandler.sendEmptyMessageDelayed(0, GET_CURRENT_SONG_REQUEST_INTERVAL);
        }
    };

    private void broadcastCurrentSongChange() {
        Intent intent = getIntent(ACTION_RADIO_CURRENT_SONG_CHANGE);
        intent.putExtra(EXTRA_RADIO_CURRENT_SONG, radioCurrentSong);
        sendBroadcast(intent);
    }

    private void requestCurrentSong() {
        GetCurrentSongRequest getCurrentSongRequest = new GetCurrentSongRequest();
        // Reads the station set by changeRadio, which always runs before the first message is
        // sent.
        getCurrentSongRequest.setItemId(radio.getItemId());
        apiManager.send(getCurrentSongRequest);
    }

    private void requestSongInfo() {
        GetSongInfoRequest getSongInfoRequest = new GetSongInfoRequest(radio);
        // Looks up the album photo using the artist and song names of the current song that just
        // changed.
        getSongInfoRequest.setArtist(radioCurrentSong.getArtistName());
        getSongInfoRequest.setSong(radioCurrentSong.getSongName());
        apiManager.send(getSongInfoRequest);
    }

    private ApiListener apiListener = new ApiListener() {

        @Override
        public void onApiResponseReceive(
                ApiMethod apiMethod,
                BaseResponse baseResponse,
                boolean isSuccessful) {
            // Only a changed song acts: it clears the old image and requests its info, and the
            // image, notification and broadcast wait for the GET_SONG_INFO reply. A null song clears
            // state and broadcasts at once. A failed request changes nothing.
            if (apiMethod == ApiMethod.GET_CURRENT_SONG && isSuccessful) {
                GetCurrentSongResponse response = (GetCurrentSongResponse) baseResponse;
                RadioCurrentSong radioCurrentSong = response.getRadioCurrentSong();
                if (radioCurrentSong != null) {
                    // Songs are compared with equals, so the same song returned every 5 s neither
                    // repeats the info request nor reposts the notification.
                    if (RadioPlayerService.this.radioCurrentSong == null
                            || !RadioPlayerService.this.radioCurrentSong.equals(radioCurrentSong)) {
                        currentSongBitmap = null;
                        RadioPlayerService.this.radioCurrentSong = radioCurrentSong;
                        requestSongInfo();
                    }
                } else {
                    RadioPlayerService.this.radioCurrentSong = null;
                    showNotification();
                    broadcastCurrentSongChange();
                }
            } else if (apiMethod == ApiMethod.GET_SONG_INFO) {
                // A failed info reply, or one arriving after the song was cleared, still refreshes
                // the notification and broadcasts, only without an album photo.
                if (isSuccessful && RadioPlayerService.this.radioCurrentSong != null) {
                    GetSongInfoResponse response = (GetSongInfoResponse) baseResponse;
                    String songImage = response.getSongImage();
                    RadioPlayerService.this.radioCurrentSong.setAlbumPhoto(songImage);
                    loadCurrentSongImage();
                }
                showNotification();
                broadcastCurrentSongChange();
            }
        }
    };

    /**
     * True between onCreate and onDestroy, as it reads the static instance.
     */
    public static boolean isRunning() {
        return instance != null;
    }
}
