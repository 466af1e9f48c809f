/*
 * Callback, restricted to the library group, that sets options on a StaticLayout.Builder before
 * the layout is built.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.StaticLayout;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LayoutBuilderConfigurer {

    void configure(@NonNull StaticLayout.Builder builder);

}
