/*
 * A list of DocumentData keyframes whose animation is a DocumentKeyframeAnimation built over the
 * same keyframes.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentDataAnimation extends KeyframeValueList<DocumentData, DocumentData>
{
    public DocumentDataAnimation(List<Keyframe2<DocumentData>> keyframes)
    {
        super(keyframes);
    }

    /**
     * Returns the superclass's keyframe list itself.
     */
    @Override
    public List getKeyframes()
    {
        return this.keyframes;
    }

    @Override
    public DocumentKeyframeAnimation createAnimation()
    {
        return new DocumentKeyframeAnimation(this.keyframes, 0);
    }
}
