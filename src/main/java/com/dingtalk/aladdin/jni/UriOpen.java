/*
 * Holds an address, domain, site type and scene as a plain value with getters and a readable
 * toString.
 */
package com.dingtalk.aladdin.jni;

public final class UriOpen {
    public String address;

    public String domain;

    public SiteType siteId = SiteType.KUNDEFINESITE;

    public Scene scene = Scene.KUNSPECIFICADDRESS;

    public UriOpen(String address, String domain, SiteType siteId, Scene scene) {
        this.address = address;
        this.domain = domain;
        // A null site or scene keeps the field's default, so new UriOpen(a, d, null, null) ends
        // with KUNDEFINESITE and KUNSPECIFICADDRESS; address and domain are stored even if null.
        if(siteId != null) this.siteId = siteId;
        if(scene != null) this.scene = scene;
    }

    public String getAddress() {
        return address;
    }

    public String getDomain() {
        return domain;
    }

    public Scene getScene() {
        return scene;
    }

    public SiteType getSiteId() {
        return siteId;
    }

    @Override
    public String toString() {
        return "UriOpen{" +
                "address=" + address + "," +
                "domain=" + domain + "," +
                "siteId=" + siteId + "," +
                "scene=" + scene +
        "}";
    }

    public UriOpen() {}
}
