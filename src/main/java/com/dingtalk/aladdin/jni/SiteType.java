package com.dingtalk.aladdin.jni;

/**
 * The kind of server site a route (UriOpen) leads to: undefined, the main long-link site, or the upload,
 * download, huge-upload and huge-download sites.
 */
public enum SiteType {
    KUNDEFINESITE,
    KMAINSITE,
    KUPLOADSITE,
    KDOWNLOADSITE,
    KHUGEUPLOADSITE,
    KHUGEDOWNLOADSITE
}
