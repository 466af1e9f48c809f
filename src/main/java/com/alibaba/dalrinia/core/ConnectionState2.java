/*
 * Models a connection state as one of three cases: an Idle instance, a Link carrying a url, or a
 * Failed carrying a failure kind. Link and Failed behave as value types: equality, hashing and
 * toString go through their single field, and copy builds a new instance instead of changing the
 * existing one. Each case's int and marker constructors do the same as its plain one.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ConnectionState2 {
  @NonNull
  public static final Companion Companion = new Companion(0);

  public ConnectionState2() {
  }

  public ConnectionState2(DefaultConstructorMarker marker) {
  }

  public ConnectionState2(int i) {
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int i) {
    }
  }

  public static final class Idle extends ConnectionState2 {
    @NonNull
    public static final ConnectionState2.Idle INSTANCE = new ConnectionState2.Idle(0);

    public Idle() {
      super(0);
    }

    public Idle(int i) {
      super(0);
    }
  }

  public static final class Link extends ConnectionState2 {
    @NonNull
    public final String url;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public Link(@NonNull String url) {
      super(0);
      this.url = url;
    }

    /**
     * Bit 1 of mask set means the url argument was omitted, so the current url is kept. For
     * example, mask 1 copies link's own url, while mask 0 uses the url passed in.
     */
    public static ConnectionState2.Link copy$default(ConnectionState2.Link link, String url, int mask, Object marker) {
      return link.copy((mask & 1) != 0 ? link.url : url);
    }

    @NonNull
    public final String component1() {
      return this.url;
    }

    @NonNull
    public final ConnectionState2.Link copy(@NonNull String url) {
      return new ConnectionState2.Link(url);
    }

    @NonNull
    public final String getUrl() {
      return this.url;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof ConnectionState2.Link)) {
        return false;
      }
      ConnectionState2.Link link = (ConnectionState2.Link) other;
      // Intrinsics.areEqual compares the urls with equals, so two Links whose url text matches are
      // equal even when they hold different String objects.
      if (!Intrinsics.areEqual(this.url, link.url)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return this.url.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
      return "Link(url=" + this.url + ")";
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

  public static final class Failed extends ConnectionState2 {
    @NonNull
    public final ConnectorsFailureKind failure;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public Failed(@NonNull ConnectorsFailureKind failure) {
      super(0);
      this.failure = failure;
    }

    /**
     * Same mask rule as Link: bit 1 set keeps failed's own failure, and a clear bit uses the
     * argument.
     */
    public static ConnectionState2.Failed copy$default(ConnectionState2.Failed failed, ConnectorsFailureKind failure, int mask, Object marker) {
      return failed.copy((mask & 1) != 0 ? failed.failure : failure);
    }

    @NonNull
    public final ConnectorsFailureKind component1() {
      return this.failure;
    }

    @NonNull
    public final ConnectionState2.Failed copy(@NonNull ConnectorsFailureKind failure) {
      return new ConnectionState2.Failed(failure);
    }

    @NonNull
    public final ConnectorsFailureKind getFailure() {
      return this.failure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof ConnectionState2.Failed)) {
        return false;
      }
      ConnectionState2.Failed failed = (ConnectionState2.Failed) other;
      // failure is compared by reference here rather than with equals, while hashCode uses
      // failure.hashCode().
      return this.failure == failed.failure;
    }

    @Override
    public int hashCode() {
      return this.failure.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
      return "Failed(failure=" + this.failure + ")";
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
}
