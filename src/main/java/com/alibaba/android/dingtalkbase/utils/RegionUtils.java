/*
 * Builds and queries a tree of Region nodes read from a "|"-separated raw resource, where each
 * node's key is one segment of an "_"-joined path. parseRegions fills the tree under a root
 * supplied by the caller and relies on file order, attaching each deeper row to the most recently
 * created node one level up. The lookup methods walk the tree one level at a time, taking at each
 * level the first child whose key is contained in the matching input string. They return either
 * the node reached (findRegion) or the "_"-joined keys (buildRegionKey, buildRegionPath).
 * getDisplayName goes the other way, turning a key path into a "-"-joined display name.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import android.annotation.Nullable;
import unnamed.Preconditions2;

public class RegionUtils {
    public static final String CHINA = "\u4e2d\u56fd";
    public static final String CHINA_TAIWAN = "\u4e2d\u56fd\u53f0\u6e7e";
    public static final String CHINA_HONG_KONG = "\u4e2d\u56fd\u9999\u6e2f";
    public static final String CHINA_MACAO = "\u4e2d\u56fd\u6fb3\u95e8";
    public static final int MIN_KEY_PARTS = 1;
    /**
     * Escaped because String.split takes a regular expression, where a bare | would match the
     * empty string between every character.
     */
    public static final String LINE_FIELD_SEPARATOR = "\\|";
    public static final String KEY_SEPARATOR = "_";
    public static final String DISPLAY_SEPARATOR = "-";
    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;

    /**
     * A tree node; list keeps children in insertion order and stays null until the first
     * addSubsidiary call, so readers should go through list() or check for null.
     */
    public static class Region implements Serializable {
        public String code;
        public String displayName;
        public List<Region> list;
        /**
         * Holds a single path segment, not the joined path; getSubsidiary compares it with equals,
         * while the find and build methods test whether the input contains it.
         */
        public String key;

        public void addSubsidiary(Region region) {
            List<Region> list = this.list;
            if (list == null) {
                list = new LinkedList<Region>();
                this.list = list;
            }
            list.add(region);
        }

        /**
         * Linear scan returning the first child whose key equals str exactly; children with a null
         * or empty key are skipped, and null means no match or no children.
         */
        public Region getSubsidiary(String str) {
            List<Region> list = this.list;
            if (list != null) {
                for (Region next : list) {
                    if (next != null && !TextUtils.isEmpty(next.key) && next.key.equals(str)) {
                        return next;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the node's own list when present, so adding to the result changes the node;
         * without children it returns the immutable empty list.
         */
        public List<Region> list() {
            List<Region> list = this.list;
            return list == null ? Collections.emptyList() : list;
        }

        public String toString() {
            return this.key + "=>" + this.displayName;
        }
    }

    /**
     * region is the root whose children hold the first segments, and it moves down one level per
     * segment. Once a segment fails to match, region stays null, so every later segment is
     * appended as raw text. Example: "A_B" where A matches but B does not yields A's display name,
     * then "-", then "B". A name made only of underscores splits into no parts and comes back
     * unchanged.
     */
    public static String getDisplayName(Region region, String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String[] split = name.split("_");
        if (split.length == 0) {
            return name;
        }
        DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            if (region != null) {
                region = region.getSubsidiary(str);
            }
            // Segments that isValidSegment rejects are left out entirely, and no separator is
            // added for them.
            if (isValidSegment(split, region, i)) {
                if (dDStringBuilder.length() > 0) {
                    dDStringBuilder.append("-");
                }
                if (region != null) {
                    dDStringBuilder.append(region.displayName);
                } else {
                    dDStringBuilder.append(str);
                }
            }
        }
        return dDStringBuilder.toString();
    }

    /**
     * Only a matched node can be hidden; a null region always returns true, so unmatched raw
     * segments are always shown. The first rule hides any node whose key is the CHINA value. The
     * second hides index 1 of a path longer than two segments whose first segment is none of
     * CHINA, CHINA_TAIWAN, CHINA_HONG_KONG or CHINA_MACAO. Example: a fully matched "X_Y_Z" with a
     * foreign X displays as X-Z.
     */
    public static boolean isValidSegment(String[] strArr, Region region, int i) {
        if (strArr.length > 0 && region != null) {
            if ("\u4e2d\u56fd".equals(region.key)) {
                return false;
            }
            if (!"\u4e2d\u56fd".equals(strArr[0]) && !"\u4e2d\u56fd\u53f0\u6e7e".equals(strArr[0]) && !
                    "\u4e2d\u56fd\u9999\u6e2f".equals(strArr[0]) && !"\u4e2d\u56fd\u6fb3\u95e8".equals(strArr[0]) && strArr.length > 2 && i == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Only the first "_" segment is checked; a null or empty input, or one made only of
     * underscores, counts as not foreign.
     */
    public static boolean isForeign(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] split = str.split("_");
        if (split != null && split.length != 0) {
            return !"\u4e2d\u56fd".equals(split[0]);
        }
        return false;
    }

    /**
     * Returns the node for the deepest level given, but at levels one to three only if that node
     * is a leaf; a node that still has children gives null. Matching uses contains, so the first
     * listed child whose key is a substring of the input wins. The fourth level returns whatever
     * it finds, leaf or not, or null.
     */
    @Nullable
    public static Region findRegion(Region region, String str, String str2, String str3, String str4) {
        Region region2;
        Region region3;
        Region region4;
        Region region5;
        if (region == null || region.list == null || region.list.isEmpty()) {
            return null;
        }
        if (isEmpty(str)) {
            return null;
        }
        // Only null counts as a missing level here; for example ("a", null, "c", null) fails. An
        // empty string passes this check but then ends the walk early through isEmpty.
        if (!hasMatchingLevels(str, str2, str3, str4)) {
            return null;
        }
        Iterator<Region> it = region.list.iterator();
        while (true) {
            if (!it.hasNext()) {
                region2 = null;
                break;
            }
            region2 = it.next();
            if (region2 != null && !isEmpty(region2.key) && str.contains(region2.key)) {
                break;
            }
        }
        // The walk stops at the first empty input or failed match; an unmatched level gives null,
        // and a matched level is accepted only if it has no children.
        if (isEmpty(str2) || region2 == null) {
            if (region2 == null || (region2.list != null && region2.list.size() != 0)) {
                return null;
            }
            return region2;
        }
        Iterator<Region> it2 = region2.list().iterator();
        while (true) {
            if (!it2.hasNext()) {
                region3 = null;
                break;
            }
            region3 = it2.next();
            if (region3 != null && !isEmpty(region3.key) && str2.contains(region3.key)) {
                break;
            }
        }
        if (isEmpty(str3) || region3 == null) {
            if (region3 == null || (region3.list != null && region3.list.size() != 0)) {
                return null;
            }
            return region3;
        }
        Iterator<Region> it3 = region3.list().iterator();
        while (true) {
            if (!it3.hasNext()) {
                region4 = null;
                break;
            }
            region4 = it3.next();
            if (region4 != null && !isEmpty(region4.key) && str3.contains(region4.key)) {
                break;
            }
        }
        if (isEmpty(str4) || region4 == null) {
            if (region4 == null || (region4.list != null && region4.list.size() != 0)) {
                return null;
            }
            return region4;
        }
        Iterator<Region> it4 = region4.list().iterator();
        while (true) {
            if (!it4.hasNext()) {
                region5 = null;
                break;
            }
            region5 = it4.next();
            if (region5 != null && !isEmpty(region5.key) && str4.contains(region5.key)) {
                break;
            }
        }
        return region5;
    }

    /**
     * All three inputs are required and the result is always three keys, such as "P_C_D". A
     * missing match at any level gives null, as does a first- or second-level node without
     * children.
     */
    public static String buildRegionKey(Region region, String str, String str2, String str3) {
        if (region == null || region.list == null || region.list.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        if (TextUtils.isEmpty(str3)) {
            return null;
        }
        DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        Iterator<Region> it = region.list.iterator();
        Region region2 = null;
        while (true) {
            if (!it.hasNext()) {
                region2 = null;
                break;
            }
            region2 = it.next();
            if (region2 != null && !TextUtils.isEmpty(region2.key) && str.contains(region2.key)) {
                dDStringBuilder.append(region2.key);
                break;
            }
        }
        // The separator is appended before the next search, but a failed search returns null, so a
        // trailing "_" never reaches the caller.
        if (region2 != null && region2.list != null && region2.list.size() != 0) {
            dDStringBuilder.append("_");
            Iterator<Region> it2 = region2.list.iterator();
            Region region3 = null;
            while (true) {
                if (!it2.hasNext()) {
                    region3 = null;
                    break;
                }
                region3 = it2.next();
                if (region3 != null && !TextUtils.isEmpty(region3.key) && str2.contains(region3.key)) {
                    dDStringBuilder.append(region3.key);
                    break;
                }
            }
            if (region3 == null || region3.list == null || region3.list.size() == 0) {
                return null;
            }
            dDStringBuilder.append("_");
            Iterator<Region> it3 = region3.list.iterator();
            Region region4 = null;
            while (true) {
                if (!it3.hasNext()) {
                    region4 = null;
                    break;
                }
                region4 = it3.next();
                if (region4 != null && !TextUtils.isEmpty(region4.key) && str3.contains(region4.key)) {
                    dDStringBuilder.append(region4.key);
                    break;
                }
            }
            if (region4 == null) {
                return null;
            }
            return dDStringBuilder.toString();
        }
        return null;
    }

    /**
     * A lenient form of buildRegionKey: only str is required, and it returns the longest prefix
     * matched. It stops at the first level without children, with an empty input or without a
     * match. If no first-level key matches, the result is an empty string.
     */
    public static String buildRegionPath(Region region, String str, String str2, String str3, String str4) {
        Region region2;
        Region region3;
        Region region4;
        if (region == null || region.list == null || region.list.isEmpty() || TextUtils.isEmpty(str)) {
            return null;
        }
        DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        Iterator<Region> it = region.list.iterator();
        while (true) {
            if (!it.hasNext()) {
                region2 = null;
                break;
            }
            region2 = it.next();
            if (region2 != null && !TextUtils.isEmpty(region2.key) && str.contains(region2.key)) {
                dDStringBuilder.append(region2.key);
                break;
            }
        }
        if (region2 == null || region2.list == null || region2.list.size() == 0 || TextUtils.isEmpty(str2)) {
            return dDStringBuilder.toString();
        }
        Iterator<Region> it2 = region2.list.iterator();
        while (true) {
            if (!it2.hasNext()) {
                region3 = null;
                break;
            }
            region3 = it2.next();
            if (region3 != null && !TextUtils.isEmpty(region3.key) && str2.contains(region3.key)) {
                // Unlike buildRegionKey, "_" is appended only after a match, so an unmatched level
                // leaves no dangling separator.
                dDStringBuilder.append("_");
                dDStringBuilder.append(region3.key);
                break;
            }
        }
        if (region3 == null || region3.list == null || region3.list.size() == 0 || TextUtils.isEmpty(str3)) {
            return dDStringBuilder.toString();
        }
        Iterator<Region> it3 = region3.list.iterator();
        while (true) {
            if (!it3.hasNext()) {
                region4 = null;
                break;
            }
            region4 = it3.next();
            if (region4 != null && !TextUtils.isEmpty(region4.key) && str3.contains(region4.key)) {
                dDStringBuilder.append("_");
                dDStringBuilder.append(region4.key);
                break;
            }
        }
        if (region4 == null) {
            return dDStringBuilder.toString();
        }
        if (region4.list == null || region4.list.size() == 0 || TextUtils.isEmpty(str4)) {
            return dDStringBuilder.toString();
        }
        for (Region next : region4.list) {
            if (next != null && !TextUtils.isEmpty(next.key) && str4.contains(next.key)) {
                dDStringBuilder.append("_");
                dDStringBuilder.append(next.key);
                break;
            }
        }
        return dDStringBuilder.toString();
    }

    // True when the given levels are filled from the first one without gaps
    public static boolean hasMatchingLevels(String str, String str2, String str3, String str4) {
        // i becomes the highest non-null level (4 down to 1, or -1 when all are null), and size
        // counts how many are non-null.
        int i;
        int i2 = -1;
        if (str4 != null) {
            i = 4;
        } else if (str3 != null) {
            i = 3;
        } else if (str2 != null) {
            i = 2;
        } else if (str != null) {
            i = 1;
        } else {
            i = -1;
        }
        ArrayList<String> arrayList = new ArrayList<String>();
        if (str != null) {
            arrayList.add(str);
        }
        if (str2 != null) {
            arrayList.add(str2);
        }
        if (str3 != null) {
            arrayList.add(str3);
        }
        if (str4 != null) {
            arrayList.add(str4);
        }
        // The two are equal only with no gap: ("a", "b", null, null) gives 2 == 2, true. ("a",
        // null, "c", null) gives 3 != 2, false. All null gives -1 != 0, false.
        int size = arrayList.size();
        if (i == 1) {
            i2 = 1;
        } else if (i == 2) {
            i2 = 2;
        } else if (i == 3) {
            i2 = 3;
        } else if (i == 4) {
            i2 = 4;
        }
        return i2 == size;
    }

    // Each line holds "|"-separated fields: the "_"-joined key path at index 1 and the display name at index 2
    public static void parseRegions(Region region, InputStreamReader inputStreamReader) throws IOException {
        Region region2 = null;
        Region region3 = null;
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                String[] split = readLine.split("\\|");
                String str = split[1];
                String str2 = split[2];
                String[] split2 = str.split("_");
                // Segments before the last one are never checked against the parent's key; the
                // parent is chosen purely by which node was created most recently one level up.
                if (split2.length == 1) {
                    region2 = new Region();
                    region2.key = split2[0];
                    region2.displayName = str2;
                    region.addSubsidiary(region2);
                } else if (split2.length == 2) {
                    region3 = new Region();
                    region3.key = split2[1];
                    region3.displayName = str2;
                    region2.addSubsidiary(region3);
                } else if (split2.length == 3) {
                    Region region4 = new Region();
                    region4.key = split2[2];
                    region4.displayName = str2;
                    region3.addSubsidiary(region4);
                } else {
                    // A key with four or more parts calls Preconditions2.fail and ends parsing;
                    // nodes added before that line stay in the tree.
                    Preconditions2.fail("Can't parse line:" + readLine);
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Loads R.raw.regions into a fresh root. An IOException during parsing is swallowed and the
     * partly filled root is returned, while any other Throwable closes the stream and is rethrown.
     */
    @Deprecated
    public static Region loadRegions(Context context) throws IOException {
        Region region = new Region();
        InputStream openRawResource = context.getResources().openRawResource(R.raw.regions);
        try {
            parseRegions(region, new InputStreamReader(openRawResource));
        } catch (IOException e) {
            if (openRawResource != null) {
                openRawResource.close();
            }
            return region;
        } catch (Throwable th) {
            if (openRawResource != null) {
                openRawResource.close();
            }
            throw th;
        }
        if (openRawResource != null) {
            openRawResource.close();
        }
        return region;
    }
}
