/*
 * Wraps an Android ViewStructure so callers can set its class name, content description,
 * dimensions and text through this type. Each instance setter casts the stored object back to
 * ViewStructure and forwards the call unchanged, and Api23Impl offers the same four calls as
 * static helpers that take the structure directly. wrap and unwrap are marked for API 23, where
 * ViewStructure exists, and unwrap returns the very object given to the constructor.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.ViewStructure;
import androidx.annotation.RequiresApi;

public class ViewStructureWrapper {
    @RequiresApi(23)
    public static class Api23Impl {
        @dg3
        public static void setClassName(ViewStructure structure, String className) {
            structure.setClassName(className);
        }

        @dg3
        public static void setContentDescription(ViewStructure structure, CharSequence contentDescription) {
            structure.setContentDescription(contentDescription);
        }

        @dg3
        public static void setDimens(ViewStructure viewStructure, int left, int top, int scrollX, int scrollY, int width, int height) {
            viewStructure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        @dg3
        public static void setText(ViewStructure viewStructure, CharSequence text) {
            viewStructure.setText(text);
        }
    }

    /**
     * Typed as Object but set only from a ViewStructure by the constructor, so the casts below
     * cannot fail.
     */
    public final Object structure;

    public ViewStructureWrapper(@NonNull ViewStructure viewStructure) {
        super();
        this.structure = viewStructure;
    }

    @RequiresApi(23)
    @NonNull
    public static ViewStructureWrapper wrap(@NonNull ViewStructure viewStructure) {
        return new ViewStructureWrapper(viewStructure);
    }

    public void setClassName(@NonNull String className) {
        ((ViewStructure)this.structure).setClassName(className);
    }

    public void setContentDescription(@NonNull CharSequence contentDescription) {
        ((ViewStructure)this.structure).setContentDescription(contentDescription);
    }

    public void setDimens(int left, int top, int scrollX, int scrollY, int width, int height) {
        ((ViewStructure)this.structure).setDimens(left, top, scrollX, scrollY, width, height);
    }

    public void setText(@NonNull CharSequence text) {
        ((ViewStructure)this.structure).setText(text);
    }

    @RequiresApi(23)
    @NonNull
    public ViewStructure unwrap() {
        return (ViewStructure)this.structure;
    }
}
