/*
 * Converts cookie records between Java AcceptedCookie objects and a byte layout in a ByteBuffer.
 * The layout is four strings (name, value, path, domain), two one-byte flags (httpOnly, secure), a
 * sameSite string and an 8-byte expires double. writeRecord emits the fields in that order, read
 * consumes them in the same order, and computeSize adds up the same fields so a buffer can be
 * sized before writing. The lift and lower methods cast their argument and delegate to
 * FfiConverter.DefaultImpls with this converter. The class holds no state, so the shared INSTANCE
 * can serve every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AcceptedCookie;
import unnamed.FfiBooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.LongMath;
import android.annotation.NonNull;

public final class FfiConverterAcceptedCookie implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterAcceptedCookie INSTANCE = new FfiConverterAcceptedCookie();

   public FfiConverterAcceptedCookie() {
   }

   @Override
   public AcceptedCookie lift(RustBuffer.ByValue value) {
      return (AcceptedCookie)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AcceptedCookie)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((AcceptedCookie)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((AcceptedCookie)value);
   }

   @Override
   public AcceptedCookie liftFfi(Object value) {
      return (AcceptedCookie)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public AcceptedCookie liftFromRustBuffer(RustBuffer.ByValue value) {
      return (AcceptedCookie)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Keeps a running total, with each line adding the next field to the sum of the ones before it.
    * For example, strings of 4, 9, 5, 15 and 7 bytes make 40, and the flags and the 8 bytes for
    * expires are added to that. Adding, dropping or reordering a field in writeRecord needs the
    * same change here.
    */
   public long computeSize(@NonNull AcceptedCookie value) {
      long sizeForName = FfiConverterString.INSTANCE.computeSize(value.name);
      long sizeForValue = FfiConverterString.INSTANCE.computeSize(value.value) + sizeForName;
      long sizeForPath = FfiConverterString.INSTANCE.computeSize(value.path) + sizeForValue;
      long sizeForDomain = FfiConverterString.INSTANCE.computeSize(value.domain) + sizeForPath;
      // the two boolean flags
      long sizeForFlags = LongMath.addSizes(BooleanConverter.INSTANCE, sizeForDomain, 2L);
      long sizeForSameSite = FfiConverterString.INSTANCE.computeSize(value.sameSite) + sizeForFlags;
      // expires is an 8-byte double
      return sizeForSameSite + 8L;
   }

   @NonNull
   public AcceptedCookie liftHelper(@NonNull RustBuffer.ByValue value) {
      return (AcceptedCookie)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public AcceptedCookie liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (AcceptedCookie)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull AcceptedCookie value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull AcceptedCookie value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public AcceptedCookie read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the buffer is consumed in field
      // order; this argument list must stay aligned with writeRecord.
      return new AcceptedCookie(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiBooleanReader.read(buf, BooleanConverter.INSTANCE), FfiConverterString.INSTANCE.read(buf), buf.getDouble());
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((AcceptedCookie)value);
   }

   public void writeRecord(@NonNull AcceptedCookie value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.name, buf);
      FfiConverterString.INSTANCE.write(value.value, buf);
      FfiConverterString.INSTANCE.write(value.path, buf);
      FfiConverterString.INSTANCE.write(value.domain, buf);
      // Each flag is one byte: 1 for true and 0 for false.
      buf.put((byte)(value.httpOnly ? 1 : 0));
      buf.put((byte)(value.secure ? 1 : 0));
      FfiConverterString.INSTANCE.write(value.sameSite, buf);
      buf.putDouble(value.expires);
   }

   /**
    * Ignores its int and builds the same stateless converter as the no-argument constructor.
    */
   public FfiConverterAcceptedCookie(int i) {
   }
}
