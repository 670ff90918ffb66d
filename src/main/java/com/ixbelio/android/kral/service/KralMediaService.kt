/*
 * Runs a media browser service that lists radio stations fetched from an API, plays the chosen
 * stream on one ExoPlayer instance and keeps the session metadata updated with the song on air.
 * Browse and search requests detach their results and answer them from a RadioLoader callback once
 * the station list has arrived. That list then feeds createMetadata, the playlist and
 * startRadioServices. A prepare or skip picks a station, starts a RadioServices poller for it and
 * sets its stream on the player through preparePlayback. The poller asks for the current song on a
 * timer and pushes new metadata on the main-thread scope, while player and notification callbacks
 * move the service into and out of the foreground.
 */
package com.ixbelio.android.kral.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.ixbelio.android.kral.R
import com.ixbelio.android.kral.constant.ApiMethod
import com.ixbelio.android.kral.manager.api.ApiListener
import com.ixbelio.android.kral.manager.api.ApiManager
import com.ixbelio.android.kral.model.entity.Radio
import com.ixbelio.android.kral.model.entity.RadioCurrentSong
import com.ixbelio.android.kral.model.request.GetCurrentSongRequest
import com.ixbelio.android.kral.model.request.GetRadiosRequest
import com.ixbelio.android.kral.model.request.GetSongInfoRequest
import com.ixbelio.android.kral.model.response.BaseResponse
import com.ixbelio.android.kral.model.response.GetCurrentSongResponse
import com.ixbelio.android.kral.model.response.GetRadiosResponse
import com.ixbelio.android.kral.model.response.GetSongInfoResponse
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.util.Timer
import java.util.TimerTask

class KralMediaService : MediaBrowserServiceCompat() {

    private lateinit var notificationManager: UampNotificationManager
    private lateinit var packageValidator: PackageValidator
    private lateinit var currentPlayer: Player

    protected lateinit var mediaSession: MediaSessionCompat
    protected lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Set once startForeground has run and cleared when foreground is dropped, so a repeated
     * ongoing notification does not start the service in the foreground again.
     */
    private var isForeground = false

    /**
     * SupervisorJob keeps one failed metadata update from cancelling the others; onDestroy cancels
     * it, which also cancels any pending updateMetadata launches.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * Written by RadioLoader when a non-empty list arrives; every lookup by id or slug below reads
     * this list, so before the first load those lookups find nothing.
     */
    var radios: List<Radio> = listOf()

    /**
     * Station metadata in the order of radios, rebuilt on each root browse or, if still empty,
     * from radios in preparePlayback; the skip actions and the queue description index into it.
     */
    private var playlist: MutableList<MediaMetadataCompat> = mutableListOf()
    /**
     * Position of the playing station in playlist; -1 until preparePlayback finds the prepared
     * item there.
     */
    private var currentIndex = -1

    /**
     * The poller for the station now playing; replaced by startRadioServices and stopped in
     * onDestroy.
     */
    private var radioServices: RadioServices? = null

    /**
     * Passed to the player with handleAudioFocus set to true, so ExoPlayer requests and gives up
     * audio focus itself.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    private val playerListener = PlayerEventListener()

    /**
     * The player is built on the first getPlayer call, which onCreate makes, and it carries
     * playerListener from the start so no state change is missed.
     */
    private val playerLazy = lazy {
        val player = SimpleExoPlayer.Builder(this).build()

        player.setAudioAttributes(audioAttributes, true)
        player.addListener(playerListener)
        player
    }

    private fun getPlayer() = playerLazy.value

