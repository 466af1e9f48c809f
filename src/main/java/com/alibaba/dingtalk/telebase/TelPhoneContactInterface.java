/*
 * Declares the phone-contact service that other modules reach through getInstance(), which asks
 * ServiceLocator for the object registered under this class. The PluginDeclaration annotation
 * names the module as module_telephoneContact. Contacts are addressed in three ways: by phone
 * number (hasContact, getContactId), by long uid (uploadAvatar, updateContactFlag), or by String
 * identifier (update, delete, name and label calls). Every body in this class returns false, 0 or
 * null, or does nothing.
 */
package com.alibaba.dingtalk.telebase;

import android.content.Context;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.dingtalk.telebase.models.StructuredContactObject;
import com.alibaba.dingtalk.telebase.models.TelLocalContactObject;
import com.alibaba.dingtalk.telebase.models.TelPhoneContactObject;

import java.util.List;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

@PluginDeclaration("module_telephoneContact")
public class TelPhoneContactInterface extends BaseInterface {
    public TelPhoneContactInterface() {
    }

    /**
     * Hands the flag straight to BaseInterface, which decides what it means.
     */
    public TelPhoneContactInterface(boolean z) {
        super(z);
    }

    public static TelPhoneContactInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelPhoneContactInterface.class);
    }

    public boolean hasContact(String phoneNumber) {
        return false;
    }

    public long getContactId(String phoneNumber) {
        return 0;
    }

    public boolean uploadAvatar(long uid, byte[] data) {
        return false;
    }

    public boolean updateContactFlag(long uid, int flag) {
        return false;
    }

    public boolean addContact(TelPhoneContactObject contact) {
        return false;
    }

    /**
     * Takes the fields of TelPhoneContactObject as separate arguments, except avatar and
     * department.
     */
    public boolean addContactWithPhones(String name, int type, String nickname, List<String> phoneNumbers, String company, String jobTitle, String note) {
        return false;
    }

    public boolean updateContact(String identifier, String name, List<String> list, String company, String job_title, String note) {
        return false;
    }

    /**
     * Takes the same arguments as updateContact, with raw avatar bytes added as the second
     * argument.
     */
    public boolean updateContactWithAvatar(String identifier, byte[] data, String name, List<String> list, String company, String job_title, String note) {
        return false;
    }

    public void deleteContact(String identifier) {

    }

    /**
     * Returns null here rather than an empty list, so callers must check for null.
     */
    public List<String> getPhoneNumbers(String stringId) {
        return null;
    }

    public List<String> getContactLabels(String identifier) {
        return null;
    }

    public void saveStructuredContact(Context ctx, StructuredContactObject contact) {

    }

    public void setContactName(String identifier, String name) {

    }

    public void setPhoneLabels(String identifier, List<String> labels) {

    }

    public void saveLocalContact(Context ctx, TelLocalContactObject contact) {

    }
}
