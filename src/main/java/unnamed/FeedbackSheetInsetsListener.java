/*
 * Forwards every window-insets dispatch to the static
 * MinutesTranscriptFeedbackSheetFragment.applyImeInsets. It passes the offsets and views captured
 * at construction together with the current view and insets, so the helper gets both the fixed
 * setup and the live values.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import com.obtaren.qwnote.saas.detail.transcript.MinutesTranscriptFeedbackSheetFragment;
import com.obtaren.qwnote.ui.widget.QNTextInputLayout;

public final class FeedbackSheetInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Captured once and never reassigned; on each dispatch the helper receives them in constructor
     * order, followed by the view and the insets.
     */
    public final int baseOffset;
    public final View anchorView;
    public final MinutesTranscriptFeedbackSheetFragment fragment;
    public final int maxOffset;
    public final NestedScrollView scrollView;
    public final QNTextInputLayout inputLayout;

    public FeedbackSheetInsetsListener(
            int baseOffset,
            View anchorView,
            MinutesTranscriptFeedbackSheetFragment fragment,
            int maxOffset,
            NestedScrollView scrollView,
            QNTextInputLayout inputLayout) {
        this.baseOffset = baseOffset;
        this.anchorView = anchorView;
        this.fragment = fragment;
        this.maxOffset = maxOffset;
        this.scrollView = scrollView;
        this.inputLayout = inputLayout;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        MinutesTranscriptFeedbackSheetFragment.applyImeInsets(
                baseOffset,
                anchorView,
                fragment,
                maxOffset,
                scrollView,
                inputLayout,
                v,
                insets);
        // Returns the same insets object it received, so this listener itself consumes nothing.
        return insets;
    }
}
