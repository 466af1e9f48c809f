/*
 * Converts text spans to Bundles and back. Each Bundle records the span's start, end, flags and a
 * type code, plus an optional nested Bundle with the span's own data. spansToBundles collects four
 * span classes in a fixed order, and restoreSpan rebuilds one span from one Bundle onto a
 * Spannable. The type codes written on one side must match the branches on the other.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;

import androidx.media3.common.text.HorizontalTextInVerticalContextSpan;

import java.util.ArrayList;

public final class SpanBundleCodec {
    /**
     * Keys are short base-36 strings. For example, Integer.toString(4, 36) is "4".
     */
    public static final String FIELD_BUNDLE = Integer.toString(4, 36);
    public static final String FIELD_END = Integer.toString(1, 36);
    public static final String FIELD_FLAGS = Integer.toString(2, 36);
    public static final String FIELD_SPAN_TYPE = Integer.toString(3, 36);
    public static final String FIELD_START = Assertions.toKeyString(0);
    // Span type codes stored under FIELD_SPAN_TYPE
    public static final int TYPE_NAMED_COUNT_SPAN = 1;
    public static final int TYPE_HORIZONTAL_TEXT_SPAN = 3;
    public static final int TYPE_NONE = -1;
    public static final int TYPE_SERIALIZABLE_TEXT_SPAN = 2;
    public static final int TYPE_STRING_BUNDLE_SPAN = 4;

    /**
     * The span's position and flags are read from spanned, so obj must already be attached to it.
     * The nested Bundle is written only when it is non-null.
     */
    public static Bundle spanToBundle(Spanned spanned, Object obj, int i, @Nullable Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putInt(FIELD_START, spanned.getSpanStart(obj));
        bundle2.putInt(FIELD_END, spanned.getSpanEnd(obj));
        bundle2.putInt(FIELD_FLAGS, spanned.getSpanFlags(obj));
        bundle2.putInt(FIELD_SPAN_TYPE, i);
        if (bundle != null) {
            bundle2.putBundle(FIELD_BUNDLE, bundle);
        }
        return bundle2;
    }

    /**
     * Each getSpans call covers the whole text. The output groups spans by type, not by position
     * in the text.
     */
    public static ArrayList<Bundle> spansToBundles(Spanned spanned) {
        ArrayList<Bundle> arrayList = new ArrayList<>();
        NamedCountBundle[] namedCountBundleArr = (NamedCountBundle[]) spanned.getSpans(0, spanned.length(), NamedCountBundle.class);
        int length = namedCountBundleArr.length;
        int i = 0;
        while (i < length) {
            NamedCountBundle namedCountBundle = namedCountBundleArr[i];
            i++;
            arrayList.add(spanToBundle(spanned, namedCountBundle, 1, namedCountBundle.toBundle()));
        }
        SerializableTextSpan[] serializableTextSpanArr = (SerializableTextSpan[]) spanned.getSpans(0, spanned.length(), SerializableTextSpan.class);
        int length2 = serializableTextSpanArr.length;
        for (int i2 = 0; i2 < length2; i2++) {
            SerializableTextSpan serializableTextSpan = serializableTextSpanArr[i2];
            arrayList.add(spanToBundle(spanned, serializableTextSpan, 2, serializableTextSpan.toBundle()));
        }
        HorizontalTextInVerticalContextSpan[] horizontalTextInVerticalContextSpanArr = (HorizontalTextInVerticalContextSpan[]) spanned.getSpans(0, spanned.length(), HorizontalTextInVerticalContextSpan.class);
        int length3 = horizontalTextInVerticalContextSpanArr.length;
        for (int i3 = 0; i3 < length3; i3++) {
            HorizontalTextInVerticalContextSpan horizontalTextInVerticalContextSpan = horizontalTextInVerticalContextSpanArr[i3];
            // This span carries no data, so it is written without a nested Bundle.
            arrayList.add(spanToBundle(spanned, horizontalTextInVerticalContextSpan, 3, null));
        }
        StringBundle[] stringBundleArr = (StringBundle[]) spanned.getSpans(0, spanned.length(), StringBundle.class);
        int length4 = stringBundleArr.length;
        for (int i4 = 0; i4 < length4; i4++) {
            StringBundle stringBundle = stringBundleArr[i4];
            arrayList.add(spanToBundle(spanned, stringBundle, 4, stringBundle.toBundle()));
        }
        return arrayList;
    }

    /**
     * Start, end and flags are reused exactly as they were stored, so the target Spannable must be
     * long enough to hold them.
     */
    public static void restoreSpan(Bundle bundle, Spannable spannable) {
        int i = bundle.getInt(FIELD_START);
        int i2 = bundle.getInt(FIELD_END);
        int i3 = bundle.getInt(FIELD_FLAGS);
        // A Bundle with no type code reads as TYPE_NONE and falls through to the early return, so
        // the span is skipped.
        int i4 = bundle.getInt(FIELD_SPAN_TYPE, TYPE_NONE);
        Bundle bundle2 = bundle.getBundle(FIELD_BUNDLE);
        if (i4 != 1) {
            if (i4 != 2) {
                if (i4 != 3) {
                    if (i4 != 4) {
                        // Unknown type codes are silently ignored.
                        return;
                    }
                    // Types 1, 2 and 4 require a nested Bundle. If it is missing, getClass throws
                    // a NullPointerException.
                    bundle2.getClass();
                    spannable.setSpan(StringBundle.fromBundle(bundle2), i, i2, i3);
                    return;
                }
                // Type 3 ignores any nested Bundle and creates a fresh span.
                spannable.setSpan(new HorizontalTextInVerticalContextSpan(), i, i2, i3);
                return;
            }
            bundle2.getClass();
            spannable.setSpan(SerializableTextSpan.fromBundle(bundle2), i, i2, i3);
            return;
        }
        bundle2.getClass();
        spannable.setSpan(NamedCountBundle.fromBundle(bundle2), i, i2, i3);
    }
}
