/*
 * Records the outcome of verifying one package: failure carries a message and an optional cause,
 * while success carries neither, and throwIfFailed turns a failure into an exception.
 */
package unnamed;

import android.annotation.NonNull;
import javax.annotation.Nullable;

/**
 * Result type for package verification.
 */
@z61
public class PackageVerificationResult
{
    final public String packageName;

    final public boolean success;

    @Nullable
    final public String message;

    @Nullable
    final public Throwable cause;

    public PackageVerificationResult(final String packageName, final int code, final boolean success, @Nullable final String message, @Nullable final Throwable cause)
    {
        this.packageName = packageName;
        this.success = success;
        this.message = message;
        this.cause = cause;
    }

    @NonNull
    public static PackageVerificationResult failure(@NonNull String packageName, @NonNull String message, @Nullable Throwable cause)
    {
        return new PackageVerificationResult(packageName, 1, false, message, cause);
    }

    @NonNull
    public static PackageVerificationResult success(@NonNull String packageName, int code)
    {
        return new PackageVerificationResult(packageName, code, true, null, null);
    }

    /**
     * Does nothing on success. On failure it throws SecurityException with the message prefixed by
     * "PackageVerificationRslt: ", attaching the cause when one is present; a null message appears
     * as the text null.
     */
    public final void throwIfFailed()
    {
        if(this.success)
        {
            return;
        }
        String message = "PackageVerificationRslt: " + this.message;
        Throwable cause = this.cause;
        if(cause != null)
        {
            throw new SecurityException(message, cause);
        }
        throw new SecurityException(message);
    }

    public final boolean isSuccess()
    {
        return this.success;
    }
}
