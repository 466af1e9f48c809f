/*
 * Reads and writes a ChatArtifactPage that may be null, framing it with a presence byte: 0 stands
 * for null, and 1 comes before the page's own encoding from FfiConverterTypeChatArtifactPage.
 * Size, read and write all follow the same one-byte prefix. The Object-typed overrides cast and
 * forward to the typed methods. One INSTANCE is created in the static initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatArtifactPage;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalNode implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalNode INSTANCE;

   public FfiConverterOptionalNode() {}

   @Override
   public Object liftValue(RustBuffer.ByValue value) {
      return (ChatArtifactPage)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactPage)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      write((ChatArtifactPage)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatArtifactPage)value);
   }

   @Override
   public ChatArtifactPage lift(Object value) {
      return (ChatArtifactPage)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return (ChatArtifactPage)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // One presence byte, followed by the page itself when present.
   public long computeSize(@Nullable ChatArtifactPage page) {
      // The inner size comes from the page itself rather than a fixed width; a page the inner
      // converter sizes at 20 bytes gives 21 here.
      long size = page == null ? 1L : FfiConverterTypeChatArtifactPage.INSTANCE.computeSize(page) + 1L;
      return size;
   }

   @Nullable
   public ChatArtifactPage lift(@NonNull RustBuffer.ByValue value) {
      return (ChatArtifactPage)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ChatArtifactPage liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatArtifactPage)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@Nullable ChatArtifactPage page) {
      // Forwards to the Object overload, which casts and calls DefaultImpls just as
      // lowerToRustBuffer does.
      return lowerIntoRustBuffer(page);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatArtifactPage page) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, page);
   }

   @Override
   @Nullable
   public ChatArtifactPage read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // Any nonzero presence byte counts as present, and the byte is consumed either way, so the
      // page read begins at the next position.
      return buffer.get() == 0 ? null : FfiConverterTypeChatArtifactPage.INSTANCE.read(buffer);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatArtifactPage)value);
   }

   public void write(@Nullable ChatArtifactPage page, @NonNull ByteBuffer buffer) {
      buffer.getClass();
      if (page == null) {
         buffer.put((byte)0);
      } else {
         // The 1 must be written before the page bytes so that read sees the marker first.
         buffer.put((byte)1);
         FfiConverterTypeChatArtifactPage.INSTANCE.write(page, buffer);
      }

   }

   /**
    * Used by the static initializer to create INSTANCE.
    */
   public FfiConverterOptionalNode(int marker) {}

   static {
      FfiConverterOptionalNode instance = new FfiConverterOptionalNode(0);
      INSTANCE = instance;
   }
}
