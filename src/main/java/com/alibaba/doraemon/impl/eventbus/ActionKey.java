package com.alibaba.doraemon.impl.eventbus;

/**
 * The queue key of a held-back callback call: its method's generic signature, so a later call of
 * the same method replaces the earlier one.
 */
public class ActionKey {
    private final String mSignature;

    public ActionKey(String signature) {
        this.mSignature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionKey)) {
            return false;
        }
        String other = ((ActionKey) o).mSignature;
        return mSignature == null ? other == null : mSignature.equals(other);
    }

    @Override
    public int hashCode() {
        return mSignature == null ? 0 : mSignature.hashCode();
    }
}
