/*
 * Converts WebsitePermission records to and from the byte layout used across the Rust FFI
 * boundary, through the single INSTANCE. The Object-typed interface methods cast their argument
 * and forward either to the typed read, write and allocationSize here or to the
 * FfiConverter.DefaultImpls lift and lower helpers. read and write walk sixteen fields in one
 * fixed order, each handled by a per-type converter or a raw ByteBuffer call. allocationSize sums
 * the same fields so a buffer can be sized before writing, and any change to order or encoding
 * must be made in all three together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import unnamed.WebsitePermission;
import unnamed.WebsitePublicationMember;
import android.annotation.NonNull;

/**
 * Reads and writes {@link WebsitePermission} records in the Rust buffer format.
 */
public final class WebsitePermissionConverter implements FfiConverter {
   /**
    * The class keeps no fields, so this one shared instance serves every caller.
    */
   @NonNull
   public static final WebsitePermissionConverter INSTANCE = new WebsitePermissionConverter(0);

   public WebsitePermissionConverter() {
   }

   @Override
   public WebsitePermission lift(RustBuffer.ByValue value) {
      return (WebsitePermission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePermission)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // Bridge for the untyped interface: a value of any other type fails the cast with
      // ClassCastException.
      write((WebsitePermission)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((WebsitePermission)value);
   }

   @Override
   public Object liftFfiValue(Object value) {
      return (WebsitePermission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public WebsitePermission liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsitePermission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull WebsitePermission value) {
      // Throws NullPointerException for a null record before any size is summed.
      value.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long size = strings.allocationSize(value.ownerId);
      size = strings.allocationSize(value.siteId) + size;
      // expiresAt is stored as a plain 8-byte long
      size = strings.allocationSize(value.organizationName) + (size + 8L);
      // enum values take a fixed 4 bytes
      DesktopWebsitePermissionPhaseConverter.INSTANCE.allocationSize(value.phase);
      // The + 4 belongs to the phase enum sized on the line above; the access-mode list is then
      // sized by its own converter.
      size = FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.allocationSize(value.accessModes) + (size + 4L);
      WebsiteAccessModeConverter.INSTANCE.allocationSize(value.accessMode);
      // The + 4 is the mode enum. message is sized by StringConverter, the same converter that read
      // and write use for it.
      size = StringConverter.INSTANCE.allocationSize(value.memberQuery) + (size + 4L);
      WebsitePublicationMemberListConverter members = WebsitePublicationMemberListConverter.INSTANCE;
      // one byte for the enabled flag
      size = members.allocationSize(value.selectedMembers) + (size + 1L);
      size = members.allocationSize(value.members) + size;
      // Fixed parts add 8 + 4 + 4 + 1 + 3 = 20 bytes, and the rest depends on string lengths, list
      // sizes and the optional failure.
      size = strings.allocationSize(value.source) + size;
      // one byte each for locked, remember and persistent
      return OptionalPermissionFailureConverter.INSTANCE.allocationSize(value.failure) + (size + 3L);
   }

   @NonNull
   public WebsitePermission liftRecord(@NonNull RustBuffer.ByValue buf) {
      return (WebsitePermission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public WebsitePermission readRecordFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
      return (WebsitePermission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull WebsitePermission value) {
      // Passes through the Object-typed lowerToRustBuffer, which casts back and calls the same
      // DefaultImpls helper as lowerRecordIntoRustBuffer.
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordIntoRustBuffer(@NonNull WebsitePermission value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsitePermission read(@NonNull ByteBuffer buf) {
      // Each read advances the buffer position, so buf must start at a record boundary; on return
      // it sits just past the failure field.
      buf.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      String id = strings.read(buf);
      String domain = strings.read(buf);
      long expiresAt = buf.getLong();
      String title = strings.read(buf);
      DesktopWebsitePermissionPhase phase = DesktopWebsitePermissionPhaseConverter.INSTANCE.read(buf);
      List<WebsiteAccessMode> accessModes = FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.read(buf);
      WebsiteAccessMode mode = WebsiteAccessModeConverter.INSTANCE.read(buf);
      String message = StringConverter.INSTANCE.read(buf);
      BooleanConverter booleans = BooleanConverter.INSTANCE;
      // The boolean flags are read through helper readers that share one BooleanConverter, while
      // write emits each flag as a single raw byte.
      boolean enabled = BooleanReader.read(booleans, buf);
      WebsitePublicationMemberListConverter members = WebsitePublicationMemberListConverter.INSTANCE;
      List<WebsitePublicationMember> allowedMembers = members.read(buf);
      List<WebsitePublicationMember> deniedMembers = members.read(buf);
      String source = strings.read(buf);
      boolean locked = FfiReadBoolean.read(booleans, buf);
      boolean remember = FfiReadInt.read(buf, booleans);
      boolean persistent = FfiReadLong.read(buf, booleans);
      DesktopWebsitePermissionFailure failure = OptionalPermissionFailureConverter.INSTANCE.read(buf);
      // Positional constructor call: the argument order must match the read order above.
      return new WebsitePermission(id, domain, expiresAt, title, phase, accessModes, mode, message, enabled, allowedMembers, deniedMembers, source, locked, remember, persistent, failure);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((WebsitePermission)value);
   }

   public void write(@NonNull WebsitePermission value, @NonNull ByteBuffer buf) {
      // Both arguments are null-checked before anything is written, so a null record leaves buf
      // untouched.
      value.getClass();
      buf.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(value.ownerId, buf);
      strings.write(value.siteId, buf);
      buf.putLong(value.revision);
      strings.write(value.organizationName, buf);
      DesktopWebsitePermissionPhaseConverter.INSTANCE.write(value.phase, buf);
      FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.write(value.accessModes, buf);
      WebsiteAccessModeConverter.INSTANCE.write(value.accessMode, buf);
      StringConverter.INSTANCE.write(value.memberQuery, buf);
      // booleans are written as a single 0/1 byte
      buf.put((byte)(value.canConfirm ? 1 : 0));
      WebsitePublicationMemberListConverter members = WebsitePublicationMemberListConverter.INSTANCE;
      members.write(value.selectedMembers, buf);
      members.write(value.members, buf);
      strings.write(value.source, buf);
      // These three bytes correspond to the three boolean reads after source and are written in
      // the same order.
      buf.put((byte)(value.membersLoading ? 1 : 0));
      buf.put((byte)(value.hasMoreMembers ? 1 : 0));
      buf.put((byte)(value.persistent ? 1 : 0));
      // The optional failure comes last in the layout, matching the final read.
      OptionalPermissionFailureConverter.INSTANCE.write(value.failure, buf);
   }

   public WebsitePermissionConverter(int marker) {
   }
}
