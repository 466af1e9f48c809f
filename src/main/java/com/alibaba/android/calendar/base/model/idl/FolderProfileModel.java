package com.alibaba.android.calendar.base.model.idl;

/**
 * A calendar folder's profile (CalendarInterface.queryFolderProfile's answer). The calendar module is not part of this app: its default (CalendarInterface) answers none,
 * and no caller reads a field.
 */
public class FolderProfileModel implements java.io.Serializable {
}
