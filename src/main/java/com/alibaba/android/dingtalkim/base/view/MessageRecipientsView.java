/*
 * Holds the recipients picked for a message in an ordered, limited list, and shows them beside a
 * confirm button either as a text summary or as a horizontal row of avatars. The mutating methods
 * edit the shared recipients list, call refreshStatus to redraw, and set recipientsChanged.
 * notifyRecipientsChanged then broadcasts a snapshot once per batch of edits. Other attached
 * instances adopt that snapshot through recipientsReceiver and use identity to skip their own
 * broadcasts. Taps on the summary, the avatars and the confirm button are passed to
 * RecipientsSelectCallback.
 */
package com.alibaba.android.dingtalkim.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.R;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.base.util.IMGrayUtil;
import com.alibaba.android.dingtalkim.base.util.RecycleViewUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.SpaceItemDecoration;

/**
 * 消息接受者列表
 */
public class MessageRecipientsView extends FrameLayout {

    /**
     * Intent extra that carries the sender's identity, so a view can recognise its own broadcast
     * and ignore it.
     */
    public static final String IDENTITY_EXTRA_KEY = "intent_key_identity";

    /**
     * Every call site checks this callback for null, so leaving it unset just drops the events.
     */
    public interface RecipientsSelectCallback {
        void onStatusClick();

        /**
         * Called from recipientsReceiver with the received list, after this view has adopted it.
         */
        void onRecipientsUpdated(List<MessageRecipientDataObject> reiptes);

        void onFinishSelect();
    }

    /**
     * A true return from consumeExceedLimitTip means the host showed its own tip, so addRecipient
     * returns false without the default dialog; false still shows the dialog. args carries the
     * limit under count_limit. replaceRecipients never consults it.
     */
    public interface ExceedLimitCallback extends Serializable {
        boolean consumeExceedLimitTip(Context context, Bundle args);
    }

    /**
     * Maximum number of recipients, 9 by default; setRecipientsLimitCount ignores values of zero
     * or below, so it stays positive.
     */
    public int recipientsLimit = 9;
    public RecipientsSelectCallback callback;
    public ExceedLimitCallback exceedLimitCallback;
    /**
     * Each mutating method sets it and only notifyRecipientsChanged clears it, so at most one
     * broadcast goes out per batch of edits.
     */
    public boolean recipientsChanged; // 接受者数据是否有变化
    /**
     * Taken once at construction and compared with the identity extra of received broadcasts,
     * where a missing extra reads as 0.
     */
    public final int identity = hashCode();

    /**
     * Selection shared by both layouts; the adapter reads it by position, so every change must be
     * followed by refreshStatus to keep the avatar row in step.
     */
    public final List<MessageRecipientDataObject> recipients = new ArrayList<>();

    public boolean confirmWhenEmpty = true; // 接受者为空，是否允许确认
    /**
     * Set before inflation and used by refreshStatus to pick the renderer that matches the
     * inflated views; recipientListView exists only when it is true.
     */
    public boolean useRecyclerLayout; //是否使用显示头像数目Recycler布局（灰度）
    public TextView selectionStatusView;
    public Button finishButton;
    /**
     * Zero or below means the default exceed-tip string is used.
     */
    public int limitTipResId; // 达到数量限制的文案提示
    public boolean showCountOnButton;
    public RecyclerView recipientListView;

    public MessageRecipientsView(Context context) {
        super(context);
        initLayout(context);
    }

