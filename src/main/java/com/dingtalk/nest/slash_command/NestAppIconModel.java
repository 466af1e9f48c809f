/*
 * Holds the data for one icon as a mutable value object with public fields, read-only getters and
 * a toString that prints every field; NestCommandModel carries one in its icon field.
 */
package com.dingtalk.nest.slash_command;

/**
 * icon
 */
public final class NestAppIconModel {
    
    /**
     * Defaults to 0 under the no-argument constructor; nothing in this class gives the numbers a
     * meaning or checks a range.
     */
    public int type = 0;
    
    public String lightMediaId;
    
    public String darkMediaId;
    
    public String iconFont;
    
    /**
     * Also 0 by default and stored as a plain int, so any value, negative included, passes through
     * unchanged.
     */
    public int iconColor = 0;

    public NestAppIconModel() {
    }
    
    public NestAppIconModel(
            int type,
            String lightMediaId,
            String darkMediaId,
            String iconFont,
            int iconColor) {
        this.type = type;
        this.lightMediaId = lightMediaId;
        this.darkMediaId = darkMediaId;
        this.iconFont = iconFont;
        this.iconColor = iconColor;
    }

    public String getDarkMediaId() {
        return darkMediaId;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getIconFont() {
        return iconFont;
    }

    public String getLightMediaId() {
        return lightMediaId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Produces text such as
        // NestAppIconModel{type=0,lightMediaId=null,darkMediaId=null,iconFont=null,iconColor=0};
        // StringBuilder prints null fields as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("NestAppIconModel{");
        sb.append("type=").append(this.type).append(",");
        sb.append("lightMediaId=").append(this.lightMediaId).append(",");
        sb.append("darkMediaId=").append(this.darkMediaId).append(",");
        sb.append("iconFont=").append(this.iconFont).append(",");
        sb.append("iconColor=").append(this.iconColor);
        sb.append("}");
        return sb.toString();
    }
    
}
