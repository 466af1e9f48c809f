/*
 * Holds a file list reply of five indexed fields. These are the FileDTO list, a version string, a
 * more flag, a total count and a Long nextCursor. decode fills them by index and rejects null.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class LoadHistoryFileListResultModel implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable List<FileDTO> fileList;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable String syncFileVersion;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable Boolean hasMore;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable Integer totalCount;

	@FieldTarget
	@FieldIndex(5)
	public @Nullable Long nextCursor;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				fileList = (java.util.List<FileDTO>) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				syncFileVersion = (java.lang.String) obj;
				return;
			}
			case 3: {
				Objects.requireNonNull(obj);
				hasMore = (java.lang.Boolean) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				totalCount = (java.lang.Integer) obj;
				return;
			}
			case 5: {
				Objects.requireNonNull(obj);
				// nextCursor is a Long, which is the same type and index position family as the
				// cursor field at index 5 of LoadHistoryFileListRequestModel.
				nextCursor = (java.lang.Long) obj;
				return;
			}
			default:
				return;
		}
	}
}
