/*
 * Builds a fixed palette of GyroDot values once, when the class is first loaded, and adds small
 * helpers for colour ints. Each dot's five floats come from modular arithmetic on an int taken
 * from the iterable returned by a_2.W1(0, 20), so the palette is the same on every run. The
 * remaining methods either replace a colour's alpha or read one of its RGB channels through
 * android.graphics.Color.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.CollectionsKt;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.ranges.a_2;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAboutGyroCardView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AboutGyroCardView.kt\ncn/dalrinia/mobile/android/biz/settings/AboutGyroCardViewKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,1229:1\n1549#2:1230\n1620#2,3:1231\n*S KotlinDebug\n*F\n+ 1 AboutGyroCardView.kt\ncn/dalrinia/mobile/android/biz/settings/AboutGyroCardViewKt\n*L\n1207#1:1230\n1207#1:1231,3\n*E\n")
public final class AboutGyroCardKt {

    /**
     * Filled once in the static initializer. Callers share this same list through getPalette.
     */
    @NonNull
    public static final List<GyroDot> palette;

    static {
        // Each int the iterator yields makes one GyroDot, added in iteration order. The list's
        // initial capacity comes from the iterable's size, with 10 as the default.
        Iterable $this$map$iv = a_2.W1(0, 20);
        ArrayList<GyroDot> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        Iterator iterator = $this$map$iv.iterator();
        while (iterator.hasNext()) {
            int i = ((IntIterator) iterator).nextInt();
            // For a non-negative i, the four remainders fall in 0..100, 0..102, 0..96 and 0..10.
            // Dividing by 100, 102 and 96 below therefore maps the first three into 0..1.
            int index = ((i * 47) + 13) % 101;
            int index2 = ((i * 71) + 19) % 103;
            int index3 = ((i * 29) + 7) % 97;
            int index4 = ((i * 17) + 5) % 11;
            // Worked for i = 1: the remainders are 60, 90, 36 and 0, which gives the GyroDot
            // values 0.6, about 0.882, 0.375, 0.55 and 0.12 + 0.375 * 0.22 = 0.2025. The fourth
            // value spans 0.55 to 1.6 and the fifth spans 0.12 to 0.34.
            destination.add(new GyroDot(index / 100.0f, index2 / 102.0f, index3 / 96.0f, 0.55f + (index4 * 0.105f), (float) (0.12d + ((index3 / 96.0d) * 0.22d))));
        }
        palette = destination;
    }

    @NonNull
    public static final List<GyroDot> getPalette() {
        return palette;
    }

    /**
     * Same result as withAlpha; it only forwards the call.
     */
    public static final int applyAlpha(int $this$applyAlpha, float alpha) {
        return withAlpha($this$applyAlpha, alpha);
    }

    /**
     * The colour's red, green and blue channels are kept. The alpha byte comes from passing alpha
     * with the bounds 0 and 1 to a_2.H, multiplying by 255 and applying L0, so an alpha of 0.5
     * reaches L0 as 127.5.
     */
    public static final int withAlpha(int $this$withAlpha, float alpha) {
        float f = 255;
        int argb = Color.argb(kotlin.math.a_2.L0(a_2.H(alpha, 0.0f, 1.0f) * f), Color.red($this$withAlpha), Color.green($this$withAlpha), Color.blue($this$withAlpha));
        return argb;
    }

    /**
     * redChannel and redOf return the same value, and so do the green and blue pairs below.
     */
    public static final int redChannel(int $this$redChannel) {
        return Color.red($this$redChannel);
    }

    public static final int redOf(int $this$redOf) {
        return Color.red($this$redOf);
    }

    public static final int greenChannel(int $this$greenChannel) {
        return Color.green($this$greenChannel);
    }

    public static final int greenOf(int $this$greenOf) {
        return Color.green($this$greenOf);
    }

    public static final int blueChannel(int $this$blueChannel) {
        return Color.blue($this$blueChannel);
    }

    public static final int blueOf(int $this$blueOf) {
        return Color.blue($this$blueOf);
    }
}
