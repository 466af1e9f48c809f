/*
 * Converts a custom group icon between this serializable object and the generated CustomIconModel
 * by copying media id, content, color and style field by field in each direction. Either method
 * returns null when given null.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.CustomIconModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;

/**
 * custom group icon object.
 */
public class CustomIconObject implements Serializable {

    private static final long serialVersionUID = 7935735990446177419L;
    
    public String customIconMediaId;

    public String customIconContent;

    public String customIconColor;

    public int customIconStyle;

    public static CustomIconObject fromIdl(CustomIconModel model) {
        if (null == model) {
            return null;
        }

        CustomIconObject result = new CustomIconObject();
        result.customIconMediaId = model.customIconMediaId;
        result.customIconContent = model.customIconContent;
        result.customIconColor = model.customIconColor;
        // The style goes through Utils.integerOrZero rather than being assigned directly, so the
        // int field gets a value even when the model leaves the style unset.
        result.customIconStyle = Utils.integerOrZero(model.customIconStyle);

        return result;
    }

    public static CustomIconModel toIdl(CustomIconObject object) {
        if (null == object) {
            return null;
        }
        
        CustomIconModel model = new CustomIconModel();
        model.customIconMediaId = object.customIconMediaId;
        model.customIconColor = object.customIconColor;
        model.customIconContent = object.customIconContent;
        model.customIconStyle = object.customIconStyle;
        
        return model;
    }

}
