/*
 * The toolbar item for the VOICE button. Its view is inflated from the stub with id
 * vs_voice_footer_view, and once inflated it keeps the view if it is a VoiceFooterView. The stored
 * touch listener is handed to that view at inflation time.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceFooterView;

import java.util.Map;

public final class RichEditVoiceButton extends RichEditToolbarItem {
    @NonNull
    public final RichEditToolbar toolbar3;
    @Nullable
    public View.OnTouchListener touchListener;
    @Nullable
    public VoiceFooterView voiceFooterView;

    public RichEditVoiceButton(@NonNull RichEditToolbar richEditToolbar, @NonNull Map<RichEditButtonTypeEnum, RichEditToolbarItem> map) {
        super(richEditToolbar, RichEditButtonTypeEnum.VOICE, map);
        // The toolbar is also kept here so getToolbar can return it with its exact type.
        this.toolbar3 = richEditToolbar;
    }

    @Override
    @NonNull
    public RichEditToolbar getToolbar() {
        return this.toolbar3;
    }

    @Override
    public int getViewStubId() {
        return R.id.vs_voice_footer_view;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onInflated(@Nullable View view) {
        // Any other view, or null, leaves voiceFooterView null and attaches no listener.
        VoiceFooterView voiceFooterView = view instanceof VoiceFooterView ? (VoiceFooterView) view : null;
        this.voiceFooterView = voiceFooterView;
        if (voiceFooterView != null) {
            // Only the listener stored by this point reaches the footer.
            voiceFooterView.setVoiceButtonTouchListener(this.touchListener);
        }
    }

    public final void setTouchListener(@Nullable View.OnTouchListener onTouchListener) {
        // This only stores the listener. An already inflated footer keeps its old one, so the
        // listener must be set before inflation to take effect.
        this.touchListener = onTouchListener;
    }
}
