package unnamed;

import io.socket.client.Ack;

/** The acknowledgement of a signalling message, called with the server's reply arguments. */
public interface AckCallback extends Ack {

    @Override
    void call(Object... args);
}
