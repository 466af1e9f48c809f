/*
 * Maps cloud file records to the managed minutes-file model and reads sync metadata out of stored
 * DTO JSON. cloudSyncFileVersion parses an entry's fileDTO text, toFileDtoJson serialises a
 * FileDTO with fastjson, and toManagedFile converts a DingerCloudMinutesFile into a
 * DingerManagedMinutesFile. The public constants name attribute keys.
 */
package com.obtaren.qwnote.dinger.file;

import com.alibaba.fastjson.JSON;
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile;
import com.obtaren.qwnote.dinger.DingerManagedMinutesFileUploadStatus;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public final class DingerCloudMinutesFileKt {
   @NonNull
   public static final String ATTRIBUTE_FID = "fid";
   @NonNull
   public static final String ATTRIBUTE_INCOGNITO_STATUS = "incognitoStatus";
   @NonNull
   public static final String ATTRIBUTE_ENCRYPTED = "isEncrypted";
   @NonNull
   private static final String LEGACY_CLOUD_SYNC_FILE_VERSION = "cloudSyncFileVersion";
   @NonNull
   private static final String FILE_DTO_UPDATE_TIME = "updateTime";
   private static final long MILLISECONDS_PER_SECOND = 1000L;

   /**
    * Returns 0 for a blank or unparsable DTO. Otherwise it returns updateTime, or
    * cloudSyncFileVersion when updateTime is absent, or 0 when both are missing; for example
    * {"cloudSyncFileVersion":7} yields 7.
    */
   public static final long cloudSyncFileVersion(@NonNull DingerFileEntry entry) {
      if (StringsKt.isBlank(entry.getFileDTO())) {
         return 0L;
      } else {
         try {
            JSONObject json = new JSONObject(entry.getFileDTO());
            // Prefer the update time, falling back to the legacy version field.
            return json.optLong("updateTime", json.optLong("cloudSyncFileVersion", 0L));
         } catch (JSONException e) {
            return 0L;
         }
      }
   }

   @NonNull
   public static final String toFileDtoJson(@NonNull FileDTO dto) {
      String json = JSON.toJSONString(dto);
      return json;
   }

   @NonNull
   public static final DingerManagedMinutesFile toManagedFile(@NonNull DingerCloudMinutesFile file) {
      long fid = file.getFid();
      String deviceId = file.getDeviceId();
      String fileId = file.getFileId();
      String fileName = file.getFileName();
      long fileSize = file.getFileSize();
      long startTime = file.getCreateTime();
      long duration = file.getDurationMs();
      String taskId = file.getGroupId();
      String resultId = file.getMinutesId();
      String shareLink = file.getMinutesUrl();
      int minutesStatus = file.getMinutesStatus();
      int state = file.getState();
      // The isEncrypted attribute is parsed strictly and is case-sensitive, so only "true" or
      // "false" count. Any other text, such as "1" or "TRUE", leaves encrypt false.
      boolean encrypt = false;
      String attributeValue = file.getAttributes().get("isEncrypted");
      if (attributeValue != null) {
         Boolean parsed = StringsKt.toBooleanStrictOrNull(attributeValue);
         if (parsed != null) {
            encrypt = parsed;
         }
      }

      DingerManagedMinutesFileUploadStatus uploadStatus;
      // A non-blank dentry UUID is the only sign of a finished upload here, so this mapping never
      // reports UPLOADING or FAILED.
      if (!StringsKt.isBlank(file.getDentryUuid())) {
         uploadStatus = DingerManagedMinutesFileUploadStatus.COMPLETED;
      } else {
         uploadStatus = DingerManagedMinutesFileUploadStatus.PENDING;
      }

      // Arguments follow the same order as DingerFileEntryKt.toManagedFile. The path, doa path,
      // name-updated and template slots are empty, and the merged and clipped flags are false. The
      // comparison state == 3 fills the slot that mapper feeds from getInRecycleBin.
      return new DingerManagedMinutesFile(fid, deviceId, fileId, fileName, "", "", fileSize, startTime, duration, taskId, resultId, shareLink, minutesStatus, false, state == 3, false, file.getIncognitoStatus(), file.getAccountType(), file.getAccountId(), file.getKeywords(), file.getSource(), encrypt, false, false, false, "", file.getLocation(), "", uploadStatus);
   }
}
