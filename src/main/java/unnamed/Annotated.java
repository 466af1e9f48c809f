/*
 * Declares one accessor returning a non-null list of annotations.
 */
package unnamed;

import android.annotation.NonNull;
import java.lang.annotation.Annotation;
import java.util.List;

public interface Annotated {

    @NonNull
    List<Annotation> getAnnotations();

}
