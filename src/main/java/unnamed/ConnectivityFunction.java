/*
 * A java.util.function.Function whose apply casts its argument to TreeDynamicConnectivity.a_2 and
 * passes it to method a of TreeDynamicConnectivity.b.
 */
package unnamed;

import java.util.function.Function;

import org.jgrapht.alg.connectivity.TreeDynamicConnectivity;

public final class ConnectivityFunction implements Function {
   public ConnectivityFunction() {
   }

   @Override
   public final Object apply(Object value) {
      return ((TreeDynamicConnectivity.b)null).a((TreeDynamicConnectivity.a_2)value);
   }

   public ConnectivityFunction(int i) {
   }
}
