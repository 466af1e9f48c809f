package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static cn.dalrinia.mobile.android.ChatJobTest.find;
import static cn.dalrinia.mobile.android.QwenNoteJobTest.click;
import static cn.dalrinia.mobile.android.QwenNoteJobTest.row;
import static cn.dalrinia.mobile.android.QwenNoteJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.home.MinutesSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The note home's tags, from the app's start, signed in: in the note SDK's home drawer a tag is
 * added under the user's own name (a blank name can't be confirmed), which the drawer and the
 * search's chips list and which lists the note it matches; it is renamed through its editor, and
 * deleted, after which the home lists its note among all recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class QwenNoteTagsJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void aTagIsAddedListedRenamedAndDeletedInTheNoteHomesDrawer() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        String run = Long.toString(System.currentTimeMillis(), 36);
        String name = "Tag" + run;
        String note = name + " calls";
        String other = "Other" + run + " memo";
        assertNotNull(AppStart.log(), QwenNoteJobTest.upload(note));
        assertNotNull(AppStart.log(), QwenNoteJobTest.upload(other));
        // With a bound recorder the note home shows its list, not its no-device prompt.
        QwenNoteJobTest.bindRecorder();
        Activity sdkHome = QwenNoteJobTest.sdkHome(start, home);
        assertNotNull(AppStart.log(), await(() -> sdkHome.findViewById(R.id.minutes_slide_add_tag)));
        ViewGroup tags = sdkHome.findViewById(R.id.minutes_slide_tag_list);

        // "+" opens the editor: confirm stays off for a blank name, and the tag is added.
        sdkHome.findViewById(R.id.minutes_slide_add_tag).performClick();
        Dialog editor = editor(null);
        assertNotNull(AppStart.log(), editor);
        View confirm = editor.findViewById(R.id.minutes_slide_tag_editor_confirm);
        EditText input = find(editor.findViewById(R.id.minutes_slide_tag_editor_input), EditText.class);
        input.setText("   ");
        assertEquals(false, confirm.isEnabled());
        input.setText(name);
        assertEquals(true, confirm.isEnabled());
        confirm.performClick();
        assertNotNull(AppStart.describe(tags) + AppStart.log(), await(() -> texts(tags).contains(name + "\n") ? tags : null));

        // The search page's chips list it.
        sdkHome.findViewById(R.id.minutes_slide_header_search).performClick();
        Intent searching = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity search = start.follow(searching, 1000L);
        assertEquals(AppStart.log(), MinutesSearchActivity.class, search.getClass());
        View chips = search.findViewById(R.id.minutes_search_filters);
        assertNotNull(AppStart.describe(chips), await(() -> texts(chips).contains(name + "\n") ? chips : null));
        search.finish();

        // Its editor, opened from its More menu with its name, renames it.
        String renamed = "Re" + run;
        tagMenu(tags, name, R.string.qwennote_common_edit);
        Dialog edit = editor(editor);
        assertNotNull(AppStart.log(), edit);
        EditText named = find(edit.findViewById(R.id.minutes_slide_tag_editor_input), EditText.class);
        assertEquals(name, named.getText().toString());
        named.setText(renamed);
        edit.findViewById(R.id.minutes_slide_tag_editor_confirm).performClick();
        assertNotNull(AppStart.describe(tags), await(() -> texts(tags).contains(renamed + "\n")
                && !texts(tags).contains(name + "\n") ? tags : null));

        // The tag lists the note it matched, not the other.
        assertEquals(true, click(tags, renamed));
        assertNotNull(AppStart.describe(sdkHome.getWindow().getDecorView()), await(() -> {
            RecyclerView list = shownList(sdkHome.getWindow().getDecorView());
            return list != null && row(list, note) != null && row(list, other) == null ? list : null;
        }));

        // Deleted once confirmed: the drawer drops it and the home lists its note under all recordings.
        tagMenu(tags, renamed, R.string.qwennote_common_delete);
        Dialog remove = await(() -> ShadowDialog.getLatestDialog() != edit && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(AppStart.log(), remove);
        assertEquals(true, texts(remove.getWindow().getDecorView()).contains("removed from every note."));
        assertEquals(true, click(remove.getWindow().getDecorView(), sdkHome.getString(R.string.qwennote_common_remove)));
        assertNotNull(AppStart.describe(sdkHome.getWindow().getDecorView()) + AppStart.log(), await(() -> {
            RecyclerView list = shownList(sdkHome.getWindow().getDecorView());
            return !texts(tags).contains(renamed + "\n") && list != null
                    && row(list, note) != null && row(list, other) != null ? list : null;
        }));
    }

    /** The home's notes list on screen (each list the home shows, all or filtered, has its own). */
    private static RecyclerView shownList(View view) {
        if (view.getId() == R.id.minutes_home_list && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The tag editor's sheet, once one other than the given dialog shows. */
    private static Dialog editor(Dialog before) throws InterruptedException {
        return await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown != before && shown.isShowing()
                    && shown.findViewById(R.id.minutes_slide_tag_editor_confirm) != null ? shown : null;
        });
    }

    /** Clicks the item of the tag's More menu that has the given label. */
    private static void tagMenu(ViewGroup tags, String tag, int label) throws InterruptedException {
        View more = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).contains(tag + "\n")) {
                more = tags.getChildAt(i).findViewById(R.id.minutes_slide_tag_more);
            }
        }
        assertNotNull(AppStart.describe(tags), more);
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.performClick();
        PopupWindow menu = await(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != before && latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(AppStart.log(), menu);
        assertEquals(AppStart.describe(menu.getContentView()), true,
                click(menu.getContentView(), tags.getContext().getString(label)));
    }
}
