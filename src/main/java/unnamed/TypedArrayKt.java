/*
 * Helpers that obtain a TypedArray from a Context, hand it to a block and then recycle it; fail
 * never returns.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;
import kotlin.Unit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TypedArrayKt {
    /**
     * throwUndefinedForReified throws, and the throw null behind it would raise
     * NullPointerException if that call ever returned, so no value of T is produced.
     */
    public static final <T> T fail(Context context) {
        Intrinsics.throwUndefinedForReified();
        throw null;
    }

    public static final void withStyledAttributes( @NonNull Context withStyledAttributes, @StyleRes int i, @NonNull int[] attrs, @NonNull Function1<? super TypedArray, Unit> block ) {
        TypedArray typedArrayObtainStyledAttributes = withStyledAttributes.obtainStyledAttributes( i, attrs );
        block.invoke( typedArrayObtainStyledAttributes );
        // The array must not be used after recycle, so block must not keep it beyond its call.
        typedArrayObtainStyledAttributes.recycle();
    }

    public static final void withStyledAttributesSet( @NonNull Context withStyledAttributesSet, @Nullable AttributeSet attributeSet, @NonNull int[] attrs, @AttrRes int i, @StyleRes int i2, @NonNull Function1<? super TypedArray, Unit> block ) {
        TypedArray typedArrayObtainStyledAttributes = withStyledAttributesSet.obtainStyledAttributes( attributeSet, attrs, i, i2 );
        block.invoke( typedArrayObtainStyledAttributes );
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * Mask defaults: bit 1 sets attributeSet to null, bit 4 sets the default style attribute to 0,
     * and bit 8 sets the default style resource to 0. attrs and the block always come from the
     * caller. Example: mask 13 calls obtainStyledAttributes(null, attrs, 0, 0).
     */
    public static void withStyledAttributesSet( Context context, AttributeSet attributeSet, int[] iArr, int i, int i2, Function1 function1, int i3, Object obj ) {
        if (( i3 & 1 ) != 0) {
            attributeSet = null;
        }
        if (( i3 & 4 ) != 0) {
            i = 0;
        }
        if (( i3 & 8 ) != 0) {
            i2 = 0;
        }
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes( attributeSet, iArr, i, i2 );
        function1.invoke( typedArrayObtainStyledAttributes );
        typedArrayObtainStyledAttributes.recycle();
    }
}
