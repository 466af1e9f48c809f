/*
 * Encodes and decodes a RemoteTaskSnapshot2 record for a RustBuffer as a fixed sequence of
 * fourteen fields. Strings, nested records, lists and optionals go through their own converters,
 * while the two longs, the int and the four booleans are put directly into the ByteBuffer. The
 * stream carries no field tags, so allocationSize, write and read must list the fields in the same
 * order, and moving one field shifts every later one. The Object-typed overrides cast, then
 * forward to the typed methods or the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BufferBooleanReader;
import unnamed.BufferFlagReader;
import unnamed.ChatComposerAttachment;
import unnamed.DesktopRemoteTarget;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.RemoteTaskSnapshot;
import unnamed.RemoteTaskSnapshot2;

public final class FfiConverterMetadata implements FfiConverter {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  @NonNull
  public static final FfiConverterMetadata INSTANCE = new FfiConverterMetadata(0);

  public FfiConverterMetadata() {
  }

  public FfiConverterMetadata(int i) {
  }

  /**
   * Each local is a running total that already includes every earlier field, so sizeForRevision
   * means everything up to and including revision. The fixed-width parts add 8 + 1 + 1 + 8 + 4 + 1
   * + 1 = 24 bytes; if the variable parts sum to 100 bytes, the result is 124.
   */
  public long allocationSize(@NonNull final RemoteTaskSnapshot2 value) {
    FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
    long sizeForEditorId = ffiConverterString.allocationSize(value.editorId);
    long sizeForRevision = sizeForEditorId + 8L;
    long sizeForText = sizeForRevision + ffiConverterString.allocationSize(value.text);
    long sizeForModel = sizeForText + RemoteTaskSnapshotConverter.INSTANCE.allocationSize(value.model);
    long sizeForTarget = sizeForModel + StringRecordConverter.INSTANCE.allocationSize(value.target);
    // These two bytes are editable and canSubmit.
    long sizeForByte = sizeForTarget + 1L + 1L;
    long sizeForAttachmentRevision = sizeForByte + 8L;
    long sizeForAttachments = sizeForAttachmentRevision + ChatComposerAttachmentListConverter.INSTANCE.allocationSize(value.attachments);
    // remainingSelectableAttachments is a fixed 4-byte int
    long sizeForRemainingSelectableAttachments = sizeForAttachments + 4L;
    // These two bytes are canAddAttachments and canSelectTarget.
    long sizeForFlag = sizeForRemainingSelectableAttachments + 1L + 1L;
    return sizeForFlag + FfiConverterTypeDesktopRemoteNewTaskOutcome.INSTANCE.allocationSize(value.outcome) + FfiConverterOptionalValue2.INSTANCE.allocationSize(value.initialPrompt);
  }

  /**
   * The order here defines the layout read expects; the buffer needs allocationSize(value) bytes
   * remaining, otherwise ByteBuffer throws BufferOverflowException after the earlier fields are
   * already written.
   */
  public void write(@NonNull final RemoteTaskSnapshot2 value, @NonNull final ByteBuffer buffer) {
    FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
    ffiConverterString.write(value.editorId, buffer);
    long revision = value.revision;
    buffer.putLong(revision);
    ffiConverterString.write(value.text, buffer);
    RemoteTaskSnapshotConverter.INSTANCE.write(value.model, buffer);
    StringRecordConverter.INSTANCE.write(value.target, buffer);
    // booleans are encoded as a single byte, 1 for true
    buffer.put((byte) (value.editable ? 1 : 0));
    buffer.put((byte) (value.canSubmit ? 1 : 0));
    long attachmentRevision = value.attachmentRevision;
    buffer.putLong(attachmentRevision);
    ChatComposerAttachmentListConverter.INSTANCE.write(value.attachments, buffer);
    // This int sits between the attachment list and the two attachment flags, matching the
    // getInt() position in read.
    buffer.putInt(value.remainingSelectableAttachments);
    buffer.put((byte) (value.canAddAttachments ? 1 : 0));
    buffer.put((byte) (value.canSelectTarget ? 1 : 0));
    FfiConverterTypeDesktopRemoteNewTaskOutcome.INSTANCE.write(value.outcome, buffer);
    FfiConverterOptionalValue2.INSTANCE.write(value.initialPrompt, buffer);
  }

  @Override
  @NonNull
  public RemoteTaskSnapshot2 read(@NonNull final ByteBuffer buffer) {
    // Fields up to attachments are read into locals first. The rest are read inside the
    // constructor call, which keeps the order only because Java evaluates arguments left to right.
    FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
    String editorId = ffiConverterString.read(buffer);
    long revision = buffer.getLong();
    String text = ffiConverterString.read(buffer);
    RemoteTaskSnapshot model = RemoteTaskSnapshotConverter.INSTANCE.read(buffer);
    DesktopRemoteTarget target = StringRecordConverter.INSTANCE.read(buffer);
    BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
    // editable and canSubmit use different boolean helpers, but each must take exactly one byte to
    // stay aligned with write; canSubmit lifts the single byte returned by buffer.get().
    boolean editable = FfiReadBoolean.read(booleanConverter, buffer);
    boolean canSubmit = booleanConverter.liftByte(buffer.get());
    long attachmentRevision = buffer.getLong();
    List<ChatComposerAttachment> attachments = ChatComposerAttachmentListConverter.INSTANCE.read(buffer);
    // Argument positions must match the constructor: getInt() yields
    // remainingSelectableAttachments, and the next two reads give canAddAttachments and
    // canSelectTarget.
    return new RemoteTaskSnapshot2(
        editorId,
        revision,
        text,
        model,
        target,
        editable,
        canSubmit,
        attachmentRevision,
        attachments,
        buffer.getInt(),
        BufferBooleanReader.read(buffer, booleanConverter),
        BufferFlagReader.read(buffer, booleanConverter),
        FfiConverterTypeDesktopRemoteNewTaskOutcome.INSTANCE.read(buffer),
        FfiConverterOptionalValue2.INSTANCE.read(buffer)
    );
  }

  @NonNull
  public RemoteTaskSnapshot2 liftValue(@NonNull final RustBuffer.ByValue buffer) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RemoteTaskSnapshot2 liftBuffer(@NonNull final RustBuffer.ByValue buffer) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull final RemoteTaskSnapshot2 value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull final RemoteTaskSnapshot2 value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  /**
   * The cast means an argument that is not a RemoteTaskSnapshot2 throws ClassCastException.
   */
  @Override
  public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteTaskSnapshot2) value);
  }

  @Override
  public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
    return (RemoteTaskSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public Object liftFfi(final Object value) {
    return (RemoteTaskSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object lift(final RustBuffer.ByValue rbuf) {
    return (RemoteTaskSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public void write(final Object value, final ByteBuffer buf) {
    write((RemoteTaskSnapshot2) value, buf);
  }

  @Override
  public long allocationSize(final Object value) {
    return allocationSize((RemoteTaskSnapshot2) value);
  }

  @Override
  public RustBuffer.ByValue lower(final Object value) {
    return lowerToRustBuffer((RemoteTaskSnapshot2) value);
  }
}
