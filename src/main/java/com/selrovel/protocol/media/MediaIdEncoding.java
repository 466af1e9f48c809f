/*
 * Encodes media metadata into URL-safe Base64 ids and turns ids into file names and URLs. It
 * supports two formats: packed ids read with MessagePackReader, and "ext" ids built with the
 * SERIALIZER strategy. Every call shares one mutable INSTANCE. setBaseUrl and withUrls overwrite
 * its URL fields, so they should run before any URLs are built. The static helpers pack a type
 * code and an auth digit into the top decimal digits of a long id.
 */
package com.selrovel.protocol.media;

import android.util.Base64;

import unnamed.MediaIdInfo;
import unnamed.MessagePackReader;
import unnamed.Serializer2;
import unnamed.StrategyRegistry;

public class MediaIdEncoding {
    /**
     * The type code is the id divided by this. The auth digit sits in the 10^16 place below it.
     */
    public static final long TYPE_SCALE = 100000000000000000L;
    public static final long IDC_SCALE = 10000000000000000L;
    public static final MediaIdEncoding INSTANCE = new MediaIdEncoding();
    public String mediaUrl = "https://static.example/media/";
    public String privateMediaUrl = "https://static.example/media/";
    public String downloadUrl = "https://down.example";
    public String cdnDownloadUrl = "https://down-cdn.example";
    // android.util.Base64 flags: URL_SAFE | NO_WRAP | NO_PADDING.
    public int encodingBase = 11;
    public static final Serializer2 SERIALIZER = StrategyRegistry.select("p");

    /**
     * Example: for 360000000000000123, the remainder mod 10^17 is 60000000000000123, and dividing
     * by 10^16 gives 6.
     */
    public static int extractAuthType(long mediaId) {
        return (int)(mediaId % 100000000000000000L / 10000000000000000L);
    }

    /**
     * Example: 360000000000000123 / 10^17 = 3.
     */
    public static int extractType(long mediaId) {
        return (int)(mediaId / 100000000000000000L);
    }

    /**
     * Example: idScale 123, type 3, authType 6 gives 360000000000000123. That round-trips only
     * while idScale is below 10^16, because a larger value adds into the auth digit. Type codes
     * from 92 up can overflow a long.
     */
    public static long composeId(long idScale, int type, int authType) {
        return (long)authType * 10000000000000000L + ((long)type * 100000000000000000L + idScale % 100000000000000000L);
    }

    /**
     * Changes and returns the shared INSTANCE, and a null argument leaves it unchanged. "h/" gives
     * mediaUrl "h/media/" and downloadUrl "h", while "h" gives "h/media/" and "h". The private and
     * CDN URLs are always set to match these.
     */
    public static MediaIdEncoding setBaseUrl(String appServer) {
        if(appServer == null) {
            return INSTANCE;
        }
		    else {
			      int MEDIA_PATH_indexOf = appServer.lastIndexOf("/");
			      if(MEDIA_PATH_indexOf == appServer.length() - 1) {
				        MediaIdEncoding result = INSTANCE;
				        result.mediaUrl = appServer + "media/";
				        result.privateMediaUrl = result.mediaUrl;
				        result.downloadUrl = appServer.substring(0, MEDIA_PATH_indexOf);
				        result.cdnDownloadUrl = result.downloadUrl;
				        return result;
			      } else {
				        MediaIdEncoding result = INSTANCE;
				        result.mediaUrl = appServer + "/media/";
				        result.privateMediaUrl = result.mediaUrl;
				        result.downloadUrl = appServer;
				        result.cdnDownloadUrl = result.downloadUrl;
				        return result;
			      }
		    }
    }

