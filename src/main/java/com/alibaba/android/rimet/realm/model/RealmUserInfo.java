package com.alibaba.android.rimet.realm.model;

/**
 * The signed-in user's realm profile (RealmInterface.fetchUserInfo's answer; the module's default fails
 * every fetch); no caller reads a field.
 */
public class RealmUserInfo implements java.io.Serializable {
}
