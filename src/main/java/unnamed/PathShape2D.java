package unnamed;

import com.taobao.tixel.dom.nle.impl.canvas.AbstractPath;

/**
 * A shape drawn along a path (DefaultPathShape2D); a document creates one for this node type.
 */
public interface PathShape2D extends ShapeStyle {

    AbstractPath getPath();
}
