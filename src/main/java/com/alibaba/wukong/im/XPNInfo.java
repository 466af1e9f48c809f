package com.alibaba.wukong.im;

/**
 * A message's push (XPN) information (MessageFactory.updateXpnInfo). Nothing in the tree implements MessageFactory or names a field of it, so none is declared.
 */
public class XPNInfo {
}
