/*
 * Serialises an AutomaticDiagnosticsPlatformFacts record as a fixed field sequence. It writes four
 * strings (appVersion, build, systemName, systemVersion), then the environment via
 * NetworkEnvironmentConverter, then the timeZone string, and last a 2-byte utcOffsetMinutes short.
 * read, write and allocationSize all walk the fields in this same order, and the lift and lower
 * entry points go through FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AutomaticDiagnosticsPlatformFacts;
import android.annotation.NonNull;

public final class NetworkConfigConverter implements FfiConverter {

   @NonNull
   public static final NetworkConfigConverter INSTANCE = new NetworkConfigConverter(0);


   public NetworkConfigConverter() {
   }

   @Override
   public AutomaticDiagnosticsPlatformFacts lift(Object value) {
      return (AutomaticDiagnosticsPlatformFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AutomaticDiagnosticsPlatformFacts) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((AutomaticDiagnosticsPlatformFacts) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((AutomaticDiagnosticsPlatformFacts) value);
   }

   @Override
   public AutomaticDiagnosticsPlatformFacts liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (AutomaticDiagnosticsPlatformFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * The total is the sum of the five string sizes plus fixed widths for the environment and the
    * short. If each string encodes to 10 bytes, the total is 5 × 10 + 4 + 2 = 56.
    */
   public long allocationSize(@NonNull AutomaticDiagnosticsPlatformFacts value) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long size = strings.computeSize(value.appVersion);
      size = strings.computeSize(value.build) + size;
      size = strings.computeSize(value.systemName) + size;
      size = strings.computeSize(value.systemVersion) + size;
      NetworkEnvironmentConverter.INSTANCE.sizeOf(value.environment);
      // 4 bytes for the environment tag, 2 for the offset short
      size = strings.computeSize(value.timeZone) + (size + 4L);
      return size + 2L;
   }

   @NonNull
   public AutomaticDiagnosticsPlatformFacts liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (AutomaticDiagnosticsPlatformFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public AutomaticDiagnosticsPlatformFacts liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (AutomaticDiagnosticsPlatformFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull AutomaticDiagnosticsPlatformFacts value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull AutomaticDiagnosticsPlatformFacts value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   

   @Override
   @NonNull
   public AutomaticDiagnosticsPlatformFacts read(@NonNull ByteBuffer buf) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Reads follow write's order exactly. Moving or dropping one step shifts the position of
      // every later field, so all following values decode wrongly.
      String appVersion = strings.read(buf);
      String build = strings.read(buf);
      String systemName = strings.read(buf);
      String systemVersion = strings.read(buf);
      NetworkEnvironment environment = NetworkEnvironmentConverter.INSTANCE.read(buf);
      String timeZone = strings.read(buf);
      // The offset is the last 2 bytes of the record; the buffer is left just past it for whatever
      // value follows.
      short utcOffsetMinutes = buf.getShort();
      return new AutomaticDiagnosticsPlatformFacts(appVersion, build, systemName, systemVersion, environment, timeZone, utcOffsetMinutes);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((AutomaticDiagnosticsPlatformFacts) value);
   }

   @Override
   public AutomaticDiagnosticsPlatformFacts liftFfi(RustBuffer.ByValue rbuf) {
      return (AutomaticDiagnosticsPlatformFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Emits the fields in the order read expects. A new field must be added at the same position
    * here, in read and in allocationSize.
    */
   public void write(@NonNull AutomaticDiagnosticsPlatformFacts value, @NonNull ByteBuffer buf) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(value.appVersion, buf);
      strings.write(value.build, buf);
      strings.write(value.systemName, buf);
      strings.write(value.systemVersion, buf);
      NetworkEnvironmentConverter.INSTANCE.writeTo(value.environment, buf);
      strings.write(value.timeZone, buf);
      buf.putShort(value.utcOffsetMinutes);
   }

   public NetworkConfigConverter(int i) {
   }

}
