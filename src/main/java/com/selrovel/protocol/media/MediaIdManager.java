/*
 * Converts between media URLs, file names, short ids and decoded MediaIdInfo objects, leaving the
 * actual encoding and URL building to the MediaIdEncoding singleton. Short ids carry a
 * one-character prefix, "@" for the plain encoding and "$" for the extended one, which
 * getPrefixKind maps to 0 and 2, the same number a MediaIdInfo reports as its version. Most
 * methods read the prefix, strip it with substring(1), send the rest to the matching decoder or
 * URL builder, and return unprefixed input unchanged. Codec failures reach callers as
 * MediaIdEncodingException, several of them wrapped from any Throwable.
 */
package com.selrovel.protocol.media;

import unnamed.MediaIdInfo;

public class MediaIdManager {

    /**
     * Turns a media URL into a short id; input that is already prefixed, that the codec does not
     * treat as a media URL, or whose file name deriveMediaId rejects comes back unchanged.
     */
    public static String extractMediaId(String mediaUrl) {
        if (mediaUrl == null) return null;

        if (!isEncodedId(mediaUrl) && MediaIdEncoding.getInstance().isMediaUrl(mediaUrl)) {
            // URLs under "ddmedia/" become "$" ids, the form encodeUrlMediaId produces for version
            // 2; the rest go through deriveMediaId to an "@" id.
            boolean isFile = mediaUrl.contains("ddmedia/");
            int lastIdx = mediaUrl.lastIndexOf("/");
            if (lastIdx >= 0) {
                String filename = mediaUrl.substring(lastIdx + 1);
                if (isFile) {
                    return toFileMediaId(filename);
                } else {
                    String idStr = deriveMediaId(filename);
                    if (idStr != null) return idStr;
                }
            }
        }

        return mediaUrl;
    }

    /**
     * "$" ids go to decodeExt and every other input to decodeMediaId, each after dropping the
     * first character; only the decodeMediaId path wraps its failures here.
     */
    public static MediaIdInfo parseMediaId(String mediaIdV1) throws MediaIdEncodingException {
        int kind = getPrefixKind(mediaIdV1);
        MediaIdEncoding codec = MediaIdEncoding.getInstance();
        if (2 == kind) {
            return codec.decodeExt(mediaIdV1.substring(1));
        } else {
            try {
                return codec.decodeMediaId(mediaIdV1.substring(1));
            } catch (Throwable e) {
                throw new MediaIdEncodingException(e);
            }
        }
    }

    /**
     * Version 2 passes extJson to getFileNameFromId as given, while other versions hand
     * buildFileName extJson without its first character.
     */
    public static String encodeMediaId(MediaIdInfo mediaIdInfo, String extJson) throws MediaIdEncodingException {
        int kind = mediaIdInfo.getVersion();
        MediaIdEncoding codec = MediaIdEncoding.getInstance();
        if (kind == 2) {
            return codec.getFileNameFromId(mediaIdInfo, extJson);
        } else {
            if (extJson == null) {
                return codec.buildFileName(mediaIdInfo, null, null);
            } else {
                return codec.buildFileName(mediaIdInfo, extJson.substring(1), null);
            }
        }
    }

    /**
     * Decodes the id and passes both the info and the encoded text to buildFileName; input without
     * a known prefix is returned as is.
     */
    public static String decodeMediaId(String mediaIdV1) throws MediaIdEncodingException {
        int kind = getPrefixKind(mediaIdV1);
        if (2 == kind) {
            String encoded = mediaIdV1.substring(1);
            MediaIdInfo media = MediaIdEncoding.getInstance().decodeExt(encoded);
            return MediaIdEncoding.INSTANCE.buildFileName(media, encoded, null);
        } else if (kind == 0) {
            String encoded = mediaIdV1.substring(1);
            MediaIdInfo media = MediaIdEncoding.getInstance().decodeMediaId(encoded);
            return MediaIdEncoding.INSTANCE.buildFileName(media, encoded, null);
        }
        return mediaIdV1;
    }

