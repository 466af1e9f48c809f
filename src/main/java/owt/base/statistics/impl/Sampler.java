package owt.base.statistics.impl;

/**
 * The last samples of a network check, up to its capacity (older ones fall out); sum(n) adds the
 * newest n of them, so a window of 0/1 samples gives how many of the last n ticks were poor.
 */
public class Sampler {
    private final double[] samples;
    private int next;
    private int count;

    public Sampler(int capacity) {
        samples = new double[Math.max(1, capacity)];
    }

    public synchronized void addSample(double sample) {
        samples[next] = sample;
        next = (next + 1) % samples.length;
        if (count < samples.length) {
            count++;
        }
    }

    /** Sum of the newest n samples (all of them when fewer are held). */
    public synchronized double sum(int n) {
        double sum = 0;
        int index = next;
        for (int i = 0; i < Math.min(n, count); i++) {
            index = (index - 1 + samples.length) % samples.length;
            sum += samples[index];
        }
        return sum;
    }
}
