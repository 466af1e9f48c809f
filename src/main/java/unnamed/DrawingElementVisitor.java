/*
 * Visitor over drawing content, with one callback for each of the six element kinds: text,
 * rectangle, circle, line, container and the whole document.
 */
package unnamed;

import com.taobao.tixel.content.drawing.CircleElement;
import com.taobao.tixel.content.drawing.ContainerElement;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.LineElement;
import com.taobao.tixel.content.drawing.RectangleElement;
import com.taobao.tixel.content.drawing.TextElement;

/**
 * Visitor interface for drawing elements
 */
public interface DrawingElementVisitor {
    void visitText(TextElement element);
    void visitRectangle(RectangleElement element);
    void visitCircle(CircleElement element);
    void visitLine(LineElement element);
    void visitContainer(ContainerElement element);
    /**
     * Receives the document element itself rather than one of its parts.
     */
    void visitDocument(DrawingDocumentElement element);
}
