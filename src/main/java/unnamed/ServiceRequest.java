package unnamed;

/**
 * Another name for ConfigItem: one configuration entry whose typed values a view or service reads
 * by key.
 */
public interface ServiceRequest extends ConfigItem {
}
