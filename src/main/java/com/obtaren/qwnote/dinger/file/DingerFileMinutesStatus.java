/*
 * Named integer codes for a file's minutes status. The value 1 has no constant here.
 */
package com.obtaren.qwnote.dinger.file;

import android.annotation.NonNull;

public final class DingerFileMinutesStatus {
   @NonNull
   public static final DingerFileMinutesStatus INSTANCE = new DingerFileMinutesStatus();
   public static final int UNKNOWN = -1;
   public static final int NONE = 0;
   public static final int DONE = 2;
   public static final int ERROR = 3;
   public static final int GENERATING = 4;
   public static final int FILE_UPLOADING = 5;

   private DingerFileMinutesStatus() {
   }
}
