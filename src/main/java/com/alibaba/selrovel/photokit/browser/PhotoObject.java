/*
 * Holds one image or video entry. It carries four URL variants (display, origin, big and small),
 * each with its own header and parameter maps, plus metadata such as size, orientation, sender,
 * duration and OCR text. clone makes a copy whose hash maps are shallow-cloned, so adding or
 * removing keys on the copy leaves the source untouched, while strings and size are shared.
 * Equality and hashing use only id, url, originUrl and bigUrl, so two objects that differ only in
 * smallUrl or metadata compare equal.
 */
package com.alibaba.selrovel.photokit.browser;

import android.text.TextUtils;

import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;

import java.io.Serializable;
import java.util.HashMap;

public class PhotoObject implements Serializable, Cloneable {

    private static final long serialVersionUID = 8978540941724338782L;
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * This is the only picFlag value that hasOrigin accepts. picFlag is compared for exact
     * equality, so combining this value with other bits makes hasOrigin false.
     */
    public static final int PIC_FLAG_ORIGIN = 1;

    /**
     * @see PhotoObject#TYPE_PIC
     * @see PhotoObject#TYPE_VIDEO
     */
    public int type = TYPE_PIC;
    public long id;
    public String url;
    public HashMap<String, String> urlHeader;
    public HashMap<String, String> urlParams;

    public String originUrl;  // original url
    public HashMap<String, String> originUrlHeader;
    public HashMap<String, String> originUrlParams;

    public String bigUrl;
    public HashMap<String, String> bigUrlHeader;
    public HashMap<String, String> bigUrlParams;


    public String smallUrl;
    public HashMap<String, String> smallUrlHeader;
    public HashMap<String, String> smallUrlParams;

    public long data;
    public String name;

    public int picFlag;
    public long picSize;

    public boolean selfSend = false;  // is it send by this user or not.
    public int orientation = 1;
    public long uid;
    public long duration;
    public String filename;
    public ChatMsgImageCalculator.Size size;
    public HashMap<String, String> extension;
    public String ocrText;


    @Override
    public PhotoObject clone() {
        // The copy is built with the no-arg constructor and filled field by field, so a new field
        // must be added here or clones will carry its default value.
        PhotoObject ret = new PhotoObject();
        ret.type = type;
        ret.id = id;
        ret.url = url;
        ret.urlHeader = urlHeader != null ? (HashMap<String, String>) urlHeader.clone() : null;
        ret.urlParams = urlParams != null ? (HashMap<String, String>) urlParams.clone() : null;

        ret.originUrl = originUrl;
        ret.originUrlHeader = originUrlHeader != null ? (HashMap<String, String>) originUrlHeader.clone() : null;
        ret.originUrlParams = originUrlParams != null ? (HashMap<String, String>) originUrlParams.clone() : null;

        ret.bigUrl = bigUrl;
        ret.bigUrlHeader = bigUrlHeader != null ? (HashMap<String, String>) bigUrlHeader.clone() : null;
        ret.bigUrlParams = bigUrlParams != null ? (HashMap<String, String>) bigUrlParams.clone() : null;

        ret.smallUrl = smallUrl;
        ret.smallUrlHeader = smallUrlHeader != null ? (HashMap<String, String>) smallUrlHeader.clone() : null;
        ret.smallUrlParams = smallUrlParams != null ? (HashMap<String, String>) smallUrlParams.clone() : null;

        ret.name = name;
        ret.data = data;
        ret.picFlag = picFlag;
        ret.picSize = picSize;

        ret.selfSend = selfSend;
        ret.orientation = orientation;
        ret.uid = uid;
        ret.filename = filename;
        ret.duration = duration;
        // size is shared by reference, so changing its contents shows in both objects.
        ret.size = size;
        ret.ocrText = ocrText;
        ret.extension = extension != null ? (HashMap<String, String>) extension.clone() : null;
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoObject)) {
            return false;
        }
        PhotoObject other = (PhotoObject) o;
        // TextUtils.equals treats two nulls as equal, so objects whose URLs are all null still
        // match on id alone.
        return this.id == other.id && TextUtils.equals(this.url, other.url)
                && TextUtils.equals(this.originUrl, other.originUrl)
                && TextUtils.equals(this.bigUrl, other.bigUrl);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its two halves. For example, id 0x100000001
        // gives 1 ^ 0x100000001, which truncates to 0. The three strings are then mixed in with
        // multiplier 31. These are the same fields equals compares, so equal objects hash alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (originUrl != null ? originUrl.hashCode() : 0);
        result = 31 * result + (bigUrl != null ? bigUrl.hashCode() : 0);
        return result;
    }

    public boolean hasOrigin() {
        return this.picFlag == PIC_FLAG_ORIGIN;
    }

    @Override
    public String toString() {
        // Omits the headers, the params and all metadata.
        StringBuilder builder = new StringBuilder();
        builder.append("id=").append(id)
               .append(", url=").append(url)
               .append(", originUrl=").append(originUrl)
               .append(", bigUrl=").append(bigUrl)
               .append(", smallUrl=").append(smallUrl);
        return builder.toString();
    }

}
