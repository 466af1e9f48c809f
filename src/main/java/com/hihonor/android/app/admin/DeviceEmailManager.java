/*
 * Declares an email-policy API in which every body, constructor included, throws
 * RuntimeException("Stub!"), so calls compile but fail if these bodies run. Two calling styles sit
 * side by side. Most methods take a ComponentName admin first, while isEmailSyncAllowed,
 * setEmailPasswordLength, isEmailEnabled, setEmailServerPort, setEmailSyncInterval and
 * setEmailRetryPolicy take a Context and, in most cases, an email string and an int serverId.
 * Account and provider objects use EmailAccount, ExchangeAccount and HwMailProvider from this same
 * package.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;

public class DeviceEmailManager {
    public DeviceEmailManager() { throw new RuntimeException("Stub!"); }

    public boolean setEmailRetentionPolicy(ComponentName admin, String accountId, boolean archive, int days) { throw new RuntimeException("Stub!"); }

    public boolean setEmailEncryptionRequired(ComponentName admin, boolean required) { throw new RuntimeException("Stub!"); }

    /**
     * The three add methods return void. getEmailAccounts, getExchangeAccounts and
     * getMailProviders return ArrayList<String> rather than these object types, while
     * getMailProvider returns one HwMailProvider by name.
     */
    public void addEmailAccount(ComponentName admin, EmailAccount account) { throw new RuntimeException("Stub!"); }

    public void addExchangeAccount(ComponentName admin, ExchangeAccount account) { throw new RuntimeException("Stub!"); }

    public void addMailProvider(ComponentName admin, HwMailProvider mailProvider) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getEmailAccounts(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getExchangeAccounts(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getMailProviders(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getEmailBlacklist(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public HwMailProvider getMailProvider(ComponentName admin, String providerName) { throw new RuntimeException("Stub!"); }

    public boolean isEmailSyncAllowed(Context context, String email, int serverId) { throw new RuntimeException("Stub!"); }

    public boolean isEmailBackupDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isEmailDomainBlocked(ComponentName admin, String domain) { throw new RuntimeException("Stub!"); }

    public boolean isEmailForwardingDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isEmailAttachmentBlocked(ComponentName admin, String attachType) { throw new RuntimeException("Stub!"); }

    public boolean setEmailPasswordLength(Context context, String email, int length, int serverId) { throw new RuntimeException("Stub!"); }

    public boolean isEmailEnabled(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * The port is passed as a String, not an int.
     */
    public boolean setEmailServerPort(Context context, String email, String port, int serverId) { throw new RuntimeException("Stub!"); }

    public boolean setEmailSyncInterval(Context context, String email, int interval) { throw new RuntimeException("Stub!"); }

    public boolean isEmailRemoteWipeEnabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    /**
     * The boolean flag parameter is named email.
     */
    public boolean setEmailSigningRequired(ComponentName admin, boolean email) { throw new RuntimeException("Stub!"); }

    public boolean setEmailRemoteWipe(ComponentName admin, boolean remoteWipe) { throw new RuntimeException("Stub!"); }

    public void setEmailRetryPolicy(Context context, String email, int times, int interval, int serverId) { throw new RuntimeException("Stub!"); }

    public boolean setEmailAllowedDomain(ComponentName admin, String domain, boolean add) { throw new RuntimeException("Stub!"); }

    /**
     * Both whitelist setters pair an enabled flag with an ArrayList<String> named emails and
     * return boolean.
     */
    public boolean setEmailWhitelist(ComponentName admin, boolean enabled, ArrayList<String> emails) { throw new RuntimeException("Stub!"); }

    public boolean setEmailRecipientWhitelist(ComponentName admin, boolean enabled, ArrayList<String> emails) { throw new RuntimeException("Stub!"); }

    /**
     * setEmailCertificate and setEmailSmimeAlias each take the email, a String value and an int
     * maxLength last.
     */
    public boolean setEmailCertificate(ComponentName admin, String email, String password, boolean certify, int maxLength) { throw new RuntimeException("Stub!"); }

    public boolean setEmailSmimeAlias(ComponentName admin, String email, String smime, int maxLength) { throw new RuntimeException("Stub!"); }
}
