/*
 * Walks an XmlPullParser through nested splits, module, language and entry elements. For each
 * entry it passes the module's name and the entry's key and split attributes to the builder's a
 * method, then returns the builder's b result. Any element that does not fit this nesting is
 * consumed whole by skipTag, so its children are never read as matches. An XmlPullParserException,
 * IOException or IllegalStateException is logged and turns the result into null, even if some
 * entries were already handed to the builder.
 */
package unnamed;

import android.annotation.Nullable;
import android.util.Log;

import com.google.android.play.core.splitinstall.zzi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utility class to parse the {@code splits.xml} file that defines the Split APK configuration.
 */
public final class SplitXmlParser {

    /**
     * Builds and returns the split configuration based on {@code splits.xml}, using the provided
     * {@code XmlPullParser}. Returns null if parsing fails for any reason.
     */
    @Nullable
    public static final SplitsConfig parseSplits(
            XmlPullParser parser, zzi builder) {
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags are inspected; text and other events at this level are passed
                // over.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (!parser.getName().equals("splits")) {
                    skipTag(parser, builder);
                    continue;
                }

                // Nested elements are fully consumed by the inner loops or by skipTag, so the
                // first END_TAG seen here is the close of the splits element.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (!parser.getName().equals("module")) {
                        skipTag(parser, builder);
                        continue;
                    }

                    String module = findAttribute("name", parser, builder);

                    // A module with no name attribute has its whole subtree skipped in the else
                    // branch, dropping all its entries.
                    if (module != null) {
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            if (!parser.getName().equals("language")) {
                                skipTag(parser, builder);
                                continue;
                            }
                            while (parser.next() != XmlPullParser.END_TAG) {
                                if (parser.getEventType() != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                if (!parser.getName().equals("entry")) {
                                    skipTag(parser, builder);
                                    continue;
                                }
                                // Both attributes must be read while the parser still sits on the
                                // entry's start tag, because skipTag advances it. For a
                                // self-closing entry with key "de" and split "config.de", skipTag
                                // reads just the END_TAG, moving its level from 1 to 0.
                                String language = findAttribute("key", parser, builder);
                                String splitName = findAttribute("split", parser, builder);
                                skipTag(parser, builder);
                                // Entries missing either attribute are consumed but not recorded.
                                if (language != null && splitName != null) {
                                    builder.a(module, language, splitName);
                                }
                            }
                        }
                    } else {
                        skipTag(parser, builder);
                    }
                }
            }
            // Reached at END_DOCUMENT, so a document with no splits element still returns the
            // builder's b result.
            return builder.b();
        } catch (XmlPullParserException | IOException | IllegalStateException e) {
            Log.e("SplitInstall", "Error while parsing splits.xml", e);
            return null;
        }
    }

    @Nullable
    public static final String findAttribute(
            String name, XmlPullParser parser, zzi builder) {
        // Linear scan of the current tag's attributes by local name; the first match wins.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static final void skipTag(
            XmlPullParser parser, zzi builder)
            throws IOException, XmlPullParserException {
        // Expects the parser on a START_TAG and counts that tag as level 1. For a element
        // containing a self-closing b, the events START b, END b, END a move the level 2, 1, 0,
        // and the loop stops right after the a element's end tag.
        int tagNestingLevel = 1;
        while (tagNestingLevel != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    tagNestingLevel += 1;
                    break;
                case XmlPullParser.END_TAG:
                    tagNestingLevel -= 1;
                    break;
                default:
                    break;
            }
        }
    }
}
