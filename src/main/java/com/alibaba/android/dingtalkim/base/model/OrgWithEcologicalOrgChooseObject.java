/*
 * Serializable view object for an organization in a choose list, together with its nested
 * ecological organizations, converted to and from OrgWithEcologicalOrgChooseModel. fromIdl copies
 * each field, unboxing numeric and boolean values through ConvertVoUtil, and passes the nested
 * list to EcologicalOrgChooseObject.fromIdlList. toIdl reverses this through
 * EcologicalOrgChooseObject.toIdlList. The list methods apply the single-object methods one
 * element at a time.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SerializationOptions;

public class OrgWithEcologicalOrgChooseObject implements Serializable {
	@JSONField(name = "orgId")
	@SerializationOptions
	public long orgId;

	@JSONField(name = "orgName")
	@SerializationOptions
	public String orgName;

	@JSONField(name = "logoMediaId")
	@SerializationOptions
	public String logoMediaId;

	@JSONField(name = "corpId")
	@SerializationOptions
	public String corpId;

	@JSONField(name = "industryCode")
	@SerializationOptions
	public int industryCode;

	@JSONField(name = "canChoose")
	@SerializationOptions
	public boolean canChoose;

	@JSONField(name = "defaultChoose")
	@SerializationOptions
	public boolean defaultChoose;

	@JSONField(name = "type")
	@SerializationOptions
	public int type;

	@JSONField(name = "cannotChooseReason")
	@SerializationOptions
	public String cannotChooseReason;

	/**
	 * The fastjson key is ecologicalOrgChooseModels while the Java field is
	 * ecologicalOrgChooseObjects, so JSON keeps the model's key name.
	 */
	@JSONField(name = "ecologicalOrgChooseModels")
	@SerializationOptions
	public List<EcologicalOrgChooseObject> ecologicalOrgChooseObjects;

	@JSONField(name = "comment")
	@SerializationOptions
	public String comment;

	@JSONField(name = "hideBelong")
	@SerializationOptions
	public boolean hideBelong;

	/**
	 * Fixed Java serialization id; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -5443723933761296817L;

	/**
	 * Returns null for null input; otherwise strings keep the model's references and boxed values
	 * are unboxed by ConvertVoUtil.
	 */
	public static OrgWithEcologicalOrgChooseObject fromIdl(OrgWithEcologicalOrgChooseModel idl) {
		if (idl == null)
			return null;

		OrgWithEcologicalOrgChooseObject vo = new OrgWithEcologicalOrgChooseObject();
		vo.orgId = ConvertVoUtil.convertLong(idl.orgId);
		vo.orgName = idl.orgName;
		vo.logoMediaId = idl.logoMediaId;
		vo.corpId = idl.corpId;
		vo.industryCode = ConvertVoUtil.convertInteger(idl.industryCode);
		vo.canChoose = ConvertVoUtil.convertBoolean(idl.canChoose);
		vo.defaultChoose = ConvertVoUtil.convertBoolean(idl.defaultChoose);
		// Only type passes an explicit -1 to the converter, unlike industryCode, so its fallback
		// can differ from the other ints.
		vo.type = ConvertVoUtil.convertInteger(idl.type, -1);
		vo.cannotChooseReason = idl.cannotChooseReason;
		vo.ecologicalOrgChooseObjects = EcologicalOrgChooseObject.fromIdlList(idl.ecologicalOrgChooseModels);
		vo.comment = idl.comment;
		vo.hideBelong = ConvertVoUtil.convertBoolean(idl.hideBelong);

		return vo;
	}

	/**
	 * Null input gives null, an empty list gives an empty list, and null entries are dropped, so
	 * [a, null, b] yields two objects in order.
	 */
	public static List<OrgWithEcologicalOrgChooseObject> fromIdlList(List<OrgWithEcologicalOrgChooseModel> idl) {
		if (idl == null)
			return null;

		List<OrgWithEcologicalOrgChooseObject> list = new ArrayList<OrgWithEcologicalOrgChooseObject>();

		for (OrgWithEcologicalOrgChooseModel m : idl) {
			if (m == null)
				continue;
			
			list.add(OrgWithEcologicalOrgChooseObject.fromIdl(m));
		}

		return list;
	}

	/**
	 * Reverse of fromIdl; strings are copied by reference and the nested list goes through
	 * EcologicalOrgChooseObject.toIdlList.
	 */
	public static OrgWithEcologicalOrgChooseModel toIdl(OrgWithEcologicalOrgChooseObject vo) {
		if (vo == null)
			return null;

		OrgWithEcologicalOrgChooseModel idl = new OrgWithEcologicalOrgChooseModel();
		idl.orgId = vo.orgId;
		idl.orgName = vo.orgName;
		idl.logoMediaId = vo.logoMediaId;
		idl.corpId = vo.corpId;
		idl.industryCode = vo.industryCode;
		idl.canChoose = vo.canChoose;
		idl.defaultChoose = vo.defaultChoose;
		idl.type = vo.type;
		idl.cannotChooseReason = vo.cannotChooseReason;
		idl.ecologicalOrgChooseModels = EcologicalOrgChooseObject.toIdlList(vo.ecologicalOrgChooseObjects);
		idl.comment = vo.comment;
		idl.hideBelong = vo.hideBelong;

		return idl;
	}

	/**
	 * Same rules as fromIdlList: null stays null and null entries are skipped.
	 */
	public static List<OrgWithEcologicalOrgChooseModel> toIdlList(List<OrgWithEcologicalOrgChooseObject> vo) {
		if (vo == null)
			return null;

		List<OrgWithEcologicalOrgChooseModel> list = new ArrayList<OrgWithEcologicalOrgChooseModel>();

		for (OrgWithEcologicalOrgChooseObject o : vo) {
			if (o == null)
				continue;

			list.add(OrgWithEcologicalOrgChooseObject.toIdl(o));
		}

		return list;
	}
}
