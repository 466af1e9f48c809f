package unnamed;

/**
 * The session's compositor and codec switches, read through DeviceFlagConfig: LEGACY picks the
 * fallback compositor and turns the vision worker off, EFFECT picks the effect compositor, PREVIEW
 * lets the recorder use the hardware encoder beside the software one; EXPORTER and IMPORTER give
 * the encoder type flags (MediaEncoderFactory TYPE_SOFTWARE 1, TYPE_HARDWARE 2,
 * FLAG_ADAPTIVE_BITRATE 4) as a comma list of names.
 */
public final class SessionMode {
    public static final String[] CODEC_FLAG_NAMES = {"software", "hardware", "adaptive-bitrate"};
    public static final int[] CODEC_FLAG_VALUES = {
        MediaEncoderFactory.TYPE_SOFTWARE, MediaEncoderFactory.TYPE_HARDWARE, MediaEncoderFactory.FLAG_ADAPTIVE_BITRATE};

    public static final DeviceListConfig LEGACY = new DeviceListConfig("useLegacyCompositor", false);
    public static final DeviceListConfig EFFECT = new DeviceListConfig("useEffectCompositor", false);
    public static final DeviceListConfig PREVIEW = new DeviceListConfig("recorderHardwareEncoder", false);

    public static final CodecSpec EXPORTER =
        new CodecSpec("exporterCodecFlags", MediaEncoderFactory.TYPE_SOFTWARE, CODEC_FLAG_NAMES, CODEC_FLAG_VALUES);
    public static final CodecSpec IMPORTER =
        new CodecSpec("importerCodecFlags", MediaEncoderFactory.TYPE_SOFTWARE, CODEC_FLAG_NAMES, CODEC_FLAG_VALUES);

    private SessionMode() {
    }
}
