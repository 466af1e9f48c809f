/*
 * Every draft is addressed by a user id plus a draft id. The methods taking an index act on one
 * picture of a photo draft, and extras are string maps read and updated apart from the project.
 */
package unnamed;

import com.taobao.taopai.business.draft.model.SaveDraftResult;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.List;
import java.util.Map;

/**
 * Saves and restores a user's editing drafts, keyed by user and draft id (NewDraftExecutor's
 * @Override members).
 */
public interface DraftExecutor {
    boolean restorePhotoDraft(String userId, String draftId);

    boolean restoreSinglePhoto(int index, String userId, String draftId);

    /**
     * The result is a list, so one project may give several saved results.
     */
    List<SaveDraftResult> saveDrafts(String userId, Map<String, String> extra, Project project);

    Map<String, String> getDraftExtras(String userId, String draftId);

    boolean updateDraftExtras(String userId, String draftId, Map<String, String> updateExtra);

    TrackGroup loadDraftRootTrack(String userId, String draftId);

    String getDraftImagePath(int index, String userId, String draftId);
}
