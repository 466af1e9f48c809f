/*
 * Supplies a search service in which almost every query returns false, 0 or null and almost every
 * action does nothing, so callers see search as unavailable. Callers reach it through getInstance,
 * which asks ServiceLocator for the SearchInterface service rather than building one. Asynchronous
 * methods answer in one of three ways: SearchCallback.onResult(null), ApiEventListener.onException
 * (or onSuccess(null) in one case), or no reply at all. Replies that do happen run at once, on the
 * caller's thread, before the method returns. The nested Span and SearchHighlight classes carry
 * highlight ranges, and the nested interfaces describe callbacks that callers implement.
 */
package com.alibaba.android.dingtalk.search.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.BaseSearchProfessionalGuide;
import com.alibaba.android.SearchOurConvResult;
import com.alibaba.android.dingtalk.search.base.idl.model.GroupAtRequest;
import com.alibaba.android.dingtalk.search.base.idl.model.IntentRecognizeParam;
import com.alibaba.android.dingtalk.search.base.idl.object.HotTopicObject;
import com.alibaba.android.dingtalk.search.base.idl.object.IntentRecognizeResultObject;
import com.alibaba.android.dingtalk.search.base.idl.object.SearchOrgResultObject;
import com.alibaba.android.dingtalk.search.base.idl.object.SearchProfessionResultObject;
import com.alibaba.android.dingtalk.search.base.idl.object.TopTopicResultObject;
import com.alibaba.android.dingtalk.search.base.model.ContactSearchParamsModel;
import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.search.base.model.GroupSearchParamsModel;
import com.alibaba.android.dingtalk.search.base.model.SearchViewHintObject;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.push.Command;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ChoiceTree;
import unnamed.DestroyListener;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import unnamed.ResultCallback;
import unnamed.SearchFragmentCallback;
import unnamed.SearchItem;
import unnamed.SearchListener;
import unnamed.ServiceLocator;
import unnamed.UserProfile;

/**
 * Default no-op search service; callbacks are answered with empty results or exceptions.
 */
@PluginDeclaration("module_search")
public class SearchInterface extends BaseInterface {
    /**
     * Key and value meant to travel together, as an extra key and the value that asks for a switch
     * to the news tab; nothing in this class reads them.
     */
    public final static String SWITCH_TAB_KEY                = "search_intent_key_switch_tab";
    public final static String SWITCH_TAB_NEWS_VALUE         = "search_intent_value_switch_tab_news";

    public SearchInterface() {}

    /**
     * Hands the flag straight to BaseInterface; this class stores nothing of its own.
     */
    public SearchInterface(boolean z) {
        super(z);
    }

    /**
     * Like the other boolean state checks below, this answers false for any activity, including
     * null, because the argument is never read.
     */
    public boolean canShowSearch(Activity activity) { return false; }

    public boolean isSearchEnabled() { return false; }

    public boolean isSearchAllowed(@NonNull Activity activity) { return false; }

    public boolean isSearchOpened(@NonNull Activity activity) { return false; }

    public boolean isActivityInSearch(@NonNull Activity activity) { return false; }

    public boolean isSearchVisible(Activity activity) { return false; }

    public boolean isSearchBarVisible(Activity activity) { return false; }

    public boolean isSearchFocused(Activity activity) { return false; }

    public boolean isSearchPageShown(Activity activity) { return false; }

    /**
     * The result is whatever ServiceLocator has for this class. Code that calls getInstance cannot
     * assume it gets this class's defaults rather than another object returned by the locator.
     */
    public static SearchInterface getInstance() {
        return ServiceLocator.getInstance().getService(SearchInterface.class);
    }


    public boolean isSearchReady() { return false; }

    public void resetSearchState() {

    }

    /**
     * The listener is never called, so a caller that waits for hot topics before going on will
     * wait forever; time out or go on without them.
     */
    public void loadHotTopics(HotTopicObject topicReqModel, ApiEventListener<TopTopicResultObject> eventListener) {

    }


    /**
     * Both hint getters return null, so callers that build a search bar from the hint must handle
     * a missing hint.
     */
    public SearchViewHintObject getSearchHint() {
        return null;
    }

    public SearchViewHintObject getSearchHintFor(String text) {
        return null;
    }


