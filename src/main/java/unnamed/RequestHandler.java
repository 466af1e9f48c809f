package unnamed;

/**
 * A push topic's handler, registered with PushDispatch by exact topic or pattern: it answers the
 * pushed request through reply (LwpManager's "/!" handler, IPCShareProxy's re-registered ones).
 */
public interface RequestHandler<Req, Resp> {
    void handle(Req request, ValueConsumer2<Resp> reply);
}
