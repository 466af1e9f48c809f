/*
 * Long-to-object mapper that hands its argument to Nodes.w and returns the result; getInstance
 * exposes one shared instance.
 */
package unnamed;

import java8.util.stream.Nodes;

public final class NodesLongFunction implements LongMapper {

	public static final NodesLongFunction instance = new NodesLongFunction(0);

	public NodesLongFunction() {
	}

	public static LongMapper getInstance() {
		return instance;
	}

	@Override
	public Object apply(long value) {
		return Nodes.w(value);
	}

	public NodesLongFunction(int i) {
	}
}
