/*
 * A monospaced source viewer that shows a line-number column beside a highlighted code column. The
 * columns sit in a horizontal scroll view inside a vertical one, so long lines scroll sideways and
 * both columns scroll vertically together. Callers get PreparedSourceLines from
 * Companion.buildLineNumbers for the same content and pass both to setSource. setSource fills the
 * number column and hands the content, language name, line count and resource colors to
 * CodeSyntaxHighlighter. Both columns get the same styling from styleCodeView, so each number
 * stays level with its code line. clear empties both columns.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.SourceFileLanguage;

import unnamed.CodeSyntaxHighlighter;
import unnamed.PreparedSourceLines;
import unnamed.QWCodeSyntaxColors;
import unnamed.Unreachable;

public final class SourceCodeView extends FrameLayout {
    /**
     * Holds only the stateless line-number builder and needs no view instance.
     */
    public static final LineNumberBuilder Companion = new LineNumberBuilder();
    public final TextView lineNumbers;
    public final TextView codeView;

    public SourceCodeView(Context context) {
        super(context);
        lineNumbers = new TextView(context);
        codeView = new TextView(context);
        LinearLayout sourceLayout = new LinearLayout(context);
        sourceLayout.setOrientation(LinearLayout.HORIZONTAL);
        sourceLayout.setGravity(Gravity.TOP);
        // Padding is 0 left, 16dp top, 20dp right and 24dp bottom; the line-number column supplies
        // its own left gap.
        sourceLayout.setPadding(0, dpToPx(16), dpToPx(20), dpToPx(24));
        styleCodeView(lineNumbers, R.color.qw_text_tertiary);
        // End gravity aligns numbers of different widths by their last digit, so 9 and 10 line up
        // on the right.
        lineNumbers.setGravity(Gravity.END);
        lineNumbers.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
        lineNumbers.setPadding(dpToPx(12), 0, dpToPx(12), 0);
        // The number column is hidden from accessibility so screen readers read only the code
        // text.
        lineNumbers.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        sourceLayout.addView(lineNumbers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        styleCodeView(codeView, R.color.qw_text_primary);
        // Without horizontal scrolling a long line would wrap onto several rows and push every
        // following line below its number.
        codeView.setHorizontallyScrolling(true);
        codeView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        sourceLayout.addView(codeView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        HorizontalScrollView horizontalScroll = new HorizontalScrollView(context);
        // fillViewport stretches short content to the viewport, so a small file still fills the
        // view.
        horizontalScroll.setFillViewport(true);
        horizontalScroll.setHorizontalScrollBarEnabled(true);
        horizontalScroll.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        horizontalScroll.addView(sourceLayout, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView verticalScroll = new ScrollView(context);
        verticalScroll.setFillViewport(true);
        verticalScroll.setVerticalScrollBarEnabled(true);
        // The horizontal scroller is the only child of the vertical one, so a single vertical
        // scroll moves the numbers and the code together.
        verticalScroll.addView(horizontalScroll, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(verticalScroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Setting null text makes each TextView display nothing; the styling set in the constructor
     * stays in place.
     */
    public final void clear() {
        lineNumbers.setText((CharSequence) null);
        codeView.setText((CharSequence) null);
    }

    /**
     * preparedLines must be built from this same content. Its labels fill the number column and
     * its count goes to the highlighter, so labels from other content would misnumber the lines.
     */
    public final void setSource(String content, SourceFileLanguage language, PreparedSourceLines preparedLines) {
        lineNumbers.setText(preparedLines.labels);
        // The first color passed to QWCodeSyntaxColors is the same tertiary resource used for the
        // line numbers.
        int secondary = resolveColor(R.color.qw_text_tertiary);
        int string = resolveColor(R.color.qwdt_color_palette_green_green_70);
        int number = resolveColor(R.color.qwdt_color_palette_orange_orange_60);
        int keyword = resolveColor(R.color.qwdt_color_palette_purple_purple_60);
        QWCodeSyntaxColors colors = new QWCodeSyntaxColors(secondary, string, number, keyword);
        CharSequence highlighted = CodeSyntaxHighlighter.INSTANCE.highlight(
                content, language == null ? null : languageName(language), preparedLines.count, colors);
        codeView.setText(highlighted);
    }

    public final int resolveColor(int colorRes) {
        return getContext().getColor(colorRes);
    }

    public final TextView styleCodeView(TextView view, int colorRes) {
        view.setTypeface(Typeface.MONOSPACE);
        // The size is in dp, not sp, so it ignores the system font scale and both columns stay the
        // same size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setTextColor(resolveColor(colorRes));
        // With no font padding, 6dp of extra spacing and a multiplier of 1, every row in both
        // columns has the same height.
        view.setIncludeFontPadding(false);
        view.setLineSpacing(dpToPxFloat(6), 1f);
        // setFallbackLineSpacing exists from API 28. Turning it off keeps glyphs from fallback
        // fonts from making a single code row taller than its number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setFallbackLineSpacing(false);
        }
        // Selection, long-click and auto-linking are all off, so the text cannot be selected and
        // links in the code are not made clickable.
        view.setTextIsSelectable(false);
        view.setLongClickable(false);
        view.setAutoLinkMask(0);
        view.setLinksClickable(false);
        return view;
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates: 16dp at density 2.625 is 42.0 and gives 42px, while 20dp gives 52.5
        // and becomes 52px.
        return (int) (dp * density);
    }

    public final float dpToPxFloat(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // No rounding here: 6dp at density 2.625 stays 15.75px for the line spacing.
        return Float.valueOf(dp * density);
    }

    /**
     * Turns each listed SourceFileLanguage into the lowercase name that the highlighter receives.
     */
    public final String languageName(SourceFileLanguage language) {
        switch (language) {
            case TYPE_SCRIPT:
                return "typescript";
            case JAVA_SCRIPT:
                return "javascript";
            case SWIFT:
                return "swift";
            case PYTHON:
                return "python";
            case JAVA:
                return "java";
            case KOTLIN:
                return "kotlin";
            case C:
                return "c";
            case CPP:
                return "cpp";
            case C_SHARP:
                return "csharp";
            case GO:
                return "go";
            case RUST:
                return "rust";
            case SHELL:
                return "shell";
            case JSON:
                return "json";
            case YAML:
                return "yaml";
            case TOML:
                return "toml";
            case INI:
                return "ini";
            case SQL:
                return "sql";
            case CSS:
                return "css";
            case HTML:
                return "html";
            case XML:
                return "xml";
            case VUE:
                return "vue";
            case SVELTE:
                return "svelte";
            case MARKDOWN:
                return "markdown";
            default:
                Unreachable.fail();
                return null;
        }
    }

    public static final class LineNumberBuilder {
        /**
         * Counts '\n' characters and numbers one more line than there are breaks. "a\nb" gives
         * count 2 and labels "1\n2". Empty content gives one line, "1". A trailing newline adds an
         * empty last line, so "a\n" gives "1\n2". In "\r\n" only the '\n' counts as a break.
         */
        public final PreparedSourceLines buildLineNumbers(String content) {
            int max = 0;
            for (int index = 0; index < content.length(); index++) {
                if (content.charAt(index) == '\n') {
                    max++;
                }
            }
            int count = max + 1;
            StringBuilder labels = new StringBuilder();
            for (int line = 1; line <= count; line++) {
                if (line > 1) {
                    labels.append('\n');
                }
                labels.append(line);
            }
            return new PreparedSourceLines(count, labels.toString());
        }
    }
}
