package com.alibaba.dingtalk.telebase;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.ServiceLocator;

/**
 * Every method here is a no-op, and isProjecting reports false. The password and options variants
 * take boxed Boolean, so null can be passed. The foreground variant takes a primitive boolean.
 */
public class TeleP2pProjectionInterface extends BaseInterface {

    /**
     * The instance comes from ServiceLocator, so behaviour depends on what is registered there for
     * this class.
     */
    public static TeleP2pProjectionInterface getInstance() {
        return ServiceLocator.getInstance().getService(TeleP2pProjectionInterface.class);
    }

    /**
     * Listeners are passed to addListener and removeListener. Removing needs the same callback
     * object that was added.
     */
    public interface ProjectionCallback {

        /**
         * 开始成功
         *
         * @param describe 远端描述
         */
        void onStarted(String describe);

        /**
         * 尺寸变化
         *
         * @param width  宽
         * @param height 高
         */
        void onSizeChanged(int width, int height);

        /**
         * 投屏停止
         */
        void onStopped();

        /**
         * 投屏失败
         *
         * @param errorCode 错误码
         */
        void onError(int errorCode);

    }

    /**
     * 添加监听器
     *
     * @param callback 监听器
     */
    public void addListener(ProjectionCallback callback) {

    }

    /**
     * 移除监听器
     *  @param callback 监听器
     */
    public void removeListener(ProjectionCallback callback) {

    }

    /**
     * 投屏
     *
     * @param context   Activity
     * @param extraInfo 远端描述
     */
    public void startProjection(Activity context, String extraInfo) {
    }

    /**
     * 投屏
     * @param context Activity
     * @param extraInfo 远端描述
     * @param isPassword 是否加密
     */
    public void startProjectionWithPassword(Activity context, String extraInfo, Boolean isPassword) {
    }

    /**
     * 投屏
     * @param context Activity
     * @param extraInfo 远端描述
     * @param isPassword 是否加密
     * @param onlySdpConnection 是否仅建立SDP连接
     */
    public void startProjectionWithOptions(Activity context, String extraInfo, Boolean isPassword,
                                           Boolean onlySdpConnection) {
    }

    /**
     * 停止投屏
     */
    public void stopProjection() {

    }

    /**
     * 前台service start的投屏
     *
     * @param activity          Activity
     * @param resultData        startActivityForResult onActivityResult返回
     * @param notification      前台服务的通知
     * @param onlySdpConnection 是否仅建立SDP连接
     */
    public void startForegroundProjection(Activity activity, Intent resultData, Notification notification, boolean onlySdpConnection) {
    }

    /**
     * 是否在投屏中
     *
     * @return true-表示已经处于投屏中，否则认为是停止状态
     */
    public boolean isProjecting() {
        // The default is false, so callers see "stopped" unless this method is overridden.
        return false;
    }
}
