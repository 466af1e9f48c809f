/*
 * Builds a serializable group-icon snapshot for one conversation from an IconOptionModel. The
 * numeric type picks the source. The AUTOMATIC type reads the media id and tag from automaticIcon.
 * Any other type reads the media id from customIcon and also keeps the converted CustomIconObject.
 * A null option yields null, and a null sub-model leaves the icon fields at their defaults.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.AutomaticIconModel;
import com.alibaba.wukong.idl.im.models.CustomIconModel;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;

/**
 * group icon object.
 */
public class GroupIconObject implements Serializable {

    private static final long serialVersionUID = -5163597480676744994L;

    public String conversationId;

    public int groupIconType;

    public String groupIcon;

    public long groupIconTag;

    public CustomIconObject customIconObject;

    public static GroupIconObject fromIconOption(String conversationId, IconOptionModel iconOption) {

        if (null == iconOption) {
            return null;
        }
        
        GroupIconObject result = new GroupIconObject();
        result.conversationId = conversationId;
        // The type passes through Utils.integerOrZero before the comparison, and every value other
        // than AUTOMATIC's, including an unset one, takes the custom branch.
        result.groupIconType = Utils.integerOrZero(iconOption.type);
        // 自动头像
        if (result.groupIconType == Conversation.GroupIconType.AUTOMATIC.typeValue()) {
            AutomaticIconModel automaticIcon = iconOption.automaticIcon;
            
            if (automaticIcon != null) {
                result.groupIcon = automaticIcon.automaticIconMediaId;
                result.groupIconTag = Utils.longOrZero(automaticIcon.automaticIconTag);
            }
        } else {
            // 自定义头像
            CustomIconModel customIcon = iconOption.customIcon;

            if (customIcon != null) {
                result.groupIcon = customIcon.customIconMediaId;
                result.customIconObject = CustomIconObject.fromIdl(customIcon);
            }
        }

        return result;
    }

}
