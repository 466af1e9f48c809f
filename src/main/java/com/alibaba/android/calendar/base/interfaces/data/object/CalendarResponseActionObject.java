/*
 * Builds a reply to a calendar event (accept, reject or tentative) from an event's unique key,
 * then turns that reply into a CalendarResponseActionModel. Each factory copies the folder, unique
 * and recurrence ids from the key and records the scope. It also sets mResponseStatus from
 * EnumCalendarSelfStatus, and only the reject path sets mReason. toModel reads whatever the fields
 * hold and adds a fresh random uuid to the model it builds.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarSelfStatus;
import com.alibaba.android.calendar.base.model.idl.CalendarResponseActionModel;

import java.util.UUID;

import unnamed.CalendarUniqueKeyObject;
import unnamed.KeyBuilder;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class CalendarResponseActionObject {

    public String mFolderId;
    public String mUniqueId;
    public String mRecurrence;
    public String mScope;

    /**
     * Holds EnumCalendarSelfStatus.getValue() of ACCEPTED, REJECTED or TENTATIVE when built by a
     * factory. It stays 0 on an object made with the bare constructor.
     */
    public int mResponseStatus;
    /**
     * Set only by createRejected, so the other factories leave it null.
     */
    public String mReason;

    @Nullable
    public static CalendarResponseActionObject createAccepted(@Nullable CalendarUniqueKeyObject eventUniqueKey, String scope) {
        // A null key yields null rather than an object, so callers must check the result before
        // calling toModel.
        if (eventUniqueKey == null) {
            return null;
        }

        CalendarResponseActionObject o = new CalendarResponseActionObject();
        o.mFolderId = eventUniqueKey.getFolderId();
        o.mUniqueId = eventUniqueKey.getUniqueId();
        o.mRecurrence = eventUniqueKey.getRecurrenceId();
        o.mScope = scope;
        o.mResponseStatus = EnumCalendarSelfStatus.ACCEPTED.getValue();
        return o;
    }

    @Nullable
    public static CalendarResponseActionObject createRejected(@Nullable CalendarUniqueKeyObject eventUniqueKey, String scope, String reason) {
        if (eventUniqueKey == null) {
            return null;
        }

        CalendarResponseActionObject o = new CalendarResponseActionObject();
        o.mFolderId = eventUniqueKey.getFolderId();
        o.mUniqueId = eventUniqueKey.getUniqueId();
        o.mRecurrence = eventUniqueKey.getRecurrenceId();
        o.mScope = scope;
        o.mResponseStatus = EnumCalendarSelfStatus.REJECTED.getValue();
        o.mReason = reason;
        return o;
    }

    @Nullable
    public static CalendarResponseActionObject createTentative(@Nullable CalendarUniqueKeyObject eventUniqueKey, String scope) {
        if (eventUniqueKey == null) {
            return null;
        }

        CalendarResponseActionObject o = new CalendarResponseActionObject();
        o.mFolderId = eventUniqueKey.getFolderId();
        o.mUniqueId = eventUniqueKey.getUniqueId();
        o.mRecurrence = eventUniqueKey.getRecurrenceId();
        o.mScope = scope;
        o.mResponseStatus = EnumCalendarSelfStatus.TENTATIVE.getValue();
        return o;
    }

    @NonNull
    public CalendarResponseActionModel toModel() {
        CalendarResponseActionModel model = new CalendarResponseActionModel();
        model.uniqueId = mUniqueId;

        // An empty or null recurrence id is sent as null, so "" and null both reach the model as
        // null.
        if (!TextUtils.isEmpty(mRecurrence)) {
            model.recurrenceId = mRecurrence;
        } else {
            model.recurrenceId = null;
        }

        model.folderId = mFolderId;
        model.scope = mScope;
        model.responseStatus = mResponseStatus;
        model.reason = mReason;
        // A new random UUID is drawn on every call, so calling toModel twice on the same object
        // gives two models with different uuid values.
        model.uuid = UUID.randomUUID().toString();

        return model;
    }

    @Override
    @NonNull
    public String toString() {
        // Every field except mReason is appended here. mReason and the closing text go to
        // KeyBuilder.build, and the String it builds is returned.
        return KeyBuilder.build(new StringBuilder("CalendarResponseActionObject{mUniqueId='").append(mUniqueId)
                .append("', mRecurrenceId='").append(mRecurrence).append("', mFolderId='").append(mFolderId)
                .append("', mScope='").append(mScope).append("', mResponseStatus=").append(mResponseStatus)
                .append(", mReason='"), mReason, "'}");
    }
}
