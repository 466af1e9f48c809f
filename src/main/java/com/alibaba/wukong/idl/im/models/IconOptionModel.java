/*
 * Describes an icon choice: an Integer type plus settings for an automatic icon and a custom icon.
 * decode takes each setting whole, as a nested model, from positions 2 and 3. Both can be set at
 * once, because decode does not check them against type.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class IconOptionModel implements IntPayloadDecoder{

    public IconOptionModel() {
    }

    /**
     * 图标类型
     */
    @FieldIndex(1)
    public Integer type;

    /**
     * 自动生成头像设置
     */
    @FieldIndex(2)
    public AutomaticIconModel automaticIcon;

    /**
     * 自定义头像设置
     */
    @FieldIndex(3)
    public CustomIconModel customIcon;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:type = (Integer) value;break;
            case 2:automaticIcon = (AutomaticIconModel) value;break;
            case 3:customIcon = (CustomIconModel)value;break;
            default:
        }
    }
}
