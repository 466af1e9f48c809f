/*
 * Shows a centered upgrade dialog with a swipeable pager of pages, a dot indicator and a button
 * row. Each page is described by a Bundle holding an image URL or resource, a title, content text
 * and content alignment. Callers set pages, texts, listeners, mode and v2Style before creation.
 * onCreate picks the layout by v2Style and gets the image loader, then initViews builds the pager
 * and dots and bindButtons wires the buttons. With more than one page, the pager reports
 * Integer.MAX_VALUE items and maps each position onto a page by modulo, so swiping seems endless.
 * Page views the pager removes are kept in recycledViews for reuse, and dismiss clears pages, dots
 * and recycled views.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DDUpgradeDialog extends DDDialog {
    /**
     * Bundle keys that PageViewHolder.bind reads for each page.
     */
    public static final String RESOURCE_KEY = "resource";

    public static final String IMAGE_KEY = "image";

    public static final String TITLE_KEY = "title";

    public static final String CONTENT_KEY = "content";

    public static final String CONTENT_ALIGN_KEY = "contentAlign";

    public TextView rightTextView;

    public TextView leftTextView;
    public Button startChatButton;


    public String rightText;
    public String leftText;
    public String startChatText;

    public View.OnClickListener rightClickListener;

    public View.OnClickListener leftClickListener;
    public View.OnClickListener startChatClickListener;
    public View.OnClickListener closeClickListener;

    /**
     * The list given to setPages, shared with the PageAdapter; it is never null after setPages,
     * and dismiss clears it.
     */
    public List<Bundle> pages;

    public ViewPager pager;

    public View cancelLayout;
    public View startChatLayout;

    public View bottomLine;

    /**
     * Page views handed back by destroyItem, taken again oldest first by instantiateItem.
     */
    public LinkedList<View> recycledViews = new LinkedList<>();
    /**
     * Stays null unless there are at least two pages; then it holds one ImageView per page.
     */
    public List<ImageView> dots;
    /**
     * Index into dots of the focused dot, kept between 0 and pages.size() - 1.
     */
    public int currentPage = 0;
    public boolean startChatMode = false;

    /**
     * Chooses the v2 dialog and page layouts and the fixed window width. It must be set before
     * creation, since onCreate and page inflation read it.
     */
    public boolean v2Style = false;
    public View closeView;

    public ImageMagician imageLoader;


    private void bindButtons() {
        if (!TextUtils.isEmpty(this.rightText)) {
            this.rightTextView.setText(this.rightText);
        }
        // An empty left text hides the left button and its cancel layout.
        if (TextUtils.isEmpty(this.leftText)) {
            this.leftTextView.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);

        } else {
            cancelLayout.setVisibility(View.VISIBLE);
            this.leftTextView.setVisibility(View.VISIBLE);
            this.leftTextView.setText(this.leftText);
        }
        this.leftTextView.setOnClickListener(this.leftClickListener);
        // Without a right listener, a tap on startChatLayout dismisses the dialog by default.
        if(this.rightClickListener !=null) {
            this.rightTextView.setOnClickListener(this.rightClickListener);
        }else{
            startChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //默认关闭这个对话框
                    dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(startChatText)){
            startChatButton.setText(startChatText);
        }
        if(startChatClickListener !=null){
            startChatButton.setOnClickListener(startChatClickListener);
        }
        if(closeClickListener !=null){
            closeView.setOnClickListener(closeClickListener);
        }

    }

    private void initViews() {
        this.rightTextView = (TextView) findViewById(R.id.btn_right_text);
        this.leftTextView = (TextView) findViewById(R.id.btn_left_text);
        cancelLayout = findViewById(R.id.ll_cancel);
        this.startChatButton = (Button) findViewById(R.id.btn_start_chat);
        startChatLayout = findViewById(R.id.ll_start_chat);
        bottomLine = findViewById(R.id.dlg_bottom_line);
        closeView = findViewById(R.id.dlg_close);
        if (startChatMode){
            startChatButton.setVisibility(View.VISIBLE);
            startChatLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            startChatButton.setVisibility(View.GONE);
            startChatLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        initPager();
        initDots();
    }

    public final void initDots() {
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.dlg_banner_dot_layout);
        // A single page or none needs no indicator, so the dot row is hidden and dots stays null,
        // which selectDot treats as nothing to do.
        if (this.pages != null && this.pages.size() > 1) {
            int size = pages.size();
            dots = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                ImageView image = new ImageView(getContext5());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (0 == i) {
                    image.setImageResource(R.drawable.dot_focused);
                } else {
                    image.setImageResource(R.drawable.dot_normal);
                }
                // Padding is in raw pixels, 6 on each side of a dot.
                image.setPadding(6, 0, 6, 0);
                layout.addView(image);

                dots.add(image);
            }
            // initPager runs first, and its setCurrentItem cannot update dots that do not exist
            // yet. So the first dot is focused here and currentPage reset, matching the start
            // position, which maps to page 0.
            currentPage = 0;
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public final void initPager() {
        pager = (ViewPager) findViewById(R.id.dlg_banner_viewPager);
        // pages must already be set through setPages, since its size is read here. For example, 3
        // pages give a count of Integer.MAX_VALUE, 1 page gives 1 and no pages give 0.
        int count = this.pages.size() > 1 ? Integer.MAX_VALUE : this.pages.size();
        PageAdapter adapter = new PageAdapter(this.pages, count);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pages == null || pages.size() == 0) {
                    return;
                }
                // Reduces the virtual position to a page index; for example, position 1073741825
                // with 4 pages selects dot 1.
                selectDot(position % pages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (this.pages.size() < 2) {
            pager.setCurrentItem(0);
        } else {
            // Starts at half of Integer.MAX_VALUE, rounded down to a multiple of the page count so
            // the first visible page is page 0, with room to swipe both ways. For example, with 4
            // pages, 1073741823 % 4 is 3, giving 1073741820.
            int pos = 1073741823;
            pos = pos - (pos % this.pages.size());
            pager.setCurrentItem(pos);
        }
    }

    public DDUpgradeDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public DDUpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setPages(List<Bundle> pages) {
        this.pages = pages;
        if (pages == null) {
            this.pages = new ArrayList<>();
        }

    }

    public void setStartChatClickListener(View.OnClickListener startChatClickListener) {
        this.startChatClickListener = startChatClickListener;
    }

    public void setStartChatText(String startChatText) {
        this.startChatText = startChatText;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // v2Style is read here and again when page views are inflated.
        setContentView(v2Style ? R.layout.app_upgrade_dialog_v2 : R.layout.app_upgrade_dialog);
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            if (v2Style) {
                // The v2 layout gets a width from AndTools.dip2px of 300 and wraps its height.
                // FLAG_ALT_FOCUSABLE_IM keeps a focusable window from interacting with the input
                // method.
                window.setLayout(AndTools.dip2px(getContext(), 300f), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
        // The loader has to be set before initViews, because pages bound during pager setup keep
        // it in their PageViewHolder.
        imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
        this.initViews();
        this.bindButtons();
    }

    @Override
    public void dismiss() {
        // pages is the caller's list, so this empties the caller's list as well. The pager guards
        // then find no pages and skip binding.
        super.dismiss();
        if (dots != null) {
            dots.clear();
        }
        if (pages != null) {
            pages.clear();
        }
        if (recycledViews != null) {
            // Each recycled page's image view is passed to imageLoader with a null source before
            // the list is cleared.
            for (int i = 0; i < recycledViews.size(); i++) {
                View v = recycledViews.get(i);
                if(v.getTag() != null && v.getTag() instanceof PageViewHolder) {
                    PageViewHolder holder = (PageViewHolder) (v.getTag());
                    imageLoader.setImageDrawable(holder.getImageView(), null, null, 8, false, false, null);
                }
            }
            recycledViews.clear();
        }
    }

    public final void selectDot(int index) {
        // Matches initDots, which builds dots only for two or more pages.
        if (dots == null || dots.size() < 2) {
            return;
        }
        // Focuses the new dot before un-focusing the old one, then records index as currentPage.
        dots.get(index).setImageResource(R.drawable.dot_focused);
        dots.get(currentPage).setImageResource(R.drawable.dot_normal);
        currentPage = index;
    }

    public void setStartChatMode(boolean startChatMode) {
        this.startChatMode = startChatMode;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Serves count virtual positions over the shared page list. Each page object is its view, so
     * isViewFromObject compares by identity.
     */
    public class PageAdapter extends PagerAdapter {
        public List<Bundle> pages;

        public int count;

        public PageAdapter(List<Bundle> pages, int count) {
            super();
            this.pages = pages;
            this.count = count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            // Removed views go to the dialog's recycledViews for the next instantiateItem.
            View v = (View) item;
            container.removeView(v);
            if (recycledViews != null) {
                recycledViews.add(v);
            }
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            PageViewHolder holder = null;
            // A recycled view brings its PageViewHolder in its tag. A new view is inflated from
            // the layout matching v2Style and gets a new holder.
            if (recycledViews.size() > 0) {
                view = recycledViews.remove();
                holder = (PageViewHolder) view.getTag();
            } else {
                view = View.inflate(getContext5(), v2Style ? R.layout.upgrade_dlg_pager_v2 : R.layout.upgrade_dlg_pager,
                        null);
                holder = new PageViewHolder(view, imageLoader);
                view.setTag(holder);
            }
            container.addView(view);
            // With an empty list the view is added but not bound.
            if (pages == null || pages.size() == 0) {
                return view;
            }
            if (pages.size() > 0) {
                // Maps the virtual position onto a page; for example, 1073741822 with 3 pages
                // gives 2. The negative check keeps the index in range for a position below zero.
                position %= pages.size();
            }

            if (position < 0) {
                position += pages.size();
            }
            if (position >= 0 && position < pages.size()) {
                holder.bind(pages.get(position));
            }

            return view;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

    /**
     * Holds the image, title and content views of one page view, so a reused view skips
     * findViewById.
     */
    public static class PageViewHolder {
        public ImageView imageView;

        public TextView titleView;

        public TextView contentView;

        public ImageMagician imageLoader;

        public PageViewHolder(View v, ImageMagician imageLoader) {
            this.imageLoader = imageLoader;
            this.imageView = (ImageView) v.findViewById(R.id.fragment_img);
            this.titleView = (TextView) v.findViewById(R.id.fragment_title);
            this.contentView = (TextView) v.findViewById(R.id.fragment_content);
        }

        public ImageView getImageView(){
            return imageView;
        }

        public void bind(Bundle bundle) {
            String image = bundle.getString(IMAGE_KEY);
            // Without an image URL, a positive RESOURCE_KEY drawable is shown; otherwise the
            // default chatting image is shown.
            if (TextUtils.isEmpty(image)) {
                int resource = bundle.getInt(RESOURCE_KEY, 0);
                if (resource > 0) {
                    this.imageView.setImageResource(resource);
                } else {
                    this.imageView.setImageResource(R.drawable.chatting_default_image);
                }
            } else {
                // A reused view may still show the previous page's image. So the loader is first
                // given a null source and the default image is set before the URL is loaded.
                imageLoader.setImageDrawable(imageView,null,null,8,false,false,null);
                imageView.setImageResource(R.drawable.chatting_default_image);
                imageLoader.setImageDrawable(imageView,image ,null,8,false,false,null);
            }

            String title = bundle.getString(TITLE_KEY);
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(title);
            }

            this.contentView.setText(bundle.getString(CONTENT_KEY));
            String contentAlign = bundle.getString(CONTENT_ALIGN_KEY);
            // Alignment names match ignoring case; an empty or unknown value leaves the content
            // gravity as it is.
            if (!TextUtils.isEmpty(contentAlign)) {
                if ("center".equalsIgnoreCase(contentAlign)) {
                    this.contentView.setGravity(Gravity.CENTER);
                } else if ("left".equalsIgnoreCase(contentAlign)) {
                    this.contentView.setGravity(Gravity.LEFT);
                } else if ("right".equalsIgnoreCase(contentAlign)) {
                    this.contentView.setGravity(Gravity.RIGHT);
                } else if ("center_horizontal".equalsIgnoreCase(contentAlign)) {
                    this.contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if ("center_vertical".equalsIgnoreCase(contentAlign)) {
                    this.contentView.setGravity(Gravity.CENTER_VERTICAL);
                }
            }
        }
    }

    public void setV2Style(boolean v2Style) {
        this.v2Style = v2Style;
    }
}
