/*
 * Maps an error buffer from an unexpected call failure to an InternalException; the buffer is
 * freed first and its contents are never read.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

public final class ErrorHandler implements FfiLifter<InternalException> {
   @NonNull
   public static final ErrorHandler INSTANCE = new ErrorHandler(0);

   public ErrorHandler() {
   }

   @Override
   @NonNull
   public InternalException lift(@NonNull RustBuffer.ByValue error_buf) {
      RustBuffer.Companion.free(error_buf);
      return new InternalException("Unexpected CALL_ERROR");
   }

   public ErrorHandler(int i) {
   }
}
