package com.alibaba.wukong.im.category;

/**
 * A conversation category (票据) as ConversationApi and CategoryChangeListener hand it out.
 */
public class CategoryObject {
}
