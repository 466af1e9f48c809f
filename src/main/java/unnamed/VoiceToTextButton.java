/*
 * Voice-to-text item for a rich-edit toolbar. It passes VOICE_TO_TEXT and the controller map to
 * the base class and names the ViewStub to inflate. When the inflated view is a VoiceInputPanel,
 * it keeps a reference to it. bindViewModel takes effect only after onInflated has stored a panel;
 * earlier calls are dropped.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputViewModel;

import java.util.Map;

/**
 * VoiceToTextButton
 * <p>
 * - 中文：
 * - 语音转文字按钮，负责：
 * - 托管自己的 ViewStub 区域，并把 inflate 出来的面板（VoiceInputPanel）持有引用。
 * - 由 VoiceInputViewModel 驱动面板展示。
 */
public final class VoiceToTextButton extends RichEditToolbarItem {
    /**
     * Kept so that getToolbar can return the toolbar passed to the constructor.
     */
    @NonNull
    public final RichEditToolbar toolbar4;
    @Nullable
    public VoiceInputPanel voiceInputPanel;

    public VoiceToTextButton(@NonNull RichEditToolbar toolbar4, @NonNull Map<RichEditButtonTypeEnum, RichEditToolbarItem> controllerMap) {
        super(toolbar4, RichEditButtonTypeEnum.VOICE_TO_TEXT, controllerMap);
        this.toolbar4 = toolbar4;
    }

    @Override
    @NonNull
    public RichEditToolbar getToolbar() {
        return this.toolbar4;
    }

    @Override
    public int getViewStubId() {
        return R.id.vs_voice_to_text_footer_view;
    }

    @Override
    public void onInflated(@Nullable View inflatedView) {
        // Any view that is not a VoiceInputPanel, including null, clears the stored panel.
        this.voiceInputPanel = inflatedView instanceof VoiceInputPanel ? (VoiceInputPanel) inflatedView : null;
    }

    @Nullable
    public final VoiceInputPanel getVoiceInputPanel() {
        return this.voiceInputPanel;
    }

    public final void bindViewModel(@NonNull VoiceInputViewModel voiceToTextViewModel) {
        VoiceInputPanel voiceInputPanel = this.voiceInputPanel;
        if (voiceInputPanel != null) {
            voiceInputPanel.setViewModel(voiceToTextViewModel);
        }
    }
}
