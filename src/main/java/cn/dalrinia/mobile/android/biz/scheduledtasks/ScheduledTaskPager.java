/*
 * Shows a caller-owned list of (page, view) pairs in a horizontal ViewPager2, wrapped in a
 * ScheduledTaskPager$view$1 frame that decides per touch whether a backward swipe is allowed. The
 * adapter moves each prebuilt view into whichever holder binds its position, so page views are
 * reused rather than created per bind. A page-change callback turns scroll states into the
 * caller's callbacks: a drag records the starting index, and reaching idle either reports a newly
 * settled page or replays a selectPage request deferred during the scroll. currentIndex,
 * pendingIndex and pendingPage are the state that selectPage, setInputEnabled and that callback
 * share.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.dalrinia.core.ScheduledTaskPage;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
/* compiled from: ScheduledTaskPager.kt */
@SourceDebugExtension({"SMAP\nScheduledTaskPager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledTaskPager.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskPager\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,117:1\n1#2:118\n350#3,7:119\n*S KotlinDebug\n*F\n+ 1 ScheduledTaskPager.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskPager\n*L\n99#1:119,7\n*E\n"})
public final class ScheduledTaskPager {
    @NonNull
    public final List<Pair<ScheduledTaskPage, View>> pages;
    @NonNull
    public final Function1<ScheduledTaskPage, Unit> onPageSelected;
    @NonNull
    public final Function0<Unit> onDragStart;
    @NonNull
    public final Function0<Unit> onIdle;
    @NonNull
    public final Function1<ScheduledTaskPage, Unit> onSettledPage;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final FrameLayout container;
    public int currentIndex;
    @Nullable
    public Integer pendingIndex;
    @Nullable
    public ScheduledTaskPage pendingPage;

    /* compiled from: ScheduledTaskPager.kt */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final FrameLayout container;

        public PageHolder(@NonNull FrameLayout frameLayout) {
            super(frameLayout);
            this.container = frameLayout;
        }

