/*
 * Shows the recent-task panel as a RecyclerView. It uses a single horizontal row when the screen
 * is at least 600dp wide and the multi-task gray switch is off, and a two-column vertical grid
 * otherwise. When the view is created it picks a task list and builds the layout in initView. It
 * then posts adapter creation, and refreshData either fills the adapter or asks the host to close
 * the panel when there is nothing to show. As a TaskListener registered in onCreate and removed in
 * onDestroy, it keeps protocols and selectedProtocol in step with task removals, reopenings and
 * selections, and asks MultiTaskManager to open the task that becomes selected.
 */
package com.alibaba.android.dingtalkbase.multitask.recentpanel;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ListUtils3;
import unnamed.MultiTaskAdapter;
import unnamed.MultiTaskManager;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.CloseSelfHost;
import unnamed.TaskListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MultiTaskRecentFragment extends DingtalkBaseFragment implements TaskListener {
    /**
     * Horizontal gap between items, set to 0 in the static block. With 0, both the decoration
     * offsets and the phone item width contain no gap.
     */
    public static final int itemSpacing;
    @NonNull
    public static final String TAG = "MultiTaskRecentFragment";
    public static final int COLUMN_COUNT = 2;
    @NonNull
    public static final MultiTaskRecentFragment.PlaceholderTag placeholderTag;
    /**
     * Top offset, from DimenConsts.dp16, for every phone grid row after the first.
     */
    public static final int rowSpacing;
    /**
     * Outer margin in pixels. The phone width formula subtracts it twice and the tablet formula
     * three times.
     */
    public static final int columnWidth;
    /**
     * The tablet formula divides the remaining width by 2.2, so about 2.2 items fit across the
     * row.
     */
    public static final float widthRatio;
    @Nullable
    public MultiTaskAdapter adapter;
    @Nullable
    public CloseSelfHost host;
    /**
     * Filled only in gray mode, in onViewCreated. When non-empty it replaces the manager's recent
     * tasks in refreshData. The listener callbacks edit it in place, so it must be a mutable list.
     */
    @Nullable
    public List<MultiTaskDataProtocol> protocols;
    @Nullable
    public MultiTaskDataProtocol selectedProtocol;
    /**
     * Counts selections accepted by onProtocolSelected. onDestroy reports it only when it is above
     * zero.
     */
    public int selectedCount;
    public RecyclerView recyclerView;
    /**
     * -1 until read from the configuration. -1 makes isTabletLayout return false.
     */
    public int screenWidthDp = -1;
    /**
     * Largest movement, in MotionEvent pixel coordinates on each axis, that still counts as a tap.
     */
    public final float touchSlop;
    /**
     * -1 means no visible interval is pending. onResume sets it and onPause reports it, then
     * resets it.
     */
    public long resumeTime;

    public MultiTaskRecentFragment() {
        this.touchSlop = 5.0F;
        this.resumeTime = -1L;
    }

    /**
     * Runs from onViewCreated and again from onConfigurationChanged when the width changes. The
     * visibility and container choice use the screenWidthDp already stored; the value is then
     * reread from resources.
     */
    private final void initView(View view) {
        TraceUtils.trace("MultiTask", "MultiTaskRecentFragment", "initView, screenWidthDp = " + this.screenWidthDp);
        View view1 = view.findViewById(R.id.multi_task_layout_phone);
        View view2 = view.findViewById(R.id.multi_task_layout_pad);
        DtUIUtils.setVisibility(view1, this.isTabletLayout() ? View.GONE : View.VISIBLE);
        DtUIUtils.setVisibility(view2, this.isTabletLayout() ? View.VISIBLE : View.GONE);

        View containerView = this.isTabletLayout() ? view2 : view1;
        Context context = this.getContext();
        Resources resources = context != null ? context.getResources() : null;
        Configuration configuration = resources != null ? resources.getConfiguration() : null;
        this.screenWidthDp = configuration != null ? configuration.screenWidthDp : -1;
        RecyclerView foundRecyclerView;
        if (containerView != null) {
            foundRecyclerView = (RecyclerView)containerView.findViewById(R.id.multitask_recycler_view);
        } else {
            foundRecyclerView = null;
        }

        // Throws NullPointerException if the chosen layout holds no multitask_recycler_view.
        Objects.requireNonNull(foundRecyclerView);
        this.recyclerView = foundRecyclerView;
        while (this.getRecyclerView().getItemDecorationCount() > 0) this.getRecyclerView().removeItemDecorationAt(0);
        this.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Calling getClass() on each non-null parameter fails fast with
                // NullPointerException if a null arrives.
                outRect.getClass();
                view.getClass();
                parent.getClass();
                state.getClass();
                // RecyclerView gives -1 for a view without an adapter position. On phones -1 gets
                // no top offset and falls into the right-column branch, since -1 % 2 is -1; on
                // tablets it gets itemSpacing on the right.
                int itemPosition = parent.getChildAdapterPosition(view);
                // Tablet row: left offset is always 0, and right offset is itemSpacing except on
                // the last item. With 3 tasks, positions 0 and 1 get itemSpacing and position 2
                // gets 0. A single task at position 0 still gets itemSpacing, because the
                // last-item check needs a position above 0.
                if (MultiTaskRecentFragment.this.isTabletLayout()) {
                    outRect.left = 0;
                    if (itemPosition > 0) {
                        MultiTaskAdapter currentAdapter = MultiTaskRecentFragment.this.adapter;
                        int count = currentAdapter != null ? currentAdapter.tasks.size() : 0;
                        // The last item gets no trailing spacing
                        if (itemPosition >= count - 1) {
                            outRect.right = 0;
                            return;
                        }
                    }

                    outRect.right = MultiTaskRecentFragment.itemSpacing;
                } else {
                    // Positions 0 and 1 form the first row and get no top offset; positions 2, 3
                    // and onward get rowSpacing.
                    outRect.top = itemPosition < MultiTaskRecentFragment.COLUMN_COUNT ? 0 : MultiTaskRecentFragment.rowSpacing;
                    // Even positions are the left column and take half the gap on their right; odd
                    // positions take the other half on their left.
                    if (itemPosition % MultiTaskRecentFragment.COLUMN_COUNT == 0) {
                        outRect.left = 0;
                        outRect.right = MultiTaskRecentFragment.itemSpacing / MultiTaskRecentFragment.COLUMN_COUNT;
                    } else {
                        outRect.left = MultiTaskRecentFragment.itemSpacing / MultiTaskRecentFragment.COLUMN_COUNT;
                        outRect.right = 0;
                    }
                }

            }
        });
        RecyclerView targetView = this.getRecyclerView();
        RecyclerView layoutTarget = targetView;
        Context layoutContext = targetView.getContext();
        // A horizontal row on tablets, a vertical two-span grid on phones.
        layoutTarget.setLayoutManager(this.isTabletLayout() ? (RecyclerView.LayoutManager)(new LinearLayoutManager(layoutContext, LinearLayoutManager.HORIZONTAL, false)) : (RecyclerView.LayoutManager)(new GridLayoutManager(layoutContext, 2, GridLayoutManager.VERTICAL, false)));
        final MultiTaskRecentFragment fragment = this;
        // Posted rather than run at once, because computeItemWidth reads the RecyclerView's
        // height, which is only known after layout.
        this.getRecyclerView().post(() -> {
            createAdapter(fragment);
        });
        if (containerView != null) {
            View bottomMask = containerView.findViewById(R.id.multitask_bottom_mask);
            if (bottomMask != null) {
                bottomMask.setOnClickListener((v) -> {
                    closeFromMask(fragment, v);
                });
            }
        }

        // Clicks on the tablet container itself close the panel, sending the same event as the
        // bottom mask.
        if (view2 != null) {
            view2.setOnClickListener((v) -> {
                closeFromPad(fragment, v);
            });
        }

        // A tap on the empty area of the list dismisses the panel
        this.getRecyclerView().setOnTouchListener((View.OnTouchListener)(new View.OnTouchListener() {
            // Where the current gesture went down, kept between the DOWN and UP events of this one
            // listener.
            public float downX;
            public float downY;

            @Override
            public boolean onTouch(@Nullable View v, @NonNull MotionEvent event) {
                event.getClass();
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.downX = event.getX();
                        this.downY = event.getY();
                        // Returning false on DOWN lets the RecyclerView keep handling scrolls and
                        // item taps.
                        return false;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        // Counts as a tap on empty space only if the finger moved at most
                        // touchSlop on each axis and no child lies under the release point.
                        // Example: DOWN at (100,200), UP at (103,204) is within 5 on both axes;
                        // with no child there, the panel closes and the event is consumed.
                        if (Math.abs(this.downX - upX) <= MultiTaskRecentFragment.getTouchSlop(MultiTaskRecentFragment.this) && Math.abs(this.downY - upY) <= MultiTaskRecentFragment.this.touchSlop && MultiTaskRecentFragment.this.getRecyclerView().findChildViewUnder(upX, upY) == null) {
                            CloseSelfHost listener = MultiTaskRecentFragment.this.host;
                            if (listener != null) {
                                listener.closeSelf();
                            }

                            return true;
                        }

                        return false;
                    default:
                        return false;
                }
            }
        }));
    }

    /**
     * Builds a new adapter on every call, so after a configuration change the items use a
     * recomputed width. The stored selection is passed on only in gray mode.
     */
    public static final void createAdapter(MultiTaskRecentFragment fragment) {
        int itemWidth = fragment.computeItemWidth();
        MultiTaskAdapter multiTaskAdapter = new MultiTaskAdapter(fragment.host, itemWidth, fragment.isTabletLayout());
        fragment.adapter = multiTaskAdapter;
        if (BaseGrayUtil.isMultiTaskGrayEnabled()) {
            multiTaskAdapter.setSelectedProtocol(fragment.selectedProtocol);
        }

        fragment.getRecyclerView().setAdapter((RecyclerView.Adapter)multiTaskAdapter);
        fragment.refreshData();
    }

    /**
     * Bottom-mask click: sends the close event, then asks the host to close the panel.
     */
    public static final void closeFromMask(MultiTaskRecentFragment fragment, View it) {
        DoraemonTools.getInstance().customEvent("Phone_MultiTask_Manager_Close", (Map)null);
        CloseSelfHost listener = fragment.host;
        if (listener != null) {
            listener.closeSelf();
        }

    }

    /**
     * Same as closeFromMask, for clicks on the tablet container.
     */
    public static final void closeFromPad(MultiTaskRecentFragment fragment, View it) {
        DoraemonTools.getInstance().customEvent("Phone_MultiTask_Manager_Close", (Map)null);
        CloseSelfHost listener = fragment.host;
        if (listener != null) {
            listener.closeSelf();
        }

    }

    /**
     * Uses the manager's recent tasks unless gray mode is on and protocols is non-empty. An empty
     * or null list closes the panel. A non-empty list with no adapter yet is ignored;
     * createAdapter calls this again once the adapter exists.
     */
    final void refreshData() {
        List list = MultiTaskManager.getInstance().getRecentTasks();
        if (BaseGrayUtil.isMultiTaskGrayEnabled() && !ListUtils3.isEmpty((Collection)this.protocols)) {
            list = this.protocols;
        }

        if (list != null && !((Collection)list).isEmpty()) {
            MultiTaskAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                TraceUtils.trace("MultiTask", "MultiTaskRecentFragment", "refreshData, list size = " + list.size());
                currentAdapter.replaceTasks(list);
            }
        } else {
            TraceUtils.trace("MultiTask", "MultiTaskRecentFragment", "refreshData, list is empty");
            CloseSelfHost listener = this.host;
            if (listener != null) {
                listener.closeSelf();
            }
        }

    }

    public static final int getItemSpacing() {
        return itemSpacing;
    }

    public static final int getRowSpacing() {
        return rowSpacing;
    }

    /**
     * Static accessors for instance state; the touch listener reads touchSlop through
     * getTouchSlop.
     */
    public static final MultiTaskAdapter getAdapter(MultiTaskRecentFragment fragment) {
        return fragment.adapter;
    }

    public static final CloseSelfHost getListener(MultiTaskRecentFragment fragment) {
        return fragment.host;
    }

    public static final float getTouchSlop(MultiTaskRecentFragment fragment) {
        return fragment.touchSlop;
    }

    public static final boolean usesTabletLayout(MultiTaskRecentFragment fragment) {
        return fragment.isTabletLayout();
    }

    /**
     * Tablet: width = (screenWidth - 3*columnWidth) / 2.2, capped so that width/0.51 fits the list
     * height minus dp28. Example with columnWidth 24 px: (2000-72)/2.2 = 876. With an available
     * height of 1116, 876/0.51 = 1717 exceeds 1116, so the result is (int)(1116*0.51) = 569.
     * Phone: (1080-48-0)/2 = 516.
     */
    private final int computeItemWidth() {
        int screenWidth = AndTools.getScreenWidth(this.getContext());
        AndTools.dp2px(this.getContext(), 8.0F);
        if (this.isTabletLayout()) {
            int tabletWidth = (int)((float)(screenWidth - columnWidth * 3) / widthRatio);
            float itemHeight = (float)(this.getRecyclerView().getHeight() - this.getResources().getDimensionPixelSize(R.dimen.dp28));
            return (float)tabletWidth / 0.51F > itemHeight ? (int)(itemHeight * 0.51F) : tabletWidth;
        } else {
            return (screenWidth - columnWidth * 2 - itemSpacing) / COLUMN_COUNT;
        }
    }

    @NonNull
    public final RecyclerView getRecyclerView() {
        RecyclerView current = this.recyclerView;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
    }

    @Override
    public void onListenersChanged() {
        // In fold split status, protocols is kept up to date by onProtocolRemoved and onProtocolReopened,
        // so a full reload is skipped.
        if (!MultiTaskUtils.isMultiTaskEnabled()) {
            // Outside fold split status it reloads from scratch. That may close the panel if no
            // tasks are left.
            this.refreshData();
        }

    }

    /**
     * Gray mode always forces the phone grid. Otherwise 600dp or wider selects the tablet row, so
     * an unread width of -1 gives the grid.
     */
    public final boolean isTabletLayout() {
        if (BaseGrayUtil.isMultiTaskGrayEnabled()) {
            return false;
        } else {
            return this.screenWidthDp >= 600;
        }
    }

    /**
     * Acts only in gray mode with a positive personNum, no selection yet and a non-empty
     * protocols. It reloads protocols from all tasks, shows them, and opens the first one without
     * setting selectedProtocol.
     */
    public final void selectFirstProtocol(int personNum) {
        if (BaseGrayUtil.isMultiTaskGrayEnabled() && personNum > 0 && this.selectedProtocol == null && !ListUtils3.isEmpty((Collection)this.protocols)) {
            this.protocols = MultiTaskManager.getInstance().getAllTasks();
            MultiTaskAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.replaceTasks(this.protocols);
            }

            MultiTaskManager manager = MultiTaskManager.getInstance();
            FragmentActivity activity = this.getActivity();
            List tasks = this.protocols;
            manager.openTask(activity, (MultiTaskDataProtocol)tasks.get(0), false);
        }

    }

    /**
     * Lets a caller supply the list directly instead of initView. getRecyclerView returns whatever
     * was set last.
     */
    public final void setRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.getClass();
        this.recyclerView = recyclerView;
    }

    /**
     * The host is what every close path calls. A null host makes those paths do nothing.
     */
    public final void setListener(@NonNull CloseSelfHost listener) {
        listener.getClass();
        this.host = listener;
    }

    @Override
    public void onListenersCleared() {
        if (BaseGrayUtil.isMultiTaskGrayEnabled() && ListUtils3.isEmpty((Collection)MultiTaskManager.getInstance().getRecentTasks())) {
            TraceUtils.trace("MultiTask", "MultiTaskRecentFragment", "onTaskRemoveAll, list is empty");
            CloseSelfHost listener = this.host;
            if (listener != null) {
                listener.closeSelf();
            }
        }

    }

    @Override
    public void onProtocolAdded(@Nullable MultiTaskDataProtocol protocol) {
    }

    @Override
    public void onProtocolRemoved(@Nullable MultiTaskDataProtocol protocol) {
        if (MultiTaskUtils.isMultiTaskEnabled() && protocol != null && !ListUtils3.isEmpty((Collection)this.protocols)) {
            List tasks = this.protocols;
            int position = tasks.indexOf(protocol);
            if (position >= 0 && position < ListUtils3.size((Collection)this.protocols)) {
                List current = this.protocols;
                current.remove(position);
                MultiTaskAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    current = this.protocols;
                    currentAdapter.replaceTasks(current);
                }

                current = this.protocols;
                if (current.size() == 0) {
                    CloseSelfHost listener = this.host;
                    if (listener != null) {
                        listener.closeSelf();
                    }

                } else if (Objects.equals(this.selectedProtocol, protocol)) {
                    // The removed task was selected: select its neighbour instead
                    current = this.protocols;
                    if (position == 0) {
                        this.selectedProtocol = (MultiTaskDataProtocol)current.get(0);
                    } else {
                        if (position - 1 < current.size()) {
                            current = this.protocols;
                            this.selectedProtocol = (MultiTaskDataProtocol)current.get(position - 1);
                        }
                    }

                    // Opens the neighbour chosen above so the visible task follows the selection.
                    MultiTaskManager.getInstance().openTask(this.getActivity(), this.selectedProtocol, false);
                }

            }
        }
    }

    @Override
    public void onProtocolReopened(@Nullable MultiTaskDataProtocol protocol) {
        if (MultiTaskUtils.isMultiTaskEnabled() && protocol != null && !ListUtils3.isEmpty((Collection)this.protocols)) {
            List tasks = this.protocols;
            int position = tasks.indexOf(protocol);
            List current;
            if (position >= 0) {
                current = this.protocols;
                current.remove(position);
                current = this.protocols;
                current.add(position, protocol);
            } else {
                current = this.protocols;
                current.add(protocol);
            }

            MultiTaskAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                current = this.protocols;
                currentAdapter.replaceTasks(current);
            }

        }
    }

    /**
     * Clearing all tasks triggers no action here; onListenersCleared handles the empty-list close.
     */
    public void onAllTasksCleared() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_multi_task_container;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        int screenWidthDp = newConfig.screenWidthDp;
        if (screenWidthDp != this.screenWidthDp) {
            this.screenWidthDp = screenWidthDp;
            this.initView(this.rootView);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        Resources resources = context != null ? context.getResources() : null;
        Configuration configuration = resources != null ? resources.getConfiguration() : null;
        this.screenWidthDp = configuration != null ? configuration.screenWidthDp : -1;
        TraceUtils.trace("MultiTask", "MultiTaskRecentFragment", "onCreate, screenWidthDp = " + this.screenWidthDp);
        MultiTaskManager.getInstance().addListener((TaskListener)this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TraceUtils.trace("MultiTask", "MultiTaskRecentFragment", "onDestroy");
        MultiTaskManager.getInstance().removeListener((TaskListener)this);
        if (this.selectedCount > 0) {
            Map params = (Map)(new LinkedHashMap());
            params.put("count", String.valueOf(this.selectedCount));
            DoraemonTools.getInstance().customEvent("Foldable_MultiTask_Manager_SelectedCount", params);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.resumeTime > 0L) {
            Map params = (Map)(new LinkedHashMap());
            params.put("duration", String.valueOf(SystemClock.elapsedRealtime() - this.resumeTime));
            params.put("isFoldSplitStatus", String.valueOf(MultiTaskUtils.isMultiTaskEnabled()));
            DoraemonTools.getInstance().customEvent("Phone_MultiTask_Manager_Duration", params);
            this.resumeTime = -1L;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.getClass();
        if (BaseGrayUtil.isMultiTaskGrayEnabled()) {
            if (MultiTaskUtils.isMultiTaskEnabled()) {
                this.protocols = MultiTaskManager.getInstance().getAllTasks();
            } else {
                this.protocols = MultiTaskManager.getInstance().getRecentTasks();
            }
        }

        this.initView(view);
        if (MultiTaskUtils.isMultiTaskEnabled() && AndTools.isActivityAlive(this.getActivity()) && !ListUtils3.isEmpty((Collection)this.protocols)) {
            List tasks = this.protocols;
            final MultiTaskDataProtocol protocol = (MultiTaskDataProtocol)tasks.get(0);
            MultiTaskManager.getInstance().openTask(this.getActivity(), protocol, false);
            DoraemonTools.getInstance().customEvent("Phone_MultiTask_Manager_Switch", MultiTaskUtils.buildTaskParams(protocol));
        }

    }

    @Override
    @NonNull
    public String getPageName() {
        return "Phone_MultiTask_Manager";
    }

    @Override
    @NonNull
    public String getSpmPageId() {
        return "Phone_MultiTask_Manager.Home";
    }

    @Override
    public void onProtocolSelected(@Nullable MultiTaskDataProtocol s) {
        if (MultiTaskUtils.isMultiTaskEnabled() && !ListUtils3.isEmpty((Collection)this.protocols)) {
            ++this.selectedCount;
            this.selectedProtocol = s;
            MultiTaskAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.setSelectedProtocol(s);
            }

        }
    }

    static {
        // itemSpacing is fixed at 0 here; rowSpacing and columnWidth come from DimenConsts pixel
        // values.
        itemSpacing = 0;
        placeholderTag = new MultiTaskRecentFragment.PlaceholderTag(0);
        rowSpacing = DimenConsts.dp16;
        columnWidth = DimenConsts.dp8;
        widthRatio = 2.2F;
    }

    /**
     * Holds no state; every constructor ignores its argument.
     */
    public static final class PlaceholderTag {
        public PlaceholderTag() {
        }

        public PlaceholderTag(DefaultConstructorMarker marker) {
        }

        public PlaceholderTag(int value) {
        }
    }

}
