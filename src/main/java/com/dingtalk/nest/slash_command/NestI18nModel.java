/*
 * Holds one text in two languages, a zhCn and an enUs string, as a mutable value object;
 * NestCommandModel uses it for command names, descriptions and parameter descriptions. Either
 * string may be null, since the constructor stores its arguments unchecked.
 */
package com.dingtalk.nest.slash_command;

/**
 * 多语言
 */
public final class NestI18nModel {
    
    public String zhCn;
    
    public String enUs;

    public NestI18nModel() {
    }
    
    public NestI18nModel(
            String zhCn,
            String enUs) {
        
        this.zhCn = zhCn;
        this.enUs = enUs;
    }

    public String getEnUs() {
        return enUs;
    }

    public String getZhCn() {
        return zhCn;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NestI18nModel{");
        sb.append("zhCn=").append(this.zhCn).append(",");
        sb.append("enUs=").append(this.enUs);
        sb.append("}");
        return sb.toString();
    }
    
}
