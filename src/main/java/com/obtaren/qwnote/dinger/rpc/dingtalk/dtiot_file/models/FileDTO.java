/*
 * Holds one file record of 24 indexed fields, filled one value at a time through decode. decode
 * takes a field index and a value that has already been decoded, and stores the value in the field
 * whose @FieldIndex equals that index. Nested MinutesDTO and LocationDTO values arrive as finished
 * instances. The same holds for the Map and List values, so decode only casts and assigns and does
 * no parsing of its own.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.LocationDTO;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileDTO implements IntPayloadDecoder {

	@FieldIndex(1)
	public String fileId;

	@FieldIndex(2)
	public Integer accountType;

	@FieldIndex(3)
	public String accountId;

	@FieldIndex(4)
	public String creatorUid;

	@FieldIndex(5)
	public String fileName;

	@FieldIndex(6)
	public Long deviceId;

	@FieldIndex(7)
	public String spaceId;

	@FieldIndex(8)
	public String dentryUuid;

	@FieldIndex(9)
	public String fileType;

	@FieldIndex(10)
	public Integer source;

	@FieldIndex(11)
	public String md5;

	@FieldIndex(12)
	public MinutesDTO minutes;

	@FieldIndex(13)
	public Long createTime;

	@FieldIndex(14)
	public Long updateTime;

	@FieldIndex(15)
	public Long groupId;

	@FieldIndex(16)
	public Integer state;

	@FieldIndex(17)
	public Map<String, String> attributes;

	@FieldIndex(18)
	public List<String> keywords;

	@FieldIndex(19)
	public Long duration;

	@FieldIndex(20)
	public Long fileSize;

	@FieldIndex(21)
	public Boolean canPlayFromServer;

	@FieldIndex(22)
	public Long recycleTime;

	@FieldIndex(23)
	public String userName;

	@FieldIndex(24)
	public LocationDTO location;

	/**
	 * There is no null check, so a null obj is stored and clears that field. A value of the wrong
	 * type throws ClassCastException before the assignment, so the field keeps its old value.
	 */
	@Override
	public void decode(int index, Object obj) {
		// Each case label equals the @FieldIndex of the field it sets, so a new field needs a
		// matching annotation and case.
		switch (index) {
			case 1: {
				fileId = (java.lang.String) obj;
				return;
			}
			case 2: {
				accountType = (java.lang.Integer) obj;
				return;
			}
			case 3: {
				accountId = (java.lang.String) obj;
				return;
			}
			case 4: {
				creatorUid = (java.lang.String) obj;
				return;
			}
			case 5: {
				fileName = (java.lang.String) obj;
				return;
			}
			case 6: {
				deviceId = (java.lang.Long) obj;
				return;
			}
			case 7: {
				spaceId = (java.lang.String) obj;
				return;
			}
			case 8: {
				dentryUuid = (java.lang.String) obj;
				return;
			}
			case 9: {
				fileType = (java.lang.String) obj;
				return;
			}
			case 10: {
				source = (java.lang.Integer) obj;
				return;
			}
			case 11: {
				md5 = (java.lang.String) obj;
				return;
			}
			case 12: {
				minutes = (MinutesDTO) obj;
				return;
			}
			case 13: {
				createTime = (java.lang.Long) obj;
				return;
			}
			case 14: {
				updateTime = (java.lang.Long) obj;
				return;
			}
			case 15: {
				groupId = (java.lang.Long) obj;
				return;
			}
			case 16: {
				state = (java.lang.Integer) obj;
				return;
			}
			case 17: {
				// The generic cast is unchecked: only that obj is a Map is verified, and a key or
				// value that is not a String fails later, when it is read.
				attributes = (java.util.Map<java.lang.String, java.lang.String>) obj;
				return;
			}
			case 18: {
				keywords = (java.util.List<java.lang.String>) obj;
				return;
			}
			case 19: {
				duration = (java.lang.Long) obj;
				return;
			}
			case 20: {
				fileSize = (java.lang.Long) obj;
				return;
			}
			case 21: {
				canPlayFromServer = (java.lang.Boolean) obj;
				return;
			}
			case 22: {
				recycleTime = (java.lang.Long) obj;
				return;
			}
			case 23: {
				userName = (java.lang.String) obj;
				return;
			}
			case 24: {
				location = (LocationDTO) obj;
				return;
			}
			// Any index outside 1 to 24 is ignored, and no field changes.
			default:
				return;
		}
	}
}
