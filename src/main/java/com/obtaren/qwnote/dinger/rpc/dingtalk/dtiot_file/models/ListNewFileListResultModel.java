/*
 * Holds the reply for a file list: a list of FileDTO, a version string, a more-results flag and a
 * total count. decode sets each of these by index and never accepts null.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class ListNewFileListResultModel implements IntPayloadDecoder {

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

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				// The cast checks only that obj is a List. Its elements are not checked against
				// FileDTO until they are read.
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
			default:
				return;
		}
	}
}
