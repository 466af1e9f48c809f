package com.taobao.taopai.business.bean.share;

import java.io.Serializable;
import java.util.List;

/**
 * The video tag groups the publish page offers (ShareVideoTagsActivity shows one TagGroupView per
 * group).
 */
public class TagResultModel implements Serializable {
    public List<GroupBean> groups;

    public List<GroupBean> getGroups() {
        return groups;
    }

    /** One group of tags: its name and the tags to pick one of. */
    public static class GroupBean implements Serializable {
        public String name;
        public List<String> tags;
    }
}
