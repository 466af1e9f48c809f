package com.huawei.hms5gkit.agentservice.interaction.model.domain;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. The priority filter rules sent to the modem: how many rules are valid and the rules.
 */
public class SetPriFilterRulesInfo {
    private int validRulesNum;
    private IpFilterRulesInfo[] ipFilterRulesInfo;

    public void setValidRulesNum(int validRulesNum) {
        this.validRulesNum = validRulesNum;
    }

    public void setIpFilterRulesInfo(IpFilterRulesInfo[] ipFilterRulesInfo) {
        this.ipFilterRulesInfo = ipFilterRulesInfo;
    }
}
