package cn.dalrinia.mobile.android.biz.chat.message.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChatTranscript;
import unnamed.DisplayValue;

/**
 * A tool's read-only text in the chat (made as the tool views make it, with a link handler): its
 * lines joined by a blank line, inline Markdown shown as styles with the markers dropped, an
 * identifier's underscores and a product's spaced stars kept as text, and each link handing its
 * target to the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReadOnlyContentViewTest {

    @Test
    public void aToolsTextShowsItsInlineMarkdownAndItsLinksOpen() {
        Context context = RuntimeEnvironment.getApplication();
        List<Uri> opened = new ArrayList<>();
        ChatReadOnlyContentView view = new ChatReadOnlyContentView(context, uri -> {
            opened.add(uri);
            return Unit.INSTANCE;
        });

        view.bind(new ChatTranscript(Arrays.asList(
                new DisplayValue.Literal("Set max_retry_count to **3** in `app.conf`"),
                new DisplayValue.Literal("See [the guide](https://example.com/guide) or https://example.com/faq."),
                new DisplayValue.Literal("5 * 3 = 15 and 2 * 4 = 8")), 0, null));

        TextView text = (TextView) view.getChildAt(0);
        Spanned shown = (Spanned) text.getText();
        assertEquals("Set max_retry_count to 3 in app.conf\n\nSee the guide or https://example.com/faq.\n\n5 * 3 = 15 and 2 * 4 = 8",
                shown.toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        StyleSpan[] styles = shown.getSpans(0, shown.length(), StyleSpan.class);
        assertEquals(1, styles.length);
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals("3", shown.subSequence(shown.getSpanStart(styles[0]), shown.getSpanEnd(styles[0])).toString());
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(text);
        }
        assertEquals(Arrays.asList(Uri.parse("https://example.com/guide"), Uri.parse("https://example.com/faq")), opened);
    }
}
