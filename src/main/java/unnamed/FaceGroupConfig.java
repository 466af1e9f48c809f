package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;

import java.io.File;

/**
 * The face groups' settings: where a group's cover picture is kept. The scan stores the cover
 * face's id as the group's cover path; its file is <files dir>/face/<face id>.jpg (GUESS: the
 * folder the Honor face covers use).
 */
public class FaceGroupConfig {
    public static final FaceGroupConfig INSTANCE = new FaceGroupConfig();

    public static final String COVER_DIR = "face";

    /**
     * Null when the model has no cover face yet.
     */
    public String getCoverPath(SmartAlbumFaceModel model) {
        String faceId = model.getFaceCoverPath();
        if (faceId == null || faceId.isEmpty()) {
            return null;
        }
        File dir = new File(Doraemon.getContext().getFilesDir(), COVER_DIR);
        return new File(dir, faceId + ".jpg").getPath();
    }
}
