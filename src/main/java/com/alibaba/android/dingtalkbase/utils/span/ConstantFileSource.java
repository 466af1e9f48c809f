package com.alibaba.android.dingtalkbase.utils.span;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Constants of the link scanner: the web URL pattern used while no configured one is set.
 */
public class ConstantFileSource {

    public static final Pattern defaultPattern = Patterns.WEB_URL;
}
