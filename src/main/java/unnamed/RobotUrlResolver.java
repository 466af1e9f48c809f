package unnamed;

/**
 * Resolves the robot alarm address that TraceUtils keeps only in encrypted form. The key and scheme are not
 * part of this code, and the stored strings are not decoded here: resolve answers "" for every input, which
 * TraceUtils.robotAlarmUpload treats as "no robot address" (the alarm is skipped and only logged).
 */
public final class RobotUrlResolver {
    private RobotUrlResolver() {
    }

    public static String resolve(String encrypted) {
        return "";
    }
}
