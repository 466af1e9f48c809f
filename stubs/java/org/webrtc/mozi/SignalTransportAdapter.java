package org.webrtc.mozi;

import io.socket.client.Ack;

/**
 * Stand-in for the native WebRTC (mozi) engine's side of the signal transport (no registry serves
 * the engine). Its AckWrapper is the ack the signal client hands a transport: it counts the sends
 * it was handed to, and passes the server's reply on.
 */
public class SignalTransportAdapter {

    public static class AckWrapper implements Ack {
        private final Ack ack;
        private int acks;

        public AckWrapper(Ack ack) {
            this.ack = ack;
        }

        public synchronized void addAck() {
            acks++;
        }

        public synchronized int getAcks() {
            return acks;
        }

        @Override
        public void call(Object... args) {
            if (ack != null) {
                ack.call(args);
            }
        }
    }
}