    public MessageRecipientsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public MessageRecipientsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    @Override
    public void onAttachedToWindow() {
        // Paired with the unregister in onDetachedFromWindow, so only attached views take part in
        // syncing.
        super.onAttachedToWindow();
        // 注册广播：用于不同选择入口，同步选择数据
        BroadcastRegistry.getInstance(getContext()).registerReceiver(recipientsReceiver,
                new IntentFilter("action_message_forward_recipient_updated"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastRegistry.getInstance(getContext()).unregisterReceiver(recipientsReceiver);
    }

    /**
     * 初始化布局信息
     */
    public final void initLayout(Context context_) {
        // 灰度下展示新版样式
        useRecyclerLayout = IMGrayUtil.isMsgRecipientsNewUiV2Enabled();
        // Every constructor runs this, so the gray flag is read once per view and the layout never
        // switches afterwards.
        if (useRecyclerLayout){
            initRecyclerLayout(context_);
        } else {
            initSimpleLayout(context_);
        }
        // Must follow inflation because it writes into selectionStatusView and finishButton.
        refreshStatus();
    }

    /**
     * 初始化简单布局（默认布局）
     */
    public final void initSimpleLayout(Context context_) {
        // The view ids looked up below must exist in this layout, or the casts and listener calls
        // fail.
        LayoutInflater.from(context_).inflate(R.layout.layout_message_recipients_view, this, true);
        selectionStatusView = (TextView) findViewById(R.id.tv_selection_status);
        selectionStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onStatusClick();
                }
            }
        });

        finishButton = (Button) findViewById(R.id.btn_finish_select);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFinishSelect();
                }
            }
        });
    }

    /**
     * 初始化Recycler布局
     */
    public final void initRecyclerLayout(Context context_) {
        // Both layout variants must provide tv_selection_status, btn_finish_select and
        // icon_container_view_id.
        int layoutRes = BaseGrayUtil.isUiV8BubbleEnabled() ? R.layout.show_icon_msg_recipients_view_ly_v8
                : R.layout.show_icon_msg_recipients_view_ly;
        LayoutInflater.from(context_).inflate(layoutRes, this, true);
        selectionStatusView = (TextView) findViewById(R.id.tv_selection_status);
        // Shared with the avatar items, so tapping the summary or any avatar reports
        // onStatusClick.
        selectionStatusView.setOnClickListener(statusClickListener);
        finishButton = (Button) findViewById(R.id.btn_finish_select);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFinishSelect();
                }
            }
        });
        recipientListView = (RecyclerView) findViewById(R.id.icon_container_view_id);
        recipientListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recipientListView.addItemDecoration(new SpaceItemDecoration(DimenConsts.dp4));
        recipientListView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each avatar is a fixed 28dp square whose tap also goes to onStatusClick.
                AvatarImageView itemView = new AvatarImageView(getContext());
                itemView.setLayoutParams(new RecyclerView.LayoutParams(DimenConsts.dp28, DimenConsts.dp28));
                itemView.setOnClickListener(statusClickListener);
                return new RecyclerView.ViewHolder(itemView) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AvatarImageView itemView = (AvatarImageView) holder.itemView;
                // Holders are recycled, so the previous recipient's image is reset before the new
                // one is bound.
                itemView.resetDefaultRes();
                final MessageRecipientDataObject selection = recipients.get(position);
                if (selection.getDataType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION) {
                    // When the data does not match its declared type, the item keeps the reset
                    // state and nothing is loaded.
                    if (!(selection.getData() instanceof DingtalkConversation)) {
                        return;
                    }
                    IMInterface im = IMInterface.getInstance();
                    final Conversation conversation = ((DingtalkConversation) selection.getData()).mConversation;
                    String iconUrl = null;
                    itemView.setDefaultRes(R.drawable.default_group_icon);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        itemView.loadRoundAvatar(iconUrl, null);
                    } else {
                        itemView.setImageResource(R.drawable.default_group_icon);
                    }
                } else if (selection.getDataType() == MessageRecipientDataObject.MessageDataType.CONTACT) {
                    if (!(selection.getData() instanceof UserIdentityObject)) {
                        return;
                    }
                    UserIdentityObject user = (UserIdentityObject) selection.getData();
                    // Contacts load a round avatar from nick and mediaId.
                    itemView.loadRoundAvatarInView(user.nick, user.mediaId, null);
                }
            }

            @Override
            public int getItemCount() {
                return recipients.size();
            }
        });
    }

    /**
     * 刷新接收者显示状态
     */
    public final void refreshStatus() {
        if (useRecyclerLayout){
            refreshRecyclerStatus();
        } else {
            refreshSimpleStatus();
        }
    }

    /**
     * Field initializers run before the constructor body calls initLayout, so this listener is
     * already set when initRecyclerLayout attaches it.
     */
    public View.OnClickListener statusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onStatusClick();
            }
        }
    };

    /**
     * 刷新接受者状态
     */
    public final void refreshSimpleStatus() {
        // Entries of any other data type are counted in neither total.
        int contactCount = 0;
        int groupCount = 0;
        for (MessageRecipientDataObject r : recipients) {
            if (r.getDataType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION) {
                groupCount++;
            } else if (r.getDataType() == MessageRecipientDataObject.MessageDataType.CONTACT) {
                contactCount++;
            }
        }

        // With 2 contacts and 1 group the combined string gets "2" and "1"; confirmWhenEmpty
        // matters only when both counts are 0.
        if (groupCount > 0) {
            if (contactCount > 0) {
                // 个人+群
                finishButton.setEnabled(true);
                selectionStatusView.setText(getContext().getString(
                        R.string.dt_im_trans_to_multiple_selected_recipients,
                        String.valueOf(contactCount), String.valueOf(groupCount)));
            } else {
                // 仅群聊
                finishButton.setEnabled(true);
                selectionStatusView.setText(getContext().getString(
                        R.string.dt_im_trans_to_multiple_selected_groups, String.valueOf(groupCount)));
            }
        } else {
            if (contactCount > 0) {
                // 仅个人
                finishButton.setEnabled(true);
                selectionStatusView.setText(getContext().getString(
                        R.string.dt_im_trans_to_multiple_selected_members, String.valueOf(contactCount)));
            } else {
                // 未选择接受者
                selectionStatusView.setText(getContext().getString(
                        R.string.dt_im_trans_to_multiple_selected_tip));
                finishButton.setEnabled(confirmWhenEmpty);
            }
        }

        // The pieces are passed in order, so 3 selected with limit 9 gives the confirm label
        // followed by (3/9).
        if (showCountOnButton) {
            finishButton.setText(StringUtils.concat2(getContext().getString(R.string.sure), "(",
                    String.valueOf(groupCount + contactCount), "/", String.valueOf(recipientsLimit), ")"));
        }
    }

    /**
     * 刷新接受者状态（recycler版本）
     */
    public final void refreshRecyclerStatus() {
        // Counts every recipient, whatever its type.
        selectionStatusView.setText(getResources().getString(R.string.dt_im_at_selected_count, recipients.size()));
        // An empty list with confirmWhenEmpty false disables confirming; any recipient enables it.
        finishButton.setEnabled(recipients.size() > 0 || confirmWhenEmpty);
        if (showCountOnButton) {
            finishButton.setText(StringUtils.concat2(getContext().getString(R.string.sure), "(",
                    String.valueOf(recipients.size()), "/", String.valueOf(recipientsLimit), ")"));
        }
        //更新头像列表UI，并自动滚动到最后
        RecycleViewUtils.notifyDataSetChangedSafely(recipientListView, recipientListView.getAdapter(),
                new RecycleViewUtils.NotifyCallback() {
                    @Override
                    public void onComplete() {
                        // Runs after the adapter is notified, so with 5 recipients it scrolls to
                        // position 4; two or fewer need no scroll.
                        if (recipients.size() > 2) {
                            recipientListView.smoothScrollToPosition(recipients.size() - 1);
                        }
                    }
                });
    }

    /**
     *
     * 添加接受者，返回true表示添加成功（重复数据会被替换）；false表示达到限制条数或数据非法
     */
    public boolean addRecipient(MessageRecipientDataObject data) {
        // Null data or a null id is rejected before the list is touched.
        if (data == null || data.getId() == null) {
            return false;
        }

        // When the id is already present the limit check is skipped, because replacing leaves the
        // size unchanged.
        final MessageRecipientDataObject removed = findRecipient(data.getId(), recipients);
        // With limit 9 and 9 held, a new id is refused, while re-adding an existing id still
        // succeeds.
        if (removed == null && recipients.size() >= recipientsLimit) {
            // 调用限制回调方法，不走默认的限制处理
            if (exceedLimitCallback != null) {
                Bundle args = new Bundle();
                args.putInt("count_limit", recipientsLimit);
                if (exceedLimitCallback.consumeExceedLimitTip(getContext(), args)) {
                    return false;
                }
            }
            // 增加到过数量限制提示，提供默认限制处理
            showLimitExceededDialog();
            return false;
        }

        // Removing before adding moves a replaced entry to the end of the list.
        if (removed != null) {
            recipients.remove(removed);
        }
        recipients.add(data);
        refreshStatus();
        recipientsChanged = true;
        return true;
    }

    /**
     * 获取接受者列表
     */
    public ArrayList<MessageRecipientDataObject> getRecipientList() {
        // Returns a copy, so callers cannot change the internal list through it.
        return new ArrayList<>(recipients);
    }

    /**
     * 添加一组接受者，已存在的相同接受者会被替换
     */
    public boolean replaceRecipients(List<MessageRecipientDataObject> newRecipients) {
        // Null or empty input is refused, so this method cannot be used to clear the list.
        if (ListUtils.isNullOrEmpty(newRecipients)) { // 不允许外界清空数据
            return false;
        }

        // 剔除重复的接受者数据
        List<MessageRecipientDataObject> removed = new ArrayList<>();
        // Existing entries that share an id with an incoming one are collected so they count once
        // in the size check.
        for (MessageRecipientDataObject r : newRecipients) {
            final MessageRecipientDataObject found = findRecipient(r.getId(), this.recipients);
            if (found != null) {
                removed.add(found);
            }
        }

        // 不合法的接受者数量
        if ((this.recipients.size() - removed.size() + newRecipients.size()) > recipientsLimit) {
            // With 7 held and 3 incoming, one a duplicate, 7 - 1 + 3 = 9 fits limit 9; 3 new ones
            // would give 10 and be refused.
            showLimitExceededDialog();
            return false;
        }

        // Replaced entries leave their old positions, and all incoming entries go to the end in
        // their given order.
        this.recipients.removeAll(removed);
        this.recipients.addAll(newRecipients);
        refreshStatus();
        recipientsChanged = true;
        return true;
    }

    /**
     * 清空接受者
     */
    public void clearRecipients() {
        recipients.clear();
        refreshStatus();
        // Marked changed even when the list was already empty.
        recipientsChanged = true;
    }

    /**
     * 接受者列表中是否包含该user数据
     */
    public boolean containsRecipient(String userId) {
        // An empty id returns false without searching.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        final MessageRecipientDataObject found = findRecipient(userId, this.recipients);
        return found != null;
    }

    /**
     * 移除为userId数据的接受者
     */
    public boolean removeRecipient(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        final MessageRecipientDataObject found = findRecipient(userId, this.recipients);
        if (found == null) {
            return false;
        }

        // Removes by reference the entry that findRecipient matched.
        this.recipients.remove(found);
        refreshStatus();
        recipientsChanged = true;
        return true;
    }

    /**
     * 查找为userId数据的接受者
     */
    public final MessageRecipientDataObject findRecipient(String userId, List<MessageRecipientDataObject> recipients) {
        // The first entry whose non-null id equals userId wins; entries with a null id never
        // match.
        if (ListUtils.isNullOrEmpty(recipients)) {
            return null;
        }

        for (MessageRecipientDataObject r : recipients) {
            if (r.getId() != null && r.getId().equals(userId)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 设置接受者数量限制
     */
    public void setRecipientsLimitCount(int limit_) {
        // A non-positive limit leaves the current value in place.
        if (limit_ > 0) {
            this.recipientsLimit = limit_;
        }
    }

    /**
     * 设置回调监听
     */
    public void setCallback(RecipientsSelectCallback listener) {
        callback = listener;
    }

    public void setExceedLimitCallback(ExceedLimitCallback limitCallback) {
        exceedLimitCallback = limitCallback;
    }

    /**
     * 设置值为空时是否可以执行确认操作
     */
    public void setConfirmWhenEmpty(boolean enable) {
        this.confirmWhenEmpty = enable;
        // Redraw because the button's enabled state depends on this flag when nothing is selected.
        refreshStatus();
    }

    /**
     * 设置达到数量时提示文案
     */
    public void setLimitTipAT(int resId) {
        limitTipResId = resId;
    }

    public final void showLimitExceededDialog() {
        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(getContext());
        // A custom tip resource must also take the limit as its format argument.
        builder.setMessage(getContext().getString(limitTipResId > 0
                        ? limitTipResId : R.string.dt_im_trans_to_multiple_recipients_exceed_tips,
                String.valueOf(recipientsLimit))).setPositiveButton(R.string.sure, null);
        // Shows the dialog only when the builder reports it is not already showing.
        if (!builder.isShowing()) {
            builder.showCancelable(true);
        }
    }

    /**
     * 发送广播通知同步不同入口被选择数据
     */
    public void notifyRecipientsChanged() {
        // Nothing is sent unless a mutation happened since the last broadcast.
        if (!recipientsChanged) {
            return;
        }

        // A snapshot copy goes in the intent under the conversation extra, so later edits do not
        // change what receivers get.
        ArrayList<MessageRecipientDataObject> recipientList_ = new ArrayList<>(recipients);
        Intent intent = new Intent("action_message_forward_recipient_updated");
        intent.putParcelableArrayListExtra("conversation", recipientList_);
        intent.putExtra(IDENTITY_EXTRA_KEY, identity);
        BroadcastRegistry.getInstance(getContext()).sendBroadcast(intent);
        // Cleared only after sending, so the next edit starts a new batch.
        recipientsChanged = false;
    }

    public final BroadcastReceiver recipientsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 自身的广播，不需要响应
            int id = intent.getIntExtra(IDENTITY_EXTRA_KEY, 0);
            // Broadcasts carrying this view's own identity are ignored.
            if (MessageRecipientsView.this.identity == id) {
                return;
            }

            // 同步接受者数据
            ArrayList<MessageRecipientDataObject> recipients_ = intent.getParcelableArrayListExtra("conversation");
            // An intent without the list extra changes nothing.
            if (recipients_ == null) {
                return;
            }

            // Clearing first makes the incoming list replace the selection instead of merging; if
            // replaceRecipients refuses an empty or over-limit list, this view ends up empty.
            recipients.clear();
            replaceRecipients(recipients_);
            // Needed because replaceRecipients skips its own refresh when it refuses the list, and
            // the list was cleared anyway.
            refreshStatus();
            if (callback != null) {
                // The callback receives the list from the intent, not the copy held in recipients.
                callback.onRecipientsUpdated(recipients_);
            }
        }
    };

    /**
     * 是否在数字按钮上显示当前选择的数量/限定数量
     */
    public void setShowCountOnButton(boolean showOnButton) {
        showCountOnButton = showOnButton;
        // Redraw so the button text picks up or drops the count straight away.
        refreshStatus();
    }
}
