package unnamed;

import com.taobao.taopai.stage.ColorFilterElement;
import com.taobao.taopai.stage.FaceShaperElement;
import com.taobao.taopai.stage.SkinBeautifierElement;

/**
 * The beauty, face-shaper and colour-filter elements of a scene, as SurfaceTextureRender.render
 * reads them to set up its filters.
 */
public class EffectElements {
    public SkinBeautifierElement skinBeautifier;
    public FaceShaperElement faceShaper;
    public ColorFilterElement colorFilter;
}
