/*
 * Pairs a nested FileDownloadInfoDTO with an Integer state. decode sets them by index and throws
 * NullPointerException on null, leaving the field as it was.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class QueryFileDownloadInfoResultModel implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable FileDownloadInfoDTO fileDownloadInfoDTO;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable Integer state;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				fileDownloadInfoDTO = (FileDownloadInfoDTO) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				state = (java.lang.Integer) obj;
				return;
			}
			default:
				return;
		}
	}
}
