/*
 * Always throws a RuntimeException naming the argument through toString, so calls never return
 * normally; a null argument throws NullPointerException instead.
 */
package unnamed;

/** 埋点参数校验类 */
public final class EventIdValidator {
    public static void throwInvalidEvent(Object eventIdParam) {
        throw new RuntimeException("UT EventId Invalid args:" + eventIdParam.toString());
    }
}
