/*
 * Holds one immutable login state in twelve final fields that are set once in the constructor. The
 * getters return those same fields. equals compares all twelve fields and hashCode hashes the same
 * twelve, so equal states always hash alike. Any new field has to be added to the constructor,
 * equals and hashCode together.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.session.LoginStage;

import java.util.Objects;

/**
 * The app's copy of the login flow state: the stage, whether an operation is running (retained),
 * the last restore (pendingFailure) and operation failures, the phone and binding cooldowns with
 * their masked numbers (phoneCode, bindingCode), the recovery revision, the pending identity
 * choice (retry), the workspace decision and the signed-in user.
 */
public final class LoginSession2 {

    public final LoginStage stage;
    public final boolean retained;
    public final ResumeToken pendingFailure;
    public final ResumeToken failure;
    public final CooldownState cooldown;
    public final CooldownState bindingCooldown;
    public final String phoneCode;
    public final String bindingCode;
    public final int revision;
    public final PendingIdentitySnapshot retry;
    public final WorkspaceDecision decision;
    public final AuthenticatedAccount2 user;

    /**
     * Arguments are stored in field order with no null checks, so any reference field may be null;
     * equals and hashCode cope because they go through Objects.equals and Objects.hash.
     */
    public LoginSession2(LoginStage stage, boolean retained, ResumeToken pendingFailure, ResumeToken failure, CooldownState cooldown, CooldownState bindingCooldown, String phoneCode, String bindingCode, int revision, PendingIdentitySnapshot retry, WorkspaceDecision decision, AuthenticatedAccount2 user) {
        this.stage = stage;
        this.retained = retained;
        this.pendingFailure = pendingFailure;
        this.failure = failure;
        this.cooldown = cooldown;
        this.bindingCooldown = bindingCooldown;
        this.phoneCode = phoneCode;
        this.bindingCode = bindingCode;
        this.revision = revision;
        this.retry = retry;
        this.decision = decision;
        this.user = user;
    }

    public LoginStage getStage() {
        return stage;
    }

    public boolean getRetained() {
        return retained;
    }

    public ResumeToken getPendingFailure() {
        return pendingFailure;
    }

    public ResumeToken getFailure() {
        return failure;
    }

    public CooldownState getCooldown() {
        return cooldown;
    }

    public CooldownState getBindingCooldown() {
        return bindingCooldown;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getBindingCode() {
        return bindingCode;
    }

    public int getRevision() {
        return revision;
    }

    public PendingIdentitySnapshot getRetry() {
        return retry;
    }

    public WorkspaceDecision getDecision() {
        return decision;
    }

    public AuthenticatedAccount2 getUser() {
        return user;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can break symmetry.
        if (!(obj instanceof LoginSession2)) {
            return false;
        }
        LoginSession2 other = (LoginSession2) obj;
        // Objects.equals counts two null fields as equal, and retained and revision are compared
        // with ==. For example, two states that differ only in revision 3 versus 4 are unequal.
        return Objects.equals(stage, other.stage)
                && retained == other.retained
                && Objects.equals(pendingFailure, other.pendingFailure)
                && Objects.equals(failure, other.failure)
                && Objects.equals(cooldown, other.cooldown)
                && Objects.equals(bindingCooldown, other.bindingCooldown)
                && Objects.equals(phoneCode, other.phoneCode)
                && Objects.equals(bindingCode, other.bindingCode)
                && revision == other.revision
                && Objects.equals(retry, other.retry)
                && Objects.equals(decision, other.decision)
                && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes retained and revision and hashes the fields in declaration order; if
        // this list drifts from equals, lookups in hash-based collections break.
        return Objects.hash(stage, retained, pendingFailure, failure, cooldown, bindingCooldown, phoneCode, bindingCode, revision, retry, decision, user);
    }
}
