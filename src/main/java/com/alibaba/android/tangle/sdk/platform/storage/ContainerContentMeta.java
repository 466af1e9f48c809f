/*
 * Describes one container's content as its id, an external id, a revision, a payload string and an
 * app id; OnContainerContentCallback delivers a list of these on success.
 */
package com.alibaba.android.tangle.sdk.platform.storage;

final public class ContainerContentMeta {

    public String containerId;

    public String externalContainerId;

    /**
     * Keeps 0 only under the no-argument constructor; the five-argument constructor always
     * replaces it.
     */
    public long revision = 0;

    public String payload;

    public String appId;

    public ContainerContentMeta(String containerId, String externalContainerId, long revision, String payload, String appId) {
        this.containerId = containerId;
        this.externalContainerId = externalContainerId;
        this.revision = revision;
        this.payload = payload;
        this.appId = appId;

    }
    public String getAppId() {
        return appId;
    }
    public String getContainerId() {
        return containerId;
    }
    public String getPayload() {
        return payload;
    }
    public String getExternalContainerId() {
        return externalContainerId;
    }
    public long getRevision() {
        return revision;
    }
    /**
     * The payload field is printed under the label content, so search log output for content= to
     * find it.
     */
    @Override
    public String toString() {
        return "ContainerContentMeta{" +
                "containerId=" + containerId +
                ",externalContainerId=" + externalContainerId +
                ",revision=" + revision +
                ",content=" + payload +
                ",appId=" + appId +
                "}";
    }

    public ContainerContentMeta() {}

}
