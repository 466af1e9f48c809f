package unnamed;

import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

/**
 * The shared walks of a DrawingVisitor: dispatch by node type, and a group's children in order.
 */
public final class DrawingVisitorDefaults {

    private DrawingVisitorDefaults() {
    }

    public static void dispatch(DrawingVisitor visitor, AbstractDrawing2D drawing) {
        if (drawing instanceof DefaultCircle2D) {
            visitor.visitCircle((DefaultCircle2D) drawing);
        } else if (drawing instanceof DefaultRectangle2D) {
            visitor.visitRectangle((DefaultRectangle2D) drawing);
        } else if (drawing instanceof DefaultDrawingGroup2D) {
            visitor.visitGroup((DefaultDrawingGroup2D) drawing);
        } else if (drawing instanceof DefaultLine2D) {
            visitor.visitLine((DefaultLine2D) drawing);
        } else if (drawing instanceof DefaultPathShape2D) {
            visitor.visitPath((DefaultPathShape2D) drawing);
        } else if (drawing instanceof DefaultText2D) {
            visitor.visitText((DefaultText2D) drawing);
        } else {
            visitor.visitOther(drawing);
        }
    }

    /**
     * Visits each child of the group through the visitor's entry; a child that is not a drawing is
     * passed over.
     */
    public static void visitGroup(DrawingVisitor visitor, DefaultDrawingGroup2D group) {
        for (Node child : group.getChildNodes()) {
            if (child instanceof AbstractDrawing2D) {
                visitor.visit((AbstractDrawing2D) child);
            }
        }
    }
}
