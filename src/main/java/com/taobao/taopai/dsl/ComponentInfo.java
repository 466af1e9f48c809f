/*
 * Holds one parsed component: its type key, its created view, its position and size, and the
 * responses it can produce. ResponseInfo equality depends only on code.
 */
package com.taobao.taopai.dsl;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ComponentInfo {

    public static class ResponseInfo {
        public String code;
        public JSONObject data;
        public String message;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ResponseInfo) {
                String other = ((ResponseInfo) obj).code;
                return code == null ? other == null : code.equals(other);
            }
            // When obj is not a ResponseInfo, code itself is compared with it, so a String equal
            // to code matches. A null code matches only another ResponseInfo with a null code.
            return code != null && code.equals(obj);
        }
    }

    public String type;
    public View view;

    public int x;
    public int y;
    public int width;
    public int height;

    public List<ResponseInfo> responses;


}
