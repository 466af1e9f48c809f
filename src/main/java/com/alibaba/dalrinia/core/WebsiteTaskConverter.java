/*
 * Serializes an Access record of 24 fields into a byte buffer and reads it back, delegating nested
 * strings, lists, optionals and records to other converters and writing primitives inline. The
 * fields run in one fixed order shared by read, writeTyped and computeSize. Adding, removing or
 * reordering a field needs the same change in all three, plus the constants in computeSize. The
 * RustBuffer lift and lower paths go through the shared FfiConverter defaults, with the untyped
 * overrides casting to Access.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.Access;
import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.WebsiteFormPresentation;
import unnamed.WebsitePublicationMember;
import unnamed.WebsiteMembersPresentation;

public final class WebsiteTaskConverter implements FfiConverterRustBuffer {
   /**
    * Stateless shared instance, created through the int constructor.
    */
   @NonNull
   public static final WebsiteTaskConverter INSTANCE = new WebsiteTaskConverter(0);

   public WebsiteTaskConverter() {
   }

   @Override
   public Access lift(RustBuffer.ByValue value) {
      return (Access) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRawByteBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Access) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTyped((Access) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The size varies per value because strings, lists and optionals have content-dependent
      // lengths.
      return computeSize((Access) value);
   }

   @Override
   public Object liftValue(Object value) {
      return (Access) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Access liftFromRustBuffer(RustBuffer.ByValue value) {
      return (Access) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds up variable-length fields through their converters, while fixed-width fields are summed
    * by hand into three constants. The many getClass calls on converter singletons write nothing
    * and add nothing to the size.
    */
   public long computeSize(@NonNull Access access) {
      access.getClass();
      long formPresentationSize = FfiConverterTypeWebsiteFormPresentation.INSTANCE.computeSize(access.formPresentation);
      ULongConverter.INSTANCE.getClass();
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      booleanConverter.getClass();
      // The result here is dropped. The 14 added just below is 8 for updatedAt, 1 each for
      // published and publishing, and the remaining 4 for publicationStep.
      WebsitePublicationStepConverter.INSTANCE.computeSize(access.publicationStep);
      booleanConverter.getClass();
      // Fixed-size fields are added as folded constants
      long size = StringConverter.INSTANCE.size(access.siteName) + (formPresentationSize + 14L);
      size = FfiConverterOptionalWebsiteAccessMode.INSTANCE.allocationSize(access.accessMode) + size;
      size = FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.allocationSize(access.availableAccessModes) + size;
      WebsitePublicationMemberListConverter memberListConverter = WebsitePublicationMemberListConverter.INSTANCE;
      size = memberListConverter.calculateSize(access.members) + size;
      size = memberListConverter.calculateSize(access.invitedMembers) + size;
      size = FfiConverterString.INSTANCE.computeSize(access.domain) + size;
      booleanConverter.getClass();
      FfiConverterTypeFlaggedRecord2.INSTANCE.sizeOfRecord(access.membersPresentation);
      FfiConverterOptionalWebsiteFailure failureConverter = FfiConverterOptionalWebsiteFailure.INSTANCE;
      // The 6 added here covers membersVisible's single byte plus 5 bytes for membersPresentation,
      // whose sizeOfRecord result on the line above is dropped.
      size = failureConverter.allocationSize(access.failure) + (size + 6L);
      booleanConverter.getClass();
      UIntConverter uintConverter = UIntConverter.INSTANCE;
      uintConverter.getClass();
      uintConverter.getClass();
      booleanConverter.getClass();
      booleanConverter.getClass();
      booleanConverter.getClass();
      booleanConverter.getClass();
      booleanConverter.getClass();
      booleanConverter.getClass();
      // The 15 is retrying (1) plus progress and total (4 each) plus the six permission bytes (6):
      // 1 + 8 + 6 = 15. The lastFailure optional is added last, matching its place as the final
      // written field.
      return failureConverter.allocationSize(access.lastFailure) + (size + 15L);
   }

   @NonNull
   public Access liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Access liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull Access access) {
      return lowerIntoRawByteBuffer(access);
   }

   @NonNull
   public RustBuffer.ByValue lowerTypedIntoRawByteBuffer(@NonNull Access access) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, access);
   }

   @Override
   @NonNull
   public Access read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Each read consumes bytes in writeTyped's exact order. One read out of place shifts every
      // later field onto the wrong bytes.
      WebsiteFormPresentation formPresentation = FfiConverterTypeWebsiteFormPresentation.INSTANCE.read(buf);
      ULongConverter.INSTANCE.getClass();
      // updatedAt is taken as a raw 8-byte long, and progress and total below as raw 4-byte ints,
      // so an unsigned value above the signed maximum comes back negative.
      long updatedAt = buf.getLong();
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      boolean published = BooleanReader.read(booleanConverter, buf);
      WebsitePublicationStep publicationStep = WebsitePublicationStepConverter.INSTANCE.read(buf);
      boolean publishing = BooleanReader.read(booleanConverter, buf);
      String siteName = StringConverter.INSTANCE.read(buf);
      WebsiteAccessMode accessMode = FfiConverterOptionalWebsiteAccessMode.INSTANCE.read(buf);
      List<WebsiteAccessMode> availableAccessModes = FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.read(buf);
      WebsitePublicationMemberListConverter memberListConverter = WebsitePublicationMemberListConverter.INSTANCE;
      // members and invitedMembers share one list converter and must stay in this order, since
      // both have the same encoding and a swap would not be detected.
      List<WebsitePublicationMember> members = memberListConverter.read(buf);
      List<WebsitePublicationMember> invitedMembers = memberListConverter.read(buf);
      String domain = FfiConverterString.INSTANCE.read(buf);
      boolean membersVisible = BooleanReader.read(booleanConverter, buf);
      WebsiteMembersPresentation membersPresentation = FfiConverterTypeFlaggedRecord2.INSTANCE.read(buf);
      FfiConverterOptionalWebsiteFailure failureConverter = FfiConverterOptionalWebsiteFailure.INSTANCE;
      // The same optional converter decodes both failure here and lastFailure at the end.
      WebsiteFailure failure = failureConverter.read(buf);
      boolean retrying = BooleanReader.read(booleanConverter, buf);
      UIntConverter uintConverter = UIntConverter.INSTANCE;
      uintConverter.getClass();
      int progress = buf.getInt();
      uintConverter.getClass();
      int total = buf.getInt();
      boolean canPublish = FfiReadBoolean.read(booleanConverter, buf);
      boolean canUnpublish = FfiReadInt.read(buf, booleanConverter);
      boolean canEdit = FfiReadInt.read(buf, booleanConverter);
      boolean canShare = FfiReadInt.read(buf, booleanConverter);
      boolean canDelete = FfiReadInt.read(buf, booleanConverter);
      boolean canManageMembers = FfiReadLong.read(buf, booleanConverter);
      WebsiteFailure lastFailure = failureConverter.read(buf);
      // The constructor takes the decoded fields in wire order, so this argument list must change
      // together with the reads above.
      return new Access(formPresentation, updatedAt, published, publicationStep, publishing, siteName, accessMode, availableAccessModes, members, invitedMembers, domain, membersVisible, membersPresentation, failure, retrying, progress, total, canPublish, canUnpublish, canEdit, canShare, canDelete, canManageMembers, lastFailure);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRawByteBuffer((Access) value);
   }

   public void writeTyped(@NonNull Access value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // formPresentation leads the encoding and must match the first read in read.
      FfiConverterTypeWebsiteFormPresentation.INSTANCE.writeTo(value.formPresentation, buf);
      ULongConverter ulongConverter = ULongConverter.INSTANCE;
      long updatedAt = value.updatedAt;
      ulongConverter.getClass();
      buf.putLong(updatedAt);
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      // Each boolean is written as one byte, 1 for true and 0 for false, which is why each one
      // counts as 1 in computeSize.
      int published = value.published ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) published);
      WebsitePublicationStepConverter.INSTANCE.writeValue(value.publicationStep, buf);
      int publishing = value.publishing ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) publishing);
      StringConverter.INSTANCE.write(value.siteName, buf);
      FfiConverterOptionalWebsiteAccessMode.INSTANCE.write(value.accessMode, buf);
      FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.write(value.availableAccessModes, buf);
      WebsitePublicationMemberListConverter memberListConverter = WebsitePublicationMemberListConverter.INSTANCE;
      memberListConverter.write(value.members, buf);
      memberListConverter.write(value.invitedMembers, buf);
      FfiConverterString.INSTANCE.write(value.domain, buf);
      int membersVisible = value.membersVisible ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) membersVisible);
      FfiConverterTypeFlaggedRecord2.INSTANCE.writeRecord(value.membersPresentation, buf);
      FfiConverterOptionalWebsiteFailure failureConverter = FfiConverterOptionalWebsiteFailure.INSTANCE;
      failureConverter.write(value.failure, buf);
      int retrying = value.retrying ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) retrying);
      UIntConverter uintConverter = UIntConverter.INSTANCE;
      int progress = value.progress;
      uintConverter.getClass();
      // progress and total are written with putInt and take 4 bytes each, part of the 15 counted
      // in computeSize.
      buf.putInt(progress);
      int total = value.total;
      uintConverter.getClass();
      buf.putInt(total);
      // The six permission flags follow in the same order that read assigns canPublish through
      // canManageMembers.
      int canPublish = value.canPublish ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) canPublish);
      int canUnpublish = value.canUnpublish ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) canUnpublish);
      int canEdit = value.canEdit ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) canEdit);
      int canShare = value.canShare ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) canShare);
      int canDelete = value.canDelete ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) canDelete);
      int canManageMembers = value.canManageMembers ? 1 : 0;
      booleanConverter.getClass();
      buf.put((byte) canManageMembers);
      // lastFailure is written last, after all fixed-width fields, matching the final read in read
      // and the final term in computeSize.
      failureConverter.write(value.lastFailure, buf);
   }

   public WebsiteTaskConverter(int i) {
   }
}
