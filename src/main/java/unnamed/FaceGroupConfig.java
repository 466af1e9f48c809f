package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The face groups' settings: the grouping version, and where a group's cover picture is kept.
 * The scan stores the cover face's id as the group's cover path; its file is
 * <files dir>/face/<face id>.jpg (GUESS: the folder the Honor face covers use).
 */
public class FaceGroupConfig {
    public static final FaceGroupConfig INSTANCE = new FaceGroupConfig();

    public static final String COVER_DIR = "face";

    /**
     * Version of the face grouping; SmartAlbumScanTask regroups every face when the saved version is
     * lower (GUESS: 1, the first version).
     */
    public static int groupVersion = 1;

    /**
     * A cover is good when its face crop is at least this many pixels on its short side (GUESS).
     */
    public static final int GOOD_COVER_MIN_SIZE = 100;

    /**
     * The scan task, set when it is made; its face folder holds the detected face crops.
     */
    public static SmartAlbumScanTask scanTask;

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

    /**
     * Writes the cover file of the model's cover face from the face crop the scan saved. first: the
     * file was written; second: the crop is big enough to be a good cover.
     */
    public Pair<Boolean, Boolean> saveCoverPath(SmartAlbumFaceModel model) {
        String coverPath = getCoverPath(model);
        if (coverPath == null || scanTask == null) {
            return Pair.create(false, false);
        }
        File faceFile = new File(scanTask.faceDir, model.getFaceCoverPath() + ".jpg");
        Bitmap face = BitmapFactory.decodeFile(faceFile.getPath());
        if (face == null) {
            return Pair.create(false, false);
        }
        File coverFile = new File(coverPath);
        coverFile.getParentFile().mkdirs();
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(coverFile)) {
            saved = face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        boolean good = Math.min(face.getWidth(), face.getHeight()) >= GOOD_COVER_MIN_SIZE;
        face.recycle();
        return Pair.create(saved, saved && good);
    }
}
