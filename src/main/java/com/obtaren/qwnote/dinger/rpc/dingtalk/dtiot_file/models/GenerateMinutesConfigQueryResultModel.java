/*
 * Wraps a single GenerateMinutesConfigDTO at index 1. decode rejects null, and any other index
 * leaves the field unchanged.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class GenerateMinutesConfigQueryResultModel implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable GenerateMinutesConfigDTO generateMinutesConfig;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				generateMinutesConfig = (GenerateMinutesConfigDTO) obj;
				return;
			}
			default:
				return;
		}
	}
}