    /**
     * Options are "&"-separated and read only when the decoded type's name starts with IMAGE:
     * "s=200x200&webp" sets size to "200x200" and appends "_.webp" to the built name.
     */
    public static String buildImageUrl(String mediaIdV1, String extParams) throws MediaIdEncodingException {
        if (!isEncodedId(mediaIdV1)) return mediaIdV1;

        String raw = mediaIdV1.substring(1);
        MediaIdEncoding codec = MediaIdEncoding.getInstance();
        MediaIdInfo media = codec.decodeMediaId(raw);

        String size = null;
        boolean webp = false;
        if (extParams != null && media.mediaType.toString().startsWith("IMAGE")) {
            String[] parts = extParams.split("&");
            for (String part : parts) {
                // The length check skips a bare "s=", so an empty size is never passed on; a later
                // "s=" part overwrites an earlier one.
                if (part.length() > 2 && part.startsWith("s=")) {
                    size = part.substring(part.indexOf("s=") + 2);
                } else if ("webp".equalsIgnoreCase(part)) {
                    webp = true;
                }
            }
        }

        String result = codec.buildFileName(media, raw, size);
        if (webp) {
            result = result + "_.webp";
        }
        return result;
    }

    public static boolean isMediaType(MediaIdInfo mediaIdInfo, MediaType mediaType) throws MediaIdEncodingException {
        if (mediaType == null || mediaIdInfo == null || mediaIdInfo.getMediaType() == null) return false;
        return mediaIdInfo.getMediaType().equals(mediaType);
    }

    /**
     * Null type or unprefixed input gives false, but codec errors are rethrown wrapped rather than
     * turned into false.
     */
    public static boolean matchesType(String mediaIdV1, MediaType mediaType) throws MediaIdEncodingException {
        if (mediaType == null || !isEncodedId(mediaIdV1)) return false;

        try {
            MediaIdEncoding codec = MediaIdEncoding.getInstance();
            if (getPrefixKind(mediaIdV1) == 0) {
                MediaIdInfo media = codec.decodeMediaId(mediaIdV1.substring(1));
                return media.mediaType.equals(mediaType);
            } else if (2 == getPrefixKind(mediaIdV1)) {
                MediaIdInfo internalId = codec.decodeExt(mediaIdV1);
                if (internalId != null && internalId.getMediaType() == mediaType) {
                    return true;
                }
            }
        } catch (Throwable e) {
            throw new MediaIdEncodingException(e);
        }
        return false;
    }

    /**
     * Rebuilds the id with only the media type changed; returns null for unprefixed input or a
     * null type.
     */
    public static String toSubMediaId(String staticV1, MediaType newType) throws MediaIdEncodingException {
        if (!isEncodedId(staticV1) || newType == null) return null;
        return buildMediaId(parseMediaId(staticV1).withMediaType(newType.getValue()));
    }

    public static String encodeExtDO(MediaIdExtDO miedo) throws MediaIdEncodingException {
        if (miedo == null) throw new MediaIdEncodingException("mediaIdExtDO object empty");
        return "$" + (new MediaIdEncoding()).encodeExt(miedo);
    }

    /**
     * Recovers an "@" id from a file name, or null when the dot is missing, first or last, or the
     * candidate does not decode. The extension is cut at the first "_" or "@", so "jpg_300x300"
     * and "png@2x" become "jpg" and "png".
     */
    public static String deriveMediaId(String filename) {
        int dotIdx = filename.indexOf(".");
        if (dotIdx <= 0 || dotIdx >= filename.length() - 1) return null;

        String result = "@".concat(filename.substring(0, dotIdx));
        String extName = filename.substring(dotIdx + 1);
        int underIdx = extName.indexOf("_");
        if (underIdx > 0) extName = extName.substring(0, underIdx);
        int atIdx = extName.indexOf("@");
        if (atIdx > 0) extName = extName.substring(0, atIdx);
        String mediaTypeName = "image_".concat(extName).toUpperCase();

        MediaType mediaType = null;
        // valueOf throws for names with no constant, such as IMAGE_PDF or IMAGE_JPEG; mediaType
        // then stays null and the whole base name is kept.
        try {
            mediaType = MediaType.valueOf(mediaTypeName);
        } catch (Throwable e) {}

        // image file names carry two trailing "_" segments after the id
        if (mediaType != null) {
            String basePart = filename.substring(0, dotIdx);
            // Example: "abc_10_20.jpg" trims to "abc_10" and then "abc", giving "@abc"; "a_b.jpg"
            // runs out of "_" on the second pass and returns null.
            for (int i = 0; i < 2; i++) {
                int lastUnder = basePart.lastIndexOf("_");
                if (lastUnder <= 0) {
                    return null;
                }
                basePart = basePart.substring(0, lastUnder);
            }
            result = "@".concat(basePart);
        }

        try {
            // The candidate is kept only if decoding yields a string with no id prefix; a decoding
            // error or a still-prefixed result leads to null.
            String check = decodeWithOptions(result, null, false);
            if (!isEncodedId(check)) return result;
        } catch (MediaIdEncodingException e) {}

        return null;
    }

