package com.selrovel.protocol.model;

/**
 * The signed-in user's current organisation, as the long link passes it on to the connection.
 */
public class UserContext {

    private final long currentOrgId;

    private final String currentCorpId;

    public UserContext(long currentOrgId, String currentCorpId) {
        this.currentOrgId = currentOrgId;
        this.currentCorpId = currentCorpId;
    }

    public long getCurrentOrgId() {
        return currentOrgId;
    }

    public String getCurrentCorpId() {
        return currentCorpId;
    }
}
