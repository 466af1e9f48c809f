/*
 * Base for animatable values held as a list of Keyframe2 entries, with a check for whether the
 * value is static.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class KeyframeValueList<V, O> implements AnimatablePointValue2<V, O> {
   public final List<Keyframe2<V>> keyframes;

   public KeyframeValueList(V value) {
      this(Collections.singletonList(new Keyframe2<>(value)));
   }

   public KeyframeValueList(List<Keyframe2<V>> keyframes) {
      this.keyframes = keyframes;
   }

   @Override
   public List<Keyframe2<V>> getKeyframes() {
      return this.keyframes;
   }

   @Override
   public boolean isStatic() {
      // Static when the list is empty or holds exactly one static keyframe; two keyframes count as
      // animated even if they hold the same value.
      return this.keyframes.isEmpty() ||this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      // An empty list prints as an empty string, not "values=[]".
      if(!this.keyframes.isEmpty()) {
         sb.append("values=");
         sb.append(Arrays.toString(this.keyframes.toArray()));
      }

      return sb.toString();
   }
}
