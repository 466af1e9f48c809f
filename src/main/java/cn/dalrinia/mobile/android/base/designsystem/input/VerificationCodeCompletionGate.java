/*
 * Remembers the last complete six-character code, so onCodeComplete fires once for each new
 * complete value while onCodeChange fires on every input.
 */
package cn.dalrinia.mobile.android.base.designsystem.input;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
/**
 * Emits completion only when the six-character code transitions into a new complete value.
 */
public final class VerificationCodeCompletionGate {
  private static final int CODE_LENGTH = 6;
  @Nullable
  public String code;

  public final void onInput(
      @NonNull String sanitizedCode,
      @NonNull Function1<? super String, Unit> onCodeChange,
      @NonNull Function1<? super String, Unit> onCodeComplete) {
    boolean completed = sanitizedCode.length() == CODE_LENGTH;
    // Typing "123456" fires completion; the same input again does not; deleting a character resets
    // code to null, so typing "123456" again fires once more.
    boolean complete = completed && !sanitizedCode.equals(code);
    code = completed ? sanitizedCode : null;
    // onCodeChange always runs, and it runs before onCodeComplete.
    onCodeChange.invoke(sanitizedCode);
    if (complete) {
      onCodeComplete.invoke(sanitizedCode);
    }
  }

  /**
   * Syncs a value set from outside without calling any callback; a complete value set here stops
   * the next input of that same value from counting as a completion.
   */
  public final void setCode(@NonNull String value) {
    code = value.length() == CODE_LENGTH ? value : null;
  }
}
