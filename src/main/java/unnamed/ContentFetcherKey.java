package unnamed;

/**
 * Hears the end of a template load (TemplateRecordAction): the parameters to record with, or an
 * error message.
 */
public interface ContentFetcherKey {
    void onResult(TemplateRecordAction.RecordParams recordParams);

    void onError(String errorMessage);
}
