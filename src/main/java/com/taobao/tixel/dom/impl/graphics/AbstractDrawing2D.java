/*
 * A 2D drawing element's shared state: position with units, size, alpha, rotation, scale, an
 * optional mask and an optional animation array. Fastjson reads and writes this state through the
 * annotated accessors. Numeric-id setters let generic property code change the same fields. Ids
 * this class does not handle fall through to AbstractElement. Each instance returns itself from
 * get(), so any drawing can be stored directly as another drawing's mask supplier.
 */
package com.taobao.tixel.dom.impl.graphics;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.content.drawing.Animation;
import com.taobao.tixel.dom.impl.AbstractElement;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.value.UnitFloat;

import unnamed.LevelConstants;
import unnamed.NodeSupplier;
import android.annotation.Nullable;
import unnamed.Visual;

/**
 * The "type" key carries the concrete type name, and seeAlso lists the subclasses fastjson may
 * pick from it when reading.
 */
@JSONType(typeKey = AbstractDrawing2D.TYPE_KEY, seeAlso = {
  AbstractShape.class,
  DefaultDrawingGroup2D.class,
},
  serialzeFeatures = SerializerFeature.WriteClassName)
abstract public class AbstractDrawing2D extends AbstractElement implements Visual, NodeSupplier<AbstractDrawing2D> {

  // Property name that fastjson writes and reads as the subtype discriminator.
  public static final String TYPE_KEY = "type";

  @JSONField(name = "x")
  public final void setX(float x) {
    this.x = x;
  }

  @Override
  public final float getX() {
    return x;
  }

  @JSONField(name = "y")
  public final void setY(float y) {
    this.y = y;
  }

  @Override
  public final float getY() {
    return y;
  }

  // Unlike the x, y and alpha setters, this one is not final, so subclasses may override how width
  // is stored.
  @JSONField(name = "width")
  public void setWidth(float width) {
    this.width = width;
  }

  @Override
  public final float getWidth() {
    return width;
  }

  @JSONField(name = "height")
  public void setHeight(float height) {
    this.height = height;
  }

  @Override
  public final float getHeight() {
    return height;
  }


  @JSONField(name = "alpha")
  public final void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  @Override
  public final float getAlpha() {
    return alpha;
  }


  @JSONField(name = "rotation")
  public final void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public final float getRotation() {
    return rotation;
  }

  @JSONField(name = "scale")
  public final void setScale(float scale) {
    this.scale = scale;
  }

  public final float getScale() {
    return scale;
  }

  // The argument is stored as a NodeSupplier; since get() returns this, the drawing passed in is
  // the mask itself.
  @JSONField(name = "mask")
  public void setMask(AbstractDrawing2D supplier) {
    this.mask = supplier;
  }

  @Override
  public NodeSupplier<? extends AbstractDrawing2D> getMask() {
    return mask;
  }

  // kind is fixed for the object's lifetime; all other fields keep their field defaults.
  public AbstractDrawing2D(@LevelConstants int kind) {
    this.kind = kind;
  }

  // Copies every field except mask; the copy shares the prototype's Animation array rather than
  // cloning it.
  public AbstractDrawing2D(AbstractDrawing2D prototype) {
    this.kind = prototype.kind;
    this.x = prototype.x;
    this.xUnit = prototype.xUnit;
    this.y = prototype.y;
    this.yUnit = prototype.yUnit;
    this.width = prototype.width;
    this.height = prototype.height;
    this.rotation = prototype.rotation;
    this.scale = prototype.scale;
    this.alpha = prototype.alpha;
    this.animation = prototype.animation;
  }

  @Override
  public boolean getProperty(int id, UnitFloat property) {
    switch (id) {
      case 6: {
        property.value = this.x;
        property.type = this.xUnit;
        break;
      }
      case 7: {
        property.value = this.y;
        property.type = this.yUnit;
        break;
      }
      default:
        return super.getProperty(id, property);
    }
    return true;
  }

  @Override
  public boolean setUnitFloatProperty(int id, float value, int valueType) {
    switch (id) {
      case 6: {
        this.x = value;
        this.xUnit = valueType;
        break;
      }
      case 7: {
        this.y = value;
        this.yUnit = valueType;
        break;
      }
      default:
        return super.setUnitFloatProperty(id, value, valueType);
    }
    return true;
  }

  @Override
  public boolean setFloatProperty(int id, float value) {
    switch (id) {
      case 6: {
        this.x = value;
        break;
      }
      case 7: {
        this.y = value;
        break;
      }
      case 8: {
        this.width = value;
        break;
      }
      case 9: {
        this.height = value;
        break;
      }
      case 21: {
        this.alpha = value;
        break;
      }
      default: {
        return super.setFloatProperty(id, value);
      }
    }

    return true;
  }

  @Override
  public boolean setObjectProperty(int id, Object value) {
    switch (id) {
      // The value must be a NodeSupplier or the cast throws ClassCastException; null clears the
      // mask.
      case 19: {
        this.mask = (NodeSupplier<AbstractDrawing2D>) value;
        break;
      }
      default:
        return super.setObjectProperty(id, value);
    }
    return true;
  }

  // Discards its argument; nothing about the type is stored.
  public final void setType(String type) {
  }

  // Excluded from serialization, so a deserialized object gets its kind only from the constructor
  // its subclass calls.
  @LevelConstants
  @JSONField(serialize = false)
  public final int kind;

  private float x;
  private int xUnit;
  private float y;
  private int yUnit;
  private float width;
  private float height;

  // Alpha starts fully opaque at 1, rotation at 0, while scale keeps the float default 0 until
  // set.
  private float rotation = 0;
  private float scale;
  private float alpha = 1;

  private NodeSupplier<? extends AbstractDrawing2D> mask;
  private Animation[] animation;

  @JSONField(name = "animation")
  public void setAnimation(@Nullable Animation[] animation) {
    this.animation = animation;
  }

  @JSONField(name = "animation")
  @Nullable
  public Animation[] getAnimation() {
    return animation;
  }

  // Returning this makes the drawing its own NodeSupplier, the form getMask and setMask use.
  @Override
  @JSONField(serialize = false)
  public AbstractDrawing2D get() {
    return this;
  }
}
