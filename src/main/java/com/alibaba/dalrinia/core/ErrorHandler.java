package com.alibaba.dalrinia.core;

import unnamed.NonNull3;

public final class ErrorHandler implements FfiLifter<InternalException> {
   @NonNull3
   public static final ErrorHandler INSTANCE = new ErrorHandler(0);

   public ErrorHandler() {
   }

   @Override
   @NonNull3
   public InternalException lift(@NonNull3 RustBuffer.ByValue error_buf) {
      // The buffer is freed without being read, so every error lifts to the same generic
      // exception.
      RustBuffer.Companion.free(error_buf);
      return new InternalException("Unexpected CALL_ERROR");
   }

   public ErrorHandler(int i) {
   }
}
