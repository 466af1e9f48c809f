/*
 * Turns bracketed emotion codes such as [微笑] in text into inline image spans, and installs
 * downloadable emotion packs from app assets into external storage. A static initializer fills two
 * lists of built-in emotions, indexes them by text in a map and compiles one regex alternation of
 * all their texts. The parse and truncate methods scan input with that regex, look each match up
 * in the map to get a drawable resource, and cover the match with an EmotionImageSpan.
 * loadEmotionsAsync copies the bundled emotions asset tree to external storage on a worker thread,
 * then reads each pack's info.json, records media-id-to-path pairs and preloads small images into
 * the image cache. The regex, the map and the two lists must change together, and reloadEmotions
 * rebuilds both after the lists grow.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class acts as one shared set of tables. Its class monitor also
 * guards the one-time pack load in loadEmotionsAsync.
 */
public class EmotionParser {

    /**
     * Hook for reloadEmotions. It receives the DEFAULT_EMOTIONS list itself rather than a copy,
     * and any list it returns is appended to EXTRA_EMOTIONS. Returning null adds nothing, but the
     * map and pattern are still rebuilt.
     */
    public interface EmotionFilter {

        List<Emotion> filter(List<Emotion> emotionList);
    }

    /**
     * Callback for loadEmotionsAsync. It runs on the caller's thread when loading already
     * happened, and on the worker thread otherwise.
     */
    public interface CompletionListener {

        void onComplete();
    }

    /**
     * A single emotion of one of two kinds. A built-in emotion is backed by a drawable resource. A
     * pack entry keeps resourceId at 0, and its image is found on disk from groupId, index and
     * type.
     */
    public static class Emotion extends ViewExtension {

        /**
         * The pack that owns the emotion. Built-in constructors set it to the same string as
         * WW_GROUP, and getEmotionFilePath uses it as a directory name under the emotions folder.
         */
        public String groupId ;

        /**
         * The bracketed code as it appears in message text. It is the key in emotionsByText and
         * one alternative of emotionPattern. For pack entries it holds the e_name value read from
         * info.json.
         */
        public String text;

        /**
         * The English counterpart of text, null for pack entries. It is not unique: [一点点] and
         * [差一点] share the alias [ALittle], which is harmless because only text is used as a key.
         */
        public String alias;

        /**
         * Drawable resource for built-in emotions. getEmotionFilePath builds a file path only when
         * this is 0 or less, which is the case for pack entries.
         */
        public int resourceId = 0 ;

        // never assigned here; read by getFrameCount()
        public int frameCount;

        /**
         * For built-ins this is the list size before the add, so one less than the position: [微笑]
         * gets -1 and [可爱] gets 0. For pack entries it is e_id and becomes the file name prefix.
         */
        public int index;

        /**
         * Compared with GIF_TYPE to pick the gif file for big images. Pack entries copy the
         * group's type from info.json, while built-ins leave it at 0.
         */
        public int type;

        /**
         * Media ids, used as keys into MEDIA_PATHS when loadGroup resolves each entry's small and
         * big image files.
         */
        public String staticMediaId;

        public String bigMediaId;

        /**
         * Built-in emotion with an alias. It delegates to the three-argument constructor, which
         * also fixes the group.
         */
        public Emotion(String text,  String alias, int resourceId,  int index) {
            this(text, resourceId, index);
            this.alias = alias;
        }

        public Emotion(String text, int resourceId, int index) {
            this.groupId = "ww";
            this.text = text;
            this.resourceId = resourceId;
            this.index = index;
        }

        /**
         * Constructor for pack entries. resourceId stays 0 and alias stays null, which sends the
         * entry down the file-based branch of getEmotionFilePath and makes getEmotionAlias return
         * null.
         */
        public Emotion(String emotionName, int index, String emotionTextName, int type, String staticMediaId, String bigMediaId) {
            this.groupId = emotionName;
            this.text = emotionTextName;
            this.index = index;
            this.type = type;
            this.staticMediaId = staticMediaId;
            this.bigMediaId = bigMediaId;
        }

        public static String aliasOf(Emotion emotion) {
            return emotion.alias;
        }

        public String getAlias() {
            return alias;
        }

        public String getText() {
            return text;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getFrameCount() {
            return frameCount;
        }

        /**
         * Returns the bracketed code as the description, not the alias, so a pack entry, which has
         * no alias, still gets a value.
         */
        @Override
        public String getTalkBackDescription() {
            return text;
        }
    }

    /**
     * Emotions shown together as one set. EMOTION_GROUPS holds the built-in group first, then each
     * pack that loadGroup accepts, in load order.
     */
    public static class EmotionGroup {

        public String groupId;

        public String groupName;

        public String icon;

        public int groupType;

        /**
         * Set by the caller. It is a snapshot and is not kept in step with emotions if that list
         * later changes.
         */
        public int count;

        public List<Emotion> emotions;

        public EmotionGroup(String groupId, String groupName, String icon, int groupType, int count, List<Emotion> emotions) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.icon = icon;
            this.groupType  = groupType;
            this.count = count;
            this.emotions = emotions;
        }

        /**
         * Used for the built-in group. Name and icon stay null and groupType is 0, the same value
         * getGroupType returns for an unknown id.
         */
        public EmotionGroup(String groupId, int count, List<Emotion> emotions) {
            this.groupType = 0;
            this.groupId = groupId;
            this.count = count;
            this.emotions = emotions;
        }
    }

    public static final char OPEN_BRACKET = '[';

    public static final char CLOSE_BRACKET = ']';

    public static final String WW_GROUP = "ww";

