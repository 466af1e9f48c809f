/*
 * A shape drawn from an AbstractPath. The path can be set through the "path" JSON key or through
 * generic property id 3, and other ids go to AbstractShape. fastjson writes the shape under the
 * type name "pathShape".
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractPath;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;

import unnamed.PathShape2D;

@JSONType(
        typeName = DefaultPathShape2D.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultPathShape2D extends AbstractShape implements PathShape2D {
    private AbstractPath path;

    static final String TYPE_NAME = "pathShape";

    public DefaultPathShape2D() {
        super(3);
    }

    @Override
    public boolean setObjectProperty(int property, Object value) {
        switch (property) {
            // The value is cast without a check, so a non-path object throws ClassCastException,
            // while null is stored and clears the path.
            case 3:
                path = (AbstractPath) value;
                return true;
        }

        return super.setObjectProperty(property, value);
    }

    @JSONField(name = "path")
    public final void setPath(AbstractPath path) {
        this.path = path;
    }

    @Override
    @JSONField(name = "path")
    public AbstractPath getPath() {
        return path;
    }
}
