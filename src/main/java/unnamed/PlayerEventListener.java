package unnamed;

/**
 * Told what happens in an editor (EditorContext.addStateListener): a data state ("state_data_*"),
 * an editor state or plugin answer with its value, and a player state ("state_player_*": prepare,
 * play, pause, progress) with its value.
 */
public interface PlayerEventListener {

    void onDataStateChanged(String state);

    void onEditorStateChanged(String state, Object arg);

    void onPlayerStateChanged(String state, Object arg);
}
