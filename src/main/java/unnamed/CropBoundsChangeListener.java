package unnamed;

/**
 * Told by the crop image view when the ratio of its crop area changes (a picture was set with no
 * ratio chosen, or a ratio was chosen), so the overlay can follow.
 */
public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
