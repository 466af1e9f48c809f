/*
 * Matches a file name by its suffix, starting at the last dot, lower-cased and looked up in a set
 * built once from FileScanConstants.SUFFIXES with empty entries dropped.
 */
package com.alibaba.android.dingtalkbase.filescan.match;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.filescan.FileScanConstants;

import java.util.HashSet;

import unnamed.FileNameMatcher;

/**
 * 通用的后缀匹配器
 *
 */

 public class CommonSuffixMatcher implements FileNameMatcher {

     public final HashSet<String> suffixes = new HashSet<>();

     public CommonSuffixMatcher() {
         for(String suffix : FileScanConstants.SUFFIXES) {
             if (!TextUtils.isEmpty(suffix)) {
                 suffixes.add(suffix);
             }
         }
     }


     @Override
     public boolean matches(String fileName) {
         int index = fileName.lastIndexOf(".");
         // With no dot, index is -1 and max gives 0, so the whole name becomes the suffix: "a.PDF"
         // yields ".pdf", while "readme" yields "readme".
         String suffix = fileName.substring(Math.max(0, index));
         if (TextUtils.isEmpty(suffix)) {
             //没有后缀名
             return false;
         } else {
             return suffixes.contains(suffix.toLowerCase());
         }
     }
 }
