package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import java.util.Map;

/**
 * The rich edit toolbar's AI reply footer: a container the AI reply content is put in, inflated on
 * first show like the other footers.
 */
public final class AIReplyFooterHelper extends RichEditToolbarItem {

    private FrameLayout footerView;

    public AIReplyFooterHelper(RichEditToolbar toolbar, Map<RichEditButtonTypeEnum, RichEditToolbarItem> buttons) {
        super(toolbar, RichEditButtonTypeEnum.AI_REPLY, buttons);
    }

    @Override
    public int getViewStubId() {
        return R.id.vs_ai_reply_footer_view;
    }

    @Override
    public void onInflated(View inflated) {
        footerView = inflated instanceof FrameLayout ? (FrameLayout) inflated : null;
    }

    /** Null until the footer was first shown. */
    public FrameLayout getFooterView() {
        return footerView;
    }

    public void show() {
        refresh();
    }
}
