/*
 * Accepts every file name, null or empty included, without inspecting it.
 */
package com.alibaba.android.dingtalkbase.filescan.match;

import unnamed.FileNameMatcher;

public class AllMatcher implements FileNameMatcher {
    @Override
    public boolean matches(String fileName) {
        return true;
    }
}
