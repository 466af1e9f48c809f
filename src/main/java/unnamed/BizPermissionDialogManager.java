package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.view.BizPermissionRequestDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The permission request dialogs showing now, by context and permission, so that a second request
 * for the same permission joins the dialog already open (BizPermissionApi) instead of opening
 * another. A dialog registers when shown and unregisters when dismissed.
 */
public final class BizPermissionDialogManager {

    private static final BizPermissionDialogManager INSTANCE = new BizPermissionDialogManager();

    private final Map<Context, Map<BizPermission, BizPermissionRequestDialog>> dialogs = new WeakHashMap<>();

    public static BizPermissionDialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized BizPermissionRequestDialog findDialog(Context context, BizPermission permission) {
        Map<BizPermission, BizPermissionRequestDialog> byPermission = dialogs.get(context);
        return byPermission != null ? byPermission.get(permission) : null;
    }

    public synchronized void registerDialog(Context context, BizPermission permission, BizPermissionRequestDialog dialog) {
        Map<BizPermission, BizPermissionRequestDialog> byPermission = dialogs.get(context);
        if (byPermission == null) {
            byPermission = new HashMap<>();
            dialogs.put(context, byPermission);
        }
        byPermission.put(permission, dialog);
    }

    public synchronized void unregisterDialog(Context context, BizPermission permission) {
        Map<BizPermission, BizPermissionRequestDialog> byPermission = dialogs.get(context);
        if (byPermission != null) {
            byPermission.remove(permission);
            if (byPermission.isEmpty()) {
                dialogs.remove(context);
            }
        }
    }
}
