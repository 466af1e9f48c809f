/*
 * Supplies a File under the app's external files directory, named by the manifest meta-data entry
 * local_testing_dir, or null when the package lookup fails, the app has no meta-data or the entry
 * is absent. The wrapped provider is used only to reach a Context.
 */
package unnamed;

import android.annotation.Nullable;
import javax.inject.Provider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import java.io.File;

public final class LocalTestingDirProvider implements Provider {
    public final Provider contextProvider;

    public LocalTestingDirProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    @Nullable
    public final Object get() {
        // contextProvider must be a ContextProvider; any other Provider throws
        // ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        BaseBundle baseBundle;
        try {
            // GET_META_DATA is required; without it the metaData bundle is not filled in.
            baseBundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (baseBundle == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String dirName = baseBundle.getString("local_testing_dir");
        if (dirName != null) {
            return new File(context.getExternalFilesDir(null), dirName);
        }
        return null;
    }
}
