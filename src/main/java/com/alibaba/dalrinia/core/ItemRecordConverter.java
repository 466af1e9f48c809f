/*
 * Converts SkillUseMergedDraft values between Java objects and the positional layout of an FFI
 * buffer. read and write mirror each other field by field, and allocationSize reports how many
 * bytes write will use. The lift and lower overloads hand this converter to
 * FfiConverter.DefaultImpls, so those three methods alone define the buffer form.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SkillUseMergedDraft;

/**
 * Serializes SkillUseMergedDraft as its text, via FfiConverterString, followed by the caret offset
 * as a 4-byte int.
 */
public final class ItemRecordConverter
  implements FfiConverter
{
  /**
   * Shared stateless instance, built through the int constructor.
   */
  @NonNull
  public static final ItemRecordConverter INSTANCE = new ItemRecordConverter(0);

  public ItemRecordConverter()
  {
  }

  /**
   * All lift variants make the same DefaultImpls call and differ only in parameter type and cast.
   */
  @Override
  public SkillUseMergedDraft lift(RustBuffer.ByValue value)
  {
    return (SkillUseMergedDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public SkillUseMergedDraft liftFfi(Object value)
  {
    return (SkillUseMergedDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public SkillUseMergedDraft liftFromRustBuffer(RustBuffer.ByValue value)
  {
    return (SkillUseMergedDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public SkillUseMergedDraft liftValue(@NonNull RustBuffer.ByValue byValue)
  {
    return (SkillUseMergedDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillUseMergedDraft) value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SkillUseMergedDraft value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public SkillUseMergedDraft liftFromBuffer(@NonNull RustBuffer.ByValue byValue)
  {
    return (SkillUseMergedDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lower(Object skillUseMergedDraft)
  {
    return lowerToRustBuffer((SkillUseMergedDraft) skillUseMergedDraft);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull SkillUseMergedDraft value)
  {
    return lowerToRustBuffer(value);
  }


  @Override
  @NonNull
  public SkillUseMergedDraft read(@NonNull ByteBuffer buf)
  {
    buf.getClass();
    // The text comes first, so the offset is read only after FfiConverterString has consumed the
    // text's bytes. Swapping these two reads would misplace both fields.
    String text = FfiConverterString.INSTANCE.read(buf);
    // The offset is a signed int with no range check here, so a negative value or one past the
    // text's end reaches SkillUseMergedDraft unchanged.
    int caretUtf16Offset = buf.getInt();
    return new SkillUseMergedDraft(text, caretUtf16Offset);
  }

  @Override
  public long allocationSize(Object skillUseMergedDraft)
  {
    return allocationSize((SkillUseMergedDraft) skillUseMergedDraft);
  }

  public long allocationSize(@NonNull SkillUseMergedDraft value)
  {
    value.getClass();
    // For example, text that FfiConverterString sizes at 9 bytes gives 9 + 4 = 13.
    long textSize = FfiConverterString.INSTANCE.computeSize(value.text);
    // the caret offset is a 4-byte int
    return textSize + 4L;
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((SkillUseMergedDraft) value, buf);
  }

  /**
   * Writes the fields in the order read expects; the buffer needs at least allocationSize(value)
   * bytes left for putInt not to overflow.
   */
  public void write(@NonNull SkillUseMergedDraft value, @NonNull ByteBuffer buf)
  {
    value.getClass();
    buf.getClass();
    FfiConverterString.INSTANCE.write(value.text, buf);
    buf.putInt(value.caretUtf16Offset);
  }

  /**
   * Constructor behind INSTANCE; the int argument is not used.
   */
  public ItemRecordConverter(int i)
  {
  }
}
