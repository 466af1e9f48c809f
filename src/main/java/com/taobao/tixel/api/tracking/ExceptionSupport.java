/*
 * Maps exceptions from media extraction and decoding to integer error codes. Both code resolvers
 * first unwrap one RuntimeException with a cause, then one MediaPipelineException, so wrapped
 * platform failures are judged by their inner exception. getPlatformErrorCode returns the raw
 * platform code, while resolveErrorCode groups failures into the @ErrorCodes values; for other
 * IOExceptions it delegates to classifyIOException, which matches on message text.
 */
package com.taobao.tixel.api.tracking;

import android.media.MediaCodec;

import androidx.annotation.RestrictTo;

import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.tixel.api.exception.PlatformIOException;

import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ErrorCodes;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class ExceptionSupport {
	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public static final String INSTANTIATE_FAILED_MESSAGE = "Failed to instantiate extractor";

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public static final String SET_DATA_SOURCE_FAILED_MESSAGE = "setDataSource failed:";

	/**
	 * Returns an empty string for a null exception or a null message, so callers can concatenate
	 * the result without null checks.
	 */
	public static String getMessageOrEmpty(@Nullable Throwable exception) {
		return null != exception && null != exception.getMessage() ? exception.getMessage() : "";
	}

    public static int getPlatformErrorCode(Throwable exception) {
        if (exception instanceof RuntimeException && (null != exception.getCause())) {
            exception = exception.getCause();
        }

        // A MediaPipelineException with no cause leaves exception null; the instanceof checks
        // below then fail and the method returns 0.
        if (exception instanceof MediaPipelineException) {
            exception = exception.getCause();
        }

        if (exception instanceof PlatformIOException) {
            // PlatformIOException
            return ((PlatformIOException)exception).code;
        } else if (exception instanceof MediaCodec.CodecException) {
            // is a MediaCodec.CodecException
            return ((MediaCodec.CodecException)exception).getErrorCode();
        } else {
            // 0 means no platform code could be read, for example from a plain IOException.
            return 0;
        }
    }

	@ErrorCodes
	public static int classifyIOException(@NonNull Throwable exceptionClass, @NonNull String exceptionMessage) {
		// Compares the exact class, not instanceof, so any IOException subclass, such as
		// FileNotFoundException, always yields 50000 here even if its message matches.
		final Class<?> exceptionType = exceptionClass.getClass();
		if (IOException.class == exceptionType) {
			// Both known message fragments map to 50003; for example "setDataSource failed: ..."
			// on a plain IOException gives 50003, any other message gives 50000.
			if (exceptionMessage.contains(INSTANTIATE_FAILED_MESSAGE)) {
				// Failed to instantiate extractor
				return 50003;
			}
			if (exceptionMessage.contains(SET_DATA_SOURCE_FAILED_MESSAGE)) {
				// setDataSource failed:
				return 50003;
			} else {
				return 50000;
			}
		} else {
			return 50000;
		}
	}

    @ErrorCodes
    public static int resolveErrorCode(Throwable e) {
        // Same unwrapping order as getPlatformErrorCode; if MediaPipelineException has no cause, e
        // becomes null and the method ends at the final 50000.
        if (e instanceof RuntimeException && (null != e.getCause())) {
            e = e.getCause();
        }

        if (e instanceof MediaPipelineException) {
            e = e.getCause();
        }

        if (e instanceof IOException) {
            // Checked before the PlatformIOException branch, so a FileNotFoundException maps to
            // 50003 whatever its other type.
            if (e instanceof FileNotFoundException) {
                return 50003;
            }

            if (e instanceof PlatformIOException) {
                // PlatformIOException
                int code = ((PlatformIOException)e).code;
                // Platform codes can arrive negated; taking the absolute value makes -2 and 2 both
                // map to 50003, and -28 and 28 both map to 50001.
                if (code < 0) {
                    code = -code;
                }

                switch (code) {
                    case 2:
                        return 50003;
                    case 28:
                        return 50001;
                    default:
                        return 50000;
                }
            } else {
                // others
                String message = e.getMessage();
                // An IOException with no message is not classified and falls through to 50000.
                if (null != message) {
                    return classifyIOException(e, message);
                }
            }
        } else if (e instanceof MediaCodec.CodecException) {
            // is a MediaCodec.CodecException
            return 20004;
        }

        // Fallback for every case not matched above, including a null exception after unwrapping.
        return 50000;
    }
}
