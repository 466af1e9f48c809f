/*
 * Loads a recording template by id and hands the result to a listener. FileFetcher downloads a
 * zip, UnZipManager extracts it into template_unzip_dir beside the download, and TemplateLoader
 * parses it asynchronously. applyElement then pulls clips, an audio track, a face filter and a
 * table filter out of the parsed document. For each asset that is present, a download starts
 * through the catalog and its loading flag is set. deliverResult sends RecordParams only when the
 * listener is set and no flag is set, so the last finishing step produces the result. All state
 * lives in public fields shared by the callbacks, and loadTemplate or loadTemplateWithTag must run
 * first so the listener is set; otherwise results and errors are dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterObject;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.helper.FileFetcher;
import com.taobao.taopai.business.music.helper.UnZipManager;
import com.taobao.taopai.business.project.AssetProvider;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.template.ParameterizedVideo;
import com.taobao.taopai.business.template.TemplateLoader;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTGLTableFilterElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.taopai.business.template.mlt.impl.ParameterizedItemFinder;
import com.taobao.taopai.business.template.mlt.impl.VideoClip;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.tixel.api.content.FilterDocument2;
import com.taobao.tixel.api.content.StickerDocuments;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class TemplateRecordAction {


    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    /**
     * Return codes of applyElement; any value other than STATUS_SUCCESS stops template processing.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;

    /**
     * Shared empty array that applyElement restores before parsing, so a failed parse leaves
     * buildGuides returning null.
     */
    public static final VideoClip[] NO_CLIPS = new VideoClip[0];

    public String tag = "TemplateRecordAction";

    public final Context context;
    public final DownloadableContentCatalog catalog;

    /**
     * Filled by applyElement and read later by deliverResult and buildGuides.
     */
    public VideoClip[] clips = NO_CLIPS;
    public AudioTrack audioTrack;
    public MLTDocumentElement documentElement;
    /**
     * The three loading flags gate deliverResult: while any one is true, a call returns without
     * notifying.
     */
    public boolean musicLoading;
    /**
     * Replaced on every load. Callbacks read it at the moment they fire, so pending work from an
     * earlier load reports to the newest listener.
     */
    public ContentFetcherKey listener;
    public MLTGLFaceFilterElement faceFilterElement;
    public boolean stickerLoading;
    /**
     * Starts as an empty bean. The document callback either replaces it with a bean whose tid is
     * set or sets it to null when there is no face filter.
     */
    public PasterItemBean pasterItem = new PasterItemBean();

    public FilterRes1 filterRes;
    public MLTGLTableFilterElement tableFilterElement;
    public boolean filterLoading = false;

    @Inject
    public TemplateRecordAction(Context context, DownloadableContentCatalog catalog) {
        this.context = context;
        this.catalog = catalog;
    }

    /**
     * Only onFetchSuccess does any work; the start, failure and progress callbacks have empty
     * bodies and never reach the listener.
     */
    public final FileFetcher.FetchListener fetchListener = new FileFetcher.FetchListener() {
        @Override
        public void onFetchStart() {
        }

        @Override
        public void onFetchFail(FileFetcher.FetchEvent event) {

        }

        @Override
        public void onFetchProgress(int event) {
        }

        @Override
        public void onFetchSuccess(final FileFetcher.FetchEvent downloadEvent) {

            // Without a file, nothing is reported and no loading flag changes.
            if (downloadEvent.file == null) {
                return;
            }

            // The extraction directory is a sibling of the downloaded file and is reused if it
            // already exists.
            File root = new File(downloadEvent.file.getParentFile(), "template_unzip_dir");
            if (!root.exists()) {
                root.mkdirs();
            }

            UnZipManager.getInstance(getContext(TemplateRecordAction.this)).unZipFile(downloadEvent, root, new UnZipManager.UnZipListener() {

                @Override
                public void onUnZipFail(UnZipManager.UnZipEvent event) {
                    // An extraction failure reaches the listener as onError("template parse
                    // fail").
                    reportError(TemplateRecordAction.this, "template parse fail");
                }

                @Override
                public void onUnZipSuccess(final UnZipManager.UnZipEvent unZipEvent) {
                    Log.i("tmpl", "UnZipSuccess:path= " + unZipEvent.targetDir.getAbsolutePath());
                    // The loader is rooted at the extraction directory. Its callback receives a
                    // null document on failure, which is handled in the else branch below.
                    TemplateLoader loader = new TemplateLoader(unZipEvent.targetDir.getAbsolutePath());
                    loader.readModel2Async(new Consumer<MLTDocumentElement>() {
                        @Override
                        public void accept(MLTDocumentElement documentElement) {

                            if (null != documentElement) {//success

                                // Stored before parsing so that deliverResult can read recordAttr
                                // from it.
                                setDocumentElement(TemplateRecordAction.this, documentElement);
                                // A parse failure is reported with the status number as its text
                                // ("1"), and processing stops there.
                                int ret = parseElement(TemplateRecordAction.this, documentElement);
                                if (ret != STATUS_SUCCESS) {
                                    reportErrorMessage("" + ret);
                                    return;
                                }
                                String musicId = ProjectCompat.getTrackTid(getAudioTrack(TemplateRecordAction.this));
                                if (!TextUtils.isEmpty(musicId)) {
                                    // The flag is set before subscribing, so the deliverResult
                                    // call at the end of this method returns early until this
                                    // download finishes.
                                    setMusicLoading(TemplateRecordAction.this, true);
                                    AudioTrack audioTrack = getAudioTrack(TemplateRecordAction.this);
                                    getCatalog(TemplateRecordAction.this).addMusic(musicId, ProjectCompat.getAudioTypeId(audioTrack))
                                            .subscribe((file, e)->{
                                                setMusicLoading(TemplateRecordAction.this, false);
                                                if(file != null){
                                                    // The downloaded file's path is written into the
                                                    // same AudioTrack instance that deliverResult passes
                                                    // along.
                                                    ProjectCompat.setPath(getAudioTrack(TemplateRecordAction.this), file.getAbsolutePath());
                                                    deliverResult();
                                                }else{
                                                    // The music flag is already cleared at this point.
                                                    // If a sticker or filter download finishes later,
                                                    // that callback can still deliver a result after
                                                    // this error.
                                                    reportErrorMessage(e.getMessage());
                                                }
                                            });
                                }

                                // A sticker download starts only when the face filter exists and
                                // has a resource id. The fresh bean gets that id as tid now and
                                // the download fields later.
                                if (null != getFaceFilter(TemplateRecordAction.this)
                                        && getFaceFilter(TemplateRecordAction.this).getResourceId() != null) {
                                    setStickerLoading(TemplateRecordAction.this, true);
                                    setPasterItem(TemplateRecordAction.this, new PasterItemBean());
                                    getPasterItem(TemplateRecordAction.this).tid = getFaceFilter(TemplateRecordAction.this).getResourceId();
                                    getCatalog(TemplateRecordAction.this).addSticker(getFaceFilter(TemplateRecordAction.this).getResourceId())
                                            .subscribe((pasterItem, error)->{
                                                setStickerLoading(TemplateRecordAction.this, false);
                                                if (pasterItem == null) {
                                                    // As with the music: a failed download is reported, and this
                                                    // callback delivers no result.
                                                    reportErrorMessage(error.getMessage());
                                                    return;
                                                }
                                                getPasterItem(TemplateRecordAction.this).zipUrl = pasterItem.zipUrl;
                                                getPasterItem(TemplateRecordAction.this).materialType = "9";
                                                getPasterItem(TemplateRecordAction.this).zipPath = pasterItem.zipPath;

                                                deliverResult();});
                                } else {
                                    // With no face filter, RecordParams carries a null pasterItem.
                                    setPasterItem(TemplateRecordAction.this, null);
                                }


                                // Unlike music and stickers, a failed filter download or a failed
                                // parseFilter is not reported. filterRes becomes null and a result
                                // is still delivered.
                                if(null != getTableFilter(TemplateRecordAction.this)
                                        && getTableFilter(TemplateRecordAction.this).getResourceId() != null) {
                                    setFilterLoading(TemplateRecordAction.this, true);
                                    final String filterId = getTableFilter(TemplateRecordAction.this).getResourceId();
                                    getCatalog(TemplateRecordAction.this).addFilter(getTableFilter(TemplateRecordAction.this).getResourceId())
                                            .map(file -> parseFilter(filterId, file))
                                            .subscribe((filterRes1, error)->{
                                                setFilterLoading(TemplateRecordAction.this, false);
                                                if (null != filterRes1) {
                                                    setFilterRes(TemplateRecordAction.this, filterRes1);
                                                } else {
                                                    setFilterRes(TemplateRecordAction.this, null);
                                                }
                                                triggerResult(TemplateRecordAction.this);
                                            });
                                } else {
                                    setFilterRes(TemplateRecordAction.this, null);
                                }

                                // Delivers at once when no download was started. Otherwise the
                                // flags make this call a no-op, and the last download callback to
                                // clear its flag delivers instead.
                                deliverResult();

                            } else {
                                //some error
                                reportErrorMessage(getContext(TemplateRecordAction.this).getString(R.string.taopai_template_load_error));
                            }

                        }

                        // Builds the filter result from the downloaded file: tid is the requested
                        // id, status is 1, and name is the document's title through a FilterObject
                        // cast. Any exception thrown here reaches the subscribe callback as its
                        // error, leaving filterRes null.
                        FilterRes1 parseFilter(String filterId, File file) throws Exception {
                            FilterDocument2 filterDocument = StickerDocuments.loadFilterDocument(file);
                            FilterRes1 filterRes = new FilterRes1();
                            filterRes.tid = filterId;
                            filterRes.status = 1;
                            filterRes.name = ((FilterObject) filterDocument).title;
                            return filterRes;
                        }
                    });
                }
            });

        }
    };

    /**
     * Static accessors and setters used by the anonymous listener and the lambdas; each setter
     * returns the value it assigned.
     */
    public static Context getContext(TemplateRecordAction action) {
        return action.context;
    }

    public static void reportError(TemplateRecordAction action, String message) {
        action.reportErrorMessage(message);
    }

    public static MLTGLTableFilterElement getTableFilter(TemplateRecordAction action) {
        return action.tableFilterElement;
    }

    public static boolean setFilterLoading(TemplateRecordAction action, boolean loading) {
        return action.filterLoading = loading;
    }

    public static void triggerResult(TemplateRecordAction action) {
        action.deliverResult();
    }

    public static FilterRes1 setFilterRes(TemplateRecordAction action, FilterRes1 res) {
        return action.filterRes = res;
    }

    public static MLTDocumentElement setDocumentElement(TemplateRecordAction action, MLTDocumentElement element) {
        return action.documentElement = element;
    }

    public static int parseElement(TemplateRecordAction action, MLTDocumentElement element) {
        return action.applyElement(element);
    }

    public static AudioTrack getAudioTrack(TemplateRecordAction action) {
        return action.audioTrack;
    }

    public static boolean setMusicLoading(TemplateRecordAction action, boolean loading) {
        return action.musicLoading = loading;
    }

    public static DownloadableContentCatalog getCatalog(TemplateRecordAction action) {
        return action.catalog;
    }

    public static MLTGLFaceFilterElement getFaceFilter(TemplateRecordAction action) {
        return action.faceFilterElement;
    }

    public static boolean setStickerLoading(TemplateRecordAction action, boolean loading) {
        return action.stickerLoading = loading;
    }

    public static PasterItemBean getPasterItem(TemplateRecordAction action) {
        return action.pasterItem;
    }

    public static PasterItemBean setPasterItem(TemplateRecordAction action, PasterItemBean item) {
        return action.pasterItem = item;
    }

    // Delivers the parameters once no music, sticker or filter download is pending
    public final void deliverResult() {
        // Without a listener, the collected data is kept but never delivered.
        if (null == listener) {
            return;
        }
        if (musicLoading || stickerLoading || filterLoading) {
            return;
        }

        // A new RecordParams is built on each call from the current fields; recordAttr is null
        // when no document has been stored.
        RecordParams recordParams = new RecordParams();
        recordParams.guides = buildGuides();
        recordParams.recordAttr = documentElement != null ? documentElement.getRecordAttr() : null;
        recordParams.audioTrack = this.audioTrack;

        recordParams.pasterItem = pasterItem;

        recordParams.filterRes = filterRes;

        listener.onResult(recordParams);
    }

    public void loadTemplate(String tid, ContentFetcherKey listener) {
        // Same as loadTemplateWithTag with a null tag.
        loadTemplateWithTag(tid, listener, null);
    }

    public void loadTemplateWithTag(String tid, ContentFetcherKey listener, Object tag) {
        this.listener = listener;
        // The id, ".zip", true and the tag are passed to the template FileFetcher; the outcome
        // returns through fetchListener.
        FileFetcher.getTemplateInstace(context).fetchFileByUrl(tid, fetchListener, true, ".zip", tag);

    }

    public final ArrayList<TaopaiParams.RecordingGuide> buildGuides() {
        // A null or empty clips array gives null, not an empty list.
        if (null == clips || clips.length == 0) {
            return null;
        }

        ArrayList<TaopaiParams.RecordingGuide> guides = new ArrayList<>();
        // One guide per clip, with index equal to the array position. Example: three clips produce
        // guides with indices 0, 1 and 2, each copying that clip's duration, sample path,
        // description, guide image and title.
        for (int i = 0; i < clips.length; i++) {
            TaopaiParams.RecordingGuide recordingGuide = new TaopaiParams.RecordingGuide();
            ParameterizedVideo item = clips[i];
            recordingGuide.index = i;
            recordingGuide.duration = item.getDuration();
            recordingGuide.path = item.getSamplePath();
            recordingGuide.description = item.getDescription();
            recordingGuide.guideImage = item.getGuideImage();
            recordingGuide.title = item.getTitle();

            guides.add(recordingGuide);
        }

        return guides;

    }

    public final int applyElement(MLTDocumentElement documentElement) {

        // Only clips is reset on failure; audioTrack and the filter elements keep the values from
        // any earlier successful parse.
        this.clips = NO_CLIPS;
        if (null == documentElement || documentElement.mlt.length == 0) {
            return STATUS_FAILURE;
        }
        // Uses the last producer in mlt. Example: with three producers, mlt[2] is passed to the
        // finder.
        MLTProducer mltProducer = documentElement.mlt[documentElement.mlt.length - 1];
        ParameterizedItemFinder finder = new ParameterizedItemFinder(new AssetProvider(context.getAssets()));
        clips = finder.find(documentElement, mltProducer);
        audioTrack = finder.getAudioTrack();
        faceFilterElement = finder.getPasterElement();
        this.tableFilterElement = finder.getGLTableFilterElement();
        return STATUS_SUCCESS;
    }

    /**
     * Inner, non-static holder for the values handed to listener.onResult.
     */
    public class RecordParams {
        public List<TaopaiParams.RecordingGuide> guides;
        public MLTDocumentElement.RecordAttr recordAttr;
        public AudioTrack audioTrack;
        public PasterItemBean pasterItem;
        public FilterRes1 filterRes;
    }

    public final void reportErrorMessage(String errorMsg) {
        // Errors are silently dropped when no listener has been set.
        if (listener != null) {
            listener.onError(errorMsg);
        }

    }
}
