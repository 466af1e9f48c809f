/*
 * Carries an integer error code with a message, built by either of two constructors and rendered
 * by toString. The constants give the known codes, grouped by their leading digit.
 */
package owt.base;

public class OwtError {
  public static final int ERROR_CODE_CONNECTION_AUTH_FAILED = 2121;

  public static final int ERROR_CODE_CONFERENCE_UNKNOWN = 3001;
  public static final int ERROR_CODE_CONFERENCE_INVALID_PARAM = 3003;

  public static final int ERROR_CODE_STREAM_INVALID_PARAM = 5004;

  public static final int ERROR_CODE_STREAM_ALREADY_PUBLISH = 5001;

  public static final int ERROR_CODE_STREAM_ALREADY_WORK = 5002;

  public static final int ERROR_CODE_STREAM_NOT_IN_CONFERENCE = 5003;

  public static final int ERROR_CODE_STREAM_ALREADY_ENDED = 5005;
  /**
   * Sits among the 5xxx stream codes but has the value 1500.
   */
  public static final int ERROR_CODE_SUBSCRIBE_RETRY_SERVER = 1500;
  public static final int ERROR_CODE_STREAM_NOT_RECEIVE_READY = 5006;

  public static final int ERROR_CODE_TRACK_NOT_PUBLISH = 5007;

  public static final int ERROR_CODE_TRACK_ALREADY_PUBLISH = 5008;

  public static final int ERROR_CODE_TRACK_IS_PUBLISHING = 5009;

  public static final int ERROR_CODE_TRACK_IS_UNPUBLISHING = 5010;

  public static final int ERROR_CODE_PEERCONNECTION_FAILED = 8001;
    public static final int ERROR_INVOKE_TIMEOUT = 4001;

  public final int errorCode;
  public final String errorMessage;

  /**
   * Uses code 0 when only a message is known, so callers cannot tell it from a code explicitly set
   * to 0.
   */
  public OwtError(String errorMessage) {
    this.errorCode = 0;
    this.errorMessage = errorMessage;
  }

  public OwtError(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  @Override
  public String toString() {
    // For example, code 5001 with message "x" renders as OwtError{errorCode=5001,
    // errorMessage='x'}; a null message prints as null inside the quotes.
    return "OwtError{"
        + "errorCode="
        + errorCode
        + ", errorMessage='"
        + errorMessage
        + '\''
        + '}';
  }
}
