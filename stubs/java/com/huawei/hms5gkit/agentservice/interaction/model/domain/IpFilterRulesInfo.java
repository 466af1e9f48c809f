package com.huawei.hms5gkit.agentservice.interaction.model.domain;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. One priority filter rule: the source address and port range it matches (with
 * their match switches) and the priority given.
 */
public class IpFilterRulesInfo {
    private int opSrcIpAddr;
    private int opSrcPort;
    private String srcIpAddr;
    private short srcPortMin;
    private short srcPortMax;
    private int priorityType;

    public void setOpSrcIpAddr(int opSrcIpAddr) {
        this.opSrcIpAddr = opSrcIpAddr;
    }

    public void setOpSrcPort(int opSrcPort) {
        this.opSrcPort = opSrcPort;
    }

    public void setSrcIpAddr(String srcIpAddr) {
        this.srcIpAddr = srcIpAddr;
    }

    public void setSrcPortMin(short srcPortMin) {
        this.srcPortMin = srcPortMin;
    }

    public void setSrcPortMax(short srcPortMax) {
        this.srcPortMax = srcPortMax;
    }

    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }
}
