/*
 * Holds the full state of a login flow in one mutable object: the stage, a busy flag, two optional
 * failures, cooldowns and masked numbers for phone login and for binding, a verification recovery
 * counter, a pending identity, a workspace and an optional account. Callers change fields in place
 * with setters or derive a new snapshot with copy, where copy$default uses a bit mask to pick
 * which fields come from the existing snapshot. equals, hashCode and toString cover all twelve
 * fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.LoginFlowStage;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginFlowSnapshot {
    /**
     * Holds a Companion instance, not a snapshot; Companion has no fields or methods, so EMPTY
     * carries no default state.
     */
    @NonNull
    public static final Companion EMPTY = new Companion(0);
    /**
     * Required: copy rejects null and hashCode dereferences it, though the constructors and
     * setStage do not check it.
     */
    @NonNull
    public LoginFlowStage stage;
    /**
     * Counted in equals and hashCode like every other field, so flipping it changes how this
     * snapshot compares.
     */
    public boolean busy;
    @Nullable
    public LoginFlowFailure restoreFailure;
    @Nullable
    public LoginFlowFailure operationFailure;
    @Nullable
    public PhoneCodeCooldown phoneLoginCooldown;
    @Nullable
    public PhoneCodeCooldown bindingCooldown;
    @Nullable
    public String phoneLoginMaskedNationalNumber;
    @Nullable
    public String bindingMaskedNationalNumber;
    /**
     * Plain int with no bounds check; copy and the setter accept any value, negatives included.
     */
    public int verificationRecoveryGeneration;
    /**
     * Required like stage: copy null-checks it and hashCode calls its hashCode.
     */
    @NonNull
    public WideRecord pendingIdentity;
    /**
     * Required, with the same checks as pendingIdentity.
     */
    @NonNull
    public WorkspaceSnapshot workspace;
    /**
     * Null when no account is set; equals and hashCode accept null here, hashing it as 0.
     */
    @Nullable
    public AuthenticatedAccount account;

    /**
     * Stores every argument as given with no null checks; copy is the path that validates the
     * three required fields.
     */
    public LoginFlowSnapshot(LoginFlowStage stage, boolean busy, LoginFlowFailure restoreFailure, LoginFlowFailure operationFailure, PhoneCodeCooldown phoneLoginCooldown, PhoneCodeCooldown bindingCooldown, String phoneLoginMaskedNationalNumber, String bindingMaskedNationalNumber, int verificationRecoveryGeneration, WideRecord pendingIdentity, WorkspaceSnapshot workspace, AuthenticatedAccount account) {
        this.stage = stage;
        this.busy = busy;
        this.restoreFailure = restoreFailure;
        this.operationFailure = operationFailure;
        this.phoneLoginCooldown = phoneLoginCooldown;
        this.bindingCooldown = bindingCooldown;
        this.phoneLoginMaskedNationalNumber = phoneLoginMaskedNationalNumber;
        this.bindingMaskedNationalNumber = bindingMaskedNationalNumber;
        this.verificationRecoveryGeneration = verificationRecoveryGeneration;
        this.pendingIdentity = pendingIdentity;
        this.workspace = workspace;
        this.account = account;
    }

    /**
     * Default-argument entry point; the marker is ignored and all twelve values pass through
     * unchanged, so no defaults are filled in.
     */
    public LoginFlowSnapshot(LoginFlowStage stage, boolean busy, LoginFlowFailure restoreFailure, LoginFlowFailure operationFailure, PhoneCodeCooldown phoneLoginCooldown, PhoneCodeCooldown bindingCooldown, String phoneLoginMaskedNationalNumber, String bindingMaskedNationalNumber, int verificationRecoveryGeneration, WideRecord pendingIdentity, WorkspaceSnapshot workspace, AuthenticatedAccount account, DefaultConstructorMarker marker) {
        this(stage, busy, restoreFailure, operationFailure, phoneLoginCooldown, bindingCooldown, phoneLoginMaskedNationalNumber, bindingMaskedNationalNumber, verificationRecoveryGeneration, pendingIdentity, workspace, account);
    }

    /**
     * Each set mask bit keeps the existing field instead of the argument: 1 stage, 2 busy, 4
     * restoreFailure, 8 operationFailure, 16 phoneLoginCooldown, 32 bindingCooldown, 64
     * phoneLoginMaskedNationalNumber, 128 bindingMaskedNationalNumber, 256
     * verificationRecoveryGeneration, 512 pendingIdentity, 1024 workspace, 2048 account. Mask 4093
     * (every bit except 2) keeps everything but busy, which comes from the argument.
     */
    public static LoginFlowSnapshot copy$default(LoginFlowSnapshot snapshot, LoginFlowStage stage, boolean busy, LoginFlowFailure restoreFailure, LoginFlowFailure operationFailure, PhoneCodeCooldown phoneLoginCooldown, PhoneCodeCooldown bindingCooldown, String phoneLoginMaskedNationalNumber, String bindingMaskedNationalNumber, int verificationRecoveryGeneration, WideRecord pendingIdentity, WorkspaceSnapshot workspace, AuthenticatedAccount account, int mask, Object unused) {
        LoginFlowStage newStage = (mask & 1) != 0 ? snapshot.stage : stage;
        boolean newBusy = (mask & 2) != 0 ? snapshot.busy : busy;
        LoginFlowFailure newRestoreFailure = (mask & 4) != 0 ? snapshot.restoreFailure : restoreFailure;
        LoginFlowFailure newOperationFailure = (mask & 8) != 0 ? snapshot.operationFailure : operationFailure;
        PhoneCodeCooldown newPhoneLoginCooldown = (mask & 16) != 0 ? snapshot.phoneLoginCooldown : phoneLoginCooldown;
        PhoneCodeCooldown newBindingCooldown = (mask & 32) != 0 ? snapshot.bindingCooldown : bindingCooldown;
        String newPhoneLoginMaskedNationalNumber = (mask & 64) != 0 ? snapshot.phoneLoginMaskedNationalNumber : phoneLoginMaskedNationalNumber;
        String newBindingMaskedNationalNumber = (mask & 128) != 0 ? snapshot.bindingMaskedNationalNumber : bindingMaskedNationalNumber;
        int newVerificationRecoveryGeneration = (mask & 256) != 0 ? snapshot.verificationRecoveryGeneration : verificationRecoveryGeneration;
        WideRecord newPendingIdentity = (mask & 512) != 0 ? snapshot.pendingIdentity : pendingIdentity;
        WorkspaceSnapshot newWorkspace = (mask & 1024) != 0 ? snapshot.workspace : workspace;
        AuthenticatedAccount newAccount = (mask & 2048) != 0 ? snapshot.account : account;
        // Goes through copy rather than the constructor, so the three required fields are
        // null-checked on this path too.
        return snapshot.copy(newStage, newBusy, newRestoreFailure, newOperationFailure, newPhoneLoginCooldown, newBindingCooldown, newPhoneLoginMaskedNationalNumber, newBindingMaskedNationalNumber, newVerificationRecoveryGeneration, newPendingIdentity, newWorkspace, newAccount);
    }

    @NonNull
    public final LoginFlowStage getStage() {
        return this.stage;
    }

    public final boolean isBusy() {
        return this.busy;
    }

    @Nullable
    public final LoginFlowFailure getRestoreFailure() {
        return this.restoreFailure;
    }

    @Nullable
    public final LoginFlowFailure getOperationFailure() {
        return this.operationFailure;
    }

    @Nullable
    public final PhoneCodeCooldown getPhoneLoginCooldown() {
        return this.phoneLoginCooldown;
    }

    @Nullable
    public final PhoneCodeCooldown getBindingCooldown() {
        return this.bindingCooldown;
    }

    @Nullable
    public final String getPhoneLoginMaskedNationalNumber() {
        return this.phoneLoginMaskedNationalNumber;
    }

    @Nullable
    public final String getBindingMaskedNationalNumber() {
        return this.bindingMaskedNationalNumber;
    }

    public final int getVerificationRecoveryGeneration() {
        return this.verificationRecoveryGeneration;
    }

    @NonNull
    public final WideRecord getPendingIdentity() {
        return this.pendingIdentity;
    }

    @NonNull
    public final WorkspaceSnapshot getWorkspace() {
        return this.workspace;
    }

    @Nullable
    public final AuthenticatedAccount getAccount() {
        return this.account;
    }

    /**
     * Setters mutate in place; because equals and hashCode read every field, changing a snapshot
     * held in a HashSet or as a HashMap key leaves it under a stale hash.
     */
    public final void setStage(@NonNull LoginFlowStage stage) {
        this.stage = stage;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final void setRestoreFailure(@Nullable LoginFlowFailure restoreFailure) {
        this.restoreFailure = restoreFailure;
    }

    public final void setOperationFailure(@Nullable LoginFlowFailure operationFailure) {
        this.operationFailure = operationFailure;
    }

    public final void setPhoneLoginCooldown(@Nullable PhoneCodeCooldown phoneLoginCooldown) {
        this.phoneLoginCooldown = phoneLoginCooldown;
    }

    public final void setBindingCooldown(@Nullable PhoneCodeCooldown bindingCooldown) {
        this.bindingCooldown = bindingCooldown;
    }

    public final void setPhoneLoginMaskedNationalNumber(@Nullable String phoneLoginMaskedNationalNumber) {
        this.phoneLoginMaskedNationalNumber = phoneLoginMaskedNationalNumber;
    }

    public final void setBindingMaskedNationalNumber(@Nullable String bindingMaskedNationalNumber) {
        this.bindingMaskedNationalNumber = bindingMaskedNationalNumber;
    }

    public final void setVerificationRecoveryGeneration(int verificationRecoveryGeneration) {
        this.verificationRecoveryGeneration = verificationRecoveryGeneration;
    }

    public final void setPendingIdentity(@NonNull WideRecord pendingIdentity) {
        this.pendingIdentity = pendingIdentity;
    }

    public final void setWorkspace(@NonNull WorkspaceSnapshot workspace) {
        this.workspace = workspace;
    }

    public final void setAccount(@Nullable AuthenticatedAccount account) {
        this.account = account;
    }


    @NonNull
    public final LoginFlowSnapshot copy(@NonNull LoginFlowStage stage, boolean busy, @Nullable LoginFlowFailure restoreFailure, @Nullable LoginFlowFailure operationFailure, @Nullable PhoneCodeCooldown phoneLoginCooldown, @Nullable PhoneCodeCooldown bindingCooldown, @Nullable String phoneLoginMaskedNationalNumber, @Nullable String bindingMaskedNationalNumber, int verificationRecoveryGeneration, @NonNull WideRecord pendingIdentity, @NonNull WorkspaceSnapshot workspace, @Nullable AuthenticatedAccount account) {
        // getClass() on a null reference throws NullPointerException, so these calls reject a null
        // stage, pendingIdentity or workspace before the object is built.
        stage.getClass();
        pendingIdentity.getClass();
        workspace.getClass();
        return new LoginFlowSnapshot(stage, busy, restoreFailure, operationFailure, phoneLoginCooldown, bindingCooldown, phoneLoginMaskedNationalNumber, bindingMaskedNationalNumber, verificationRecoveryGeneration, pendingIdentity, workspace, account);
    }

    /**
     * Each read* method returns the same field as the matching get* method.
     */
    @Nullable
    public final AuthenticatedAccount readAccount() {
        return this.account;
    }

    @Nullable
    public final PhoneCodeCooldown readBindingCooldown() {
        return this.bindingCooldown;
    }

    @Nullable
    public final String readBindingMaskedNationalNumber() {
        return this.bindingMaskedNationalNumber;
    }

    @Nullable
    public final LoginFlowFailure readOperationFailure() {
        return this.operationFailure;
    }

    @NonNull
    public final WideRecord readPendingIdentity() {
        return this.pendingIdentity;
    }

    public final boolean readBusy() {
        return this.busy;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (!(obj instanceof LoginFlowSnapshot)) {
                return false;
            }
            // Stage is compared with !=, by identity rather than equals.
            if (stage != ((LoginFlowSnapshot) obj).stage) {
                return false;
            }
            if (busy != ((LoginFlowSnapshot) obj).busy) {
                return false;
            }
            if (!Objects.equals(restoreFailure, ((LoginFlowSnapshot) obj).restoreFailure)) {
                return false;
            }
            if (!Objects.equals(operationFailure, ((LoginFlowSnapshot) obj).operationFailure)) {
                return false;
            }
            if (!Objects.equals(phoneLoginCooldown, ((LoginFlowSnapshot) obj).phoneLoginCooldown)) {
                return false;
            }
            if (!Objects.equals(bindingCooldown, ((LoginFlowSnapshot) obj).bindingCooldown)) {
                return false;
            }
            if (!Objects.equals(phoneLoginMaskedNationalNumber, ((LoginFlowSnapshot) obj).phoneLoginMaskedNationalNumber)) {
                return false;
            }
            if (!Objects.equals(bindingMaskedNationalNumber, ((LoginFlowSnapshot) obj).bindingMaskedNationalNumber)) {
                return false;
            }
            if (verificationRecoveryGeneration != ((LoginFlowSnapshot) obj).verificationRecoveryGeneration) {
                return false;
            }
            if (!Objects.equals(pendingIdentity, ((LoginFlowSnapshot) obj).pendingIdentity)) {
                return false;
            }
            if (!Objects.equals(workspace, ((LoginFlowSnapshot) obj).workspace)) {
                return false;
            }
            // Account is compared last; null on both sides counts as equal.
            return Objects.equals(
                    account,
                    ((LoginFlowSnapshot) obj).account
            );
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with a multiplier of 31, nullable fields adding 0 when
        // null. Boolean.hashCode gives 1231 for true and 1237 for false, so with stage hash h and
        // busy false the running value starts as (31h + 1237) * 31.
        int result = (this.stage.hashCode() * 31 + Boolean.hashCode(this.busy)) * 31;
        LoginFlowFailure restore = this.restoreFailure;
        result = (result + (restore == null ? 0 : restore.hashCode())) * 31;
        LoginFlowFailure operation = this.operationFailure;
        result = (result + (operation == null ? 0 : operation.hashCode())) * 31;
        PhoneCodeCooldown phoneCooldown = this.phoneLoginCooldown;
        result = (result + (phoneCooldown == null ? 0 : phoneCooldown.hashCode())) * 31;
        PhoneCodeCooldown bindCooldown = this.bindingCooldown;
        result = (result + (bindCooldown == null ? 0 : bindCooldown.hashCode())) * 31;
        String phoneNumber = this.phoneLoginMaskedNationalNumber;
        result = (result + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31;
        String bindingNumber = this.bindingMaskedNationalNumber;
        result = (result + (bindingNumber == null ? 0 : bindingNumber.hashCode())) * 31;
        result = (result + Integer.hashCode(this.verificationRecoveryGeneration)) * 31;
        // pendingIdentity and workspace are used without null checks, so a null stored through the
        // constructor or a setter makes hashCode throw.
        result = (this.pendingIdentity.hashCode() + result) * 31;
        result = (this.workspace.hashCode() + result) * 31;
        AuthenticatedAccount authenticatedAccount = this.account;
        return result + (authenticatedAccount != null ? authenticatedAccount.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        // Prints busy under the label isBusy; all twelve fields appear in declaration order.
        return "LoginFlowSnapshot(stage=" + this.stage + ", isBusy=" + this.busy + ", restoreFailure=" + this.restoreFailure + ", operationFailure=" + this.operationFailure + ", phoneLoginCooldown=" + this.phoneLoginCooldown + ", bindingCooldown=" + this.bindingCooldown + ", phoneLoginMaskedNationalNumber=" + this.phoneLoginMaskedNationalNumber + ", bindingMaskedNationalNumber=" + this.bindingMaskedNationalNumber + ", verificationRecoveryGeneration=" + this.verificationRecoveryGeneration + ", pendingIdentity=" + this.pendingIdentity + ", workspace=" + this.workspace + ", account=" + this.account + ')';
    }

    @NonNull
    public final LoginFlowStage readStage() {
        return this.stage;
    }

    @Nullable
    public final LoginFlowFailure readRestoreFailure() {
        return this.restoreFailure;
    }

    @Nullable
    public final String readPhoneLoginMaskedNationalNumber() {
        return this.phoneLoginMaskedNationalNumber;
    }

    public final int readVerificationRecoveryGeneration() {
        return this.verificationRecoveryGeneration;
    }

    @NonNull
    public final WorkspaceSnapshot readWorkspace() {
        return this.workspace;
    }

    /**
     * Another accessor returning the same field as getPhoneLoginCooldown.
     */
    @Nullable
    public final PhoneCodeCooldown getPhoneLoginCooldownValue() {
        return this.phoneLoginCooldown;
    }

    /**
     * No state or methods; all three constructors ignore their arguments.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
