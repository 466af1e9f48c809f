package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FuturesGetChecked;

import java.lang.reflect.Constructor;

/**
 * Guava Function that casts its argument to Constructor and passes it to FuturesGetChecked.c; an
 * argument of any other type throws ClassCastException.
 */
public final class CheckedConstructorFunction implements Function {
   public CheckedConstructorFunction() {
   }

   @Override
   public final Object apply(Object constructor) {
      return FuturesGetChecked.c((Constructor) constructor);
   }

   /**
    * The int argument is ignored.
    */
   public CheckedConstructorFunction(int unused) {
   }
}
