/*
 * Takes a list of Lottie masks and builds two lists parallel to it: one from each mask's b().a()
 * and one from its c().a(). The masks list is kept as the same reference, and all three lists are
 * exposed through getters.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class MaskAnimations {
    public final List<Mask> masks;
    public final List<m30<ShapeData, Path>> maskPaths;
    public final List<m30<Integer, Integer>> maskOpacities;

    public MaskAnimations(List<Mask> masks) {
        this.masks = masks;
        maskPaths = new ArrayList<>(masks.size());
        maskOpacities = new ArrayList<>(masks.size());

        // Both lists are appended in the same loop step, so index i of each corresponds to
        // masks.get(i).
        for (int i = 0; i < masks.size(); i++) {
            maskPaths.add(masks.get(i).b().a());
            maskOpacities.add(masks.get(i).c().a());
        }
    }

    public List<m30<ShapeData, Path>> getMaskPaths() {
        return maskPaths;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<m30<Integer, Integer>> getMaskOpacities() {
        return maskOpacities;
    }
}
