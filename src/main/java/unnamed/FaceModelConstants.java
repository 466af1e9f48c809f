/*
 * Gathers string keys for face parts and actions, together with numeric state, part, flag, index,
 * scale, aspect and threshold values, as implicitly public static final fields that any
 * implementing or importing class can read.
 */
package unnamed;

public interface FaceModelConstants {

    String FACE = "face";
    String BLINK_ACTION = "blink";
    String MODE_3D = "3D";
    String HEAD = "head";
    String EYE = "eye";
    String NOSE = "nose";
    String EAR = "ear";
    String MOUTH = "mouth";
    String SHOULDER = "shoulder";
    String CHIN = "chin";
    String FOREGROUND = "foreground";
    String FRAME = "frame";

    int STATE_NONE = 0;
    int STATE_ACTIVE = 1;
    int STATE_IDLE = 2;
    int STATE_BUSY = 3;
    int STATE_DONE = 4;

    /**
     * NO_MATCHED, NO_INDEX and NO_PART all hold -1, which differs from the 0 held by PART_NONE and
     * STATE_NONE, so callers must compare against the right sentinel.
     */
    int NO_MATCHED = -1;

    int PART_NONE = 0;
    int PART_ONE = 1;
    int PART_TWO = 2;
    int PART_THREE = 3;
    int PART_FOUR = 4;
    int PART_FIVE = 5;
    int PART_SIX = 6;

    /**
     * FLAG_TWO, FLAG_FOUR, FLAG_EIGHT and FLAG_16 are single bits, but FLAG_17 is 0x10 | 0x01 and
     * so shares a bit with FLAG_16.
     */
    int FLAG_TWO = 0x2;
    int FLAG_FOUR = 0x4;
    int FLAG_EIGHT = 0x8;
    int FLAG_16 = 0x10;
    int FLAG_17 = 0x11;

    int INDEX_16 = 16;
    int INDEX_31 = 0x1f;
    int INDEX_32 = 32;
    int INDEX_49 = 49;

    int BUFFER_SIZE = 32;
    int NO_INDEX = -1;
    float SCALE_ONE = 1f;
    float SCALE_ZERO = 0f;
    int INDEX_FIRST = 0;
    int INDEX_SECOND = 1;
    int INDEX_TWO = 2;
    int INDEX_THIRD = 3;
    /**
     * Float divisions: 20/9 is about 2.222, 16/9 about 1.778 and 9/16 exactly 0.5625.
     */
    float ASPECT_20_9 = 20f / 9f;
    float ASPECT_16_9 = 16f / 9f;
    float ASPECT_9_16 = 9f / 16f;
    float THRESHOLD_LOW = 0.45f;
    float THRESHOLD_MIN = 0.1f;
    String EMPTY_ACTION = "";
    String OPEN_MOUTH_ACTION = "openmouth";
    String EYEBROW_ACTION = "eyebrow";
    String NOD_ACTION = "nod";
    int ZERO = 0;
    int NO_PART = -1;

}
