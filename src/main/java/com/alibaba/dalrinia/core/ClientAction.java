/*
 * Models a client action as one of two value classes: Delivery wraps a TurnEvent and Platform
 * wraps a ResponseAction. Each subclass holds one final field and derives equality, hash code and
 * string form from that field alone, so two instances with equal payloads are interchangeable.
 * copyDefault lets a caller copy an instance and keep the old payload when bit 0 of the mask is
 * set. The companion classes declare no fields.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityChecks;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Both shown subclasses call the int constructor; the base class declares no instance fields of
 * its own.
 */
public abstract class ClientAction {
  @NonNull
  public static final ClientActionCompanion Companion = new ClientActionCompanion(0);

  public ClientAction() {
  }

  public ClientAction(DefaultConstructorMarker marker) {
  }

  public ClientAction(int i) {
  }

  public static final class Delivery extends ClientAction {
    @NonNull
    public static final DeliveryCompanion Companion = new DeliveryCompanion(0);
    /**
     * Payload of this action; equals, hashCode and toString depend only on it.
     */
    @NonNull
    public final TurnEvent state;

    public Delivery(@NonNull TurnEvent state) {
      super(0);
      this.state = state;
    }

    @NonNull
    public final TurnEvent component1() {
      return this.state;
    }

    @NonNull
    public final TurnEvent getState() {
      return this.state;
    }

    @NonNull
    public final Delivery copy(@NonNull TurnEvent state) {
      return new Delivery(state);
    }

    /**
     * When bit 0 of mask is set, the passed state is replaced by the current one before copying.
     * Example: mask 1 yields a copy with the same state, mask 0 a copy with the state argument.
     */
    public static Delivery copyDefault(Delivery delivery, TurnEvent state, int mask, Object obj) {
      if ((mask & 1) != 0) {
         state = delivery.state;
      }
      return delivery.copy(state);
    }

    @Override
    @NonNull
    public String toString() {
      return "Delivery(state=" + this.state + ")";
    }

    @Override
    public int hashCode() {
      // The hash is the payload's hash, which keeps it consistent with equals comparing only the
      // payload.
      return this.state.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      } else if (!(obj instanceof Delivery)) {
        return false;
      } else {
        Delivery other = (Delivery)obj;
        // The payload comparison alone decides the result, since the state field is the only field
        // of a Delivery.
        if (!EqualityChecks.areEqual(this.state, other.state)) {
          return false;
        }
        return true;
      }
    }

    public static final class DeliveryCompanion {
      public DeliveryCompanion() {
      }

      public DeliveryCompanion(DefaultConstructorMarker marker) {
      }

      public DeliveryCompanion(int i) {
      }
    }
  }

  public static final class Platform extends ClientAction {
    @NonNull
    public static final PlatformCompanion Companion = new PlatformCompanion(0);
    @NonNull
    public final ResponseAction action;

    public Platform(@NonNull ResponseAction action) {
      super(0);
      this.action = action;
    }

    @NonNull
    public final ResponseAction component1() {
      return this.action;
    }

    @NonNull
    public final ResponseAction getAction() {
      return this.action;
    }

    @NonNull
    public final Platform copy(@NonNull ResponseAction action) {
      return new Platform(action);
    }

    /**
     * Same rule as Delivery: bit 0 of mask keeps the current action instead of the passed one.
     */
    public static Platform copyDefault(Platform platform, ResponseAction action, int mask, Object obj) {
      if ((mask & 1) != 0) {
         action = platform.action;
      }
      return platform.copy(action);
    }

    @Override
    @NonNull
    public String toString() {
      return "Platform(action=" + this.action + ")";
    }

    @Override
    public int hashCode() {
      // The hash is the action's hash, consistent with equals comparing only the action.
      return this.action.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      } else if (!(obj instanceof Platform)) {
        return false;
      } else {
        Platform other = (Platform)obj;
        // The action field is the only thing compared, so any two Platforms with equal actions are
        // equal.
        if (!EqualityChecks.areEqual(this.action, other.action)) {
          return false;
        }
        return true;
      }
    }

    public static final class PlatformCompanion {
      public PlatformCompanion() {
      }

      public PlatformCompanion(DefaultConstructorMarker marker) {
      }

      public PlatformCompanion(int i) {
      }
    }
  }

  public static final class ClientActionCompanion {
    public ClientActionCompanion() {
    }

    public ClientActionCompanion(DefaultConstructorMarker marker) {
    }

    public ClientActionCompanion(int i) {
    }
  }
}
