/*
 * User profile for topic views, mapped to and from JSON by fastjson using the key named in each
 * @JSONField annotation. Unlike the decode-based models, it has no index mapping. Its primitive
 * fields default to 0 or false when a key is absent.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class TopicUserProfileModel
{
	@JSONField(name="orgInfoStr")
	public String orgInfoStr;
	@JSONField(name="medalMediaId")
	public String medalMediaId;
	@JSONField(name="attention")
	public boolean attention;
	@JSONField(name="userTitle")
	public TopicUserTitleModel userTitle;
	@JSONField(name="uid")
	public long uid;
	@JSONField(name="nick")
	public String nick;
	@JSONField(name="nickPinyin")
	public String nickPinyin;
	@JSONField(name="gender")
	public String gender;
	@JSONField(name="avatarMediaId")
	public String avatarMediaId;
	@JSONField(name="avatarUrl")
	public String avatarUrl;
	@JSONField(name="dob")
	public Date dob;
	@JSONField(name="city")
	public String city;
	@JSONField(name="stateCode")
	public String stateCode;
	@JSONField(name="mobile")
	public String mobile;
	/**
	 * The JSON key is ver while the Java field is version, so code that reads the raw JSON must
	 * use ver.
	 */
	@JSONField(name="ver")
	public int version;
	@JSONField(name="labels")
	public List<String> labels;
	/**
	 * The JSON keys isDataComplete and isOrgUser map to the fields dataComplete and orgUser.
	 */
	@JSONField(name="isDataComplete")
	public boolean dataComplete;
	@JSONField(name="isOrgUser")
	public boolean orgUser;
	@JSONField(name="name")
	public String name;
	@JSONField(name="type")
	public int type;
	@JSONField(name="extension")
	public String extension;
	@JSONField(name="dingTalkId")
	public String dingTalkId;
	@JSONField(name="email")
	public String email;
	@JSONField(name="activeTime")
	public long activeTime;
	@JSONField(name="status")
	public int status;
	@JSONField(name="orgEmail")
	public String orgEmail;
	@JSONField(name="industryCode")
	public int industryCode;
	@JSONField(name="industry")
	public String industry;
	@JSONField(name="displayName")
	public String displayName;
	@JSONField(name="orgIdList")
	public List<Long> orgIdList;
	/**
	 * Nested holder for the title image address, serialized under the userTitle key.
	 */
	public static class TopicUserTitleModel
	{
		@JSONField(name="titleUrl")
		public String titleUrl;
	}

}