    /**
     * The four SearchCallback searches share one rule: a non-null callback gets onResult(null)
     * once, synchronously, whatever the paging values or keyword are; a null callback is skipped
     * without error.
     */
    public void searchByType(int startIndex, int pageSize, String keyword, SearchCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void openSearchByKeyword(Context context, String keyword, String source, int forward) {}

    public void searchWithCallback(int startIndex, int pageSize, String keyword, SearchCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void searchWithSimpleCallback(int startIndex, int pageSize, String keyword, SearchCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void searchMessages(String cid, String keyword, long startIndex, int pageSize, int reqType, SearchCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * Unlike the other ApiEventListener methods here, this reports success, with a null list, so a
     * caller's success path must check for null before looping over members.
     */
    public void searchGroupAtMembers(GroupAtRequest groupAtRequest, ApiEventListener<List<UserProfileObject>> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void searchWithOptions(int startIndex, int pageSize, String keyword, Long fromFilter, Integer typeFilter, SearchCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * Returns null rather than an empty list, for any category value.
     */
    public List<SearchItem> getSearchItems(int category) {
        return null;
    }

    public boolean hasSearchPermission() {
        return false;
    }

    public boolean isSearchable() {
        return false;
    }

    public boolean isKeywordBlocked(String keyword) {
        return false;
    }

    public boolean isSearchSupported() {
        return false;
    }

    public boolean isSearchEmpty() { return false; }

    /**
     * Search reports are dropped here; no metric or log is written.
     */
    public void reportSearchEvent(String keyword, String query, String result, int count) {}

    public boolean isSearchRunning() { return false; }

    public boolean isSearchOn() { return false; }

    public boolean isSearchInProgress() { return false; }

    /**
     * The text comes back unchanged with spans set to null, not an empty list. For "abc" the
     * result holds text "abc" and spans null, so highlighting code must null-check spans before
     * looping.
     */
    public SearchHighlight wrapSearchText(CharSequence text) {
        return new SearchHighlight(text, null);
    }

    public boolean isSearchDisabled() {
        return false;
    }

    public boolean isSearchActive() {
        return false;
    }

    public void preloadSearch(Context context) {

    }

    /**
     * All fragment factories and getters in this class return null. A caller that adds the result
     * to a FragmentManager without checking would fail when the transaction runs.
     */
    public AbsSearchFragment createSearchFragmentWithArgs(Activity activity, Bundle bundle) {
        return null;
    }

    public AbsSearchFragment getMainSearchFragment() {
        return null;
    }

    public AbsSearchFragment createSearchFragment(Activity activity) {
        return null;
    }

    public AbsSearchFragment getDefaultSearchFragment() {
        return null;
    }

    public AbsSearchFragment createSearchFragmentWithCallback(SearchFragmentCallback callback) {
        return null;
    }

    public void updateSearchItem(int index, SearchItem item) {

    }

    public AbsSearchFragment createSearchFragmentWithCallbackById(long id, SearchFragmentCallback callback) {
        return null;
    }

    public void openSearchWithArgs(Context context, Bundle bundle) {}

    public void addSearchListener(ChoiceTree listener) {

    }

    @Deprecated
    public boolean isSearchLegacy() {
        return false;
    }

    /**
     * Reports failure with an empty code and an empty message, so callers cannot tell this failure
     * apart from another failure that also uses empty strings.
     */
    public void queryUnreadCount(long conversationId, ApiEventListener<Integer> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void prepareSearch() {

    }

    public void onSearchPause() {

    }

    public AbsSearchFragment getSearchFragment() {
        return null;
    }

    @Deprecated
    public String getSearchText() {
        return null;
    }

    public AbsSearchFragment getGroupSearchFragment() {
        return null;
    }

    /**
     * The callback gets onException and never onSuccess, whatever ids are passed, including an
     * empty list.
     */
    public void loadItemsByIds(List<Long> ids, boolean isSingle, ApiEventListener<List<UserProfile>> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void cleanupSearch() {

    }

    @Deprecated
    public SearchLifecycleCallback createSearchCallback(@NonNull Activity activity, @NonNull SearchLifecycleCallback.ViewProvider provider) {
        return null;
    }

    public void destroySearch(Context context) {

    }

    public void closeSearch(Context context) {

    }

    public void openSearchPage() {

    }

    public void dismissSearch() {

    }

    public void setOnResultListener(ChoiceTree listener) {

    }

    @Deprecated
    public AbsSearchFragment getLegacySearchFragment() {
        return null;
    }

    public void setSearchListener(SearchListener listener) {

    }

    public void initSearch(Context context) {

    }

    public void onPushCommand(Command command) {

    }

    /**
     * The counting methods (this one, getPartialMatchCount, getHistoryCount and those below) all
     * return 0, which callers cannot tell apart from a real search with no hits.
     */
    public int getMatchCount(String category, String keyword, String limit) {
        return 0;
    }

    public boolean isValidSearchTarget(String keyword, String query, String result) {
        return false;
    }

    /**
     * No conversation is created; the field map, user ids and timestamp are ignored and null is
     * returned.
     */
    public DingtalkConversation createConversationForSearch(Map<String, String> fieldMap, List<Long> userIds, String extraData, long timestamp) {
        return null;
    }

    public int getPartialMatchCount(String category, String keyword) {
        return 0;
    }

    @Deprecated
    public boolean isSearchVisible() {
        return false;
    }

    /**
     * The only failure that uses a non-empty code and message, "-1" and "not impl", so a caller
     * can tell this default reply from an empty-string failure.
     */
    public void recognizeIntent(IntentRecognizeParam param, ApiEventListener<IntentRecognizeResultObject> callback) {
        if (callback != null) {
            callback.onException("-1", "not impl");
        }
    }

    public void clearFilters() {

    }

    public int getHistoryCount(String category) {
        return 0;
    }

    public int getResultCountForKey(String keyword) {
        return 0;
    }

    public void reportSearchMetrics(DimensionValueSet tags, MeasureValueSet metrics) {

    }

    public void releaseSearch() {

    }

    /**
     * The filter-view factories all return null; any layout code that adds the view must check
     * first.
     */
    public IMsgSearchFilterView createFilterView(Context context) {
        return null;
    }

    public IMsgSearchFilterView createSearchFilterView(Context context) {
        return null;
    }

    public void hideFilters() {

    }

    public IMsgSearchFilterView createMsgFilterView(Context context, boolean isDropdown) {
        return null;
    }

    public void restoreSearch(Context context, Bundle savedInstanceState) {

    }

    public void onSearchEnd() {

    }

    /**
     * The contact and member keyword searches all fail at once through onException with empty
     * strings, before any paging values are looked at.
     */
    public void searchByKeyword(int startIndex, int pageSize, String keyword, ApiEventListener<ContactSearchResultModel> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void searchContactsByKeyword(int startIndex, int pageSize, String keyword, ApiEventListener<ContactSearchResultModel> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void searchMembersByKeyword(int startIndex, int pageSize, String keyword, ApiEventListener<ContactSearchResultModel> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * Returns null for any input, including an empty list, so callers must not loop over the
     * result unchecked.
     */
    public List<UserProfileObject> parseUserProfiles(List<Map<String, String>> dataMap, String key) {
        return null;
    }

    /**
     * Professions and the three organisation searches report failure with empty strings and never
     * call onSuccess.
     */
    public void searchProfessions(String firstName, String lastName, ApiEventListener<SearchProfessionResultObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void recordSearchAction(String keyword, String query, String result, String extra, int count) {

    }

    public void reportSearchFailure(DimensionValueSet tags, MeasureValueSet metrics) {

    }

    public void registerSearchCallback(String keyword, SearchListener listener) {

    }

    public void onUserProfileUpdated(UserProfileExtensionObject profile) {

    }

    public void showSearchKeyword(String keyword) {

    }

    public void exitSearch() {

    }

    public void setSearchEnabled(boolean enabled) {

    }

    /**
     * null means no suggestion; callers showing it as text must guard against null.
     */
    public String getSearchSuggestion(String keyword) {
        return null;
    }

    public void onSearchDestroy() {

    }

    public List<LocalContactObject> parseLocalContacts(List<Map<String, String>> dataMap, String key) {
        return null;
    }

    public void onSearchReset() {

    }

    public void updateItemAt(int index, SearchItem item) {

    }

    public void searchOrganizationsByName(String keyword, String query, ApiEventListener<SearchOrgResultObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    @Nullable
    public SearchEventListener getSearchCallback() {
        return null;
    }

    public void bindConversationListener(Conversation conversation, SearchListener listener) {

    }

    public void onSearchStart() {

    }

    public void searchContactsWithParams(ContactSearchParamsModel paramsModel, ApiEventListener<ContactSearchResultModel> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public int getCountByKeyword(String keyword) {
        return 0;
    }

    public void handleJsCallNativeMethod(@NonNull SearchJSCallNativeMethodId callId, @NonNull JSONObject params, @NonNull ResultCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void searchOrganizations(String firstName, String lastName, ApiEventListener<SearchOrgResultObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public AbsSearchFragment getContactSearchFragment() {
        return null;
    }

    public void searchOrgsByCode(String firstName, String lastName, ApiEventListener<SearchOrgResultObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void showSearchHistory() {

    }

    /**
     * Suggestions fail through onException for any keyword, start index or count.
     */
    public void loadSuggestions(String keyword, long startIndex, int count, ApiEventListener<List<String>> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void onSearchRefresh() {

    }

    public IMsgSearchFilterView createTopFilterView(Context context) {
        return null;
    }

    /**
     * The timestamp filter is ignored; the call fails the same way as searchByKeyword.
     */
    public void searchByTime(int startIndex, int pageSize, String keyword, long timestamp, ApiEventListener<ContactSearchResultModel> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    @Deprecated
    public void searchContactsLegacy(String keyword, long startIndex, int pageSize, int reqType, ApiEventListener<ContactSearchResultModel> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void refreshFilters() {

    }

    /**
     * The boolean flag has no effect on these two counts; both return 0.
     */
    public int getSearchCountWithFlag(String keyword, boolean withFlag) {
        return 0;
    }

    public int getResultCountWithFlag(String keyword, boolean withFlag) {
        return 0;
    }

    public void onSearchResume() {

    }

    /**
     * Unlike most callback methods here, this never calls the listener, so a caller waiting on it
     * gets no reply.
     */
    @Deprecated
    public void searchConversations(List<String> userIds, String keyword, int pageSize, ApiEventListener<SearchOurConvResult> callback) {

    }

    public List<UserProfile> getCachedItems(List<Long> ids) {
        return null;
    }

    public AbsSearchFragment getChatSearchFragment() {
        return null;
    }

    /**
     * Returns null for any query and timestamp, so a caller that uses the key in a map must handle
     * null.
     */
    @Nullable
    public String buildSearchKey(@Nullable String query, long timestamp) {
        return null;
    }

    /**
     * The callback is never called, so group search results never arrive.
     */
    public void searchGroups(GroupSearchParamsModel groupSearchParamsModel, ApiEventListener<SearchOurConvResult> callback) {

    }

    /**
     * Opens nothing; context, category, type and source are all ignored.
     */
    public void openSearchCategory(Context context, String category, SearchCategoryType type, int source) {

    }

    public void setSearchVisible(boolean visible) {

    }

    public void onSearchTabSwitched() {

    }

    /**
     * No guide is built, so callers must check for null before showing it.
     */
    public BaseSearchProfessionalGuide buildProfessionalGuide(BaseSearchProfessionalGuide.BuildSearchProfessionalGuideArgs args) {
        return null;
    }

    /**
     * The callback is optional; when present it gets an empty-string failure at once, and the
     * activity is not touched.
     */
    public void openSearchFromActivity(@NonNull Activity activity, @Nullable ApiEventListener<Void> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * A pair of int positions that cannot change after construction; the constructor does not
     * check that start is at most end or that either is non-negative.
     */
    public static final class Span {
        public final int start;
        public final int end;

        public Span(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * The fields are final, but spans keeps the very list passed in, not a copy, so changing that
     * list later changes what this highlight reports.
     */
    public static final class SearchHighlight {
        public final CharSequence text;
        public final List<Span> spans;

        public SearchHighlight(CharSequence text, List<Span> spans) {
            this.text = text;
            this.spans = spans;
        }
    }

    /**
     * Callback for a search page's lifecycle. This class never creates or calls one, because
     * createSearchCallback returns null.
     */
    public interface SearchLifecycleCallback {
        void init();

        void onResume();

        void onPause();

        void onDestroy();

        /**
         * Gets the selected page's index; this interface sets no range for it.
         */
        void onPageSelected(int position);

        /**
         * Supplies the View passed to createSearchCallback along with the activity.
         */
        interface ViewProvider {
            View getView();
        }
    }

    /**
     * Takes the result of a search call; the defaults here pass null.
     */
    public interface SearchCallback {
        void onResult(Object result);
    }

    public interface SearchEventListener extends DestroyListener {
        void onSearchResult(@NonNull String keyword, @NonNull String query);
    }
}
