/*
 * Turns a failure into a localized message: error codes 50003 and 50001 pick dedicated strings,
 * while any other code keeps the caller's string resource, and the resolved code and the platform
 * subcode are always passed as format arguments.
 */
package com.taobao.taopai.ui;

import android.content.Context;
import android.content.res.Resources;

import com.taobao.taopai.business.R;
import com.taobao.tixel.api.tracking.ExceptionSupport;

import android.annotation.NonNull;
import androidx.annotation.StringRes;

public class FailureMapper {

    /**
     * 统一异常码+子码的处理策略
     */
    @NonNull
    public static String describeFailure(@NonNull Context context, @NonNull Throwable err, @StringRes int errorMessage) {
        int errorCode = ExceptionSupport.resolveErrorCode(err);
        int errorCode3 = ExceptionSupport.getPlatformErrorCode(err);

        Resources resources = context.getResources();
        // Whichever string is chosen receives the resolved code and the platform subcode as its
        // first and second format arguments.
        switch (errorCode) {

            case 50003: {
                errorMessage = R.string.taopai_failure_not_found;
            }
            break;

            case 50001: {
                errorMessage = R.string.taopai_failure_no_space;
            }
            break;

            default: {
            }
            break;
        }

        return resources.getString(errorMessage, errorCode, errorCode3);
    }
}
