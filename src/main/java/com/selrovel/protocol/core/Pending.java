package com.selrovel.protocol.core;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AttributeKeys;
import unnamed.ProtocolMessage;

/**
 * The request connection's send queue: messages wait here until the link polls them. Until the
 * link is signed in (flush), only messages flagged NO_AUTH are handed out; the others wait. A
 * message put back (requeue) goes out first next time; clear drops everything and closes the
 * queue to signed-in traffic again.
 */
public class Pending {

    /**
     * The app's settings for the send queue, handed in once when the transmission starts
     * (DualConnectionTransmission: Pending.configure(extension.getPendingSetting())). GUESS: the
     * first commit's setting type and its use are lost, so the queue takes none of them (the
     * default extension gives null).
     */
    public static void configure(Object pendingSetting) {
    }

    public final LinkedList<ProtocolMessage> queue = new LinkedList<>();
    public boolean released;

    public synchronized void add(ProtocolMessage message) {
        if (message != null) {
            queue.addLast(message);
        }
    }

    public synchronized void requeue(ProtocolMessage message) {
        if (message != null) {
            queue.addFirst(message);
        }
    }

    /** The next message that may go out now, or null. */
    public synchronized ProtocolMessage poll() {
        for (Iterator<ProtocolMessage> it = queue.iterator(); it.hasNext(); ) {
            ProtocolMessage message = it.next();
            if (released || !isAuthRequest(message)) {
                it.remove();
                return message;
            }
        }
        return null;
    }

    /** A message that needs the signed-in link (every one not flagged NO_AUTH). */
    public boolean isAuthRequest(ProtocolMessage message) {
        return message != null && !message.getBooleanOrDefault(AttributeKeys.NO_AUTH, false);
    }

    public synchronized boolean remove(ProtocolMessage message) {
        return queue.remove(message);
    }

    /** Drops the queued rpc requests whose "rpc-msg-id" header is rpcId. */
    public synchronized void cancel(String rpcId) {
        if (rpcId == null) {
            return;
        }
        for (Iterator<ProtocolMessage> it = queue.iterator(); it.hasNext(); ) {
            if (rpcId.equals(it.next().getHeader("rpc-msg-id"))) {
                it.remove();
            }
        }
    }

    /** The link is signed in: the messages waiting for it may go out. */
    public synchronized void flush() {
        released = true;
    }

    public synchronized void clear() {
        queue.clear();
        released = false;
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }
}
