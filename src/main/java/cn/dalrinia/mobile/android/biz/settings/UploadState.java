/*
 * Describes where an upload stands, with one subclass per stage. Idle, Preparing, Notifying,
 * Succeeded and Cancelled carry no data and are used through their INSTANCE singletons. Uploading
 * carries a progress percentage and compares by it.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UploadState {
  public UploadState() {
  }

  /**
   * The DefaultConstructorMarker argument is ignored; this just delegates to the no-argument constructor.
   */
  public UploadState(DefaultConstructorMarker marker) {
    this();
  }

  // The int argument is ignored; subclasses use this constructor.
  public UploadState(int marker) {
  }

  public static final class Idle extends UploadState {
    /**
     * The stateless subclasses do not override equals, so only identity compares them. A fresh new
     * Idle() does not equal INSTANCE, so checks go against INSTANCE or by type.
     */
    @NonNull
    public static final Idle INSTANCE = new Idle(0);

    public Idle() {
      super(0);
    }

    public Idle(int marker) {
      super(0);
    }
  }

  public static final class Preparing extends UploadState {
    @NonNull
    public static final Preparing INSTANCE = new Preparing(0);

    public Preparing() {
      super(0);
    }

    public Preparing(int marker) {
      super(0);
    }
  }

  public static final class Uploading extends UploadState {
    /**
     * Stored as given, with no range check. equals compares it directly, and Integer.hashCode
     * returns the percent itself, so 37 hashes to 37.
     */
    public final int percent;

    public Uploading(int i) {
      super(0);
      this.percent = i;
    }

    // Bit 0 of mask keeps the current percent instead of the given one.
    public static Uploading copy$default(Uploading uploading, int i, int mask, Object unused) {
      int newPercent = (mask & 1) != 0 ? uploading.percent : i;
      return new Uploading(newPercent);
    }

    public final int getPercent() {
      return this.percent;
    }

    @NonNull
    public final Uploading copy(int i) {
      return new Uploading(i);
    }

    /**
     * Returns the same field as getPercent.
     */
    public final int getProgressPercent() {
      return this.percent;
    }

    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Uploading)) {
        return false;
      }
      return this.percent == ((Uploading) obj).percent;
    }

    public int hashCode() {
      return Integer.hashCode(this.percent);
    }

    @NonNull
    public String toString() {
      return "Uploading(percent=" + this.percent + ')';
    }
  }

  public static final class Notifying extends UploadState {
    /**
     * The shared instance, like Idle.INSTANCE; equality falls back to identity.
     */
    @NonNull
    public static final Notifying INSTANCE = new Notifying(0);

    public Notifying() {
      super(0);
    }

    public Notifying(int marker) {
      super(0);
    }
  }

  public static final class Succeeded extends UploadState {
    @NonNull
    public static final Succeeded INSTANCE = new Succeeded(0);

    public Succeeded() {
      super(0);
    }

    public Succeeded(int marker) {
      super(0);
    }
  }

  public static final class Cancelled extends UploadState {
    @NonNull
    public static final Cancelled INSTANCE = new Cancelled(0);

    public Cancelled() {
      super(0);
    }

    public Cancelled(int marker) {
      super(0);
    }
  }
}
