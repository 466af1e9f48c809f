/*
 * Holds six indexed request values: account type and id, a request id, a page size, a device id
 * and a sync version string. decode assigns one per call by index, after requireNonNull throws on
 * a null value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class ListNewFileListRequestModel implements IntPayloadDecoder {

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
	public @Nullable Long deviceId;

	@FieldTarget
	@FieldIndex(6)
	public @Nullable String syncFileVersion;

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
				deviceId = (java.lang.Long) obj;
				return;
			}
			case 6: {
				Objects.requireNonNull(obj);
				// syncFileVersion is a String here, and it has the same index and type as the
				// syncFileVersion in ListNewFileListResultModel.
				syncFileVersion = (java.lang.String) obj;
				return;
			}
			default:
				return;
		}
	}
}
