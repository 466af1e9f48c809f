/*
 * Turns a subclass layout into a templated screen: a root layout named by the theme holds a
 * toolbar container, a toolbar, a divider and a content slot, and the subclass layout is inflated
 * into that slot. Every view id and boolean flag comes from theme attributes, read anew on each
 * call. A bottom-sheet mode is read from the launching Intent before the root layout is chosen; it
 * picks a different root layout, makes the window translucent, creates a BottomSheetController2
 * and routes back presses and keyboard insets through it. The setup runs in this order:
 * setContentView, root layout, toolbar, content, navigation bar, immersive status bar,
 * bottom-sheet controller, large-screen padding. Skin colors are observed only between onStart and
 * onStop.
 */
package com.alibaba.android.dingtalkui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionbar.DtToolbar;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.StatusbarColorUtils;

import java.lang.reflect.Method;

import unnamed.AppSessionManager;
import unnamed.BottomSheetController;
import unnamed.BottomSheetController2;
import unnamed.BottomSheetStyleOwner;
import androidx.annotation.ColorInt;
import unnamed.KeyboardInsetsAnimationCallback;
import unnamed.KeyboardInsetsListener;
import unnamed.MenuActionProvider;
import unnamed.MenuItemUtils;
import androidx.annotation.RequiresApi;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SkinManager;
import unnamed.SkinSupport;

/**
 * BaseUIActivity封装了一套完整的 ui 构造组成，
 * 上层 ui 只需设定上层 ui 的 layout 布局、toolbar
 * 以及 <b>content</b> 内容的 layout 布局即可，在子 Activity 的 <b>onCreate</b> 方法中传入以下的参数:
 * <li> {@link #setContentView} 中的 <b>resId</b> 和 <b> useRootLayout </b> 来
 * {@link #getRootContentViewLayoutRes} 获取<b>根布局ID</b>
 * <b>resId</b> 代表<b>content</b>的布局<b>ID</b>
 */
public class BaseUIActivity extends AppCompatActivity implements SkinSupport, BottomSheetStyleOwner {

    // 对应 Build.VERSION_CODES.O_MR1
    private static final int O_MR1 = 27;

    /**
     * Width threshold in dp for large-screen padding: checked against the current window width
     * when fitting is limited to full-screen windows, and also when the window height is zero.
     */
    public static final int DEFAULT_LARGER_SCREEN_WIDTH_DP = 600;

    /**
     * Widest content band in dp once side padding applies. Example at density 2: 480dp is 960px,
     * so a 1200px window gets (1200 - 960) / 2 = 120px on each side.
     */
    private static final int AUTO_FIT_MAX_ACTIVITY_WIDTH_DP = 480;

    /**
     * Content slot found by getContentId after the root layout is set; it stays null if the theme
     * gives no root layout or the id is not found.
     */
    protected ViewGroup mContent;

    //是否模式化显示
    private boolean mIsBottomSheetMode;

    /**
     * 保存原始的padding
     */
    private int mOriginPaddingLeft = 0;
    /**
     * The root content padding as it was before any fitting, captured once so later calls (such as
     * on a configuration change) restore it instead of building on padding they added themselves.
     */
    private int mOriginPaddingRight = 0;
    private boolean mIsInitOriginPadding = false;
    /**
     * Read once in the constructor from the session flag; enableKeyboardAnim also requires
     * supportKeyboardAnim.
     */
    private final boolean mIsKeyboardAnim;

    /**
     * Created only by initBottomSheetManager in bottom-sheet mode when initBottomSheetParam
     * returns non-null; stays null otherwise.
     */
    @Nullable
    private BottomSheetController2 mBottomSheetManager = null;

    protected DtToolbar mToolbar;
    protected View mToolbarContainer;
    protected View mToolbarDivide;

    /**
     * Set only after the status-bar text mode has been applied; until then
     * setImmersiveStatusBarBackgroundColor does nothing.
     */
    private boolean mIsImmersiveStatusBarInitSuccess = false;

    private boolean mSupportSkin = true;

