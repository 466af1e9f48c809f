/*
 * Holds one template entry of six indexed fields: five strings and an Integer rank. decode sets
 * them by index, and GenerateMinutesConfigDTO receives them as a list.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class MinutesTemplateDTO implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable String templateId;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable String title;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable String description;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable String category;

	@FieldTarget
	@FieldIndex(5)
	public @Nullable String iconMediaId;

	@FieldTarget
	@FieldIndex(6)
	public @Nullable Integer recommendRank;

	/**
	 * requireNonNull runs before each cast, so a null value throws NullPointerException and a
	 * field, once set, cannot be cleared through decode.
	 */
	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				templateId = (java.lang.String) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				title = (java.lang.String) obj;
				return;
			}
			case 3: {
				Objects.requireNonNull(obj);
				description = (java.lang.String) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				category = (java.lang.String) obj;
				return;
			}
			case 5: {
				Objects.requireNonNull(obj);
				iconMediaId = (java.lang.String) obj;
				return;
			}
			case 6: {
				Objects.requireNonNull(obj);
				// recommendRank is the only non-String field, so it is the one case where a String
				// value throws ClassCastException.
				recommendRank = (java.lang.Integer) obj;
				return;
			}
			default:
				return;
		}
	}
}
