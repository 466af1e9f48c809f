package unnamed;

import java.util.List;

/**
 * How a function point's config slots, highest priority first, merge into one answer: the flag
 * (mergeFlag) or the config result (merge). requireAll asks every slot to agree; the args variants
 * hand the caller's arguments on to the slots. Implemented by DefaultFpConfigMergeStrategy and
 * FpConfigSimpleMergeStrategy; FpConfigManager falls back to the default one.
 */
public interface MergeStrategy {
    ConfigResult merge(List<? extends SlotItem> list, boolean requireAll, Object[] args);

    Boolean mergeFlag(List<? extends SlotItem> list, boolean requireAll, Object[] args);

    ConfigResult merge(List<? extends SlotItem> list, boolean requireAll);

    Boolean mergeFlag(List<? extends SlotItem> list, boolean requireAll);
}
