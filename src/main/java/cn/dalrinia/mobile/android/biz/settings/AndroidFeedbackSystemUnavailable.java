/*
 * Checked exception with no message or cause, visible only inside this package.
 */
package cn.dalrinia.mobile.android.biz.settings;

final class AndroidFeedbackSystemUnavailable extends Exception {
    public AndroidFeedbackSystemUnavailable() {
    }
}
