/*
 * Adapter for a RecyclerView list of EfficiencyIslandRecord rows with two row layouts.
 * Calendar-category records get a layout with location and time lines; every other record gets a
 * row forced to 64dp high. The list is either replaced as a whole through setRecords, which uses
 * DiffUtil, or edited one row at a time with the matching notify call. Both holder types share
 * helpers for the icon, the close button and the row click. Every click looks up the row's adapter
 * position at click time, not the position it was bound at, and reports through the one
 * RecordActionListener. When BaseGrayUtil.isDinggerRecordingNotificationEnabled() is true, normal
 * rows also bind progress and content extensions to the record's parent task.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandContentExtension;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandProgressExtension;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EfficiencyIslandDiffCallback;
import androidx.lifecycle.LifecycleOwner;
import android.annotation.NonNull;

public class EfficiencyIslandRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the trace tag when calendar binding catches an exception.
     */
    public static final String TAG = "EfficiencyIslandRecordAdapter";

    /**
     * Returned by getItemViewType and checked in onCreateViewHolder to choose the layout and
     * holder class.
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_CALENDAR = 1;

    /**
     * Each callback gets the record captured at bind time and the adapter position found at click
     * time. onAction comes from the action text, onIconClick from the right button, and
     * onItemClick from the whole row.
     */
    public interface RecordActionListener {
        void onAction(EfficiencyIslandRecord record, int position);
        void onIconClick(EfficiencyIslandRecord record, int position);
        void onItemClick(EfficiencyIslandRecord record, int position);
    }

    //业务侧透传的list
    public List<EfficiencyIslandRecord> records;

    /**
     * While this is null, every click is ignored.
     */
    public RecordActionListener listener;

    public EfficiencyIslandRecordAdapter() {
        records = new ArrayList<>();
    }

    /** 设置行为监听 */
    public void setListener(RecordActionListener listener) {
        this.listener = listener;
    }

    /** 批量设置记录，通过 DiffUtil 更新 */
    public void setRecords(List<EfficiencyIslandRecord> newRecords) {
        // A null list is treated as empty, so the diff removes every row.
        if (newRecords == null) newRecords = new ArrayList<>();
        // The old list is kept aside for the diff.
        final List<EfficiencyIslandRecord> oldRecords = this.records;
        final List<EfficiencyIslandRecord> safeNewRecords = newRecords;

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new EfficiencyIslandDiffCallback(oldRecords, safeNewRecords),
                true //检测移动
        );

        // The field must be replaced before dispatchUpdatesTo, because the notifications it sends
        // can trigger binds that read records. Copying the list means later changes to the
        // caller's list do not affect the adapter.
        this.records = new ArrayList<>(safeNewRecords);
        diffResult.dispatchUpdatesTo(this);
    }

    /** 新增一条记录 */
    public void addRecord(EfficiencyIslandRecord record) {
        // A null record is ignored. After the append, size() - 1 is the new index; with 3 records,
        // the new row is position 3.
        if (record == null) return;
        records.add(record);
        notifyItemInserted(records.size() - 1);
    }

    /** 插入到指定位置 */
    public void insertRecord(int position, EfficiencyIslandRecord record) {
        // The position may equal size(), which appends. With 3 records, positions 0 to 3 are
        // accepted and anything else is ignored silently.
        if (record == null || position < 0 || position > records.size()) return;
        records.add(position, record);
        notifyItemInserted(position);
    }

    /** 删除指定位置 */
    public void removeRecordAt(int position) {
        // A position out of range is ignored silently.
        if (position < 0 || position >= records.size()) return;
        records.remove(position);
        notifyItemRemoved(position);
    }

    /** 更新指定位置的数据（避免整表刷新） */
    public void updateRecord(int position, EfficiencyIslandRecord record) {
        // Replaces the row in place, so only that row is rebound.
        if (record == null || position < 0 || position >= records.size()) return;
        records.set(position, record);
        notifyItemChanged(position);
    }

    /** 根据 bizId 删除某项 */
    public void removeRecordByBizId(EfficiencyIslandRecord record) {
        // Matches on bizId with TextUtils.equals, so two null bizIds count as equal. Null entries
        // are skipped, and only the first match is removed.
        if (record == null) return;

        int positionToRemove = -1;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i) != null &&
                TextUtils.equals(records.get(i).getBizId(), record.getBizId())) {
                positionToRemove = i;
                break;
            }
        }
        if (positionToRemove >= 0) {
            removeRecordAt(positionToRemove);
        }
    }

    /** 拿到副本防止外部误修改 */
    public List<EfficiencyIslandRecord> getRecords() {
        // A shallow copy: the list can be changed safely, but the record objects are shared.
        return new ArrayList<>(records);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position and a null record both fall back to the normal type.
        if (position < 0 || position >= records.size()) return VIEW_TYPE_NORMAL;
        EfficiencyIslandRecord record = records.get(position);
        return record != null && record.getCategory() == EfficiencyIslandCategory.CALENDAR
                ? VIEW_TYPE_CALENDAR : VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The calendar layout keeps its own height; only normal rows are forced to 64dp below.
        if (viewType == VIEW_TYPE_CALENDAR) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.x_efficiency_island_calendar_item_layout_popupwindow, parent, false);
            return new CalendarViewHolder(view);
        }

        // 普通 item
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.x_efficiency_island_item_layout_popupwindow, parent, false);
        //设置 item高=64dp
        int itemHeightPx = AndTools.dpToPx(parent.getContext(), 64f);
        // Inflating with the parent and attachToRoot false normally gives the view LayoutParams
        // from the parent. The null branch is there in case it does not, and then uses a
        // match-parent width.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeightPx
            );
        } else {
            lp.height = itemHeightPx;
        }
        view.setLayoutParams(lp);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null record is passed through, and both bind methods return at once for it.
        if (position < 0 || position >= records.size()) return;
        EfficiencyIslandRecord record = records.get(position);
        // The holder's class was chosen in onCreateViewHolder from getItemViewType, so an
        // instanceof check is enough to dispatch.
        if (holder instanceof CalendarViewHolder) {
            ((CalendarViewHolder) holder).bind(record, position);
        } else if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).bind(record, position);
        }
    }

    /**
     * Holds one normal row's views. The two extension objects are created on the first bind that
     * has the switch on, and a recycled holder reuses them.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public AvatarImageView avatar;
        public TextView content;
        public TextView action;
        public IconFontTextView rightButton;
        public ProgressBar progressBar;
        public EfficiencyIslandProgressExtension progressExtension;
        public EfficiencyIslandContentExtension contentExtension;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks an id. bind checks avatar, content,
            // action and the right button for null, but progressBar is handed to the extension
            // without a check.
            avatar = itemView.findViewById(R.id.ic_biz);
            content = itemView.findViewById(R.id.tv_content);
            action = itemView.findViewById(R.id.tv_biz_action);
            rightButton = itemView.findViewById(R.id.tv_right_btn);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }

        public void bind(EfficiencyIslandRecord record, int position) {
            if (record == null) return;
            // Both extensions are re-initialised and re-bound on every bind, because a recycled
            // holder may now show a different record. The casts require the item view's context to
            // be a LifecycleOwner, or a ClassCastException is thrown.
            if (BaseGrayUtil.isDinggerRecordingNotificationEnabled()) {
                if (contentExtension == null) {
                    contentExtension = new EfficiencyIslandContentExtension();
                }
                if (progressExtension == null) {
                    progressExtension = new EfficiencyIslandProgressExtension();
                }
                progressExtension.init(progressBar, avatar);
                progressExtension.bind((LifecycleOwner) itemView.getContext(), record.getParentTask());
                contentExtension.init(itemView.getContext(), content);
                contentExtension.bind((LifecycleOwner) itemView.getContext(), record.getParentTask());
            }
            applyAvatar(avatar, record, position);
            if (content != null) {
                // An aggregation title takes precedence over the content. The empty-string branch
                // clears text left over from the record this holder showed before.
                if (record.getAggregationTitle() != null) {
                    //聚合效能岛 将聚合文案作为标题
                    content.setText(record.getAggregationTitle());
                } else {
                    if (record.getContent() != null) {
                        content.setText(record.getContent());
                    } else {
                        content.setText("");
                    }
                }
            }
            if (action != null) {
                // The action text is shown only when it is non-empty. Its listener is replaced on
                // each bind, so the captured record always matches the current binding.
                if (!StringUtils.isNullOrEmpty(record.getAction())) {
                    action.setText(record.getAction());
                    DtUIUtils.setVisibility(action, View.VISIBLE);
                    action.setOnClickListener(v -> {
                        // The position is looked up at click time because rows may have moved
                        // since bind. For example, after removeRecordAt(0), a row bound at 2 now
                        // sits at 1. NO_POSITION drops the click.
                        int current = currentPosition(v);
                        if (listener != null && current != RecyclerView.NO_POSITION) {
                            listener.onAction(record, current);
                        }
                    });
                } else {
                    DtUIUtils.setVisibility(action, View.GONE);
                }
            }
            applyRightButton(rightButton, record, position);
            applyClickListener(itemView, record, position);
        }
    }

    /**
     * Holds one calendar row's views. It has no action text or progress; instead, location and
     * time are read from the record's extension values.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public AvatarImageView avatar;
        public TextView content;
        public TextView location;
        public TextView time;
        public IconFontTextView rightButton;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ic_biz);
            content = itemView.findViewById(R.id.tv_content);
            location = itemView.findViewById(R.id.tv_location);
            time = itemView.findViewById(R.id.tv_time);
            rightButton = itemView.findViewById(R.id.tv_right_btn);
        }

        public void bind(EfficiencyIslandRecord record, int position) {
            if (record == null) return;

            // Any exception is traced and the remaining steps are skipped, so a failure part-way
            // leaves the row partly bound.
            try {
                applyAvatar(avatar, record, position);
                //设置标题
                if (content != null) {
                    if (record.getAggregationTitle() != null) {
                        //聚合效能岛 将聚合文案作为标题
                        content.setText(record.getAggregationTitle());
                    } else {
                        if (record.getContent() != null) {
                            content.setText(record.getContent());
                        } else {
                            content.setText("");
                        }
                    }
                }
                //设置日程的地点信息
                bindLocation(record);
                //设置日程的时间信息
                bindTime(record);
                applyRightButton(rightButton, record, position);
                applyClickListener(itemView, record, position);
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceDefault(TAG, "CalendarViewHolder bind error:", BaseCoreStringUtils.getStackTraceString(e));
            }
        }

        //支持展示日程的地点
        public final void bindLocation(EfficiencyIslandRecord record) {
            if (location == null) return;
            try {
                // Reads the "location" extension value as a string, with "" as the default. Null
                // and empty both hide the line and clear its text.
                boolean isLocationEmpty = StringUtils.isNullOrEmpty(ConvertVoUtil.objectToString(record.getExtensionValue("location"), ""));
                if (isLocationEmpty) {
                    //无地点信息不展示
                    DtUIUtils.setVisibility(location, View.GONE);
                    location.setText("");
                } else {
                    //日程地点
                    DtUIUtils.setVisibility(location, View.VISIBLE);
                    // The location is inserted into a localized format string. An exception here
                    // is caught below and hides the line.
                    String locationText = String.format(ContextUtils.getStringLegacy(R.string.dt_ding_calendar_list_pos_at), ConvertVoUtil.objectToString(record.getExtensionValue("location"), ""));
                    location.setText(locationText);
                }
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceDefault(TAG, "setCalendarLocationInfo error:", BaseCoreStringUtils.getStackTraceString(e));
                DtUIUtils.setVisibility(location, View.GONE);
            }
        }

        //支持展示日程时间
        public final void bindTime(EfficiencyIslandRecord record) {
            if (time == null) return;
            try {
                // Reads the "time" extension value the same way; the shown text is the localized
                // prefix followed by that value.
                String timeText = ConvertVoUtil.objectToString(record.getExtensionValue("time"), "");
                boolean isTimeEmpty = StringUtils.isNullOrEmpty(timeText);
                if (isTimeEmpty) {
                    //无时间信息不展示
                    DtUIUtils.setVisibility(time, View.GONE);
                    time.setText("");
                } else {
                    //时间
                    DtUIUtils.setVisibility(time, View.VISIBLE);
                    String showText = StringUtils.concat2(ContextUtils.getStringLegacy(R.string.dt_ding_meeting_time_prefix), timeText);
                    time.setText(showText);
                }
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceDefault(TAG, "setCalendarTimeInfo error:", BaseCoreStringUtils.getStackTraceString(e));
                // On any failure the time line is hidden, so a row never shows a half-built time.
                DtUIUtils.setVisibility(time, View.GONE);
            }
        }
    }

    /** 按 mediaId、Drawable、资源ID、类型默认图标的顺序设置业务图标 */
    public final void applyAvatar(AvatarImageView avatar, EfficiencyIslandRecord record, int pos) {
        // A resource id of 0 is treated as missing. If the category icon is -1, no image is set
        // and the view keeps what it showed before.
        if (avatar == null || record == null) return;

        if (!StringUtils.isNullOrEmpty(record.getBizMediaId())) {
            avatar.loadRoundAvatarSimple("", record.getBizMediaId());
        } else if (record.getBizDrawable() != null) {
            avatar.setImageDrawable(record.getBizDrawable());
        } else if (record.getBizIconResId() != null && record.getBizIconResId() != 0) {
            avatar.setImageResource(record.getBizIconResId());
        } else {
            int defaultIcon = EfficiencyIslandUtils.getCategoryIcon(record.getCategory());
            if (defaultIcon != -1) {
                avatar.setImageResource(defaultIcon);
            }
        }
    }

    /**
     * Every row gets the same close icon and colour. The click reports the row's current adapter
     * position.
     */
    public final void applyRightButton(IconFontTextView rightButton, EfficiencyIslandRecord record, int pos) {
        if (rightButton == null || record == null) return;
        // The close glyph is an icon-font character set as text, so the button shows it through
        // setText like any other text.
        rightButton.setText(ContextUtils.getStringLegacy(R.string.ding_icons_CloseCircled_filled));
        rightButton.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color));
        // The listener is replaced on each bind so that it captures this binding's record. The
        // position still comes from currentPosition.
        rightButton.setOnClickListener(v -> {
            int current = currentPosition(v);
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onIconClick(record, current);
            }
        });
    }

    /**
     * Sets the whole-row click, which reports onItemClick. It is replaced on each bind, like the
     * other listeners.
     */
    public final void applyClickListener(View itemView, EfficiencyIslandRecord record, int pos) {
        if (itemView == null || record == null) return;
        itemView.setOnClickListener(v -> {
            int current = currentPosition(v);
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onItemClick(record, current);
            }
        });
    }

    /**
     * Walks up from the clicked view to the RecyclerView's direct child, then asks for that
     * child's adapter position. For example, a tap on the action TextView climbs to the row's root
     * view. If the loop reaches a parent that is not a View, the view is not inside a RecyclerView
     * and NO_POSITION is returned.
     */
    private int currentPosition(View v) {
        View child = v;
        while (child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        if (child.getParent() instanceof RecyclerView) {
            return ((RecyclerView) child.getParent()).getChildAdapterPosition(child);
        }
        return RecyclerView.NO_POSITION;
    }
}
