/*
 * Static Android helpers for the image picker: dp conversion and screen metrics, status-bar and
 * full-screen window flags, device checks, EXIF rotation, and local broadcasts that report a
 * cancel or the chosen images. Each method stands alone. The broadcast helpers send through
 * BroadcastRegistry on the application context, using action.cancel, or action.complete with the
 * image list under the IMAGE_RESULT extra.
 */
package com.taobao.taopai.business.image.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.taopai.business.image.external.Image;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.Preconditions2;

public class Utils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    @Deprecated
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getAnimResId(Context context,String animName){
        // Looks up an anim resource by name in the app's package; the platform returns 0 when no
        // such resource exists.
        return context.getResources().getIdentifier(animName,"anim",context.getPackageName());
    }

    public static Point getScreenSize(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        return size;
    }

    /**
     * 获取通知栏高度
     */
    public static int getStatusBarHeight(Context c) {
        // Only an Activity has a window to inspect. Any other context reaches Preconditions2.fail
        // and, if that returns, the method returns 0.
        if(c instanceof Activity) {
            Activity activity = (Activity) c;
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // A full-screen window shows no status bar, so the height counts as 0.
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                // 全屏
                return 0;
            } else {
                // 非全屏
                Rect rect = new Rect();
                // 获取整个屏幕区域
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The visible display frame starts below the status bar, so its top is the bar's
                // height; it can be 0 before layout, hence the fallback.
                int statusBarHeight = rect.top;
                if (statusBarHeight == 0) {//这时候可能获取不到啦，所以要通过系统api去获取
                    Class<?> c1 = null;
                    try {
                        // Reads the platform's internal status_bar_height dimen id by reflection;
                        // if this fails, the method falls through to return 0.
                        c1 = Class.forName("com.android.internal.R$dimen");
                        Object obj = c1.newInstance();
                        //这里是取得status_bar_height 在com.android.internal.R$dimen这个类里面
                        int x = Integer.parseInt(c1.getField("status_bar_height").get(obj).toString());
                        return c.getResources().getDimensionPixelSize(x);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return statusBarHeight;
                }
            }
        } else {
            Preconditions2.fail("Context must be an activity instance");
        }
        return 0;
    }

    /** Shows or hides the status bar of the window (the preview hides it with its title bar). */
    public static void showStatusBar(Window window, boolean show) {
        // Clearing FLAG_FULLSCREEN lets the status bar show; setFullScreen below changes the flag
        // in the same way.
        if (show) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isHuawei() {
        // Case-insensitive match on Build.BRAND.
        return "HUAWEI".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 gives the hex string
     * 30000 and passes, while 0x20000 gives 20000 and fails. Any exception yields false.
     */
    public static boolean supportsGles3(Activity act) {
        try {
            ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            String ver = Integer.toHexString(info.reqGlEsVersion);
            if(ver.startsWith("3")) {
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps only the three pure-rotation EXIF orientations to 90, 180 or 270 degrees. A normal,
     * mirrored, missing or unreadable orientation gives 0.
     */
    public static int getExifRotation(String photoPath){
        int rotation = 0;
        try {
            int orientation = new ExifInterface(photoPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,  ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static void sendCancelBroadcast(Context context) {
        Intent intent=new Intent();
        intent.setAction("action.cancel");
        BroadcastRegistry.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendSingleResult(Context context, String photoPath) {
        // A null or empty path sends nothing; otherwise the path is wrapped as a one-element Image
        // list.
        if(TextUtils.isEmpty(photoPath)){
            return;
        }
        Image resultImage=new Image();
        resultImage.setPath(photoPath);

        ArrayList<Image> resultList=new ArrayList<>();
        resultList.add(resultImage);
        Intent intent=new Intent();
        intent.putParcelableArrayListExtra("IMAGE_RESULT", resultList);
        intent.setAction("action.complete");
        BroadcastRegistry.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * result: 选中的图片
     */
    public static void sendResults(Context context, List<Image> results){
        // results must be an ArrayList, since it is cast to one for the Intent extra; it goes out
        // under the same extra and action as sendSingleResult.
        Intent intent=new Intent();
        intent.putParcelableArrayListExtra("IMAGE_RESULT", (ArrayList<? extends Parcelable>) results);
        intent.setAction("action.complete");
        BroadcastRegistry.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 切换全屏：enable 为 true 时退出全屏，否则进入全屏
     */
    public static void setFullScreen(Window activity, boolean enable) {
        if(enable){
            activity.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            activity.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
