/*
 * Base for serializable 2D shapes that keeps fill paint, stroke paint and stroke width on top of
 * AbstractDrawing2D. fastjson reads and writes the three values under fixed names and picks the
 * concrete subclass from the "type" key among the listed shape classes. The numeric property
 * setters give a second, id-based route to the same fields and pass any other id on to the
 * superclass.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

import unnamed.LevelConstants;
import unnamed.ShapeStyle;
import android.annotation.Nullable;

@JSONType(
    typeKey = "type",
    seeAlso = {
        DefaultRectangle2D.class,
        DefaultCircle2D.class,
        DefaultText2D.class,
        DefaultLine2D.class,
        DefaultPathShape2D.class,
    }
)
public abstract class AbstractShape
    extends AbstractDrawing2D
    implements ShapeStyle
{
    // May be null; setFillPaint and object property id 2 both write here.
    private AbstractPaint2D fillPaint;

    // May be null; setStrokePaint and object property id 1 both write here.
    private AbstractPaint2D strokePaint;

    // Written by setStrokeWidth and by float property id 4.
    private float strokeWidth;

    /**
     * copy constructor.
     *
     * @param shape
     */
    public AbstractShape(AbstractShape shape) {
        super(shape);
        // Only the paint references are copied, so the copy and the source share the same
        // AbstractPaint2D instances.
        this.fillPaint = shape.fillPaint;
        this.strokePaint = shape.strokePaint;
        this.strokeWidth = shape.strokeWidth;
    }

    /**
     * Constructor.
     * @param flags
     */
    public AbstractShape(@LevelConstants int flags) {
        // Both paints start as null and the stroke width as 0 until they are set.
        super(flags);
    }

    @Override
    @JSONField(name = "strokeWidth")
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    @JSONField(name = "fillPaint")
    public AbstractPaint2D getFillPaint() {
        return this.fillPaint;
    }

    @Override
    @JSONField(name = "strokePaint")
    public AbstractPaint2D getStrokePaint() {
        return this.strokePaint;
    }

    @JSONField(name = "fillPaint")
    public void setFillPaint(@Nullable AbstractPaint2D fillPaint) {
        this.fillPaint = fillPaint;
    }

    @JSONField(name = "strokePaint")
    public void setStrokePaint(@Nullable AbstractPaint2D strokePaint) {
        this.strokePaint = strokePaint;
    }

    @JSONField(name = "strokeWidth")
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean setFloatProperty(int name, float value) {
        // Id 4 is the only float id handled here; for any other id, the result of
        // AbstractDrawing2D's setter is returned as is.
        switch(name) {
            case 4:
                this.strokeWidth = value;
                return true;
            default:
                return super.setFloatProperty(name, value);
        }
    }

    @Override
    public boolean setObjectProperty(int name, @Nullable Object value) {
        // Ids 1 and 2 cast the value to AbstractPaint2D, so a non-null value of another type
        // throws ClassCastException, while null clears the paint.
        switch(name) {
            case 1:
                this.strokePaint = (AbstractPaint2D)value;
                return true;
            case 2:
                this.fillPaint = (AbstractPaint2D)value;
                return true;
            default:
                return super.setObjectProperty(name, value);
        }
    }
}
