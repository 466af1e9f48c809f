/*
 * Holds a download URL and a map of header pairs. decode sets one of the two by index, and
 * Objects.requireNonNull throws NullPointerException on a null value before the assignment, so the
 * field keeps what it held.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Map;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class FileDownloadInfoDTO implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable String resourceUrl;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable Map<String, String> headers;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				resourceUrl = (java.lang.String) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				headers = (java.util.Map<java.lang.String, java.lang.String>) obj;
				return;
			}
			default:
				return;
		}
	}
}
