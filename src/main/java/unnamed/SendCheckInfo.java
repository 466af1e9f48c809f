package unnamed;

/**
 * What a send plugin is told about a message's type when it is checked before sending
 * (BaseMessageSendPlugin.onSendCheck, PluginInjectHelper.hasSendPlugin). No caller reads or sets
 * a member of it.
 */
public class SendCheckInfo {
}
