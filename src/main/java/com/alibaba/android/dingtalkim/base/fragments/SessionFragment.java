/*
 * Base session-list fragment that serves as its own FragmentHost and mostly records configuration:
 * setters store flags, listeners, the conversation filter and the reload time in public fields.
 * List operations such as reload, refresh, scrolling, item updates and layout listeners are empty,
 * and getters return fixed defaults of 0, null, true or false. Item listeners live in a
 * CopyOnWriteArrayList, which tolerates additions and removals while it is being iterated.
 * setForeground is the only method that touches the view, and it does nothing while the fragment
 * has no view.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.session.RefreshEfficientDataListener;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FragmentHost;
import unnamed.ItemListener;
import unnamed.ItemModel;
import android.annotation.NonNull;
import unnamed.OnPositionChangedListener;

public abstract class SessionFragment extends DingtalkBaseFragment implements FragmentHost {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    /**
     * The field is final and non-null, but it is also public, so callers can change its contents
     * directly as well as through addItemListener and removeItemListener.
     */
    @NonNull
    public final List<ItemListener> itemListeners = new CopyOnWriteArrayList<>();
    public boolean pullRefreshEnabled;
    public boolean scrollable;
    public boolean loading;
    public DingKitBarBlackConfig blackConfig;
    public ISessionListPageDropDownScrollListener dropDownListener;
    public IMInterface.ConversationFilter conversationFilter;
    public SessionFragment.ConversationListener conversationListener;
    public OnPositionChangedListener uiHost;
    public boolean swipeEnabled;
    @Deprecated
    public boolean legacyFlag;
    /**
     * Stored and returned exactly as given; no unit or clock is imposed here.
     */
    public long lastReloadTime;
    public boolean editable;
    public boolean visible;

    public void addItemListener(ItemListener itemListener) {
        // Rejects null and any listener already present by equals, so this method never adds the
        // same listener twice.
        if (itemListener != null && !this.itemListeners.contains(itemListener)) {
            this.itemListeners.add(itemListener);
        }

    }

    @Deprecated
    public int getCurrentCount() {
        return 0;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void init() {
    }

    public void setConversationListener(SessionFragment.ConversationListener l) {
        this.conversationListener = l;
    }

    public void setBlackConfig(DingKitBarBlackConfig config) {
        this.blackConfig = config;
    }

    @Deprecated
    public void reload() {
    }

    @Override
    public ISessionListPageDropDownScrollListener getDropDownListener() {
        return this.dropDownListener;
    }

    public Rect getVisibleRect() {
        // Builds a new empty Rect with all edges 0 on every call, so a caller can change it
        // without affecting anyone else.
        return new Rect();
    }

    @Override
    public void setDropDownListener(ISessionListPageDropDownScrollListener dropDownListener) {
        this.dropDownListener = dropDownListener;
    }

    public void setLastReloadTime(long lastReloadTime) {
        this.lastReloadTime = lastReloadTime;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean canSelectItem(int pos) {
        return true;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void onPause2() {

    }

    @Deprecated
    public void setLegacyFlag(boolean legacyFlag) {
        this.legacyFlag = legacyFlag;
    }

    @Deprecated
    public ArrayList<DingtalkConversation> getConversations() {
        // Returns null rather than an empty list, so callers have to null-check it before
        // iterating.
        return null;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setConversationFilter(IMInterface.ConversationFilter conversationFilter) {
        this.conversationFilter = conversationFilter;
    }

    public void removeItemListener(ItemListener itemListener) {
        // Removing null or a listener that was never added returns without changing the list.
        this.itemListeners.remove(itemListener);
    }

    public boolean isEditing() {
        return false;
    }

    @Override
    public void setUiHost(OnPositionChangedListener uiHost) {
        this.uiHost = uiHost;
    }

    public long getLastReloadTime() {
        return this.lastReloadTime;
    }

    @Deprecated
    public boolean hasMore() { return false;}

    public void addOnScrollListener(AbsListView.OnScrollListener l) { }

    @Deprecated
    @Override
    public ListView getListView() {
        // Null in this base, so code that needs a ListView has to check for null first.
        return null;
    }

    @Override
    public Fragment getFragment() {
        // The fragment is its own FragmentHost, so the host's fragment is this instance.
        return this;
    }

    @Override
    public void setRefreshListener(RefreshEfficientDataListener listener) {
        // no-op
    }

    @Override
    public void refresh() {
        // no-op
    }

    public int getScrollOffset() {
        return 0;
    }

    @Deprecated
    public void setHidden(boolean hidden) {
        // Writes the public hidden field declared further down, which starts out false.
        this.hidden = hidden;
    }

    @Override
    public void setForeground(Drawable drawable) {
        // getView() is null before the view is created and after it is destroyed; in those periods
        // the drawable is dropped without any error.
        View view = this.getView();
        if (view != null) {
            view.setForeground(drawable);
        }

    }

    public void updateItem(int position, ItemModel model) {
        // no-op
    }

    @Override
    public boolean isLegacyEnabled() {
        return false;
    }

    public void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // no-op
    }

    public void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // no-op
    }

    public boolean hidden = false;

    public void scrollToPosition(int position) {
    }

    public boolean canPullDown(int position) {
        // Pull-down is allowed at every position unless a subclass overrides this.
        return true;
    }

    public void setScrollLocked(boolean locked) {
    }

    /**
     * Receives the conversation chosen in the list; it is set through setConversationListener and
     * held in conversationListener.
     */
    public interface ConversationListener {
        void onConversationSelected(Conversation conversation);
    }
}
