/*
 * Maps one request of type Req to one response of type Rsp.
 */
package unnamed;

public interface Service2<Req, Rsp> {
    public Rsp handle(Req request);
}
