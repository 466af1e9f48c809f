/*
 * Splits chat markdown into text, image and link segments, and parses single links and images.
 * tokenize scans for the nearest `![` or `[`, skips markers escaped by an odd run of backslashes,
 * and hands each candidate to readLinkToken, which parses the `[label](target)` shape into a
 * Token. Images become ImageSource segments. Links go through the caller's resolver and become
 * FileSource segments, or stay as text when it returns null. appendTextSegment merges neighbouring
 * text so plain runs stay in one segment, and parseLinkOrUrl, parseImage and parseLabeledImage
 * reuse the same helpers for whole-string inputs.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import kotlin.collections.SetsKt;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatMarkdownMedia.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatMarkdownMedia.kt\ncn/dalrinia/mobile/android/biz/chat/message/model/ChatMarkdownMediaParser\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,203:1\n1549#2:204\n1620#2,3:205\n1#3:208\n*S KotlinDebug\n*F\n+ 1 ChatMarkdownMedia.kt\ncn/dalrinia/mobile/android/biz/chat/message/model/ChatMarkdownMediaParser\n*L\n88#1:204\n88#1:205,3\n*E\n")
public final class ChatMarkdownMediaParser {

    /**
     * Its two-character length is the offset used to step past an image marker, both when
     * computing the label start and when skipping a rejected marker.
     */
    @NonNull
    public static final String IMAGE_START = "![";

    @NonNull
    public static final String LINK_START = "[";

    @NonNull
    public static final ChatMarkdownMediaParser INSTANCE = new ChatMarkdownMediaParser();

    public ChatMarkdownMediaParser() {
    }

    /**
     * Result of readLinkToken: the raw label text, the cleaned link target, and the index in the
     * scanned line just past the closing parenthesis.
     */
    public static final class Token {

        @NonNull
        public final String label;

        @NonNull
        public final String href;

        /**
         * Callers use it to resume scanning and, in parseImage and parseLabeledImage, to require
         * that the token runs to the end of the input.
         */
        public final int endExclusive;

        public Token(@NonNull String label2, @NonNull String href2, int endExclusive2) {
            this.label = label2;
            this.href = href2;
            this.endExclusive = endExclusive2;
        }

        /**
         * Bits of mask choose which arguments are ignored in favour of the token's own values: 1
         * keeps label, 2 keeps href, 4 keeps endExclusive.
         */
        public static Token copy$default(Token token, String label, String href, int endExclusive, int mask, Object marker) {
            return token.copy((mask & 1) != 0 ? token.label : label, (mask & 2) != 0 ? token.href : href, (mask & 4) != 0 ? token.endExclusive : endExclusive);
        }

        @NonNull
        public final String component1() {
            return this.label;
        }

        @NonNull
        public final String component2() {
            return this.href;
        }

        public final int component3() {
            return this.endExclusive;
        }

        @NonNull
        public final String getLabel() {
            return this.label;
        }

        @NonNull
        public final String getHref() {
            return this.href;
        }

        public final int getEndExclusive() {
            return this.endExclusive;
        }

        @NonNull
        public final Token copy(@NonNull String label, @NonNull String href, int endExclusive) {
            return new Token(label, href, endExclusive);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Token)) {
                return false;
            } else {
                Token other = (Token)obj;
                if (!ObjectEquality.areEqual(this.label, other.label)) {
                    return false;
                } else if (!ObjectEquality.areEqual(this.href, other.href)) {
                    return false;
                } else {
                    return this.endExclusive == other.endExclusive;
                }
            }
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Token(label=").append(this.label).append(", href=").append(this.href).append(", endExclusive=");
            builder.append(this.endExclusive);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public int hashCode() {
            // Combines the three fields with multiplier 31, using the same fields as equals, so
            // equal tokens hash alike.
            int result = this.label.hashCode();
            int combined = (result * 31 + this.href.hashCode()) * 31;
            return combined + Integer.hashCode(this.endExclusive);
        }
    }

    /**
     * Parses from start, which must point at the marker. Example: line "see [doc](a.pdf "t") x"
     * with start 4, not an image, gives labelStart 5 and finds "](" at 8, so hrefStart is 10 and
     * the first ')' is at 19. The raw href `a.pdf "t"` is cut at the first space to "a.pdf", the
     * label is "doc" and endExclusive is 20. Returns null when the separator, the closing
     * parenthesis or a non-empty target is missing.
     */
    public final ChatMarkdownMediaParser.Token readLinkToken(String line, int start, boolean isImage) {
        int labelStart = start + (isImage ? 2 : 1);
        // labelStart equal to the length is still allowed; the search below then finds nothing and
        // returns null.
        if (labelStart > line.length()) {
            return null;
        } else {
            // The first "](" after the label start ends the label, so a label such as "a[b" is
            // accepted.
            int separatorIndex = StringsKt.indexOf(line, "](", labelStart, false);
            if (separatorIndex < 0) {
                return null;
            } else {
                int hrefStart = separatorIndex + 2;
                // The target ends at the first ')' after "(", so a target containing ')' is cut
                // short there.
                int hrefEnd = StringsKt.indexOf(line, ')', hrefStart, false);
                if (hrefEnd < 0) {
                    return null;
                } else {
                    String hrefRaw = line.substring(hrefStart, hrefEnd);
                    String href = StringsKt.trim((CharSequence) hrefRaw).toString();
                    String target;
                    if (href.length() == 0) {
                        target = null;
                    } else {
                        // Only the part before the first space counts, without surrounding angle brackets
                        target = StringsKt.removeSuffix(StringsKt.removePrefix(StringsKt.trim((CharSequence) StringsKt.substringBefore(href, ' ', href)).toString(), "<"), ">");
                        // Targets such as "<>" or "<" become empty after bracket removal and are
                        // rejected.
                        if (target.length() == 0) {
                            target = null;
                        }
                    }

                    if (target == null) {
                        return null;
                    } else {
                        // The label is taken raw and untrimmed between the opening bracket and
                        // "](", so it may be empty.
                        String label = line.substring(labelStart, separatorIndex);
                        return new ChatMarkdownMediaParser.Token(label, target, hrefEnd + 1);
                    }
                }
            }
        }
    }

    /**
     * Counts the backslashes directly before index, and an odd count means the marker is escaped.
     * Example: one backslash before '[' escapes it, but two do not, because they escape each
     * other.
     */
    public final boolean isEscaped(String line, int index) {
        int backslashCount = 0;
        for (int i = index - 1; i >= 0 && line.charAt(i) == '\\'; i--) {
            backslashCount++;
        }
        return backslashCount % 2 == 1;
    }

    @NonNull
    public final List<ContentSource> parseNodes(@NonNull String text, @NonNull Function2<? super String, ? super String, LinkResult> barnLinkResolver) {
        List<MarkdownSegment> segments = tokenize(text, barnLinkResolver);
        ArrayList<ContentSource> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
        Iterator<MarkdownSegment> iterator = segments.iterator();
        while (iterator.hasNext()) {
            result.add(iterator.next().node);
        }
        return result;
    }

    /**
     * Invariant: textStart never exceeds scanIndex, and characters from textStart up to the next
     * accepted token are pending text. Rejected or escaped markers advance only scanIndex, so
     * their characters stay in the pending text and are emitted with it.
     */
    @NonNull
    public final List<MarkdownSegment> tokenize(@NonNull String text, @NonNull Function2<? super String, ? super String, LinkResult> barnLinkResolver) {
        // Empty input yields an empty list rather than one empty text segment.
        if (text.length() == 0) {
            return (List) EmptyList.INSTANCE;
        }
        List<MarkdownSegment> segments = new ArrayList<>();
        int scanIndex = 0;
        int textStart = 0;
        while (true) {
            if (scanIndex >= text.length()) {
                break;
            }
            // find closest of ![ or [
            Integer imageMarker = text.indexOf(IMAGE_START, scanIndex);
            Integer idx1 = imageMarker.intValue() >= 0 ? imageMarker : null;
            Integer linkMarker = text.indexOf(LINK_START, scanIndex);
            Integer idx2 = linkMarker.intValue() >= 0 ? linkMarker : null;
            Integer[] candidateIndices = new Integer[] { idx1, idx2 };
            // Taking the smaller position picks whichever marker comes first. With `![`, the `!`
            // sits one position before its `[`, so the image match wins.
            Integer startIndex = CollectionsKt.minOrNull(ArraysKt.filterNotNull(candidateIndices));
            if (startIndex == null) {
                break;
            }
            int start = startIndex;
            // Compares by value after unboxing; isImage is true only when the nearest marker is
            // the `![` one.
            boolean isImage = idx1 != null && idx1 == start;
            // For an image the check looks at the characters before `!`, so a backslash before `!`
            // skips the whole two-character marker, including its `[`.
            if (isEscaped(text, start)) {
                scanIndex = start + (isImage ? 2 : 1);
                continue;
            }

            Token token = readLinkToken(text, start, isImage);
            if (token == null) {
                // Advancing past just the marker lets a later `[` inside a malformed span still be
                // tried.
                scanIndex = start + (isImage ? 2 : 1);
                continue;
            }
            // Pending text before the token is flushed first so segments stay in source order.
            appendTextSegment(segments, text, textStart, start);
            String label = token.label;
            String href = token.href;
            if (isImage) {
                segments.add(new MarkdownSegment(new ContentSource.ImageSource(href, label), start, token.endExclusive));
            } else {
                // The resolver receives the target first and the label second. A null result keeps
                // the markdown as literal text, which appendTextSegment merges into the preceding
                // text segment.
                LinkResult targetResolved = barnLinkResolver.invoke(href, label);
                if (targetResolved == null) {
                    appendTextSegment(segments, text, start, token.endExclusive);
                } else {
                    segments.add(new MarkdownSegment(new ContentSource.FileSource(targetResolved), start, token.endExclusive));
                }
            }
            // Both positions move past the token, so the next pending text starts right after ')'.
            scanIndex = token.endExclusive;
            textStart = scanIndex;
        }
        // Flushes any trailing text after the last token.
        appendTextSegment(segments, text, textStart, text.length());
        return segments.isEmpty() ? CollectionsKt.listOf(new MarkdownSegment(new ContentSource.TextSource(text), 0, text.length())) : segments;
    }

    /**
     * When the last segment is text ending exactly at start, extends it instead of adding a new
     * one, re-slicing the original text so no characters are lost. Example: "ab[x](y)cd" with a
     * resolver returning null gives appends (0,2), (2,8) and (8,10), which merge into one text
     * segment covering 0 to 10.
     */
    public final void appendTextSegment(List<MarkdownSegment> segments, String text, int start, int end) {
        // Empty or inverted ranges add nothing.
        if (start >= end) return;
        MarkdownSegment last = CollectionsKt.lastOrNull(segments);
        if (last != null && last.node instanceof ContentSource.TextSource && last.end == start) {
            segments.set(CollectionsKt.getLastIndex(segments), last.copy(
                    new ContentSource.TextSource(text.substring(last.start, end)), last.start, end));
            return;
        }
        segments.add(new MarkdownSegment(new ContentSource.TextSource(text.substring(start, end)), start, end));
    }

    @NonNull
    public final DataSource3 parseLinkOrUrl(@NonNull String text, @NonNull Function2<? super String, ? super String, LinkResult> barnLinkResolver) {
        String url = StringsKt.trim((CharSequence) text).toString();
        Object uriResult;
        try {
            uriResult = new URI(url);
        } catch (Throwable error) {
            uriResult = ResultKt.createFailure(error);
        }

        if ((uriResult instanceof Result.Failure)) {
            uriResult = null;
        }

        URI uri = (URI)uriResult;
        // 只有带主机名且不含用户信息的 http/https URL 才用 RemoteSource，其余交给解析函数
        if (uri != null) {
            Iterable schemes = (Iterable) SetsKt.setOf(new String[]{"http", "https"});
            String scheme = uri.getScheme();
            String lowerScheme;
            if (scheme != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale, so "HTTPS"
                // matches under any language setting.
                lowerScheme = scheme.toLowerCase(Locale.ROOT);
            } else {
                lowerScheme = null;
            }

            if (CollectionsKt.contains(schemes, lowerScheme)) {
                String host = uri.getHost();
                if (host != null && !StringsKt.isBlank(host) && uri.getUserInfo() == null) {
                    return new DataSource3.RemoteSource(url);
                }
            }
        }

        // The resolver is called with no label here, and an unresolved value becomes the shared
        // EmptySource instead of null.
        LinkResult resolved = barnLinkResolver.invoke(url, null);
        return resolved == null ? DataSource3.EmptySource.DEFAULT_INSTANCE : new DataSource3.BarnSource(resolved);
    }

    @Nullable
    public final ImageLink parseImage(@NonNull String text) {
        String input = StringsKt.trim((CharSequence) text).toString();
        if (!input.startsWith(IMAGE_START)) {
            return null;
        }

        Token token = readLinkToken(input, 0, true);
        ImageLink imageLink;
        if (token == null) {
            imageLink = null;
        } else if (token.endExclusive != input.length()) {
            imageLink = null;
        } else {
            imageLink = new ImageLink(token.href, token.label);
        }
        return imageLink;
    }

    /**
     * Detects a text label followed by an image that ends the input:
     *   label ![alt](url)
     */
    @Nullable
    public final LabeledImage parseLabeledImage(@NonNull String text) {
        String input = StringsKt.trim((CharSequence) text).toString();
        // lastIndexOf picks the final image, so earlier images in the text become part of the
        // label. Example: "cat ![c](u.png)" gives bracketIdx 4, a token ending at the input length
        // 15, and the label "cat".
        int bracketIdx = input.lastIndexOf(IMAGE_START);
        // bracketIdx > 0 means there's text before `![`; = 0 means no label
        if (bracketIdx <= 0 || isEscaped(input, bracketIdx)) {
            return null;
        }
        Token token = readLinkToken(input, bracketIdx, true);
        if (token == null) {
            return null;
        }
        if (token.endExclusive != input.length()) {
            return null;
        }
        String label = StringsKt.trim((CharSequence) input.substring(0, bracketIdx)).toString();
        if (label.length() == 0) {
            return null;
        }
        return new LabeledImage(label, new ImageLink(token.href, token.label));
    }
}
