package unnamed;

import android.widget.ImageView;

/**
 * Loads a dialog's header image into the image view the dialog hands it (CommonDialogParams.listCallback).
 */
public interface ImageBinder {
    void bind(ImageView imageView);
}
