/*
 * Carries the result of a voice-to-text conversion: whether it has finished, the text so far, and
 * a version number. toString gives a readable dump of all three.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

public class VoiceTranslateData implements Serializable {

    private static final long serialVersionUID = 7113016418373461228L;

    public boolean finished; // 转写是否完成
    public String content; // 转写内容
    public long version; // 返回版本

    @Override
    public String toString() {
        return "VoiceTranslateData{" +
                "finished=" + finished +
                ", content='" + content + '\'' +
                ", version=" + version +
                '}';
    }
}
