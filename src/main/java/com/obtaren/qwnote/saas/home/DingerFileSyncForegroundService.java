/*
 * Keeps an ongoing, silent notification with file-sync progress, run as a data-sync foreground
 * service. Callers use the companion. show stores the text in a shared volatile field, then either
 * starts the service, whose onStartCommand reads that text and calls startForeground, or, once a
 * start was requested, reposts the notification under the same id. stop, onDestroy and onTimeout
 * clear the shared flag so that the next show starts the service afresh.
 */
package com.obtaren.qwnote.saas.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import unnamed.ColorStateListLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.NotificationChannelBuilder;
import android.annotation.Nullable;
import unnamed.UnreachableGuard;

public final class DingerFileSyncForegroundService
  extends Service
{
  @NonNull
  private static final String CHANNEL_ID = "qwennote_file_sync";
  /**
   * startForeground, notify and cancel all use this id, so an update replaces the foreground
   * notification instead of adding a second one; the literal 10101 below must stay equal to it.
   */
  private static final int NOTIFICATION_ID = 10101;
  private static final int REQUEST_CODE_OPEN_HOME = 10201;
  @Nullable
  private static volatile String requestedContentText;
  /**
   * Set by show when it starts the service and cleared by stop, onDestroy and onTimeout; it
   * decides whether show starts the service or only updates the notification.
   */
  private static volatile boolean startRequested;
  @NonNull
  public static final Companion Companion_2 = new Companion(null);
  
  private final void startAsForeground(Notification notification)
  {
    // startForeground with a service type exists from API 29; older versions use the two-argument
    // form.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      startForeground(10101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    } else {
      startForeground(10101, notification);
    }
  }
  
  @Override
  @Nullable
  public IBinder onBind(@Nullable Intent intent)
  {
    return null;
  }
  
  @Override
  public void onDestroy()
  {
    // Cleared so that the next show starts the service again instead of updating a notification
    // that stopForeground has just removed.
    startRequested = false;
    stopForeground(Service.STOP_FOREGROUND_REMOVE);
    super.onDestroy();
  }
  
  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId)
  {
    String contentText = requestedContentText;
    // A start that finds no text, for example after stop cleared it, removes any foreground notice
    // and stops this start id instead of posting an empty notification.
    if ((contentText == null) || (contentText.length() == 0))
    {
      stopForeground(Service.STOP_FOREGROUND_REMOVE);
      stopSelf(startId);
      return Service.START_NOT_STICKY;
    }
    Companion companion = Companion_2;
    companion.createNotificationChannel(this);
    startAsForeground(companion.buildNotification(this, contentText));
    return Service.START_NOT_STICKY;
  }
  
  @Override
  public void onTimeout(int startId, int fgsType)
  {
    // Clears the shared state as stop does, so a later show starts the service again.
    requestedContentText = null;
    startRequested = false;
    stopForeground(Service.STOP_FOREGROUND_REMOVE);
    stopSelf(startId);
  }
  
  public static final class Companion
  {
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    private final Notification buildNotification(Context context, String contentText)
    {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "qwennote_file_sync");
      builder.setSmallIcon(android.R.drawable.stat_sys_upload);
      builder.setContentTitle(contentText);
      builder.setContentIntent(minutesHomeContentIntent(context));
      builder.setCategory("progress");
      builder.setPriority(-1);
      // Only-alert-once and silent keep the repeated progress reposts from alerting each time.
      builder.setOnlyAlertOnce(true);
      builder.setOngoing(true);
      builder.setSilent(true);
      builder.setVisibility(0);
      return builder.build();
    }
    
    private final boolean canPostNotifications(Context context)
    {
      boolean canPost;
      // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, posting is always
      // allowed.
      if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) || (ColorStateListLoader.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)) {
        canPost = true;
      } else {
        canPost = false;
      }
      return canPost;
    }
    
    private final void createNotificationChannel(Context context)
    {
      // Notification channels exist only from API 26, so nothing is created below it.
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
        return;
      }
      CharSequence appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager());
      UnreachableGuard.noOp();
      NotificationChannel channel = NotificationChannelBuilder.create("qwennote_file_sync", appLabel, 2);
      notificationManager(context).createNotificationChannel(channel);
    }
    
    private final PendingIntent minutesHomeContentIntent(Context context)
    {
      // CLEAR_TOP with SINGLE_TOP brings an existing home activity forward instead of stacking a
      // new one; the fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent.
      Intent intent = new Intent(context, MinutesHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      return PendingIntent.getActivity(context, 10201, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    
    private final NotificationManager notificationManager(Context context)
    {
      Object systemService = context.getSystemService(NotificationManager.class);
      return (NotificationManager)systemService;
    }
    
    private final void updateNotification(Context context, String contentText)
    {
      // Without notification permission the repost is skipped; the running foreground notice keeps
      // its old text.
      if (!canPostNotifications(context)) {
        return;
      }
      createNotificationChannel(context);
      notificationManager(context).notify(10101, buildNotification(context, contentText));
    }
    
    public final boolean isStartRequested$qwen_note_saas_release()
    {
      return DingerFileSyncForegroundService.startRequested;
    }
    
    public final void show$qwen_note_saas_release(@NonNull Context context, @NonNull String contentText)
    {
      // The application context keeps the service start and notification calls from holding on to
      // the caller, such as an activity.
      Context appContext = context.getApplicationContext();
      DingerFileSyncForegroundService.requestedContentText = contentText;
      // Once a start is requested, later calls only repost the notification with the new text;
      // onStartCommand is not run again.
      if (DingerFileSyncForegroundService.startRequested)
      {
        updateNotification(appContext, contentText);
      }
      else
      {
        DingerFileSyncForegroundService.startRequested = true;
        ColorStateListLoader.startForegroundService(appContext, new Intent(appContext, DingerFileSyncForegroundService.class));
      }
    }
    
    public final void stop$qwen_note_saas_release(@NonNull Context context)
    {
      Context appContext = context.getApplicationContext();
      DingerFileSyncForegroundService.requestedContentText = null;
      DingerFileSyncForegroundService.startRequested = false;
      appContext.stopService(new Intent(appContext, DingerFileSyncForegroundService.class));
      // Cancelling the id also removes a notification posted by updateNotification.
      notificationManager(appContext).cancel(10101);
    }
    
    private Companion() {}
  }
}
