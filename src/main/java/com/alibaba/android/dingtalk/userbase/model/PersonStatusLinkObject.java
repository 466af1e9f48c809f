package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A link shown with a work status.
 */
public class PersonStatusLinkObject implements Serializable {
}
