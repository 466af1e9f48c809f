package com.taobao.tixel.tracking.model.android;

/**
 * The device report SystemReportSupport collects: flat key/value pair lists of the build
 * properties, the system features (name, version) and the system properties (null when getprop
 * cannot be read).
 */
public class SystemReport {
    public String[] buildProperties;
    public String[] features;
    public String[] systemProperties;
}
