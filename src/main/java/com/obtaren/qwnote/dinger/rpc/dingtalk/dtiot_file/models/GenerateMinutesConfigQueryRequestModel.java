/*
 * Holds six indexed request values: account type and id, a file id, a request id, an Integer count
 * and a device id. decode stores one per call by index. requireNonNull runs first, so a null
 * throws NullPointerException and leaves the field untouched.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class GenerateMinutesConfigQueryRequestModel implements IntPayloadDecoder {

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
	public @Nullable Integer recommendTemplateCount;

	@FieldTarget
	@FieldIndex(6)
	public @Nullable Long deviceId;

	/**
	 * A value of the wrong boxed type, such as an Integer for the Long deviceId at index 6, throws
	 * ClassCastException.
	 */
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
				// recommendTemplateCount is an Integer, so a Long value here fails the cast even
				// when the number fits.
				recommendTemplateCount = (java.lang.Integer) obj;
				return;
			}
			case 6: {
				Objects.requireNonNull(obj);
				deviceId = (java.lang.Long) obj;
				return;
			}
			default:
				return;
		}
	}
}