    /**
     * LXT_GROUP and HONGBAO_GROUP are loaded from directories of the same name under the copied
     * emotions folder.
     */
    public static final String LXT_GROUP = "lxt";

    public static final String HONGBAO_GROUP = "hongbao";

    /**
     * Value of Emotion.type that selects the /gif/ file, instead of the /b/ png, for big images in
     * getEmotionFilePath.
     */
    public static final int GIF_TYPE = 2;

    /**
     * Size of the pooled buffer that copyAssetFile streams each asset through.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * Filled by initDefaultEmotions and loadGroup. loadGroup appends on every successful call, so
     * loading a group twice would list it twice; loadEmotionsAsync prevents that through the
     * loaded flag.
     */
    public static final List<EmotionGroup> EMOTION_GROUPS = new LinkedList<>();

    /**
     * Built-in emotions in palette order. This is also the list handed to EmotionFilter in
     * reloadEmotions.
     */
    public static final List<Emotion> DEFAULT_EMOTIONS = new ArrayList<>();

    /**
     * Built-ins that are matched in text but belong to no group in EMOTION_GROUPS. reloadEmotions
     * appends filter results here.
     */
    public static final List<Emotion> EXTRA_EMOTIONS = new ArrayList<>();

    /**
     * Alternation of every quoted text in both lists. Only the static block and reloadEmotions
     * rebuild it, so entries added to the lists any other way are not matched.
     */
    public static Pattern emotionPattern;

    /**
     * Maps text to emotion over both lists. For duplicate texts the later put wins, so an
     * EXTRA_EMOTIONS entry replaces a default with the same text.
     */
    public static final HashMap<String, Emotion> emotionsByText;

    /**
     * Set after the first pack load. loadEmotionsAsync reads it once without the class lock and
     * again inside it.
     */
    public static boolean loaded = false;

    public static final String EMOTION_SMILE = "[微笑]";

    public static final String EMOTION_LAUGH = "[大笑]";

    public static final String EMOTION_LIKE = "[赞]";

    public static final String EMOTION_OK = "[OK]";

    public static final String EMOTION_SOB = "[流泪]";

    public static final String EMOTION_SWEAT = "[流汗]";

    public static final String EMOTION_AWKWARD = "[尴尬]";

    /**
     * Same strings as EMOTION_OK and EMOTION_LIKE. Both names refer to the single emotion with
     * that text.
     */
    public static final String BUILTIN_OK = "[OK]";

    public static final String BUILTIN_LIKE = "[赞]";

    public static final String EMOTION_CLAP = "[鼓掌]";

    public static final String EMOTION_FLOWER = "[送花花]";

    public static final String EMOTION_FINGER_HEART = "[比心]";

    public static final String EMOTION_PLUS_ONE = "[加一]";

    public static final String EMOTION_MAKE_EFFORT = "[加油干]";

    /**
     * Delete key for the palette. It is in neither list, so [del] in text is never matched or
     * indexed.
     */
    public static final Emotion DELETE_EMOTION = new Emotion("[del]", R.drawable.emotion_delete, 75);

    /**
     * Maps a media id to an absolute path, or to null when getEmotionFilePath found no file for
     * it.
     */
    public static final Map<String, String> MEDIA_PATHS = new HashMap<>();

    /**
     * Group ids added once in the static block.
     */
    public static List<String> extractedGroups = new ArrayList<>();

    /**
     * Seven texts added by initBuiltinTexts.
     */
    public static List<String> builtinTexts = new ArrayList<>();

    static {
        // Order matters here. The lists must be filled before the map is sized and the pattern
        // built, and the map must exist before indexEmotions writes into it. The map's initial
        // capacity is the combined list size at this point.
        initDefaultEmotions();
        initBuiltinTexts();
        emotionsByText = new HashMap<>(DEFAULT_EMOTIONS.size() + EXTRA_EMOTIONS.size());
        emotionPattern = buildEmotionPattern();
        indexEmotions();
        extractedGroups.add(WW_GROUP);
        extractedGroups.add(LXT_GROUP);
        extractedGroups.add(HONGBAO_GROUP);
    }

