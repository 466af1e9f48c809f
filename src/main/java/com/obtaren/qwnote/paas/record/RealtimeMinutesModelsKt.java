/*
 * Prepares the local file that realtime audio is written to, under an account-scoped directory.
 * The file name and a positive numeric id are both derived from the file key, so the same key
 * always maps to the same path and id.
 */
package com.obtaren.qwnote.paas.record;

import com.obtaren.qwnote.base.api.AccountStorageScope;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import kotlin.Pair;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nRealtimeMinutesModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RealtimeMinutesModels.kt\ncom/obtaren/qwnote/paas/record/RealtimeMinutesModelsKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,260:1\n1#2:261\n*E\n")
public final class RealtimeMinutesModelsKt {
   @NonNull
   private static final String REALTIME_AUDIO_DIRECTORY = "realtime_audio";

   @Nullable
   public static final Pair<Long, File> prepareRealtimeAudioFile(@NonNull File baseDir, @NonNull String accountId, @NonNull String fileKey, @NonNull String extension) {
      File dir = new File(AccountStorageScope.INSTANCE.directory(baseDir, accountId), REALTIME_AUDIO_DIRECTORY);
      // Returns null when the directory cannot be created or the path exists but is not a
      // directory.
      if (!dir.exists() && !dir.mkdirs() || !dir.isDirectory()) {
         return null;
      } else {
         // Name-based UUID, so it is the same for the same key bytes.
         UUID uuid = UUID.nameUUIDFromBytes(fileKey.getBytes(StandardCharsets.UTF_8));
         // Positive id derived from the file key's name-based UUID, falling back to 1
         Long localId = (uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits()) & Long.MAX_VALUE;
         // Masking with Long.MAX_VALUE clears the sign bit, so the only non-positive result is 0,
         // which falls back to the id 1.
         if (localId <= 0L) {
            localId = null;
         }
         long resolvedId = 1L;
         if (localId != null) {
            resolvedId = localId;
         }

         File file = new File(dir, uuid + "." + extension);
         // Any existing file at the path is deleted so recording starts empty; if the delete
         // fails, the method returns null.
         return file.exists() && !file.delete() ? null : new Pair<>(resolvedId, file);
      }
   }
}
