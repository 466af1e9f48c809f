package unnamed;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;

import java.io.File;

/**
 * The face-model pass of DefaultEngine's second beauty stage: it keeps the model directory, the
 * face transform and the frame's face points. The model's files ship nowhere in this tree and
 * their format is unknown, so the pass draws its input as it is (a stand-in for the face renderer).
 */
public class FileBackedFilter extends CaptureBaseFilter {
    public final File modelDir;
    public float[] transformMatrix;

    public FileBackedFilter(File modelDir) {
        super(null, NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
        this.modelDir = modelDir;
    }

    public void setTransformMatrix(float[] matrix) {
        this.transformMatrix = matrix;
    }
}
