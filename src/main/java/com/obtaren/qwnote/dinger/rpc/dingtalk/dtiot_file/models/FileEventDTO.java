/*
 * Carries a subtype string, a list of FileDTO records and a flag, each set by index through decode
 * with no null check.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileEventDTO implements IntPayloadDecoder {

	@FieldIndex(1)
	public String subType;

	@FieldIndex(2)
	public List<FileDTO> files;

	@FieldIndex(3)
	public boolean minutesChange;

	@Override
	public void decode(int index, Object obj) {
		switch (index) {
			case 1: {
				subType = (java.lang.String) obj;
				return;
			}
			case 2: {
				files = (java.util.List<FileDTO>) obj;
				return;
			}
			case 3: {
				// minutesChange is a primitive boolean, so a null obj throws NullPointerException
				// when unboxed, and the flag stays as it was.
				minutesChange = (java.lang.Boolean) obj;
				return;
			}
			default:
				return;
		}
	}
}
