/*
 * Holds a protobuf message's encoded bytes and its class for Java serialization; when the holder
 * is deserialized, readResolve replaces it with the decoded message.
 */
package com.dingtalk.squareup.wire;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class MessageSerializedForm<M extends Message<M, B>,
    B extends Message.Builder<M, B>> implements Serializable {

  @NonNull
  public static final Companion Companion = new Companion(0);
  private static final long serialVersionUID = 0L;

  @NonNull
  private final byte[] bytes;

  @NonNull
  private final Class<M> messageClass;

  public MessageSerializedForm(@NonNull final byte[] bytes, @NonNull final Class<M> messageClass) {
    this.bytes = bytes;
    this.messageClass = messageClass;
  }

  @NonNull
  public final Object readResolve() throws ObjectStreamException {
    // Decoding uses the adapter registered for the stored class, so the bytes must be that type's
    // encoding.
    ProtoAdapter adapter = ProtoAdapter.Companion.get(this.messageClass);
    try {
      return adapter.decode(this.bytes);
    } catch (IOException e) {
      // readResolve can only throw ObjectStreamException, so decode failures are rewrapped, which
      // keeps the message but not the cause.
      throw new StreamCorruptedException(e.getMessage());
    }
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int i) {
    }
  }
}
