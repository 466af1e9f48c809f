/*
 * Provider interface whose single get method returns a MiniWidgetPlayer.
 */
package unnamed;

public interface MiniWidgetPlayerProvider {
  MiniWidgetPlayer get();
}
