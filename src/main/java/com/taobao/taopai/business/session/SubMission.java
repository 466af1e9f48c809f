package com.taobao.taopai.business.session;

/**
 * What a session is for; TixelSessionClient derives its usage from it and the mission tracker
 * reports its type.
 */
public enum SubMission {
    RECORE,
    EDIT,
    IMPORT,
    PUBLISH;

    /** The name reported as the tracker model's mission type. GUESS: the constant's name. */
    public String getType() {
        return name();
    }
}
