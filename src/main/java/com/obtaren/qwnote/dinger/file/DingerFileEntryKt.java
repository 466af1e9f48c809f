/*
 * Maps a DingerFileEntry, including its stored fileDTO JSON, into a DingerManagedMinutesFile.
 * fileDTOObject parses that JSON on each call and returns null for blank or malformed text. Every
 * downstream lookup then treats the DTO as absent: source becomes -1, keywords an empty list,
 * location null and attribute flags false. Upload status is derived from the entry's numeric
 * upload and minutes status and from whether its file id and dentry UUID are set.
 */
package com.obtaren.qwnote.dinger.file;

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile;
import com.obtaren.qwnote.dinger.DingerManagedMinutesFileUploadStatus;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public final class DingerFileEntryKt {
   /**
    * Returns -1 when the DTO is blank or malformed, or when it lacks a source that converts to an
    * int.
    */
   public static final int dtoSource(@NonNull DingerFileEntry entry) {
      JSONObject dto = fileDTOObject(entry);
      return dto != null ? dto.optInt("source", -1) : -1;
   }

   /**
    * Catching JSONException makes corrupt DTO text read the same as no DTO.
    */
   private static final JSONObject fileDTOObject(DingerFileEntry entry) {
      try {
         String dtoJson = entry.getFileDTO();
         if (StringsKt.isBlank(dtoJson)) {
            dtoJson = null;
         }

         if (dtoJson != null) {
            return new JSONObject(dtoJson);
         }
      } catch (JSONException e) {
      }

      return null;
   }

   /**
    * Accepts "true" in any case, or "1". A null object gives false, and so does a missing key,
    * because optString returns an empty string for it.
    */
   private static final boolean isTrue(JSONObject json, String key) {
      String value = json != null ? json.optString(key) : null;
      if (value == null) {
         value = "";
      }

      return kotlin.text.StringsKt.equals(value, "true", true) || value.equals("1");
   }

   @NonNull
   public static final DingerManagedMinutesFile toManagedFile(@NonNull DingerFileEntry entry) {
      JSONObject dto = fileDTOObject(entry);
      JSONObject attributes = dto != null ? dto.optJSONObject("attributes") : null;
      JSONObject locationJson;
      DingerFileLocation location;
      // Location is built only when the DTO has a location object. optString turns missing
      // subfields into empty strings, so requireNonNull does not throw here.
      if (dto != null && (locationJson = dto.optJSONObject("location")) != null) {
         location = new DingerFileLocation(
            Objects.requireNonNull(locationJson.optString("title")),
            Objects.requireNonNull(locationJson.optString("desc")),
            Objects.requireNonNull(locationJson.optString("longitude")),
            Objects.requireNonNull(locationJson.optString("latitude"))
         );
      } else {
         location = null;
      }

      JSONArray keywordArray;
      List parsedKeywords;
      // Blank keywords are dropped. A DTO without a keywords array yields an empty list rather
      // than null.
      if (dto != null && (keywordArray = dto.optJSONArray("keywords")) != null) {
         List builder = new ListBuilder<>();
         for (int i = 0, count = keywordArray.length(); i < count; ++i) {
            String keyword = keywordArray.optString(i);
            if (StringsKt.isBlank(keyword)) {
               keyword = null;
            }

            if (keyword != null) {
               builder.add(keyword);
            }
         }
         parsedKeywords = kotlin.collections.CollectionsKt.toList(builder);
      } else {
         parsedKeywords = null;
      }

      List keywords = parsedKeywords == null ? EmptyList.INSTANCE : parsedKeywords;

      DingerManagedMinutesFileUploadStatus uploadStatus;
      // Upload status 2, or having both a file id and a dentry UUID, means COMPLETED. Otherwise
      // status 3 is FAILED, status 1 or minutes status 5 is UPLOADING, and anything else is
      // PENDING. For example, upload status 3 with minutes status 5 gives FAILED, because 3 is
      // checked first.
      if (entry.getUploadStatus() != 2 && (StringsKt.isBlank(entry.getFileId()) || StringsKt.isBlank(entry.getDentryUuid()))) {
         if (entry.getUploadStatus() == 3) {
            uploadStatus = DingerManagedMinutesFileUploadStatus.FAILED;
         } else if (entry.getUploadStatus() != 1 && entry.getMinutesStatus() != 5) {
            uploadStatus = DingerManagedMinutesFileUploadStatus.PENDING;
         } else {
            uploadStatus = DingerManagedMinutesFileUploadStatus.UPLOADING;
         }
      } else {
         uploadStatus = DingerManagedMinutesFileUploadStatus.COMPLETED;
      }

      // optString already returns an empty string for a missing key, so these null checks only
      // cover a missing attributes object.
      String nameUpdated = attributes != null ? attributes.optString("nameUpdated") : null;
      String minutesTemplateId = attributes != null ? attributes.optString("openapi.minutesTemplateId") : null;
      // needRedDot 0 maps to true, and belongingDeviceUnbind and isEncrypt count only when exactly
      // 1. The source slot repeats dtoSource's -1 default.
      return new DingerManagedMinutesFile(
         entry.getFid(), entry.getDeviceId(), entry.getFileId(), entry.getFileName(), entry.getFilePath(), entry.getDoaPath(), entry.getFileSize(), entry.getCreateTime(), entry.getDurationMs(), entry.getGroupId(), entry.getMinutesId(), entry.getMobileMinutesUrl(), entry.getMinutesStatus(),
         entry.getNeedRedDot() == 0, entry.getInRecycleBin(), entry.getBelongingDeviceUnbind() == 1, entry.isIncognito(), entry.getAccountType(), entry.getAccountId(), keywords, dto != null ? dto.optInt("source", -1) : -1, entry.isEncrypt() == 1, isTrue(attributes, "isMergedFile"), isTrue(attributes, "isClippedFile"), isTrue(attributes, "isSmartClipped"),
         nameUpdated == null ? "" : nameUpdated,
         location,
         minutesTemplateId == null ? "" : minutesTemplateId,
         uploadStatus
      );
   }
}
