/*
 * Holds eight indexed request values: account type and id, request id, page size, a Long cursor, a
 * device id, a list of excluded device ids and a flag. decode sets one per call by index and
 * throws on null before it assigns anything.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class LoadHistoryFileListRequestModel implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable Integer accountType;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable String accountId;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable String requestId;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable Integer pageSize;

	@FieldTarget
	@FieldIndex(5)
	public @Nullable Long cursor;

	@FieldTarget
	@FieldIndex(6)
	public @Nullable Long deviceId;

	@FieldTarget
	@FieldIndex(7)
	public @Nullable List<Long> excludeDeviceId;

	@FieldTarget
	@FieldIndex(8)
	public boolean excludeMinutes;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				accountType = (java.lang.Integer) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				accountId = (java.lang.String) obj;
				return;
			}
			case 3: {
				Objects.requireNonNull(obj);
				requestId = (java.lang.String) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				pageSize = (java.lang.Integer) obj;
				return;
			}
			case 5: {
				Objects.requireNonNull(obj);
				cursor = (java.lang.Long) obj;
				return;
			}
			case 6: {
				Objects.requireNonNull(obj);
				deviceId = (java.lang.Long) obj;
				return;
			}
			case 7: {
				Objects.requireNonNull(obj);
				// This is an unchecked cast, so an element that is not a Long fails only when that
				// element is read.
				excludeDeviceId = (java.util.List<java.lang.Long>) obj;
				return;
			}
			case 8: {
				Objects.requireNonNull(obj);
				// excludeMinutes is a primitive boolean. The requireNonNull call just above throws
				// NullPointerException first, so the unboxing here never sees null.
				excludeMinutes = (java.lang.Boolean) obj;
				return;
			}
			default:
				return;
		}
	}
}
