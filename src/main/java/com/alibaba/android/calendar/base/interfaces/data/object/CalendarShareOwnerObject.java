/*
 * Turns a decoded CalendarShareOwnerModel into a share owner with a primitive user id, and treats
 * two owners as equal when their user ids match.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import com.alibaba.android.calendar.base.interfaces.data.idl.CalendarShareOwnerModel;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

public class CalendarShareOwnerObject {

    public long userId;

    public String permissions;

    public static CalendarShareOwnerObject fromModel(CalendarShareOwnerModel model) {
        // A null model gives null. Otherwise the boxed userId goes through
        // ConvertVoUtil.convertLong to fill the primitive field.
        if (model == null) {
            return null;
        }
        CalendarShareOwnerObject shareOwner = new CalendarShareOwnerObject();
        shareOwner.userId = ConvertVoUtil.convertLong(model.userId);
        shareOwner.permissions = model.permissions;
        return shareOwner;
    }

    public String getPermissions() {
        return permissions;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CalendarShareOwnerObject)) {
            return false;
        }

        CalendarShareOwnerObject that = (CalendarShareOwnerObject) o;
        // Permissions are not compared, so owners with the same id but different permissions are
        // equal, and a set keeps one entry per user id.
        return this.getUserId() == that.getUserId();
    }

    @Override
    public int hashCode() {
        // Uses the same mix as Long.hashCode. For example, userId 4294967297 (2^32+1) xor 1 gives
        // 4294967296, whose low 32 bits are 0, so the hash is 0.
        return (int) (getUserId() ^ (getUserId() >>> 32));
    }
}
