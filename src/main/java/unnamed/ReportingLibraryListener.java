/*
 * Extraction callback that hands each result to the optional delegate first and then reports it:
 * successes with the library name, version, valid file path and the source's args, failures with
 * the library name and the error.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * SoExtractor.ExtractCallback的实现，用于上报SO拷贝执行结果
 */
public final class ReportingLibraryListener implements SoExtractor.ExtractCallback {

    @Nullable
    public final SoExtractor.ExtractCallback delegate;
    @NonNull
    public final EventReporter reporter;

    public ReportingLibraryListener(@NonNull EventReporter reporter, @Nullable SoExtractor.ExtractCallback delegate) {
        this.reporter = reporter;
        this.delegate = delegate;
    }

    @Override
    public void onExtracted(@NonNull RemoteSoResult soResult) {
        if (delegate != null) {
            delegate.onExtracted(soResult);
        }

        // Report the result of library extraction
        HashMap<String, Object> params = new HashMap<>();
        params.put("args_lib_name", soResult.soName);

        if (soResult.isSuccess()) {
            params.put("args_extract_compressed_path", soResult.version);
            params.put("args_extract_extracted_path", soResult.getValidFilePath());

            // Source args are merged last, so a source key equal to one of the keys above replaces
            // that value.
            params.putAll(soResult.source.args);
            reporter.reportSuccess("remoteso-extract", params);
        } else {
            reporter.reportFailure("remoteso-extract", params, soResult.error);
        }
    }
}
