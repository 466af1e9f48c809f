/*
 * Turns composer picker state into display enums and yes/no answers: the expert list's body and
 * footer, skill row trailing views and refresh checks, and connector and expert card actions. It
 * keeps no state, so one shared INSTANCE does all the work. The expert body and footer both read
 * the card list first and only then the list phase. Selection matching compares an open picker's
 * generation, target and editor id with the owner state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerExpertBody;
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerExpertFooter;
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerSkillTrailing;
import cn.dalrinia.mobile.android.biz.composerpicker.ExpertSuiteUseButtonState;
import cn.dalrinia.mobile.android.biz.composerpicker.PickerDestination;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorRowActionDisplay;

import com.alibaba.dalrinia.core.ChatResult;
import com.alibaba.dalrinia.core.ExpertSuiteListPhaseFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi;
import com.alibaba.dalrinia.core.SkillRowAction;

public final class ComposerStateMapper {

    /**
     * Built through the int constructor; since the mapper keeps no state, callers can share it.
     */
    @NonNull
    public static final ComposerStateMapper INSTANCE = new ComposerStateMapper(0);

    public ComposerStateMapper() {}

    // Fills in defaulted arguments: bit 0x10 of the mask means editorId takes the state's own value.
    public static boolean matchesSelectionWithDefaults(
            ComposerStateMapper mapper,
            ComposerReferenceOwner state,
            Long generation,
            PickerDestination destination,
            boolean isOpen,
            String editorId,
            int mask,
            Object unused) {
        // Mask bits other than 0x10 and the last argument are ignored: with mask 0x10, editorId
        // "a" and state.editorId "b", the match is tested against "b".
        return mapper.matchesSelection(
                state,
                generation,
                destination,
                isOpen,
                (mask & 0x10) != 0 ? state.editorId : editorId);
    }

    /**
     * Cards take priority over the phase: a non-empty list gives ROWS even when the phase is
     * FAILED. An empty list gives FAILED or EMPTY for those two phases. A null list or any other
     * phase counts as still loading.
     */
    @NonNull
    public final ComposerExpertBody resolveBody(@Nullable ExpertListState list) {
        if (list == null) {
            return ComposerExpertBody.LOADING;
        }
        if (!cardsOf(list).isEmpty()) {
            return ComposerExpertBody.ROWS;
        }
        ExpertSuiteListPhaseFfi phase = list.phase;
        if (phase == ExpertSuiteListPhaseFfi.FAILED) {
            return ComposerExpertBody.FAILED;
        }
        if (phase == ExpertSuiteListPhaseFfi.LOADED) {
            return ComposerExpertBody.EMPTY;
        }
        return ComposerExpertBody.LOADING;
    }

    /**
     * A row is tappable only when it is not busy and its action is not an install.
     */
    public final boolean isActionable(@NonNull ConnectorRow row) {
        return !row.busy && row.actionDisplay != ConnectorRowActionDisplay.INSTALL;
    }

    public final boolean isUseAction(@NonNull SkillRowAction action) {
        return action == SkillRowAction.USE;
    }

    public final boolean isInstallOrUnavailable(@NonNull SkillRowAction action) {
        return action == SkillRowAction.INSTALL || action == SkillRowAction.UNAVAILABLE;
    }

    public final boolean matchesSelection(
            @NonNull ComposerReferenceOwner state,
            @Nullable Long generation,
            @Nullable PickerDestination destination,
            boolean isOpen,
            @NonNull String editorId) {
        // isOpen and the null check on generation run first, so a closed picker or a missing
        // generation returns false before any comparison.
        return isOpen
                && generation != null
                && state.workspaceGeneration == generation
                && Equality.equal(state.target, destination)
                && Equality.equal(state.editorId, editorId);
    }

    @NonNull
    public final ComposerSkillTrailing resolveTrailing(@NonNull SkillRowAction action) {
        // USE, INSTALL and UNAVAILABLE break out to NONE; only ENABLE and PENDING get their own
        // trailing view.
        switch (action) {
            case USE:
            case INSTALL:
            case UNAVAILABLE:
                break;
            case ENABLE:
                return ComposerSkillTrailing.ENABLE;
            case PENDING:
                return ComposerSkillTrailing.PENDING;
            default:
                // Reached only for a constant with no case above; the null after it is returned if
                // noBranch returns.
                Unreachable.noBranch();
                return null;
        }
        return ComposerSkillTrailing.NONE;
    }

    /**
     * A forced refresh always passes. Otherwise only an Idle phase blocks it: a null state gives
     * true, and an Idle state without force gives false.
     */
    public final boolean allowsRefresh(@Nullable SkillListState state, boolean force) {
        return force || !(state != null && state.phase instanceof ChatResult.Idle);
    }

    /**
     * Cancelled phase, more to load, nothing loading and no failure; the row count is not checked.
     */
    public final boolean isInitialLoadState(@NonNull SkillListState state) {
        return (state.phase instanceof ChatResult.Cancelled)
                && state.canLoadMore
                && !state.loadingMore
                && (state.loadMoreFailure == null);
    }

    /**
     * Unlike isInitialLoadState, this needs at least one row and canLoadMore false, meaning the
     * list is complete.
     */
    public final boolean hasLoadedRows(@NonNull SkillListState state) {
        return (state.phase instanceof ChatResult.Cancelled)
                && !state.rows.isEmpty()
                && !state.canLoadMore
                && !state.loadingMore
                && (state.loadMoreFailure == null);
    }

    /**
     * The order matters: LOADING_MORE and FAILED win first, and LOADED with hasMore must be tested
     * before plain LOADED, or NO_MORE would hide the load-more footer.
     */
    @NonNull
    public final ComposerExpertFooter resolveFooter(@NonNull ExpertListState list) {
        if (cardsOf(list).isEmpty()) {
            return ComposerExpertFooter.NONE;
        }
        ExpertSuiteListPhaseFfi phase = list.phase;
        if (phase == ExpertSuiteListPhaseFfi.LOADING_MORE) {
            return ComposerExpertFooter.LOADING_MORE;
        }
        if (phase == ExpertSuiteListPhaseFfi.FAILED) {
            return ComposerExpertFooter.RETRY;
        }
        if (phase == ExpertSuiteListPhaseFfi.LOADED && list.hasMore) {
            return ComposerExpertFooter.LOAD_MORE;
        }
        if (phase == ExpertSuiteListPhaseFfi.LOADED) {
            return ComposerExpertFooter.NO_MORE;
        }
        return ComposerExpertFooter.NONE;
    }

    /**
     * A busy row id of any row blocks every card, and a card with no use state is never usable.
     */
    public final boolean isUseAllowed(@NonNull ExpertSuiteCard card, @Nullable String busyRowId) {
        if (busyRowId != null) {
            return false;
        }
        ExpertSuiteUseStateFfi useState = card.useState;
        if (useState == null) {
            return false;
        }
        switch (useState) {
            case READY:
            case NEEDS_ENABLE:
            case NEEDS_CONNECTION:
                return true;
            case UNAVAILABLE:
                return false;
            default:
                Unreachable.noBranch();
                return false;
        }
    }

    /**
     * Checked in order: no info or no use state gives null. The card that is itself busy shows
     * BUSY whatever its state. While another row is busy, READY and NEEDS_ENABLE show DISABLED.
     * NEEDS_CONNECTION always shows WAITING_CONNECTION.
     */
    @Nullable
    public final ExpertSuiteUseButtonState resolveUseButtonState(
            @NonNull ExpertSuiteCard card,
            @Nullable String busyRowId) {
        if (card.getInfo() == null) {
            return null;
        }
        ExpertSuiteUseStateFfi useState = card.useState;
        if (useState == null) {
            return null;
        }
        if (busyRowId != null && busyRowId.equals(card.getRowId())) {
            return ExpertSuiteUseButtonState.BUSY;
        }
        switch (useState) {
            case READY:
            case NEEDS_ENABLE:
                return busyRowId == null
                        ? ExpertSuiteUseButtonState.ENABLED
                        : ExpertSuiteUseButtonState.DISABLED;
            case NEEDS_CONNECTION:
                return ExpertSuiteUseButtonState.WAITING_CONNECTION;
            case UNAVAILABLE:
                return ExpertSuiteUseButtonState.DISABLED;
            default:
                Unreachable.noBranch();
                return null;
        }
    }

    public final boolean matchesRowId(@NonNull ExpertSuiteCard card, @Nullable String rowId) {
        return rowId != null && rowId.equals(card.getRowId());
    }

    public final boolean isUnavailable(@NonNull ExpertSuiteCard card) {
        ExpertSuiteUseStateFfi useState = card.useState;
        // A missing use state counts as unavailable.
        return useState == null || useState == ExpertSuiteUseStateFfi.UNAVAILABLE;
    }

    // The installed list's cards; ExpertListState names them groups until the record's list gets
    // the name its readers share (settings asks `cards`), so only this line follows a rename.
    private static java.util.List<ExpertSuiteCard> cardsOf(ExpertListState list) {
        return list.groups;
    }

    /**
     * Hides the list only for EMPTY; a null list resolves to LOADING and still returns true.
     */
    public final boolean shouldShowList(@Nullable ExpertListState list) {
        return resolveBody(list) != ComposerExpertBody.EMPTY;
    }

    /**
     * The int is ignored; INSTANCE is created through this constructor.
     */
    public ComposerStateMapper(int unused) {}
}
