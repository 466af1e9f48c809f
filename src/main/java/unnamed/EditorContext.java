package unnamed;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One editing session of a project as the editor's and recorder's modules share it
 * (ProjectEditorHolder.newEditor): the editors of the project (effects, decorations, timeline,
 * music, record mode, camera), the player, the state listeners, and the plugins
 * (MethodChannelHandler, by name) that sendEvent calls. Each editor is made on first use and kept.
 */
public class EditorContext {

    /** Told when the editing session moves to another project (setProject). */
    public interface ProjectListener {
        void onProjectChanged(Project project);
    }

    public static final String STATE_PLAYER_PLAY = "state_player_play";
    public static final String STATE_PLAYER_PAUSE = "state_player_pause";

    public final SessionClient sessionClient;
    public Project project;
    public final CompositorContext compositorContext;
    public final List<MethodChannelHandler> plugins;
    public ProjectListener projectListener;

    private final Map<Class<?>, Object> editors = new HashMap<>();
    private final Map<String, Object> stateData = new HashMap<>();
    private final CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();

    public EditorContext(SessionClient sessionClient, Project project, CompositorContext compositorContext,
            List<MethodChannelHandler> plugins) {
        this.sessionClient = sessionClient;
        this.project = project;
        this.compositorContext = compositorContext;
        this.plugins = plugins;
    }

    private interface Factory<T> {
        T create();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T editor(Class<T> type, Factory<T> factory) {
        Object editor = editors.get(type);
        if (null == editor) {
            editor = factory.create();
            editors.put(type, editor);
        }
        return (T) editor;
    }

    public EffectEditor getEffectEditor() {
        return editor(EffectEditor.class, () -> new EffectEditor(project, compositorContext));
    }

    public DecorationEditor getDecorationEditor() {
        return editor(DecorationEditor.class, () -> new DecorationEditor(project, compositorContext));
    }

    public ProjectTimelineModel getTimelineModel() {
        return editor(ProjectTimelineModel.class, () -> new ProjectTimelineModel(sessionClient, project, compositorContext));
    }

    public ProjectAudioViewModel getAudioModel() {
        return editor(ProjectAudioViewModel.class, () -> new ProjectAudioViewModel(project, compositorContext));
    }

    public RecordModeController getRecordModeController() {
        return editor(RecordModeController.class, () -> new RecordModeController(compositorContext));
    }

    public CompositorContextWrapper getCameraController() {
        return editor(CompositorContextWrapper.class, () -> new CompositorContextWrapper(compositorContext));
    }

    public VideoPlayer2 getPlayer() {
        return editor(VideoPlayer2.class, () -> new VideoPlayer2(compositorContext, this));
    }

    /** Moves the session to project: the editors are made again for it, and projectListener is told. */
    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            editors.clear();
        }
        ProjectListener listener = projectListener;
        if (null != listener) {
            listener.onProjectChanged(project);
        }
    }

    /** Writes every editor's pending changes to the project. */
    public void commit() {
        Object[] all;
        synchronized (this) {
            all = editors.values().toArray();
        }
        for (Object editor : all) {
            if (editor instanceof AudioViewModel) {
                ((AudioViewModel) editor).commit();
            }
        }
    }

    public void addStateListener(PlayerEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeStateListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls the plugin of the name with args; its answer goes to the listeners as an editor state
     * of that name. False when no plugin has the name.
     */
    public boolean sendEvent(String name, Object args) {
        if (null == plugins) {
            return false;
        }
        for (MethodChannelHandler plugin : plugins) {
            if (null != name && name.equals(plugin.getName())) {
                plugin.handle(args, result -> notifyEditorState(name, result));
                return true;
            }
        }
        return false;
    }

    /** Keeps value under key and tells the listeners. */
    public void setStateData(String key, Object value) {
        synchronized (stateData) {
            stateData.put(key, value);
        }
        notifyEditorState(key, value);
    }

    public Object getStateData(String key) {
        synchronized (stateData) {
            return stateData.get(key);
        }
    }

    public void notifyDataState(String state) {
        for (PlayerEventListener listener : listeners) {
            listener.onDataStateChanged(state);
        }
    }

    public void notifyEditorState(String state, Object arg) {
        for (PlayerEventListener listener : listeners) {
            listener.onEditorStateChanged(state, arg);
        }
    }

    public void notifyPlayerState(String state, Object arg) {
        for (PlayerEventListener listener : listeners) {
            listener.onPlayerStateChanged(state, arg);
        }
    }

    /**
     * The session is put aside (its panel closes): the editors' changes are written to the
     * project and the player, if it was made, is paused.
     */
    public void pause() {
        commit();
        VideoPlayer2 player;
        synchronized (this) {
            player = (VideoPlayer2) editors.get(VideoPlayer2.class);
        }
        if (null != player) {
            player.pause();
        }
    }

    /** Ends the session: no more listeners, the editors go. */
    public void release() {
        listeners.clear();
        synchronized (this) {
            editors.clear();
        }
    }
}
