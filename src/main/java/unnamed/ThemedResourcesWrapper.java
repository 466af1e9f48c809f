/*
 * Resources wrapper whose getDrawable passes each loaded drawable, with its id and the context, to
 * ResourceManagerInternal.h().x before returning it.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.lang.ref.WeakReference;

public class ThemedResourcesWrapper extends ResourcesWrapper {
    /**
     * Weak, so the wrapper does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;

    public ThemedResourcesWrapper(@NonNull Context context, @NonNull Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        Drawable drawable = loadDrawable(id);
        Context context = contextRef.get();
        // If the context has been collected or no drawable was loaded, the drawable is returned as
        // is.
        if (null != drawable && null != context) {
            ResourceManagerInternal.h().x(context, id, drawable);
        }
        return drawable;
    }
}
