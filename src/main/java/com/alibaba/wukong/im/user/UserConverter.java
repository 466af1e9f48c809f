/*
 * Routes member and role conversions to a single pluggable MemberRoleService held in a static
 * field. setConverter must run before the other methods give results; until then, or after it is
 * set to null, each conversion returns null and fetchMembers reports an error to its callback
 * instead. Method names do not match one to one: toMember calls getMember, toMemberFlagged calls
 * toMember, toMemberRole calls createRole, parseUserIds calls queryMemberIds and toMemberRoles
 * calls buildRoles.
 */
package com.alibaba.wukong.im.user;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.MemberRoles;
import com.alibaba.wukong.im.conversation.MemberRole;

import java.util.List;
import java.util.Map;

import unnamed.MemberRoleService;
import unnamed.ResultCallback15;

/**
 * 成员相关的转换，交给已设置的 converter 处理
 */
public class UserConverter {

    public static final String TAG = "UserConverter";

    /**
     * Shared by all callers; replacing it affects every later call.
     */
    public static MemberRoleService converter;

    /**
     * 设置Converter
     */
    public static void setConverter(MemberRoleService converterP) {
        converter = converterP;
    }

    /**
     * 获取群成员信息
     */
    public static void fetchMembers(List<MemberRole> roles, boolean isAlert,
            ResultCallback15<List<Member>> callback) {
        // Reading the field once into a local means the null check and the call below use the same
        // instance even if setConverter runs meanwhile.
        MemberRoleService converter = UserConverter.converter;
        if (converter != null) {
            converter.fetchMembers(roles, isAlert, callback);
        } else {
            if (callback != null) {
                // Error code "404" with "No Implement" signals that no converter was set; with a
                // null callback the failure is silently dropped.
                CallbackUtils.notifyException(callback, "404", "No Implement");
            }
        }
    }


    public static Member toMember(MemberRole role) {
        MemberRoleService converter = UserConverter.converter;
        if (converter != null) {
            return converter.getMember(role);
        }
        return null;
    }

    /**
     * 构造a member for group
     */
    public static Member toMemberFlagged(MemberRole role, boolean group) {
        MemberRoleService converter = UserConverter.converter;
        if (converter != null) {
            return converter.toMember(role, group);
        }
        return null;
    }

    /**
     * 构造group Member Role
     */
    public static MemberRole toMemberRole(String uid, MemberRoleModel model) {
        MemberRoleService converter = UserConverter.converter;
        if (converter != null) {
            return converter.createRole(uid, model);
        }
        return null;
    }

    public static List<Long> parseUserIds(Map<String, String> content) {
        MemberRoleService converter = UserConverter.converter;
        if (converter != null) {
            return converter.queryMemberIds(content);
        }
        return null;
    }

    public static MemberRoles toMemberRoles(int isAdmin, List<MemberRole> members, long role) {
        MemberRoleService converter = UserConverter.converter;
        if (converter != null) {
            return converter.buildRoles(isAdmin, members, role);
        }
        return null;
    }
}
