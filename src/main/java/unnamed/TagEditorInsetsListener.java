/*
 * Window insets listener that hands each insets event, together with its stored int, to
 * SlideTagEditorFragment.applyBottomInset.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.saas.home.SlideTagEditorFragment;

public final class TagEditorInsetsListener implements InsetsListener2 {
    /**
     * Passed unchanged to applyBottomInset on every insets event.
     */
    public final int label;

    public TagEditorInsetsListener(int label) {
        this.label = label;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        SlideTagEditorFragment.applyBottomInset(this.label, view, insets);
        // Returns the same insets object it received rather than a modified one.
        return insets;
    }
}
