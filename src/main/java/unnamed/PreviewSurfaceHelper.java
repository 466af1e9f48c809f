package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a preview view at an aspect ratio (width / height): whenever its parent is laid out, or
 * the ratio or gravity changes, the view is sized to the largest box of that ratio inside the
 * parent's room (less padding and the view's margins) and placed by the gravity (centred unless
 * set). A ratio of 0 leaves the view's size alone.
 */
public class PreviewSurfaceHelper implements View.OnLayoutChangeListener {

    private final View view;
    private float aspectRatio;
    private int gravity = Gravity.CENTER;

    public PreviewSurfaceHelper(View view) {
        this.view = view;
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).addOnLayoutChangeListener(this);
        }
    }

    public View getView() {
        return view;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        apply();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        apply();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        apply();
    }

    private void apply() {
        if (aspectRatio <= 0f || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int roomWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int roomHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            roomWidth -= margins.leftMargin + margins.rightMargin;
            roomHeight -= margins.topMargin + margins.bottomMargin;
        }
        if (roomWidth <= 0 || roomHeight <= 0) {
            return;
        }
        int width = roomWidth;
        int height = Math.round(roomWidth / aspectRatio);
        if (height > roomHeight) {
            height = roomHeight;
            width = Math.round(roomHeight * aspectRatio);
        }
        boolean changed = params.width != width || params.height != height;
        params.width = width;
        params.height = height;
        if (params instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) params).gravity != gravity) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(params);
        }
    }
}
