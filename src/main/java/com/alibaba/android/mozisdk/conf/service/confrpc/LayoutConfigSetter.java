/*
 * Serializes a layout of video streams into a JSON array string. Each Stream pairs a stream id
 * with a Region holding an id, texture, shape, box flag and area. Each area is a Bounds whose four
 * edges are Ratio fractions of a reference size such as the screen. toJsonString calls
 * Stream.toJson per element, which calls the Region, Bounds and Ratio toJson methods in turn
 * through JsonSerializable. A stream that fails to serialize is dropped rather than failing the
 * whole array.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.DisplayUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public class LayoutConfigSetter {
    public static final String TAG = "LayoutConfigSetter";

    /**
     * Kept as given without copying. of wraps a single stream in an immutable singleton list.
     */
    public final Collection<Stream> streams;

    public LayoutConfigSetter(Collection<Stream> streams) {
        this.streams = streams;
    }

    /**
     * Returns null, not an empty setter, for a null stream, so callers must check the result.
     */
    public static LayoutConfigSetter of(Stream stream) {
        return stream == null ? null : new LayoutConfigSetter(Collections.singletonList(stream));
    }

    /**
     * A null or empty collection also yields null rather than a setter.
     */
    public static LayoutConfigSetter ofStreams(Collection<Stream> streams) {
        return streams == null || streams.isEmpty() ? null : new LayoutConfigSetter(streams);
    }

    /**
     * A null or empty collection gives "[]". jsonIndex advances only for streams that serialized,
     * so skipped streams leave no gap: three streams with the middle one failing give a
     * two-element array. A JSONException ends the loop, and the elements added so far are still
     * returned.
     */
    public String toJsonString() {
        if (streams == null || streams.isEmpty()) {
            return new JSONArray().toString();
        }
        JSONArray jsonArray = new JSONArray();
        int streamSize = streams.size();
        try {
            Iterator<Stream> iterator = streams.iterator();
            int jsonIndex = 0;
            while (iterator.hasNext()) {
                Stream stream = iterator.next();
                JSONObject streamObject;
                if ((streamObject = stream.toJson()) != null) {
                    jsonArray.put(jsonIndex++, streamObject);
                }
            }
        } catch (JSONException exception) {
            DDLog.error(TAG, StringUtil.concat("buildLayoutJSON error: ", exception.getMessage()));
        }
        return jsonArray.toString();
    }

    public static class Stream {
        public String streamId;
        public Region region;

        public Stream(String streamId, Region region) {
            this.streamId = streamId;
            this.region = region;
        }

        /**
         * Any Throwable is caught and logged, and null is returned. For example, a Region with no
         * shape throws NullPointerException in Region.toJson, and toJsonString then drops this
         * stream. A null region is handed to put as null, which org.json treats as removing the
         * key, so the object keeps only "stream".
         */
        public JSONObject toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("stream", orEmpty(streamId));
                json.put("region", toJsonOrNull(region));
                return json;
            } catch (Throwable t) {
                DDLog.error(TAG, StringUtil.concat("buildStreamJSON error: ", t.getMessage()));
            }
            return null;
        }

        /*============================= public methods =============================*/

        public Region getRegion() {
            return region;
        }

        /**
         * Returns an empty string, not null, when no region is set.
         */
        public String getRegionId() {
            return region != null ? region.id : "";
        }

        public String getStreamId() {
            return streamId;
        }

        /**
         * Needs a non-null region. It replaces that region's area with bounds covering the whole
         * screen as measured at call time.
         */
        public void useFullScreenArea() {
            region.setAreaIfPresent(Region.Bounds.fullScreen());
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        /**
         * Ignored while the stream has no region.
         */
        public void setRegionId(String id) {
            if (region != null) {
                region.id = id;
            }
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        /**
         * Exchanges whole Region objects by reference, so region ids, shapes and areas move
         * together while the stream ids stay put. another must not be null.
         */
        public void swapRegion(Stream another) {
            Region tmp = this.region;
            this.setRegion(another.region);
            another.setRegion(tmp);
        }

        public static class Region implements JsonSerializable {
            public String id;
            public String texture;
            public Shape shape;
            public boolean hasBox;
            public Bounds area;

            /**
             * A null argument keeps the current area instead of clearing it.
             */
            public void setAreaIfPresent(Bounds area) {
                if (area != null) {
                    this.area = area;
                }
            }

            public void setId(String id) {
                this.id = id;
            }

            @Override
            public JSONObject toJson() throws JSONException {
                JSONObject regionJSON = new JSONObject();
                regionJSON.put("id", orEmpty(id));
                regionJSON.put("texture", orEmpty(texture));
                // shape has to be set before serializing, since the Builder does not require it.
                regionJSON.put("shape", orEmpty(shape.mCode));
                regionJSON.put("hasbox", hasBox);
                // toJsonObject behaves the same as toJsonOrNull, so a null area drops the "area"
                // key the same way.
                regionJSON.put("area", toJsonObject(area));
                return regionJSON;
            }


            /**
             * build returns the Builder's single Region instance, not a copy, so setters called
             * after build still change the returned region.
             */
            public static final class Builder {
                public Region region = new Region();

                public Builder() {
                }

                public Builder setArea(Bounds area) {
                    region.area = area;
                    return this;
                }

                public Region build() {
                    return region;
                }

                public Builder setHasBox(boolean hasBox) {
                    region.hasBox = hasBox;
                    return this;
                }

                public Builder setId(String id) {
                    region.id = id;
                    return this;
                }

                public Builder setShape(Shape shape) {
                    region.shape = shape;
                    return this;
                }

                public Builder setTexture(String texture) {
                    region.texture = texture;
                    return this;
                }
            }

            /**
             * mCode is the string written under "shape" in the JSON.
             */
            public static enum Shape {
                RECT("rectangle"),
                CIRCLE("circle");
                String mCode;

                private Shape(String code) {
                    mCode = code;
                }
            }

            public static class Bounds implements JsonSerializable {
                public final Bounds.Ratio left;
                public final Bounds.Ratio top;
                public final Bounds.Ratio width;
                public final Bounds.Ratio height;

                public Bounds(Bounds.Ratio left, Bounds.Ratio top, Bounds.Ratio width, Bounds.Ratio height) {
                    this.left = left;
                    this.top = top;
                    this.width = width;
                    this.height = height;
                }

                /**
                 * Each edge becomes a raw pixel-over-size Ratio, with no reduction or range check.
                 * left and width are over areaWidth, and top and height are over areaHeight. For
                 * example, ofBounds(270, 0, 540, 960, 1080, 1920) gives left 270/1080, top 0/1920,
                 * width 540/1080 and height 960/1920.
                 */
                public static Bounds ofBounds(int leftPx, int topPx, int widthPx, int heightPx, int areaWidth, int areaHeight) {
                    Bounds.Ratio left = new Bounds.Ratio(leftPx, areaWidth);
                    Bounds.Ratio top = new Bounds.Ratio(topPx, areaHeight);
                    Bounds.Ratio width = new Bounds.Ratio(widthPx, areaWidth);
                    Bounds.Ratio height = new Bounds.Ratio(heightPx, areaHeight);
                    return new Bounds(left, top, width, height);
                }

                /**
                 * Uses the current screen width and height from DisplayUtils as the reference
                 * size.
                 */
                public static Bounds ofScreen(@NonNull Context context, int leftPx, int topPx, int widthPx, int heightPx) {
                    int width = DisplayUtils.getScreenWidth(context);
                    int height = DisplayUtils.getScreenHeight(context);
                    return Bounds.ofBounds(leftPx, topPx, widthPx, heightPx, width, height);
                }

                /**
                 * Covers the whole screen, measured through the app context. On a 1080 by 2340
                 * screen this gives left 0/1080, top 0/2340, width 1080/1080 and height 2340/2340.
                 */
                public static Bounds fullScreen(){
                    Context context = Doraemon.getContext();
                    return ofScreen(context, 0, 0, DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
                }

                @Override
                public JSONObject toJson() throws JSONException {
                    JSONObject area = new JSONObject();
                    area.put("left", toJsonOrNull(left));
                    area.put("top", toJsonOrNull(top));
                    area.put("width", toJsonOrNull(width));
                    area.put("height", toJsonOrNull(height));
                    return area;
                }

                /**
                 * Keeps numerator and denominator separate. Nothing here divides them, so a zero
                 * denominator is serialized as it is.
                 */
                public static class Ratio implements JsonSerializable {
                    public final int numerator;
                    public final int denominator;

                    public Ratio(int numerator, int denominator) {
                        this.numerator = numerator;
                        this.denominator = denominator;
                    }

                    @Override
                    public JSONObject toJson() throws JSONException {
                        JSONObject ratioJSON = new JSONObject();
                        ratioJSON.put("numerator", numerator);
                        ratioJSON.put("denominator", denominator);
                        return ratioJSON;
                    }
                }

            }
        }

    }

    /**
     * Maps both null and "" to "", so string fields are never null in the JSON.
     */
    public static String orEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Null stays null instead of becoming an empty object.
     */
    public static JSONObject toJsonOrNull(JsonSerializable serializable) throws JSONException {
        return serializable == null ? null : serializable.toJson();
    }

    public static JSONObject toJsonObject(JsonSerializable serializable) throws JSONException {
        return toJsonOrNull(serializable);
    }

    public interface JsonSerializable {
        public JSONObject toJson() throws JSONException;
    }
}
