/*
 * Sets the type on builder, then builds and shows the QWToast from toast.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;

public final class ToastHelper {
    public static void show(QWToast.Builder builder, QWToast.Type type, QWToast.Builder toast) {
        builder.setType(type);
        toast.build().show();
    }
}
