package com.ali.alihadeviceevaluator;

/**
 * Stand-in for the hardware evaluator SDK's scoring entry (its minified class b; the SDK is not
 * served and a device scoring service is not rebuilt). b.f.a() is the evaluator; j() gives the
 * device level and i() the memory level that MissionTracker, ImageExporter and the recorder read.
 * No evaluation runs in this build, so both answer 0, the SDK's "not evaluated", with which the
 * callers report level 0 and keep HD stickers off.
 */
public class b {

    /** A memory level: j is 1 (best) and up, 0 while not evaluated. */
    public static class d {
        public int j;
    }

    /** A device level: a is 1 (best) and up, 0 while not evaluated. */
    public static class Level {
        public int a;
    }

    public static class f {
        public static final f INSTANCE = new f();

        public static f a() {
            return INSTANCE;
        }

        public d i() {
            return new d();
        }

        public Level j() {
            return new Level();
        }
    }
}
