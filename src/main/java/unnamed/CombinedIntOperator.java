/*
 * Chains two ConsumerSink operators into one: applyAsInt passes both, in construction order, with
 * the input int to IntOperatorUtil.applyBoth and returns its result.
 */
package unnamed;

public final class CombinedIntOperator implements ConsumerSink {
    public final ConsumerSink first;
    public final ConsumerSink second;

    public CombinedIntOperator(ConsumerSink consumerSink, ConsumerSink consumerSink2) {
        this.first = consumerSink;
        this.second = consumerSink2;
    }

    public static ConsumerSink compose(ConsumerSink consumerSink, ConsumerSink consumerSink2) {
        return new CombinedIntOperator(consumerSink, consumerSink2);
    }

    @Override // unnamed.ConsumerSink
    public int applyAsInt(int i) {
        return IntOperatorUtil.applyBoth(this.first, this.second, i);
    }
}
