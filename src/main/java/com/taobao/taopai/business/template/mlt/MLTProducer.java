package com.taobao.taopai.business.template.mlt;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.template.mlt.impl.VideoClip;

/**
 * One producer of a recording template: the clips to record (each with its guide), the music the
 * recording is made to, and the face (sticker) and colour-table filters it applies.
 */
public class MLTProducer {
    public VideoClip[] clips = new VideoClip[0];
    public MusicInfo audio;
    public MLTGLFaceFilterElement faceFilter;
    public MLTGLTableFilterElement tableFilter;
}
