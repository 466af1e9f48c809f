package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

import com.google.android.material.resources.TextAppearanceFontCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StoppableFontCallback extends TextAppearanceFontCallback {
  public final TypefaceCallback callback;
  public final Typeface typeface;
  public boolean cancelled;

  /** A callback that receives the typeface to apply. */
  public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
  }

  /**
   * Create {@link StoppableFontCallback} which delegates the callback to {@link TypefaceCallback}.
   * <em>Warning:</em> {@link TypefaceCallback} will not be invoked if the object is canceled.
   *
   * @param callback a callback to delegate {@link Typeface} load request.
   * @param typeface a {@link Typeface} to be applied. The given typeface will be given in {@link
   *     TypefaceCallback#onTypefaceLoaded(Typeface)} if the object is not canceled.
   */
  public StoppableFontCallback(TypefaceCallback callback, Typeface typeface) {
    this.typeface = typeface;
    this.callback = callback;
  }

  /**
   * The reason is ignored; the typeface given at construction is applied.
   */
  @Override
  public void a(int reason) {
    applyTypeface(typeface);
  }

  @Override
  public void b(Typeface tf, boolean isFallback) {
    applyTypeface(tf);
  }

  /** Cancel the on-going font load request. */
  public void cancel() {
    // There is no reset; once cancelled, the object stays cancelled.
    cancelled = true;
  }

  /**
   * After cancel, both callback paths are no-ops and the delegate is never called.
   */
  public final void applyTypeface(Typeface typeface) {
    if (cancelled) {
      return;
    }
    callback.onTypefaceLoaded(typeface);
  }
}
