/*
 * Decodes still images for Glide through two paths. A file wrapped as StaticFile is decoded by a
 * region decoder into an overview bitmap of at most 1024 per side. SVG data arriving as an
 * InputStream or ByteBuffer is first sniffed for an svg root within 16 KiB, then read whole up to
 * 2 MiB, screened for DOCTYPE, image, script and foreignObject elements and stylesheet
 * instructions, parsed with AndroidSVG and rendered into a pooled bitmap. ensureRegistered
 * installs these decoders once per Glide instance, and toStaticFile calls it before handing out
 * the model it returns.
 */
package cn.dalrinia.mobile.android.base.imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Xml;

import cn.dalrinia.mobile.android.base.imageviewer.DecodedOverview;
import cn.dalrinia.mobile.android.base.imageviewer.QWImageDecodeBudget;
import cn.dalrinia.mobile.android.base.imageviewer.QWImageRegionDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.caverock.androidsvg.SVG;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ByteBufferStreams;
import unnamed.CloseableUtil;
import unnamed.Closeables3;
import unnamed.ErrorReporter5;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 全量静态图解码器：
 *
 * - SVG 支持独立安全解析
 */
public final class QWStaticImageDecoder {
    /**
     * Upper bound on a whole SVG document read by readLimited, 2 MiB; a larger input is rejected
     * rather than truncated.
     */
    public static final int MAX_SVG_BYTES = 2097152;
    /**
     * Upper bound on the bytes the root sniff in hasSvgRoot may read, 16 KiB, before it gives up.
     */
    public static final int MAX_HEADER_BYTES = 16384;
    @NonNull
    public static final String SVG_NAMESPACE = "http://www.w3.org/2000/svg";

    /**
     * Glide instance the decoders were last registered into; ensureRegistered compares against it
     * so each instance is set up only once.
     */
    @Nullable
    public static Glide glideManager;

    @NonNull
    public static final QWStaticImageDecoder INSTANCE = new QWStaticImageDecoder(0);

    public QWStaticImageDecoder() {}

    public QWStaticImageDecoder(int i) {}

    /**
     * Model type that routes a file to Decoder; equality and hash follow the file, so two wrappers
     * of the same file compare equal.
     */
    public static final class StaticFile {

        @NonNull
        public final File file;

        public StaticFile(
                @NonNull File file
        ) {
            this.file = file;
        }

        @NonNull
        public final File getFile() {
            return file;
        }

        @NonNull
        public final StaticFile withFile(
                @NonNull File file
        ) {
            return new StaticFile(file);
        }

        /**
         * Default-argument helper: when bit 0 of i is set the copy keeps staticfile's own file,
         * otherwise it takes the file argument; obj is ignored.
         */
        public static StaticFile withFileDefault(
                StaticFile staticfile,
                File file,
                int i,
                Object obj
        ) {
            if ((i & 1) != 0) {
                file = staticfile.file;
            }

            return staticfile.withFile(file);
        }

        @Override
        @NonNull
        public String toString() {
            return "StaticFile(file=" + file + ')';
        }

        @Override
        public int hashCode() {
            return file.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof StaticFile)) {
                return false;
            }

            StaticFile c1 = (StaticFile) obj;

