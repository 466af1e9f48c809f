/*
 * Base hook run before a conversation is created; unless a subclass overrides filterCreateParams,
 * it returns the modifiable parameter map unchanged and never reads the params argument.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.CreateConversationParams;

import java.util.HashMap;

import unnamed.Plugin;

public abstract class BaseConversationCreatePlugin implements Plugin{

	/**
	 * 会话创建前调用
	 * 
	 * @param params   会话创建设置参数
	 * @param modifyParams	会话创建时使用的参数，可以对参数进行一定的修改
	 * @return 返回创建所需的参数
	 */

    public HashMap<String, String> filterCreateParams(CreateConversationParams params, HashMap<String, String> modifyParams)
    {
        return modifyParams;
    }
	
}