    /**
     * The two media URLs are always replaced, even with null. The two download URLs change only
     * when their arguments are non-null.
     */
    public static MediaIdEncoding withUrls(String mediaUrl, String privateMediaUrl, String downloadUrl, String cdnDownloadUrl) {
        MediaIdEncoding result = INSTANCE;
        result.mediaUrl = mediaUrl;
        result.privateMediaUrl = privateMediaUrl;
        if(downloadUrl != null) {
            result.downloadUrl = downloadUrl;
        }

        if(cdnDownloadUrl != null) {
            result.cdnDownloadUrl = cdnDownloadUrl;
        }

        return result;
    }

    public static MediaIdEncoding getInstance() {
        return INSTANCE;
    }

    /**
     * Any failure from packing or Base64 is wrapped in MediaIdEncodingException.
     */
    public String encode(MediaIdInfo meta) throws MediaIdEncodingException {
        try {
            MediaIdPacker packer = new MediaIdPacker();
            byte[] encodedInfo = packer.pack(meta);
            return Base64.encodeToString(encodedInfo, this.encodingBase);
        } catch (Throwable e) {
            throw new MediaIdEncodingException(e);
        }
    }

    /**
     * Returns null when the serializer yields no bytes.
     */
    public String encodeExt(MediaIdExtDO extDO) throws MediaIdEncodingException {
        try {
            byte[] bytes = SERIALIZER.serialize(extDO, true);
            return bytes != null?Base64.encodeToString(bytes, this.encodingBase):null;
        } catch (Throwable e) {
            throw new MediaIdEncodingException(e);
        }
    }

    public String buildFileName(MediaIdInfo media, String mediaId, String addition) throws MediaIdEncodingException {
        return this.buildFileNameWithFlags(media, mediaId, addition, false);
    }

    /**
     * When mediaId is null, it is encoded from media. For an image, version 2 gives id.jpg and
     * ignores hd and addition. Other versions give id_hd_100_200.x.jpg (hd, 100x200, addition
     * "x"), or id_hd.tfsprivate_100_200.x.jpg when private. For non-images, the name is id.ext, or
     * id.tfsprivate.ext when private.
     */
    public String buildFileNameWithFlags(MediaIdInfo media, String mediaId, String addition, boolean hd) throws MediaIdEncodingException {
        if(mediaId == null) {
            mediaId = this.encode(media);
        }

        String mediaType = media.getMediaType().name().toLowerCase();
        String formatFileExt = media.getExtension();
        String fileName = mediaId;
        if(mediaType.startsWith("image")) {
            String additionSuffix;
            if(addition != null && addition.length() > 0) {
                additionSuffix = "." + addition;
            } else {
                additionSuffix = "";
            }

            String suffix;
            if(media.getVersion() == 2) {
                suffix = "." + formatFileExt;
                fileName = mediaId + suffix;
            } else {
                String fname;
                if(media.isTfsPrivate()) {
                    if(hd) {
                        fname = "_hd";
                    } else {
                        fname = "";
                    }

                    suffix = fname + ".tfsprivate_" + media.getWidth() + "_" + media.getHeight() + additionSuffix + "." + formatFileExt;
                    fileName = mediaId + suffix;
                } else {
                    if(hd) {
                        fname = "_hd";
                    } else {
                        fname = "";
                    }

                    suffix = fname + "_" + media.getWidth() + "_" + media.getHeight() + additionSuffix + "." + formatFileExt;
                    fileName = mediaId + suffix;
                }
            }

            return fileName;
        } else {
            if(media.isTfsPrivate()) {
                fileName = mediaId + ".tfsprivate." + formatFileExt;
            } else {
                fileName = mediaId + "." + formatFileExt;
            }

            return fileName;
        }
    }

    /**
     * When media is null, it is decoded from mediaId as an ext id. A leading "$" is dropped, so
     * "$abc" with extension "png" gives "abc.png".
     */
    public String getFileNameFromId(MediaIdInfo media, String mediaId) throws MediaIdEncodingException {
        if(media == null) {
            if(mediaId == null) {
                throw new MediaIdEncodingException("mediaId empty");
            }

            media = decodeExt(mediaId);
        }

        String formatFileExt = media.getExtension();
        if(mediaId.startsWith("$")) {
            StringBuilder builder = new StringBuilder(mediaId.substring(1));
            builder.append(".").append(formatFileExt);
            return builder.toString();
        } else {
            mediaId = mediaId + "." + formatFileExt;
            return mediaId;
        }
    }

