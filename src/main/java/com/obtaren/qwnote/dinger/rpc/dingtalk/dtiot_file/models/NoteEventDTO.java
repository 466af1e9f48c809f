/*
 * Pairs a subtype string with a NoteDTO at indexes 1 and 2. decode stores either one without a
 * null check, so a null clears it.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.NoteDTO;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NoteEventDTO implements IntPayloadDecoder {

	@FieldIndex(1)
	public String subType;

	@FieldIndex(2)
	public NoteDTO note;

	@Override
	public void decode(int index, Object obj) {
		switch (index) {
			case 1: {
				subType = (java.lang.String) obj;
				return;
			}
			case 2: {
				note = (NoteDTO) obj;
				return;
			}
			default:
				return;
		}
	}
}
