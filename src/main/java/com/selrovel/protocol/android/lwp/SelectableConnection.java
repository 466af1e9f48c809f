/*
 * A connection that NioSelectorManager can drive: its socket channel, its read and write buffers,
 * and a flush step.
 */
package com.selrovel.protocol.android.lwp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public interface SelectableConnection extends Connection, Connection.ConnectionListener2 {
  SocketChannel channel();

  ByteBuffer readBuffer();

  ByteBuffer writeBuffer();

  void flush() throws IOException;
}
