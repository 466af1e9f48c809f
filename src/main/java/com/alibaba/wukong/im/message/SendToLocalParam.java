package com.alibaba.wukong.im.message;

/**
 * What Message.sendToLocal writes into the local store.
 */
public class SendToLocalParam {
}
