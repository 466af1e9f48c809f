package unnamed;

/** A plugin of the message data layer (storage, reply, edit, update and revoke hooks of messages). */
public interface DataPlugin {
}
