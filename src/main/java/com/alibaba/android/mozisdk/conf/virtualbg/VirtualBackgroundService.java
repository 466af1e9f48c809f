/*
 * Declares the contract for a virtual background service: listener registration for errors, status
 * and images; the current background, set as a VBImage, an id or a path; fetching an org's custom
 * backgrounds; and enable, timeout, cache, version and reset controls. It also declares a handler
 * for text-to-image push models. VBImage names a background either by local path or by media id,
 * tagged by Type. CustomVBSetting and ConfVBSetting wrap images for fetchCustomSetting and
 * getConfSetting.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;

import java.util.List;

import unnamed.BizService;
import unnamed.EventListener7;
import unnamed.ResultCallback6;
import unnamed.VBChangeListener;

public interface VirtualBackgroundService extends BizService {

    /**
     * Error listeners are typed as TextToImagePushListener, so errors reach callers through that
     * interface.
     */
    void addErrorListener(TextToImagePushListener listener);

    void removeErrorListener(TextToImagePushListener listener);

    void addStatusListener(VBChangeListener listener);

    void removeStatusListener(VBChangeListener listener);

    void addImageListener(EventListener7 listener);

    void removeImageListener(EventListener7 listener);

    VBImage getCurrentImage();

    void setCurrentImage(VBImage image);

    String getCurrentImageId();

    void setBackgroundId(String backgroundId);

    void setCurrentImagePath(String path);

    void fetchCustomSetting(long orgId, ResultCallback6<CustomVBSetting> callback);

    /**
     * Defaults to true; an implementation must override this to report that the feature is
     * unavailable.
     */
    default boolean isSupported() {
        return true;
    }

    ConfVBSetting getConfSetting();

    void setEnabled(boolean enabled);

    void clearCache();

    void setTimeout(long millis);

    void reset();

    void setVersion(String version);

    String getVersion();

    void onTextToImagePush(MoziTextToImagePushModel model);

    /**
     * Each factory sets only the field matching type and leaves the other null; orgId stays 0
     * until withOrgId is called.
     */
    class VBImage {

        public Type type;
        public String mediaId;
        public String localUrl;
        public long orgId;

        /**
         * For example, ofLocalUrl("/a.png") gives type LocalUrl, localUrl "/a.png", mediaId null
         * and orgId 0.
         */
        public static VBImage ofLocalUrl(String url) {
            VBImage vbImage = new VBImage();
            vbImage.type = Type.LocalUrl;
            vbImage.localUrl = url;
            return vbImage;
        }

        public static VBImage ofMediaId(String id) {
            VBImage vbImage = new VBImage();
            vbImage.type = Type.MediaId;
            vbImage.mediaId = id;
            return vbImage;
        }

        public enum Type {
            LocalUrl,
            MediaId;
        }

        @Override
        public String toString() {
            return "VBImage{" +
                    "type=" + type +
                    ", mediaId='" + mediaId + '\'' +
                    ", localUrl='" + localUrl + '\'' +
                    ", orgId=" + orgId +
                    '}';
        }

        /**
         * Changes and returns the same instance so it can chain after a factory, as in
         * VBImage.ofMediaId("m").withOrgId(7).
         */
        public VBImage withOrgId(long orgId) {
            this.orgId = orgId;
            return this;
        }
    }

    /**
     * Result type of fetchCustomSetting; both fields are public and are filled by the
     * implementation.
     */
    class CustomVBSetting {

        public List<VBImage> images;
        public long timestamp;
    }

    /**
     * Returned by getConfSetting; image is null unless the implementation assigns it.
     */
    class ConfVBSetting {
        public VBImage image;
    }

}
