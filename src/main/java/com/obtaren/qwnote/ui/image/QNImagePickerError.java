package com.obtaren.qwnote.ui.image;

/**
 * Errors reported by the image picker.
 */
public enum QNImagePickerError {
    /**
     * Renaming or reordering constants changes the name() and ordinal() values that callers see.
     */
    CANNOT_CREATE_TEMP_FILE,
    CAMERA_PERMISSION_DENIED,
}
