package com.alibaba.wukong.plugin;

import java.util.Map;

import unnamed.DataPlugin;

/**
 * 会话数据更新回调
 */
public class ConvModelModifyPlugin  implements DataPlugin {
   /**
    * @param conversationId 会话id
    * @param modifyMap 此次修改的属性内容
    * @param originMap 修改前的原有属性内容
    */
    public void onConvModelModify(String conversationId,  Map<String, String> modifyMap,  Map<String, String> originMap) {

    }
}
