/*
 * Defines string names for the app's processes as constants, and a callback interface that
 * receives a process name when a reboot is considered.
 */
package com.alibaba.android.dingtalkbase.service;

public interface DDProcess {
    public static final String PROCESS_MAIN = "MAIN";

    public static final String PROCESS_PUSH = "push";

    public static final String PROCESS_TOOLS = "tools";

    public static final String PROCESS_CHANNEL = "channel";

    public static final String PROCESS_PRIVACY = "privacy";

    public static final String PROCESS_SANDBOXED_PROCESS0 = "sandboxed_process0";

    public static final String PROCESS_SANDBOXED_PRIVILEGE_PROCESS0 = "sandboxed_privilege_process0";

    public static final String PROCESS_REBOOT = "reboot";


    public interface RebootInterceptor {
        public boolean interceptReboot(String process);
    }
}
