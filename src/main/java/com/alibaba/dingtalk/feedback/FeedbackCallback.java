package com.alibaba.dingtalk.feedback;

/**
 * Told how a feedback (or NPS survey) dialog ended.
 */
public interface FeedbackCallback {
    void onResult(Code code, String msg);

    /**
     * How the dialog ended; Done is a submitted feedback. GUESS: its number.
     */
    enum Code {
        Done(0);

        public final int code;

        Code(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
