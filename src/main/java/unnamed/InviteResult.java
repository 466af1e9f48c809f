package unnamed;

/**
 * A conference invite's outcome (TelConfInterface.sendInvite).
 */
public class InviteResult {
}
