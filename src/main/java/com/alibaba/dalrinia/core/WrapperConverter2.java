/*
 * Serializes a DesktopRemoteFileDownload by passing its file field to HandleSessionConverter in
 * both directions. read builds the download with the no-argument constructor and then assigns the
 * file. write passes value.file to that same converter. allocationSize reports a fixed 8 bytes,
 * and FfiConverter.DefaultImpls uses that size when lifting and lowering through a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DataStream;
import android.annotation.NonNull;

public final class WrapperConverter2 implements FfiConverterRustBuffer<DesktopRemoteFileDownload> {
   @NonNull
   public static final WrapperConverter2 INSTANCE = new WrapperConverter2(0);

   public WrapperConverter2() {
   }

   public WrapperConverter2(int marker) {
   }

   @Override
   public DesktopRemoteFileDownload lift(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteFileDownload)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public RustBuffer.ByValue lowerToRustBuffer(DesktopRemoteFileDownload value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public long allocationSize(DesktopRemoteFileDownload value) {
      // calculateSize runs for its null check and handle call; allocationSize returns its own
      // fixed 8.
      calculateSize(value);
      return 8L;
   }

   @Override
   public DesktopRemoteFileDownload liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteFileDownload)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long calculateSize(@NonNull DesktopRemoteFileDownload value) {
      value.getClass();
      // The value from sizeOfHandle is not used; the size stays 8 bytes whatever the file holds.
      HandleSessionConverter.INSTANCE.sizeOfHandle(value.file);
      return 8L;
   }

   @NonNull
   public DesktopRemoteFileDownload liftWrapperFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteFileDownload)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteFileDownload liftWrapperAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteFileDownload)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerWrapperToBuffer(@NonNull DesktopRemoteFileDownload value) {
      // Gives the same result as lowerWrapperToRustBuffer, reached through lowerToRustBuffer.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerWrapperToRustBuffer(@NonNull DesktopRemoteFileDownload value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteFileDownload read(@NonNull ByteBuffer buf) {
      buf.getClass();
      DataStream file = HandleSessionConverter.INSTANCE.read(buf);
      DesktopRemoteFileDownload download = new DesktopRemoteFileDownload();
      // file is set after construction, so the object is complete only once this assignment runs.
      download.file = file;
      return download;
   }

   @Override
   public RustBuffer.ByValue lower(DesktopRemoteFileDownload value) {
      return lowerToRustBuffer(value);
   }

   @Override
   public void write(@NonNull DesktopRemoteFileDownload value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Only file is written, mirroring read, which reads only file.
      HandleSessionConverter.INSTANCE.write(value.file, buf);
   }
}
