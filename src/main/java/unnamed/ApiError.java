/*
 * Carries an integer error code, an optional message and a mutable extra message, along with named
 * codes for success, failure, timeout, network error and unknown. Instances come from the
 * constructor, from of, or from the other static helpers, each of which forwards to the shared
 * Companion instance that does the actual work. fromDefault, fromUnknown and fromPair always use
 * code 0, and fromParts uses 0 only when its code text is missing or not an integer. isSuccess
 * accepts only CODE_SUCCESS.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiError {
  public final int errorCode;
  @Nullable public final String message;
  /**
   * This is the only mutable field, and withExtraMessage is the only code here that writes it.
   */
  @Nullable public String extraMessage;

  /**
   * isSuccess compares against this exact value, so no other code counts as success.
   */
  public static final int CODE_SUCCESS = 10408;
  public static final int CODE_FAILURE = -13000;
  public static final int CODE_TIMEOUT = -13001;
  public static final int CODE_NETWORK_ERROR = -13002;
  public static final int CODE_UNKNOWN = -13003;

  @NonNull public static final Companion Companion = new Companion(0);

  public ApiError(int errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  /**
   * The marker argument is ignored, and the call delegates to the two-argument constructor.
   */
  public ApiError(int errorCode, String message, DefaultConstructorMarker marker) {
    this(errorCode, message);
  }

  @JvmStatic
  @NonNull
  public static final ApiError of(int errorCode, @Nullable String message) {
    return new ApiError(errorCode, message);
  }

  public final int getErrorCode() {
    return errorCode;
  }

  @NonNull
  public final String getErrorCodeText() {
    // Gives the decimal text of the code, so CODE_TIMEOUT becomes "-13001".
    return String.valueOf(errorCode);
  }

  @Nullable
  public final String getMessage() {
    return message;
  }

  @Nullable
  public final String getExtraMessage() {
    return extraMessage;
  }

  /**
   * Changes this instance and returns it rather than a copy, so every holder of the same object
   * sees the new extra message.
   */
  @NonNull
  public final ApiError withExtraMessage(@Nullable String extra) {
    this.extraMessage = extra;
    return this;
  }

  @JvmStatic
  @NonNull
  public static final ApiError failure(@Nullable String message) {
    return Companion.failure(message);
  }

  @JvmStatic
  @NonNull
  public static final ApiError timeout(@Nullable String message) {
    return Companion.timeout(message);
  }

  @JvmStatic
  public static final boolean isSuccess(@Nullable ApiError error) {
    return Companion.isSuccess(error);
  }

  @JvmStatic
  @NonNull
  public static final ApiError fromDefault(@Nullable String message) {
    return Companion.fromDefault(message);
  }

  @JvmStatic
  @NonNull
  public static final ApiError fromParts(@Nullable String code, @Nullable String message) {
    return Companion.fromParts(code, message);
  }

  @JvmStatic
  @NonNull
  public static final ApiError fromUnknown(@Nullable String message) {
    return Companion.fromUnknown(message);
  }

  @JvmStatic
  @NonNull
  public static final ApiError fromPair(@Nullable String code, @Nullable String reason) {
    return Companion.fromPair(code, reason);
  }

  @JvmStatic
  @NonNull
  public static final String describe(@Nullable ApiError error) {
    return Companion.describe(error);
  }

  @NonNull
  @Override
  public String toString() {
    // extraMessage is left out, and a null message prints as "null", for example "errCode:-13001,
    // msg:null".
    return "errCode:" + errorCode + ", msg:" + message;
  }

  public static final class Companion {
    public Companion() {}

    @JvmStatic
    @NonNull
    public final ApiError failure(@Nullable String message) {
      return new ApiError(CODE_FAILURE, message);
    }

    @JvmStatic
    @NonNull
    public final ApiError timeout(@Nullable String message) {
      return new ApiError(CODE_TIMEOUT, message);
    }

    @JvmStatic
    public final boolean isSuccess(@Nullable ApiError error) {
      // A null error counts as not successful.
      return error != null && error.errorCode == CODE_SUCCESS;
    }

    @JvmStatic
    @NonNull
    public final ApiError of(int errorCode, @Nullable String message) {
      return new ApiError(errorCode, message);
    }

    @JvmStatic
    @NonNull
    public final ApiError fromDefault(@Nullable String message) {
      return new ApiError(0, message);
    }

    @JvmStatic
    @NonNull
    public final ApiError fromParts(@Nullable String code, @Nullable String message) {
      Integer parsed;
      int parsedCode;
      // A null code, or one that is not an integer (toIntOrNull gives null), yields errorCode 0.
      if (code != null && (parsed = StringsKt.toIntOrNull(code)) != null) {
        parsedCode = parsed;
      } else {
        parsedCode = 0;
      }
      // For example, "-13001" becomes -13001, while "abc" becomes 0.
      return new ApiError(parsedCode, message);
    }

    @JvmStatic
    @NonNull
    public final ApiError fromUnknown(@Nullable String message) {
      return new ApiError(0, message);
    }

    @JvmStatic
    @NonNull
    public final ApiError fromPair(@Nullable String code, @Nullable String reason) {
      // The code text is not parsed here: it only becomes part of the message, joined to the
      // reason by StringConcat4.concat with ", ", and the error code is always 0.
      String detail = StringConcat4.concat(code, ", ", reason);
      return new ApiError(0, detail);
    }

    @JvmStatic
    @NonNull
    public final String describe(@Nullable ApiError error) {
      // A null error yields the empty string; otherwise the result is the same text as toString.
      return error != null ? error.toString() : "";
    }

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
