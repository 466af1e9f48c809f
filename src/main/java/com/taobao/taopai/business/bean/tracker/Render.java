package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;

/**
 * Render timings of a tracker model: frame count and time spent per stage of the compositor, and
 * of face detection.
 */
public class Render implements Serializable {
    public SubRender process;
    public SubRender beauty;
    public SubRender filter;
    public SubRender faceDetection;
}
