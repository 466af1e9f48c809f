/*
 * Client-side form of a group member's role, converted from the MemberRoleModel idl type. It holds
 * the member's open id and tag, role number, extension map and group nickname data.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.OpenIdExObject;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.annotation.Nullable;
import android.annotation.NonNull;

public class MemberRole implements Serializable {
    /**
     * A fixed serialization id. Keep it unchanged when editing fields so that previously
     * serialized instances still deserialize.
     */
    private static final long serialVersionUID = -7860464955573757229L;

    public long mOpenId;

    public int mRole;

    public long mTag;

    @Nullable
    public OpenIdExObject openIdExObject;

    @Nullable
    public GroupNickObject mGroupNickObject;

    @Nullable
    public Map<String, String> extension;

    @Nullable
    public static MemberRole fromIdl(String cid, MemberRoleModel idl) {
        // Both a null model and a model without openIdEx yield null, and the list overload drops
        // these.
        if (idl == null) {
            return null;
        }
        if (idl.openIdEx == null) {
            return null;
        }
        final MemberRole memberRole = new MemberRole();
        memberRole.openIdExObject = OpenIdExObject.fromIdl(idl.openIdEx);
        // If OpenIdExObject.fromIdl returns null, mOpenId and mTag stay 0.
        if (memberRole.openIdExObject != null) {
            memberRole.mOpenId = memberRole.openIdExObject.getOpenId();
            memberRole.mTag = memberRole.openIdExObject.getTag();
        }
        // A null role becomes 0.
        memberRole.mRole = Utils.integerOrZero(idl.role);
        // Stores the model's map itself, so a change made through either object is seen by the
        // other.
        memberRole.extension = idl.extension;

        // Uses the raw openIdEx.openId rather than openIdExObject, so the nickname object gets an
        // id even when the conversion above returned null. The icon and jump schema both come from
        // the extension map.
        memberRole.mGroupNickObject =
                new GroupNickObject(cid, Utils.longOrZero(idl.openIdEx.openId), idl.groupNickModel);
        memberRole.mGroupNickObject.setGroupIcon(GroupNickObject.getMemberIconFromExtension(idl.extension));
        memberRole.mGroupNickObject.setGroupIconJumpSchema(
                GroupNickObject.getMemberJumpSchemaFromExtension(idl.extension));

        return memberRole;
    }

    @NonNull
    public static List<MemberRole> fromIdl(String cid, List<MemberRoleModel> idlList) {
        // Never returns null. Null input gives an empty list, and entries that convert to null are
        // skipped, so the result can be shorter than the input.
        int size = idlList == null ? 0 : idlList.size();
        List<MemberRole> roleList = new ArrayList<MemberRole>(size);
        if (idlList != null) {
            for (MemberRoleModel idl : idlList) {
                MemberRole role = fromIdl(cid, idl);
                if (role != null) {
                    roleList.add(role);
                }
            }
        }
        return roleList;
    }
}
