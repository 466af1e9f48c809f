package unnamed;

import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextViewPool;

import java.util.HashMap;
import java.util.Map;

/**
 * The state one rich text message is parsed and rendered with (its callers also name it
 * RenderContext, RichTextContext, RichTextEngine, ParseState, BindContext, RichTextHost): the view it is shown in, its
 * caches and pools, the listeners its spans report to, and the render options. The parsers
 * (RichTextElement.bind) and renderers (RichTextUtils, RichTextRenderer, ListLineUtils,
 * CodeBlockView) hand it on.
 */
public class RichTextRenderContext {
    /**
     * The option a list header sets so that its unordered-list bullet is drawn smaller
     * (RichTextUtils.adjustTextSize reads it); both names stand for one option.
     */
    public static final String OPTION_ADJUST_TEXT_SIZE = "adjustTextSize";
    public static final String FLAG_KEY = OPTION_ADJUST_TEXT_SIZE;

    /** The view the rich text is shown in: its context, text size and paint measure the spans. */
    public final TextView host;
    /**
     * The message's text renderer, under the three names its callers use: it measures a span
     * run's width (a list header) and a text's height when no pooled view is at hand, styles the
     * text views made for lists, and builds the text spans.
     */
    public final RichTextRenderer measurer;
    public final RichTextRenderer renderer;
    public RichTextViewPool viewPool;
    public String cacheKey;
    /** Whether the content's text length keys the caches (RichTextRenderer.buildResult). */
    public boolean useLength;
    public final RichTextRenderer textRenderer;
    public ContextDataHolder contextDataHolder;
    public ResourceTaskListener resourceTaskListener;
    public AsyncLoaderCallback asyncLoaderCallback;
    public String traceId = "";
    /** The message's id its audio players and code blocks key their state with. */
    public String token;
    /** Extra parameters handed to the audio players it makes. */
    public Map<String, String> extension;
    /** The message's image callbacks: the images' scale, size defaults, clicks and loads. */
    public RichTextImageCallback imageHelper;
    public final Map<String, String> options = new HashMap<>();
    /** Per-message state by key: the code blocks' streamed highlight cache, the views' offsets. */
    public final Map<String, Object> content = new HashMap<>();
    /** The view's source of its message data, handed to the image and album layouts. */
    public RichTextDataSource dataSource;

    public RichTextRenderContext(TextView host, RichTextRenderer renderer) {
        this.host = host;
        this.measurer = renderer;
        this.renderer = renderer;
        this.textRenderer = renderer;
    }

    public void setFlag(String key, String value) {
        options.put(key, value);
    }

    public String getOption(String key) {
        return options.get(key);
    }
}
