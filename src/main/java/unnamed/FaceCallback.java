package unnamed;

import com.taobao.android.face3d.FaceDataLayout;

/**
 * An engine's face component: takes the face model's transform and each frame's detected faces.
 */
public interface FaceCallback extends Component {
    void onTransform(float[] matrix);

    void onFaceData(int width, int height, FaceDataHolder<FaceDataLayout> faceData);
}