    /**
     * Given to each MenuActionProvider made in onPrepareOptionsMenu, so a click on a provider's
     * view still reaches onOptionsItemSelected like a plain menu item.
     */
    private Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return BaseUIActivity.this.onOptionsItemSelected(item);
        }
    };

    /**
     * Runs before onCreate, so the keyboard-animation flag is fixed for the whole life of the
     * activity.
     */
    public BaseUIActivity() {
        boolean enable = AppSessionManager.getInstance().isKeyboardAnimEnabled();
        mIsKeyboardAnim = enable;
    }

    public static void setStatusBarLightMode(Activity activity, boolean statusBarLightMode) {
        StatusbarColorUtils.setLightStatusBarIcon(activity, statusBarLightMode);
    }

    /**
     * 修改miui状态栏字体为黑色(需要miui V6以上)
     * 但是由于miui v6太容易变化了，如果发现异常，还需要适配
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        // Uses reflection to find a vendor window-params class, its dark-mode flag and a
        // setExtraFlags method on the window. Passing the flag as both value and mask sets it;
        // passing 0 with the flag as mask clears it. Returns true only when every lookup and the
        // call succeed; any failure is printed and gives false, as does a null window.
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * decor view的方式实现状态栏字体颜色
     */
    public static boolean setDecorLightStatusBar(Window window, boolean darkmode) {
        // Setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons, so true here
        // means dark text on a light bar. The other visibility bits are kept. It returns true
        // unless an exception is thrown, and false for a null window.
        if (window != null) {
            try {
                View decorView = window.getDecorView();
                int vis = decorView.getSystemUiVisibility();
                if (darkmode) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Measures the distance from pure white in the (saturation, 1 - value) plane and ignores hue.
     * White gives 0 and is light; a gray with value 0.8 gives 0.2 and is light; a gray with value
     * 0.5 gives exactly 0.5 and is not light, because the test is strict; pure red (S=1, V=1)
     * gives 1 and is not light.
     */
    public static boolean isLightColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double dis = Math.sqrt(Math.pow(hsv[1], 2) + Math.pow((1 - hsv[2]), 2));
        return (dis < 0.5);
    }

    /**
     * Compares the lowercased Build.BRAND with a fixed name; any Throwable gives false.
     */
    public static boolean isMeizu() {
        boolean result = false;
        try {
            result = (Build.BRAND.toLowerCase().equals("meizu"));
        } catch (Throwable ex) {
        }
        return result;
    }

    public static boolean isXiaomi() {
        boolean result = false;
        try {
            result = (Build.BRAND.toLowerCase().equals("xiaomi"));
        } catch (Throwable ex) {
        }
        return result;
    }

    /**
     * 获取toolbar的返回按钮描述
     */
    public final String getToolbarNavigationDescription() {
        // Returns "" when no toolbar was found; with a toolbar it returns the theme string, which
        // TypedArray gives as null when the attribute is unset.
        if (mToolbar != null) {
            Resources.Theme theme = getTheme();
            final int[] attr = {R.attr.ui_common_base_ui_attr_toolbarNavigationDescription};
            TypedArray ta = theme.obtainStyledAttributes(attr);
            if (ta != null) {
                try {
                    return ta.getString(0);
                } finally {
                    ta.recycle();
                }
            }
        }
        return "";
    }

    /**
     * getInsetsIgnoringVisibility reports the status-bar height even while the bar is hidden. This
     * needs API 30 and is called from getStatusBarHeight only on API 35 and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public final int getStatusBarInsetTop(Activity activity){
        // 获取WindowManager
        // 获取当前窗口从而获取其WindowInsets、WindowMetrics信息
        return activity.getWindowManager().getCurrentWindowMetrics().getWindowInsets()
                .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top; // 返回top值表示状态栏占用的高度
    }


    /**
     * The Intent extra wins. The URI query parameter is checked only when the extra is false or
     * missing, and a failing query parse, such as on a non-hierarchical URI, leaves the mode
     * false. Nothing here resets the mode once it is true.
     */
    public final void readBottomSheetModeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsBottomSheetMode = intent.getBooleanExtra("mIsBottomSheetMode", false);
            if (!mIsBottomSheetMode) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        mIsBottomSheetMode = uri.getBooleanQueryParameter("mIsBottomSheetMode", false);
                    } catch (Throwable e) {

                    }
                }
            }
        }
    }

    /**
     * Both this and isBottomSheetModeEnabled return the same field.
     */
    public final boolean isBottomSheetMode() {
        return mIsBottomSheetMode;
    }

    public final boolean isBottomSheetModeEnabled() {
        return mIsBottomSheetMode;
    }

    /**
     * 检查当前设备是否支持视图状态（即一般的Android设备）
     */
    public final boolean isStatusBarSupportedDevice() {
        // Exact, case-sensitive matches on two manufacturer strings turn immersive status-bar
        // setup off; every other device passes.
        String m = Build.MANUFACTURER;
        if ("Everest".equals(m)) {
            return false;
        }

        if ("HTC".equals(m)) {
            // HTC
            return false;
        }

        return true;
    }

    /**
     * 大屏适配(屏幕宽度>=600dp时自动适配, 适配后屏幕中间块宽度为480dp)
     *
     * @return 是否允许大屏适配
     */
    public boolean allowAutoFitLargeScreen() {
        // Off by default, so autoFitLargeScreenUI does nothing unless a subclass overrides this to
        // return true.
        return false;
    }

    /**
     * 大屏下屏幕中间仅显示块状
     */
    public void autoFitLargeScreenUI() {
        //判断是否支持大屏适配
        if (!allowAutoFitLargeScreen()) {
            return;
        }

        // Padding goes on the window's android.R.id.content, so the toolbar and content are both
        // narrowed.
        View rootContent = this.findViewById(android.R.id.content);
        if (rootContent == null) {
            return;
        }

        //记录原始padding
        if (!mIsInitOriginPadding) {
            mOriginPaddingLeft = rootContent.getPaddingLeft();
            mOriginPaddingRight = rootContent.getPaddingRight();
            mIsInitOriginPadding = true;
        }
        WindowMetricsCalculator calculator = WindowMetricsCalculator.Companion.getOrCreate();
        WindowMetrics newWindowMetrics = calculator.computeMaximumWindowMetrics(this);
        WindowMetrics currentWindowMetrics = calculator.computeCurrentWindowMetrics(this);
        int defaultLargerScreenWidthPx = AndUtils.dpToPx(this, DEFAULT_LARGER_SCREEN_WIDTH_DP);
        //true:判定是大屏
        boolean isLargeScreen=false;
        // The aspect ratio decides: width / height of at least 0.75 counts as large. 1080x2400
        // gives 0.45 and is not large; 1800x2200 gives 0.82 and is large. A zero height avoids
        // division and falls back to comparing width with 600dp.
        if(currentWindowMetrics.getBounds().height()!=0){
            if((float) currentWindowMetrics.getBounds().width() / currentWindowMetrics.getBounds().height() >= 0.75f) {
                isLargeScreen=true;
            }else{
                isLargeScreen=false;
            }
        }else{
            isLargeScreen = currentWindowMetrics.getBounds().width() >= defaultLargerScreenWidthPx;
        }

        // Reached only when fitting is not limited to full screen; a window that is not large gets
        // its original side padding back.
        if (!this.onlyFullScreenAllowAutoFit() && !isLargeScreen) {
            rootContent.setPadding(mOriginPaddingLeft, rootContent.getPaddingTop(), mOriginPaddingRight,rootContent.getPaddingBottom());
            return;
        }

        // When fitting is limited to full screen (the default), the ratio above is ignored. The
        // current width must equal the maximum window width (not split or windowed) and be at
        // least 600dp, or the original padding is restored.
        if (this.onlyFullScreenAllowAutoFit()) {
            if(newWindowMetrics.getBounds().width() != currentWindowMetrics.getBounds().width() ||
                    currentWindowMetrics.getBounds().width() < defaultLargerScreenWidthPx){
                rootContent.setPadding(mOriginPaddingLeft, rootContent.getPaddingTop(), mOriginPaddingRight,rootContent.getPaddingBottom());
                return;
            }
        }

        // When maxContentWidth is at least the window width, the result is not positive, and both
        // the padding and the background are left as they are.
        int extPaddingPx = (currentWindowMetrics.getBounds().width() - maxContentWidth()) / 2;
        if (extPaddingPx > 0) {
            rootContent.setPadding(extPaddingPx, rootContent.getPaddingTop(), extPaddingPx,rootContent.getPaddingBottom());
            rootContent.setBackgroundResource(R.color.ui_common_fg_color);
        }
    }

    /**
     * 键盘动画（API 30 及以上）或 content 的 WindowInsets 兼容处理
     */
    public void compatFixSystemWindows(){
        // Keyboard animation path, taken only with API 30 and the flag and bottom-sheet mode all
        // true. The animation callback moves the sheet header down by the reported bottom inset.
        // It returns early, so the content inset listener below is not installed.
        if(enableKeyboardAnim()&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            getWindow().getDecorView().setWindowInsetsAnimationCallback(new KeyboardInsetsAnimationCallback(0, new KeyboardInsetsListener() {
                @Override
                public void onProgress(int runningAnimationsCount, int paddingBottom) {
                    if (!supportKeyboardAnim()) {
                        return;
                    }
                    View animView = getKeyboardAnimView();
                    if(animView!=null){
                        animView.setTranslationY(paddingBottom);
                    }
                }

                @Override
                public void onPrepare() {
                }

                @Override
                public void onEnd(int runningAnimationType) {
                }

            }));
            return;
        }

        // Fallback: the content view receives only the bottom system inset, with the top, left and
        // right set to 0. This keeps content from being padded under the transparent status bar
        // while it still shrinks for the keyboard. In bottom-sheet mode with a header, the trimmed
        // insets go to the header instead, and it is made to fit system windows so it applies
        // them.
        View contentView = this.findViewById(getContentId());
        if (contentView != null) {
            contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets delegate = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
                    if (mIsBottomSheetMode) {
                        View animView = getKeyboardAnimView();
                        if (animView != null) {
                            if (!animView.getFitsSystemWindows()) {
                                animView.setFitsSystemWindows(true);
                            }
                            animView.onApplyWindowInsets(delegate);
                            return delegate;
                        }
                    }
                    v.onApplyWindowInsets(delegate);
                    return delegate;
                }
            });
        }
    }

    /**
     * Returns null without a toolbar. Otherwise it builds a text-glyph drawable; when the new-icon
     * flag is on, the glyph comes from a string resource instead of the theme attribute.
     */
    public Drawable createNavigationIcon() {
        if (mToolbar != null) {
            Resources.Theme theme = getTheme();
            //初始化标题栏左上角的返回图片
            final int[] attr = {R.attr.ui_common_base_ui_attr_toolbarNavigationIcon};
            TypedArray ta = theme.obtainStyledAttributes(attr);
            if (ta != null) {
                try {
                    boolean useNewIcons = AppSessionManager.getInstance().isNewIconStyleEnabled();
                    if (useNewIcons) {
                        return mToolbar.createTextDrawable(getResources().getString(R.string.ding_icons_NaviLeftArrow_L_outlined));
                    } else {
                        return mToolbar.createTextDrawable(ta.getString(0));
                    }
                } finally {
                    ta.recycle();
                }
            }
        }
        return null;
    }

    /**
     * 初始化标题栏右上角的图标
     */
    public Drawable createOverflowIcon() {
        if (mToolbar != null) {
            Resources.Theme theme = getTheme();
            //初始化标题栏右上角的图片
            final int[] attr = {R.attr.ui_common_base_ui_attr_toolbarOverflowIcon};
            TypedArray ta = theme.obtainStyledAttributes(attr);
            if (ta != null) {
                try {
                    return mToolbar.createTextDrawable(ta.getString(0));
                } finally {
                    ta.recycle();
                }
            }
        }
        return null;
    }

    /**
     * 初始化BottomSheet参数
     */
    public final void initBottomSheetManager() {
        // Does nothing outside bottom-sheet mode; a subclass can return null from
        // initBottomSheetParam to skip the controller.
        if (mIsBottomSheetMode) {
            BottomSheetInitParam param = initBottomSheetParam();
            if (param != null) {
                mBottomSheetManager = new BottomSheetController2(this, param);
            }
        }
    }

    /**
     * 是否支持键盘动画
     *
     */
    public boolean enableKeyboardAnim() {
        return mIsKeyboardAnim && supportKeyboardAnim();
    }

    public final void applyNavigationBarTheme() {
        // On API 26 and up, a dark theme clears the light-navigation-bar flag (light icons) and a
        // light theme sets it (dark icons). Other visibility bits are kept, and the bar color is
        // then set from a resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (isDarkTheme()) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.ui_common_fg_color));
        }
    }

    // 创建toolbar
    public final void setupToolbar() {

        // The container is shown or hidden from the theme flag before the toolbar is looked up, so
        // the toolbar can be found even inside a hidden container.
        mToolbarContainer = findViewById(getToolbarContainerId());

        if (hasToolbar()) {
            showToolbar();
        } else {
            hideToolbar();
        }

        mToolbar = findViewById(getToolbarId());
        // renderSkin runs before the icons are built, so they pick up the skin foreground.
        // setSupportActionBar must come before getSupportActionBar, which is non-null only once a
        // toolbar is set.
        if (mToolbar != null) {
            //默认设置一下
            renderSkin();

            mToolbar.setNavigationIcon(createNavigationIcon());
            mToolbar.setNavigationContentDescription(getToolbarNavigationDescription());

            mToolbar.setOverflowIcon(createOverflowIcon());
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (AppSessionManager.getInstance().isNewIconStyleEnabled()) {
                if (mToolbar.getTitleTextViewInner() != null) {
                    mToolbar.getTitleTextViewInner().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp16));
                }
            }
        }

        // A hidden divider becomes INVISIBLE and keeps its space, while a hidden toolbar container
        // becomes GONE.
        mToolbarDivide = findViewById(getToolbarDivideId());
        if (hasToolbarDivide()) {
            showToolbarDivide();
        } else {
            hideToolbarDivide();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public BottomSheetController getBottomSheetStyle() {
        // Null outside bottom-sheet mode or before setupImmersiveStatusBar() has run
        // initBottomSheetManager.
        return mBottomSheetManager;
    }

    public ViewGroup getContent() {
        return mContent;
    }

    /**
     * Returns the id given by the theme attribute, or 0 when it is unset; the other id getters
     * below work the same way.
     */
    public int getContentId() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_contentId};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getResourceId(0, 0);
            } finally {
                ta.recycle();
            }
        }
        return 0;
    }

    /**
     * Defaults to 0 (fully transparent) when the theme gives no color.
     */
    public int getImmersiveStatusBarPlaceholderColor() {
        int color = 0;
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_immersiveStatusBarPlaceholderColor};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                color = ta.getColor(0, 0);

            } finally {
                ta.recycle();
            }
        }
        return color;
    }

    public int getImmersiveStatusBarPlaceholderId() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_immersiveStatusBarPlaceholderId};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getResourceId(0, 0);
            } finally {
                ta.recycle();
            }
        }
        return 0;
    }

    /**
     * The sheet header is the view that keyboard insets move or pad; null when no controller
     * exists.
     */
    public View getKeyboardAnimView() {
        if (mBottomSheetManager == null) {
            return null;
        }
        return this.mBottomSheetManager.getHeaderView();
    }

    /**
     * Reads the bottom-sheet mode from the Intent first, because the chosen attribute depends on
     * it. A result of 0 (attribute unset) makes the setContentView paths inflate straight into
     * android.R.id.content with no toolbar.
     */
    public int getRootContentViewLayoutRes() {
        if (!mIsBottomSheetMode) {
            readBottomSheetModeFromIntent();
        }
        int attrId = mIsBottomSheetMode ?
                R.attr.ui_common_base_ui_attr_bottomSheetRootContentViewLayout :
                R.attr.ui_common_base_ui_attr_rootContentViewLayout;
        Resources.Theme theme = getTheme();
        final int[] attr = {attrId};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getResourceId(0, 0);
            } finally {
                ta.recycle();
            }
        }
        return 0;
    }

    /**
     * 获取statusbar高度
     *
     * @return 状态栏的高度
     */
    public int getStatusBarHeight() {
        // Picks one of three sources. With API 35 and both flags on, it uses the live inset. With
        // API 30 and the v2 flag on, it uses the public resource lookup. Otherwise it reads a
        // resource id by reflection from the internal dimen class and converts it to pixels. Any
        // failure gives 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AppSessionManager.getInstance().isStatusBarHeightV2Enabled()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && AppSessionManager.getInstance().isStatusBarInsetsEnabled()){
                return getStatusBarInsetTop(this);
            }
            return getStatusBarHeightV2();
        }

        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            // The field value read here is a resource id, not a height; getDimensionPixelSize
            // turns it into pixels.
            statusBarHeight = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            return getResources().getDimensionPixelSize(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getStatusBarHeightV2() {
        try {
            // getIdentifier returns 0 when the resource is missing, which the check maps to a
            // height of 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getToolbarContainerId() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_toolbarContainerId};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getResourceId(0, 0);
            } finally {
                ta.recycle();
            }
        }
        return 0;
    }

    public int getToolbarDivideId() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_toolbarDivideId};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getResourceId(0, 0);
            } finally {
                ta.recycle();
            }
        }
        return 0;
    }

    public int getToolbarId() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_toolbarId};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getResourceId(0, 0);
            } finally {
                ta.recycle();
            }
        }
        return 0;
    }

    public ColorStateList getToolbarSkinColor() {
        // Needs setupToolbar to have found a toolbar first.
        return mToolbar.getForgroundColor();
    }

    /**
     * Returns the theme boolean, or false when it is unset; hasToolbar, hasToolbarDivide and
     * needImmersiveStatusBarPlaceholder follow the same rule.
     */
    public boolean hasImmersiveStatusBar() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_hasImmersiveStatusBar};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        return false;
    }

    public boolean hasToolbar() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_hasToolbar};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        return false;
    }

    public boolean hasToolbarDivide() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_hasToolbarDivide};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        return false;
    }

    public void hideToolbar() {
        if (mToolbarContainer != null) {
            mToolbarContainer.setVisibility(View.GONE);
        }
    }

    public void hideToolbarDivide() {
        if (mToolbarDivide != null) {
            mToolbarDivide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化BottomSheet参数
     *
     * @return 可以为空
     */
    public BottomSheetInitParam initBottomSheetParam() {
        // A builder with no options set; a subclass may override this to customize the sheet or
        // return null to turn the controller off.
        return new BottomSheetInitParam.Builder(this)
                .build();
    }

    public boolean isDarkTheme() {
        return ThemeHelper.isDarkTheme();
    }

    public boolean isImmersiveStatusBarInitSuccess() {
        return mIsImmersiveStatusBarInitSuccess;
    }

    /**
     * A dark theme always gives light status-bar text, whatever the attribute says.
     */
    public boolean isImmersiveStatusBarTextDarkMode() {
        if (isDarkTheme()) {
            return false;
        }
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_isImmersiveStatusBarTextDarkMode};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        return false;
    }

    /**
     * 是否支持换肤
     */
    @Override
    public boolean isSupportSkin() {
        // Needs both the per-activity switch and a ready global SkinManager.
        return mSupportSkin && SkinManager.InstanceHolder.INSTANCE.isReady();
    }

    public boolean isToolbarAvailable() {
        return mToolbar != null;
    }

    /**
     * 大屏下内容的最大宽度
     */
    public int maxContentWidth() {
        return AndUtils.dpToPx(this, AUTO_FIT_MAX_ACTIVITY_WIDTH_DP);
    }

    public boolean needImmersiveStatusBarPlaceholder() {
        Resources.Theme theme = getTheme();
        final int[] attr = {R.attr.ui_common_base_ui_attr_needImmersiveStatusBarPlaceholder};
        TypedArray ta = theme.obtainStyledAttributes(attr);
        if (ta != null) {
            try {
                return ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // In bottom-sheet mode with a controller, back dismisses the sheet, or does nothing while
        // scrolling is blocked; it never falls through to super. Without a controller, the default
        // back handling runs.
        if (mIsBottomSheetMode && mBottomSheetManager != null) {
            if (!mBottomSheetManager.isScrollBlocked()) {
                mBottomSheetManager.dismiss();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        autoFitLargeScreenUI();
        if (mIsBottomSheetMode) {
            if (mBottomSheetManager != null) {
                mBottomSheetManager.refreshHeight();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The controller is detached before super.onDestroy so it drops its activity reference
        // first.
        if (mBottomSheetManager != null) {
            mBottomSheetManager.detachActivity();
        }

        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Once skins are ready, each menu item without an action view gets a provider colored with
        // the toolbar foreground. The shared listener keeps clicks going to onOptionsItemSelected.
        // Items that already have an action view are skipped, and any exception is printed while
        // the default preparation still runs.
        try {
            if (!SkinManager.InstanceHolder.INSTANCE.isReady()) {
                return super.onPrepareOptionsMenu(menu);
            }
            if (menu != null) {
                for (int index = 0, len = menu.size(); index < len; index++) {
                    MenuItem item = menu.getItem(index);
                    if (item != null && item.getActionView() == null) {
                        MenuActionProvider menuActionProvider = new MenuActionProvider(this, item, mToolbar.getForgroundColor());
                        MenuItemUtils.setActionProvider(item, menuActionProvider);
                        menuActionProvider.menuItemClickListener = listener;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observing only while started means skin changes made while stopped are missed, so
        // renderSkin runs again on each start.
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onStop() {
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        super.onStop();
    }

    /**
     * On by default, so autoFitLargeScreenUI pads only full-size windows at least 600dp wide.
     */
    public boolean onlyFullScreenAllowAutoFit() {
        return true;
    }

    /**
     * skin based
     */
    @Override
    public void renderSkin() {
        if (!isSupportSkin()) {
            return;
        }

        if (mToolbar != null) {
            // 1 is passed as the default and treated as "no skin color": a returned 1 maps to
            // null, which clears the skin tint, and any other value becomes a single-color list.
            int toolbarFgColor = SkinManager.InstanceHolder.INSTANCE.getToolbarFgColor(1);
            mToolbar.setForegroundSkinColor(toolbarFgColor == 1 ? null : ColorStateList.valueOf(toolbarFgColor));
            // The menu is invalidated so onPrepareOptionsMenu rebuilds the action providers with
            // the new color.
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * 设置 activity 背景颜色
     */
    public void setBackgroundColor(@ColorInt int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }

    /**
     * With useRootLayout false this calls the one-argument override, which still wraps the layout
     * in the theme root layout when one exists. True takes the root path here directly.
     */
    public void setContentView(int layoutResID, boolean useRootLayout) {
        if (!useRootLayout) {
            setContentView(layoutResID);
            return;
        }

        int id = getRootContentViewLayoutRes();
        // A zero id means the theme has no root layout: the layout goes straight into
        // android.R.id.content, with no toolbar setup, and mContent stays null.
        if (id > 0) {
            //初始化顶部ToolBar和content的内容
            super.setContentView(id);
            setupToolbar();
            mContent = findViewById(getContentId());
            getLayoutInflater().inflate(layoutResID, mContent);
        } else {
            getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content));
        }
        applyNavigationBarTheme();

        // setup status bar
        setupImmersiveStatusBar();

        // auto fit large screen UI
        autoFitLargeScreenUI();
    }

    /**
     * Unlike the two-argument setContentView, this applies the navigation-bar theme before
     * building the layout. The given view becomes the whole window content when the theme has no
     * root layout.
     */
    public void setContentViewForSetUp(View view) {
        applyNavigationBarTheme();
        int id = getRootContentViewLayoutRes();
        if (id > 0) {
            // 分离template和content
            super.setContentView(id);
            setupToolbar();
            setupContent(view);
        } else {
            super.setContentView(view);
        }

        // setup status bar
        setupImmersiveStatusBar();

        // auto fit large screen UI
        autoFitLargeScreenUI();
    }

    /**
     * Returns before doing anything unless immersive setup succeeded. isDarkStatusBar true asks
     * for dark status-bar text, applied through the decor flag and, on the two listed brands,
     * their own calls as well.
     */
    public void setImmersiveStatusBarBackgroundColor(int placeholderColorInt, boolean isDarkStatusBar) {
        if (!mIsImmersiveStatusBarInitSuccess) {
            return;
        }

        View placeholderView = findViewById(getImmersiveStatusBarPlaceholderId());
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(placeholderColorInt);
        }

        setDecorLightStatusBar(getWindow(), isDarkStatusBar);
        if (isXiaomi()) {
            setMiuiStatusBarDarkMode(getWindow(), isDarkStatusBar);
        } else if (isMeizu()) {
            StatusbarColorUtils.setLightStatusBarIcon(this, isDarkStatusBar);
        }
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
        mSupportSkin = supportSkin;
    }

    public void setToolbarBackIconColor(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setBackIconColor(ColorStateList.valueOf(color));
        }
    }

    public void setToolbarForeGroundColor(int foregroundColor) {
        if (mToolbar != null) {
            mToolbar.setForegroundSkinColor(ColorStateList.valueOf(foregroundColor));
        }
    }

    public void setToolbarTextColor(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(color);
        }
    }

    public void setupContent(View contentView) {
        mContent = findViewById(getContentId());
        if (mContent != null) {
            // The view's own layout params are replaced so it fills the content slot; without a
            // slot the view is never added.
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mContent.addView(contentView);
        }
    }

    /**
     * Immersive setup first applies the status-bar text mode. With dark text requested, success
     * depends on the decor flag call. Otherwise the flag is cleared explicitly only on API 26 and
     * 27, and other levels count as success. Failure leaves the window non-immersive, and the
     * success flag stays false.
     */
    public void setupImmersiveStatusBar(View placeholderStatusBar) {
        //先判断是否有能力支持沉浸式状态栏的设备
        if (!hasImmersiveStatusBar() || !isStatusBarSupportedDevice()) {
            return;
        }
        final boolean isSupportStatusBarTextDarkMode; //是否支持将状态栏文本修改为深色
        if (isImmersiveStatusBarTextDarkMode()) {
            boolean result = setDecorLightStatusBar(getWindow(), true);
            if (isXiaomi()) {
                setMiuiStatusBarDarkMode(getWindow(), true);
            } else if (isMeizu()) {
                StatusbarColorUtils.setLightStatusBarIcon(this, true);
            }
            isSupportStatusBarTextDarkMode = result;
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == O_MR1) {
                boolean result = setDecorLightStatusBar(getWindow(), false);
                //针对Xiaomi，特殊处理
                if (isXiaomi()) {
                    setMiuiStatusBarDarkMode(getWindow(), false);
                } else if (isMeizu()) {
                    StatusbarColorUtils.setLightStatusBarIcon(this, false);
                }
                isSupportStatusBarTextDarkMode = result;
            } else {
                isSupportStatusBarTextDarkMode = true;
            }
        }
        if (!isSupportStatusBarTextDarkMode) {
            return;
        }

        mIsImmersiveStatusBarInitSuccess = true;

        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }

        // Bottom-sheet mode makes the window translucent with a transparent background, so what
        // lies behind shows through around the sheet. Otherwise the translucent-status flag is
        // cleared, because the transparent color set below needs it off.
        if (mIsBottomSheetMode) {
            AndUtils.convertToTranslucent(this);
            getWindow().setBackgroundDrawable(new ColorDrawable(getColor(android.R.color.transparent)));
        } else {
            // clearFlags之后，还需要添加Flags
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Drawing system-bar backgrounds lets setStatusBarColor take effect. Layout-fullscreen
        // lets content extend under the status bar, and the placeholder view makes up that height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //把状态栏背景颜色设置为透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // setup placeholderStatusBar
        if (placeholderStatusBar != null) {
            if (needImmersiveStatusBarPlaceholder()) {
                placeholderStatusBar.setVisibility(View.VISIBLE);
                placeholderStatusBar.setBackgroundColor(getImmersiveStatusBarPlaceholderColor());
                ViewGroup.LayoutParams params = placeholderStatusBar.getLayoutParams();
                // The placeholder's height is set to the status-bar height so content starts below
                // the bar; this assumes the placeholder already has layout params from its parent.
                params.height = getStatusBarHeight();
                placeholderStatusBar.setLayoutParams(params);
            } else {
                placeholderStatusBar.setVisibility(View.GONE);
            }
        }

        // Inset handling is installed only after immersive setup succeeds, because only then does
        // content draw under the status bar.
        compatFixSystemWindows();
    }

    public void showToolbar() {
        if (mToolbarContainer != null) {
            mToolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showToolbarDivide() {
        if (mToolbarDivide != null) {
            mToolbarDivide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * By default keyboard animation is tied to bottom-sheet mode; a subclass can override it.
     */
    public boolean supportKeyboardAnim() {
        return mIsBottomSheetMode;
    }

    /**
     * The text mode follows the placeholder color: a light color (see isLightColor) gets dark
     * text, any other color gets light text.
     */
    public void setImmersiveStatusBarBackgroundColor(int placeholderColorInt) {
        if (isLightColor(placeholderColorInt)) {
            setImmersiveStatusBarBackgroundColor(placeholderColorInt, true);
        } else {
            setImmersiveStatusBarBackgroundColor(placeholderColorInt, false);
        }
    }

    /**
     * isRoot true behaves like setContentView(id, callSuper). Otherwise no toolbar or status-bar
     * setup runs: callSuper true adds the layout to android.R.id.content next to any existing
     * views, and false replaces the window content through the framework.
     */
    public void setContentView(int layoutResID, boolean callSuper, boolean isRoot) {
        if (isRoot) {
            setContentView(layoutResID, callSuper);
        } else {
            applyNavigationBarTheme();

            if (callSuper) {
                getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content));
            } else {
                super.setContentView(layoutResID);
            }

            // auto fit large screen UI
            autoFitLargeScreenUI();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a null parent, the layout's root params are dropped; setupContent later gives the
        // view MATCH_PARENT params.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        // 初始化顶部ToolBar和content的内容
        setContentViewForSetUp(contentView);
    }

    public void setupImmersiveStatusBar(int statusBarPlaceholderId) {
        setupImmersiveStatusBar(findViewById(statusBarPlaceholderId));
    }

    /**
     * The status bar is set up before the bottom-sheet controller is created, so the controller
     * starts with the window already translucent and the mode already read.
     */
    public void setupImmersiveStatusBar() {
        setupImmersiveStatusBar(getImmersiveStatusBarPlaceholderId());
        initBottomSheetManager();
    }
}
