package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The filter a contact search runs under, handed to the search pages when it changes.
 */
public class FilterObject implements Serializable {
}
