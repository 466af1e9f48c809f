/*
 * Serializes WorkspaceAvatar records as an initial string followed by a theme, each through its
 * own converter. writeValue and read handle the two fields in that order. computeSize gives
 * allocationSize the byte count for the same layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WorkspaceAvatar;

public final class RecordPairConverter2 implements FfiConverter {
   @NonNull
   public static final RecordPairConverter2 INSTANCE = new RecordPairConverter2(0);

   public RecordPairConverter2() {
   }

   @Override
   public WorkspaceAvatar lift(RustBuffer.ByValue value) {
      return (WorkspaceAvatar)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceAvatar)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeValue((WorkspaceAvatar)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Reports computeSize for a WorkspaceAvatar passed as Object; a value of any other type
      // fails the cast with ClassCastException.
      return this.computeSize((WorkspaceAvatar)value);
   }

   @Override
   public Object liftFfi(Object value) {
      return this.lift((RustBuffer.ByValue)value);
   }

   @Override
   public WorkspaceAvatar liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WorkspaceAvatar)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   public long computeSize(@NonNull WorkspaceAvatar avatar) {
      // The string converter supplies the size of initial, which depends on its content.
      long size = FfiConverterString.INSTANCE.computeSize(avatar.initial);
      // The theme always takes a fixed 4 bytes.
      FfiConverterTypeWorkspaceAvatarTheme.INSTANCE.allocationSize(avatar.theme);
      // computeSize therefore returns the string size plus 4; for example, a string sized at 9
      // bytes gives 13.
      size += 4L;
      return size;
   }

   @NonNull
   public WorkspaceAvatar liftDirect(@NonNull RustBuffer.ByValue value) {
      return (WorkspaceAvatar)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @NonNull
   public WorkspaceAvatar liftChecked(@NonNull RustBuffer.ByValue value) {
      return (WorkspaceAvatar)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull WorkspaceAvatar avatar) {
      return this.lowerToRustBuffer(avatar);
   }

   @NonNull
   public RustBuffer.ByValue lowerChecked(@NonNull WorkspaceAvatar avatar) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, avatar);
   }

   @Override
   @NonNull
   public WorkspaceAvatar read(@NonNull ByteBuffer buffer) {
      // Argument order fixes the read order, initial first and then theme, mirroring writeValue.
      return new WorkspaceAvatar(FfiConverterString.INSTANCE.read(buffer), FfiConverterTypeWorkspaceAvatarTheme.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WorkspaceAvatar)value);
   }

   public void writeValue(@NonNull WorkspaceAvatar avatar, @NonNull ByteBuffer buffer) {
      FfiConverterString.INSTANCE.write(avatar.initial, buffer);
      // The theme must follow initial, because read expects the string bytes first.
      FfiConverterTypeWorkspaceAvatarTheme.INSTANCE.write(avatar.theme, buffer);
   }

   public RecordPairConverter2(int i) {
   }

}
