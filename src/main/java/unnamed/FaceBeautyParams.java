/*
 * Read-only interface of float face-shape values plus two boolean switches, one for the eye and
 * one for the nose, marked deprecated.
 */
package unnamed;

@Deprecated
public interface FaceBeautyParams {
    float getBigEye();

    float getCanthus();

    float getCheekBones();

    float getChin();

    float getEysSpan();

    float getForehead();

    float getLittleFace();

    float getMouth();

    float getMouthHeight();

    float getNoseHeight();

    float getNoseWing();

    float getShaveFace();

    float getShrinkNose();

    float getSmile();

    float getThinFace();

    boolean isOvalEye();

    boolean isShrinkNoseTwoWay();
}
