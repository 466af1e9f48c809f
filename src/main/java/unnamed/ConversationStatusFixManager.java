/*
 * Keeps two persisted sets of conversation ids: ones needing a status fix and ones marked too long
 * with more messages. The single instance loads both from app preferences when it is built, and
 * each later change rewrites a whole set as one semicolon-joined string under a key ending in the
 * current uid. saveConversations adds ids and removeConversation drops one. checkConversation asks
 * the b service to fetch a flagged id from the server and removes the id from its sets once a
 * conversation comes back.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.b;
import com.alibaba.wukong.im.base.TraceUtil;

import java.util.List;
import java.util.Set;

/**
 * 会话状态异常修复
 * 1. 存储需要修复状态
 * 2. 对存在更多消息的会话重新获取会话
 */
public class ConversationStatusFixManager {

    public static final String TAG = "ConversationStatusFixManager";

    /**
     * Key prefixes; needFixKey and tooLongKey append the current uid to each.
     */
    public static final String NEED_FIX_KEY = "sp_key_conv_status_fix";
    public static final String TOO_LONG_KEY = "sp_key_conv_tl2_more";
    /**
     * Stored strings are split on this, so an id containing it would come back as several ids
     * after a reload.
     */
    public static final String SEPARATOR = ";";

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    public static volatile ConversationStatusFixManager instance;
    /**
     * In-memory copies of the stored lists; every save rebuilds the preference string from these
     * sets.
     */
    public final Set<String> mNeedFixSet;
    public final Set<String> mTooLong2HasMoreCidSet;

    public ConversationStatusFixManager() {
        mNeedFixSet = SynchronizedSetFactory.create();
        mTooLong2HasMoreCidSet = SynchronizedSetFactory.create();
        // Loading happens here, so the sets hold the data stored under the uid current at
        // construction time.
        init();
    }

    /**
     * Both preference keys get the IMEngine.getCurrentUid() suffix, so each suffix value has its own stored
     * sets.
     */
    public final String needFixKey() {
        return NEED_FIX_KEY + IMEngine.getCurrentUid();
    }

    public final String tooLongKey() {
        return TOO_LONG_KEY + IMEngine.getCurrentUid();
    }

    public final void init() {
        //初始化需要修复的会话
        loadSet(mNeedFixSet, needFixKey(), true);

        //初始化有更多消息的会话
        loadSet(mTooLong2HasMoreCidSet, tooLongKey(), false);

        TraceUtil.g(TAG, "init mNeedFixSet size=" + mNeedFixSet.size()
                + ", mTooLong2HasMoreCidSet=" + mTooLong2HasMoreCidSet.size());

    }

    public final void loadSet(@NonNull Set<String> keySet, @NonNull String key, boolean filterPendingCid) {
        // Example: the stored string "a;b:1;;c" loads a and c into the need-fix set, where b:1 is
        // dropped for its colon and the empty piece is skipped, and loads a, b:1 and c into the
        // other set.
        String cidKeys = AppPreferences.getInstance().getString(key, null);
        if (!TextUtils.isEmpty(cidKeys)) {
            String[] cids = cidKeys.split(SEPARATOR);
            // A string made only of separators, such as ";;", splits into an empty array.
            if (cids.length > 0) {
                for (String cid : cids) {
                    if (!TextUtils.isEmpty(cid)) {
                        //跳过包含冒号的会话ID
                        if (filterPendingCid && cid.contains(":")) {
                            continue;
                        }
                        // Adding to a set, so an id stored twice is kept once.
                        keySet.add(cid);
                    }
                }
            }
        }
    }