    /**
     * Copies text into a SpannableStringBuilder, so spans already on text are kept, and covers
     * each match with an image span. Both values of showGif look up the same resource id through
     * emotionsByText. Every match is in the map because the pattern and the map come from the same
     * lists.
     */
    public static CharSequence parseEmotionSpans(Context context, CharSequence text, boolean showGif) {
        CharSequence newText = new SpannableStringBuilder(text);
        Matcher matcher = emotionPattern.matcher(text);
        while (matcher.find()) {
            String emotionKey = matcher.group();
            int emotionResId = showGif ? getDownloadStateByText(emotionKey) : getEmotionResourceId(emotionKey);
            EmotionImageSpan imageSpan = new EmotionImageSpan(context, emotionResId, 0, 0);
            ((SpannableStringBuilder) newText).setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return newText;
    }

    /**
     * Default-size spans over the whole text, with no truncation.
     */
    public static CharSequence parseEmotions(Context context, String text) {
        return buildEmotionSpans(context, text);
    }

    /**
     * Passing size 0 makes truncateAndParse use default-size spans.
     */
    public static CharSequence truncateText(Context context, String text, int maxLength) {
        return truncateAndParse(context, text, maxLength, 0);
    }

    public static CharSequence truncateAndParseSized(Context context, String text, int maxLength, final int size) {
        return truncateAndParse(context, text, maxLength, size);
    }

    /**
     * Cuts text to about maxLength characters without splitting an emotion code, appends "...",
     * then adds spans. Example: for "ab[微笑]cd" with maxLength 4, the match spans 2 to 6, starting
     * before 4 and ending past it. finalLen becomes 6, so the result is "ab[微笑]...". maxLength
     * must not be negative, or subSequence throws.
     */
    public static CharSequence truncateAndParse(Context context, final CharSequence text, int maxLength, final int size) {
        CharSequence newText = text;
        // 长度截断
        if (text.length() > maxLength) {
            int finalLen = maxLength;
            Matcher emoCat = emotionPattern.matcher(text);
            int emoFindStart;
            int emoFindEnd;
            // Matches arrive in text order. The loop ends at the first match that starts at or
            // past the cut. A match that straddles the cut moves finalLen to its end; since
            // matches never overlap, at most one can straddle.
            while (emoCat.find()) {
                emoFindStart = emoCat.start();
                emoFindEnd = emoCat.end();
                if (emoFindStart >= maxLength) {
                    break;
                }
                if (emoFindEnd >= maxLength) {
                    finalLen = emoFindEnd;
                }
            }
            // finalLen starts at maxLength and only grows, so this test passes whenever the text
            // was too long. String concatenation gives a plain String, which drops any spans the
            // input carried.
            if (finalLen >= maxLength) {
                newText = text.subSequence(0, finalLen) + "...";
            }
        }

        // A non-zero size draws every emotion as a square of size by size pixels.
        if (size == 0) {
            return buildEmotionSpans(context, newText);
        } else {
            return buildSizedEmotionSpans(context, newText, size);
        }
    }

    /**
     * Same result as parseEmotionSpans, for a String argument.
     */
    public static CharSequence parseEmotionSpansByType(Context context, String text, boolean showGif) {
        return parseEmotionSpans(context, text, showGif);
    }

    /**
     * Appends the filter result to EXTRA_EMOTIONS, and each call appends again, then clears and
     * refills the map and rebuilds the pattern so the two stay in step. Duplicate texts from
     * repeated calls add duplicate pattern alternatives, but only one map entry per text.
     */
    public static void reloadEmotions(EmotionFilter emotionFilter) {
        List<Emotion> filteredEmotions = emotionFilter.filter(DEFAULT_EMOTIONS);
        if (filteredEmotions != null) {
            EXTRA_EMOTIONS.addAll(filteredEmotions);
        }

        emotionsByText.clear();
        emotionPattern = buildEmotionPattern();
        indexEmotions();
    }

    /**
     * Decides between file and directory only by whether the name contains a dot: "07_s.png" is
     * treated as a file and "gif" as a directory.
     */
    public static boolean isFileEntry(String name) {
        if (name.contains(".")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setLoaded(boolean loaded) {
        EmotionParser.loaded = loaded;
        return loaded;
    }

    /**
     * Copies one asset to targetPath, overwriting any existing file, through a buffer borrowed
     * from ByteArrayPool. Returns true only when every chunk was written and the streams were
     * closed. On IOException it traces and returns false. The finally block returns the buffer on
     * every path and closes any stream a failure left open.
     */
    public static boolean copyAssetFile(Context context, String path, String targetPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] buf = null;
        try {
            inputStream = context.getAssets().open(path);
            outputStream = new FileOutputStream(targetPath);

            int readBateCount;
            buf = ByteArrayPool.getBuf(BUFFER_SIZE);
            // read returns -1 only at end of stream, and each write covers only the bytes actually
            // read, so a short last chunk copies correctly.
            while ((readBateCount = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, readBateCount);
            }

            outputStream.flush();
            outputStream.close();
            outputStream.close();
            inputStream.close();

            return true;

        } catch (IOException e) {
            TraceUtils.trace(EmotionParser.class.getSimpleName(), StringUtils.concat2("writeFromAssets:", stackTraceToString(e)));
            e.printStackTrace();
        } finally {
            if (buf != null) {
                ByteArrayPool.returnBuf(buf);
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Recursively mirrors the asset folder path into directoryPath. It returns false at the first
     * failed file copy or subfolder, leaving later entries uncopied, and returns false when
     * listing throws IOException.
     */
    public static boolean copyAssetDir(Context context, String path, String directoryPath) {
        AssetManager assetManager = context.getAssets();
        String[] childNames;

        try {
            childNames = assetManager.list(path);
            // list returns names relative to path, so each child is joined back onto path and onto
            // the target with '/'.
            for (String fileName : childNames) {
                if (isFileEntry(fileName)) {
                    String assetFilePath = path + "/" + fileName;
                    String targetFilePath = directoryPath + "/" + fileName;

                    if (!copyAssetFile(context, assetFilePath, targetFilePath)) {
                        return false;
                    }
                } else {
                    String assetDirPath = path + "/" + fileName;
                    String targetDirPath = directoryPath + "/" + fileName;

                    File file = new File(targetDirPath);

                    //directory,only create once
                    if (!file.exists()) {
                        // A target subdirectory that already exists is skipped entirely, so files
                        // missing inside it are not restored here. The result of mkdirs is not
                        // checked; a directory that could not be created shows up later as a
                        // failed file copy.
                        file.mkdirs();
                        if (!copyAssetDir(context, assetDirPath, targetDirPath)) {
                            return false;
                        }
                    }
                }
            }
            return true;

        } catch (IOException e) {
            TraceUtils.trace(EmotionParser.class.getSimpleName(), StringUtils.concat2("copyFromAssets:", stackTraceToString(e)));
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Installs the asset folder path under the app's external files directory. An existing folder
     * counts as complete when its top-level entry count equals the asset folder's; deeper levels
     * are not compared. A failed copy deletes the folder so the next call starts from scratch. Any
     * exception gives false.
     */
    public static boolean copyAssetsToSd(String path) {
        try {
            Context context = ServiceLocator3.getInstance().getApplication();
            File sdcard = context.getExternalFilesDir(null);
            if (sdcard == null) {
                return false;
            }

            String prefixPath = sdcard.getAbsolutePath();
            File dir = new File(prefixPath + "/" + path);
            if (dir.exists()) {
                String[] fileList = dir.list();
                String[] assetsList = context.getAssets().list(path);

                if ((fileList != null && assetsList != null) && (fileList.length == assetsList.length)) {
                    return true;
                }

            } else {
                // 就创建该路径
                dir.mkdir();
            }

            // The copy runs both for a new folder and for one whose entry count differed from the
            // assets.
            if (!copyAssetDir(context, path, dir.getAbsolutePath())) {
                deleteRecursively(dir);
                return false;
            }
            return true;

        } catch (Exception e) {
            TraceUtils.trace(EmotionParser.class.getSimpleName(), StringUtils.concat2("copyToSD:", stackTraceToString(e)));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes children depth first, because File.delete fails on a directory that is not empty. If
     * listFiles returns null, the directory itself is left in place.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                //directly delete the file
                fileOrDirectory.delete();

            } else {
                File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    //delete all files in the directory recursively
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }

                    //delete the directory
                    fileOrDirectory.delete();
                }
            }
        }
    }

    /**
     * MEDIA_PATHS is a final field set at declaration, so the null check always passes. An unknown
     * id gives null, and so does an id mapped to a missing file.
     */
    public static String getPathByMediaId(String mediaId) {
        if (MEDIA_PATHS != null) {
            return MEDIA_PATHS.get(mediaId);
        }
        return null;
    }

    /**
     * Same lookup as getEmotionResourceId. Text not in emotionsByText makes get return null and
     * the call throw NullPointerException.
     */
    public static int getDownloadStateByText(String text) {
        return emotionsByText.get(text).getResourceId();
    }

    /**
     * Null for unknown text, including every pack entry, since loadGroup never adds pack entries
     * to emotionsByText.
     */
    public static Emotion getEmotion(String text) {
        return emotionsByText.get(text);
    }

    /**
     * Builds the on-disk image path of a pack emotion and returns it only if that file exists. For
     * index 7 in group lxt the small image is <ext>/emotions/lxt/s/07_s.png, a big still image is
     * /b/07_b.png, and a big gif is /gif/07.gif, with the trailing underscore cut. A built-in
     * emotion, whose resource id is above 0, and a null emotion both take the else branch and give
     * null.
     */
    public static String getEmotionFilePath(Emotion emotion, boolean isBigSize) {
        if (emotion != null && emotion.getResourceId() <= 0) {
            StringBuilder appendIndex = new StringBuilder();
            int index = emotion.index;
            // Pads the index to two digits: 7 becomes "07", while 12 stays "12". The underscore
            // appended next is removed again only for the gif name.
            if (index < 10) {
                appendIndex.append("0");
                appendIndex.append(index);
            } else {
                appendIndex.append(index);
            }
            appendIndex.append("_");

            // Null when external storage is unavailable, so no path can be formed.
            File sdcard = ServiceLocator3.getInstance().getApplication().getExternalFilesDir(null);
            if (sdcard == null) {
                TraceUtils.trace("emotion", EmotionParser.class.getSimpleName(), "sdcard=null");
                return null;
            }

            DDStringBuilder path = DDStringBuilderProxy.getDDStringBuilder();
            // path
            path.append(sdcard.getAbsolutePath()).append("/emotions/").append(emotion.groupId);
            // file
            if (isBigSize) {
                if (emotion.type == GIF_TYPE) {
                    path.append("/gif/").append(appendIndex.substring(0, appendIndex.length() - 1)).append(".gif");
                } else {
                    path.append("/b/").append(appendIndex.toString()).append("b.png");
                }
            } else {
                path.append("/s/").append(appendIndex.toString()).append("s.png");
            }

            String pathString = path.toString();
            if (pathString != null && FileUtils3.fileExists(pathString)) {
                return pathString;
            } else {
                return null;
            }

        } else {
            TraceUtils.trace("emotion", EmotionParser.class.getSimpleName(), "emotion=null");
            return null;
        }
    }

    /**
     * Returns null both for unknown text and for an emotion without an alias, as with pack
     * entries.
     */
    public static String getEmotionAlias(String text) {
        Emotion emotion = emotionsByText.get(text);
        if (emotion == null) {
            return null;
        } else {
            String alias = emotion.alias;
            return alias != null ? alias : null;
        }
    }

    /**
     * Linear scan of EMOTION_GROUPS; the first group with an equal id wins.
     */
    public static int getGroupType(String groupId) {
        for (EmotionGroup emotionGroup : EMOTION_GROUPS) {
            if (emotionGroup.groupId.equals(groupId)) {
                return emotionGroup.groupType;
            }
        }
        //return no gif type
        return 0;
    }

    /**
     * Unknown text throws NullPointerException, so callers pass only pattern matches or texts
     * already checked with isKnownEmotion.
     */
    public static int getEmotionResourceId(String text) {
        return emotionsByText.get(text).getResourceId();
    }

    /**
     * Joins every non-null text of both lists as a quoted alternative: [微笑] and [可爱] give
     * (\Q[微笑]\E|\Q[可爱]\E). Quoting keeps the brackets literal. Each text listed here opens with
     * '[' and closes with its only ']', so none is a prefix of another, and the order of
     * alternatives does not change what matches.
     */
    public static Pattern buildEmotionPattern() {
        DDStringBuilder pattern = DDStringBuilderProxy.getDDStringBuilder();

        pattern.append('(');
        for (Emotion emotion : DEFAULT_EMOTIONS) {
            if (emotion != null) {
                pattern.append(Pattern.quote(emotion.getText()));
                pattern.append('|');
            }
        }
        for (Emotion emotion : EXTRA_EMOTIONS) {
            if (emotion != null) {
                pattern.append(Pattern.quote(emotion.getText()));
                pattern.append('|');
            }
        }

        // replace the trailing '|' with the closing parenthesis
        pattern.replace(pattern.length() - 1, pattern.length(), ")");
        // At least one non-null emotion is needed. With none, the replaced last character would be
        // the opening parenthesis itself.
        return Pattern.compile(pattern.toString());
    }

    /**
     * Reads a whole file with the platform default charset, joining lines without their line
     * breaks. It returns null after any exception, which loadGroup treats the same as an empty
     * file.
     */
    public static String readFileText(String filePath) {
        String content = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            fis = new FileInputStream(filePath);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            content = sb.toString();
        } catch (Exception e) {
            TraceUtils.trace(EmotionParser.class.getSimpleName(), StringUtils.concat2("getFromFile:", stackTraceToString(e)));
            e.printStackTrace();
        } finally {
            // Each close is tried separately, so one failing close does not stop the others.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    /**
     * Renders the full stack trace as text for TraceUtils messages.
     */
    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Null or empty text gives false before the pattern is used. Otherwise a single match anywhere
     * is enough for true.
     */
    public static boolean containsEmotion(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        return emotionPattern.matcher(text).find();
    }

    /**
     * Appends on each call; the static block calls it once.
     */
    public static void initBuiltinTexts() {
        builtinTexts.add(BUILTIN_OK);
        builtinTexts.add(BUILTIN_LIKE);
        builtinTexts.add(EMOTION_CLAP);
        builtinTexts.add(EMOTION_FLOWER);
        builtinTexts.add(EMOTION_FINGER_HEART);
        builtinTexts.add(EMOTION_PLUS_ONE);
        builtinTexts.add(EMOTION_MAKE_EFFORT);
    }

    /**
     * Loads packs at most once per process. If loaded is already set, the listener runs at once on
     * this thread. Otherwise a worker thread does the work under the class lock and checks the
     * flag again, so concurrent callers copy and parse only once, then calls the listener outside
     * the lock. loaded is set even when the asset copy failed, and onComplete runs either way.
     */
    public static void loadEmotionsAsync(final CompletionListener listener) {
        if (loaded) {
            listener.onComplete();
        } else {
            AndTools.newThread(EmotionParser.class.getSimpleName()).start(new Runnable() {
                @Override
                public void run() {
                    synchronized (EmotionParser.class) {
                        if (!loaded) {
                            // Copying must come first, because loadGroup reads info.json from the
                            // copied tree.
                            copyAssetsToSd("emotions");
                            loadGroup(LXT_GROUP);
                            loadGroup(HONGBAO_GROUP);
                            setLoaded(true);
                        }
                    }
                    listener.onComplete();
                }
            });
        }
    }

    /**
     * Reads <ext>/emotions/<groupId>/info.json and turns its emotions array into pack Emotions. It
     * records each entry's big and small image paths in MEDIA_PATHS, preloads small images that
     * exist into the image cache, and appends a group that has entries to EMOTION_GROUPS. An empty
     * or unreadable info.json, an empty array or a JSONException deletes the whole emotions
     * folder, every group included, so the next copyAssetsToSd copies it again.
     */
    public static void loadGroup(String groupId) {
        Context context = ServiceLocator3.getInstance().getApplication();
        File sdcard = context.getExternalFilesDir(null);

        // Without external storage nothing is loaded and no group is added.
        if (sdcard == null)
            return;

        try {
            String prefixPath = sdcard.getAbsolutePath();
            String infoJson = readFileText(prefixPath + "/emotions/" + groupId + "/info.json");

            if (!TextUtils.isEmpty(infoJson)) {
                JSONObject json = new JSONObject(infoJson);
                // The opt getters return an empty string or 0 for missing keys instead of
                // throwing.
                String groupName = json.optString("p_name");
                int groupType = json.optInt("type");
                String icon = json.optString("icon");

                JSONArray emotions = json.optJSONArray("emotions");
                List<Emotion> Emotions = new ArrayList<>();

                // 顺序排列
                for (int i = 0; i < emotions.length(); i++) {
                    // A non-object element makes getJSONObject throw JSONException, which is
                    // handled below by deleting the emotions folder.
                    JSONObject itemJson = emotions.getJSONObject(i);

                    int reviseOrderIndex = itemJson.optInt("e_id");
                    String emotionTextHex = itemJson.optString("e_name");
                    String staticMediaId = itemJson.optString("s_mediaid");
                    String bigMediaId = itemJson.optString("b_mediaid");

                    // e_id becomes the index that names the image files, and e_name becomes the
                    // entry's text.
                    Emotion emotion = new Emotion(groupId, reviseOrderIndex, emotionTextHex, groupType, staticMediaId, bigMediaId);
                    Emotions.add(emotion);

                    String bigEmotionPath = getEmotionFilePath(emotion, true);
                    // Stored even when the path is null, so getPathByMediaId gives null for an
                    // image that is not on disk.
                    MEDIA_PATHS.put(bigMediaId, bigEmotionPath);

                    String emotionPath = getEmotionFilePath(emotion, false);
                    MEDIA_PATHS.put(staticMediaId, emotionPath);

                    FileInputStream fis = null;
                    try {
                        // When emotionPath is null, new File throws NullPointerException. The
                        // generic catch below skips the cache step for this entry only, and the
                        // loop continues.
                        File file = new File(emotionPath);
                        if (file.exists()) {
                            fis = new FileInputStream(file);

                            // The file length sizes the byte buffer that is handed to the cache
                            // together with the decoded bitmap, using the path as the key.
                            int size = (int) file.length();
                            byte[] buffer = new byte[size];
                            fis.read(buffer);

                            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                            imageMagician.fillImage2Cache(BitmapFactory.decodeFile(emotionPath), buffer, size,
                                    emotionPath, 9);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Zero entries lead to the same cleanup as a missing info.json.
                if (Emotions.size() > 0) {
                    EMOTION_GROUPS.add(new EmotionGroup(groupId, groupName, icon, groupType, Emotions.size(), Emotions));
                } else {
                    deleteRecursively(new File(sdcard.getAbsolutePath() + "/emotions"));
                    TraceUtils.trace(EmotionParser.class.getSimpleName(), "Emotions.size null");
                }

            } else {
                //there is no json file, or the json file is empty
                deleteRecursively(new File(sdcard.getAbsolutePath() + "/emotions"));
                TraceUtils.trace(EmotionParser.class.getSimpleName(), "infoJson null");
            }

        } catch (JSONException e) {
            TraceUtils.trace(EmotionParser.class.getSimpleName(), StringUtils.concat2("JSONException:", stackTraceToString(e)));
            e.printStackTrace();
            deleteRecursively(new File(sdcard.getAbsolutePath() + "/emotions"));
        }
    }

    /**
     * The index argument is evaluated before add, so each entry gets its position minus one. The
     * order here is palette order. The ww group is registered right after this list, with a count
     * taken at that moment and a reference to the same list.
     */
    public static void initDefaultEmotions() {
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_SMILE, "[Smile]", R.drawable.emotion_001, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[可爱]", "[Lovely]", R.drawable.emotion_099, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[憨笑]", "[Wow]", R.drawable.emotion_002, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[色]", "[Yum]", R.drawable.emotion_003, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[发呆]", "[Dazed]", R.drawable.emotion_004, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[老板]", "[Boss]", R.drawable.emotion_005, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_SOB, "[Sob]", R.drawable.emotion_006, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[害羞]", "[Shy]", R.drawable.emotion_007, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[闭嘴]", "[Silence]", R.drawable.emotion_008, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[睡]", "[Sleepy]", R.drawable.emotion_009, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[大哭]", "[Cry]", R.drawable.emotion_010, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_AWKWARD, "[Awkward]", R.drawable.emotion_011, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[感谢]", "[Thanks]", R.drawable.emotion_080, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_LIKE, "[Like]", R.drawable.emotion_078, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_CLAP, "[Clap]", R.drawable.emotion_024, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[打招呼]", "[Hi]", R.drawable.emotion_105, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[666]", "[666]", R.drawable.emotion_159, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[抱拳]", "[Salute]", R.drawable.emotion_079, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[握手]", "[Shake]", R.drawable.emotion_025, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(BUILTIN_OK, "[OK]", R.drawable.emotion_023, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[胜利]", "[Peace]", R.drawable.emotion_033, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[向左]", "[Left]", R.drawable.emotion_142, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[向右]", "[Right]", R.drawable.emotion_143, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[向上]", "[Up]", R.drawable.emotion_144, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[向下]", "[Down]", R.drawable.emotion_145, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[一点点]", "[ALittle]", R.drawable.emotion_155, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_FINGER_HEART, "[FingerHeart]", R.drawable.emotion_140, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_FLOWER, "[Flower]", R.drawable.emotion_106, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_MAKE_EFFORT, "[MakeEffort]", R.drawable.emotion_178, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[调皮]", "[Tongueout]", R.drawable.emotion_013, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_LAUGH, "[Laugh]", R.drawable.emotion_014, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[惊讶]", "[Scowl]", R.drawable.emotion_015, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_SWEAT, "[Sweat]", R.drawable.emotion_016, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[广播]", "[Shout]", R.drawable.emotion_017, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[自信]", "[Self-confident]", R.drawable.emotion_018, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[你强]", "[Awesome]", R.drawable.emotion_019, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[怒吼]", "[Pumped]", R.drawable.emotion_020, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[惊愕]", "[What?!]", R.drawable.emotion_021, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[疑问]", "[Question]", R.drawable.emotion_022, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[偷笑]", "[Chuckle]", R.drawable.emotion_026, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[无聊]", "[Bored]", R.drawable.emotion_027, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[加油]", "[YouCanDoIt]", R.drawable.emotion_028, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[快哭了]", "[TearingUp]", R.drawable.emotion_029, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[吐]", "[Puke]", R.drawable.emotion_030, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[晕]", "[Dizzy]", R.drawable.emotion_031, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[摸摸]", "[Comfort]", R.drawable.emotion_032, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[飞吻]", "[Blowkiss]", R.drawable.emotion_034, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[跳舞]", "[Yay]", R.drawable.emotion_035, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[傻笑]", "[Oops]", R.drawable.emotion_036, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[鄙视]", "[Dislike]", R.drawable.emotion_037, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[嘘]", "[Shhh]", R.drawable.emotion_038, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[思考]", "[Hmm…]", R.drawable.emotion_040, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[亲亲]", "[Kiss]", R.drawable.emotion_041, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[无奈]", "[Disappointed]", R.drawable.emotion_042, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[感冒]", "[Pollution]", R.drawable.emotion_043, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[对不起]", "[Sorry]", R.drawable.emotion_044, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[再见]", "[Wave]", R.drawable.emotion_045, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[投降]", "[GiveUp]", R.drawable.emotion_046, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[哼]", "[Grumpy]", R.drawable.emotion_047, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[欠扁]", "[FaceSlap]", R.drawable.emotion_048, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[拜托]", "[Please]", R.drawable.emotion_049, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[可怜]", "[Aww…]", R.drawable.emotion_050, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[舒服]", "[Relax]", R.drawable.emotion_051, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[爱意]", "[Romantic]", R.drawable.emotion_052, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[财迷]", "[MoneyMoney]", R.drawable.emotion_054, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[迷惑]", "[Puzzled]", R.drawable.emotion_055, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[委屈]", "[Worried]", R.drawable.emotion_056, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[灵感]", "[Idea]", R.drawable.emotion_057, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[天使]", "[Angel]", R.drawable.emotion_058, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[鬼脸]", "[SillyFace]", R.drawable.emotion_059, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[凄凉]", "[Phew]", R.drawable.emotion_060, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[郁闷]", "[Tired]", R.drawable.emotion_061, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[坏笑]", "[Trick]", R.drawable.emotion_063, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[算账]", "[SoMuch]", R.drawable.emotion_064, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[单挑]", "[HeyYou!]", R.drawable.emotion_053, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[忍者]", "[Sneaky]", R.drawable.emotion_066, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[衰]", "[Grr]", R.drawable.emotion_039, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[炸弹]", "[Uh-Oh]", R.drawable.emotion_067, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[笑哭]", "[LaughAndCry]", R.drawable.emotion_081, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[嘿嘿]", "[Smirk]", R.drawable.emotion_082, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[捂脸哭]", "[Facepalm]", R.drawable.emotion_083, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[抠鼻]", "[NosePick]", R.drawable.emotion_084, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[流鼻血]", "[BloodyNose]", R.drawable.emotion_085, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[呲牙]", "[Grin]", R.drawable.emotion_090, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[吃瓜]", "[EatingMelon]", R.drawable.emotion_091, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[彩虹]", "[Rainbow]", R.drawable.emotion_092, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[耶]", "[Yeah]", R.drawable.emotion_098, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[发怒]", "[Steamed]", R.drawable.emotion_012, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[捂眼睛]", "[CannotLook]", R.drawable.emotion_100, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[推眼镜]", "[PushGlasses]", R.drawable.emotion_101, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[暗中观察]", "[Peep]", R.drawable.emotion_102, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[脑暴]", "[Brainstorming]", R.drawable.emotion_103, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[冷笑]", "[Distressed]", R.drawable.emotion_112, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[开心]", "[Happy]", R.drawable.emotion_113, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[惊喜]", "[Surprised]", R.drawable.emotion_114, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[回头]", "[LookBack]", R.drawable.emotion_115, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[白眼]", "[RollEyes]", R.drawable.emotion_116, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[一团乱麻]", "[Overwhelmed]", R.drawable.emotion_117, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[黑眼圈]", "[DarkCircle]", R.drawable.emotion_149, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[恭喜]", "[Congrats]", R.drawable.emotion_156, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[费解]", "[Confuse]", R.drawable.emotion_160, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[收到]", "[RogerThat]", R.drawable.emotion_167, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[敲打]", "[Hammer]", R.drawable.emotion_086, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[专注]", "[Concentrate]", R.drawable.emotion_093, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[忙疯了]", "[CrazyBusy]", R.drawable.emotion_166, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[摊手]", "[Smugshrug]", R.drawable.emotion_089, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[抱抱]", "[Hug]", R.drawable.emotion_088, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[举手]", "[RaiseHand]", R.drawable.emotion_158, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[跪了]", "[YouWin]", R.drawable.emotion_087, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[鞠躬]", "[Bow]", R.drawable.emotion_162, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[会议]", "[Meeting]", R.drawable.emotion_168, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[猫咪]", "[Kitty]", R.drawable.emotion_095, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[二哈]", "[Doggy]", R.drawable.emotion_094, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[狗子]", "[Puppy]", R.drawable.emotion_097, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[三多]", "[SanDuo]", R.drawable.emotion_111, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[承让]", "[LetMeWin]", R.drawable.emotion_153, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[撒花]", "[Celebration]", R.drawable.emotion_154, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[礼物]", "[Present]", R.drawable.emotion_070, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[生日快乐]", "[Birthday]", R.drawable.emotion_104, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[爱心]", "[Love]", R.drawable.emotion_071, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[心碎]", "[BrokenHeart]", R.drawable.emotion_072, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[嘴唇]", "[Lips]", R.drawable.emotion_073, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[鲜花]", "[Rose]", R.drawable.emotion_074, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[残花]", "[Wilted]", R.drawable.emotion_075, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[干杯]", "[Cheers]", R.drawable.emotion_077, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[咖啡]", "[Coffee]", R.drawable.emotion_151, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[奶茶]", "[MilkTea]", R.drawable.emotion_152, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[100分]", "[100]", R.drawable.emotion_108, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[KPI]", "[KPI]", R.drawable.emotion_109, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[对勾]", "[Check]", R.drawable.emotion_110, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion(EMOTION_PLUS_ONE, "[PlusOne]", R.drawable.emotion_157, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[钉子]", "[Staple]", R.drawable.emotion_146, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[出差]", "[BusinessTrip]", R.drawable.emotion_076, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[邮件]", "[Mail]", R.drawable.emotion_068, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[文档]", "[Document]", R.drawable.emotion_163, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[演示]", "[Presentation]", R.drawable.emotion_164, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[表格]", "[Sheet]", R.drawable.emotion_165, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[电话]", "[Phone]", R.drawable.emotion_069, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[红包]", "[RedPacket]", R.drawable.emotion_096, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[锦鲤]", "[LuckyDog]", R.drawable.emotion_150, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[福]", "[Luck]", R.drawable.emotion_148, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[月饼]", "[MoonCake]", R.drawable.emotion_161, DEFAULT_EMOTIONS.size() - 1));
        DEFAULT_EMOTIONS.add(new Emotion("[休假]", "[Vacation]", R.drawable.emotion_169, DEFAULT_EMOTIONS.size() - 1));
        EMOTION_GROUPS.add(new EmotionGroup(WW_GROUP, DEFAULT_EMOTIONS.size(), DEFAULT_EMOTIONS));

        // Extras count against their own list, so their indexes restart at -1. They are matched in
        // text but belong to no group.
        EXTRA_EMOTIONS.add(new Emotion("[差一点]", "[ALittle]", R.drawable.emotion_141, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[招财猫]", "[FortuneCat]", R.drawable.emotion_119, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[没钱了]", "[Poor]", R.drawable.emotion_120, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[支付宝]", "[Alipay]", R.drawable.emotion_121, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[帅哥]", "[Handsome]", R.drawable.emotion_122, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[财神]", "[GodOfWealth]", R.drawable.emotion_123, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[钱]", "[Money]", R.drawable.emotion_124, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[购物]", "[Shopping]", R.drawable.emotion_125, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[悲泣]", "[Sorrow]", R.drawable.emotion_126, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[邪恶]", "[Cunning]", R.drawable.emotion_127, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[CS]", "[CS]", R.drawable.emotion_128, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[阴笑]", "[Trickster]", R.drawable.emotion_130, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[查找]", "[Searching]", R.drawable.emotion_131, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[惊声尖叫]", "[ScaryMovie]", R.drawable.emotion_132, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[时钟]", "[Clock]", R.drawable.emotion_133, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[学习雷锋]", "[Leifeng]", R.drawable.emotion_134, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[小二]", "[Service]", R.drawable.emotion_135, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[很晚了]", "[Night]", R.drawable.emotion_136, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[等待]", "[Waitting]", R.drawable.emotion_137, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[皱眉]", "[Frown]", R.drawable.emotion_138, EXTRA_EMOTIONS.size() - 1));
        EXTRA_EMOTIONS.add(new Emotion("[漂亮MM]", "[Pretty]", R.drawable.emotion_139, EXTRA_EMOTIONS.size() - 1));
    }

    /**
     * Extras go in after defaults, so an extra whose text is already among the defaults replaces
     * it in the map. Null entries are skipped here and in buildEmotionPattern alike.
     */
    public static void indexEmotions() {
        for (Emotion emotion : DEFAULT_EMOTIONS) {
            if (emotion != null) {
                emotionsByText.put(emotion.getText(), emotion);
            }
        }

        for (Emotion emotion : EXTRA_EMOTIONS) {
            if (emotion != null) {
                emotionsByText.put(emotion.getText(), emotion);
            }
        }
    }

    public static boolean isKnownEmotion(String emotionText) {
        return emotionsByText.get(emotionText) != null;
    }

    /**
     * Sets an image span over [replaceStart, replaceEnd) of the input's editable text, for a code
     * already typed into it. An empty or reversed range, an unknown code, or a range that runs
     * past the text end returns without changing anything.
     */
    public static void applyEmotionSpan(Context context, EditText inputView, String emotionText, int replaceStart, int replaceEnd) {
        Editable editableText = inputView.getEditableText();

        //do not replace character
        if (replaceStart >= replaceEnd) {
            return;
        }

        Emotion emotion = getEmotion(emotionText);
        if (emotion == null || replaceEnd > editableText.length()) {
            return;
        }

        EmotionImageSpan imageSpan = null;

        // failures while creating the span are ignored
        try {
            imageSpan = new EmotionImageSpan(context, emotion.getResourceId(), 0, 0);
        } catch (Throwable e) {
        }

        // A null span means construction threw, so the typed code stays as plain text.
        if (imageSpan != null) {
            editableText.setSpan(imageSpan, replaceStart, replaceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same scan and lookup as parseEmotionSpans, but builds the spans with the five-argument
     * EmotionImageSpan constructor.
     */
    public static CharSequence buildEmotionSpans(Context context, CharSequence text) {
        CharSequence newText = new SpannableStringBuilder(text);
        Matcher matcher = emotionPattern.matcher(text);
        while (matcher.find()) {
            int emotionResId = getEmotionResourceId(matcher.group());
            EmotionImageSpan imageSpan = new EmotionImageSpan(context, emotionResId, 0, 0, 0);
            ((SpannableStringBuilder) newText).setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return newText;
    }

    /**
     * Loads each match's drawable and sets its bounds to a square of size pixels before wrapping
     * it, so every image is drawn at that size whatever its natural dimensions.
     */
    public static CharSequence buildSizedEmotionSpans(Context context, CharSequence text, final int size) {
        SpannableStringBuilder newText = new SpannableStringBuilder(text);
        Matcher matcher = emotionPattern.matcher(text);
        while (matcher.find()) {
            String emotionText = matcher.group();
            int emotionResId = getEmotionResourceId(emotionText);
            // Resources.getDrawable(int) throws Resources.NotFoundException for an id that has no
            // drawable.
            Drawable emotionDrawable = context.getResources().getDrawable(emotionResId);
            emotionDrawable.setBounds(0, 0, size, size);
            EmotionImageSpan imageSpan = new EmotionImageSpan(emotionDrawable, 0, 0, 0);
            newText.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return newText;
    }
}