        @NonNull
        public final FrameLayout getContainer() {
            return this.container;
        }
    }

    public ScheduledTaskPager(@NonNull Context context, @NonNull List<? extends Pair<? extends ScheduledTaskPage, ? extends View>> list, @NonNull Function1<? super ScheduledTaskPage, Unit> function1, @NonNull Function0<Unit> function0, @NonNull Function0<Unit> function02, @NonNull Function1<? super ScheduledTaskPage, Unit> function12) {
        // The list is kept by reference, and the adapter reads its size and entries from it on
        // each call.
        this.pages = (List<Pair<ScheduledTaskPage, View>>) (List) list;
        // The first callback parameter is stored as onSettledPage and the last one as
        // onPageSelected.
        this.onSettledPage = (Function1<ScheduledTaskPage, Unit>) function1;
        this.onDragStart = function0;
        this.onIdle = function02;
        this.onPageSelected = (Function1<ScheduledTaskPage, Unit>) function12;
        final ViewPager2 viewPager2 = new ViewPager2(context);
        this.viewPager = viewPager2;
        // The custom frame reads viewPager, so the field must be assigned before this frame
        // handles any touch or scroll query.
        final FrameLayout frameLayout = new ScheduledTaskPager$view$1(context, this);
        frameLayout.addView(viewPager2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = frameLayout;
        // Two pages on each side stay attached so neighbours are
        // already laid out when swiped in.
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(new RecyclerView.Adapter<PageHolder>() {
            @Override
            public int getItemCount() {
                return ScheduledTaskPager.this.pages.size();
            }

            @Override
            public void onBindViewHolder(PageHolder holder, int i) {
                // An out-of-range position binds nothing and leaves the holder as it was.
                Pair pair = kotlin.collections.CollectionsKt.getOrNull(ScheduledTaskPager.this.pages, i);
                if (pair != null) {
                    View view = (View) pair.getSecond();
                    // Move the page's view into this holder, detaching it from any previous parent.
                    if (view != null && view.getParent() != holder.container) {
                        // Android refuses to add a view that still has a parent, so the view is
                        // first removed from any ViewGroup holding it.
                        ViewParent parent = view.getParent();
                        ViewGroup group;
                        if (parent instanceof ViewGroup) {
                            group = (ViewGroup) parent;
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            group.removeView(view);
                        }
                        // Clears whatever page view this recycled holder showed before.
                        holder.container.removeAllViews();
                        holder.container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }

            @Override
            public PageHolder onCreateViewHolder(ViewGroup group, int i) {
                // Each holder is an empty full-size frame; its content arrives only in
                // onBindViewHolder.
                FrameLayout layout = new FrameLayout(group.getContext());
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new PageHolder(layout);
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageSelected(int i) {
                Pair pair;
                ScheduledTaskPage scheduledTaskPage;
                Function1 function13;
                pair = kotlin.collections.CollectionsKt.getOrNull(ScheduledTaskPager.this.pages, i);
                if (pair != null && (scheduledTaskPage = (ScheduledTaskPage) pair.getFirst()) != null) {
                    function13 = ScheduledTaskPager.this.onPageSelected;
                    function13.invoke(scheduledTaskPage);
                }
            }

            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageScrollStateChanged(int i) {
                Function0 function0;
                Function1<ScheduledTaskPage, Unit> function1;
                Pair pair;
                // State 1 is ViewPager2's dragging state and 0 its idle state; the settling state
                // 2 is ignored here.
                if (i == 1) {
                    ScheduledTaskPager scheduledTaskPager = ScheduledTaskPager.this;
                    // Records the index from before the drag so that idle can tell whether the
                    // drag changed page.
                    scheduledTaskPager.pendingIndex = Integer.valueOf(scheduledTaskPager.currentIndex);
                    function0 = ScheduledTaskPager.this.onDragStart;
                    function0.invoke();
                }
                if (i == 0) {
                    ScheduledTaskPager scheduledTaskPager2 = ScheduledTaskPager.this;
                    // Both pending fields are read and cleared before any callback runs, so a
                    // callback that calls selectPage or setInputEnabled is not overwritten here.
                    Integer num = scheduledTaskPager2.pendingIndex;
                    ScheduledTaskPager.this.pendingIndex = null;
                    ScheduledTaskPage scheduledTaskPage = scheduledTaskPager2.pendingPage;
                    ScheduledTaskPager.this.pendingPage = null;
                    ScheduledTaskPager scheduledTaskPager3 = ScheduledTaskPager.this;
                    // Example: with currentIndex 2, a drag sets pendingIndex to 2; settling on
                    // item 3 takes the branch below and reports page 3, while settling back on 2
                    // only replays a deferred page and calls onIdle.
                    if (!scheduledTaskPager3.viewPager.isUserInputEnabled() || num == null || num.intValue() == scheduledTaskPager3.viewPager.getCurrentItem()) {
                        // A selectPage call made during the scroll is applied now that the state
                        // is idle; in the changed-page branch below it has already been cleared
                        // and is not applied.
                        if (scheduledTaskPage != null) {
                            ScheduledTaskPager.this.selectPage(scheduledTaskPage);
                        }
                        function0 = ScheduledTaskPager.this.onIdle;
                        function0.invoke();
                        return;
                    }
                    // currentIndex changes only here and in selectPage.
                    ScheduledTaskPager.this.currentIndex = scheduledTaskPager3.viewPager.getCurrentItem();
                    ScheduledTaskPager scheduledTaskPager4 = ScheduledTaskPager.this;
                    pair = kotlin.collections.CollectionsKt.getOrNull(scheduledTaskPager4.pages, scheduledTaskPager4.viewPager.getCurrentItem());
                    if (pair != null) {
                        ScheduledTaskPage scheduledTaskPage2 = (ScheduledTaskPage) pair.getFirst();
                        if (scheduledTaskPage2 != null) {
                            function1 = ScheduledTaskPager.this.onSettledPage;
                            function1.invoke(scheduledTaskPage2);
                        }
                    }
                    function0 = ScheduledTaskPager.this.onIdle;
                    function0.invoke();
                }
            }
        });
    }

    @NonNull
    public final ViewPager2 getViewPager() {
        return this.viewPager;
    }

    @NonNull
    public final FrameLayout getContainer() {
        return this.container;
    }

    // Disabling input drops any recorded drag index and deferred page, so the next idle takes the
    // replay-free first branch.
    public final void setInputEnabled(boolean z) {
        this.viewPager.setUserInputEnabled(z);
        if (!z) {
            this.pendingIndex = null;
            this.pendingPage = null;
        }
    }

    public final void selectPage(@NonNull ScheduledTaskPage scheduledTaskPage) {
        // While dragging or settling, only the latest requested page is remembered; earlier
        // deferred requests are overwritten.
        if (this.viewPager.getScrollState() != 0) {
            this.pendingPage = scheduledTaskPage;
            return;
        }
        // Finds the page by identity (==), not by equals. Example: with pages A, B and C,
        // selecting C gives 2, and a page not in the list gives -1 and changes nothing.
        Iterator<Pair<ScheduledTaskPage, View>> iterator = this.pages.iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i = -1;
                break;
            } else if (iterator.next().getFirst() == scheduledTaskPage) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            if (this.viewPager.getCurrentItem() != i) {
                // Jumps without animation to the found item.
                this.viewPager.setCurrentItem(i, false);
            }
            this.currentIndex = i;
        }
    }
}
