/*
 * Holds a group list reply of five indexed fields. These are a list of FileGroupDTO, a map of Long
 * keys to Integer counts, and three Integer totals. decode assigns them by index after rejecting
 * null.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class QueryFileGroupListResultModel implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable List<FileGroupDTO> groupList;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable Map<Long, Integer> groupFileCount;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable Integer totalFileCount;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable Integer noGroupFileCount;

	@FieldTarget
	@FieldIndex(5)
	public @Nullable Integer recycleFileCount;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				groupList = (java.util.List<FileGroupDTO>) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				// The map cast is unchecked. A key that is not a Long or a value that is not an
				// Integer fails only when read, for example when a lookup with a Long group id
				// finds nothing.
				groupFileCount = (java.util.Map<java.lang.Long, java.lang.Integer>) obj;
				return;
			}
			case 3: {
				Objects.requireNonNull(obj);
				totalFileCount = (java.lang.Integer) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				noGroupFileCount = (java.lang.Integer) obj;
				return;
			}
			case 5: {
				Objects.requireNonNull(obj);
				recycleFileCount = (java.lang.Integer) obj;
				return;
			}
			default:
				return;
		}
	}
}
