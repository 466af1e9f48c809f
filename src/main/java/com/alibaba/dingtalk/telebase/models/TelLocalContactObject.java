package com.alibaba.dingtalk.telebase.models;

/**
 * A contact to save on the phone (TelPhoneContactInterface.saveLocalContact). Nothing in the tree
 * fills or reads a field of it, so none is declared.
 */
public class TelLocalContactObject {
}
