package owt.base;

/** The audio and video codecs and H.264 profiles the conference negotiates, by their SDP names. */
public final class MediaCodecs {

    public enum VideoCodec {
        VP8("VP8"),
        VP9("VP9"),
        H264("H264"),
        H265("H265"),
        AV1("AV1"),
        INVALID("");

        public final String name;

        VideoCodec(String name) {
            this.name = name;
        }

        /** The codec of an SDP name (any case), INVALID for none. */
        public static VideoCodec get(String name) {
            for (VideoCodec codec : values()) {
                if (codec != INVALID && codec.name.equalsIgnoreCase(name)) {
                    return codec;
                }
            }
            return INVALID;
        }
    }

    /** H.264 profiles by their profile-level-id prefix and the short id the server sends. */
    public enum H264Profile {
        CONSTRAINED_BASELINE("CB", "42e0", 1),
        BASELINE("B", "4200", 2),
        MAIN("M", "4d00", 3),
        HIGH("H", "6400", 4),
        CONSTRAINED_HIGH("CH", "640c", 5);

        public final String name;
        public final String profileId;
        public final short shortId;

        H264Profile(String name, String profileId, int shortId) {
            this.name = name;
            this.profileId = profileId;
            this.shortId = (short) shortId;
        }

        /** The profile of a name ("CB", "B", "M", "H", "CH") or profile-level-id, null for none. */
        public static H264Profile get(String value) {
            for (H264Profile profile : values()) {
                if (profile.name.equals(value) || (value != null && value.toLowerCase().startsWith(profile.profileId))) {
                    return profile;
                }
            }
            return null;
        }

        /**
         * The profile an SDP codec names (SdpMediaCodec.getProfile: a profile name, a profile-level-id
         * or the server's numeric short id), null for none (other codecs send none).
         */
        public static H264Profile getFromShort(String value) {
            H264Profile named = get(value);
            if (named != null || value == null) {
                return named;
            }
            for (H264Profile profile : values()) {
                if (String.valueOf(profile.shortId).equals(value)) {
                    return profile;
                }
            }
            return null;
        }
    }

    public enum AudioCodec {
        PCMU("PCMU"),
        PCMA("PCMA"),
        OPUS("opus"),
        G722("G722"),
        ISAC("ISAC"),
        ILBC("ILBC"),
        AAC("AAC"),
        AC3("AC3"),
        ASAO("ASAO"),
        INVALID("");

        public final String name;

        AudioCodec(String name) {
            this.name = name;
        }

        /** The codec of an SDP name (any case), INVALID for none. */
        public static AudioCodec get(String name) {
            for (AudioCodec codec : values()) {
                if (codec != INVALID && codec.name.equalsIgnoreCase(name)) {
                    return codec;
                }
            }
            return INVALID;
        }
    }

    private MediaCodecs() {
    }
}
