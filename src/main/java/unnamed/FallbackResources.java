/*
 * Extends Resources so that each overridden lookup first runs the normal Resources implementation
 * and, if that throws any Exception, repeats the same call with the same arguments on a second
 * Resources object supplied through setFallback. The primary result is returned when there is one;
 * otherwise the caller gets the fallback's result, or the fallback's exception, and the primary
 * exception is dropped. The only shared state is the fallback field, which must be set before any
 * lookup fails, or the catch block itself throws NullPointerException. Both getColor overloads
 * also log every request.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Only the methods overridden here consult the fallback; any other Resources method reads the
 * primary assets alone.
 */
public class FallbackResources extends Resources {
    /**
     * Secondary Resources consulted after a primary failure; it is null until setFallback runs
     * and, being public and mutable, can be swapped between calls.
     */
    public Resources fallback;

    /**
     * Builds the primary Resources from the given assets, metrics and configuration; the fallback
     * is not set here, so setFallback must follow before a lookup can fail.
     */
    public FallbackResources(AssetManager assetManager, DisplayMetrics displayMetrics, Configuration configuration) {
        super(assetManager, displayMetrics, configuration);
    }

    /**
     * Passing null here makes each later primary failure surface as a NullPointerException instead
     * of the original error.
     */
    public void setFallback(Resources resources) {
        this.fallback = resources;
    }

    @Override
    @NonNull
    public XmlResourceParser getAnimation(int i) throws NotFoundException {
        // Pattern used by every override below: try the primary lookup, and on any Exception, not
        // only NotFoundException, discard it and ask the fallback. For example, an id that exists
        // only in the fallback's table makes super throw, and the fallback's parser is returned
        // instead.
        try {
            return super.getAnimation(i);
        } catch (Exception e) {
            return this.fallback.getAnimation(i);
        }
    }

    @Override // android.content.res.Resources
    public boolean getBoolean(int i) throws NotFoundException {
        try {
            return super.getBoolean(i);
        } catch (Exception e) {
            return this.fallback.getBoolean(i);
        }
    }

    @Override
    public int getColor(int i) throws NotFoundException {
        // Logs every call, including those the primary answers, at error level under the tag
        // FastBuildResources, before the lookup runs.
        Log.e("FastBuildResources", "FastBuildResources getColor: " + i);
        try {
            return super.getColor(i);
        } catch (Exception e) {
            return this.fallback.getColor(i);
        }
    }

    /**
     * RequiresApi only drives lint, so callers running below API 23 must guard this call
     * themselves; getFont and getFloat below carry the same kind of marker for 26 and 29.
     */
    @Override
    @RequiresApi(api = 23)
    @NonNull
    public ColorStateList getColorStateList(int i, @Nullable Theme theme) throws NotFoundException {
        try {
            return super.getColorStateList(i, theme);
        } catch (Exception e) {
            return this.fallback.getColorStateList(i, theme);
        }
    }

    @Override // android.content.res.Resources
    public Configuration getConfiguration() {
        // Configuration takes no id, so the fallback is reached only if the primary getter itself
        // throws, and then the fallback's configuration is returned instead of the primary's.
        try {
            return super.getConfiguration();
        } catch (Exception e) {
            return this.fallback.getConfiguration();
        }
    }

