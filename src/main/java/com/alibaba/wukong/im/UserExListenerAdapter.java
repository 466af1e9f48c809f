/*
 * Implements UserExListener with an empty onOpenIdExChanged, so subclasses override only what they
 * need.
 */
package com.alibaba.wukong.im;

import java.util.List;

import unnamed.UserExListener;

/**
 * 用户外部状态监听器的空实现
 */
public class UserExListenerAdapter implements UserExListener {

    @Override
    public void onOpenIdExChanged(List<OpenIdExObject> openIdExes) {

    }

}
