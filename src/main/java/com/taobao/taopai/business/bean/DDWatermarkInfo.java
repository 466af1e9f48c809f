/*
 * Plain holder for watermark settings: text, image and position, all kept as strings.
 */
package com.taobao.taopai.business.bean;

/**
 * <pre>
 *  水印配置
 * </pre>
 */
public class DDWatermarkInfo {
    public String text;
    public String image;
    public String position;
}
