/*
 * Subscribes to Google Play services activity-transition updates for five activities (still,
 * walking, running, on bicycle, in vehicle) and buffers each reported transition as an
 * ActivityData record until it is polled. The constructor builds the fixed transition set and may
 * add one listener. initialize() then creates the broadcast PendingIntent, checks permission,
 * requests updates and registers the receiver that turns incoming intents into records.
 * getDataForPolling() drains the buffer, and cleanup() unregisters the receiver, removes the
 * updates and clears the buffer. Listeners are held weakly and hear only whether registering or
 * unregistering succeeded, never individual events.
 */
package com.obleno.obfuscated.motionactivity

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.internal.model.ActivityData
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * maxActivities is read from the config when the object is built and read again in initialize(),
 * so a config change made in between takes effect.
 */
class MotionActivityManager(
    listener: ActivityListener? = null,
    var maxActivities: Int = ZCManager.zcConfig.general.motionActivity.maxNumberOfActivities
) {
    /**
     * Stays null until initialize() finds an application context; while it is null, enable and
     * disable report failure through their callbacks instead of calling Play services.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * Filled by transitionReceiver and trimmed by getDataForPolling(); nothing limits its size
     * between polls.
     */
    @VisibleForTesting
    internal val activityDataList = mutableListOf<ActivityData>()

    /**
     * A CopyOnWriteArrayList lets pruneListeners() and removeListener() remove entries while
     * iterating it, because forEach walks a snapshot. Weak references keep listeners from being
     * held alive, so every notification skips cleared entries with get()?.
     */
    @VisibleForTesting
    internal var listenerList = CopyOnWriteArrayList<WeakReference<ActivityListener>>()

    /**
     * From Android 10 (Q), activity recognition is a runtime permission; below it, the Play
     * services permission string is checked through PermissionUtils instead.
     */
    private val requiresActivityPermission = Utils.getAndroidSdkVersion() >= Build.VERSION_CODES.Q

    /**
     * Filled once by populateTransitionList() in init and passed to every request.
     */
    @VisibleForTesting
    internal val activityTransitionList: MutableList<ActivityTransition> = mutableListOf()

    /**
     * Reports only the outcome of the asynchronous register and unregister tasks, or of the null
     * checks that run before them.
     */
    interface ActivityListener {
        fun onRegisterSuccess()
        fun onRegisterFailure(exception: Exception)
        fun onUnRegisterSuccess()
        fun onUnRegisterFailure(exception: Exception)
    }

    /**
     * Does nothing if there is no application context. It must run before transitions can be
     * enabled, because it is the only place pendingIntent is set.
     */
    internal fun initialize() {
        maxActivities = ZCManager.zcConfig.general.motionActivity.maxNumberOfActivities
        AdSDK.applicationContext?.let {
            // setPackage makes the broadcast explicit to this app, which matters for the
            // non-exported receiver registered below.
            pendingIntent = PendingIntent.getBroadcast(
                it,
                123,
                Intent(TRANSITIONS_RECEIVER_ACTION).setPackage(it.packageName),
                PendingIntent.FLAG_IMMUTABLE
            )

            val permissionEnable = AdSDK.applicationContext?.let { context ->
                if (!requiresActivityPermission) {
                    PermissionUtils.getPermissionStatus("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
                } else {
                    PermissionUtils.checkSelfPermission(
                        context,
                        Manifest.permission.ACTIVITY_RECOGNITION
                    ) == PackageManager.PERMISSION_GRANTED
                }
            } ?: false

            // With permission, it logs, starts the transition request with callbacks that reach
            // all live listeners, then registers the receiver. Without permission, neither step
            // happens and listeners are not notified.
            if (permissionEnable) {
                val event = AnalyticsEvent(
                    "start-motion-activity-ok",
                    "INTEGRATION",
                    AnalyticsCollector.Level.ERROR,
                    emptyMap()
                )
                AdSDK.analytics?.log(event)
                enableActivityTransitions({
                    listenerList.forEach { listener -> listener.get()?.onRegisterSuccess() }
                }, { exception ->
                    listenerList.forEach { listener -> listener.get()?.onRegisterFailure(exception) }
                })
                // Android 13 (TIRAMISU) and later require an export flag on runtime receivers;
                // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app, which the
                // package-scoped PendingIntent provides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(
                        transitionReceiver,
                        IntentFilter(TRANSITIONS_RECEIVER_ACTION),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    it.registerReceiver(transitionReceiver, IntentFilter(TRANSITIONS_RECEIVER_ACTION))
                }
            } else {
                // The denied path only logs, so cleanup() will later find no receiver to
                // unregister.
                val event = AnalyticsEvent(
                    "motion-activity-not-authorised",
                    "INTEGRATION",
                    AnalyticsCollector.Level.ERROR,
                    emptyMap()
                )
                AdSDK.analytics?.log(event)
            }
        }
    }

    /**
     * Ignores intents with another action or with no transition result. Every event in one
     * broadcast gets the same timestamp, the time of receipt rather than the time the event
     * happened.
     */
    @VisibleForTesting
    internal var transitionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!TextUtils.equals(intent?.action, TRANSITIONS_RECEIVER_ACTION)) return

            if (intent != null) {
                if (ActivityTransitionResult.hasResult(intent)) {
                    val result = ActivityTransitionResult.extractResult(intent)
                    val currentTime = Date().time

                    if (result != null) {
                        result.transitionEvents?.let { events ->
                            for (event in events) {
                                activityDataList.add(ActivityData(currentTime, getActivitiesString(event.activityType), toTransitionType(event.transitionType)))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for both ENTER and EXIT for each of the five activities, ten transitions in all.
     * Activities not listed here are never reported.
     */
    private fun populateTransitionList() {
        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        activityTransitionList.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )
    }

    /**
     * Prunes cleared references first, then ignores a listener that is already present by
     * equality, so adding it twice leaves one entry.
     */
    fun addListener(listener: ActivityListener) {
        pruneListeners()
        if (listenerList.any { element -> element.get() == listener }) {
            return
        }
        listenerList.add(WeakReference(listener))
    }

    /**
     * Removes every entry equal to the listener; removing one that was never added does nothing.
     */
    fun removeListener(listener: ActivityListener) {
        pruneListeners()
        listenerList.forEach { element ->
            if (element.get() == listener) {
                listenerList.remove(element)
            }
        }
    }

    private fun pruneListeners() {
        listenerList.forEach { element ->
            if (element.get() == null) {
                listenerList.remove(element)
            }
        }
    }

    /**
     * unregisterReceiver throws if the receiver was never registered (permission denied, or
     * initialize() not run), so that exception is swallowed.
     */
    fun cleanup() {
        AdSDK.applicationContext?.let {
            try {
                it.unregisterReceiver(transitionReceiver)
            } catch (ignored: Exception) {
            }
        }
        // This must run before pendingIntent is set to null: the removal request needs the same
        // PendingIntent used to register, and a null one would be reported as a failure.
        disableActivityTransition({
            listenerList.forEach { listener -> listener.get()?.onUnRegisterSuccess() }
        }, { exception ->
            listenerList.forEach { listener -> listener.get()?.onUnRegisterFailure(exception) }
        })
        pendingIntent = null
        activityDataList.clear()
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * listenerList and activityTransitionList, or addListener and populateTransitionList would see
     * them uninitialized.
     */
    init {
        listener?.let { addListener(it) }
        populateTransitionList()
    }

    /**
     * Missing context or pendingIntent is reported synchronously through registerFail; otherwise
     * the outcome arrives later through the Task listeners. Permission is checked only by
     * initialize(), so a direct caller skips that check.
     */
    @SuppressLint("MissingPermission")
    @VisibleForTesting
    internal fun enableActivityTransitions(
        registerSuccess: () -> Unit,
        registerFail: (exception: Exception) -> Unit
    ) {
        val request = ActivityTransitionRequest(activityTransitionList)
        val applicationContext = AdSDK.applicationContext
        applicationContext?.let { context ->
            pendingIntent?.let { intent ->
                ActivityRecognition.getClient(context)
                    .requestActivityTransitionUpdates(request, intent)
                    .addOnSuccessListener(RegisterSuccessAdapter(registerSuccess))
                    .addOnFailureListener(RegisterFailureAdapter(registerFail))
            } ?: run {
                registerFail(Exception("Provided pending intent is null"))
            }
        } ?: run {
            registerFail(Exception("ApplicationContext is null"))
        }
    }

    @SuppressLint("MissingPermission")
    @VisibleForTesting
    internal fun disableActivityTransition(
        unregisterSuccess: () -> Unit,
        unregisterFail: (exception: Exception) -> Unit
    ) {
        // Mirrors enableActivityTransitions, removing the updates tied to the same PendingIntent.
        AdSDK.applicationContext?.let { context ->
            pendingIntent?.let { intent ->
                ActivityRecognition.getClient(context)
                    .removeActivityTransitionUpdates(intent)
                    .addOnSuccessListener(UnregisterSuccessAdapter(unregisterSuccess))
                    .addOnFailureListener(UnregisterFailureAdapter(unregisterFail))
            } ?: run {
                unregisterFail(Exception("Provided pending intent is null"))
            }
        } ?: run {
            unregisterFail(Exception("ApplicationContext is null"))
        }
    }

    /**
     * Builds a five-character flag string with one '1' at a fixed slot: 0 still, 1 running, 2
     * walking, 3 bicycle, 4 vehicle. WALKING gives "00100"; any other type stays "00000".
     */
    @VisibleForTesting
    internal fun getActivitiesString(activityType: Int): String {
        val activityDefault = "00000"
        val activity = StringBuilder(activityDefault)
        when (activityType) {
            DetectedActivity.STILL -> activity.setCharAt(0, '1')
            DetectedActivity.WALKING -> activity.setCharAt(2, '1')
            DetectedActivity.RUNNING -> activity.setCharAt(1, '1')
            DetectedActivity.ON_BICYCLE -> activity.setCharAt(3, '1')
            DetectedActivity.IN_VEHICLE -> activity.setCharAt(4, '1')
        }
        return activity.toString()
    }

    /**
     * takeLast returns a new list and throws IllegalArgumentException if maxActivities is
     * negative. Example: with 5 records and maxActivities 3, records 3 to 5 are returned and only
     * record 5 stays, so it is returned again next poll. An empty buffer repeats -1 times, which
     * does nothing, and returns an empty list.
     */
    internal fun getDataForPolling(): List<ActivityData> {
        val updatedActivityDataList = activityDataList.takeLast(maxActivities)
        // keep the last activity transition event
        repeat(activityDataList.size - 1) { activityDataList.removeAt(0) }
        return updatedActivityDataList
    }

    /**
     * This and the next three adapters wrap Kotlin lambdas as Play services Task listeners; the
     * task result is Void, so only completion matters.
     */
    class RegisterSuccessAdapter(private val function: () -> Unit) : OnSuccessListener<Void?> {
        override fun onSuccess(taskResult: Void?) {
            function.invoke()
        }
    }

    class RegisterFailureAdapter(private val function: (exception: Exception) -> Unit) :
        OnFailureListener {
        override fun onFailure(exception: Exception) {
            function.invoke(exception)
        }
    }

    class UnregisterSuccessAdapter(private val function: () -> Unit) : OnSuccessListener<Void?> {
        override fun onSuccess(taskResult: Void?) {
            function.invoke()
        }
    }

    class UnregisterFailureAdapter(private val function: (exception: Exception) -> Unit) :
        OnFailureListener {
        override fun onFailure(exception: Exception) {
            function.invoke(exception)
        }
    }

    companion object {
        /**
         * The PendingIntent's intent, the IntentFilter and the receiver's action check all use
         * this value, so they must stay equal for events to arrive.
         */
        @VisibleForTesting
        internal const val TRANSITIONS_RECEIVER_ACTION =
            "com.obleno.datacollector.TRANSITIONS_RECEIVER_ACTION"

        /**
         * Maps the Play services transition constant to the label stored in ActivityData; any
         * other value becomes "UNKNOWN".
         */
        @VisibleForTesting
        internal fun toTransitionType(transitionType: Int): String {
            return when (transitionType) {
                ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
                ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
                else -> "UNKNOWN"
            }
        }

        /**
         * Every branch returns a string, so the nullable return type never carries null here;
         * unlisted types give "UNKNOWN".
         */
        @VisibleForTesting
        internal fun toActivityString(activityType: Int): String? {
            return when (activityType) {
                DetectedActivity.ON_BICYCLE -> "ON BICYCLE"
                DetectedActivity.IN_VEHICLE -> "IN VEHICLE"
                DetectedActivity.RUNNING -> "RUNNING"
                DetectedActivity.STILL -> "STILL"
                DetectedActivity.WALKING -> "WALKING"
                else -> "UNKNOWN"
            }
        }
    }
}
