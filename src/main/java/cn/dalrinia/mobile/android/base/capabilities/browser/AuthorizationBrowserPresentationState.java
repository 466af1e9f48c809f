/*
 * Tracks one authorization request at a time for a browser presentation, with every method holding
 * the object's lock. offerRequest stores a copy of a newer request as pending; while presenting,
 * takePendingRequest moves it into the active slot by id, and matchesActiveId, releaseActiveId and
 * closeById test or clear that slot. finish ends the state for good: offers are refused and
 * setPresenting can no longer turn presenting on.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser;

import com.alibaba.dalrinia.core.AuthorizationBrowserCloseResult;

import unnamed.AuthorizationRequest;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AuthorizationBrowserPresentationState {

    @Nullable
    public Long activeId;

    @Nullable
    public Long lastRequestId;

    @Nullable
    public AuthorizationRequest pendingRequest;
    public boolean finished = false;
    public boolean presenting = false;

    /**
     * True only while presenting, not finished, and the active id equals requestId; a request that
     * is still pending never matches.
     */
    public final synchronized boolean matchesActiveId(long requestId) {
        if (this.presenting && !this.finished) {
            Long uLong = this.activeId;
            return uLong != null && uLong.longValue() == requestId;
        }
        return false;
    }

    /**
     * Moves the pending request into the active slot when its id matches and presentation is live;
     * in every other case pending is left as is and null is returned.
     */
    @Nullable
    public final synchronized AuthorizationRequest takePendingRequest(long requestId) {
        AuthorizationRequest next = this.pendingRequest;
        if (next == null) {
            return null;
        }
        if (this.presenting && !this.finished && next.getId() == requestId) {
            this.pendingRequest = null;
            this.activeId = Long.valueOf(requestId);
            return next;
        }
        return null;
    }

    /**
     * lastRequestId survives closes, so after offering 5, offering 5 or 3 is refused while 6
     * succeeds; with unsigned order, -1 sorts as the largest id. An accepted copy replaces any
     * pending request and clears the active id.
     */
    public final synchronized boolean offerRequest(@NonNull AuthorizationRequest request) {
        Long last = this.lastRequestId;
        if (this.finished) {
            return false;
        }
        // Ids are compared as unsigned values; only a newer request replaces the pending one.
        if (last != null && Long.compareUnsigned(request.getId(), last.longValue()) <= 0) {
            return false;
        }
        this.lastRequestId = Long.valueOf(request.getId());
        this.pendingRequest = new AuthorizationRequest(request.getId(), request.getUrl());
        this.activeId = null;
        return true;
    }

    /**
     * activeId and lastRequestId are kept; matchesActiveId and takePendingRequest still refuse
     * afterwards because finished is set.
     */
    public final synchronized void finish() {
        this.finished = true;
        this.presenting = false;
        this.pendingRequest = null;
    }

    public final synchronized void releaseActiveId(long requestId) {
        Long active = this.activeId;
        if (active != null && active.longValue() == requestId) {
            this.activeId = null;
        }
    }

    @Nullable
    public final synchronized Long getPendingRequestId() {
        AuthorizationRequest browserRequest = this.pendingRequest;
        Long pending = browserRequest != null ? Long.valueOf(browserRequest.getId()) : null;
        return pending;
    }

    /**
     * Clears whichever slot holds requestId, but only an active match yields
     * EXTERNAL_NOT_CLOSABLE; a merely pending request yields ALREADY_ABSENT.
     */
    @NonNull
    public final synchronized AuthorizationBrowserCloseResult closeById(long requestId) {
        Long pending = getPendingRequestId();
        boolean pendingMatch = pending != null && pending.longValue() == requestId;
        if (pendingMatch) {
            this.pendingRequest = null;
        }
        Long active = this.activeId;
        boolean activeMatch = active != null && active.longValue() == requestId;
        if (activeMatch) {
            this.activeId = null;
        }
        if (activeMatch) {
            return AuthorizationBrowserCloseResult.EXTERNAL_NOT_CLOSABLE;
        }
        return AuthorizationBrowserCloseResult.ALREADY_ABSENT;
    }

    public final synchronized boolean isPresenting() {
        return this.presenting;
    }

    /**
     * After finish, setPresenting(true) still leaves presenting false.
     */
    public final synchronized void setPresenting(boolean value) {
        this.presenting = value && !this.finished;
    }
}
