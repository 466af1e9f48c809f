/*
 * Holds one Payload that is fixed at construction and returned by getPayload.
 */
package unnamed;

public class PayloadHolder {
    public final Payload payload;

    public PayloadHolder(Payload payload) {
        this.payload = payload;
    }

    public Payload getPayload() {
        return this.payload;
    }
}
