/*
 * Holds its own copy of the float samples and a timestamp truncated from nanoseconds to whole
 * microseconds.
 */
package unnamed;

public class TimedFloatSamples {

    public TimedFloatSamples(long timestampNs, float[] pcmf) {
        timestampUs = timestampNs / 1000;
        samples = pcmf.clone();
    }

    public long timestampUs;
    public float[] samples;
}
