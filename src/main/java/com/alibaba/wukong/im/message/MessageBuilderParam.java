/*
 * Holds the serializable inputs for building a message: text, two maps keyed by long ids, and a
 * string map of local extras. localExtra() creates that map on first use, so it never returns
 * null.
 */
package com.alibaba.wukong.im.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;

public class MessageBuilderParam implements Serializable {

    private static final long serialVersionUID = 1889346614672467366L;
    
    public Map<Long, String> atOpenIds;
    
    public Map<Long, String> atCustomRoleIds;
    
    public Map<String/*key*/, String /*value*/> localExtra;
    
    public String text;
    
    /**
     * 本地扩展信息
     */
    @NonNull
    public Map<String, String> localExtra() {
        if (localExtra == null) { 
            localExtra = new HashMap<String, String>();
        }
        return localExtra;
    }
}
