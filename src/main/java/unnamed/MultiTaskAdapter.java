/*
 * Feeds a RecyclerView with one card per task in an internal list and handles taps on those cards.
 * replaceTasks swaps the whole list and setSelectedProtocol marks one task; both trigger a full
 * rebind, in which each card is bound with the adapter's mode and compact flags and with whether
 * its task equals the selected one. The adapter passes itself to every ProductCardHolder as the
 * click listener. onClick routes by view id: the close button removes the task and the card body
 * launches it, both reading the task from the view's tag. Launch and removal go through
 * MultiTaskManager with the host's activity, or with null when there is no host.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.pad.PadManager;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MultiTaskAdapter extends RecyclerView.Adapter<ProductCardHolder> implements View.OnClickListener {
    @Deprecated
    @NonNull
    public static final String TAG = "MultiTaskAdapter";
    /**
     * Matches the 0 that getItemViewType returns for every in-range position.
     */
    @Deprecated
    public static final int VIEW_TYPE_CARD = 0;
    @NonNull
    public static final Companion companion = new Companion(0);
    public final boolean compact;
    /**
     * Compared with Objects.equals against each task at bind time and against a tapped card's tag
     * in onClick. Assign it through setSelectedProtocol so that the cards are redrawn.
     */
    @Nullable
    public MultiTaskDataProtocol selectedProtocol;
    /**
     * Owned list that replaceTasks refills. It keeps its own references, so later changes to the
     * list passed in do not reach the adapter until replaceTasks runs again.
     */
    @NonNull
    public final List<MultiTaskDataProtocol> tasks;
    public final int mode;
    @Nullable
    public final CloseSelfHost host;

    public MultiTaskAdapter(@Nullable CloseSelfHost host, int mode, boolean compact) {
        this.host = host;
        this.mode = mode;
        this.compact = compact;
        this.tasks = new ArrayList();
    }

    /**
     * A null task is ignored, with no trace or statistics. Otherwise openTask gets true as its
     * third argument only when large-screen support is off and either the device is foldable with
     * registerListener(null) returning non-zero or PadManager reports a pad by brand; every other
     * case passes false. Example: a phone with large-screen support off that is neither foldable
     * nor a pad takes the last branch, opening with false and then refreshing the host.
     */
    public final void launchTask(MultiTaskDataProtocol multiTaskDataProtocol) {
        if (multiTaskDataProtocol == null) {
            return;
        }

        TraceUtils.trace("MultiTask", "MultiTaskAdapter", "launchTask, item = " + multiTaskDataProtocol);
        if (AeFullScreenManager.getInstance().isLargeScreenSupported()) {
            MultiTaskManager.getInstance().openTask(this.host != null ? this.host.getActivity() : null, multiTaskDataProtocol, false);
        } else if ((DDRomUtils.isAnyFoldable() && FoldStateManager.getInstance().registerListener(null) != 0) || PadManager.isPadByBrand()) {
            MultiTaskManager.getInstance().openTask(this.host != null ? this.host.getActivity() : null, multiTaskDataProtocol, true);
        } else {
            MultiTaskManager.getInstance().openTask(this.host != null ? this.host.getActivity() : null, multiTaskDataProtocol, false);
            // Only this branch refreshes the host. It posts the refresh through MainHandler
            // instead of calling it inline.
            MainHandler.getInstance().post(() -> refreshHost());
        }

        // Logged for every non-null task, whichever branch ran.
        DoraemonTools.getStatistics().customEvent("Phone_MultiTask_Manager_Switch", MultiTaskUtils.buildTaskParams(multiTaskDataProtocol));
    }

    public final int getMode() {
        return this.mode;
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    /**
     * Returns 0 for any index inside the list and -1 for negative indexes or indexes at or past
     * its size. onCreateViewHolder ignores the type, so both values create the same card.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return -1;
        }
        return position < this.tasks.size() ? 0 : -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCardHolder productCardHolder, int position) {
        // Out-of-range positions leave the holder untouched instead of throwing from tasks.get.
        if (position >= 0) {
            if (position < this.tasks.size()) {
                MultiTaskDataProtocol item = this.tasks.get(position);
                int mode = this.mode;
                boolean compact = this.compact;
                boolean selected = Objects.equals(this.tasks.get(position), this.selectedProtocol);
                productCardHolder.bind(item, mode, compact, selected);
            }
        }

    }
    
    @NonNull
    @Override
    public ProductCardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView attaches item views
        // itself; requireNonNull throws if inflation yields null. The adapter is handed to the
        // holder as its click listener.
        return new ProductCardHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multitask_card, viewGroup, false)), this);
    }

    /**
     * Only two ids act. A tap on R.id.multitask_item launches the tag's task, except when the
     * foldable recent-page flag is on and the tag equals selectedProtocol; then tapping the
     * already-selected card does nothing. A tap on R.id.multitask_item_close records a close
     * event, removes the task and plays haptic feedback. A null view or any other id returns with
     * no effect.
     */
    public void onClick(@Nullable View view) {
        Integer num;
        if (view != null) {
            num = view.getId();
        } else {
            num = null;
        }

        int multitask_item_close = R.id.multitask_item_close;
        // num is non-null only when view is, so the close path below can call view methods without
        // its own null check.
        if (num == null || num.intValue() != multitask_item_close) {
            int multitask_item = R.id.multitask_item;
            if (num != null && num.intValue() == multitask_item && (!BaseGrayUtil.isFoldableRecentPageOptEnabled() || !Objects.equals(view.getTag(), this.selectedProtocol))) {
                Object launchTag = view.getTag();
                launchTask(launchTag instanceof MultiTaskDataProtocol ? (MultiTaskDataProtocol) launchTag : null);
                
                return;
            }
            return;
        }

        Statistics sta = DoraemonTools.getStatistics();
        Object tag = view.getTag();
        sta.customEvent("Phone_MultiTask_Manager_CloseTask", MultiTaskUtils.buildTaskParams(tag instanceof MultiTaskDataProtocol ? (MultiTaskDataProtocol) tag : null));
        // A tag that is not a MultiTaskDataProtocol becomes null. removeTask rejects null with
        // false, so on API 30 and later the reject feedback plays, and the close event above has
        // already been recorded with null task params.
        Object removeTag = view.getTag();

        boolean flagDeletedSuccess = removeTask(removeTag instanceof MultiTaskDataProtocol ? (MultiTaskDataProtocol) removeTag : null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // confirm (16) or reject (17) haptic feedback, available from API 30
            if (flagDeletedSuccess) {
                view.performHapticFeedback(16);
            } else {
                view.performHapticFeedback(17);
            }
        }
    }

    // return a flag indicating success
    public final boolean removeTask(MultiTaskDataProtocol multiTaskDataProtocol) {
        // A null task returns false before the manager, trace or statistics are touched. For a
        // real task, the trace and the CloseTask click upload happen whether or not
        // MultiTaskManager reports success, and that result is returned unchanged.
        if (multiTaskDataProtocol == null) {
            return false;
        }
        boolean removeTask = MultiTaskManager.getInstance().removeTask(this.host != null ? this.host.getActivity() : null, multiTaskDataProtocol);
        TraceUtils.trace("MultiTask", "MultiTaskAdapter", "removeTask, item = " + multiTaskDataProtocol);
        DoraemonTools.getStatistics().uploadClickPropsWithSpmD("CloseTask");
        return removeTask;
    }

    /**
     * notifyDataSetChanged rebinds every card, so both the previously and the newly selected cards
     * redraw. Setting the same task again still triggers a full rebind.
     */
    public final void setSelectedProtocol(@Nullable MultiTaskDataProtocol multiTaskDataProtocol) {
       this.selectedProtocol = multiTaskDataProtocol;
       this.notifyDataSetChanged();
    }

    /**
     * Clears before adding, so passing an empty list empties the adapter.
     */
    public final void replaceTasks(@NonNull List<? extends MultiTaskDataProtocol> list) {
        this.tasks.clear();
        this.tasks.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing when there is no host.
     */
    private void refreshHost() {
        CloseSelfHost multiTaskHost = this.host;
        if (multiTaskHost != null) {
            multiTaskHost.refreshTaskList();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
