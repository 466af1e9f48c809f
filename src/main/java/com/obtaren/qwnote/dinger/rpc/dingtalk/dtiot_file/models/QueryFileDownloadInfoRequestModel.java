/*
 * Holds five indexed request values: account type and id, file id, request id and a format string.
 * decode assigns one per call by index, and requireNonNull throws on null before the cast.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class QueryFileDownloadInfoRequestModel implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable Integer accountType;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable String accountId;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable String fileId;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable String requestId;

	@FieldTarget
	@FieldIndex(5)
	public @Nullable String format;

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
				fileId = (java.lang.String) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				requestId = (java.lang.String) obj;
				return;
			}
			case 5: {
				Objects.requireNonNull(obj);
				// format is stored as given, with no check of its content. An empty string is
				// accepted like any other.
				format = (java.lang.String) obj;
				return;
			}
			default:
				return;
		}
	}
}
