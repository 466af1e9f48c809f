/*
 * Collects a package name, a minimum stamped version and two ordered certificate lists through
 * chained setters, and build checks them before creating a SignatureConfig. build tests, in order,
 * for a missing package name, a negative version and both certificate lists empty. The first
 * failing test is reported through Failures.fail with its own message, and no config is built.
 */
package unnamed;

import android.annotation.Nullable;
import com.google.android.gms.internal.common.zzag;

import java.util.List;

public final class SignatureConfigBuilder
{
    public zzag orderedProdCerts;
    public long minimumStampedVersion;
    public @Nullable
    String packageName;
    public zzag orderedTestCerts;

    public final SignatureConfig build()
    {
        final String packageName = this.packageName;
        if (packageName == null)
        {
            Failures.fail("packageName must be defined");
            return null;
        }
        if (minimumStampedVersion < 0)
        {
            Failures.fail("minimumStampedVersionNumber must be greater than or equal to 0");
            return null;
        }
        if (orderedTestCerts.isEmpty() && orderedProdCerts.isEmpty())
        {
            Failures.fail("Either orderedTestCerts or orderedProdCerts must have at least one cert");
            return null;
        }
        final SignatureConfig signatureConfig = new SignatureConfig(packageName, minimumStampedVersion, orderedTestCerts, orderedProdCerts, null);
        return signatureConfig;
    }

    @BuilderMethod
    public final SignatureConfigBuilder setMinimumStampedVersion(final long minimumStampedVersion)
    {
        this.minimumStampedVersion = minimumStampedVersion;
        return this;
    }

    @BuilderMethod
    public final SignatureConfigBuilder setOrderedProdCerts(final List list)
    {
        // The list goes through Preconditions6.checkNotNull before being converted to a zzag;
        // setOrderedTestCerts does the same.
        Preconditions6.checkNotNull(list);
        orderedProdCerts = zzag.zzk(list);
        return this;
    }

    @BuilderMethod
    public final SignatureConfigBuilder setOrderedTestCerts(final List list)
    {
        Preconditions6.checkNotNull(list);
        orderedTestCerts = zzag.zzk(list);
        return this;
    }

    @BuilderMethod
    public final SignatureConfigBuilder setPackageName(final String packageName)
    {
        this.packageName = packageName;
        return this;
    }

    public SignatureConfigBuilder()
    {
        orderedTestCerts = zzag.zzl();
        orderedProdCerts = zzag.zzl();
        // -1 is below the allowed range, so setMinimumStampedVersion must be called with 0 or more
        // before build; a builder with no setter calls fails on the package name first.
        minimumStampedVersion = -1L;
        packageName = null;
    }
}
