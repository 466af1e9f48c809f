/*
 * Abstract LinearLayout contract for a message-search filter panel. Subclasses must apply and
 * clear filters, report the chosen conversations, users and start and end time bounds, and accept
 * a callback, a contact-choose request, a limit, a filter display mode and an enabled state. Other
 * hooks default to no-ops or neutral answers (no filters, not expanded, null menu name). Each
 * instance builds an identify string when constructed and keeps a plain keyword field. The nested
 * interfaces report search lifecycle events, menu changes and attachment-type clicks.
 */
package com.alibaba.android.dingtalk.search.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class IMsgSearchFilterView extends LinearLayout {

    /**
     * The MODE values are distinct powers of two, so they can be combined bitwise without
     * clashing; for example MODE_1 | MODE_4 = 5 keeps both bits.
     */
    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_4 = 4;

    public static final int MODE_8 = 8;

    /**
     * Final and set in each constructor from a fixed prefix plus the current time in milliseconds.
     * Two views constructed within the same millisecond therefore get the same value.
     */
    public final String identify;

    public String keyword;

    public IMsgSearchFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        identify = StringUtils.concat2("SEARCH_MSG_FILTER_VIEW_IDENTIFY", String.valueOf(System.currentTimeMillis()));
    }

    public IMsgSearchFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        identify = StringUtils.concat2("SEARCH_MSG_FILTER_VIEW_IDENTIFY", String.valueOf(System.currentTimeMillis()));
    }

    public IMsgSearchFilterView(Context context) {
        super(context);
        identify = StringUtils.concat2("SEARCH_MSG_FILTER_VIEW_IDENTIFY", String.valueOf(System.currentTimeMillis()));
    }

    public abstract void applyFilters();

    public abstract void clearFilters();

    public abstract List<String> getFilterConversations();

    public abstract long getFilterEndTimeSpan();

    /**
     * Returns a fixed 0 in this base class whatever the filters hold; actual time bounds come from
     * the start and end span getters.
     */
    @Deprecated
    public long getFilterTimeSpan() {
        return 0;
    }

    public abstract long getFilterStartTimeSpan();

    public abstract List<Long> getFilterUsers();

    /**
     * The base answer is false regardless of what the abstract getters return, so a subclass that
     * tracks active filters has to override it for the state to be reported.
     */
    public boolean hasFilters() {
        return false;
    }

    public String getIdentify() {
        return identify;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Null here means no menu is selected, so callers must handle a null name unless a subclass
     * overrides this.
     */
    public String getSelectedMenuName() {
        return null;
    }

    public boolean isFilterExpanded() {
        return false;
    }

    public void restoreState(@NonNull Bundle bundle) {

    }

    public abstract void setCallback(SearchCallback callback);

    public abstract void setContactChooseRequest(ContactChooseRequest request);

    public abstract void setLimit(int limit);

    public abstract void setShowFilters(int mode);

    public abstract void setSearchEnabled(boolean enabled);

    public void setOnMenuChangedListener(OnMenuChangedListener listener) {

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPayWallParams(PayWallParams params) {

    }

    public void setResultCount(int count) {

    }

    public void setNarrowModel(MsgNarrowModel model) {

    }

    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {

    }

    public interface SearchCallback {

        void onSearchStart();

        void onSearchFinish();

        void onSearchCancel();

        void onSearchClear();

    }

    public interface OnMenuChangedListener {

        void onMenuChanged(String menuName);

    }

    public interface OnAttachmentClickListener {

        void onImageClick();

        void onFileClick();

        void onVoiceClick();

        void onVideoClick();

    }

    /**
     * Each setter returns this so calls can be chained, as in new
     * PayWallParams().setTitle(t).setUrl(u). The fields are also public and can be assigned
     * directly.
     */
    public static class PayWallParams {
        public String title;
        public String buttonText;
        public String url;

        public String getTitle() {
            return title;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getUrl() {
            return url;
        }

        public PayWallParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public PayWallParams setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public PayWallParams setUrl(String url) {
            this.url = url;
            return this;
        }

    }

}
