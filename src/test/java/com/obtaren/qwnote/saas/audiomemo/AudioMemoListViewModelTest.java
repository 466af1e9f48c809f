/*
 * Builds an AudioMemoListViewModel over a provider that answers every load at once with two memos,
 * "older" at 10 and "newer" at 20, a preference that keeps empty items, and a second supplier that
 * returns null. After startObserving, the sort order is set to NEWEST_FIRST before the main looper
 * runs. Once the looper is idle, the ids shown must be newer, then older.
 */
package com.obtaren.qwnote.saas.audiomemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem;
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListCallback;
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The audio memo list sorted newest first while the memos it has just loaded are still on their way
 * to the screen: the list shown is in the order chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMemoListViewModelTest {

    @Test
    public void aSortChosenAsTheLoadedListArrivesOrdersThatList() {
        // The memos are listed oldest first, so a newest-first result can only come from sorting.
        List<AudioMemoItem> memos = Arrays.asList(
                new AudioMemoItem("older", "first memo", 10L, "", "", 0L, ""),
                new AudioMemoItem("newer", "second memo", 20L, "", "", 0L, ""));
        // Every overload answers at once with the same list, whichever one the view model calls.
        AudioMemoListProvider provider = new AudioMemoListProvider() {
            @Override
            public void loadAudioMemos(int pageSize, AudioMemoListCallback callback) {
                callback.onSuccess(memos);
            }

            @Override
            public void loadAudioMemos(int pageSize, boolean forceRefresh, AudioMemoListCallback callback) {
                callback.onSuccess(memos);
            }

            @Override
            public void loadAudioMemos(AudioMemoListCallback callback) {
                callback.onSuccess(memos);
            }
        };
        AudioMemoListFilterPreference preference = new AudioMemoListFilterPreference() {
            @Override
            public boolean excludeEmptyItems() {
                // Returning false keeps every memo, so both appear in the list.
                return false;
            }

            @Override
            public void setExcludeEmptyItems(boolean exclude) {
            }
        };
        AudioMemoListViewModel viewModel = new AudioMemoListViewModel(() -> provider, () -> null, preference);

        viewModel.startObserving();
        // The sort order is set before the looper has run, so the loaded list has not yet reached
        // getItems.
        viewModel.setSortOrder(AudioMemoSortOrder.NEWEST_FIRST);
        // idle() runs all main-thread work queued so far, including the list update, before
        // getItems is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        for (AudioMemoItem item : viewModel.getItems().getValue()) {
            shown.add(item.getAudioMemoId());
        }
        assertEquals(Arrays.asList("newer", "older"), shown);
    }
}
