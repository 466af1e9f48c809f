/*
 * Callable that returns ConditionMatchUtil.a(); it holds no state, and the int constructor
 * argument is ignored.
 */
package unnamed;

import com.taobao.orange.v2.condition.ConditionMatchUtil;

import java.util.concurrent.Callable;

public final class ConditionMatchCallable implements Callable {
   public ConditionMatchCallable() {}

   @Override
   public final Object call() {
      return ConditionMatchUtil.a();
   }

   public ConditionMatchCallable(int i) {}
}
