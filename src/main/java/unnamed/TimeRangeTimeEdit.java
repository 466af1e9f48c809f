package unnamed;

/**
 * A time edit that plays the source's range from rangeStart to rangeEnd, in seconds
 * (DefaultTimeRangeTimeEdit; ProjectInterop repeats that range).
 */
public interface TimeRangeTimeEdit extends TimeEdit {

    float getRangeStart();

    float getRangeEnd();

    void setRangeStart(float start);

    void setRangeEnd(float end);
}
