/*
 * Maps emotion names and aliases to drawable resource ids and turns matching text into image
 * spans. loadEmotionDefinitions fills emotionResourceIds and emotionNames from EmotionParser's
 * default and extra lists. compilePattern and compileSequencePattern then join those names into
 * regex alternations, which are built once and cached. buildSpannable sets an image span over each
 * known regex match, buildSpannableWithSpans finds bracketed names by a plain character scan, and
 * findEmotionRanges reports match offsets only. Definitions must be loaded before the first
 * compile, because a cached pattern never picks up names added later.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionSpanManager {
   /**
    * Created on the first getInstance call; the constructor loads no definitions.
    */
   public static EmotionSpanManager instance;
   /**
    * Maps each name or alias to its resource id; a later put for the same name overwrites the
    * earlier id.
    */
   public HashMap<String, Integer> emotionResourceIds = new HashMap();
   /**
    * Lists every loaded name and alias in load order, repeats included; this order becomes the
    * order of the regex alternatives.
    */
   public ArrayList<String> emotionNames = new ArrayList();
   public Pattern pattern = null;
   /**
    * While this is empty, compilePattern rebuilds the pattern; once it is set, the cached pattern
    * is reused. sequencePatternSource plays the same role for sequencePattern.
    */
   public String patternSource;
   public Pattern sequencePattern = null;
   public String sequencePatternSource;

   public static EmotionSpanManager getInstance() {
      EmotionSpanManager current = instance;
      EmotionSpanManager result = current;
      if (current == null) {
         result = new EmotionSpanManager();
         instance = result;
      }

      return result;
   }

   /**
    * Builds the same alternation as compilePattern but ends it with ")+", so one or more names may
    * follow each other directly. For example, names [a] and [b] give (\[a\]|\[b\])+.
    */
   public void compileSequencePattern() {
      if (TextUtils.isEmpty(this.sequencePatternSource)) {
         int size = this.emotionNames.size();
         if (size > 0) {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append("(");

            for(int i = 0; i < size; ++i) {
               ArrayList names;
               if (i < size - 1) {
                  names = this.emotionNames;
                  // Brackets are escaped so that a name matches literally rather than as a
                  // character class, and a "|" follows every name except the last.
                  builder.append(((String)names.get(i)).replace("[", "\\[").replace("]", "\\]"));
                  builder.append("|");
               } else {
                  names = this.emotionNames;
                  builder.append(((String)names.get(i)).replace("[", "\\[").replace("]", "\\]"));
               }
            }

            builder.append(")+");
            String source = builder.toString();
            this.sequencePatternSource = source;
            this.sequencePattern = Pattern.compile(source);
         }
      }

   }

   /**
    * With no names loaded, nothing is compiled and pattern stays null, so callers skip matching
    * and the build is retried on the next call. The regex tries alternatives left to right, so
    * when one name is a prefix of another, the name loaded first wins.
    */
   public void compilePattern() {
      if (TextUtils.isEmpty(this.patternSource)) {
         int size = this.emotionNames.size();
         if (size > 0) {
            DDStringBuilder builder = new DDStringBuilder(512);
            builder.append("(");

            for(int i = 0; i < size; ++i) {
               ArrayList names;
               if (i < size - 1) {
                  names = this.emotionNames;
                  builder.append(((String)names.get(i)).replace("[", "\\[").replace("]", "\\]"));
                  builder.append("|");
               } else {
                  names = this.emotionNames;
                  builder.append(((String)names.get(i)).replace("[", "\\[").replace("]", "\\]"));
               }
            }

            builder.append(")");
            String source = builder.toString();
            this.patternSource = source;
            this.pattern = Pattern.compile(source);
         }
      }

   }

   /**
    * Appends the [start, end) offsets of each known matched name to ranges. The drawable is loaded
    * only to decide inclusion, so a null context adds no range. Empty text or a null ranges list
    * leaves ranges untouched.
    */
   public void findEmotionRanges(Context context, CharSequence text, List<IntPair> ranges) {
      if (!TextUtils.isEmpty(text) && ranges != null) {
         this.compilePattern();
         if (this.pattern != null) {
            Matcher matcher = this.pattern.matcher(text);

            while(matcher.find()) {
               String name = matcher.group();
               if (!this.emotionResourceIds.containsKey(name)) {
                  continue;
               }

               Drawable drawable = null;
               if (context != null) {
                  drawable = context.getResources().getDrawable(this.emotionResourceIds.get(name));
               }

               // An out-of-range match ends the whole scan, not just this match.
               if (matcher.start() > text.length() || matcher.end() > text.length()) {
                  return;
               }

               if (drawable != null) {
                  ranges.add(new IntPair(matcher.start(), matcher.end()));
               }
            }
         }
      }

   }

   /**
    * Reads the default list, then the extra list; for each non-null entry, its text and any
    * non-empty alias both map to the same id. A name found in both lists takes the id from the
    * extra list. Calling this again appends every name to emotionNames a second time.
    */
   public void loadEmotionDefinitions(Context context) {
      List defaultEmotions = EmotionParser.DEFAULT_EMOTIONS;
      if (defaultEmotions != null) {
         int size = defaultEmotions.size();

         for(int i = 0; i < size; ++i) {
            EmotionParser.Emotion emotion = (EmotionParser.Emotion)defaultEmotions.get(i);
            if (emotion != null) {
               this.emotionResourceIds.put(emotion.getText(), emotion.getResourceId());
               this.emotionNames.add(emotion.getText());
               if (!TextUtils.isEmpty(emotion.getAlias())) {
                  this.emotionResourceIds.put(emotion.getAlias(), emotion.getResourceId());
                  this.emotionNames.add(emotion.getAlias());
               }
            }
         }
      }

      List extraEmotions = EmotionParser.EXTRA_EMOTIONS;
      if (extraEmotions != null) {
         int size = extraEmotions.size();

         for(int i = 0; i < size; ++i) {
            EmotionParser.Emotion emotion = (EmotionParser.Emotion)extraEmotions.get(i);
            if (emotion != null) {
               this.emotionResourceIds.put(emotion.getText(), emotion.getResourceId());
               this.emotionNames.add(emotion.getText());
               if (!TextUtils.isEmpty(emotion.getAlias())) {
                  this.emotionResourceIds.put(emotion.getAlias(), emotion.getResourceId());
                  this.emotionNames.add(emotion.getAlias());
               }
            }
         }
      }

   }

   /**
    * Resolves the drawable through ContextUtils.getDrawableLegacy without a caller Context; empty
    * or unknown names give null.
    */
   public Drawable getEmotionDrawable(String name) {
      return !this.containsEmotion(name) ? null : ContextUtils.getDrawableLegacy(this.emotionResourceIds.get(name));
   }

   /**
    * Passes 24 as the size that buildSpannable hands to AndTools.dp2px for the icon bounds.
    */
   public SpannableString toSpannable(Context context, CharSequence text) {
      return this.toSpannableWithSize(context, text, 24.0F);
   }

   public SpannableString toSpannableWithSize(Context context, CharSequence text, float size) {
      return this.buildSpannable(context, text, size, false);
   }

   /**
    * A null text is treated as empty. Each known match gets a square drawable of dp2px(size) per
    * side, wrapped in a VerticalImageSpan when vertical is true and an EmotionImageSpan otherwise.
    * With a null context no drawable is loaded, so the text comes back without spans.
    */
   public SpannableString buildSpannable(Context context, CharSequence text, float size, boolean vertical) {
      CharSequence source = text;
      if (text == null) {
         source = "";
      }

      SpannableString spannable = new SpannableString(source);
      this.compilePattern();
      if (this.pattern != null) {
         Matcher matcher = this.pattern.matcher(source);

         EmotionImageSpan span;
         while(matcher.find()) {
            String name = matcher.group();
            if (!this.emotionResourceIds.containsKey(name)) {
               continue;
            }

            Drawable drawable = null;
            if (context != null) {
               drawable = context.getResources().getDrawable(this.emotionResourceIds.get(name));
               drawable.setBounds(0, 0, AndTools.dp2px(context, size), AndTools.dp2px(context, size));
            }

            if (matcher.start() <= source.length() && matcher.end() <= source.length()) {
               if (drawable != null) {
                  if (vertical) {
                     span = new VerticalImageSpan(drawable, 0);
                  } else {
                     span = new EmotionImageSpan(drawable, 0, 0);
                  }

                  // Tagging depends on this runtime switch, so the same text can yield tagged or
                  // untagged spans.
                  if (BaseGrayUtil.isReplyPartOfTextEnabled()) {
                     span.setTag("dd_emotion");
                  }

                  // Text typed at either edge is not
                  // pulled into the emotion span.
                  spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               continue;
            }

            // Reached only for a match past the text's end; the spans set so far are kept and
            // scanning stops.
            return spannable;
         }
      }

      return spannable;
   }

   public SpannableString toSpannableText(Context context, String text) {
      return this.toSpannable(context, text);
   }

   public SpannableString toSpannableTextWithSize(Context context, String text, float size) {
      return this.toSpannableWithSize(context, text, size);
   }

   /**
    * Needs only emotionResourceIds, not the compiled patterns, and finds only names that start
    * with '[' and end with ']'. context is dereferenced for every known name found, so unlike
    * buildSpannable it does not tolerate a null context.
    */
   public SpannableString buildSpannableWithSpans(Context context, CharSequence text, float size, boolean vertical) {
      CharSequence source = text;
      if (text == null) {
         source = "";
      }

      int pixelSize = AndTools.dp2px(context, size);
      SpannableString spannable = new SpannableString(source);
      int length = source.length();
      // index of the last '[' that has not been closed yet, or -1
      int openIndex = -1;

      for(int i = 0; i < length; ++i) {
         char current = source.charAt(i);
         // A newer '[' replaces the open start, so in "x[a[b]" only "[b]" is looked up.
         if (current == '[') {
            openIndex = i;
         } else if (current == ']' && openIndex != -1) {
            int endIndex = i + 1;
            String name = source.subSequence(openIndex, endIndex).toString();
            Integer resourceId = this.emotionResourceIds.get(name);
            if (resourceId != null) {
               Drawable drawable = context.getResources().getDrawable(resourceId);
               drawable.setBounds(0, 0, pixelSize, pixelSize);
               if (vertical) {
                  spannable.setSpan(new VerticalImageSpan(drawable, 0), openIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               } else {
                  spannable.setSpan(new EmotionImageSpan(drawable, 0, 0), openIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }

            // Reset even for unknown names, so a ']' with no fresh '[' before it is ignored.
            openIndex = -1;
         }
      }

      return spannable;
   }

   /**
    * True only when the whole text is one or more known names with nothing between them. With [a]
    * and [b] loaded, "[a][b]" matches but "[a] [b]" does not. Texts over 200 characters are
    * rejected unless isEmotionPatternEnabled returns true.
    */
   public boolean matchesSequence(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else if (text.length() > 200 && !this.isEmotionPatternEnabled()) {
         return false;
      } else {
         this.compileSequencePattern();
         Pattern sequencePattern = this.sequencePattern;
         return sequencePattern != null && sequencePattern.matcher(text).matches();
      }
   }

   public boolean containsEmotion(String name) {
      if (TextUtils.isEmpty(name)) {
         return false;
      } else {
         HashMap resourceIds = this.emotionResourceIds;
         return resourceIds != null && resourceIds.containsKey(name);
      }
   }

   /**
    * Returns false only when getFeature yields a non-null value; if that lookup throws, the error
    * is traced and true is returned.
    */
   public final boolean isEmotionPatternEnabled() {
      try {
         if (ServiceLocator3.getInstance().getFeature() != null) {
            return false;
         }
      } catch (Exception e) {
         TraceUtils.trace("dingtalkbase", (String)null, StringUtils.concat2("failed to get key isEmotionPatternEnabled, error=", e.getMessage()));
      }

      return true;
   }
}
