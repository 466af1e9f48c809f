/*
 * Music picker screen: a four-column grid of categories sits above a pager with two
 * TPSelectMusicFragment tabs, one for recommended songs and one for the user's collection. On
 * creation it injects dataService, reads the entry params, builds the views and fetches the
 * category list; the first category names and feeds the recommended tab, and the rest fill the
 * grid. Tapping a category opens a page for result, and that result is passed back to this
 * activity's caller. The shared MusicPlayManager listener is attached only between onResume and
 * onPause, and the player is released when the activity is destroyed.
 */
package com.taobao.taopai.business.music2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.MusicPlayManager;
import com.taobao.taopai.business.music2.adapter.MusicCategoryAdapter;
import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.ut.MusicPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import unnamed.CategoryClickListener;
import io.reactivex.disposables.Disposable;
import unnamed.IntCallback;
import unnamed.ItemSpacingDecoration;
import unnamed.DensityUtil2;
import unnamed.FragmentTabsAdapter;
import unnamed.MusicSelectComponent;
import android.annotation.Nullable;
import unnamed.PageTracker;

public class TPSelectMusicActivity extends ShareBaseActivity {
    public Context context;
    public TaopaiParams params;

    public ImageView closeButton;
    public RecyclerView categoryList;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView tipView;


    /**
     * Page 0 of the pager; it receives the first category's id in bindCategories.
     */
    public TPSelectMusicFragment recommendFragment;
    public TPSelectMusicFragment collectionFragment;
    /**
     * Index of the selected pager page, kept so onResume reloads only the visible list.
     */
    public int currentPage = 0;

    /**
     * Holds the category request subscription; disposing it in onDestroy also makes bindCategories
     * ignore late results.
     */
    public CompositeDisposable disposables;

    public MusicCategoryAdapter categoryAdapter;


    @Inject
    public DataService dataService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the request code used when opening a category page. The chosen
        // result is handed straight back to this activity's caller.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 5) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The component injects dataService, which loadCategories needs, so injection runs before
        // anything else in onCreate.
        MusicSelectComponent.Builder builder = new MusicSelectComponent.Builder();
        builder.context(this);
        builder.params(new TaopaiParams());
        ((MusicSelectComponent) builder.get()).injectSelectMusicActivity(this);

