package unnamed;

/**
 * The action a slot's "action" field holds for its host H (ActionTextSlot, ActionViewProvider);
 * SlotUtils.getSlot builds it from the configuration. Nothing calls a member of it yet.
 */
public interface SlotAction<H> {
}
