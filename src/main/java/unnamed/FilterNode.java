/*
 * A node of an audio filter graph, serialized with fastjson, holding a filter name, a position
 * index, and lists of input and output nodes. The JSONType annotation picks the concrete subtype
 * from the "name" key and lists AudioBufferSource and AudioBufferSink as subtypes. The String
 * constants name option keys.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.taopai.media.ff.lavfi.AudioBufferSink;
import com.taobao.taopai.media.ff.lavfi.AudioBufferSource;

import java.util.ArrayList;

@JSONType(seeAlso = {AudioBufferSource.class, AudioBufferSink.class}, typeKey = "name")
public abstract class FilterNode {
    public static final String CHANNEL_COUNTS = "channel_counts";
    public static final String CHANNEL_LAYOUT = "channel_layout";
    public static final String CHANNEL_LAYOUTS = "channel_layouts";
    public static final String CHANNELS = "channels";
    public static final String DURATION = "duration";
    public static final String INPUTS = "inputs";
    public static final String SAMPLE_FMT = "sample_fmt";
    public static final String SAMPLE_FMTS = "sample_fmts";
    public static final String SAMPLE_RATE = "sample_rate";
    public static final String SAMPLE_RATES = "sample_rates";
    public static final String VOLUME = "volume";
    public static final String WEIGHTS = "weights";
    public final String filterName;
    public int index;
    public String name;
    public final ArrayList<FilterNode> inputs = new ArrayList<>();
    public final ArrayList<FilterNode> outputs = new ArrayList<>();

    public FilterNode(String filterName) {
        this.filterName = filterName;
    }

    // addInput and addOutput only append: duplicates are kept, and linking one side does not
    // update the other node.
    public final void addInput(FilterNode node) {
        this.inputs.add(node);
    }

    public final void addOutput(FilterNode node) {
        this.outputs.add(node);
    }

    @Nullable
    public Object[] getArguments() {
        // The base node has no arguments and returns null; callers must handle null.
        return null;
    }

    public String describe() {
        // Example: filterName "volume" with index 2 yields "Parsed_volume_2".
        return String.format("Parsed_" + this.filterName + "_" + this.index);
    }

    @JSONField(name = "name")
    public void setName(String name) {
        // Accepts the "name" type key during deserialization and ignores it.
    }
}
