package com.taobao.taopai.business.project;

import java.io.Serializable;

/**
 * A tag of one slice of a template video: its text, the template's main category, and the slice's
 * time range in milliseconds, [startTime, endTime).
 */
public class VideoTagInfo implements Serializable {
    public String tag;
    public String mainCateId;
    public int startTime;
    public int endTime;
}
