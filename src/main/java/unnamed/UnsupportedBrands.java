/*
 * Records a major brand number and a list of compatible brand numbers, both fixed after
 * construction, and renders each number through Assertions.format in toString. @Keep retains the
 * class when code shrinking runs.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import com.google.common.primitives.ImmutableIntArray;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class UnsupportedBrands implements BrandType {

    /**
     * The major brand.
     */
    public final int major;

    /**
     * The compatible brands.
     */
    public final ImmutableIntArray compatible;

    /**
     * A null array yields an empty list. Otherwise the values are copied, so later writes to the
     * caller's array do not change compatible.
     */
    public UnsupportedBrands(int major, @Nullable int[] compatible) {
        this.major = major;
        this.compatible =
                compatible != null ? ImmutableIntArray.copyOf(compatible) : ImmutableIntArray.of();
    }

    @Override
    public String toString() {
        // The list is presized to the number of compatible brands. With none, the output ends in
        // "compatible=[]}".
        List<String> compatibleBrandsStrings = new ArrayList<>(compatible.length());
        for (int i = 0; i < compatible.length(); i++) {
            compatibleBrandsStrings.add(Assertions.format(compatible.get(i)));
        }
        return "UnsupportedBrands{"
                + "major="
                + Assertions.format(major)
                + ", compatible="
                + compatibleBrandsStrings
                + "}";
    }
}
