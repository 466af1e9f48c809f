/*
 * Callbacks a listener receives when a GestureImageView's image becomes ready and when it is
 * released.
 */
package unnamed;

import com.davemorrissey.labs.subscaleview.GestureImageView;

public interface GestureImageListener {

    void onImageReady(GestureImageView view);

    void onImageReleased(GestureImageView view);
}
