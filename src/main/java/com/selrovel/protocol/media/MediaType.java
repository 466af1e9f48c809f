/*
 * Lists the media kinds with the integer each is stored as: 0 to 31 in declaration order, and -1
 * for FILE_UNKNOWN. The int lookup is an explicit switch over those numbers, so a new constant
 * also needs a case there. Name lookups are case-insensitive searches over values().
 * MediaIdManager also matches names as text, through valueOf of "IMAGE_" plus an extension and
 * through name suffixes, so renaming a constant changes those results.
 */
package com.selrovel.protocol.media;

/**
 * 文件的 media类型
 */
public enum MediaType {
    IMAGE_JPG(0x00), // 0
    IMAGE_GIF(0x01), // 1
    IMAGE_PNG(0x02), // 2
    IMAGE_BMP(0x03), // 3

    AUDIO_AMR(0x04), // 4
    AUDIO_MP3(0x05), // 5

    VIDEO_MP4(0x06), // 6

    AUDIO_WAV(0x07), // 7

    NORMAL_FILE(0x08), // 8

    OFFICE_DOC(0x09), // 9
    OFFICE_DOCX(0x0a), // 10
    OFFICE_XLS(0x0b), // 11
    OFFICE_XLSX(0x0c), // 12
    OFFICE_PPT(0x0d), // 13
    OFFICE_PPTX(0x0e), // 14

    NORMAL_ZIP(0x0f), // 15
    NORMAL_PDF(0x10), // 16
    NORMAL_RAR(0x11), // 17
    NORMAL_PSD(0x12), // 18
    NORMAL_AI(0x13), // 19
    NORMAL_TXT(0x14), // 20

    VIDEO_AVI(0x15), // 21
    VIDEO_RMVB(0x16), // 22
    VIDEO_RM(0x17), // 23
    VIDEO_MPG(0x18), // 24
    VIDEO_WMV(0x19), // 25
    VIDEO_MKV(0x1a), // 26
    VIDEO_VOB(0x1b), // 27
    NORMAL_TFSPRIVATE(0x1c), // 28

    IMAGE_WEBP(0x1d), // 29

    AUDIO_OPUS(0x1e), // 30
    AUDIO_OGG(0x1f), // 31

    FILE_UNKNOWN(-1);

    /**
     * Equals the highest stored value, held by AUDIO_OGG; FILE_UNKNOWN's -1 lies below the range.
     */
    public static int MAX_VALUE = 31;

    /**
     * MediaIdPacker writes this as a packed short, and MediaIdManager passes it to withMediaType.
     */
    private int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The file extension the type stands for: its name after the kind, lower case (IMAGE_JPG: "jpg"). */
    public String getExt() {
        // The cut is at the first underscore, so FILE_UNKNOWN gives "unknown" and
        // NORMAL_TFSPRIVATE gives "tfsprivate".
        return name().substring(name().indexOf('_') + 1).toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Maps a stored value back to its constant; any value other than 0 to 31 or -1, such as 32,
     * throws.
     */
    public static MediaType getMediaType(int t) throws MediaIdEncodingException {
        switch (t) {
            case 0 :
                return IMAGE_JPG;
            case 1 :
                return IMAGE_GIF;
            case 2 :
                return IMAGE_PNG;
            case 3 :
                return IMAGE_BMP;
            case 4 :
                return AUDIO_AMR;
            case 5 :
                return AUDIO_MP3;
            case 6 :
                return VIDEO_MP4;
            case 7 :
                return AUDIO_WAV;
            case 8 :
                return NORMAL_FILE;
            case 9 :
                return OFFICE_DOC;
            case 10 :
                return OFFICE_DOCX;
            case 11 :
                return OFFICE_XLS;
            case 12 :
                return OFFICE_XLSX;
            case 13 :
                return OFFICE_PPT;
            case 14 :
                return OFFICE_PPTX;
            case 15 :
                return NORMAL_ZIP;
            case 16 :
                return NORMAL_PDF;
            case 17 :
                return NORMAL_RAR;
            case 18 :
                return NORMAL_PSD;
            case 19 :
                return NORMAL_AI;
            case 20 :
                return NORMAL_TXT;
            case 21 :
                return VIDEO_AVI;
            case 22 :
                return VIDEO_RMVB;
            case 23 :
                return VIDEO_RM;
            case 24 :
                return VIDEO_MPG;
            case 25 :
                return VIDEO_WMV;
            case 26 :
                return VIDEO_MKV;
            case 27 :
                return VIDEO_VOB;
            case 28 :
                return NORMAL_TFSPRIVATE;
            case 29 :
                return IMAGE_WEBP;
            case 30 :
                return AUDIO_OPUS;
            case 31 :
                return AUDIO_OGG;
            case -1:
                return FILE_UNKNOWN;
            default:
                throw new MediaIdEncodingException("Unsupported media type: " + t);
        }
    }

    /**
     * Exact name match ignoring case, so "image_png" gives IMAGE_PNG; null, empty or unknown names
     * throw.
     */
    public static MediaType getMediaType(String name) throws MediaIdEncodingException {
        if (name == null || name.isEmpty()) {
            throw new MediaIdEncodingException("Unsupported media name: " + name);
        }
        for (MediaType type : MediaType.values()) {
            if(type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new MediaIdEncodingException("Unsupported media name: " + name);
    }

    public static MediaType getImageMediaTypeByName(String name) throws MediaIdEncodingException {
        if (name == null || name.isEmpty()) {
            throw new MediaIdEncodingException("Unsupported media name: " + name);
        }
        // This prefix test is case-sensitive while the later match ignores case, so "IMAGE_png" is
        // found but "image_png" throws; the audio and video lookups behave the same way.
        if (!name.startsWith("IMAGE_")) {
            throw new MediaIdEncodingException("Unsupported image media name: " + name);
        }
        for (MediaType type : MediaType.values()) {
            if(type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new MediaIdEncodingException("Unsupported media name: " + name);
    }

    public static MediaType getAudioMediaTypeByName(String name) throws MediaIdEncodingException {
        if (name == null || name.isEmpty()) {
            throw new MediaIdEncodingException("Unsupported media name: " + name);
        }
        if (!name.startsWith("AUDIO_")) {
            throw new MediaIdEncodingException("Unsupported image media name: " + name);
        }
        for (MediaType type : MediaType.values()) {
            if(type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new MediaIdEncodingException("Unsupported media name: " + name);
    }

    public static MediaType getVideoMediaTypeByName(String name) throws MediaIdEncodingException {
        if (name == null || name.isEmpty()) {
            throw new MediaIdEncodingException("Unsupported media name: " + name);
        }
        if (!name.startsWith("VIDEO_")) {
            throw new MediaIdEncodingException("Unsupported image media name: " + name);
        }
        for (MediaType type : MediaType.values()) {
            if(type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new MediaIdEncodingException("Unsupported media name: " + name);
    }

    /**
     * Only JPG, PNG, BMP and WEBP count, so GIF, the one other IMAGE_ constant, gives false.
     * toString is not overridden and so equals the constant name.
     */
    public static boolean isStaticImageType(String name) throws MediaIdEncodingException {
        if (name == null || name.isEmpty()) {
            throw new MediaIdEncodingException("Unsupported media name: " + name);
        }
        return (IMAGE_JPG.toString().equalsIgnoreCase(name)
                    || IMAGE_PNG.toString().equalsIgnoreCase(name)
                    || IMAGE_BMP.toString().equalsIgnoreCase(name)
                    || IMAGE_WEBP.toString().equalsIgnoreCase(name));
    }
}
