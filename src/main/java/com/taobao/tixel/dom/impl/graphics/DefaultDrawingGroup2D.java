/*
 * A drawing group whose children fastjson reads and writes as a "childNodes" array of drawings,
 * using the node tree inherited from DefaultNode for storage.
 */
package com.taobao.tixel.dom.impl.graphics;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.DefaultNode;

import java.util.ArrayList;

import unnamed.DrawingGroup2D;

@JSONType(typeName = DefaultDrawingGroup2D.TYPE_NAME,
  serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultDrawingGroup2D extends AbstractDrawing2D implements DrawingGroup2D {
  static final String TYPE_NAME = "group";

  public DefaultDrawingGroup2D() {
    super(1);
  }

  public DefaultDrawingGroup2D(DefaultDrawingGroup2D that) {
    super(that);
  }

  /**
   * Each child is cast to AbstractDrawing2D, so a child of another type throws ClassCastException.
   */
  @JSONField(name = "childNodes")
  public AbstractDrawing2D[] getChildNodeArray() {
    ArrayList list = new ArrayList();
    for (DefaultNode node : getChildNodes()) {
      list.add((AbstractDrawing2D) (Node) node);
    }

    return (AbstractDrawing2D[]) list.toArray(new AbstractDrawing2D[0]);
  }

  @JSONField(name = "childNodes")
  public void setChildNodeArray(AbstractDrawing2D[] drawings) {
    for (AbstractDrawing2D drawing : drawings) {
      appendChild(drawing);
    }
  }
}
