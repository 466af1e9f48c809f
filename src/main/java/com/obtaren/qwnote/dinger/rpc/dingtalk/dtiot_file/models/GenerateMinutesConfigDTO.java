/*
 * Holds four indexed settings: a list of MinutesTemplateDTO, lists of model and language strings,
 * and a Boolean flag. decode sets them one per call and rejects null values through
 * requireNonNull.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class GenerateMinutesConfigDTO implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable List<MinutesTemplateDTO> minutesTemplates;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable List<String> llmModels;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable List<String> sourceLanguages;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable Boolean speakerDiarization;

	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				// The list cast is unchecked, so an element that is not a MinutesTemplateDTO only
				// fails when that element is read as one.
				minutesTemplates = (java.util.List<MinutesTemplateDTO>) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				llmModels = (java.util.List<java.lang.String>) obj;
				return;
			}
			case 3: {
				Objects.requireNonNull(obj);
				sourceLanguages = (java.util.List<java.lang.String>) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				speakerDiarization = (java.lang.Boolean) obj;
				return;
			}
			default:
				return;
		}
	}
}
