package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.multitask.recentpanel.MultiTaskRecentActivity;
import com.alibaba.android.dingtalkbase.multitask.recentpanel.MultiTaskRecentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MultiTaskManager;

/**
 * The recent pages of the multi-task bar: signed in, the bar's list button's opener
 * (MultiTaskManager.showRecentTasks; the bar itself shows only behind the multi-task switch, off
 * in this app) opens the page, which lays out its list of what the manager holds and, holding
 * none, closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTasksJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theRecentPagesOpenWithWhatTheManagerHolds() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        MultiTaskManager.getInstance().showRecentTasks(home);
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity recent = start.follow(opened, 1000L);
        assertEquals(AppStart.log(), MultiTaskRecentActivity.class, recent.getClass());
        // Its list (the phone layout) is shown in the page.
        View list = recent.findViewById(R.id.multitask_recycler_view);
        assertNotNull(AppStart.describe(recent.getWindow().getDecorView()), list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The manager holds no recent page here, so the page has nothing to list and closes.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> recent.isFinishing() ? Boolean.TRUE : null));
    }

    /** The cards of the list that are laid out and show a title, joined in order. */
    static String cardTitles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.multitask_item_card);
            TextView title = list.getChildAt(i).findViewById(R.id.multitask_item_title);
            if (card.getWidth() > 0 && card.getHeight() > 0 && title.isShown()) {
                titles.append(titles.length() > 0 ? "|" : "").append(title.getText());
            }
        }
        return titles.toString();
    }

    @Test
    public void theRecentPagesShowACardPerChatItsCloseRemovesOneAndClearEmptiesThem() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        // Two chats are minimized into the manager and opened again, so both stand among its recent pages.
        for (String title : new String[] {"Plan a trip", "Tea books"}) {
            MultiTaskDataProtocol chat = new MultiTaskDataProtocol();
            chat.categoryId = "im";
            chat.activityId = "conversation-" + title;
            chat.title = title;
            MultiTaskManager.getInstance().addTask(null, chat);
            MultiTaskManager.getInstance().openTask(home, chat, false);
        }
        MultiTaskManager.getInstance().showRecentTasks(home);
        Activity recent = start.follow(ChatJobTest.await(
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), 1000L);
        RecyclerView list = recent.findViewById(R.id.multitask_recycler_view);
        // A card per chat, newest first, each with its title.
        assertNotNull(AppStart.describe(recent.getWindow().getDecorView()),
                ChatJobTest.await(() -> cardTitles(list).equals("Tea books|Plan a trip") ? list : null));

        // A card's close removes that one.
        list.getChildAt(0).findViewById(R.id.multitask_item_close).performClick();
        assertNotNull(cardTitles(list), ChatJobTest.await(() -> cardTitles(list).equals("Plan a trip") ? list : null));

        // "Clear" in the page's bar asks; confirmed, it empties the page, which closes.
        TextView clear = ChatJobTest.await(() -> {
            for (View shown : recent.getWindow().getDecorView().getTouchables()) {
                if (shown instanceof TextView && "Clear".contentEquals(((TextView) shown).getText())) {
                    return (TextView) shown;
                }
            }
            return null;
        });
        assertNotNull(AppStart.describe(recent.getWindow().getDecorView()), clear);
        clear.performClick();
        Dialog asked = ChatJobTest.await(ShadowDialog::getLatestDialog);
        assertTrue(asked.isShowing());
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> recent.isFinishing() ? Boolean.TRUE : null));
        assertTrue(MultiTaskManager.getInstance().getAllTasks().isEmpty());
    }

    @Test
    public void theRecentPagesTurnedKeepOneListThatTheyHost() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        MultiTaskDataProtocol chat = new MultiTaskDataProtocol();
        chat.categoryId = "im";
        chat.activityId = "conversation-Plan a trip";
        chat.title = "Plan a trip";
        MultiTaskManager.getInstance().addTask(null, chat);
        MultiTaskManager.getInstance().openTask(home, chat, false);
        // Turning the phone makes the page anew from its saved state.
        ActivityController<MultiTaskRecentActivity> page = Robolectric.buildActivity(
                MultiTaskRecentActivity.class, new Intent(home, MultiTaskRecentActivity.class)).setup().recreate();
        int lists = 0;
        for (Fragment shown : page.get().getSupportFragmentManager().getFragments()) {
            lists += shown instanceof MultiTaskRecentFragment ? 1 : 0;
        }
        Object host = ((MultiTaskRecentFragment) page.get().getSupportFragmentManager()
                .findFragmentById(R.id.multitask_recent_container)).host;
        MultiTaskManager.getInstance().removeAllTasks(page.get());
        // One list, which the page hosts; none stacked under it.
        assertEquals(1, lists);
        assertEquals(page.get(), host);
    }
}
