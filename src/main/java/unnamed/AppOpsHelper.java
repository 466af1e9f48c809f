package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppOpsHelper {
    /**
     * 通过反射调用 AppOpsManager#checkOp 查询 AppOps 状态
     * @param context Context
     * @param uid Request's UID
     * @param op AppOps CODE
     * @param packageName package to check
     * @return AppOps mode, MODE_ERRORED if the check fails
     */
    @SuppressLint("NewApi")
    public static int checkAppOp(@NonNull Context context, int uid, int op, @NonNull String packageName) {
        try {
            AppOpsManager appOps = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);

            // checkOp(int, int, String) is looked up reflectively. Any failure in lookup or
            // invocation falls to the catch and yields MODE_ERRORED, so it is never read as allowed.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
            method.setAccessible(true);

            // Arguments go in the order op, uid, package, matching the looked-up signature rather
            // than this method's parameter order.
            return (Integer) method.invoke(appOps, new Object[]{op, uid, packageName});
        } catch (Exception ignore) {
            return AppOpsManager.MODE_ERRORED;
        }
    }

    /**
     * 通过权限控制映射表查询权限的AppOps CODE
     * @return AppOps CODE, -1 if not found
     */
    @SuppressLint("NewApi")
    public static int opCodeOf(@NonNull String permission) {
        try {
            // sOpPerms is indexed by op code, so the index of the first matching entry is the
            // code.
            Field field = AppOpsManager.class.getDeclaredField("sOpPerms");
            field.setAccessible(true);
            // The field is static, hence the null receiver.
            String[] opCodes = (String[]) field.get(null);
            if (opCodes == null) return -1;
            for (int i = 0; i < opCodes.length; i++) {
                if (TextUtils.equals(opCodes[i], permission)) {
                    return i;
                }
            }
        } catch (Exception ignore) {}
        return -1;
    }


    /**
     * 检查应用运行时的权限
     *
     * @param packageName can be null
     * @return -1 if the permission is denied or no package is found for the UID,
     * -2 if the AppOps operation is not allowed, otherwise 0
     */
    public static int checkPermissionAndOp(@NonNull Context context, @NonNull String permission, int pid, int uid, String packageName) {
        int permissionResult = context.checkPermission(permission, pid, uid);
        // A denied runtime permission is returned unchanged as PERMISSION_DENIED, which is -1.
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return permissionResult;
        }

        int opCode = opCodeOf(permission); // 通过权限映射表查询权限的AppOps CODE
        // Permissions with no op code are judged on the runtime check alone.
        if (opCode == -1) {
            // 不在权限映射表中的权限
            return 0;
        }

        String[] packages = null;
        // With no package given, the first package sharing the UID is checked. A UID with no
        // packages counts as denied.
        if (packageName == null) {
            packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages != null && packages.length > 0) {
                packageName = packages[0];
            } else {
                return PackageManager.PERMISSION_DENIED;
            }
        }

        int appOpResult = checkAppOp(context, uid, opCode, packageName);
        // Any mode other than allowed, such as ignored or default, yields -2.
        if (appOpResult != AppOpsManager.MODE_ALLOWED) { //禁用
            return -2;
        } else {
            return 0;
        }
    }
}
