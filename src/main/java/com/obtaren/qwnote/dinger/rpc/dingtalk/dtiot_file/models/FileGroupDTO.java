/*
 * Holds one file group record of nine indexed fields. These are ids, account data, a name, parent
 * group id and path, keywords and a nested SyncKnowledgeConfigDTO. decode assigns one field per
 * call from an already-decoded value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class FileGroupDTO implements IntPayloadDecoder {

	@FieldTarget
	@FieldIndex(1)
	public @Nullable Long groupId;

	@FieldTarget
	@FieldIndex(2)
	public @Nullable Integer accountType;

	@FieldTarget
	@FieldIndex(3)
	public @Nullable String accountId;

	@FieldTarget
	@FieldIndex(4)
	public @Nullable String groupName;

	@FieldTarget
	@FieldIndex(5)
	public @Nullable Long parentGroupId;

	@FieldTarget
	@FieldIndex(6)
	public @Nullable Long creatorUid;

	@FieldTarget
	@FieldIndex(7)
	public @Nullable String parentGroupPath;

	@FieldTarget
	@FieldIndex(8)
	public @Nullable List<String> keywords;

	@FieldTarget
	@FieldIndex(9)
	public @Nullable SyncKnowledgeConfigDTO syncKnowledgeConfigDTO;

	/**
	 * Every case calls Objects.requireNonNull before the cast. A null value therefore throws
	 * NullPointerException and cannot clear a field, while an unknown index does nothing.
	 */
	@Override
	public void decode(int index, @Nullable Object obj) {
		switch (index) {
			case 1: {
				Objects.requireNonNull(obj);
				groupId = (java.lang.Long) obj;
				return;
			}
			case 2: {
				Objects.requireNonNull(obj);
				accountType = (java.lang.Integer) obj;
				return;
			}
			case 3: {
				Objects.requireNonNull(obj);
				accountId = (java.lang.String) obj;
				return;
			}
			case 4: {
				Objects.requireNonNull(obj);
				groupName = (java.lang.String) obj;
				return;
			}
			case 5: {
				Objects.requireNonNull(obj);
				parentGroupId = (java.lang.Long) obj;
				return;
			}
			case 6: {
				Objects.requireNonNull(obj);
				// creatorUid is a Long here, whereas FileDTO keeps creatorUid as a String. A
				// String value for index 6 throws ClassCastException.
				creatorUid = (java.lang.Long) obj;
				return;
			}
			case 7: {
				Objects.requireNonNull(obj);
				parentGroupPath = (java.lang.String) obj;
				return;
			}
			case 8: {
				Objects.requireNonNull(obj);
				keywords = (java.util.List<java.lang.String>) obj;
				return;
			}
			case 9: {
				Objects.requireNonNull(obj);
				// The nested config must already be a built SyncKnowledgeConfigDTO instance, since
				// this cast does no decoding of its own.
				syncKnowledgeConfigDTO = (SyncKnowledgeConfigDTO) obj;
				return;
			}
			default:
				return;
		}
	}
}
