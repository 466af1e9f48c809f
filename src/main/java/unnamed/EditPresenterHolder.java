package unnamed;

import android.widget.FrameLayout;

/**
 * The video editor screen, as its feature fragments reach it: its presenter, and the layer over
 * the video where the text views are placed.
 */
public interface EditPresenterHolder {

    EditPresenter getEditPresenter();

    FrameLayout getPreviewArea();
}
