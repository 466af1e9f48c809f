package unnamed;

import android.text.TextUtils;

import com.taobao.taopai.container.edit.module.EditorModuleManager;

import java.util.HashMap;

/**
 * 通用module实例获取/缓存/访问控制
 */
public abstract class ModuleSessionController {

    public static class SessionEntry{
        public EditorModuleManager.ModuleInfo callType;
        public EditorModuleManager.GroupInfo targetType;

    }

    public String currentKey;
    public final EditorModuleManager manager;
    public final HashMap<String, SessionEntry> sessions = new HashMap<>();

    public interface SessionListener{
        void onStop(String key, Size2 size, long startTimestamp);
        void onStart(String key, Size2 margins, long startTimestamp);
    }
    public SessionListener listener;

    public ModuleSessionController(EditorModuleManager manager) {
        this.manager = manager;
    }

    /**
     * The key is the entry's hash code as text, so registering the same types twice gives two
     * entries under different keys. An existing key is overwritten.
     */
    public final String register(EditorModuleManager.GroupInfo targetType, EditorModuleManager.ModuleInfo callType){
        SessionEntry entry = new SessionEntry();
        entry.callType = callType;
        entry.targetType = targetType;
        String key = String.valueOf(entry.hashCode());
        sessions.put(key, entry);
        return key;
    }

    /**
     * Returns the current key whenever its entry is still registered, even if manager.findPanel
     * gives no panel and onApplied is skipped. Returns null when there is no current key or it is unknown.
     */
    public final String commitCurrent(){
        if(!TextUtils.isEmpty(currentKey)){
            SessionEntry entry = sessions.get(currentKey);
            if(entry != null){
                AnimatedEditorPage currentPanel = manager.findPanel(entry.targetType, entry.callType);
                if(currentPanel != null){
                    onApplied(currentKey, currentPanel);
                }
                return currentKey;
            }
        }
        return null;
    }

    public final void setListener(SessionListener listener){
        this.listener = listener;
    }

    /**
     * currentKey changes only when canApply approves. An unknown key or a null panel from
     * manager.createPanel returns false and leaves the current session as it was.
     */
    public final boolean tryApply(int callType, int targetType, String key){
        SessionEntry entry = sessions.get(key);
        if(entry == null) return false;
        boolean applied = false;
        AnimatedEditorPage targetPanel = manager.createPanel(entry.targetType, entry.callType);
        if(targetPanel != null){
            applied = canApply(callType, targetType, key, targetPanel);
        }
        if(applied) currentKey = key;
        return applied;
    }

    public abstract void onApplied(String key, AnimatedEditorPage panel);

    public abstract boolean canApply(int callType, int targetType, String key, AnimatedEditorPage panel);

}
