/*
 * Turns a material id into a recording template for the recorder page. The data service resolves
 * the id to content with a download URL, then a newly provided TemplateRecordAction loads that URL
 * and reports back through this object's ContentFetcherKey methods. Results and errors reach the
 * Key only through posts to the main looper, and they are dropped once cancel has run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import javax.inject.Provider;

import io.reactivex.disposables.Disposable;

/**
 * Loads the topic material the recorder was opened with (a recording template) and tells the
 * page's Key on the main thread: the template's parameters, its sticker, its music, or an error.
 * The material's archive URL is asked for, then a new TemplateRecordAction fetches, unpacks and
 * reads it.
 */
public class ContentFetcher implements ContentFetcherKey {

    /** What the recorder page hears of a load. */
    public interface Key {
        void onTemplateLoaded(TemplateRecordAction.RecordParams recordParams);

        void onPasterLoaded(PasterItemBean bean);

        void onMusicLoaded(MusicInfo musicInfo);

        void onError(String errorMessage);
    }

    public final Key key;
    /**
     * Raw provider: each successful lookup takes a new instance from it and casts it to
     * TemplateRecordAction, so it must supply that type or the cast throws ClassCastException.
     */
    public final Provider actionProvider;
    public final DataService dataService;
    public final DownloadableContentCatalog catalog;
    /**
     * Bound to the main looper, so posts from the Rx callback and from TemplateRecordAction,
     * whatever thread they run on, land on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Disposable request;
    /**
     * Set by cancel and never cleared; each posted runnable checks it, so callbacks already queued
     * before cancel are dropped too.
     */
    private boolean cancelled;

    public ContentFetcher(Key key, Provider actionProvider, DataService dataService,
                          DownloadableContentCatalog catalog) {
        this.key = key;
        this.actionProvider = actionProvider;
        this.dataService = dataService;
        this.catalog = catalog;
    }

    /**
     * A null or empty id fails at once through onError, which posts, so the Key hears "no
     * material" only after load returns.
     */
    public void load(String materialId) {
        if (TextUtils.isEmpty(materialId)) {
            onError("no material");
            return;
        }
        // Success is handled inside a main-thread post; the error path goes through onError, and
        // String.valueOf turns a null message into the text "null".
        request = dataService.getVideoMaterialContentParsed(materialId).subscribe(
                content -> main.post(() -> {
                    // Cancel may have run between the emission and this runnable.
                    if (cancelled) {
                        return;
                    }
                    // Content without a download URL counts as no template, e.g. id 42 reports "no
                    // template for 42".
                    if (content == null || TextUtils.isEmpty(content.downloadUrl)) {
                        onError("no template for " + materialId);
                        return;
                    }
                    // A fresh action for each load; it answers through onResult or onError on this
                    // object.
                    TemplateRecordAction action = (TemplateRecordAction) actionProvider.get();
                    action.loadTemplate(content.downloadUrl, this);
                }),
                error -> onError(String.valueOf(error.getMessage())));
    }

    /**
     * Safe to call before load: request is then null and only the flag is set.
     */
    public void cancel() {
        cancelled = true;
        if (request != null) {
            request.dispose();
        }
    }

    @Override
    public void onResult(TemplateRecordAction.RecordParams recordParams) {
        // Handler.post always enqueues, so the Key is called after TemplateRecordAction's call
        // returns, even when that call ran on the main thread.
        main.post(() -> {
            if (!cancelled) {
                key.onTemplateLoaded(recordParams);
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        main.post(() -> {
            if (!cancelled) {
                key.onError(errorMessage);
            }
        });
    }
}
