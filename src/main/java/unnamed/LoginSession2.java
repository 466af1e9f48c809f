package unnamed;

import cn.dalrinia.mobile.android.base.session.LoginStage;

import java.util.Objects;

/**
 * The app's copy of the login flow state: the stage, whether an operation is running, the last
 * restore and operation failures, the phone and binding cooldowns with their masked numbers, the
 * pending identity choice, the workspace decision and the signed-in account.
 */
public final class LoginSession2 {

    public final LoginStage stage;
    public final boolean busy;
    public final ResumeToken restoreFailure;
    public final ResumeToken operationFailure;
    public final CooldownState phoneLoginCooldown;
    public final CooldownState bindingCooldown;
    public final String phoneLoginMaskedNationalNumber;
    public final String bindingMaskedNationalNumber;
    public final int verificationRecoveryGeneration;
    public final PendingIdentitySnapshot pendingIdentity;
    public final WorkspaceDecision workspace;
    public final AuthenticatedAccount2 account;

    public LoginSession2(LoginStage stage, boolean busy, ResumeToken restoreFailure, ResumeToken operationFailure, CooldownState phoneLoginCooldown, CooldownState bindingCooldown, String phoneLoginMaskedNationalNumber, String bindingMaskedNationalNumber, int verificationRecoveryGeneration, PendingIdentitySnapshot pendingIdentity, WorkspaceDecision workspace, AuthenticatedAccount2 account) {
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

    public LoginStage getStage() {
        return stage;
    }

    public boolean getBusy() {
        return busy;
    }

    public ResumeToken getRestoreFailure() {
        return restoreFailure;
    }

    public ResumeToken getOperationFailure() {
        return operationFailure;
    }

    public CooldownState getPhoneLoginCooldown() {
        return phoneLoginCooldown;
    }

    public CooldownState getBindingCooldown() {
        return bindingCooldown;
    }

    public String getPhoneLoginMaskedNationalNumber() {
        return phoneLoginMaskedNationalNumber;
    }

    public String getBindingMaskedNationalNumber() {
        return bindingMaskedNationalNumber;
    }

    public int getVerificationRecoveryGeneration() {
        return verificationRecoveryGeneration;
    }

    public PendingIdentitySnapshot getPendingIdentity() {
        return pendingIdentity;
    }

    public WorkspaceDecision getWorkspace() {
        return workspace;
    }

    public AuthenticatedAccount2 getAccount() {
        return account;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginSession2)) {
            return false;
        }
        LoginSession2 other = (LoginSession2) obj;
        return Objects.equals(stage, other.stage)
                && busy == other.busy
                && Objects.equals(restoreFailure, other.restoreFailure)
                && Objects.equals(operationFailure, other.operationFailure)
                && Objects.equals(phoneLoginCooldown, other.phoneLoginCooldown)
                && Objects.equals(bindingCooldown, other.bindingCooldown)
                && Objects.equals(phoneLoginMaskedNationalNumber, other.phoneLoginMaskedNationalNumber)
                && Objects.equals(bindingMaskedNationalNumber, other.bindingMaskedNationalNumber)
                && verificationRecoveryGeneration == other.verificationRecoveryGeneration
                && Objects.equals(pendingIdentity, other.pendingIdentity)
                && Objects.equals(workspace, other.workspace)
                && Objects.equals(account, other.account);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stage, busy, restoreFailure, operationFailure, phoneLoginCooldown, bindingCooldown, phoneLoginMaskedNationalNumber, bindingMaskedNationalNumber, verificationRecoveryGeneration, pendingIdentity, workspace, account);
    }
}
