package unnamed;

import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

/**
 * Visits a tixel drawing tree by node type. visit is the entry (DrawingVisitorDefaults.dispatch
 * picks the typed method); visitOther takes a drawing of no known type.
 */
public interface DrawingVisitor {

    void visit(AbstractDrawing2D drawing);

    void visitCircle(DefaultCircle2D drawing);

    void visitGroup(DefaultDrawingGroup2D drawing);

    void visitLine(DefaultLine2D drawing);

    void visitOther(AbstractDrawing2D drawing);

    void visitPath(DefaultPathShape2D drawing);

    void visitRectangle(DefaultRectangle2D drawing);

    void visitText(DefaultText2D drawing);
}
