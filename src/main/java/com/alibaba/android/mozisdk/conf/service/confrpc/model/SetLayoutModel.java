package com.alibaba.android.mozisdk.conf.service.confrpc.model;

/**
 * The setLayout request: which conference, which stream, and the layout as the JSON string
 * LayoutConfigSetter builds.
 */
public class SetLayoutModel {
    public String conferenceId;
    public String streamId;
    public String layoutConfig;
}
