/*
 * Consumer that casts each element to ItemStateHolder.ItemState and passes it to
 * ItemStateHolder.update.
 */
package unnamed;

import java.util.function.Consumer;

public final class AdapterConsumer implements Consumer {

  public AdapterConsumer() {
  }

  @Override
  public final void accept(Object el) { ItemStateHolder.update((ItemStateHolder.ItemState) el); }

  public AdapterConsumer(int i) {
  }

}
