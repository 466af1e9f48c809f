/*
 * Converts between the ext-id transfer object and MediaIdInfo in both directions. toMediaInfo is
 * the last step of MediaIdEncoding.decodeExt. Either method returns null for null input.
 */
package com.selrovel.protocol.media;

import unnamed.MediaIdInfo;

public class MediaIdExtUtils {

    /**
     * When extDO.type is null, the result stays FILE_UNKNOWN with no typeName. Otherwise, every
     * MediaType is checked, and a later match overrides an earlier one. The result is rebuilt with
     * the matched type, or null if none matched, and typeName is set to the raw string. A missing
     * authType defaults to 1 (STRICT_AUTH), the version is always 2, and other null fields are
     * skipped.
     */
    public static MediaIdInfo toMediaInfo(MediaIdExtDO extDO) {
        MediaType type = null;
        if(extDO == null) {
            return null;
        } else {
            MediaIdInfo media = new MediaIdInfo(MediaType.FILE_UNKNOWN);
            if(extDO.type != null) {
                MediaType[] mediaTypes = MediaType.values();
                int count = mediaTypes.length;
                int index = 0;

                while(true) {
                    if(index >= count) {
                        media = new MediaIdInfo(type);
                        media.typeName = extDO.type;
                        break;
                    }

                    // Everything up to the first underscore is removed before comparing, so
                    // FILE_UNKNOWN matches "unknown". A name with no underscore is compared whole,
                    // because indexOf returns -1.
                    MediaType candidate = mediaTypes[index];
                    String name = candidate.name();
                    name = name.substring(name.indexOf("_") + 1);
                    if(name.equalsIgnoreCase(extDO.type)) {
                        type = candidate;
                    }

                    ++index;
                }
            }

            media.setVersion(2);
            if(extDO.authType != null) {
                media.setAuthType(extDO.authType);
            } else {
                media.setAuthType(1);
            }

            if(extDO.width != null) {
                media.setWidth(extDO.width);
            }

            if(extDO.height != null) {
                media.setHeight(extDO.height);
            }

            if(extDO.idc != null) {
                media.setIdc(extDO.idc);
            }

            if(extDO.openId != null) {
                media.setOpenId(extDO.openId);
            }

            media.setRandFactor(extDO.randFactor);
            if(extDO.expiredAt != null) {
                media.setExpiredAt(extDO.expiredAt);
            }

            if(extDO.bizType != null) {
                media.setBizType(extDO.bizType);
            }

            if(extDO.options != null) {
                media.setOptions(extDO.options);
            }

            if(extDO.size != null) {
                media.setSize(extDO.size);
            }

            return media;
        }
    }

    /**
     * The type field takes the file extension. authType, idc, width and height are always boxed.
     * options and size stay null when they are zero, and toMediaInfo then skips them.
     */
    public static MediaIdExtDO toExtDO(MediaIdInfo media) {
        if(media == null) {
            return null;
        } else {
            MediaIdExtDO extDO = new MediaIdExtDO();
            extDO.type = media.getExtension();
            extDO.authType = Integer.valueOf(media.getAuthType());
            extDO.idc = Integer.valueOf(media.getIdc());
            extDO.width = Integer.valueOf(media.getWidth());
            extDO.height = Integer.valueOf(media.getHeight());
            extDO.randFactor = media.getRandFactor();
            extDO.openId = media.getOpenId();
            extDO.expiredAt = media.getExpiredAt();
            extDO.bizType = media.getBizType();
            if(media.getOptions() != 0L) {
                extDO.options = Long.valueOf(media.getOptions());
            }

            if(media.getSize() != 0L) {
                extDO.size = Long.valueOf(media.getSize());
            }

            return extDO;
        }
    }
}
