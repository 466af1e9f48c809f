/*
 * Groups thin static wrappers around Android framework calls that need API levels 15, 18 and 21,
 * one nested class per level. @RequiresApi states the minimum level of each class, and
 * @DoNotInline keeps each wrapper as a separate method. Each wrapper forwards its arguments
 * unchanged and adds no logic of its own.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.RestrictTo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import androidx.annotation.RequiresApi;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DrawableInflateCompat {

    /**
     * Fills outValue with the resource value for id at the given screen density; resolveRefs makes
     * the lookup follow references to their final value.
     */
    @RequiresApi(15)
    public static class Api15Impl {
        @DoNotInline
        public static void getValueForDensity(
                @NonNull Resources res, int id, int density, @NonNull TypedValue outValue,
                boolean resolveRefs) {
            res.getValueForDensity(id, density, outValue, resolveRefs);
        }

    }

    @RequiresApi(18)
    public static class Api18Impl {
        @DoNotInline
        public static void setAutoCancel(@NonNull ObjectAnimator objectAnimator, boolean cancel) {
            objectAnimator.setAutoCancel(cancel);
        }
    }

    @RequiresApi(21)
    public static class Api21Impl {
        @DoNotInline
        public static void inflate(
                @NonNull Drawable drawable, @NonNull Resources res,
                @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                @Nullable Resources.Theme t)
                throws IOException, XmlPullParserException {
            // Parsing and I/O errors propagate unchanged to the caller.
            drawable.inflate(res, parser, attrs, t);
        }

        @DoNotInline
        public static int getChangingConfigurations(@NonNull TypedArray typedArray) {
            return typedArray.getChangingConfigurations();
        }

        @DoNotInline
        @NonNull
        public static Drawable createFromXml(@NonNull Resources res,
                @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
            // createFromXmlInner reads from the parser's current start tag, so the caller must
            // position the parser on it first.
            return Drawable.createFromXmlInner(res, parser, attrs, theme);
        }
    }
}
