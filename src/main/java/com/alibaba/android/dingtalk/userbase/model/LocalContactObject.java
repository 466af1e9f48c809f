package com.alibaba.android.dingtalk.userbase.model;

/**
 * A contact of the phone's address book as search parses it (SearchInterface.parseLocalContacts).
 * No code reads a member of it, so none is declared.
 */
public class LocalContactObject {
}
