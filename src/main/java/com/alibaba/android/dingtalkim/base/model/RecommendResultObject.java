/*
 * Plain holder for a group-creation recommendation, with a toString for logging.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.List;

public class RecommendResultObject {
    //推荐组织名称
    public String orgName;
    //群分类名称
    public String groupCategoryName;
    //群模板名称
    public String groupTemplateName;
    //标签配置列表
    public List<String> descTagConfigs;
    //创建群描述
    public String descDetailForCreate;


    /**
     * Fields print in declaration order; null strings print as "null" through
     * StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RecommendResultObject");
        stringBuilder.append("{");
        stringBuilder.append("orgName").append("=").append(orgName);
        stringBuilder.append(", ").append("groupCategoryName").append("=").append(groupCategoryName);
        stringBuilder.append(", ").append("groupTemplateName").append("=").append(groupTemplateName);
        // Each tag is preceded by a comma, so tags [a, b] print as "descTagConfigs= [, a, b]", and
        // a null list prints "[]".
        stringBuilder.append(", ").append("descTagConfigs").append("= ").append("[");
        if (descTagConfigs != null) {
            for (String desc : descTagConfigs) {
                stringBuilder.append(", ").append(desc);
            }
        }
        stringBuilder.append("]");
        stringBuilder.append(" , ").append("descDetailForCreate").append("=").append(descDetailForCreate);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
