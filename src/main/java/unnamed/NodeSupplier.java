/*
 * Supplier narrowed so that it yields a Node subtype T; it adds no methods.
 */
package unnamed;

import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.dom.Node;

public interface NodeSupplier<T extends Node> extends Supplier<T> {
}
