/*
 * Two guards for flow collection. checkOwner lets an abort exception end silently only at the
 * collector that raised it and rethrows it anywhere else. checkIndexOverflow turns an int index
 * that has wrapped negative into an ArithmeticException.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

// Flow 异常中止工具：校验 AbortFlowException 的归属，并在索引计数时防止溢出
public final class FlowUtils2 {

   // 校验异常的拥有者，不是时抛出原异常
   public static final void checkOwner(@NonNull AbortFlowException exception, @NonNull FlowCollector<?> owner) {
      // Compared by reference, so only the exact same collector instance counts as the owner.
      if (exception.owner != owner) {
         throw exception;
      }
   }

   // 索引溢出校验：当 index < 0 时抛出 ArithmeticException
   @InternalApi3
   public static final int checkIndexOverflow(int index) {
      if (index < 0) {
         throw new ArithmeticException("Index overflow has happened");
      } else {
         return index;
      }
   }
}
