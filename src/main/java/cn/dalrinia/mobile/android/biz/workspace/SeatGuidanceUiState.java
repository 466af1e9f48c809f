/*
 * Immutable UI state for seat guidance. It holds a Form, an organization name, an optional
 * administration URL and three flags. The factories build the starting forms (checking, hidden,
 * member and administrator) with switchingToPersonal and rechecking set to false. The with methods
 * copy every field except the one they replace. Like SeatAccess, the constructor logs a null form
 * or organization name and falls back to HIDDEN or empty text, so both fields are never null.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;

public final class SeatGuidanceUiState {

    /**
     * CHECKING and HIDDEN come from their own factories. The three MEMBER forms go through
     * memberState, and ADMINISTRATOR_MUST_ASSIGN goes through administrator.
     */
    public enum Form {
        CHECKING,
        HIDDEN,
        MEMBER_MAY_REQUEST,
        MEMBER_REQUESTING,
        MEMBER_AWAITING_APPROVAL,
        ADMINISTRATOR_MUST_ASSIGN;
    }

    @NonNull
    public final Form form;
    @NonNull
    public final String organizationName;
    @Nullable
    public final String administrationUrl;
    /**
     * Set by the member and administrator factories. checking and hidden always set it to false.
     */
    public final boolean maySwitchToPersonal;
    /**
     * The factories start this and rechecking as false. They change only through
     * withSwitchingToPersonal and withRechecking.
     */
    public final boolean switchingToPersonal;
    public final boolean rechecking;

    public SeatGuidanceUiState(
            @NonNull Form form,
            @NonNull String organizationName,
            @Nullable String administrationUrl,
            boolean maySwitchToPersonal,
            boolean switchingToPersonal,
            boolean rechecking) {
        if (form == null) {
            Log.INSTANCE.warn(
                    "SeatGuidanceUiState received a null form; falling back to HIDDEN",
                    "workspace", Collections.EMPTY_LIST);
            form = Form.HIDDEN;
        }
        this.form = form;
        if (organizationName == null) {
            Log.INSTANCE.warn(
                    "SeatGuidanceUiState received a null organizationName; "
                            + "falling back to empty text",
                    "workspace", Collections.EMPTY_LIST);
            organizationName = "";
        }
        this.organizationName = organizationName;
        // The URL is stored exactly as given, with no trimming or blank check, unlike
        // SeatAccess.normalizePath.
        this.administrationUrl = administrationUrl;
        this.maySwitchToPersonal = maySwitchToPersonal;
        this.switchingToPersonal = switchingToPersonal;
        this.rechecking = rechecking;
    }

    @NonNull
    public static SeatGuidanceUiState checking() {
        // checking and hidden differ only in form. Both have no organization, no URL and all flags
        // false.
        return new SeatGuidanceUiState(
                Form.CHECKING, "", null,
                false,
                false,
                false);
    }

    @NonNull
    public static SeatGuidanceUiState hidden() {
        return new SeatGuidanceUiState(
                Form.HIDDEN, "", null,
                false,
                false,
                false);
    }

    @NonNull
    public static SeatGuidanceUiState memberState(
            @NonNull Form form,
            @NonNull String organizationName,
            boolean maySwitchToPersonal) {
        // Only the member forms are valid here.
        if (form != Form.MEMBER_MAY_REQUEST
                && form != Form.MEMBER_REQUESTING
                && form != Form.MEMBER_AWAITING_APPROVAL) {
            // CHECKING, HIDDEN or ADMINISTRATOR_MUST_ASSIGN reach this call instead of building a
            // state.
            Preconditions2.fail("成员坐席状态使用了非成员形态");
            return null;
        }
        // Member states never carry an administration URL.
        return new SeatGuidanceUiState(
                form, organizationName, null,
                maySwitchToPersonal,
                false,
                false);
    }

    @NonNull
    public static SeatGuidanceUiState administrator(
            @NonNull String organizationName,
            @NonNull String administrationUrl,
            boolean maySwitchToPersonal) {
        // A null URL is only logged. The state is still built, so administrationUrl can be null
        // even in this form.
        if (administrationUrl == null) {
            Log.INSTANCE.warn(
                    "SeatGuidanceUiState.administrator received a null administrationUrl",
                    "workspace", Collections.EMPTY_LIST);
        }
        return new SeatGuidanceUiState(
                Form.ADMINISTRATOR_MUST_ASSIGN, organizationName, administrationUrl,
                maySwitchToPersonal,
                false,
                false);
    }

    @NonNull
    public Form getForm() {
        return form;
    }

    @NonNull
    public String getOrganizationName() {
        return organizationName;
    }

    @Nullable
    public String getAdministrationUrl() {
        return administrationUrl;
    }

    public boolean isMaySwitchToPersonal() {
        return maySwitchToPersonal;
    }

    public boolean isSwitchingToPersonal() {
        return switchingToPersonal;
    }

    public boolean isRechecking() {
        return rechecking;
    }

    @NonNull
    public SeatGuidanceUiState withRechecking(boolean rechecking) {
        // Each with method keeps the other fields. For example,
        // withRechecking(true).withForm(HIDDEN) keeps rechecking true and keeps any URL.
        return new SeatGuidanceUiState(
                form, organizationName, administrationUrl,
                maySwitchToPersonal, switchingToPersonal,
                rechecking);
    }

    @NonNull
    public SeatGuidanceUiState withSwitchingToPersonal(boolean switchingToPersonal) {
        return new SeatGuidanceUiState(
                form, organizationName, administrationUrl,
                maySwitchToPersonal, switchingToPersonal,
                rechecking);
    }

    @NonNull
    public SeatGuidanceUiState withForm(@NonNull Form form) {
        // The form is not checked against the other fields, so switching from
        // ADMINISTRATOR_MUST_ASSIGN to a member form keeps the URL. A null form here still falls
        // back to HIDDEN.
        return new SeatGuidanceUiState(
                form, organizationName, administrationUrl,
                maySwitchToPersonal, switchingToPersonal,
                rechecking);
    }
}
