/*
 * A visual track's size, position, pivot and rotation. Fastjson reaches these fields through the
 * annotated setters, and generic property code reaches them through numeric ids in
 * setFloatProperty. Ids not listed there go to AbstractTrack.
 */
package com.taobao.tixel.dom.impl.nle;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.dom.nle.VisualTrack;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;

import unnamed.ConfigValues;

public abstract class AbstractVisualTrack extends AbstractTrack implements VisualTrack {

  @Override
  public final float getHeight() {
    return height;
  }

  @JSONField(name = "height")
  public final void setHeight(float height) {
    this.height = height;
  }

  @JSONField(name = "width")
  public final void setWidth(float width) {
    this.width = width;
  }

  @Override
  public final float getWidth() {
    return width;
  }

  @Override
  public final float getPositionX() {
    return positionX;
  }

  /**
   * Unlike setPositionY, this setter is not final, so subclasses may override it.
   */
  @JSONField(name = "positionX")
  public void setPositionX(float positionX) {
    this.positionX = positionX;
  }

  @Override
  public float getPositionY() {
    return positionY;
  }

  @JSONField(name = "positionY")
  public final void setPositionY(float positionY) {
    this.positionY = positionY;
  }

  @Override
  public final float getRotation() {
    return rotation;
  }

  @JSONField(name = "rotation")
  public final void setRotation(float rotation) {
    this.rotation = rotation;
  }

  @Override
  public final float getPivotX() {
    return pivotX;
  }

  @JSONField(name = "pivotX")
  public void setPivotX(float pivotX) {
    this.pivotX = pivotX;
  }

  @Override
  public final float getPivotY() {
    return pivotY;
  }

  @JSONField(name = "pivotY")
  public void setPivotY(float pivotY) {
    this.pivotY = pivotY;
  }


  @Override
  public boolean setFloatProperty(@ConfigValues int id, float value) {
    switch (id) {
      case 8: {
        this.width = value;
        break;
      }
      case 9: {
        this.height = value;
        break;
      }
      case 28: {
        this.pivotX = value;
        break;
      }
      case 29: {
        this.pivotY = value;
        break;
      }
      case 30: {
        this.positionX = value;
        break;
      }
      case 31: {
        this.positionY = value;
        break;
      }
      case 32: {
        this.rotation = value;
        break;
      }
      default:
        return super.setFloatProperty(id, value);
    }
    return true;
  }

  /**
   * All fields start at the float default 0 until a setter or setFloatProperty assigns them.
   */
  private float width;
  private float height;

  private float pivotX;
  private float pivotY;

  private float positionX;
  private float positionY;

  private float rotation;
}
