package com.alibaba.lightapp.runtime.miniapp;

/**
 * A mini app's background audio player as the runtime's getAudioManager hands it out; nothing
 * calls a member.
 */
public interface IMiniAppBackgroundAudioManager {
}
