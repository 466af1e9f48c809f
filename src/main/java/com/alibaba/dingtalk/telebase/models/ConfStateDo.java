package com.alibaba.dingtalk.telebase.models;

/**
 * The body of a conference-state message (content type 1101), read from the message's extension
 * map (DingtalkMessageUtils); no reader looks at a field of it.
 */
public class ConfStateDo {
}