    /**
     * Uses the text before the first dot, so "abc.pdf" gives "$abc"; a name whose first dot is its
     * last character is returned unchanged.
     */
    public static String toFileMediaId(String idStr) {
        int atIdx = idStr.indexOf(".");
        if (atIdx >= idStr.length() - 1) return idStr;
        return "$".concat(idStr.substring(0, atIdx));
    }

    /**
     * Same as encodeMediaId, except that version 2 names get the "ddmedia/" path that
     * extractMediaId checks for.
     */
    public static String encodeUrlMediaId(MediaIdInfo mediaIdInfo, String extJson) throws MediaIdEncodingException {
        int kind = mediaIdInfo.getVersion();
        MediaIdEncoding codec = MediaIdEncoding.getInstance();
        if (kind == 2) {
            return "ddmedia/".concat(codec.getFileNameFromId(mediaIdInfo, extJson));
        } else {
            if (extJson == null) {
                return codec.buildFileName(mediaIdInfo, null, null);
            } else {
                return codec.buildFileName(mediaIdInfo, extJson.substring(1), null);
            }
        }
    }

    /**
     * "@" ids become media URLs and "$" ids download URLs; anything else must already start with
     * "http" or an exception is thrown.
     */
    public static String resolveMediaId(String encodedUrl) throws MediaIdEncodingException {
        if (encodedUrl == null) return null;

        if (isEncodedId(encodedUrl)) {
            if (getPrefixKind(encodedUrl) == 0) {
                return MediaIdEncoding.getInstance().buildMediaUrl(encodedUrl.substring(1), null, false, false);
            } else {
                return MediaIdEncoding.getInstance().buildDownloadUrl(encodedUrl.substring(1), null);
            }
        }

        if (!encodedUrl.startsWith("http") && !encodedUrl.startsWith("https")) {
            throw new MediaIdEncodingException("input must be start with @/$/http/https");
        }

        return encodedUrl;
    }

    public static AuthType resolveAuthType(MediaIdInfo mediaIdInfo) throws MediaIdEncodingException {
        return AuthType.getAuthType(mediaIdInfo.getAuthLevel());
    }

    public static AuthType resolveAuthTypeFromId(String encodedId) throws MediaIdEncodingException {
        return resolveAuthType(parseMediaId(encodedId));
    }

