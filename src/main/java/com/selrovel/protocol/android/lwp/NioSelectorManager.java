/*
 * Runs one java.nio Selector loop per instance for non-blocking socket connections. enqueue adds a
 * connection to a queue, schedules the repeating select task once, and wakes the selector. Each
 * pass of the task drains that queue, blocks in select, then sends each ready key to
 * onConnectable, onReadable or onWritable using the SelectableConnection attached at registration.
 * Interest changes go through setInterest, which wakes a blocked select so it sees the new ops.
 * Exceptions while handling a key reach the connection as a disconnect.
 */
package com.selrovel.protocol.android.lwp;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class NioSelectorManager {
	/**
	 * Set only after a selector was obtained, so the select task is scheduled at most once per
	 * instance.
	 */
	public volatile boolean listening = false;
	public IOExecutor ioExecutor = new HandlerExecutor("tcp-nio-work");
	/**
	 * Unbounded queue that enqueue fills from any thread and processPending drains on the select
	 * thread.
	 */
	public LinkedBlockingQueue<SelectableConnection> pendingConnections = new LinkedBlockingQueue<SelectableConnection>();
	/**
	 * Created lazily by openSelector and read without the lock in selectKeys and wakeupSelector.
	 */
	public Selector selectLoop;
	public SelectLoopTask selectTask = new SelectLoopTask();
	public static NioSelectorManager sAltInstance;
	public static NioSelectorManager sInstance;

	/**
	 * true returns the main shared instance and false the alternate one; the static
	 * synchronization means each is created only once.
	 */
	public synchronized static NioSelectorManager getInstance(boolean main) {
		if (main) {
			if (sInstance == null) {
				sInstance = new NioSelectorManager();
			}
			return sInstance;
		} else {
			if (sAltInstance == null) {
				sAltInstance = new NioSelectorManager();
			}
			return sAltInstance;
		}
	}

	@Override
	public void finalize() throws Throwable {
		if (ioExecutor != null) {
			ioExecutor.quit2();
		}
		super.finalize();
	}

	/**
	 * The connection is added before the wakeup, so the woken loop finds it when it runs
	 * processPending.
	 */
	public void enqueue(SelectableConnection conn) {
		pendingConnections.add(conn);
		startListening();
		wakeupSelector();
	}

	/**
	 * Changes only the requested bits and only when they differ. Example: ops READ|WRITE (1|4=5),
	 * interest WRITE (4), onOff false gives 5 & ~4 = 1. The lock on the key serializes this
	 * read-modify-write, and errors such as a key cancelled after isValid are only logged.
	 */
	public void setInterest(SelectionKey key, int interest, boolean onOff) {
		if (key != null) {
			synchronized (key) {
				try {
					if (key.isValid()) {
						int opt = key.interestOps();
						if (onOff != ((opt & interest) == interest)) {
							opt = (onOff ? (opt | interest) : (opt & (~interest)));
							key.interestOps(opt);
							wakeupSelector();
						}
					}
				} catch (Exception e) {
					TraceLogger.errorWithThrowable("[tcp] nio interestOps err", e);
				}
			}
		}
	}
	
	public void onError(SelectableConnection conn, Throwable t) {
		conn.onDisconnect(conn, t);
	}

	/**
	 * Runs at the start of every selectKeys pass until the queue is empty. A connection with no
	 * URI fails with a SocketException; otherwise onClose and then flush run, and any throwable
	 * from either goes to onFailure.
	 */
	public final void processPending() {
		for (;;) {
			SelectableConnection pending = pendingConnections.poll();
			if (pending == null) {
				break;
			}
			if (pending.getUri() == null) {
				pending.onFailure(pending, new SocketException("url is null"));
			} else {
				try {
					pending.onClose(pending);
					pending.flush();
				} catch (Throwable t) {
					pending.onFailure(pending, t);
				}
			}
		}
	}

	public final synchronized Selector openSelector() throws IOException {
		if (selectLoop == null) {
			selectLoop = Selector.open();
		}
		return selectLoop;
	}

	/**
	 * The channel is registered for OP_CONNECT only, with the connection as the attachment that
	 * every handler casts back; onConnectable later switches it to read and write. Returns null
	 * when the connection has no channel.
	 */
	public SelectionKey register(SelectableConnection conn) throws IOException {
		SelectableChannel channel = conn.channel();
		if (channel != null) {
			TraceLogger.info("[tcp] nio reg selector " + conn.getName());
			return channel.register(openSelector(), SelectionKey.OP_CONNECT, conn);
		}
		return null;
	}

	/**
	 * A timeout above zero uses a timed select; otherwise the call blocks until a key is ready or
	 * wakeup is called. A result of zero, which also follows a plain wakeup, returns without
	 * iterating. It relies on startListening having created selectLoop.
	 */
	public final void selectKeys(long timeout) throws IOException {
		processPending();
		Selector selector = selectLoop;
		if (timeout > 0) {
			int ret = selector.select(timeout);
			if (ret == 0) {
				TraceLogger.info("[tcp] nio select timeout " + timeout);
				return;
			}
		} else {
			int ret = selector.select();
			if (ret == 0) {
				return;
			}
		}
		// Each key is removed from the selected set before it is handled, because the selector
		// never clears that set and would hand the same key back on the next pass.
		Iterator<SelectionKey> iterator = selectLoop.selectedKeys().iterator();
		while (iterator.hasNext()) {
			SelectionKey key = iterator.next();
			try {
				if (!key.isValid()) {
					TraceLogger.error("[tcp] nio selectKey invalid");
					iterator.remove();
					continue;
				}
				iterator.remove();
				// The checks run in the order connect, read, write; an exception in one skips the
				// rest for that key.
				if (key.isConnectable()) {
					onConnectable(key);
				}
				if (key.isReadable()) {
					onReadable(key);
				}
				if (key.isWritable()) {
					onWritable(key);
				}
			} catch (Exception e) {
				SelectableConnection conn = (SelectableConnection) key.attachment();
				TraceLogger.error("[tcp] nio select exp >> " + conn.toString());
				onError(conn, e);
			}
		}
	}

	/**
	 * If the selector cannot be opened, listening stays false, so a later enqueue tries again.
	 */
	public final void startListening() {
		synchronized (this) {
			if (!listening) {
				Selector selector = null;
				try {
					selector = openSelector();
				} catch (Throwable e) {
					TraceLogger.errorWithThrowable("[tcp] nio get selector err", e);
				}
				if (selector != null) {
					listening = true;
					TraceLogger.info("[tcp] nio start listen");
					ioExecutor.scheduleRepeating(selectTask);
				}
			}
		}
	}

	/**
	 * Does nothing before the selector exists or after it is closed.
	 */
	public final void wakeupSelector() {
		Selector selector = selectLoop;
		if (selector == null || !selector.isOpen()) {
			return;
		}
		try {
			selectLoop.wakeup();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes once, whatever the channel accepts now; the remaining bytes wait for the next
	 * writable event. A null buffer turns OP_WRITE off. onConnected is called on every writable
	 * event, whether or not anything was written.
	 */
	public final void onWritable(SelectionKey key) throws Exception {
		SelectableConnection conn = (SelectableConnection) key.attachment();
		ByteBuffer wrbuffer = conn.writeBuffer();
		if (wrbuffer != null) {
			SocketChannel ssc = (SocketChannel) key.channel();
			if (wrbuffer.hasRemaining()) {
				ssc.write(wrbuffer);
			}
		} else {
			setInterest(key, SelectionKey.OP_WRITE, false);
		}
		conn.onConnected(conn);
	}

	/**
	 * Reads until read returns 0, which also happens when the buffer has no space left. Each chunk
	 * is flipped for onData, and compact keeps any unconsumed bytes at the front. End of stream
	 * throws ReadDieException, which selectKeys turns into onDisconnect.
	 */
	public final void onReadable(SelectionKey key) throws Exception {
		SelectableConnection conn = (SelectableConnection) key.attachment();
		SocketChannel ssc = (SocketChannel) key.channel();
		// Read from the socket
		boolean finish = false;
		ByteBuffer rdbuffer = conn.readBuffer();
		rdbuffer.clear();
		while (!finish) {
			int bytes = ssc.read(rdbuffer);

			// On no data, exit the loop
			if (bytes == 0) {
				finish = true;
			} else if (bytes == -1) {
				TraceLogger.error("[tcp] nio read -1 >> " + conn.toString());
				throw new Connection.ReadDieException();
			} else {
				rdbuffer.flip();
				conn.onData(conn, rdbuffer);
				rdbuffer.compact();
			}
		}
	}

	/**
	 * finishConnect returns false while the connection is still in progress, leaving OP_CONNECT
	 * set for another try. A refused connect throws to selectKeys. On success the ops are
	 * replaced, so OP_CONNECT is dropped.
	 */
	public final void onConnectable(SelectionKey key) throws Exception {
		SelectableConnection conn = (SelectableConnection) key.attachment();
		SocketChannel socketChannel = (SocketChannel) key.channel();

		// Is there a connection pending on the socket?
		if (socketChannel.finishConnect()) {
			conn.onAuthenticated(conn);
			// Change to duplex mode.
			key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
			wakeupSelector();
		}
	}

	/**
	 * Scheduled through scheduleRepeating. Each run is one blocking selectKeys(0) pass, and its
	 * exceptions are logged rather than passed to the executor.
	 */
	public class SelectLoopTask extends IOExecutor.Task2 {

		public SelectLoopTask() {
			super("tcp-nio-work");
		}

		@Override
		public void run() {
			try {
				selectKeys(0);
			} catch (Exception es) {
				TraceLogger.errorWithThrowable("[tcp] nio loop exp", es);
			}
		}
	}
}
