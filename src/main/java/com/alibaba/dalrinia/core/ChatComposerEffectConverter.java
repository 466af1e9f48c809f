/*
 * Serializes a ChatComposerEffect record for the Rust FFI as three fields in a fixed order: the
 * sequence string, the commandId string, then kind through ChatComposerEffectThirdConverter.
 * allocationSize, write and read walk the fields in that same order. The total size is the sum of
 * the three field converters' sizes, so adding or reordering a field means changing all three
 * methods together. lift and lower hand this converter to the FfiConverter.DefaultImpls helpers,
 * and the Object-typed overrides cast, then forward to the typed versions.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerEffect;
import android.annotation.NonNull;

public final class ChatComposerEffectConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatComposerEffectConverter INSTANCE = new ChatComposerEffectConverter(0);

   public ChatComposerEffectConverter() {
   }

   @Override
   public ChatComposerEffect lift(RustBuffer.ByValue value) {
      return (ChatComposerEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerEffect) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatComposerEffect) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // Unlike the enum converters, the size here varies with the record's contents, so the typed
      // result is returned rather than a constant.
      return allocationSize((ChatComposerEffect) o);
   }

   @Override
   public ChatComposerEffect lift(Object o) {
      return (ChatComposerEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatComposerEffect liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatComposerEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatComposerEffect effect) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long size = strings.allocationSize(effect.sequence);
      long total = strings.allocationSize(effect.commandId) + size;
      // Nothing is fixed-width here: the two string sizes plus whatever the kind converter reports
      // make up the total, so longer strings give a larger buffer.
      return ChatComposerEffectThirdConverter.INSTANCE.allocationSize(effect.kind) + total;
   }

   @NonNull
   public ChatComposerEffect liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerEffect liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatComposerEffect effect) {
      return lowerIntoRustBuffer(effect);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatComposerEffect effect) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, effect);
   }

   @Override
   @NonNull
   public ChatComposerEffect read(@NonNull ByteBuffer buffer) {
      FfiConverterString strings;
      // Java evaluates arguments left to right, so the first string read becomes the first
      // constructor argument, the second string becomes the next, and kind is read last, mirroring
      // write. The strings local is assigned inside the first argument and reused by the second.
      return new ChatComposerEffect((strings = FfiConverterString.INSTANCE).read(buffer), strings.read(buffer), ChatComposerEffectThirdConverter.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatComposerEffect) o);
   }

   public void write(@NonNull ChatComposerEffect effect, @NonNull ByteBuffer buffer) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(effect.sequence, buffer);
      strings.write(effect.commandId, buffer);
      // kind must follow both strings, because read consumes the buffer in exactly this order and
      // would misread every field otherwise.
      ChatComposerEffectThirdConverter.INSTANCE.write(effect.kind, buffer);
   }

   public ChatComposerEffectConverter(int i) {
   }
}