    public boolean isMediaUrl(String url) {
        return url.contains("/media/") || url.contains("ddmedia/");
    }

    /**
     * typeCode and authCode are derived from the decoded numeric id, not read from the payload.
     */
    public MediaIdInfo decodeMediaId(String mediaId) throws MediaIdEncodingException {
        try {
            byte[] rawData = Base64.decode(mediaId, this.encodingBase);
            MessagePackReader reader = new MessagePackReader(rawData);
            MediaIdInfo mediaIdInfo = reader.readMediaId();
            mediaIdInfo.typeCode = extractType(mediaIdInfo.id);
            mediaIdInfo.authCode = extractAuthType(mediaIdInfo.id);
            return mediaIdInfo;
        } catch (Throwable e) {
            throw new MediaIdEncodingException(e);
        }
    }

    /**
     * Needs a packed id, because it decodes with decodeMediaId. Private media uses
     * privateMediaUrl. Otherwise auth code 6 (CDN_ONLY) switches to cdnDownloadUrl, with "/media/"
     * added only when pathMode is 0. A webp request appends "_.webp" after the file name.
     */
    public String buildMediaUrl(String mediaId, String addition, boolean hd, boolean webp) throws MediaIdEncodingException {
        MediaIdInfo media = this.decodeMediaId(mediaId);
        String fileName;
        StringBuilder builder;
        if(media.privateMedia) {
            fileName = this.buildFileNameWithFlags(media, mediaId, addition, hd);
            builder = (new StringBuilder()).append(this.privateMediaUrl).append(fileName);
            return (webp?builder.append("_.webp"):builder).toString();
        } else {
            String uck = this.mediaUrl;
            if(AuthType.CDN_ONLY.getValue() == media.authCode) {
                if(media.pathMode == 0) {
                    uck = this.cdnDownloadUrl + "/media/";
                } else {
                    uck = this.cdnDownloadUrl;
                }
            }

            fileName = this.buildFileNameWithFlags(media, mediaId, addition, hd);
            builder = new StringBuilder().append(uck).append(fileName);
            return (webp?builder.append("_.webp"):builder).toString();
        }
    }

    /**
     * Decodes an ext id. toMediaInfo marks the result as version 2.
     */
    public MediaIdInfo decodeExt(String mediaId) throws MediaIdEncodingException {
        try {
            byte[] e = Base64.decode(mediaId, this.encodingBase);
            MediaIdExtDO extDo = (MediaIdExtDO)SERIALIZER.deserialize(e, MediaIdExtDO.class);
            return MediaIdExtUtils.toMediaInfo(extDo);
        } catch (Throwable ex) {
            throw new MediaIdEncodingException(ex);
        }
    }

    /**
     * Because decodeExt yields version 2, auth codes 0 and 6 use cdnDownloadUrl and the others use
     * downloadUrl. Example: file "abc.jpg" with appendix "s" gives base + "/ddmedia/abc.jpg_s".
     */
    public String buildDownloadUrl(String mediaId, String appendix) throws MediaIdEncodingException {
        MediaIdInfo media = this.decodeExt(mediaId);
        String fileName = this.getFileNameFromId(media, mediaId);
        String baseUrl = this.downloadUrl;
        if(2 == media.getVersion() && (AuthType.NO_AUTH.getValue() == media.getAuthType() || AuthType.CDN_ONLY.getValue() == media.getAuthType())) {
            baseUrl = this.cdnDownloadUrl;
        }

        String url = baseUrl + "/ddmedia/" + fileName;
        if(appendix != null && appendix.length() > 0) {
            StringBuilder builder = new StringBuilder(url);
            url = builder.append("_").append(appendix).toString();
        }

        return url;
    }

}
