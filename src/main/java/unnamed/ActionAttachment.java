package unnamed;

/**
 * What a live action carries along (ILivePlayingActionPlugin.ActionModel.attachment). Nothing reads
 * a member of it yet.
 */
public class ActionAttachment {
}