    override fun onCreate() {
        super.onCreate()

        // The session activity opens the app's launch activity; if the package has no launch
        // intent, the pending intent stays null.
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
        val sessionActivityPendingIntent =
            packageManager?.let {
                launchIntent?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(
                            this, 0, it, PendingIntent.FLAG_MUTABLE
                        )
                    } else {
                        PendingIntent.getActivity(
                            this, 0, it, PendingIntent.FLAG_IMMUTABLE
                        )
                    }
                }
            }

        // The session is created and activated before the notification manager and the connector,
        // because both are built from it or its token.
        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            setSessionActivity(sessionActivityPendingIntent)
            isActive = true
        }

        // Publishing the token lets browser clients connect to this session.
        sessionToken = mediaSession.sessionToken

        notificationManager =
            UampNotificationManager(this, mediaSession.sessionToken, ServiceNotificationListener())

        // The connector must exist before switchPlayer runs, since switchPlayer hands the player
        // to it and reading the lateinit field earlier would throw.
        mediaSessionConnector = MediaSessionConnector(mediaSession).also {
            it.setPlaybackPreparer(PlaybackPreparer())
            it.setQueueNavigator(QueueNavigator(mediaSession))
        }

        // With no previous player, switchPlayer only stores the player as currentPlayer and
        // connects it to the session.
        switchPlayer(null, getPlayer())
        notificationManager.showNotificationForPlayer(currentPlayer)

        // Set last in onCreate; onGetRoot reads it for each connecting client.
        packageValidator = PackageValidator(this, R.xml.allowed_media_browser_callers)
    }

    /**
     * The session is released first, then pending metadata coroutines and the song poller are
     * stopped, and the player is released last.
     */
    override fun onDestroy() {
        mediaSession.run {
            isActive = false
            release()
        }

        serviceJob.cancel()
        radioServices?.stopPolling()
        getPlayer().removeListener(playerListener)
        getPlayer().release()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {

        val isKnownCaller = packageValidator.isKnownCaller(clientPackageName, clientUid)

        // Tells clients that content styles are supported, with one integer hint for browsable
        // items and one for playable items.
        val rootExtras = Bundle().apply {
            putBoolean(
                "android.media.browse.CONTENT_STYLE_SUPPORTED", true
            )
            putInt(
                "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                2
            )
            putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                1
            )
        }

        return if (isKnownCaller) {
            BrowserRoot("/", rootExtras)
        } else {
            BrowserRoot("@empty@", rootExtras)
        }
    }

    /**
     * Each root browse starts a fresh radio request, so the list reflects the latest API answer
     * and not a cached one.
     */
    override fun onLoadChildren(
        parentMediaId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        if (parentMediaId == "/") {
            RadioLoader(this) {
                if (radios.isNotEmpty()) {
                    // Rebuilds the whole playlist from radios: the title is the station name and
                    // the artist is the display name, where two slugs get fixed names and all
                    // others keep radio.name.
                    playlist = radios.map { radio ->
                        val displayName = when {
                            radio.slug == "kral-fm" -> "İlaç Gibi Radyo"
                            radio.slug == "kral-pop" -> "Pop'un Kralı"
                            else -> radio.name
                        }

                        MediaMetadataCompat.Builder().apply {
                            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, radio.id)
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, radio.name)
                            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, displayName)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, radio.logoUrl)
                            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, radio.mobileStreamUrl)
                            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1)
                        }.build()
                    }.toMutableList()

                    // Same fields as the playlist entries, shaped as playable browser items; the
                    // subtitle carries the display name.
                    val mediaItems = radios.map { radio ->
                        val displayName = when {
                            radio.slug == "kral-fm" -> "İlaç Gibi Radyo"
                            radio.slug == "kral-pop" -> "Pop'un Kralı"
                            else -> radio.name
                        }

                        MediaBrowserCompat.MediaItem(MediaDescriptionCompat.Builder().apply {
                            setMediaId(radio.id)
                            setTitle(radio.name)
                            setSubtitle(displayName)
                            setIconUri(Uri.parse(radio.logoUrl))
                            setMediaUri(Uri.parse(radio.mobileStreamUrl))
                        }.build(),
                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                    }.toMutableList()
                    result.sendResult(mediaItems)
                } else {
                    // Reached when the request returned no stations and none were loaded before,
                    // since RadioLoader keeps the old list on an empty answer.
                    result.sendResult(mutableListOf())
                }
            }.loadRadios()
            // The station list arrives asynchronously, so the result is detached here and sent
            // from the loader callback, with no stations when none have loaded.
            result.detach()
        } else {
            // Any parent id other than "/", including "@empty@", has no children.
            result.sendResult(mutableListOf())
        }
    }

    /**
     * Loads the stations again and then picks one by slug from the query, for example "Pop hits"
     * lowercases to contain "pop" and selects the "kral-pop" station, while "news" selects
     * "kral-fm".
     */
    override fun onSearch(
        query: String, extras: Bundle?, result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        RadioLoader(this) {
            val matchingRadios =
                if (query.lowercase().contains("pop")) radios.filter { it.slug == "kral-pop" }
                else radios.filter { it.slug == "kral-fm" }

            // Empty when the loaded radios hold no station with the chosen slug.
            if (matchingRadios.isNotEmpty()) {
                val mediaItems = matchingRadios.map { radio ->
                    val displayName = when {
                        radio.slug == "kral-fm" -> "İlaç Gibi Radyo"
                        radio.slug == "kral-pop" -> "Pop'un Kralı"
                        else -> radio.name
                    }

                    MediaBrowserCompat.MediaItem(MediaDescriptionCompat.Builder().apply {
                        setMediaId(radio.id)
                        setTitle(radio.name)
                        setSubtitle(displayName)
                        setIconUri(Uri.parse(radio.logoUrl))
                        setMediaUri(Uri.parse(radio.mobileStreamUrl))
                    }.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                }.toMutableList()

                result.sendResult(mediaItems)
            } else {
                result.sendResult(mutableListOf())
            }
        }.loadRadios()
        // Detached for the same reason as in onLoadChildren; sendResult happens once the radio
        // request has answered.
        result.detach()
    }

    /**
     * Keeps the notification in step with playback: buffering or ready shows it, and any other
     * state hides it.
     */
    private inner class PlayerEventListener : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING, Player.STATE_READY -> {
                    notificationManager.showNotificationForPlayer(
                        currentPlayer
                    )

                    // Ready while paused drops foreground but keeps the notification
                    // (stopForeground(false)), so the system may stop the service and the user can
                    // dismiss it.
                    if (playbackState == Player.STATE_READY) {
                        if (!currentPlayer.playWhenReady) {
                            stopForeground(false)
                            isForeground = false
                        }
                    }
                }

                else -> {
                    // Idle or ended hides the notification; its cancel callback then stops the
                    // service.
                    notificationManager.hideNotification()
                }
            }
        }
    }

    /**
     * Navigates between stations in playlist by hand, since the player only ever holds the one
     * stream that preparePlayback sets.
     */
    private inner class QueueNavigator(
        mediaSession: MediaSessionCompat
    ) : TimelineQueueNavigator(mediaSession) {

        // Skipping toggles between stations, whatever the player's one-item timeline allows.
        override fun getSupportedQueueNavigatorActions(player: Player): Long =
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

        /**
         * Worked toggle: currentIndex 0 becomes 1, 1 becomes 0, and the initial -1 becomes 0, so
         * the first skip picks the first station.
         */
        override fun onSkipToNext(player: Player) {
            super.onSkipToNext(player)
            // The playlist holds two stations; skipping toggles between them.
            currentIndex = if (currentIndex == 0) 1 else 0

            // The id is turned into fresh metadata from radios; a new poller starts for it and the
            // stream is prepared to play at once.
            val mediaId =
                playlist[currentIndex].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            val itemToPlay = createMetadata(mediaId)

            startRadioServices(mediaId)
            preparePlayback(itemToPlay, true)
            // player is the one the connector holds, which is getPlayer(), so switchPlayer returns
            // at its equality check here.
            switchPlayer(player, getPlayer())
        }

        /**
         * Same toggle as onSkipToNext, so next and previous both move to the other station.
         */
        override fun onSkipToPrevious(player: Player) {
            currentIndex = if (currentIndex == 0) 1 else 0

            val mediaId =
                playlist[currentIndex].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            val itemToPlay = createMetadata(mediaId)

            startRadioServices(mediaId)
            preparePlayback(itemToPlay, true)
            switchPlayer(player, getPlayer())
        }

        /**
         * The session queue shows the playing station's entry, whatever window index is asked for.
         */
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            return playlist[currentIndex].description
        }
    }

    /**
     * Turns session prepare and play requests into station choices; URI and plain prepare requests
     * are accepted but change nothing.
     */
    private inner class PlaybackPreparer : MediaSessionConnector.PlaybackPreparer {

        /**
         * Returning false reports every custom command as not handled.
         */
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean = false

        /**
         * Advertises prepare and play by media id and by search, plus both skips, to the session.
         */
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }

        override fun onPrepare(playWhenReady: Boolean) {}

        override fun onPrepareFromMediaId(
            mediaId: String, playWhenReady: Boolean, extras: Bundle?
        ) {
            // Null when the id is not among the loaded radios, for example when a client asks
            // before any browse or search has loaded them.
            val itemToPlay: MediaMetadataCompat? = createMetadata(mediaId)
            if (itemToPlay == null) {
                Log.w(LOGTAG, "Content not found: MediaID=$mediaId")
            } else {
                startRadioServices(mediaId)
                preparePlayback(itemToPlay, playWhenReady)
            }
        }

        /**
         * Picks by slug like onSearch, but from the current radios without a new request, so it
         * finds nothing before a load.
         */
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            val selectedRadio: Radio? =
                if (query.lowercase().contains("pop")) radios.find { it.slug == "kral-pop" }
                else radios.find { it.slug == "kral-fm" }

            if (selectedRadio != null) {
                val itemToPlay = createMetadata(selectedRadio.id)
                if (itemToPlay != null) {
                    startRadioServices(selectedRadio.id)
                    // This path prepares with playWhenReady true; the following switchPlayer call
                    // with null only reconnects the same player to the session.
                    preparePlayback(itemToPlay, true)
                    switchPlayer(null, getPlayer())
                }
            }
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}
    }

    /**
     * Builds the same metadata as a playlist entry, looked up by media id in radios.
     */
    private fun createMetadata(mediaId: String): MediaMetadataCompat? {
        // Null when no loaded radio has this id, as before the radios have loaded.
        val radio = radios.firstOrNull { it.id == mediaId } ?: return null
        val displayName = when {
            radio.slug == "kral-fm" -> "İlaç Gibi Radyo"
            radio.slug == "kral-pop" -> "Pop'un Kralı"
            else -> radio.name
        }

        return MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, radio.id)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, radio.name)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, displayName)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, radio.logoUrl)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, radio.mobileStreamUrl)
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1)
        }.build()
    }

    /**
     * Stops the current stream and, when the item is found in playlist, sets its stream URI,
     * prepares it and applies playWhenReady.
     */
    private fun preparePlayback(itemToPlay: MediaMetadataCompat?, playWhenReady: Boolean) {
        // Radios loaded only by a search have not filled the playlist yet.
        if (playlist.isEmpty()) playlist = radios.mapNotNull { createMetadata(it.id) }.toMutableList()
        // Matched by media id; a null item or an id not in playlist gives -1, which leaves the
        // player stopped with nothing new set.
        val indexOfItem =
            playlist.indexOfFirst { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == itemToPlay?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }

        currentIndex = indexOfItem

        // playWhenReady is set before stop so a paused request stays paused even if no new item
        // follows.
        currentPlayer.playWhenReady = playWhenReady
        currentPlayer.stop()

        // currentPlayer is only ever set to getPlayer(), so the index check decides whether a
        // stream is loaded.
        if (currentPlayer == getPlayer() && currentIndex > -1) {
            val source = Uri.parse(
                playlist[currentIndex].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            )
            getPlayer().setMediaItem(MediaItem.fromUri(source))
            getPlayer().prepare()
            getPlayer().playWhenReady = playWhenReady
        }
    }

    private fun startRadioServices(mediaId: String) {
        // first throws NoSuchElementException when no loaded radio has this id; the callers shown
        // pass ids taken from radios or checked through createMetadata.
        val radio = radios.first { it.id == mediaId }
        // Each call creates a new poller with its own timer, api manager and listener, and stops
        // the previous station's one.
        radioServices?.stopPolling()
        radioServices = RadioServices(this, radio).also { it.startPolling() }
    }

    /**
     * Makes newPlayer the current and session player; with a previous player that was active, its
     * playlist position and play state are carried over through preparePlayback.
     */
    private fun switchPlayer(
        previousPlayer: Player?, newPlayer: Player
    ) {
        if (previousPlayer == newPlayer) return

        currentPlayer = newPlayer

        // Continuing playback only applies when an old player was mid-stream, not idle or ended;
        // an empty playlist instead stops and clears the new player.
        previousPlayer?.let {
            val playbackState = it.playbackState

            if (playlist.isEmpty()) {
                currentPlayer.stop()
                currentPlayer.clearMediaItems()
            } else if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                preparePlayback(playlist[it.currentWindowIndex], it.playWhenReady)
            }
        }

        // The session is moved to the new player before the old one is stopped and cleared, so
        // controls keep a live target.
        mediaSessionConnector.setPlayer(newPlayer)
        previousPlayer?.stop()
        previousPlayer?.clearMediaItems()
    }

    /**
     * Swiping the app away stops the stream and drops its item; the service itself stops once the
     * notification is cancelled.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        currentPlayer.stop()
        currentPlayer.clearMediaItems()
    }

    /**
     * Ties the service lifetime to the playback notification: an ongoing post enters the
     * foreground and a cancel leaves it and stops the service.
     */
    private inner class ServiceNotificationListener : PlayerNotificationManager.NotificationListener {

        override fun onNotificationCancelled(
            notificationId: Int, dismissedByUser: Boolean
        ) {
            stopForeground(true)
            isForeground = false
            stopSelf()
        }

        override fun onNotificationPosted(
            notificationId: Int, notification: Notification, ongoing: Boolean
        ) {
            // Both calls run only on the first ongoing post; startForegroundService keeps the
            // service started after clients unbind, and startForeground must then follow with the
            // notification.
            if (ongoing && !isForeground) {
                ContextCompat.startForegroundService(
                    applicationContext, Intent(applicationContext, this@KralMediaService.javaClass)
                )
                startForeground(notificationId, notification)
                isForeground = true
            }
        }
    }

    companion object {
        private const val LOGTAG = "MusicService"
        private const val CDN_IMAGE_PATH = "https://cdn1.radio.example/media/content/"
        /**
         * Milliseconds between current-song polls, so ten seconds.
         */
        private const val CURRENT_SONG_REQUEST_DELAY = 10000L
    }

    /**
     * One-shot station loader: each instance creates its own api manager, sends one radio request
     * and runs the callback when the response comes back.
     */
    private class RadioLoader(
        private val service: KralMediaService, private val callback: () -> Unit
    ) {
        private val apiManager = ApiManager.newInstance(service)
        private val listener = ApiListener { method, response, successful ->
            onRadiosLoaded(method, response, successful)
        }

        init {
            apiManager.addListener(listener)
        }

        /**
         * The callback runs for every response, so a detached browse or search result gets sent
         * even when no new stations arrive.
         */
        private fun onRadiosLoaded(
            method: ApiMethod, response: BaseResponse, successful: Boolean
        ) {
            val radios = (response as GetRadiosResponse).radios

            // A null or empty radio list leaves service.radios unchanged; the callback runs either
            // way, so a detached browse or search result is always sent.
            if (!radios.isNullOrEmpty()) {
                service.radios = radios
            }
            callback.invoke()
        }

        /**
         * The response reaches onRadiosLoaded through the listener added in init.
         */
        fun loadRadios() {
            val request = GetRadiosRequest()
            apiManager.send(request)
        }
    }

    /**
     * Polls the API for the song now on air at one station and pushes the song and image into the
     * session metadata.
     */
    inner class RadioServices(private val service: KralMediaService, private val radio: Radio) {

        private val listener = ApiListener { method, response, successful ->
            handleResponse(this@KralMediaService, method, response, successful)
        }

        private val apiManager = ApiManager.newInstance(service)

        /**
         * A cancelled Timer cannot take new tasks, so startPolling replaces it instead of reusing
         * it.
         */
        private var timer = Timer()
        /**
         * Last song reported for this station; compared against each new report so metadata is
         * only rebuilt when the song changes.
         */
        private var currentSong: RadioCurrentSong? = null

        init {
            apiManager.addListener(listener)
        }

        /**
         * Runs on whatever thread the api manager calls back on; the metadata work is launched on
         * the service's main-thread scope.
         */
        private fun handleResponse(
            mediaService: KralMediaService, method: ApiMethod, response: BaseResponse, successful: Boolean
        ) {
            when (method) {
                ApiMethod.GET_CURRENT_SONG -> {
                    if (successful) {
                        val reportedSong = (response as GetCurrentSongResponse).radioCurrentSong
                        if (reportedSong != null) {
                            // Compared with equals: the song info request and the metadata push
                            // happen only for a new song, and an unsuccessful response changes
                            // nothing.
                            if (currentSong != reportedSong) {
                                currentSong = reportedSong
                                requestSongInfo()
                                // Falls back to the station's large image on the CDN until the
                                // song info gives an album photo, e.g. CDN_IMAGE_PATH followed by
                                // radio.imageBig.
                                val imageUrl = getCurrentSong()?.albumPhoto
                                    ?: (CDN_IMAGE_PATH + radio.imageBig)

                                mediaService.serviceScope.launch {
                                    updateMetadata(imageUrl)
                                }
                            }
                        } else {
                            currentSong = null
                        }
                    }
                }

                // This response gives the album photo for the song stored last; if it arrives
                // after currentSong was cleared, the station image is pushed again.
                ApiMethod.GET_SONG_INFO -> {
                    if (successful) {
                        // The song's album photo replaces the station image pushed when the change
                        // was seen.
                        currentSong?.albumPhoto = (response as GetSongInfoResponse).songImage
                        val imageUrl = getCurrentSong()?.albumPhoto ?: (CDN_IMAGE_PATH + radio.imageBig)
                        mediaService.serviceScope.launch {
                            updateMetadata(imageUrl)
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Uses the station's itemId, not its media id, to ask for the current song.
         */
        private fun requestCurrentSong() {
            val request = GetCurrentSongRequest()
            request.setItemId(radio.itemId)
            apiManager.send(request)
        }

        /**
         * Artist and song name come from the song just stored, so this must run after currentSong
         * is updated.
         */
        private fun requestSongInfo() {
            val request = GetSongInfoRequest(radio).apply {
                setArtist(getCurrentSong()?.artistName)
                setSong(getCurrentSong()?.songName)
            }
            apiManager.send(request)
        }

        /**
         * Worked timing: the first poll runs 1000 ms after start and later ones every 10000 ms,
         * that is at 1 s, 11 s, 21 s and so on.
         */
        fun startPolling() {
            timer.cancel()
            timer = Timer()

            timer.scheduleAtFixedRate(
                object : TimerTask() {

                    override fun run() {
                        refreshCurrentSong()
                    }
                }, 1000, CURRENT_SONG_REQUEST_DELAY
            )
        }

        /**
         * Cancels the timer and detaches this poller's listener, so a later response from its api
         * manager no longer reaches handleResponse.
         */
        fun stopPolling() {
            timer.cancel()
            apiManager.removeListener(listener)
        }

        private fun getCurrentSong(): RadioCurrentSong? {
            return currentSong
        }

        private fun refreshCurrentSong() {
            requestCurrentSong()
        }

        /**
         * Title and artist fall back to the station name and display name when no song is known;
         * the stream URI stays the station's, so only the shown text and art change.
         */
        private fun buildMetadata(radioCurrentSong: RadioCurrentSong?, radioLogoUrl: String?) {
            val displayName = when {
                radio.slug == "kral-fm" -> "İlaç Gibi Radyo"
                radio.slug == "kral-pop" -> "Pop'un Kralı"
                else -> radio.name
            }

            val metadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, radio.id)
                putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE,
                    radioCurrentSong?.songName ?: radio.name
                )
                putString(
                    MediaMetadataCompat.METADATA_KEY_ARTIST,
                    radioCurrentSong?.artistName ?: displayName
                )
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, radioLogoUrl)
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, radio.mobileStreamUrl)
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1)
            }.build()

            // The connector's metadata is invalidated first and the built metadata is then set on
            // the session directly.
            mediaSessionConnector.invalidateMediaSessionMetadata()
            mediaSessionConnector.mediaSession.setMetadata(metadata)

            // Replaces the playlist entry whose media id equals the song's radio id; a null song
            // or an unknown id gives -1 and leaves playlist unchanged.
            val indexOfItem = playlist.indexOfFirst {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == radioCurrentSong?.radio?.id
            }

            if (indexOfItem > -1) playlist[indexOfItem] = metadata
        }

        private fun updateMetadata(radioLogoUrl: String?) {
            buildMetadata(getCurrentSong(), radioLogoUrl)
        }
    }
}
