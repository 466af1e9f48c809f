/*
 * Serialises a SessionGroupPage as its list of ScheduleSessionGroup values, handled by
 * FfiConverterSequenceScheduleSessionGroup, followed by total as a long and page and pageSize as
 * ints. writePage and read walk these four fields in the same order. sizeOfPage adds the list's
 * size to the 16 fixed bytes. The lift and lower methods pass this converter to the FfiConverter
 * default helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import unnamed.ScheduleSessionGroup;
import unnamed.SessionGroupPage;

public final class SessionGroupPageConverter implements FfiConverter {
	@NonNull
	public static final SessionGroupPageConverter INSTANCE = new SessionGroupPageConverter(0);

	public SessionGroupPageConverter() {}

	@Override
	public SessionGroupPage lift(RustBuffer.ByValue byValue) {
		return (SessionGroupPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionGroupPage) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writePage((SessionGroupPage) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		// The size grows with the number and content of groups, so it comes from sizeOfPage.
		return sizeOfPage((SessionGroupPage) value);
	}

	@Override
	public SessionGroupPage liftFfi(Object value) {
		return (SessionGroupPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public SessionGroupPage liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (SessionGroupPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfPage(@NonNull SessionGroupPage value) {
		// The list converter supplies the variable part. Example: a list sized at 30 bytes gives
		// 30 + 8 + 4 + 4 = 46 bytes in all.
		long listSize = FfiConverterSequenceScheduleSessionGroup.INSTANCE.allocationSizeList(value.groups);
		// 8 bytes for the long plus 4 for each int
		return listSize + 16L;
	}

	@NonNull
	public SessionGroupPage liftPage(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public SessionGroupPage liftPageFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerPage(@NonNull SessionGroupPage value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerPageToRustBuffer(@NonNull SessionGroupPage value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public SessionGroupPage read(@NonNull ByteBuffer byteBuffer) {
		// The group list comes first because writePage writes it first; reading the numbers before
		// it would misparse every field.
		List<ScheduleSessionGroup> groups = FfiConverterSequenceScheduleSessionGroup.INSTANCE.read(byteBuffer);
		// total is read as 8 bytes, then page and pageSize as 4 bytes each, in write order.
		long total = byteBuffer.getLong();
		int page = byteBuffer.getInt();
		int pageSize = byteBuffer.getInt();
		// The fields go to the constructor in the order groups, total, page, pageSize.
		return new SessionGroupPage(groups, total, page, pageSize);
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((SessionGroupPage) value);
	}

	public void writePage(@NonNull SessionGroupPage value, @NonNull ByteBuffer byteBuffer) {
		// The list must lead, since read decodes it before the fixed fields.
		FfiConverterSequenceScheduleSessionGroup.INSTANCE.writeList(value.groups, byteBuffer);
		byteBuffer.putLong(value.total);
		byteBuffer.putInt(value.page);
		// pageSize is the last 4 bytes of the record, after page; swapping the two putInt calls
		// would exchange their values on read.
		byteBuffer.putInt(value.pageSize);
	}

	public SessionGroupPageConverter(int i) {}
}
