package unnamed;

import com.google.common.util.concurrent.FuturesGetChecked;

import java.lang.reflect.Constructor;

public final class CheckedConstructorFunction implements Converter2 {
   public CheckedConstructorFunction() {
   }

   @Override
   public final Object apply(Object constructor) {
      // The input must be a Constructor; anything else fails here with ClassCastException.
      return FuturesGetChecked.c((Constructor) constructor);
   }

   public CheckedConstructorFunction(int unused) {
   }
}
