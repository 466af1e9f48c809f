package com.taobao.taopai.business.template;

/**
 * A video a template asks the user to record: its title and description, the length to record
 * (seconds), a sample video and a guide image (paths in the unpacked template).
 */
public class ParameterizedVideo {
    public String title;
    public String description;
    public float duration;
    public String samplePath;
    public String guideImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public float getDuration() {
        return duration;
    }

    public String getSamplePath() {
        return samplePath;
    }

    public String getGuideImage() {
        return guideImage;
    }
}
