/*
 * Stores photo-edit drafts as project files under the app data directory at
 * taopai_draft/userId/draftId and reads them back. Saving splits a project's draft root into its
 * child tracks and writes each one, as JSON through ProjectBuilder1, into its own new UUID-named
 * draft. Restoring loads a draft's project and walks its track groups, passing tags, filters,
 * graffiti and mosaic drawings and pasters to the registered DraftListener together with a photo
 * index. getOrLoadProject keeps the first project it loads in cachedProject, and
 * restoreSinglePhoto and getDraftImagePath both read that cache. Deletion runs in the background
 * on an AsyncTask.
 */
package com.taobao.taopai.business.draft;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.draft.model.SaveDraftResult;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectBuilder1;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.DraftExecutor;
import unnamed.DraftListener;
import unnamed.NodeList2;
import android.annotation.Nullable;

public class NewDraftExecutor implements DraftExecutor {

    public static final String TAG = "NewDraftExecutor";
    public static final String DRAFT_DIR_NAME = "taopai_draft";

    public Context context;
    public DraftListener listener;

    /**
     * Set by the first successful getOrLoadProject and not reset anywhere in this class, so later
     * calls get this project back whatever user or draft ids they pass.
     */
    public Project1 cachedProject;

    public NewDraftExecutor(Context context) {
        this.context = context;
    }

    /**
     * Wraps the single id in a list; an empty id returns false and schedules no work.
     */
    public static boolean deleteDraft(final Context context, final String userId, final String draftId) {
        if (TextUtils.isEmpty(draftId)) {
            return false;
        }
        ArrayList<String> draftIds = new ArrayList<>();
        draftIds.add(draftId);
        return deleteDraftsAsync(context, userId, draftIds);
    }

