/*
 * Immutable Kotlin-style data class for one page's UI state: a page id, the origin-button state
 * and a list of visibility events for extra functions. The mask constructor supplies defaults: 0,
 * OriginBtnState.None and an empty list. The no-arg constructor calls it with every bit set.
 * copy$default keeps the source's field for each set bit. equals and hashCode both cover all three
 * fields.
 */
package com.alibaba.selrovel.photokit.browser2.base;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OriginBtnState;
import unnamed.VisibilityEvent;

public final class PageUiState {

    public final long pageId;

    @NonNull
    public final OriginBtnState originBtnState;

    @NonNull
    public final List<VisibilityEvent> extraFunctionState;

    public static PageUiState copy$default(PageUiState pageUiState, long pageId, OriginBtnState oriState, List list, int mask, Object unused) {
        // Bits 1, 2 and 4 keep the source's pageId, originBtnState and list. For example, mask 6
        // copies the button state and list under a new page id.
        if ((mask & 1) != 0) {
            pageId = pageUiState.pageId;
        }
        if ((mask & 2) != 0) {
            oriState = pageUiState.originBtnState;
        }
        if ((mask & 4) != 0) {
            list = pageUiState.extraFunctionState;
        }
        return pageUiState.copy(pageId, oriState, list);
    }

    public final long component1() {
        return pageId;
    }

    @NonNull
    public final OriginBtnState component2() {
        return originBtnState;
    }

    @NonNull
    public final List<VisibilityEvent> component3() {
        return extraFunctionState;
    }

    public PageUiState(long pageId, @NonNull OriginBtnState originBtnState, @NonNull List<? extends VisibilityEvent> extraFunctionState) {
        super();
        this.pageId = pageId;
        this.originBtnState = originBtnState;
        // The cast only changes the generic type; the list reference is stored as given, not
        // copied.
        this.extraFunctionState = (List<VisibilityEvent>) (Object) extraFunctionState;
    }

    public PageUiState(long pageId, OriginBtnState originBtnState, List list, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 select 0, OriginBtnState.None and the empty list.
        this((mask & 1) != 0 ? 0L : pageId, (mask & 2) != 0 ? OriginBtnState.None.INSTANCE : originBtnState, (mask & 4) != 0 ? EmptyList.INSTANCE : list);
    }

    public PageUiState() {
        // Mask 7 is 1|2|4, so all three defaults apply and the null arguments are never used.
        this(0L, null, null, 7, null);
    }

    @NonNull
    public final PageUiState copy(long pageId, @NonNull OriginBtnState originBtnState, @NonNull List<? extends VisibilityEvent> extraFunctionState) {
        return new PageUiState(pageId, originBtnState, extraFunctionState);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PageUiState)) {
            return false;
        }
        PageUiState pageUiState = (PageUiState) object;
        if (pageId != pageUiState.pageId) {
            return false;
        }
        if (!EqualityUtils.areEqual(originBtnState, pageUiState.originBtnState)) {
            return false;
        }
        if (!EqualityUtils.areEqual(extraFunctionState, pageUiState.extraFunctionState)) {
            return false;
        }
        return true;
    }

    public final long getPageId() {
        return pageId;
    }

    @NonNull
    public final OriginBtnState getOriginBtnState() {
        return originBtnState;
    }

    @NonNull
    public final List<VisibilityEvent> getExtraFunctionState() {
        return extraFunctionState;
    }

    @Override
    @NonNull
    public String toString() {
        return "PageUiState(id=" + pageId + ", originBtnState=" + originBtnState + ", extraFunctionState=" + extraFunctionState + ')';
    }

    @Override
    public int hashCode() {
        // Combines all three fields with the 31 multiplier, matching the fields compared in
        // equals.
        int result = Long.hashCode(pageId) * 31;
        result = (originBtnState.hashCode() + result) * 31;
        return extraFunctionState.hashCode() + result;
    }
}
