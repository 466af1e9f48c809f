package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;
import java.util.Map;

/**
 * The record MissionTracker serializes to JSON and commits under its tracker name: the usability
 * record with the session's mission, media and device details, and the performance and render
 * measurements taken for it.
 */
public class TrackerModel implements Serializable {
    public Usability usability;
    public Map<String, String> bizInfo;
    public String fileSource;
    public String mediaType;
    public String missionId;
    public String missionType;
    public String subMissionId;
    public int deviceLevel;
    public Object document;
    public Performance performance;
    public Render render;
}
