package org.webrtc.mozi;

/**
 * Stand-in for an event of the native WebRTC (mozi) media engine, which no registry serves: the
 * module that sent it, its level, the event code (an owt.base.McsCode code), a description and
 * its attributes as a JSON string.
 */
public class McsEvent {

    /** Levels, numbered as the statistics Event levels. */
    public enum McsEventLevel {
        kMcsEventDebug(0),
        kMcsEventInfo(1),
        kMcsEventWarning(2),
        kMcsEventError(3);

        private final int code;

        McsEventLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final int code;
    private final int level;
    private final String module;
    private final String desc;
    private String attr;

    public McsEvent(String module, int level, int code, String desc, String attr) {
        this.module = module;
        this.level = level;
        this.code = code;
        this.desc = desc;
        this.attr = attr;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getModule() {
        return module;
    }

    public String getDesc() {
        return desc;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }
}
