/*
 * Builds a rich-text toolbar from the delegate's map of buttons. The buttons are chosen and
 * ordered by a fixed list of button types, and two BaseGrayUtil switches can blank out some of
 * those types. The constructor reads the switches first, then builds the type list and adds each
 * button it finds. Only after that does it call setupButtons. Clicks from buttons are passed to
 * the delegate.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.LiteralButtonListenerDelegate;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * 富文本工具栏类
 */
public final class RichEditToolbar2 extends BaseToolbar implements RichEditButtonListener {
    /**
     * Supplies the type-to-button map used during construction and receives every click this
     * toolbar forwards.
     */
    public final LiteralButtonListenerDelegate listenerDelegate;

    // 当前是否开启字体管理
    public final boolean fontFamilyEnabled;

    // 当前是否开启数字排序
    public final boolean numberEnabled;

    // 按钮类型
    @NonNull
    public List<? extends RichEditButtonTypeEnum> buttonTypes;

    public RichEditToolbar2(@NonNull Context context, @NonNull RichEditorView richEditorView, @NonNull View toolBar, @NonNull List<? extends View> buttonList, @NonNull View moreButton, @NonNull LinearLayout moreLinearLayout, @NonNull LiteralButtonListenerDelegate listDelegate) {
        super(context, richEditorView, toolBar, buttonList, moreButton, moreLinearLayout);
        this.listenerDelegate = listDelegate;
        this.fontFamilyEnabled = BaseGrayUtil.isRichEditFontFamilyEnabled();
        this.numberEnabled = BaseGrayUtil.isRichEditNumberListEnabled();
        // The list order sets the button order. A switched-off type leaves a null entry in place,
        // and the loop below looks it up like any other key. With both switches off, the list
        // still has eleven entries, four of them null.
        this.buttonTypes = CollectionsKt.listOf(fontFamilyEnabled ? RichEditButtonTypeEnum.FONT_FAMILY : null,
                RichEditButtonTypeEnum.BOLD,
                RichEditButtonTypeEnum.FONT_COLOR,
                RichEditButtonTypeEnum.ITALIC,
                RichEditButtonTypeEnum.STRIKE_THROUGH,
                RichEditButtonTypeEnum.BULLET,
                numberEnabled ? RichEditButtonTypeEnum.NUMBER : null,
                numberEnabled ? RichEditButtonTypeEnum.INDENT : null,
                numberEnabled ? RichEditButtonTypeEnum.OUTDENT : null,
                RichEditButtonTypeEnum.LINK,
                RichEditButtonTypeEnum.DIVIDER);
        // The toolbar starts collapsed before any button is added.
        this.expanded = false;
        Map<RichEditButtonTypeEnum, BaseRichEditButton> buttons = listDelegate.getButtons();
        for (RichEditButtonTypeEnum richEditButtonTypeEnum : this.buttonTypes) {
            BaseRichEditButton button = buttons.get(richEditButtonTypeEnum);
            // A type with no button in the delegate's map is skipped, so the toolbar can show
            // fewer buttons than the list names.
            if(button != null){
                addButton(button);
            }
        }
        // Runs after the loop, so setup sees every added button.
        setupButtons();
    }

    @Override
    public boolean canHandle(@NonNull BaseRichEditButton richEditButton) {
        // This always returns false, so the toolbar claims no button here.
        return false;
    }

    @Override
    public void onButtonClicked(@NonNull BaseRichEditButton richEditButton) {
        this.listenerDelegate.onButtonClicked(richEditButton);
    }

    @Override
    public void onClick(@Nullable View v) {
        // The base handling runs first. Only a view that is a BaseRichEditButton is then
        // forwarded, and a null view fails instanceof.
        super.onClick(v);
        if(v instanceof BaseRichEditButton){
            BaseRichEditButton button = (BaseRichEditButton) v;
            this.listenerDelegate.onButtonClicked(button);
        }
    }
}
