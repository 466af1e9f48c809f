/*
 * Keeps editing documents as draft folders under the module data directory and answers requests
 * about them by broadcast through projectManager. The static start helpers only queue intents;
 * onHandleIntent then dispatches them on the IntentService worker thread to save, delete, restore
 * or report the cached draftList. onCreate sets projectManager and draftDir, then queues a load
 * that scans the folder into draftList, and later saves and deletes keep that cache in step with
 * the disk. Folder names are hexadecimal ids above lastDraftId, and a scan sets lastDraftId from
 * the highest id found.
 */
package com.taobao.taopai.business.draft;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.project.ProjectBuilder1;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

import unnamed.BroadcastRegistry;
import unnamed.ListUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DraftService extends IntentService {

    public static final String TAG = "DraftService";

    // Service Action
    public static final String ACTION_SAVE = "com.taobao.taopai.service.draft.action.save";
    public static final String ACTION_DELETE = "com.taobao.taopai.service.draft.action.delete";
    public static final String ACTION_RESTORE = "com.taobao.taopai.service.draft.action.restore";
    public static final String ACTION_DISPLAY_LIST = "com.taobao.taopai.service.draft.action.display_list";
    public static final String ACTION_LAST_DRAFT = "com.taobao.taopai.service.draft.action.last_draft";
    public static final String ACTION_LOAD_LIST = "com.taobao.taopai.service.draft.action.load_list";

    // Broadcast Action
    public static final String ACTION_SINGLE_RESULT =  "com.taobao.taopai.service.draft.single_result";

    public static final String ACTION_DISPLAY_LIST_RESULT = "com.taobao.taopai.service.draft.display.list";
    public static final String ACTION_DISPLAY_LAST_RESULT = "com.taobao.taopai.service.draft.display.last";

    public static final String EXTRA_EFFECT_SETTING = "effectSetting";
    public static final String EXTRA_DISPLAY_LIST = "displayList";
    public static final String EXTRA_DRAFT_KEY = "draftKey";
    public static final String EXTRA_LAST_DRAFT = "lastDraft";

    public static final String EXTRA_DOCUMENT = "taopai_document";

    /**
     * Set in onCreate; every reply is broadcast through it.
     */
    public BroadcastRegistry projectManager;

    public File draftDir;
    /**
     * Null until ACTION_LOAD_LIST runs. It is sorted by ascending id after a scan, and saves
     * append ids above all existing ones, so the order holds.
     */
    public ArrayList<DraftDisplayInfo> draftList;
    /**
     * Highest id found or handed out so far; nextDraftId searches upward from one above it.
     */
    public long lastDraftId;

    public DraftService() {
        super(TAG);
    }

    // 草稿目录名为十六进制编号，解析失败返回 -1
    public static long parseHexId(String id) {
        try {
            return Long.parseLong(id, 16);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Like the other start helpers, this only queues work; any result arrives later as a
     * broadcast.
     */
    public static void startDelete(Context context, String draftKey) {
        Intent intent = new Intent(context, DraftService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_DRAFT_KEY, draftKey);
        context.startService(intent);
    }

    public static void startDisplayList(Context context) {
        Intent intent = new Intent(context, DraftService.class);
        intent.setAction(ACTION_DISPLAY_LIST);
        context.startService(intent);
    }

    public static void startLastDraft(Context context) {
        Intent intent = new Intent(context, DraftService.class);
        intent.setAction(ACTION_LAST_DRAFT);
        context.startService(intent);
    }

    public static void startRestore(Context context, String draftKey) {
        Intent intent = new Intent(context, DraftService.class);
        intent.setAction(ACTION_RESTORE);
        intent.putExtra(EXTRA_DRAFT_KEY, draftKey);
        context.startService(intent);
    }

    public static void startSave(Context context, SessionClient session) {
        // Dereferences the session's current project; the overload below drops a null document
        // without queuing anything.
        startSave(context, session.getCurrentProject().getDocument());
    }

    @Deprecated
    public static void startSave(Context context, TixelDocument document) {
        if (null == document) {
            return;
        }
        Intent intent = new Intent(context, DraftService.class);
        intent.setAction(ACTION_SAVE);
        // The document travels as a Serializable extra and is read back in runSaveFromIntent.
        intent.putExtra(EXTRA_EFFECT_SETTING, document);
        context.startService(intent);
    }

    /**
     * 取下一个尚未被占用的草稿编号，作为草稿文件夹的名称
     * */
    public final long nextDraftId() {
        long time = lastDraftId;
        String name;
        do {
            // Example: lastDraftId 0x1f with folder "20" present and "21" absent returns 0x21. The
            // folder is not created here; advancing lastDraftId is what keeps consecutive calls
            // distinct.
            name = Long.toHexString(++time);
        } while (new File(draftDir, name).exists());
        lastDraftId = time;
        return time;
    }

    public final File createDraftFile() {
        long expectedId = nextDraftId();
        String name = Long.toHexString(expectedId);
        // Returns only the path; runSave creates the folder.
        return new File(draftDir, name);
    }

    public final void addDisplayInfo(String name, String coverPath) {
        DraftDisplayInfo displayInfo = new DraftDisplayInfo();
        displayInfo.draftKey = name;
        displayInfo.coverPath = coverPath;
        // Appended at the end, which keeps the list in id order because new ids exceed all earlier
        // ones.
        draftList.add(displayInfo);
    }

    public final void replyLastDraft() {

        Log.e(TAG, "accept: doGetLast,"+draftList.size());
        // An empty cache still sends a reply, with a null extra.
        DraftDisplayInfo displayInfo = draftList.isEmpty() ? null : ListUtils.getFromEnd(draftList, 1);
        Intent finished = new Intent(ACTION_DISPLAY_LAST_RESULT);
        finished.putExtra(EXTRA_LAST_DRAFT, displayInfo);
        projectManager.sendBroadcast(finished);
    }

    public final void replyDisplayList() {
        Log.e(TAG, "accept: doGetList,"+draftList.size());

        Intent finished = new Intent(ACTION_DISPLAY_LIST_RESULT);
        // Sends the whole cached list as a single extra.
        finished.putExtra(EXTRA_DISPLAY_LIST, draftList);
        projectManager.sendBroadcast(finished);
    }

    public final void loadDraftList() {
        draftList = scanDrafts();
    }

    public final void replySingleResult(String draftKey, TixelDocument document) {
        Intent intent = new Intent(ACTION_SINGLE_RESULT);
        intent.putExtra(EXTRA_EFFECT_SETTING, document);
        intent.putExtra(EXTRA_DRAFT_KEY, draftKey);
        projectManager.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        projectManager = BroadcastRegistry.getInstance(this);
        // Resolved here so every later handler works against the same draft directory.
        draftDir= TPFileUtils.getModuleDataDir(this, TPFileUtils.MODULE_DRAFT);
        Intent intent = new Intent(ACTION_LOAD_LIST);
        // Routing this through onStartCommand queues the load ahead of the intent that started the
        // service, so draftList is filled before any request is handled.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (null == action) {
            return;
        }
        switch (action) {
            case ACTION_SAVE: {
                runSaveFromIntent(intent);
                break;
            }
            case ACTION_DELETE: {
                deleteDraft(intent.getStringExtra(EXTRA_DRAFT_KEY));
                break;
            }
            case ACTION_RESTORE: {
                runRestore(intent.getStringExtra(EXTRA_DRAFT_KEY));
                break;
            }
            case ACTION_DISPLAY_LIST: {
                replyDisplayList();
                break;
            }
            case ACTION_LAST_DRAFT: {
                replyLastDraft();
                break;
            }
            case ACTION_LOAD_LIST: {
                loadDraftList();
                break;
            }
            default:
                // Unknown actions are only logged; no reply is sent.
                Log.fe(TAG, "unsupported action: %s", action);
        }
    }

    public final void runSaveFromIntent(Intent intent) {
        TixelDocument document = null;
        // A missing extra, or one of another type, leaves document null.
        Serializable serializable = intent.getSerializableExtra(EXTRA_EFFECT_SETTING);
        if (serializable instanceof TixelDocument) {
            document = (TixelDocument) serializable;
        }
        runSave(document);
    }

    public final void runSave(@NonNull TixelDocument document) {
        // Each save goes to a brand-new folder, even when re-saving a restored draft.
        final File dir = createDraftFile();
        // runRestore stores the source key in the document, so this is empty for documents that
        // never came from a draft.
        String oldDraftKey = ProjectCompat.getDraftKey(document);

        ProjectBuilder1 builder = new ProjectBuilder1(dir);
        File descFile = builder.getDescFile();
        try {
            Project1 project;
            Writer writer;
            Log.fi(TAG, "runSave: oldkey=%s, key=%s", oldDraftKey, dir.getName());
            // 创建对应的文件夹
            dir.mkdirs();
            String coverPath = builder.saveCoverFile(ProjectCompat.getPosterImage(document));
            Node videoTrackGroup = ProjectCompat.getVideoTrackGroup(document);
            Log.e(TAG, "runSave:size " + videoTrackGroup.getChildNodes().getLength());
            for (Node node : videoTrackGroup.getChildNodes()) {
                // Each child of the video track group is cast to VideoTrack; a child of another
                // type throws and ends in the catch below.
                builder.addVideoSegment((VideoTrack) node);
            }
            builder.setEffectSetting(document);
            builder.setDuration(document.getDuration());
            builder.commit();
            project = builder.get();
            // The committed project is written as JSON to the builder's description file; the
            // finally block closes the writer even if serialization throws.
            writer = new FileWriter(descFile);
            try {
                JSON.writeJSONStringTo(project, writer);
            } finally {
                writer.close();
            }
            addDisplayInfo(dir.getName(), coverPath);
            // The old draft is removed only after the new one is fully written, so a failed save
            // keeps the previous draft.
            if (!TextUtils.isEmpty(oldDraftKey)) {
                deleteDraft(oldDraftKey);
            }
        }catch (Exception e){
            // 释放资源
            builder.abandon();
            // On failure the cache is left untouched and no reply is sent.
            Log.e(TAG, "runSave: ", e);
        }
    }

    public final ArrayList<DraftDisplayInfo> scanDrafts() {
        ArrayList<DraftDisplayInfo> result = new ArrayList<>();
        // listFiles returns null if the directory is missing or unreadable, which yields an empty
        // list.
        File[] array = draftDir.listFiles();
        if (array != null) {
            for (File file : array) {
                if (ProjectBuilder1.isProjectDir(file)) {
                    DraftDisplayInfo displayInfo = new DraftDisplayInfo();
                    displayInfo.draftKey = file.getName();
                    displayInfo.ikey = parseHexId(file.getName());
                    displayInfo.coverPath = ProjectBuilder1.getCoverFile(file).getAbsolutePath();
                    result.add(displayInfo);
                }
            }
        }
        // Orders by numeric id ascending, so unparsable names (-1) come first and the newest id
        // comes last.
        Collections.sort(result, new Comparator<DraftDisplayInfo>() {
            @Override
            public int compare(DraftDisplayInfo projectInfo, DraftDisplayInfo t1) {
                long diff = projectInfo.ikey - t1.ikey;
                if (diff < 0) return -1;
                if (diff > 0) return 1;
                return 0;
            }
        });
        if (!result.isEmpty()) {
            // Example: folders "a" and "1f" sort to 10 and 31, so lastDraftId becomes 31 and the
            // next save tries "20". If the only names are unparsable, the -1 is clamped to 0. An
            // empty scan leaves lastDraftId unchanged.
            lastDraftId = Math.max(ListUtils.getFromEnd(result, 1).ikey, 0);
        }
        return result;
    }

    /**
     * Returns null unless the key resolves strictly inside draftDir. Keys such as "../x" or an
     * absolute path fail the prefix check, and "" or "." resolve to draftDir itself, which lacks
     * the trailing separator and also fails. An IOException also returns null.
     */
    private File resolveDraftDir(String draftKey) {
        File dir = new File(draftDir, draftKey);
        try {
            String base = draftDir.getCanonicalPath() + File.separator;
            if (!dir.getCanonicalPath().startsWith(base)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return dir;
    }

    public final void deleteDraft(@NonNull String draftKey) {
        Log.fd(TAG, "removing draft: %s", draftKey);
        File dir = resolveDraftDir(draftKey);
        // An unresolvable key returns before anything is deleted on disk or in the cache.
        if (dir == null) {
            Log.fe(TAG, "draft not found: %s", draftKey);
            return;
        }
        FileUtil.recursiveDelete(dir);
        // remove the draft from the in-memory cache
        ListIterator<DraftDisplayInfo> iterator = draftList.listIterator();
        // Removes every cached entry with this key, whether or not the folder existed.
        while (iterator.hasNext()) {
            if (draftKey.equals(iterator.next().draftKey)) {
                iterator.remove();
                Log.fd(TAG, "removed from the cached list: %s", draftKey);
            }
        }
    }

    public final void runRestore(String draftKey) {
        File sourceDir = resolveDraftDir(draftKey);
        // The draft counts only if its folder holds a project1.json file.
        if (sourceDir == null || !new File(sourceDir, "project1.json").isFile()) {
            Log.fe(TAG, "draft not found: %s", draftKey);
            return;
        }
        try {
            ProjectBuilder1 builder = ProjectBuilder1.loadProject(sourceDir);
            Project1 project = builder.get();
            TixelDocument document = builder.getDocument();
            // Tagging the document with its key makes a later runSave delete this folder once the
            // new copy is written.
            ProjectCompat.setDraftKey(document, draftKey);
            // Copies the duration stored in the project back into the rebuilt document.
            document.setDuration(project.duration);
            replySingleResult(draftKey, document);
            Log.fi(TAG, "accept runRestore: %s, name=%s", sourceDir, draftKey);
        } catch (Exception e) {
            Log.fe(TAG, "failed to load draft: %s", draftKey);
            // A draft that fails to load is deleted from disk and cache, and no reply is
            // broadcast.
            deleteDraft(draftKey);
        }
    }
}