    /**
     * 获取单例对象.
     */
    public static ConversationStatusFixManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ConversationStatusFixManager.class) {
                if (instance == null) {
                    instance = new ConversationStatusFixManager();
                }
            }
        }
        return instance;
    }

    public boolean isTooLong(String cid) {
        synchronized (this) {
            // A null or empty id is never reported as too long.
            if (!TextUtils.isEmpty(cid)) {
                return mTooLong2HasMoreCidSet.contains(cid);
            }
        }
        return false;
    }

    public synchronized void removeConversation(String cid) {
        // A set is rewritten only if it held the id; saveSet removes the id before rebuilding the
        // stored string.
        if (mNeedFixSet.contains(cid)) {
            saveSet(mNeedFixSet, needFixKey(), cid, true);
        }
        if (mTooLong2HasMoreCidSet.contains(cid)) {
            saveSet(mTooLong2HasMoreCidSet, tooLongKey(), cid, false);
        }
    }

    /**
     * Removes cid if it is non-empty, then writes each remaining id followed by a separator, e.g.
     * {x, y} becomes "x;y;" in set iteration order; a null cid only rewrites the string.
     */
    public synchronized void saveSet(@NonNull Set<String> keySet, @NonNull String key, String cid, boolean filterPendingCid) {
        if (!TextUtils.isEmpty(cid)) {
            keySet.remove(cid);
        }
        StringBuilder cSb = new StringBuilder();
        // The array gives a fixed snapshot to loop over while the string is built.
        String[] cStrs = keySet.toArray(new String[0]);
        if (cStrs.length > 0) {
            for (String cStr : cStrs) {
                if (cStr != null) {
                    //跳过包含冒号的会话ID
                    if (filterPendingCid && cStr.contains(":")) {
                        continue;
                    }
                    cSb.append(cStr).append(SEPARATOR);
                }
            }
        }


        // An empty set stores the empty string, which loadSet reads as no ids.
        AppPreferences.getInstance().putString(key, cSb.toString());
    }

    /**
     * Null or empty lists change nothing. Every id goes into the need-fix set; only when
     * isTooLong2HasMore is true is the count sent to statistics and the ids also added to the
     * too-long set.
     */
    public synchronized void saveConversations(List<String> cids, final boolean isTooLong2HasMore) {
        if (cids == null || cids.isEmpty()) {
            return;
        }
        TraceUtil.g(TAG, "saveConversations size :" + cids.size() + ", hasMore =" + isTooLong2HasMore);

        mNeedFixSet.addAll(cids);
        saveSet(mNeedFixSet, needFixKey(), null, true);

        if (isTooLong2HasMore) {
            StatisticsTools.b("ConvToolong2HasMoreSize", cids.size());
            mTooLong2HasMoreCidSet.addAll(cids);
            saveSet(mTooLong2HasMoreCidSet, tooLongKey(), null, false);
        }
    }

    /**
     * When cid is empty or in neither set, Boolean.FALSE goes to CallbackUtils.d with the callback
     * right away; otherwise the answer comes from the server fetch below.
     */
    public void checkConversation(final String cid, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (!TextUtils.isEmpty(cid)) {
                // Membership is read once under the lock, and the callback below uses these
                // captured values rather than reading the sets again.
                final boolean needFix = mNeedFixSet.contains(cid);
                final boolean isTooLong = mTooLong2HasMoreCidSet.contains(cid);
                if (!needFix && !isTooLong) {
                    CallbackUtils.d(callback, Boolean.FALSE);
                } else {
                    b convApi = ServiceProvider.getInstance().getService(b.class);
                    convApi.H(new ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conv) {
                            // The value handed on is conv == null: true when no conversation comes
                            // back, false when one does, and in that case the id is removed from
                            // each set it was in at check time.
                            CallbackUtils.d(callback, conv == null);
                            if (conv != null) {
                                TraceUtil.g(TAG, "getConv exist restore cid :" + cid);
                                if (needFix) {
                                    // saveSet is synchronized, so this call takes the manager's
                                    // lock again on whatever thread runs the callback.
                                    saveSet(mNeedFixSet, needFixKey(), cid, true);
                                }
                                if (isTooLong) {
                                    saveSet(mTooLong2HasMoreCidSet, tooLongKey(), cid, false);
                                }

                            } else {
                                TraceUtil.g(TAG, "getConv null :" + cid);
                            }
                        }

                        @Override
                        public void onProgress(Conversation progress, int percent) {

                        }

                        @Override
                        public void onException(String code, String reason) {
                            // The code and reason are forwarded and both sets stay unchanged.
                            CallbackUtils.a(callback, code, reason);
                            TraceUtil.g(TAG, "getConv fail code:" + code + " reason:" + reason + " cid:" + cid);
                        }
                    }, cid, isTooLong, Conversation.ConversationSourceType.FORCE_FROM_SERVER);
                }
                return;
            }
            CallbackUtils.d(callback, Boolean.FALSE);
        }
    }
}
