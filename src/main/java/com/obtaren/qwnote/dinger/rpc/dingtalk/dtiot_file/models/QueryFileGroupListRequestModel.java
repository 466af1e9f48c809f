/*
 * Holds four indexed request values: account type and id, request id and a device id. decode fills
 * them one at a time.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class QueryFileGroupListRequestModel implements IntPayloadDecoder {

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
	public @Nullable Long deviceId;

	/**
	 * Each case throws NullPointerException on a null obj before assigning. A value of the wrong
	 * boxed type throws ClassCastException, and any index above 4 is ignored.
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
				requestId = (java.lang.String) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				deviceId = (java.lang.Long) obj;
				return;
			}
			default:
				return;
		}
	}
}
