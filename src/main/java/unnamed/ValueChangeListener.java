/*
 * Callback interface that is handed a flag's new boolean value.
 */
package unnamed;

public interface ValueChangeListener {
  void onFlagChanged(boolean newFlageValue);
}
