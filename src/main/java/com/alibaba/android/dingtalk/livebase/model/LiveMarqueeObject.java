package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description 跑马灯对象
 */
public final class LiveMarqueeObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -4171841818073638514L;

    /**
     * 是否启用跑马灯
     */
    @SerializationOptions
    @FieldKey("enableMarquee")
    public boolean enableMarquee;

    /**
     * 字体透明度
     */
    @SerializationOptions
    @FieldKey("marqueeFontTransparency")
    public int marqueeFontTransparency;

    /**
     * 跑马灯文案
     */
    @SerializationOptions
    @FieldKey("marqueeText")
    public String marqueeText;

    /**
     * 跑马灯频率，秒
     */
    @SerializationOptions
    @FieldKey("marqueeFrequencySec")
    public int marqueeFrequencySec;

    /**
     * 是否启用版权标识
     */
    @SerializationOptions
    @FieldKey("enableCopyright")
    public boolean enableCopyright;

    /**
     * 版权标识文案
     */
    @SerializationOptions
    @FieldKey("copyrightText")
    public String copyrightText;

    /**
     * 版权标识频率，秒
     */
    @SerializationOptions
    @FieldKey("copyrightFrequencySec")
    public int copyrightFrequencySec;

    @Override
    public String toString() {
        // Prints all seven fields, with the texts in quotes and a null text shown as 'null', for
        // example {enableMarquee=true, marqueeFontTransparency=50, marqueeText='x',
        // marqueeFrequencySec=30, enableCopyright=false, ...}.
        return "{" + "enableMarquee=" + enableMarquee + ", marqueeFontTransparency=" + marqueeFontTransparency
            + ", marqueeText='" + marqueeText + '\'' + ", marqueeFrequencySec=" + marqueeFrequencySec
            + ", enableCopyright=" + enableCopyright + ", copyrightText='" + copyrightText + '\''
            + ", copyrightFrequencySec=" + copyrightFrequencySec + '}';
    }
}
