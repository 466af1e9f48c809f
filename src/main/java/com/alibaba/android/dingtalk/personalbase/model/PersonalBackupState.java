/*
 * Mutable snapshot of backup progress for display. A top-level state object nests a count record
 * and an error record, and each of the three overrides toString to print every field it declares
 * for logging.
 */
package com.alibaba.android.dingtalk.personalbase.model;

public class PersonalBackupState {

    public String iconName;

    public String displayMessage;

    public boolean shouldShowBanner;

    public int backupStatus;

    public BackupCount backupCount;

    public BackupError backupError;

    public static class BackupCount {

        public int completed;

        public int remaining;

        public int skipped;

        public int total;

        @Override
        public String toString() {
            return "BackupCount{" +
                    "completed=" + completed +
                    ", remaining=" + remaining +
                    ", skipped=" + skipped +
                    ", total=" + total +
                    '}';
        }
    }

    public static class BackupError {

        public int errorCode;

        public String displayMessage;

        @Override
        public String toString() {
            return "BackupError{" +
                    "displayMessage='" + displayMessage + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }

    /**
     * Nested count and error are printed through their own toString, so a null nested record
     * appears as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "PersonalBackupState{" +
                "iconName='" + iconName + '\'' +
                ", displayMessage='" + displayMessage + '\'' +
                ", shouldShowBanner=" + shouldShowBanner +
                ", backupStatus=" + backupStatus +
                ", backupCount=" + backupCount +
                ", backupError=" + backupError +
                '}';
    }
}
