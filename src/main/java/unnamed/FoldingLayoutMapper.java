/*
 * Converts window-extension layout info into the app's fold model. mapLayoutInfo walks the display
 * features and passes each folding feature to mapFeature on the shared INSTANCE. mapFeature
 * rejects unknown type or state codes, then keeps the feature only if checkFoldingFeatureBounds
 * accepts its bounds against the activity's current window metrics. Rejected and non-folding
 * features are dropped.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.graphics.Rect;

import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FoldingLayoutMapper {
   @NonNull
   public static final FoldingLayoutMapper INSTANCE = new FoldingLayoutMapper(0);

   public FoldingLayoutMapper() {}

   @Nullable
   public final FoldFeature mapFeature(@NonNull Activity activity, @NonNull FoldingFeature feature) {
      FoldFeatureImpl.Type type;
      // Type codes 1 and 2 become FOLD and HINGE; any other code returns null, so the feature is
      // skipped.
      switch (feature.getType()) {
         case 1:
            type = FoldFeatureImpl.Type.FOLD;
            break;
         case 2:
            type = FoldFeatureImpl.Type.HINGE;
            break;
         default:
            return null;
      }

      FoldFeature.State state;
      // State codes 1 and 2 become FLAT and HALF_OPENED; any other code is likewise rejected.
      switch (feature.getState()) {
         case 1:
            state = FoldFeature.State.FLAT;
            break;
         case 2:
            state = FoldFeature.State.HALF_OPENED;
            break;
         default:
            return null;
      }

      Rect bounds = feature.getBounds();
      if (checkFoldingFeatureBounds(activity, new BoundsValue(bounds))) {
         // Bounds are fetched again for the result, and requireNonNull throws if that returns
         // null.
         Rect featureBounds = feature.getBounds();
         BoundsValue boundsValue = new BoundsValue(Objects.requireNonNull(featureBounds));
         return new FoldFeatureImpl(boundsValue, type, state);
      } else {
         return null;
      }
   }

   /** A feature is valid if it is non-empty and spans the full width or height of the window, but not both. */
   public final boolean checkFoldingFeatureBounds(Activity activity, BoundsValue featureBounds) {
      // Window bounds are read anew on each call, so the check follows the activity's current
      // size.
      Rect windowBounds = WindowMetricsProvider.Companion.currentMetrics(activity).metrics.bounds();
      if (featureBounds.isEmpty()) {
         return false;
      } else if (featureBounds.width() != windowBounds.width() && featureBounds.height() != windowBounds.height()) {
         return false;
      } else if (featureBounds.width() < windowBounds.width() && featureBounds.height() < windowBounds.height()) {
         return false;
      } else {
         return featureBounds.width() != windowBounds.width() || featureBounds.height() != windowBounds.height();
      }
   }

   @NonNull
   public final FoldLayoutInfo mapLayoutInfo(@NonNull Activity activity, @NonNull WindowLayoutInfo info) {
      List<DisplayFeature> displayFeatures = info.getDisplayFeatures();
      ArrayList<FoldFeature> features = new ArrayList<>();
      // The result can be empty but holds no nulls, since only non-null mappings are added.
      for (DisplayFeature displayFeature : displayFeatures) {
         FoldFeature mapped;
         if (displayFeature instanceof FoldingFeature) {
            FoldingLayoutMapper mapper = INSTANCE;
            mapped = mapper.mapFeature(activity, (FoldingFeature) displayFeature);
         } else {
            mapped = null;
         }

         if (mapped != null) {
            features.add(mapped);
         }
      }

      return new FoldLayoutInfo(features);
   }

   /**
    * Ignores its argument; INSTANCE is built through it.
    */
   public FoldingLayoutMapper(int i) {}
}
