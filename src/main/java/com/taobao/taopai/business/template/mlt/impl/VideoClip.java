package com.taobao.taopai.business.template.mlt.impl;

import com.taobao.taopai.business.template.ParameterizedVideo;

/** One clip of a template producer: a video the user records to the clip's guide. */
public class VideoClip extends ParameterizedVideo {
}
