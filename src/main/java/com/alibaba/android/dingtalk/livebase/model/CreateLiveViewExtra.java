package com.alibaba.android.dingtalk.livebase.model;

/**
 * Extra options for LiveInterface.createLiveView (the live module's view); the module is not part of this app and no caller sets any.
 */
public class CreateLiveViewExtra implements java.io.Serializable {
}
