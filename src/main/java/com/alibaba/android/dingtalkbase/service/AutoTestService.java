/*
 * Holds the TTID and asset file name constants for the automated-test services that extend it,
 * though the shown subclass compares the same values as literals.
 */
package com.alibaba.android.dingtalkbase.service;

public class AutoTestService {

    protected final static String AUTO_TEST_APK_TTID = "autokey008";

    protected final static String MONKEY_APK_TTID_DEFAUT = "autokey007";

    protected final static String DIRTY_DATA_TEST_APK_TTID = "autokey009";

    protected final static String MONKEY_AND_DIRTY_DATA_TEST_APK_TTID = "autokey010";

    protected final static String MONKEY_APK_TTID_FOR_ICBU = "autokey101";
    
    protected final static String MONKEY_ACCOUNT_FILE_NAME_GP = "monkey_account_for_gp.txt";

    protected final static String MONKEY_ACCOUNT_FILE_NAME_DEFAULT = "monkey_account_for_default.txt";
    
    protected final static String MONKEY_ACCOUNT_FILE_NAME_ICBU = "monkey_account_for_icbu.txt";
}
