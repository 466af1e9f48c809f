package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import java.util.Map;

/**
 * The rich edit toolbar's list footer of the BULLET (unordered) or NUMBER (ordered) button: the
 * grid of list styles (BulletListPresenter over the inflated footer), the list data at the
 * selection, and whether the footer is open. A style picked in the grid is applied to the editor.
 */
public final class ListFooter extends RichEditToolbarItem {

    private BulletData bulletData = new BulletData(BulletTypeEnum.NONE, null);
    private BulletListPresenter presenter;
    private RichTextSpanProvider emotionHandler;

    public ListFooter(RichEditToolbar toolbar, RichEditButtonTypeEnum buttonType, Map<RichEditButtonTypeEnum, RichEditToolbarItem> buttons) {
        super(toolbar, buttonType, buttons);
    }

    @Override
    public int getViewStubId() {
        return getButtonType() == RichEditButtonTypeEnum.NUMBER ? R.id.vs_number_footer_view : R.id.vs_bullet_footer_view;
    }

    @Override
    public void onInflated(View inflated) {
        if (inflated == null) {
            return;
        }
        BulletTypeEnum listType = getButtonType() == RichEditButtonTypeEnum.NUMBER ? BulletTypeEnum.ORDERED : BulletTypeEnum.UNORDERED;
        presenter = new BulletListPresenter(inflated, this::applyBullet, listType, bulletData);
        presenter.setOnChangeListener(emotionHandler);
    }

    /**
     * The multi-level list effect takes both kinds; without it, the plain bullet or number effect.
     */
    private void applyBullet(BulletData data) {
        bulletData = data;
        if (BaseGrayUtil.isRichTextMultiLevelListEnabled()) {
            getToolbar().getEditor().applyEffect(Effects.LIST, data);
        } else if (getButtonType() == RichEditButtonTypeEnum.NUMBER) {
            getToolbar().getEditor().applyEffect(Effects.BULLET_NUMBER, data);
        } else {
            getToolbar().getEditor().applyEffect(Effects.BULLET, data);
        }
    }

    public BulletData getBulletData() {
        return bulletData;
    }

    /**
     * The list data at the selection; the grid marks its style.
     */
    public void setBulletData(BulletData data) {
        bulletData = data;
        if (presenter != null && data != null) {
            presenter.setSelectedData(data, false);
        }
    }

    public boolean isOrdered() {
        return BulletData.Companion.isOrdered(bulletData);
    }

    public boolean isActive() {
        return isVisible();
    }

    /** Opens the footer when closed, closes it when open. */
    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            refresh();
        }
    }

    public void setEmotionHandler(RichTextSpanProvider handler) {
        emotionHandler = handler;
        if (presenter != null) {
            presenter.setOnChangeListener(handler);
        }
    }
}