    /**
     * Upper-cased text after the last dot, so "a.b.png" gives "PNG"; null when there is no dot or
     * the dot is the final character.
     */
    public static String getFileExtension(String fileName) {
        int idx = fileName.lastIndexOf(".");
        if (idx != -1 && idx != fileName.length() - 1) {
            return fileName.substring(idx + 1).toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * Non-GIF ids come back as the file name from encodeMediaId. For GIFs, a new JPG info copies
     * only width, height, id and auth level, so every other field keeps the constructor's value.
     */
    public static String convertGifToJpg(String encodedId) throws MediaIdEncodingException {
        if (!isEncodedId(encodedId)) return encodedId;

        String raw = encodedId.substring(1);
        MediaIdEncoding codec = MediaIdEncoding.getInstance();
        MediaIdInfo media = codec.decodeMediaId(raw);
        if (!isMediaType(media, MediaType.IMAGE_GIF)) {
            return encodeMediaId(media, null);
        }

        MediaIdInfo jpgMedia = new MediaIdInfo(MediaType.IMAGE_JPG);
        jpgMedia.width = media.width;
        jpgMedia.height = media.height;
        jpgMedia.id = media.id;
        jpgMedia.authLevel = media.authLevel;
        return encodeMediaId(jpgMedia, null);
    }

    /**
     * Same conversion, but the JPG copy is encoded as an "@" id and both paths end in
     * decodeWithOptions with the caller's options and cache flag.
     */
    public static String convertGifToJpgWithOptions(String encodedId, String extParams, boolean query) throws MediaIdEncodingException {
        if (!isEncodedId(encodedId)) return encodedId;

        String raw = encodedId.substring(1);
        MediaIdEncoding codec = MediaIdEncoding.getInstance();
        MediaIdInfo media = codec.decodeMediaId(raw);
        if (!isMediaType(media, MediaType.IMAGE_GIF)) {
            return decodeWithOptions(encodedId, extParams, query);
        }

        MediaIdInfo jpgMedia = new MediaIdInfo(MediaType.IMAGE_JPG);
        jpgMedia.width = media.width;
        jpgMedia.height = media.height;
        jpgMedia.id = media.id;
        jpgMedia.authLevel = media.authLevel;
        String jpgId = "@".concat(MediaIdEncoding.INSTANCE.encode(jpgMedia));
        return decodeWithOptions(jpgId, extParams, query);
    }

    /** Returns 2 for "$" ids, 0 for "@" ids and -1 otherwise. */
    public static int getPrefixKind(String idStr) {
        if (idStr == null) return -1;
        String trimmed = idStr.trim();
        if (trimmed.startsWith("$")) {
            return 2;
        } else if (trimmed.startsWith("@")) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Whitespace around the prefix is ignored; a lone "@" or "$" does not count as an id.
     */
    public static boolean isEncodedId(String idStr) {
        if (idStr == null) return false;
        String trimmed = idStr.trim();
        return (trimmed.startsWith("@") || trimmed.startsWith("$")) && idStr.length() > 1;
    }

    public static boolean isMediaIdFormat(String str) {
        return isEncodedId(str);
    }

    /**
     * Compares the extension with the end of every constant name, so "PNG" matches IMAGE_PNG.
     * Because this is a suffix test, "X" also matches OFFICE_DOCX. "JPEG" is accepted separately
     * since no constant ends in it.
     */
    public static boolean isSupportedFileName(String fileName) {
        String ext = getFileExtension(fileName);
        if (ext == null) return false;
        MediaType[] types = MediaType.values();
        for (MediaType t : types) {
            if (t.name().endsWith(ext)) return true;
        }
        return "JPEG".equals(ext);
    }

    public static void evictFromCache(String cacheKey) {
        MediaIdEncoding.setBaseUrl(cacheKey);
    }

    public static void registerMediaId(String key, String value) {
        MediaIdEncoding.withUrls(key, value, null, null);
    }

    public static void registerMediaIdWithSuffix(String key, String value, String suffix) {
        MediaIdEncoding.withUrls(key, value, suffix, null);
    }

    public static void registerMediaIdWithOptions(String key, String value, String suffix, String options) {
        MediaIdEncoding.withUrls(key, value, suffix, options);
    }

    /**
     * Accepts only "@" ids, resolves them to a URL and swaps the host text; an empty result is
     * rejected too.
     */
    public static String toLegacyStaticUrl(String staticV1) throws MediaIdEncodingException {
        if (staticV1 == null || staticV1.isEmpty() || !staticV1.startsWith("@")) {
            throw new MediaIdEncodingException("mediaIdV1 invalid");
        }
        String url = resolveIfNeeded(staticV1, true);
        if (url == null || url.isEmpty()) {
            throw new MediaIdEncodingException("mediaIdV1 invalid");
        }
        return url.replace("static.media.example", "static-legacy.media.example");
    }

    public static String resolveIfNeeded(String encodedId, boolean resolve) throws MediaIdEncodingException {
        if (resolve) {
            int kind = getPrefixKind(encodedId);
            if (kind == 0) {
                return MediaIdEncoding.getInstance().buildMediaUrl(encodedId.substring(1), null, false, false);
            } else if (2 == kind) {
                encodedId = MediaIdEncoding.getInstance().buildDownloadUrl(encodedId.substring(1), null);
            }
        }
        return encodedId;
    }

    public static String toPlainUrl(String encodedId) throws MediaIdEncodingException {
        return decodeWithOptions(encodedId, null, false);
    }

    /**
     * The cache flag reaches only buildMediaUrl, so "$" ids ignore it; unprefixed input is
     * returned unchanged.
     */
    public static String decodeWithOptions(String encodedId, String extParams, boolean cache) throws MediaIdEncodingException {
        int kind = getPrefixKind(encodedId);
        try {
            MediaIdEncoding codec = MediaIdEncoding.getInstance();
            if (kind == 0) {
                return codec.buildMediaUrl(encodedId.substring(1), extParams, false, cache);
            } else if (2 == kind) {
                return codec.buildDownloadUrl(encodedId.substring(1), extParams);
            }
        } catch (Throwable e) {
            throw new MediaIdEncodingException(e);
        }
        return encodedId;
    }

    /**
     * Version 2 info is converted to an ext object and encoded behind "$"; every other version
     * uses the plain encoding behind "@".
     */
    public static String buildMediaId(MediaIdInfo mediaIdInfo) throws MediaIdEncodingException {
        if (mediaIdInfo == null) throw new MediaIdEncodingException("mediaId object empty");
        if (mediaIdInfo.getVersion() == 2) {
            return "$" + (new MediaIdEncoding()).encodeExt(MediaIdExtUtils.toExtDO(mediaIdInfo));
        } else {
            return "@".concat((new MediaIdEncoding()).encode(mediaIdInfo));
        }
    }
}
