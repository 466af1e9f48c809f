package com.alibaba.wukong.im.translate;

/**
 * The business a voice translation is asked for (Message.translateVoice, VoiceTranslator). No value is
 * named by the callers.
 */
public enum TranslateBizType {
}
