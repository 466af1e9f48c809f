package unnamed;

/**
 * The time service the host app hands to the dingding watermark (a factory of it rides in the
 * recorder's intent under DDConstant.DATETIME_ADAPTER): the time the watermark stamps.
 */
public interface DateTimeAdapter {

    long getCurrentTimeMillis();
}