    @Override // android.content.res.Resources
    public float getDimension(int i) throws NotFoundException {
        // Resources converts dimension units with its own DisplayMetrics, so a value served by the
        // fallback is converted with the fallback's metrics, as in the two pixel variants below.
        try {
            return super.getDimension(i);
        } catch (Exception e) {
            return this.fallback.getDimension(i);
        }
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelOffset(int i) throws NotFoundException {
        try {
            return super.getDimensionPixelOffset(i);
        } catch (Exception e) {
            return this.fallback.getDimensionPixelOffset(i);
        }
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelSize(int i) throws NotFoundException {
        try {
            return super.getDimensionPixelSize(i);
        } catch (Exception e) {
            return this.fallback.getDimensionPixelSize(i);
        }
    }

    @Override
    public Drawable getDrawable(int i, @Nullable Theme theme) throws NotFoundException {
        // The same Theme object goes to both lookups; nothing here rebinds it to the fallback.
        try {
            return super.getDrawable(i, theme);
        } catch (Exception e) {
            return this.fallback.getDrawable(i, theme);
        }
    }

    @Override
    @Nullable
    public Drawable getDrawableForDensity(int i, int density, @Nullable Theme theme) {
        try {
            return super.getDrawableForDensity(i, density, theme);
        } catch (Exception e) {
            return this.fallback.getDrawableForDensity(i, density, theme);
        }
    }

    @Override
    @RequiresApi(api = 29)
    public float getFloat(int i) {
        try {
            return super.getFloat(i);
        } catch (Exception e) {
            return this.fallback.getFloat(i);
        }
    }

    @Override
    @RequiresApi(api = 26)
    @NonNull
    public Typeface getFont(int i) throws NotFoundException {
        try {
            return super.getFont(i);
        } catch (Exception e) {
            return this.fallback.getFont(i);
        }
    }

    @Override
    public float getFraction(int i, int base, int parentBase) {
        try {
            return super.getFraction(i, base, parentBase);
        } catch (Exception e) {
            return this.fallback.getFraction(i, base, parentBase);
        }
    }

    @Override // android.content.res.Resources
    public int getIdentifier(String name, String type, String packageName) {
        // Resources.getIdentifier reports a missing name by returning 0 rather than throwing, so a
        // name absent from the primary normally yields 0 and the fallback is consulted only when
        // the primary call throws.
        try {
            return super.getIdentifier(name, type, packageName);
        } catch (Exception e) {
            return this.fallback.getIdentifier(name, type, packageName);
        }
    }

    @Override
    public int[] getIntArray(int i) throws NotFoundException {
        try {
            return super.getIntArray(i);
        } catch (Exception e) {
            return this.fallback.getIntArray(i);
        }
    }

    @Override
    public int getInteger(int i) throws NotFoundException {
        try {
            return super.getInteger(i);
        } catch (Exception e) {
            return this.fallback.getInteger(i);
        }
    }

    @Override
    @NonNull
    public XmlResourceParser getLayout(int i) throws NotFoundException {
        try {
            return super.getLayout(i);
        } catch (Exception e) {
            return this.fallback.getLayout(i);
        }
    }

    @Override
    public Movie getMovie(int i) throws NotFoundException {
        try {
            return super.getMovie(i);
        } catch (Exception e) {
            return this.fallback.getMovie(i);
        }
    }

    @Override
    public String getQuantityString(int i, int quantity, Object... formatArgs) throws NotFoundException {
        // formatArgs passes through unchanged; a formatting error in the primary, such as
        // arguments that do not match the format, is caught too and the whole call repeats on the
        // fallback.
        try {
            return super.getQuantityString(i, quantity, formatArgs);
        } catch (Exception e) {
            return this.fallback.getQuantityString(i, quantity, formatArgs);
        }
    }

    @Override
    public CharSequence getQuantityText(int i, int quantity) throws NotFoundException {
        try {
            return super.getQuantityText(i, quantity);
        } catch (Exception e) {
            return this.fallback.getQuantityText(i, quantity);
        }
    }

    @Override
    public String getResourceEntryName(int i) throws NotFoundException {
        // Name lookups fall back as well, so a returned name can come from the fallback's tables
        // for an id the primary does not know.
        try {
            return super.getResourceEntryName(i);
        } catch (Exception e) {
            return this.fallback.getResourceEntryName(i);
        }
    }

    @Override
    public String getResourceName(int i) throws NotFoundException {
        try {
            return super.getResourceName(i);
        } catch (Exception e) {
            return this.fallback.getResourceName(i);
        }
    }

    @Override
    public String getResourceTypeName(int i) throws NotFoundException {
        try {
            return super.getResourceTypeName(i);
        } catch (Exception e) {
            return this.fallback.getResourceTypeName(i);
        }
    }

    @Override
    @NonNull
    public String getString(int i) throws NotFoundException {
        try {
            return super.getString(i);
        } catch (Exception e) {
            return this.fallback.getString(i);
        }
    }

    @Override
    public String[] getStringArray(int i) throws NotFoundException {
        try {
            return super.getStringArray(i);
        } catch (Exception e) {
            return this.fallback.getStringArray(i);
        }
    }

    @Override
    @NonNull
    public CharSequence getText(int i) throws NotFoundException {
        try {
            return super.getText(i);
        } catch (Exception e) {
            return this.fallback.getText(i);
        }
    }

    @Override
    public CharSequence[] getTextArray(int i) throws NotFoundException {
        try {
            return super.getTextArray(i);
        } catch (Exception e) {
            return this.fallback.getTextArray(i);
        }
    }

    @Override
    public void getValue(int i, TypedValue typedValue, boolean resolveRefs) throws NotFoundException {
        // The result is written into typedValue rather than returned, so on fallback the same
        // TypedValue is passed to the second lookup, which writes its own data into it.
        try {
            super.getValue(i, typedValue, resolveRefs);
        } catch (Exception e) {
            this.fallback.getValue(i, typedValue, resolveRefs);
        }
    }

    @Override
    public void getValueForDensity(int i, int density, TypedValue typedValue, boolean resolveRefs) throws NotFoundException {
        try {
            super.getValueForDensity(i, density, typedValue, resolveRefs);
        } catch (Exception e) {
            this.fallback.getValueForDensity(i, density, typedValue, resolveRefs);
        }
    }

    @Override
    @NonNull
    public XmlResourceParser getXml(int i) throws NotFoundException {
        try {
            return super.getXml(i);
        } catch (Exception e) {
            return this.fallback.getXml(i);
        }
    }

    @Override // android.content.res.Resources
    public TypedArray obtainAttributes(AttributeSet attributeSet, int[] attrs) {
        try {
            return super.obtainAttributes(attributeSet, attrs);
        } catch (Exception e) {
            return this.fallback.obtainAttributes(attributeSet, attrs);
        }
    }

    @Override
    @NonNull
    public TypedArray obtainTypedArray(int i) throws NotFoundException {
        try {
            return super.obtainTypedArray(i);
        } catch (Exception e) {
            return this.fallback.obtainTypedArray(i);
        }
    }

    @Override
    @NonNull
    public InputStream openRawResource(int i) throws NotFoundException {
        // The caller owns and must close the returned stream, whichever object opened it.
        try {
            return super.openRawResource(i);
        } catch (Exception e) {
            return this.fallback.openRawResource(i);
        }
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(int i) throws NotFoundException {
        try {
            return super.openRawResourceFd(i);
        } catch (Exception e) {
            return this.fallback.openRawResourceFd(i);
        }
    }

    @Override // android.content.res.Resources
    public void parseBundleExtra(String tagName, AttributeSet attributeSet, Bundle bundle) throws XmlPullParserException {
        // The catch takes every Exception, so an XmlPullParserException from the primary is
        // swallowed and the fallback parses the same attributes into the same bundle.
        try {
            super.parseBundleExtra(tagName, attributeSet, bundle);
        } catch (Exception e) {
            this.fallback.parseBundleExtra(tagName, attributeSet, bundle);
        }
    }

    @Override // android.content.res.Resources
    public void parseBundleExtras(XmlResourceParser xmlResourceParser, Bundle bundle) throws XmlPullParserException, IOException {
        // The parser is shared: if the primary advanced it before failing, the fallback continues
        // from that position, not from the start of the element.
        try {
            super.parseBundleExtras(xmlResourceParser, bundle);
        } catch (Exception e) {
            this.fallback.parseBundleExtras(xmlResourceParser, bundle);
        }
    }

    @Override
    public void getValue(String name, TypedValue typedValue, boolean resolveRefs) {
        try {
            super.getValue(name, typedValue, resolveRefs);
        } catch (Exception e) {
            this.fallback.getValue(name, typedValue, resolveRefs);
        }
    }

    @Override
    @NonNull
    public ColorStateList getColorStateList(int i) throws NotFoundException {
        try {
            return super.getColorStateList(i);
        } catch (Exception e) {
            return this.fallback.getColorStateList(i);
        }
    }

    @Override
    public Drawable getDrawable(int i) throws NotFoundException {
        try {
            return super.getDrawable(i);
        } catch (Exception e) {
            return this.fallback.getDrawable(i);
        }
    }

    @Override
    @Nullable
    public Drawable getDrawableForDensity(int i, int density) {
        try {
            return super.getDrawableForDensity(i, density);
        } catch (Exception e) {
            return this.fallback.getDrawableForDensity(i, density);
        }
    }

    @Override
    @NonNull
    public String getQuantityString(int i, int quantity) throws NotFoundException {
        try {
            return super.getQuantityString(i, quantity);
        } catch (Exception e) {
            return this.fallback.getQuantityString(i, quantity);
        }
    }

    @Override
    @NonNull
    public String getString(int i, Object... formatArgs) throws NotFoundException {
        try {
            return super.getString(i, formatArgs);
        } catch (Exception e) {
            return this.fallback.getString(i, formatArgs);
        }
    }

    @Override
    public CharSequence getText(int i, CharSequence charSequence) {
        try {
            return super.getText(i, charSequence);
        } catch (Exception e) {
            return this.fallback.getText(i, charSequence);
        }
    }

    @Override
    @NonNull
    public InputStream openRawResource(int i, TypedValue typedValue) throws NotFoundException {
        try {
            // typedValue serves as scratch space written by whichever lookup runs.
            return super.openRawResource(i, typedValue);
        } catch (Exception e) {
            return this.fallback.openRawResource(i, typedValue);
        }
    }

    @Override
    @RequiresApi(api = 23)
    public int getColor(int i, @Nullable Theme theme) throws NotFoundException {
        // Same logging as the one-argument getColor, with a distinct message so the two overloads
        // can be told apart in the log.
        Log.e("FastBuildResources", "FastBuildResources getColor with theme: " + i);
        try {
            return super.getColor(i, theme);
        } catch (Exception e) {
            return this.fallback.getColor(i, theme);
        }
    }
}
