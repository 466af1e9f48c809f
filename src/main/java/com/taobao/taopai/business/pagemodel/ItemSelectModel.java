/*
 * Serializable description of an item-selection page: a title and tabs, where each tab carries its
 * filters and a business model with string parameters.
 */
package com.taobao.taopai.business.pagemodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ItemSelectModel implements Serializable {
    public String title;
    public ArrayList<ItemSelectTab> tabs;

    public static class ItemSelectTab implements Serializable {
        public String key;
        public String type;
        public String name;
        public ArrayList<FilterTab> filters;
        public BusinessModel businessModel;
    }

    public static class BusinessModel implements Serializable {
        public String key;
        public String type;
        /**
         * Declared only as Map, so Java serialization of the model succeeds only if the runtime
         * map implementation is itself serializable.
         */
        public Map<String, String> params;
    }

    public static class FilterTab implements Serializable {
        public String key;
        public String name;
        public String value;
    }
}
