/*
 * Encodes a WebsitePublicationSnapshot as a fixed sequence of 21 fields, each written by its own
 * converter or as a raw long, int or flag byte, and decodes them in exactly the same order.
 * writePublication, read and sizeOfPublication walk the fields in one shared order. Adding,
 * removing or moving a field therefore means changing all three together. The lift and lower
 * methods pass this converter to FfiConverter.DefaultImpls, and allocationSize reports the total
 * from sizeOfPublication.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.BufferBooleanReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.WebsitePublicationMember;
import unnamed.WebsiteMembersPresentation;
import unnamed.WebsitePublicationPresentation;
import unnamed.WebsitePublicationSnapshot;

public final class FfiConverterTypeWebsitePublication implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeWebsitePublication INSTANCE = new FfiConverterTypeWebsitePublication(0);

    public FfiConverterTypeWebsitePublication() {
    }

    @Override
    public WebsitePublicationSnapshot lift(RustBuffer.ByValue qwffiwebsitepublication) {
        return (WebsitePublicationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, qwffiwebsitepublication);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object publication) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationSnapshot) publication);
    }

    @Override
    public void write(Object publication, ByteBuffer buf) {
        writePublication((WebsitePublicationSnapshot) publication, buf);
    }

    @Override
    public long allocationSize(Object publication) {
        return sizeOfPublication((WebsitePublicationSnapshot) publication);
    }

    @Override
    public WebsitePublicationSnapshot liftFfi(Object qwffiwebsitepublication) {
        return (WebsitePublicationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) qwffiwebsitepublication);
    }

    @Override
    public WebsitePublicationSnapshot liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (WebsitePublicationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Adds the variable sizes reported by each field's converter to 31 fixed bytes, added in
     * stages as 13, 1, 6 and 11. For example, a presentation of 10 bytes contributes 10 + 13 = 23
     * before the failure, organization name and later parts are added. The step, whose computeSize
     * result is dropped, and membersPresentation, taken as a fixed 5 bytes, are both counted
     * inside those constants.
     */
    public long sizeOfPublication(@NonNull WebsitePublicationSnapshot publication) {
        long qwffiwebsitepublication = FfiConverterTypeWebsitePublicationPresentation.INSTANCE.serializedSize(publication.presentation);
        WebsitePublicationStepConverter.INSTANCE.computeSize(publication.step);
        FfiConverterOptionalWebsiteFailure failureConverter = FfiConverterOptionalWebsiteFailure.INSTANCE;
        // editing id (8), step (4) and loading flag (1)
        long qwffiwebsitepublication2 = failureConverter.allocationSize(publication.failure) + (qwffiwebsitepublication + 13L);
        // enterprise flag (1)
        long qwffiwebsitepublication3 = StringConverter.INSTANCE.size(publication.organizationName) + (qwffiwebsitepublication2 + 1L);
        long qwffiwebsitepublication4 = FfiConverterOptionalWebsiteAccessMode.INSTANCE.computeAllocationSize(publication.accessMode) + qwffiwebsitepublication3;
        long qwffiwebsitepublication5 = FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.allocationSizeOf(publication.accessOptions) + qwffiwebsitepublication4;
        WebsitePublicationMemberListConverter websitePublicationMemberListConverter = WebsitePublicationMemberListConverter.INSTANCE;
        long qwffiwebsitepublication6 = websitePublicationMemberListConverter.calculateSize(publication.members) + qwffiwebsitepublication5;
        long qwffiwebsitepublication7 = websitePublicationMemberListConverter.calculateSize(publication.selectedMembers) + qwffiwebsitepublication6;
        long qwffiwebsitepublication8 = FfiConverterString.INSTANCE.computeSize(publication.memberQuery) + qwffiwebsitepublication7;
        FfiConverterTypeFlaggedRecord2.INSTANCE.sizeOfRecord(publication.membersPresentation);
        // members loading flag (1) and members presentation (5)
        long qwffiwebsitepublication9 = failureConverter.allocationSize(publication.membersFailure) + (qwffiwebsitepublication8 + 6L);
        // has-more flag (1), two counts (4 + 4) and two flags (1 + 1)
        return OptionalWebsitePublicationBlockerConverter.INSTANCE.sizeOf(publication.blocker) + (qwffiwebsitepublication9 + 11L);
    }

    @NonNull
    public WebsitePublicationSnapshot liftPublication(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsitePublicationSnapshot liftPublicationBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerPublication(@NonNull WebsitePublicationSnapshot publication) {
        return lowerToRustBuffer(publication);
    }

    @NonNull
    public RustBuffer.ByValue lowerPublicationBuffer(@NonNull WebsitePublicationSnapshot publication) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, publication);
    }

    @Override
    @NonNull
    public WebsitePublicationSnapshot read(@NonNull ByteBuffer buf) {
        WebsitePublicationPresentation presentation = FfiConverterTypeWebsitePublicationPresentation.INSTANCE.read(buf);
        // The editing id is read as a raw 8-byte long straight after the presentation, with no
        // converter in between.
        long editingId = buf.getLong();
        WebsitePublicationStep step = WebsitePublicationStepConverter.INSTANCE.read(buf);
        // One BooleanConverter instance serves all the flag reads below; each flag was written by
        // writePublication as a single 0 or 1 byte.
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        boolean loading = BooleanReader.read(booleanConverter, buf);
        // The same optional-failure converter reads both failure here and membersFailure later on.
        FfiConverterOptionalWebsiteFailure failureConverter = FfiConverterOptionalWebsiteFailure.INSTANCE;
        WebsiteFailure failure = failureConverter.read(buf);
        boolean enterprise = BooleanReader.read(booleanConverter, buf);
        String organizationName = StringConverter.INSTANCE.read(buf);
        WebsiteAccessMode accessMode = FfiConverterOptionalWebsiteAccessMode.INSTANCE.read(buf);
        List<WebsiteAccessMode> accessOptions = FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.read(buf);
        // members and selectedMembers share one list converter and are read back to back, so only
        // their order decides which list is which.
        WebsitePublicationMemberListConverter memberListConverter = WebsitePublicationMemberListConverter.INSTANCE;
        List<WebsitePublicationMember> members = memberListConverter.read(buf);
        List<WebsitePublicationMember> selectedMembers = memberListConverter.read(buf);
        String memberQuery = FfiConverterString.INSTANCE.read(buf);
        boolean membersLoading = BooleanReader.read(booleanConverter, buf);
        WebsiteMembersPresentation membersPresentation = FfiConverterTypeFlaggedRecord2.INSTANCE.read(buf);
        WebsiteFailure membersFailure = failureConverter.read(buf);
        boolean membersHasMore = BooleanReader.read(booleanConverter, buf);
        // The two counts are raw 4-byte ints read between membersHasMore and canSubmit; they are
        // the 4 + 4 counted in sizeOfPublication.
        int selectedCount = buf.getInt();
        int invitedMemberCount = buf.getInt();
        // canSubmit and canFinishStep are read through different helper classes, in the order
        // writePublication writes them.
        boolean canSubmit = FfiReadBoolean.read(booleanConverter, buf);
        boolean canFinishStep = BufferBooleanReader.read(buf, booleanConverter);
        WebsitePublicationBlocker blocker = OptionalWebsitePublicationBlockerConverter.INSTANCE.read(buf);
        // Arguments are passed in read order, which must match the constructor's parameter order.
        // Two values of the same type, such as selectedCount and invitedMemberCount, would be
        // swapped silently if reordered.
        return new WebsitePublicationSnapshot(presentation, editingId, step, loading, failure, enterprise, organizationName, accessMode, accessOptions, members, selectedMembers, memberQuery, membersLoading, membersPresentation, membersFailure, membersHasMore, selectedCount, invitedMemberCount, canSubmit, canFinishStep, blocker);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsitePublicationSnapshot) obj);
    }

    /**
     * Writes the fields in the order read consumes them. Each boolean goes out as a single byte, 1
     * for true and 0 for false; editingId is written as a raw long and the two counts as raw ints.
     */
    public void writePublication(@NonNull WebsitePublicationSnapshot publication, @NonNull ByteBuffer buf) {
        FfiConverterTypeWebsitePublicationPresentation.INSTANCE.writeTo(publication.presentation, buf);
        buf.putLong(publication.editingId);
        WebsitePublicationStepConverter.INSTANCE.writeValue(publication.step, buf);
        buf.put((byte) (publication.loading ? 1 : 0));
        FfiConverterOptionalWebsiteFailure.INSTANCE.write(publication.failure, buf);
        buf.put((byte) (publication.enterprise ? 1 : 0));
        // organizationName uses StringConverter, while memberQuery uses FfiConverterString; read
        // and sizeOfPublication use the same converter for each of these fields, and that pairing
        // has to be kept.
        StringConverter.INSTANCE.write(publication.organizationName, buf);
        FfiConverterOptionalWebsiteAccessMode.INSTANCE.writeValue(publication.accessMode, buf);
        FfiConverterSequenceTypeWebsiteAccessMode.INSTANCE.writeValue(publication.accessOptions, buf);
        WebsitePublicationMemberListConverter.INSTANCE.write(publication.members, buf);
        WebsitePublicationMemberListConverter.INSTANCE.write(publication.selectedMembers, buf);
        FfiConverterString.INSTANCE.write(publication.memberQuery, buf);
        buf.put((byte) (publication.membersLoading ? 1 : 0));
        FfiConverterTypeFlaggedRecord2.INSTANCE.writeRecord(publication.membersPresentation, buf);
        FfiConverterOptionalWebsiteFailure.INSTANCE.write(publication.membersFailure, buf);
        buf.put((byte) (publication.membersHasMore ? 1 : 0));
        buf.putInt(publication.selectedCount);
        buf.putInt(publication.invitedMemberCount);
        buf.put((byte) (publication.canSubmit ? 1 : 0));
        buf.put((byte) (publication.canFinishStep ? 1 : 0));
        // The optional blocker is written last, so it ends the encoding and is the last value
        // read.
        OptionalWebsitePublicationBlockerConverter.INSTANCE.writeValue(publication.blocker, buf);
    }

    // Used to create INSTANCE.
    public FfiConverterTypeWebsitePublication(int marker) {
    }
}
