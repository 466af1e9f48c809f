/*
 * Runs a foreground service that shows one ongoing, low-priority notification while minutes are
 * being recorded. Callers use the companion's show and stop, which record the requested type and
 * create intent in volatile fields and then start or stop the service. onStartCommand reads the
 * type back from the intent extras, enters the foreground with it and stops at once if stop ran in
 * between. The notification opens the realtime minutes screen with the latest create intent.
 */
package com.obtaren.qwnote.saas.recordui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.obtaren.qwnote.saas.R

/** Minutes-owned foreground service for realtime and Dinger minutes recording. */
class MinutesRecordingForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A missing or unknown type extra stops this start without entering the foreground;
     * START_NOT_STICKY keeps the system from recreating the service after the process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val type = intent
            ?.getStringExtra(EXTRA_FOREGROUND_TYPE)
            ?.let(::parseForegroundType)
            ?: run {
                stopSelf(startId)
                return START_NOT_STICKY
            }
        // On Android 8 and later the channel must exist before the notification is posted.
        createNotificationChannel(this)
        val createIntent = createIntent(intent)
        // startForeground is called even when stop may already have run, since a service started
        // with startForegroundService must enter the foreground promptly; the check below then
        // tears it down.
        startAsForeground(buildNotification(this, createIntent), type)
        // A null requested type means stop ran after show sent this intent, so the notification is
        // removed and this start ends.
        if (requestedForegroundType == null) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Resetting the flag lets the next show with the same type and intent start the service
        // again instead of being skipped.
        startRequested = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun startAsForeground(
        notification: Notification,
        type: MinutesRecordingForegroundType,
    ) {
        // From Android 11 the type is passed explicitly; each enum value maps to its ServiceInfo
        // flag, and the combined value ORs both bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val foregroundType = when (type) {
                MinutesRecordingForegroundType.MICROPHONE ->
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                MinutesRecordingForegroundType.CONNECTED_DEVICE ->
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                MinutesRecordingForegroundType.MICROPHONE_AND_CONNECTED_DEVICE ->
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            }
            startForeground(NOTIFICATION_ID, notification, foregroundType)
        } else {
            @Suppress("DEPRECATION")
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        @Volatile
        private var requestedForegroundType: MinutesRecordingForegroundType? = null

        @Volatile
        private var startRequested = false

        @Volatile
        private var requestedCreateIntent: MinutesRealtimeCreateIntent? = null

        @JvmName("isStartRequested\$qwen_note_saas_release")
        internal fun isStartRequested(): Boolean = startRequested

        @JvmName("show\$qwen_note_saas_release")
        internal fun show(
            context: Context,
            type: MinutesRecordingForegroundType,
            createIntent: MinutesRealtimeCreateIntent?,
        ) {
            // Skips a repeat request: two show calls with MICROPHONE and equal create intents send
            // one start; a change in either sends a new start, which rebuilds the notification.
            if (startRequested &&
                requestedForegroundType == type &&
                requestedCreateIntent == createIntent
            ) {
                return
            }
            val appContext = context.applicationContext
            requestedForegroundType = type
            requestedCreateIntent = createIntent
            startRequested = true
            val intent = Intent(appContext, MinutesRecordingForegroundService::class.java)
                .putExtra(EXTRA_FOREGROUND_TYPE, type.name)
            if (createIntent != null) {
                intent.putExtra(EXTRA_CREATE_INTENT, createIntent)
            }
            ContextCompat.startForegroundService(appContext, intent)
        }

        /**
         * The request is cleared before the service is stopped, so an onStartCommand still pending
         * sees null and stops itself.
         */
        @JvmName("stop\$qwen_note_saas_release")
        internal fun stop(context: Context) {
            val appContext = context.applicationContext
            requestedForegroundType = null
            requestedCreateIntent = null
            startRequested = false
            appContext.stopService(Intent(appContext, MinutesRecordingForegroundService::class.java))
            // Cancels the notification by the same id that startForeground used.
            notificationManager(appContext).cancel(NOTIFICATION_ID)
        }

        private fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            // Named after the app label and created on every start; creating a channel whose id
            // already exists keeps the existing channel and its importance.
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.applicationInfo.loadLabel(context.packageManager),
                NotificationManager.IMPORTANCE_LOW,
            )
            notificationManager(context).createNotificationChannel(channel)
        }

        private fun buildNotification(
            context: Context,
            createIntent: MinutesRealtimeCreateIntent?,
        ): Notification {
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            builder.setSmallIcon(R.drawable.qwennote_ic_mic_recording)
            builder.setContentTitle(
                context.getString(R.string.qwennote_realtime_foreground_notification),
            )
            builder.setContentIntent(minutesRecordingContentIntent(context, createIntent))
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
            builder.setPriority(NotificationCompat.PRIORITY_LOW)
            builder.setOnlyAlertOnce(true)
            builder.setOngoing(true)
            // Ongoing and silent, so the notification cannot be swiped away and makes no sound on
            // updates.
            builder.setSilent(true)
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            return builder.build()
        }
        private fun minutesRecordingContentIntent(
            context: Context,
            createIntent: MinutesRealtimeCreateIntent?,
        ): PendingIntent {
            // SINGLE_TOP with CLEAR_TOP brings an existing realtime screen to the top instead of
            // stacking a new one.
            val intent = MinutesRealtimeActivity.newIntent(
                context = context,
                createIntent = createIntent,
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // With a constant request code there is one PendingIntent; FLAG_UPDATE_CURRENT
            // replaces its extras with the latest create intent.
            return PendingIntent.getActivity(
                context,
                REQUEST_CODE_OPEN_REALTIME,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        private fun createIntent(intent: Intent?): MinutesRealtimeCreateIntent? =
            intent?.getParcelableExtra(EXTRA_CREATE_INTENT)

        /**
         * Matches enum names exactly; any other string yields null, which makes onStartCommand
         * stop.
         */
        private fun parseForegroundType(value: String): MinutesRecordingForegroundType? =
            MinutesRecordingForegroundType.values().firstOrNull { it.name == value }

        private fun notificationManager(context: Context): NotificationManager =
            context.getSystemService(NotificationManager::class.java)

        private const val CHANNEL_ID = "qwennote_realtime_minutes"
        private const val EXTRA_FOREGROUND_TYPE = "qwennote_realtime_foreground_type"
        private const val EXTRA_CREATE_INTENT = "qwennote_recording_create_intent"
        private const val NOTIFICATION_ID = 10102
        private const val REQUEST_CODE_OPEN_REALTIME = 10202
    }
}
