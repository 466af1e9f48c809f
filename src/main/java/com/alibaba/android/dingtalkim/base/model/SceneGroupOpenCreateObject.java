/*
 * Serializable counterpart of SceneGroupOpenCreateModel with primitive orgId and type, converted
 * in both directions by static methods.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class SceneGroupOpenCreateObject implements Serializable {
	public long orgId;

	public String appId;

	public String title;

	public String avatar;

	public int type;

	public Map<String, String> extension;

	public List<String> staffIds;

	private static final long serialVersionUID = -1423360576901259665L;

	/**
	 * Null input gives null; the extension map and staffIds list are shared with the model, not
	 * copied.
	 */
	public static SceneGroupOpenCreateObject fromIdl (SceneGroupOpenCreateModel idl) {
		if (idl == null) {
			return null;
		}

		SceneGroupOpenCreateObject vo = new SceneGroupOpenCreateObject();
		vo.orgId = ConvertVoUtil.convertLong(idl.orgId);
		vo.appId = idl.appId;
		vo.title = idl.title;
		vo.avatar = idl.avatar;
		vo.type = ConvertVoUtil.convertInteger(idl.type);
		vo.extension = idl.extension;
		vo.staffIds = idl.staffIds;

		return vo;
	}

	/**
	 * orgId and type are boxed on assignment, so the resulting model never holds null for them,
	 * even after a round trip from a model that did.
	 */
	public static SceneGroupOpenCreateModel toIdl (SceneGroupOpenCreateObject vo) {
		if (vo == null) {
			return null;
		}

		SceneGroupOpenCreateModel idl = new SceneGroupOpenCreateModel();
		idl.orgId = vo.orgId;
		idl.appId = vo.appId;
		idl.title = vo.title;
		idl.avatar = vo.avatar;
		idl.type = vo.type;
		idl.extension = vo.extension;
		idl.staffIds = vo.staffIds;

		return idl;
	}

}