            return Intrinsics.areEqual(file, c1.file);
        }
    }

    public static final class Decoder implements ResourceDecoder<StaticFile, Bitmap> {
        @Override
        public boolean handles(
                @NonNull StaticFile staticfile,
                @NonNull Options options
        ) {
            // Every StaticFile is accepted; a file that cannot be decoded shows up as null from
            // decode instead.
            return true;
        }

        @Override
        @Nullable
        public Resource<Bitmap> decode(
                @NonNull StaticFile staticfile,
                int i,
                int j,
                @NonNull Options options
        ) {
            // A fresh budget is made per decode; a null decoder means the file could not be
            // opened, and the load yields no resource.
            QWImageDecodeBudget qwimagedecodebudget = new QWImageDecodeBudget(true);
            QWImageRegionDecoder qwimageregiondecoder =
                    QWImageRegionDecoder.Companion.open(staticfile.getFile(), qwimagedecodebudget, true);

            if (qwimageregiondecoder == null) {
                return null;
            }

            DecodedOverview decodedoverview;

            try {
                // The requested size is clamped to 1..1024 per side, so 3000 by 0 becomes 1024 by
                // 1; on any throwable the decoder and the throwable go to
                // CloseableUtil.closeFinally and the throwable is rethrown.
                decodedoverview = qwimageregiondecoder.overview(RangesKt.coerceIn(i, 1, 1024), RangesKt.coerceIn(j, 1, 1024));
            } catch (Throwable throwable) {
                CloseableUtil.closeFinally(qwimageregiondecoder, throwable);

                throw throwable;
            }

            // The decoder is closed on success as well; from here the overview is owned by the
            // returned BitmapResource.
            Closeables3.close(qwimageregiondecoder);

            if (decodedoverview == null) {
                return null;
            } else {
                return new QWStaticImageDecoder.BitmapResource(decodedoverview);
            }
        }

    }

    /**
     * InputStream branch of the SVG path; the pool supplies the render bitmap and takes it back on
     * failure.
     */
    public static final class SvgStreamDecoder implements ResourceDecoder<InputStream, Bitmap> {
        public SvgStreamDecoder(@NonNull BitmapPool bitmappool2) {
            pool = bitmappool2;
        }

        @NonNull
        private final BitmapPool pool;

        @Override
        public boolean handles(
                @NonNull InputStream inputstream,
                @NonNull Options options
        ) throws IOException {
            // Only input whose root element is svg is claimed, so other images fall through to
            // Glide's other decoders; hasSvgRoot rewinds the stream, so decode starts from the
            // first byte.
            return QWStaticImageDecoder.INSTANCE.hasSvgRoot(inputstream);
        }

        @Override
        @Nullable
        public Resource<Bitmap> decode(
                @NonNull InputStream inputstream,
                int i,
                int j,
                @NonNull Options options
        ) {
            return QWStaticImageDecoder.INSTANCE.decodeToBitmap(inputstream, i, j, pool);
        }
    }

    public static final class SvgBufferDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

        @NonNull
        private final BitmapPool pool;

        public SvgBufferDecoder(
                @NonNull BitmapPool bitmappool2
        ) {
            pool = bitmappool2;
        }

        @Override
        public boolean handles(
                @NonNull ByteBuffer bytebuffer,
                @NonNull Options options
        ) throws IOException {
            // asReadOnlyBuffer gives a view with its own position, so sniffing here does not move
            // the buffer that decode reads later.
            return QWStaticImageDecoder.INSTANCE.hasSvgRoot(ByteBufferStreams.asStream(bytebuffer.asReadOnlyBuffer()));
        }

        @Override
        @Nullable
        public Resource<Bitmap> decode(
                @NonNull ByteBuffer bytebuffer,
                int i,
                int j,
                @NonNull Options options
        ) {
            return QWStaticImageDecoder.INSTANCE.decodeToBitmap
                    (ByteBufferStreams.asStream(bytebuffer.asReadOnlyBuffer()), i, j, pool);
        }
    }

    /**
     * Reports whether the first element is an svg root, reading at most MAX_HEADER_BYTES and
     * always rewinding the stream to where it was.
     */
    public final boolean hasSvgRoot(
        InputStream inputstream
    ) throws IOException {
        // The stream must be rewound after sniffing, so an input without mark support is never
        // claimed as SVG.
        if (!inputstream.markSupported()) {
            return false;
        }

        // One byte above the limit, as a margin over the most the limited stream will pull.
        inputstream.mark(MAX_HEADER_BYTES + 1);

        try {
            XmlPullParser xmlpullparser = Xml.newPullParser();
            xmlpullparser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            // The parser sees at most MAX_HEADER_BYTES; reading further throws inside
            // LimitedInputStream2, and the catch turns that into false.
            xmlpullparser.setInput(new LimitedInputStream2(inputstream, MAX_HEADER_BYTES), null);

            int i = xmlpullparser.getEventType();

            // Skips prolog tokens until the first start tag (event 2) or end of document (event
            // 1); a DOCTYPE declaration (event 10) rejects the input outright.
            while (i != 2 && i != 1) {
                if (i == 10) {
                    return false;
                }
                i = xmlpullparser.nextToken();
            }

            // With namespace processing on, getName is the local name, so a prefixed svg root also
            // passes this check.
            if (i != 2 || !Intrinsics.areEqual(xmlpullparser.getName(), "svg")) {
                return false;
            }

            CharSequence charsequence = xmlpullparser.getNamespace();

            // A root with no namespace is accepted; one with a namespace must use SVG_NAMESPACE.
            if (charsequence != null && charsequence.length() != 0) {
                return Intrinsics.areEqual(xmlpullparser.getNamespace(), "http://www.w3.org/2000/svg");
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every exit, including the early returns and the catch, so the caller gets
            // the stream back at its mark.
            inputstream.reset();
        }
    }
    /**
     * Counts bytes handed to the XML parser; a read asked for past the limit is reported and fails
     * with an IOException, so no byte beyond the limit is ever read.
     */
    public static final class LimitedInputStream2 extends InputStream {

        @NonNull
        public final InputStream delegate;

        /**
         * Bytes still allowed; it drops only by bytes actually read, never on a zero or
         * end-of-stream result.
         */
        public int remaining;

        public LimitedInputStream2(@NonNull InputStream delegate, int remaining) {
            this.delegate = delegate;

            this.remaining = remaining;
        }

        @Override
        public int read(
                @NonNull byte[] buffer,
                int off,
                int len
        ) throws IOException {
            // An empty read is answered without touching the limit, so it succeeds even when
            // remaining is 0.
            if (len == 0) {
                return 0;
            }

            if (this.remaining <= 0) {
                ErrorReporter5.report("SVG input exceeds decode limit");
                throw new IOException("SVG input exceeds decode limit");
            }

            // Read only up to the remaining limit
            int i = this.delegate.read(buffer, off, Math.min(len, this.remaining));

            // Example: with 100 left and len 8192, the delegate is asked for 100; if it returns
            // 100, the next non-empty read throws.
            if (i > 0) {
                remaining = this.remaining -= i;
            }

            return i;
        }

        @Override
        public int read() throws IOException {
            if (this.remaining <= 0) {
                ErrorReporter5.report("SVG input exceeds decode limit");
                throw new IOException("SVG input exceeds decode limit");
            }

            int i = this.delegate.read();

            if (i >= 0) {
                this.remaining--;

                return i;
            } else {
                return i;
            }
        }
    }
    /**
     * Walks every token of the whole document and returns false on the first rejected construct or
     * on any parse failure, so a document counts as acceptable only if it parses to its end.
     */
    public final boolean isSafeSvg(byte[] bytes) {
        Object obj;

        boolean safe;

        try {
            XmlPullParser xmlpullparser = Xml.newPullParser();

            xmlpullparser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);

            xmlpullparser.setInput(new ByteArrayInputStream(bytes), null);

            safe = true;

            for (int i = xmlpullparser.getEventType(); i != 1; i = xmlpullparser.nextToken()) {
                // A DOCTYPE declaration or an image, script or foreignObject element is rejected
                if (i == 10 || i == 2 && Arrays.asList("image", "script", "foreignObject").contains(xmlpullparser.getName())) {
                    safe = false;

                    break;
                }

                // Event 8 is a processing instruction; one whose text starts with xml-stylesheet
                // rejects the document.
                if (i == 8) {
                    String as = xmlpullparser.getText();

                    if (as.trim().startsWith("xml-stylesheet")) {
                        safe = false;

                        break;
                    }
                }
            }

            obj = safe;
        } catch (Throwable throwable) {
            obj = false;
        }

        return (Boolean) obj;
    }

    @NonNull
    public final Object toStaticFile(
         @NonNull Context context,
        @NonNull File file
    ) {
        // Registration happens before the model is handed out, so Glide can resolve the StaticFile
        // it returns.
        ensureRegistered(context);

        return new StaticFile(file);
    }


    /**
     * Synchronized so concurrent callers register at most once per Glide instance; a different
     * instance from Glide.get receives the decoders again.
     */
    public final synchronized void ensureRegistered(
            @NonNull Context context
    ) {
        Glide glide = Glide.get(context);

        if (glideManager == glide) {
            return;
        }

        // UnitModelLoader passes a StaticFile model through unchanged as its own data, which then
        // reaches Decoder. The SVG decoders are prepended so they are tried before the built-in
        // bitmap decoders, and their handles checks let non-SVG data fall through.
        glide.getRegistry().append(StaticFile.class, StaticFile.class, UnitModelLoader.Factory.getInstance())
            .prepend("Bitmap", StaticFile.class, Bitmap.class, new Decoder())
            .prepend("Bitmap", InputStream.class, Bitmap.class, new SvgStreamDecoder(Objects.requireNonNull(glide.getBitmapPool())))
            .prepend("Bitmap", ByteBuffer.class, Bitmap.class, new SvgBufferDecoder(Objects.requireNonNull(glide.getBitmapPool())));

        glideManager = glide;
    }

    /**
     * 按 MIME 类型或文件扩展名判断是否为 SVG。
     */
    public final boolean isSvgSource(
            @NonNull String name,
            @Nullable String mimeType
    ) {
        // Matches the MIME type ignoring parameters and case, such as image/SVG+xml;
        // charset=utf-8, or an svg extension after a dot that is not the first character, so a.svg
        // matches but a bare .svg name does not.
        return "image/svg+xml".equalsIgnoreCase(mimeType != null ? mimeType.split(";", 2)[0].trim() : null)
                || name.lastIndexOf('.') > 0 && "svg".equalsIgnoreCase(name.substring(name.lastIndexOf('.') + 1));
    }

    @Nullable
    public final SvgDocument parseSvg(
             @NonNull InputStream inputstream
    ) {
        Object obj;

        BufferedInputStream bufferedinputstream;

        try {
            // hasSvgRoot needs mark and reset, so a stream without them is wrapped in an 8 KiB
            // buffer first.
            if (!inputstream.markSupported()) {
                if (inputstream instanceof BufferedInputStream) {
                    bufferedinputstream = (BufferedInputStream) inputstream;
                } else {
                    bufferedinputstream = new BufferedInputStream(inputstream, 8192);
                }

                inputstream = bufferedinputstream;
            }

            SvgDocument svgdocument;

            // Order matters: the root sniff runs first and rewinds, readLimited then reads the
            // whole document from the start, and isSafeSvg screens the bytes before AndroidSVG
            // parses them.
            if (hasSvgRoot(inputstream)) {
                byte[] abyte0 = readLimited(inputstream);

                if (abyte0 != null && isSafeSvg(abyte0)) {
                    SVG svg = SVG.getFromInputStream(new ByteArrayInputStream(abyte0));

                    Pair<Integer, Integer> pair = computeSize(svg);

                    if (pair != null) {
                        // Without a viewBox, the computed size becomes one, so the drawing scales
                        // when it is rendered into other bounds.
                        if (svg.getDocumentViewBox() == null) {
                            svg.setDocumentViewBox(0F, 0F, (float) pair.getFirst().intValue(), (float) pair.getSecond().intValue());
                        }

                        // With width and height at 100%, the rectangle passed to renderToCanvas
                        // sets the drawn size.
                        svg.setDocumentWidth("100%");
                        svg.setDocumentHeight("100%");

                        svgdocument = new SvgDocument(svg, pair.getFirst().intValue(), pair.getSecond().intValue());
                    } else {
                        svgdocument = null;
                    }
                } else {
                    svgdocument = null;
                }
            } else {
                svgdocument = null;
            }

            obj = svgdocument;
        } catch (Throwable throwable) {
            // Any failure, including an over-limit stream or a parse error, yields null instead of
            // an exception.
            obj = null;
        }

        return (SvgDocument) obj;
    }

    /**
     * Reads to end of stream into memory and returns null once more than MAX_SVG_BYTES arrive.
     * Each read asks only for the bytes needed to reach MAX_SVG_BYTES + 1, so exactly 2097152
     * bytes are accepted when the next read returns -1, while 2097153 ends the loop with null.
     */
    @Nullable
    public final byte[] readLimited(
            InputStream inputstream
    ) throws IOException {
        ByteArrayOutputStream bytearrayoutputstream;

        byte[] abyte0;
        int i;

        bytearrayoutputstream = new ByteArrayOutputStream();

        abyte0 = new byte[8192];

        while (bytearrayoutputstream.size() <= MAX_SVG_BYTES) {
            i = inputstream.read(abyte0, 0, Math.min(8192, MAX_SVG_BYTES + 1 - bytearrayoutputstream.size()));

            if (i < 0) {
                return bytearrayoutputstream.toByteArray();
            }

            bytearrayoutputstream.write(abyte0, 0, i);
        }
        return null;
    }

    @Nullable
    public final Resource<Bitmap> decodeToBitmap(
           InputStream inputstream,
            int i,
            int j,
         BitmapPool bitmappool2
    ) {
        SvgDocument svgdocument;
        svgdocument= parseSvg(inputstream);
        if (svgdocument == null) {
            return null;
        }
        double d = svgdocument.getWidth();
        double d1 = svgdocument.getHeight();

        // The scale fits the clamped target box without upscaling: a 2000 by 1000 SVG for 500 by
        // 500 gives min(0.25, 0.5, 1) = 0.25, so 500 by 250; a 100 by 50 SVG for 800 by 600 stays
        // at scale 1.
        double d2 = Math.min(
                (double) RangesKt.coerceIn(i, 1, 1024) / d,
                Math.min(
                        (double) RangesKt.coerceIn(j, 1, 1024) / d1,
                        1.0D
                )
        );
        int k = (int) Math.ceil(d * d2);
        int l = (int) Math.ceil(d1 * d2);

        // Sizes are rounded up and clamped again to 1..1024, so the bitmap is never empty and
        // never above the bound.
        Bitmap bitmap = bitmappool2.get(
                RangesKt.coerceIn(k, 1, 1024),
                RangesKt.coerceIn(l, 1, 1024),
                Bitmap.Config.ARGB_8888
        );

        // A pooled bitmap can hold old pixels, so it is cleared to transparent before drawing.
        bitmap.eraseColor(0);

        Canvas canvas = new Canvas(bitmap);
        // Scaling uses the actual bitmap size, so the rounding and clamping above are matched
        // exactly by what is drawn.
        canvas.scale((float) bitmap.getWidth() / (float) svgdocument.getWidth(), (float) bitmap.getHeight() / (float) svgdocument.getHeight());

        if (!svgdocument.draw(canvas)) {
            // On a render failure, the bitmap goes back to the pool and the load yields no
            // resource.
            bitmappool2.put(bitmap);
            return null;
        }
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, bitmappool2);
    }


    /**
     * Derives a positive integer pixel size from the document's width, height, aspect ratio and
     * viewBox, or returns null when none can be found.
     */
    @Nullable
    public final Pair<Integer, Integer> computeSize(SVG svg) {
        RectF rectf = svg.getDocumentViewBox();
        float f = svg.getDocumentWidth();

        float f1 = svg.getDocumentHeight();

        // A zero width or height rejects the document; a negative one is treated as unspecified
        // and filled in below.
        if (f != 0F && f1 != 0F) {
            // A viewBox, when present, must have a finite, positive width and height.
            if ((rectf == null
                    || !Float.isInfinite(rectf.width())
                    && !Float.isNaN(rectf.width())
                    && !Float.isInfinite(rectf.height())
                    && !Float.isNaN(rectf.height()))
                    && (rectf == null || !(rectf.width() <= 0F) && !(rectf.height() <= 0F))) {
                float f2 = svg.getDocumentAspectRatio();

                float f4;

                // Width falls back from the declared width, to height times the aspect ratio, to
                // the viewBox width; for example, no width, height 50 and ratio 2 give 100.
                if (f > 0F) {
                    f4 = f;
                } else if (f1 > 0F && f2 > 0F) {
                    f4 = f1 * f2;
                } else if (rectf != null) {
                    f4 = rectf.width();
                } else {
                    f4 = 0F;
                }

                float f3;

                // Height mirrors this, using width divided by the ratio; for example, width 300
                // and ratio 1.5 give 200.
                if (f1 > 0F) {
                    f3 = f1;
                } else if (f > 0F && f2 > 0F) {
                    f3 = f / f2;
                } else if (rectf != null) {
                    f3 = rectf.height();
                } else {
                    f3 = 0F;
                }

                // Both sides must be finite, positive and below about Integer.MAX_VALUE so the
                // rounded-up casts fit in an int; 99.2 becomes 100.
                if (!Float.isInfinite(f4)
                        && !Float.isNaN(f4)
                        && !Float.isInfinite(f3)
                        && !Float.isNaN(f3)
                        && !(f4 <= 0F)
                        && !(f3 <= 0F)
                        && !(f4 >= 2.1474836E9F)
                        && !(f3 >= 2.1474836E9F)) {
                    return new Pair<>(Integer.valueOf((int) Math.ceil(f4)), Integer.valueOf((int) Math.ceil(f3)));
                }
            }
        }

        return null;
    }

    /**
     * Parsed SVG with its computed pixel size, which decodeToBitmap uses as the base for scaling.
     */
    public static final class SvgDocument {

        @NonNull
        public final SVG svg;

        public final int width;
        public final int height;

        public SvgDocument(@NonNull SVG svg, int width, int height) {
            this.svg = svg;
            this.width = width;
            this.height = height;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        /**
         * Renders into the document-sized rectangle; any throwable during rendering becomes false,
         * so the caller can release its bitmap.
         */
        public final boolean draw(@NonNull Canvas canvas) {
            Object obj;

            try {
                svg.renderToCanvas(canvas, new RectF(0F, 0F, width, height));

                obj = true;
            } catch (Throwable throwable) {
                obj = false;
            }

            return (Boolean) obj;
        }
    }

    /**
     * Wraps a region-decoder overview as a Glide resource; recycle closes the overview instead of
     * returning the bitmap to a pool, and getSize reports the bitmap's allocated bytes.
     */
    public static final class BitmapResource implements Resource {

        @NonNull
        public final DecodedOverview overview;

        public BitmapResource(@NonNull DecodedOverview overview) {
            this.overview = overview;
        }

        @Override
        @NonNull
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        public Bitmap getBitmap() {
            return overview.bitmap;
        }

        @Override
        public Object get() {
            return overview.bitmap;
        }

        @Override
        public int getSize() {
            return overview.bitmap.getAllocationByteCount();
        }

        @Override
        public void recycle() {
            overview.close();
        }
    }
}
