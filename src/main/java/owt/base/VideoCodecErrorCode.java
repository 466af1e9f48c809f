package owt.base;

/**
 * Error codes the media engine's video codecs put in a codec event's "error_code2" attribute.
 * The numbering is the stand-in engine's own (it reports no codec errors).
 */
public enum VideoCodecErrorCode {
    kMcDecDecodeFallbackForContinousError(4001),
    kMcDecDecodeFallbackForMaxError(4002);

    private final int code;

    VideoCodecErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
