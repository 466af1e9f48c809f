/*
 * Supplies login accounts and test-mode checks for automated test builds, keyed on the package
 * TTID and the Doraemon running mode. getMonkeyAccount maps the TTID to an asset file name, the
 * constructor parses that asset into mAccounts, and getRandomAccount picks one entry.
 * setAutoTestAccount stores one account in a static field, which getAutoTestAccount hands out once
 * and then clears.
 */
package com.alibaba.android.dingtalkbase.service;

import android.accounts.Account;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ChannelTypeUtils;
import com.alibaba.android.dingtalkbase.utils.UserTrackTools;
import com.alibaba.doraemon.Doraemon;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ServiceLocator3;

public class AutoLoginServiceForMonkey extends AutoTestService {
    /**
     * Filled only by readAccounts during construction, and stays empty if the asset is missing,
     * unreadable or holds no valid entries.
     */
    private List<Account> mAccounts = new ArrayList<Account>();

    private static Account sAutoTestAccount;

    public AutoLoginServiceForMonkey(String fileName) {
        readAccounts(fileName);
    }

    /**
     * Returns the stored account and clears it, so a second call without a new setAutoTestAccount
     * returns null.
     */
    public static Account getAutoTestAccount() {
        Account account = sAutoTestAccount;
        sAutoTestAccount = null;
        return account;
    }

    public static Account getMonkeyAccount() {
        String fileName = getMonkeyAccountFileName();
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new AutoLoginServiceForMonkey(fileName).getRandomAccount();
    }

    /**
     * Returns null outside running mode 2, or for any TTID other than autokey007, autokey010 and
     * autokey101. The first two TTIDs choose between the Google Play file and the default file by
     * channel.
     */
    private static String getMonkeyAccountFileName() {
        if (2 != Doraemon.getRunningMode()) {
            return null;
        }
        String ttid = UserTrackTools.getPackageTTID(ServiceLocator3.getInstance().getApplication()
                .getApplicationContext());
        if ("autokey007".equals(ttid) || "autokey010".equals(ttid)) {
            if (ChannelTypeUtils.isGooglePlayChannel()) {
                return "monkey_account_for_gp.txt";
            }
            return "monkey_account_for_default.txt";
        } else if ("autokey101".equals(ttid)) {
            return "monkey_account_for_icbu.txt";
        }
        return null;
    }

    private Account getRandomAccount() {
        if (mAccounts.size() <= 0) {
            return null;
        }
        // The size check above keeps the bound positive, and the catch falls back to index 0. With
        // three accounts, nextInt(3) yields 0, 1 or 2.
        Random rand = new Random();
        int randomNum = 0;
        try {
            randomNum = rand.nextInt(mAccounts.size());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            randomNum = 0;
        }
        return mAccounts.get(randomNum);
    }

    /**
     * True only when the TTID is autokey008 and the running mode is 1 or 2.
     */
    public static boolean isAutoTest() {
        return "autokey008".equals(UserTrackTools.getPackageTTID(ServiceLocator3.getInstance().getApplication()
                .getApplicationContext()))
                && (2 == Doraemon.getRunningMode()
                        || 1 == Doraemon.getRunningMode());
    }
    
    /**
     * Accepts the same TTIDs, in running mode 2, for which getMonkeyAccountFileName returns a file
     * name.
     */
    public static boolean isMonkeyTest() {
        if(2 != Doraemon.getRunningMode()) {
            return false;
        }
        String ttid = UserTrackTools.getPackageTTID(ServiceLocator3.getInstance().getApplication().getApplicationContext());
        return "autokey007".equals(ttid) || "autokey010".equals(ttid) || "autokey101".equals(ttid);
    }

    private void readAccounts(String fileName) {
        InputStream in = null;
        String result = null;

        try {
            in = ServiceLocator3.getInstance().getApplication().getResources().getAssets().open(fileName);
            if (in == null)
                return;

            // Sizes the buffer from available() and loops because one read may return fewer bytes.
            // The total stops at length or at the first read that returns 0 or -1.
            int length = in.available();
            byte[] buffer = new byte[length];
            int total = 0;
            int count;
            while (total < length && (count = in.read(buffer, total, length - total)) > 0) {
                total += count;
            }

            result = new String(buffer, 0, total, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Any failure above leaves result null, so no accounts are added.
        if (!TextUtils.isEmpty(result)) {
            // Entries are name:password pairs ended by semicolons, and newlines are removed first.
            // For example, u1:p1; then a newline then u2:p2; becomes u1:p1;u2:p2; and yields two
            // accounts, because split drops the trailing empty piece.
            result = result.replaceAll("\\n", "");

            String[] accounts = result.split(";");
            for (int i = 0; i < accounts.length; i++) {
                String account = accounts[i];
                if (TextUtils.isEmpty(account))
                    continue;

                String[] content = account.split(":");
                // Skips entries with no colon, more than one colon, or an empty side. The password
                // goes into the Account type field.
                if (content.length != 2 || TextUtils.isEmpty(content[0]) || TextUtils.isEmpty(content[1]))
                    continue;
                mAccounts.add(new Account(content[0], content[1]));
            }
        }
    }

    /**
     * Ignores the call if either value is empty, which leaves any earlier account in place.
     */
    public static void setAutoTestAccount(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        sAutoTestAccount = new Account(account, password);
    }
}