    /**
     * Returns true as soon as the background task is scheduled, not when deletion ends; a per-id
     * failure only changes the task's own result, which is not handed back to the caller.
     */
    public static boolean deleteDraftsAsync(final Context context, final String userId, final ArrayList<String> draftIds) {
        if (context == null || TextUtils.isEmpty(userId)
                || draftIds == null || draftIds.size() == 0) {
            return false;
        }
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            public Boolean doInBackground(String... params) {
                boolean success = true;
                // Empty ids are skipped, and a failure on one id does not stop the others from
                // being deleted.
                for (String draftId : params) {
                    if (!TextUtils.isEmpty(draftId)) {
                        try {
                            File draftFile = getDraftFile(context, userId, draftId);
                            // Only an existing directory is removed; a missing draft is left as it
                            // is.
                            if (draftFile.exists() && draftFile.isDirectory()) {
                                FileUtil.recursiveDelete(draftFile);
                            }
                        } catch (Throwable e) {
                            success = false;
                            e.toString();
                        }
                    }
                }
                return success;
            }
        }.execute(draftIds.toArray(new String[0]));
        return true;
    }


    /**
     * Builds the same path as getOrCreateDraftDir but creates nothing, and returns null when the
     * draft directory does not exist.
     */
    @Nullable
    public static File getDraftFile(final Context context, final String userId, final String draftId) {
        File draftFile1 = context.getDataDir();
        File draftFile2 = new File(draftFile1, DRAFT_DIR_NAME);
        File draftFile3 = new File(draftFile2, userId);
        File draftFile4 = new File(draftFile3, draftId);
        if (draftFile4.exists()) {
            return draftFile4;
        }
        return null;
    }

    /**
     * mkdir makes one level at a time, so each parent is created before its child; existing
     * directories are reused, so calling this again for the same draft is harmless.
     */
    public final File getOrCreateDraftDir(String userId, String draftId) {
        File draftFile1 = context.getDataDir();
        File draftFile2 = new File(draftFile1, DRAFT_DIR_NAME);
        if (!draftFile2.exists()) {
            draftFile2.mkdir();
        }
        File draftFile3 = new File(draftFile2, userId);
        if (!draftFile3.exists()) {
            draftFile3.mkdir();
        }
        File draftFile4 = new File(draftFile3, draftId);
        if (!draftFile4.exists()) {
            draftFile4.mkdir();
        }
        return draftFile4;
    }

    @Override
    public boolean restorePhotoDraft(String userId, String draftId) {
        File draftDir = getOrCreateDraftDir(userId, draftId);
        Project1 project;
        try {
            project = ProjectBuilder1.loadProject(draftDir).get();
        } catch (Exception e) {
            Log.d(TAG, "restorePhotoDraft read draft error", e);
            return false;
        }
        // The root must be a TrackGroup whose children are the per-photo groups; any other root
        // restores nothing.
        if (!(project.rootTrack instanceof TrackGroup)) {
            return false;
        }
        NodeList2<? extends Node> groupNodes = project.rootTrack.getChildNodes();
        // The photo index is the child's position, so a non-group child is skipped but still uses
        // up an index: a group at position 2 is restored as photo 2 even if position 1 is not a
        // group.
        for (int i = 0; i < groupNodes.getLength(); i++) {
            final Track group = (Track) groupNodes.item(i);
            if (group instanceof TrackGroup) {
                restoreSinglePhotoTracks(i, (TrackGroup) group);
            }
        }
        Log.d(TAG, project.rootTrack.toString());
        return true;
    }

    /**
     * Uses the cached project and treats the whole root as one photo's group, so index is only
     * passed through to the listener callbacks.
     */
    @Override
    public boolean restoreSinglePhoto(int index, String userId, String draftId) {
        Project1 project = getOrLoadProject(userId, draftId);
        if (project == null) {
            return false;
        }
        if (!(project.rootTrack instanceof TrackGroup)) {
            return false;
        }
        boolean result = restoreSinglePhotoTracks(index, (TrackGroup) project.rootTrack);
        Log.d(TAG, project.rootTrack.toString());
        return result;
    }

    /**
     * Gives one result per child of the draft root, each saved as a separate new draft; a null
     * draft root gives an empty list.
     */
    @Override
    public List<SaveDraftResult> saveDrafts(String userId, Map<String, String> extra, Project project) {
        List<SaveDraftResult> ret = new ArrayList<>();
        final Node draftRoot = ProjectCompat.getDraftRootTrack(project);
        if (draftRoot == null) {
            return new ArrayList<>();
        }
        Iterator<? extends Node> groupNodes = draftRoot.getChildNodes().iterator();
        while (groupNodes.hasNext()) {
            SaveDraftResult result = saveTrackAsDraft(userId, extra, (Track) groupNodes.next());
            ret.add(result);
        }
        return ret;
    }

    /**
     * Returns the root's extras map as it is stored, which may itself be null if no extras were
     * ever set.
     */
    @Nullable
    @Override
    public Map<String,String> getDraftExtras(String userId, String draftId) {
        File draftDir = getOrCreateDraftDir(userId, draftId);
        Project1 project;
        try {
            project = ProjectBuilder1.loadProject(draftDir).get();
        } catch (Exception e) {
            Log.d(TAG, "restorePhotoDraft read draft error", e);
            return null;
        }
        if (!(project.rootTrack instanceof TrackGroup)) {
            return null;
        }
        return project.rootTrack.getExtras();
    }

    /**
     * Merges updateExtra into the root's extras, creating the map if it is absent, with new values
     * replacing existing ones under the same key, and then writes the project into the same draft
     * directory again.
     */
    @Override
    public boolean updateDraftExtras(String userId, String draftId, Map<String,String> updateExtra) {
        File draftDir = getOrCreateDraftDir(userId, draftId);
        // 读取草稿中的project文件
        Project1 project;
        try {
            project = ProjectBuilder1.loadProject(draftDir).get();
        } catch (Exception e) {
            Log.d(TAG, "restorePhotoDraft read draft error", e);
            return false;
        }
        if (!(project.rootTrack instanceof TrackGroup)) {
            return false;
        }
        if (project.rootTrack.getExtras() == null) {
            project.rootTrack.setExtras(new HashMap<String, String>());
        }
        project.rootTrack.getExtras().putAll(updateExtra);
        // 删除草稿目录
        File descFile = draftDir;
        descFile.delete();

        // 新建projectBuilder1写入新的project文件
        ProjectBuilder1 builder = new ProjectBuilder1(draftDir);
        // Same commit-then-write order as saveTrackAsDraft: the JSON goes to the builder's
        // descriptor file only after commit has produced the project.
        try {
            builder.setRootTrack((Track) project.rootTrack);
            builder.commit();
            Project1 project1 = builder.get();
            Writer writer = new FileWriter(builder.getDescFile());
            try {
                JSON.writeJSONStringTo(project1, writer);
            } finally {
                writer.close();
            }
            Log.d(TAG, "save draft success: " + draftId);
        } catch (Exception e) {
            // On any failure the builder is abandoned and false is returned.
            builder.abandon();
            Log.e(TAG, "runSave: ", e);
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public TrackGroup loadDraftRootTrack(String userId, String draftId) {
        File draftDir = getOrCreateDraftDir(userId, draftId);
        Project1 project;
        try {
            project = ProjectBuilder1.loadProject(draftDir).get();
        } catch (Exception e) {
            Log.d(TAG, "restorePhotoDraft read draft error", e);
            return null;
        }
        if (!(project.rootTrack instanceof TrackGroup)) {
            return null;
        }
        return (TrackGroup) project.rootTrack;
    }

    /**
     * In a draft written by saveTrackAsDraft the root is the saved child track, so its direct
     * children are that photo's tracks; the path of the first ImageTrack among them is returned,
     * and an empty string is returned when no project loads or no image track is found.
     */
    @Override
    public String getDraftImagePath(int index, String userId, String draftId) {
        Project1 project = getOrLoadProject(userId, draftId);
        if (project == null) {
            return "";
        }
        Iterator<? extends Node> groupNodes = project.rootTrack.getChildNodes().iterator();
        while (groupNodes.hasNext()) {
            Track trackNode = (Track) groupNodes.next();
            if (trackNode instanceof ImageTrack) {
                return ((ImageTrack) trackNode).getPath();
            }
        }
        return "";
    }


    /**
     * Loads from getDraftFile, which returns null for a missing directory; when loading fails the
     * cache stays empty and null is returned, so the next call tries again.
     */
    @Nullable
    public final Project1 getOrLoadProject(String userId, String draftId) {
        if (cachedProject == null) {
            File project = getDraftFile(context, userId, draftId);
            try {
                this.cachedProject = ProjectBuilder1.loadProject(project).get();
                return cachedProject;
            } catch (Exception e) {
                Log.d(TAG, "restorePhotoDraft read draft error", e);
                return null;
            }
        } else {
            return cachedProject;
        }
    }

    public final boolean restoreSinglePhotoTracks(int index, TrackGroup group) {
        try {
            ArrayList<PasterTrack> pasterTracks = new ArrayList<>();
            Iterator<? extends Node> trackNodes = group.getChildNodes().iterator();
            while (trackNodes.hasNext()) {
                com.taobao.tixel.dom.nle.Track trackNode = (Track) trackNodes.next();
                if (trackNode instanceof ImageTrack) {
                    if (trackNode.getExtras() != null) {
                        // Tags are stored as a JSON array of Tag under this extras key.
                        String tag = trackNode.getExtras().get("draft_key_tag");
                        if (!TextUtils.isEmpty(tag)) {
                            List<Tag> tags = JSON.parseArray(tag, Tag.class);
                            if (listener != null) {
                                listener.onTagsChanged(index, tags);
                            }
                        }
                    }
                    trackNode.getExtras();
                } else if (trackNode instanceof PasterTrack) {
                    pasterTracks.add((PasterTrack) trackNode);
                } else if (trackNode instanceof FilterTrack) {
                    if (trackNode.getExtras() != null) {
                        String filterInfo = trackNode.getExtras().get("draft_key_filter_info");
                        // The literal text "null" is skipped as well as an empty value, because
                        // that is what a null filter serializes to.
                        if (!TextUtils.isEmpty(filterInfo) && !"null".equals(filterInfo)) {
                            FilterRes1 filterRes = JSON.parseObject(filterInfo, FilterRes1.class);
                            if (listener != null) {
                                listener.onFilterChanged(index, filterRes);
                            }
                        }
                    }
                } else if (trackNode instanceof DrawingTrack) {
                    // Drawing tracks are told apart only by name; a drawing track with any other
                    // name is ignored.
                    if ("draft_key_graffiti".equals(trackNode.getName())) {
                        if (listener != null) {
                            listener.onGraffitiTrackLoad(index, (DrawingTrack) trackNode);
                        }
                    } else if ("draft_key_mosaic".equals(trackNode.getName())) {
                        if (listener != null) {
                            listener.onMosaicTrackLoad(index, (DrawingTrack) trackNode);
                        }
                    }
                }
            }

            // Paster tracks are delivered once, after the loop, even when the list is empty.
            if (listener != null) {
                listener.onPasterTracksLoad(index, pasterTracks);
            }
            return true;
        } catch (Throwable e) {
            if (context != null) {
                ToastUtil.showToast(context, R.string.taopai_restore_draft_error_message);
            }
            Log.e(TAG, "restoreSinglePhotoDraft error", e);
            return false;
        }
    }

    /**
     * Each call takes a fresh random UUID as the draft id, so saving the same track twice makes
     * two separate drafts.
     */
    public final SaveDraftResult saveTrackAsDraft(String userId, Map<String, String> extra, Track singleTrack) {
        SaveDraftResult result = new SaveDraftResult();
        result.draftId = UUID.randomUUID().toString();
        File draftDir = getOrCreateDraftDir(userId, result.draftId);
        final ProjectBuilder1 builder = new ProjectBuilder1(draftDir);
        try {
            builder.setRootTrack(singleTrack);
            builder.commit();
            Project1 project = builder.get();
            File file = builder.getDescFile();
            Writer writer = new FileWriter(file);
            try {
                JSON.writeJSONStringTo(project, writer);
            } finally {
                writer.close();
            }
            // Reads back at most the first 1024 bytes of the written file, only to log them.
            FileInputStream fo = new FileInputStream(file);
            byte[] bs = new byte[1024];
            int length = fo.read(bs);
            String str = new String(bs, 0, length);
            Log.e("draftdebug", "--->" + str);
            fo.close();
            Log.d(TAG, "save draft success: " + result.draftId);
        } catch (Exception e) {
            builder.abandon();
            Log.e(TAG, "runSave: ", e);
            result.success = false;
            return result;
        }
        result.success = true;
        return result;
    }

    /**
     * May be null; every callback site checks for null before calling.
     */
    public void setListener(DraftListener listener) {
        this.listener = listener;
    }

}