        disposables = new CompositeDisposable();
        context = this;
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // params stays null if the extra is absent; it is only handed on to the tracking
            // calls.
            params = (TaopaiParams) getIntent().getSerializableExtra("taopai_enter_param");
        }
        setContentView(R.layout.taopai_select_music_activity);
        initViews();

        setupCloseButton();
        loadCategories();
    }

    private void initViews() {
        closeButton = findViewById(R.id.btnClose);
        categoryList = findViewById(R.id.music_category);
        tabLayout = findViewById(R.id.music_tabs);

        // Four category cells per row, spaced 5dp apart.
        GridLayoutManager glm = new GridLayoutManager(this, 4);
        categoryList.setLayoutManager(glm);
        categoryList.addItemDecoration(new ItemSpacingDecoration(DensityUtil2.dip2px(this, 5.0F)));
        tipView = findViewById(R.id.music_type_tip);
        tipView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        categoryAdapter = new MusicCategoryAdapter();
        categoryAdapter.listener = categoryClickListener;
        categoryList.setAdapter(categoryAdapter);

        viewPager = findViewById(R.id.music_viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        recommendFragment = new TPSelectMusicFragment();
        // Both fragments receive the same intent extras and differ only in like mode, which makes
        // the second one the collection list.
        recommendFragment.setArguments(getIntent().getExtras());
        recommendFragment.setLikeMode(false);
        collectionFragment = new TPSelectMusicFragment();
        collectionFragment.setArguments(getIntent().getExtras());
        collectionFragment.setLikeMode(true);
        adapter.addFragment(recommendFragment);
        adapter.addFragment(collectionFragment);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages attached while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setTabTextColors(Color.parseColor("#80ffffff"), 0xffffffff);
        // Tabs exist only after setupWithViewPager, so titles are set afterwards; bindCategories
        // later replaces the first title with the category name.
        tabLayout.getTabAt(0).setText("推荐歌曲");
        tabLayout.getTabAt(1).setText("我的收藏");
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Switching pages stops any playing track and reloads the list now shown.
            stopMusicIfPlaying();
            if (position == 0) {
                recommendFragment.reloadList();
            } else {
                collectionFragment.reloadList();
            }
            currentPage = position;
        }
    };


    public CategoryClickListener categoryClickListener = new CategoryClickListener() {
        @Override
        public void onCategoryClick(int position, MusicCategoryModel.CategoryInfo item) {
            Bundle bundle = new Bundle();
            bundle.putString("name", item.name);
            // The category tag is passed as its id, and the page opens with request code 5 so
            // onActivityResult can relay its result.
            bundle.putSerializable("categoryId", item.tag);
            ControllerManager.getInstance(TPSelectMusicActivity.this).openPageForResult("http://h5.m.market.example/studio/other_music.html", bundle, 5);
            TPUTUtil.SelectMusic.trackClassSelect(item.name, TPSelectMusicActivity.this.params);
        }
    };

    public final void setupCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public final void loadCategories() {
        // The subscription is added to disposables so onDestroy can cancel it.
        Disposable dis = dataService.getMusic2CategoryList(1).subscribe(this::onCategoryLoaded, this::onCategoryLoadFailed);
        disposables.add(dis);
    }


    /**
     * 获取分类列表成功
     */
    public final void onCategoryLoaded(MusicCategoryModel rsp) {
        bindCategories(rsp);
    }

    /**
     * 获取分类列表失败
     */
    public final void onCategoryLoadFailed(Throwable throwable) {
        this.showLoadError();
    }


    public final void bindCategories(MusicCategoryModel musicCategories) {
        // Once onDestroy has disposed the set, a late response must not touch the views.
        if (disposables.isDisposed()) {
            return;
        }
        // Example: categories [A, B, C] give the first tab the title "A歌曲" and A's tag, and the
        // grid shows B and C; with only [A], A is kept so the grid still shows it. The list is
        // trimmed in place, so result changes as well.
        if (musicCategories.result.size() > 0) {
            int categoryId = musicCategories.result.get(0).tag;
            String name = musicCategories.result.get(0).name;
            List<MusicCategoryModel.CategoryInfo> sublist = musicCategories.result;
            if (sublist.size() > 1) {
                sublist.remove(0);
            }
            categoryAdapter.setCategories(musicCategories.result);
            recommendFragment.setCategoryId(categoryId);
            tabLayout.getTabAt(0).setText(name + "歌曲");
        } else {
            // An empty category list is treated like a failed request.
            showLoadError();
        }
    }

    public final void showLoadError() {
        Toast.makeText(this, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
    }


    /**
     * 加载失败
     */
    public final void onLoadFailed(Throwable throwable) {
        showLoadError();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker) MusicPageTracker.INSTANCE).onPageEnter(this, params);
        // Refresh only the list on the page the user returns to.
        if (currentPage == 0) {
            if (recommendFragment != null) {
                recommendFragment.reloadList();
            }
        } else {
            if (collectionFragment != null) {
                collectionFragment.reloadList();
            }
        }
        // Listening resumes with the activity; onPause clears the listener so playback events do
        // not reach a paused screen.
        MusicPlayManager.getInstance().setListener(musicPlayListener);
    }

    @Override
    public void onPause() {
        MusicPlayManager.getInstance().setListener(null);
        ((PageTracker) MusicPageTracker.INSTANCE).onPageLeave(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        // Releasing the singleton frees its MediaPlayer; the next getInstance call builds a new
        // one.
        MusicPlayManager.getInstance().release();
        super.onDestroy();
    }

    public final void stopMusicIfPlaying() {
        if (MusicPlayManager.getInstance().isPlaying()) {
            // stop resets the player and clears its prepared and paused flags.
            MusicPlayManager.getInstance().stop();
        }
    }

    /**
     * Helpers for callers reading the result intent; each returns null if its extra is absent.
     */
    public static String getSelectedCategoryName(Intent data) {
        return (String) data.getSerializableExtra("selected_category_name");
    }

    public static MusicInfo getMusicInfo(Intent data) {
        return (MusicInfo) data.getSerializableExtra("music_info");
    }


    /**
     * Only track completion is acted on; the other playback events are ignored here.
     */
    public IntCallback musicPlayListener = new IntCallback() {
        @Override
        public void onSecond(int index) {

        }

        @Override
        public void onFirst(int index) {
            // A finished track clears the selection in both lists, whichever page is showing.
            recommendFragment.clearSelection();
            collectionFragment.clearSelection();
        }

        @Override
        public void onPair(int _id, int index) {

        }

        @Override
        public void onFourth(int index) {

        }

        @Override
        public void onFifth(int index) {

        }

        @Override
        public void onSixth(int index) {

        }

        @Override
        public void onSeventh(int index) {

        }
    };
}
