/*
 * String key-value store that also has nullable Double min and max values, an enabled flag and a
 * callback.
 */
package unnamed;

public interface SettingsStore {
  String get(String key);

  void putString(String key, String value);

  Double getMinValue();

  void setMinValue(Double minValue);

  Double getMaxValue();

  void setMaxValue(Double maxValue);

  boolean isEnabled();

  void setCallback(BeaconCallback callback);
}
