package unnamed;

/**
 * Told by the record settings (RecordSettingLayer) when the watermark settings page opens over
 * them, so the watermark moves out of its way (RecordLayer).
 */
public interface WatermarkListener {
    void onSettingsLayoutChanged();
}
