package unnamed;

import android.annotation.NonNull;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/** A transformation that applies each of the given {@link Transformation}s in a linear order. */
public class MultiTransformation<T> implements Transformation<T> {

  /**
   * Applied and digested in the collection's iteration order.
   */
  public final Collection<? extends Transformation<T>> transformations;

  /**
   * Constructor for MultiTransformation.
   *
   * @param transformations A list of transformations to apply, must contain at least one element.
   */
  @SafeVarargs
  public MultiTransformation(@NonNull Transformation<T>... transformations) {
    if (transformations.length == 0) {
      Preconditions2.fail("MultiTransformation must contain at least one Transformation");
    }

    // Arrays.asList wraps the varargs array without copying it.
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (Transformation<T> transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @NonNull
  @Override
  public Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    Resource<T> previous = resource;
    for (Transformation<T> transformation : transformations) {
      Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
      // We don't want to recycle the original passed in resource, but we do want to recycle
      // intermediates. We also want to avoid recycling the resource if the transformation returned
      // the same resource.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    return previous;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;

      // For lists, equal means the same transformations in the same order.
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }

  public MultiTransformation(@NonNull Collection<? extends Transformation<T>> transformations) {
    if (transformations.isEmpty()) {
      Preconditions2.fail("MultiTransformation must contain at least one Transformation");
    }

    // Stored by reference, so later changes to the collection change this transformation.
    this.transformations = transformations;
  }
}
