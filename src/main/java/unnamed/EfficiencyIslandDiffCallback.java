package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;

import java.util.List;

/**
 * The efficiency island's record list diff: a record is the same item when its biz id is (as the
 * adapter finds a record), and unchanged only when it is the very same record object, so a record
 * built anew is bound again (GUESS: records change by being rebuilt).
 */
public class EfficiencyIslandDiffCallback extends DiffUtil.Callback {
    public final List<EfficiencyIslandRecord> oldRecords;
    public final List<EfficiencyIslandRecord> newRecords;

    public EfficiencyIslandDiffCallback(List<EfficiencyIslandRecord> oldRecords, List<EfficiencyIslandRecord> newRecords) {
        this.oldRecords = oldRecords;
        this.newRecords = newRecords;
    }

    @Override
    public int getOldListSize() {
        return oldRecords == null ? 0 : oldRecords.size();
    }

    @Override
    public int getNewListSize() {
        return newRecords == null ? 0 : newRecords.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldRecords.get(oldItemPosition).getBizId(), newRecords.get(newItemPosition).getBizId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldRecords.get(oldItemPosition) == newRecords.get(newItemPosition);
    }
}
