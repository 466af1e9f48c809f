/*
 * Static helpers over an XmlPullParser's current event: attribute lookup by name, with or without
 * a namespace prefix, and checks for start or end tags, optionally by name. The ...NoPrefix
 * variants compare names after stripPrefix drops everything up to the first colon. @Keep stops
 * code shrinking from removing or renaming the class.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Keep
public final class XmlPullParserUtils {
    @Nullable
    public static String getAttributeValue(XmlPullParser xmlPullParser, String str) {
        // Scans the attributes in order and returns the value of the first case-sensitive exact
        // match, or null when none matches.
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if (xmlPullParser.getAttributeName(i).equals(str)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    @Nullable
    public static String getAttributeValueNoPrefix(XmlPullParser xmlPullParser, String str) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if (stripPrefix(xmlPullParser.getAttributeName(i)).equals(str)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isEndTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        // 3 and 2 are XmlPullParser.END_TAG and START_TAG; the Named variants compare the tag name
        // only after the event type matches.
        return xmlPullParser.getEventType() == 3;
    }

    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return isEndTag(xmlPullParser) && xmlPullParser.getName().equals(str);
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2;
    }

    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return isStartTag(xmlPullParser) && xmlPullParser.getName().equals(str);
    }

    public static boolean isStartTagNamedNoPrefix(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return isStartTag(xmlPullParser) && stripPrefix(xmlPullParser.getName()).equals(str);
    }

    public static String stripPrefix(String str) {
        // 58 is ':', the namespace prefix separator
        int index = str.indexOf(58);
        // A name without a colon is returned as is; otherwise only the text after the first colon
        // remains, so "android:id" becomes "id" and "a:b:c" becomes "b:c".
        if (index == -1) {
            return str;
        }
        return str.substring(index + 1);
    }
}
