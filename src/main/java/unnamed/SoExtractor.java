/*
 * Prepares a native library file from one of three sources and hands it to a linker, reporting the
 * outcome as a RemoteSoResult. extractAsync runs extractSync on the scheduler and sends either its
 * result or a 5005 error built from any throwable to a ReportingLibraryListener that wraps the
 * caller's callback. extractSync times its steps with a Trace2. prepareSoFile chooses the source
 * path and whether it needs decompression, the linker works on it, and the final library path must
 * not be empty for success.
 */
package unnamed;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.index.SoIndexData;
import com.taobao.android.remoteso.log.RSoLog;
import com.taobao.android.remoteso.util.AssetsUtils;
import com.taobao.android.remoteso.util.StringUtils;

import java.io.File;

public final class SoExtractor {
    /**
     * Names of trace points; extractSync measures each mark from START_TAG.
     */
    public static final String START_TAG = "start";
    public static final String EXTRACT_TAG = "extract";
    public static final String LIB_READY_TAG = "lib_ready";

    public static final String STOP_TAG = "stop";
    public static final String COMPRESSED_SO_TYPE = "compressed-so";

    @NonNull
    public final Application app;
    @NonNull
    public final AppEnvironment assets;
    @NonNull
    public final EventReporter resolver;
    @NonNull
    public final SoLinker linker;
    @NonNull
    public final TaskScheduler2 executor;
    @NonNull
    public final PathProvider pathProvider;

    public SoExtractor(@NonNull Application context, @NonNull AppEnvironment assets, @NonNull EventReporter resolver, @NonNull SoLinker linker, @NonNull TaskScheduler2 executor, @NonNull PathProvider pathProvider) {
        this.app = context;
        this.assets = assets;
        this.resolver = resolver;
        this.linker = linker;
        this.executor = executor;
        this.pathProvider = pathProvider;
    }

    /**
     * Returns at once; callback may be null and is passed to ReportingLibraryListener as it is.
     */
    public void extractAsync(@NonNull final String soName, @NonNull final SoIndexData.SoFileInfo soFileInfo, @Nullable final ExtractCallback callback) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ReportingLibraryListener libListener = new ReportingLibraryListener(resolver, callback);
                try {
                    RemoteSoResult result = extractSync(soName, soFileInfo);
                    libListener.onResult(result);
                } catch (Throwable e) {
                    RSoLog.h("extractAsync ->  error", e);
                    // The failure result carries empty paths and Trace2.EMPTY because the trace
                    // from extractSync is lost when it throws.
                    libListener.onResult(new RemoteSoResult(soName, "", "", Trace2.EMPTY, RSoException.error(5005, e)));
                }
            }
        });
    }

    /**
     * Checks three cases in order and returns the first that applies; a file info matching none of
     * them throws code 2005 with the value of a.
     */
    public final ExtractResult prepareSoFile(@NonNull String name, @NonNull SoIndexData.SoFileInfo soFileInfo) {

        String compressedFilePath;
        boolean uncompress;
        // libDir comes from the file info's i() value and is shared by every branch.
        final String libDir = pathProvider.getLibDir(soFileInfo.i());

        // When d() is true, asset path a and a file at libDir/tmp/ plus getUnzippedLibName(name)
        // go to AssetsUtils.a, and decompression is requested.
        if (soFileInfo.d()) {
            String libPathInAssets = soFileInfo.a;
            String unzippedLibName = pathProvider.getUnzippedLibName(name);
            String tmpLibDir = libDir + File.separator + "tmp";
            compressedFilePath = tmpLibDir + File.separator + unzippedLibName;

            final File compressedFile = new File(compressedFilePath);
            AssetsUtils.a(app, libPathInAssets, compressedFile);

            uncompress = true;
            RSoLog.a("extractor -> " + "  libPathInAssets=" + libPathInAssets + " compressedFilePath=" + compressedFilePath + " compressedFile.isFile() = " + compressedFile.isFile());
        } else if (soFileInfo.h()) {
            String soLibDir = app.getApplicationInfo().nativeLibraryDir;
            uncompress = false;
            compressedFilePath = soLibDir + File.separator + soFileInfo.a;
            RSoLog.a("extractor -> " + "  soLibDir=" + soLibDir + " compressedFilePath=" + compressedFilePath);
        } else if ("Compressed-Remote".equalsIgnoreCase(soFileInfo.c)) {
            uncompress = true;
            compressedFilePath = soFileInfo.a;
            RSoLog.a("extractor -> " + "FROM_COMPRESSED_REMOTE, " + "compressedFilePath = " + compressedFilePath);
        } else {
            throw RSoException.error(2005, soFileInfo.a);
        }
        return new ExtractResult(compressedFilePath, libDir, uncompress);
    }

    public final RemoteSoResult extractSync(@NonNull String name, @NonNull SoIndexData.SoFileInfo soFileInfo) {

        // Both marks are measured from START_TAG: LIB_READY_TAG after preparation and STOP_TAG
        // after linking.
        Trace2 trace = new Trace2(EXTRACT_TAG);
        trace.begin(SoExtractor.START_TAG);
        // Exceptions from preparation propagate to the caller; extractAsync turns them into a 5005
        // result.
        ExtractResult extractResult = prepareSoFile(name, soFileInfo);

        trace.mark(SoExtractor.LIB_READY_TAG, SoExtractor.START_TAG);
        // compressed carries the uncompress flag from prepareSoFile.
        boolean linked = linker.link(app, extractResult.soPath, extractResult.libDir, extractResult.compressed);

        trace.mark(SoExtractor.STOP_TAG, SoExtractor.START_TAG);
        String libPath = pathProvider.getLibPath(name, soFileInfo.i());
        boolean libPathNotEmpty = StringUtils.b(libPath);

        RemoteSoResult result;
        // Success needs both checks to pass. Otherwise a 5005 error with text such as
        // "success=true, libPathNotEmpty=false" is attached, and the paths and trace are still
        // returned.
        if (linked && libPathNotEmpty) {
            result = new RemoteSoResult(name, extractResult.soPath, libPath, trace, null);
        } else {
            String message = "success=" + linked + ", libPathNotEmpty=" + libPathNotEmpty;
            RSoException exception = RSoException.error(5005, message);
            result = new RemoteSoResult(name, extractResult.soPath, libPath, trace, exception);
        }

        return result;
    }

    public static final class ExtractResult {
        @NonNull
        public final String libDir;

        @NonNull
        public final String soPath;

        public final boolean compressed;

        /**
         * The constructor takes soPath before libDir, the reverse of the field order, so callers
         * must pass them in that order.
         */
        public ExtractResult(@NonNull String soPath, @NonNull String libDir, boolean compressed) {
            this.soPath = soPath;
            this.libDir = libDir;
            this.compressed = compressed;
        }
    }

    public interface ExtractCallback {
        void onExtracted(@NonNull RemoteSoResult result);
    }

}
