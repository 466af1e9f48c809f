package unnamed;

/**
 * Told when the session's member list changes its order (ConfSessionMembers re-sorts it).
 */
public interface MemberOrderListener {
    void onOrderChanged();
}
