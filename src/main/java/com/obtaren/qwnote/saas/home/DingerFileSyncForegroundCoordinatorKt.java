/*
 * Turns a file-sync state into the text for the sync notice: a string resource plus its format
 * arguments, and a readable device name for the non-Wi-Fi form. resolveDingerFileSyncDeviceName
 * finds the bound device that matches the session and picks its alias or a model name.
 * dingerFileSyncProgressContent fills the chosen resource with that name and the file counts.
 * activeDingerFileSyncForegroundContent produces that content only while a sync is running.
 */
package com.obtaren.qwnote.saas.home;

import android.content.Context;

import com.obtaren.qwnote.dinger.BoundDevice;
import com.obtaren.qwnote.dinger.Dinger;
import com.obtaren.qwnote.dinger.DingerDeviceType;
import com.obtaren.qwnote.dinger.DingerFileSyncState;
import com.obtaren.qwnote.dinger.DingerFileTransferMode;
import com.obtaren.qwnote.dinger.DingerSession;
import com.obtaren.qwnote.saas.R;

import java.util.List;

import kotlin.collections.EmptyList;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nDingerFileSyncForegroundCoordinator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerFileSyncForegroundCoordinator.kt\ncom/obtaren/qwnote/saas/home/DingerFileSyncForegroundCoordinatorKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,271:1\n1#2:272\n*E\n")
public final class DingerFileSyncForegroundCoordinatorKt
{
  @Nullable
  public static final DingerFileSyncForegroundContent activeDingerFileSyncForegroundContent(@NonNull DingerFileSyncState state, @NonNull String deviceName)
  {
    // Returns null when no sync is running, so a caller can treat null as nothing to show.
    if (state.isSyncing()) {
      return dingerFileSyncProgressContent(state, deviceName);
    }
    return null;
  }
  
  @NonNull
  public static final DingerFileSyncForegroundContent dingerFileSyncProgressContent(@NonNull DingerFileSyncState state, @NonNull String deviceName)
  {
    // Wi-Fi transfers leave the device name out. For fileIndex 3 of totalCount 10 the Wi-Fi
    // arguments are [3, 10], and other modes give [deviceName, 3, 10]; the order must match each
    // resource's placeholders.
    if (state.getTransferMode() == DingerFileTransferMode.WIFI) {
      return new DingerFileSyncForegroundContent(R.string.qwennote_home_wifi_file_transfer_progress, kotlin.collections.CollectionsKt.listOf(new Integer[] { Integer.valueOf(state.getFileIndex()), Integer.valueOf(state.getTotalCount()) }));
    }
    return new DingerFileSyncForegroundContent(R.string.qwennote_home_file_transfer_progress, kotlin.collections.CollectionsKt.listOf(new Object[] { deviceName, Integer.valueOf(state.getFileIndex()), Integer.valueOf(state.getTotalCount()) }));
  }
  
  @NonNull
  public static final String resolveDingerFileSyncDeviceName(@NonNull Context context, @Nullable Dinger dinger, @Nullable DingerSession session)
  {
    BoundDevice device;
    // With no session there is nothing to match, so the device stays null and the name falls back
    // to a model name below.
    if (session == null)
    {
      device = null;
    }
    else
    {
      String deviceId = session.getDeviceId();
      String sn = session.getSn();
      List<BoundDevice> boundDevices;
      if (dinger != null) {
        boundDevices = dinger.getBoundDevicesSync();
      } else {
        boundDevices = null;
      }
      // A null dinger or a null device list is replaced by an empty list, so the lookup always
      // receives a non-null list.
      device = MinutesHomeFileTransferViewKt.findBoundDeviceForSession(deviceId, sn, boundDevices == null ? EmptyList.INSTANCE : boundDevices);
    }
    // A non-blank alias wins over the model name
    if (device != null)
    {
      String alias = device.getAlias();
      if (alias != null)
      {
        // A blank alias such as "  " counts as absent and falls through to the model name.
        if (kotlin.text.StringsKt.isBlank(alias)) {
          alias = null;
        }
        if (alias != null) {
          return alias;
        }
      }
    }
    DingerDeviceType type;
    if (device != null) {
      type = device.getType();
    } else {
      type = null;
    }
    int nameResource;
    // When no device matched, or it has no type, the A1 name is used.
    if (type == null)
    {
      nameResource = R.string.qwennote_home_device_name_a1;
    }
    else
    {
      switch (type)
      {
        // All of these types share the A1 name; only the lite and pro models get their own.
        case A1:
        case A1_4G_V1:
        case A1_4G_V2:
        case CLEER:
        case OTHER:
        case ALL:
          nameResource = R.string.qwennote_home_device_name_a1;
          break;
        case A1_LITE:
          nameResource = R.string.qwennote_home_device_name_a1_lite;
          break;
        case A1_PRO:
          nameResource = R.string.qwennote_home_device_name_a1_pro;
          break;
        default:
          Unreachable.fail();
          return null;
      }
    }
    return context.getString(nameResource);
  }
}
