package unnamed;

import com.selrovel.protocol.media.MediaType;

import java.util.Locale;

/**
 * What a media id says about its file: media type, numeric id, size, auth settings and, for
 * version 2 (ext) ids, the ext fields. Version 1 ids are packed from type, id, the private flag,
 * width, height and extra bytes; version 2 ids carry the ext fields instead.
 */
public class MediaIdInfo {

    public MediaType mediaType;
    /** Raw type name kept when an ext id names a type that no MediaType matches. */
    public String typeName;
    public long id;
    public int width;
    public int height;
    /** Private (tfs private) media: a private URL and ".tfsprivate" in the file name. */
    public boolean privateMedia;
    public byte[] extra;
    public int version = 1;
    public int authLevel;
    /** Type and auth codes read from the digits of the numeric id when it is decoded. */
    public int typeCode;
    public int authCode;
    /** 0 puts "/media/" between the CDN base and the file name; other values append directly. */
    public int pathMode;

    private int authType;
    private int idc;
    private byte[] randFactor;
    private Long openId;
    private Long expiredAt;
    private String bizType;
    private long options;
    private long size;

    public MediaIdInfo(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** A copy of this info with only the media type replaced by the type of the given code. */
    public MediaIdInfo withMediaType(int typeValue) {
        MediaType type = null;
        for (MediaType candidate : MediaType.values()) {
            if (candidate.getValue() == typeValue) {
                type = candidate;
            }
        }
        MediaIdInfo copy = new MediaIdInfo(type);
        copy.typeName = typeName;
        copy.id = id;
        copy.width = width;
        copy.height = height;
        copy.privateMedia = privateMedia;
        copy.extra = extra;
        copy.version = version;
        copy.authLevel = authLevel;
        copy.typeCode = typeCode;
        copy.authCode = authCode;
        copy.pathMode = pathMode;
        copy.authType = authType;
        copy.idc = idc;
        copy.randFactor = randFactor;
        copy.openId = openId;
        copy.expiredAt = expiredAt;
        copy.bizType = bizType;
        copy.options = options;
        copy.size = size;
        return copy;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * The file extension: the part of the type name after its first underscore, lower-cased
     * (IMAGE_JPG gives "jpg"), or the raw type name when no MediaType matched.
     */
    public String getExtension() {
        if (mediaType == null) {
            return typeName;
        }
        String name = mediaType.name();
        return name.substring(name.indexOf('_') + 1).toLowerCase(Locale.ROOT);
    }

    public long getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isFlagged() {
        return privateMedia;
    }

    public boolean isTfsPrivate() {
        return privateMedia;
    }

    public byte[] getExtra() {
        return extra;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getIdc() {
        return idc;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    public byte[] getRandFactor() {
        return randFactor;
    }

    public void setRandFactor(byte[] randFactor) {
        this.randFactor = randFactor;
    }

    public Long getOpenId() {
        return openId;
    }

    public void setOpenId(Long openId) {
        this.openId = openId;
    }

    public Long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(Long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getOptions() {
        return options;
    }

    public void setOptions(long options) {
        this.options = options;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
