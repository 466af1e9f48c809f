/*
 * Runs the video editor's hub screen. It builds a bottom tool bar from a JSON group config, opens
 * and closes editing modules, and drives playback and the preview animation. On view creation it
 * loads the config from the type-2 customizer or a built-in default, buckets groups by category,
 * and adds one button per bottomToolSet group. Popup-style buttons open a module through editor
 * events and may shrink the preview; other buttons ask the editor to start a page. Apply, cancel
 * or the back key commit or roll back the module, then restore the preview and resume playback,
 * with currentModuleName tracking the open module.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.edit.module.EditorModuleManager.GroupInfo;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.edit.EditorVideoCustomizer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CustomizerManager2;
import unnamed.DensityUtil2;
import unnamed.EditorContext;
import unnamed.HubPageFragment;
import unnamed.MapHelper;
import android.annotation.Nullable;
import unnamed.PlayerEventListener;
import unnamed.ProjectTimelineModel;
import unnamed.Size2;
import unnamed.VideoPlayer2;

/**
 * 编辑器中转Hub
 */

public class HubFragment extends EditorFragment<HubPageFragment> {

    public static final String DEFAULT_ICON = "icon_default";

    // 配置中可选的 openPageName，这时候不唤起自定义模块，直接打开对应页面
    public static final String OPEN_PAGE_NAME_KEY = "openPageName";

    public View rootView;
    public View playbackButton;
    public TextView moduleNameView;
    public View previewTopBar;
    public View editTopBar;
    public LinearLayout toolSet;
    /**
     * Set only when the type-2 customizer is an EditorVideoCustomizer; otherwise it stays null and
     * the built-in config is used.
     */
    public EditorVideoCustomizer customizer;
    public EditorContext editorHub;
    public ProjectTimelineModel mediaInfo;
    public View overlayContainer;
    public TaopaiParams params;
    public FrameLayout topBar;

    /**
     * Taken from the editor context in onViewCreated; the playback button and finishModuleEdit
     * drive it.
     */
    public VideoPlayer2 playbackController;

    // 底部工具栏的模块
    public List<GroupInfo> bottomModules;
    // 分类到模块列表的映射
    public HashMap<String, List<GroupInfo>> groupedModules;
    /**
     * Holds only Popup and PopupSqueeze groups, keyed by their group id, which is also the button
     * tag, so click and finish lookups resolve through it.
     */
    public HashMap<String, GroupInfo> modulesByName;

    // 当前打开的模块
    public String currentModuleName;

    /**
     * Posts the delayed top bar and playback button changes so they land after the 300 ms preview
     * animations.
     */
    public final Handler handler = new Handler();

    /**
     * Shared by every popup-style button; the tag holds the group id set in addModuleButton.
     */
    public final View.OnClickListener moduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupInfo module = modulesByName.get(v.getTag());
            // Sends the analytics event before the module is shown.
            openModule(module);

            HashMap config = new HashMap();
            config.put("action", "showCustomModule");
            config.put("module_name", (String) v.getTag());
            editorHub.sendEvent("plugin_video_editor_module", config);
            previewTopBar.setVisibility(View.GONE);
            editTopBar.setVisibility(View.VISIBLE);
            moduleNameView.setText(module.optString("name", ""));
            toolSet.setVisibility(View.GONE);
            // From here on finishModuleEdit and the back key treat a module as open.
            currentModuleName = (String) v.getTag();

            // Only squeeze-style modules shrink the preview; a missing showType counts as plain
            // Popup, which leaves the preview as is.
            if ("PopupSqueeze".equals(module.optString("showType", "Popup"))) {
                shrinkPreview(300);
            }

            // Delayed by the same 300 ms as the shrink animation, so the button appears once the
            // preview has settled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playbackButton.setVisibility(View.VISIBLE);
                }
            }, 300);

        }
    };

    /**
     * The tag is the group's openPageName; only "SelectCover" has an action, so any other name
     * leads to no action.
     */
    public final View.OnClickListener openPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String openPageName = (String) v.getTag();
            if ("SelectCover".equals(openPageName)) {
                Map params = new ArrayMap();
                params.put("class", "activity_selectcover");
                editorHub.sendEvent("plugin_video_callactivity", params);
            }
        }
    };

    /**
     * Mirrors player state onto the playback button: activated while playing, not activated when
     * paused; other events are ignored.
     */
    public PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onDataStateChanged(String error) {

        }

        @Override
        public void onEditorStateChanged(String type, Object extra) {

        }

        @Override
        public void onPlayerStateChanged(String type, Object extra) {
            switch (type) {
                case "state_player_play":
                    playbackButton.setActivated(true);
                    break;
                case "state_player_pause":
                    playbackButton.setActivated(false);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lay_default_video_editor_hub, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops focus so the root view's key listener no longer handles the back key while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (rootView != null) {
            rootView.setFocusableInTouchMode(false);
            rootView.clearFocus();
        }
    }

    /**
     * Regains focus after a 200 ms delay so the back-key listener in bindKeyListener can fire
     * again; skipped if the view was never created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setFocusableInTouchMode(true);
                    rootView.requestFocus();
                }
            }, 200);
        }
    }

    /**
     * initModules must run before bindViews, because bindViews adds buttons from bottomModules and
     * addModuleButton writes into modulesByName and iconResIds, both created there.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        editorHub = presenter.editorContext;

        params = presenter.params;

        playbackController = editorHub.getPlayer();

        mediaInfo = presenter.editorContext.getTimelineModel();
        editorHub.addStateListener(playerListener);

        initModules();
        bindViews(view);
        bindKeyListener(view);
    }

    private void bindViews(View view) {
        topBar = view.findViewById(R.id.ly_edit_topbar);
        moduleNameView = view.findViewById(R.id.txtv_edit_module_name);

        Activity context = getActivity();
        if (context == null) {
            return;
        }

        // On a screen with a display cutout, the edit top bar is pushed down by the cutout height
        // so it is not hidden.
        WindowInsets windowInsets = context.getWindow().getDecorView().getRootWindowInsets();
        if (TPSupportDisplayCutout.hasDisplayCutout(context, windowInsets)) {
            int topMargin = TPSupportDisplayCutout.getDisplayCutoutHeight(context, windowInsets);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topBar.getLayoutParams();
            params.topMargin = topMargin;
        }

        toolSet = view.findViewById(R.id.ly_taopai_toolset);
        previewTopBar = view.findViewById(R.id.ly_preview_topbar);
        // The same view as topBar; both fields point at the edit top bar.
        editTopBar = view.findViewById(R.id.ly_edit_topbar);

        view.findViewById(R.id.btn_preview_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map params = new ArrayMap();
                params.put("class", "activity_mearge");
                editorHub.sendEvent("plugin_video_callactivity", params);
            }
        });
        view.findViewById(R.id.btn_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.btn_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消模块编辑，回滚修改
                finishModuleEdit(true);
            }
        });
        view.findViewById(R.id.btn_edit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 应用模块编辑，提交修改
                finishModuleEdit(false);
            }
        });

        // Starts not activated; playerListener updates it as the player starts and pauses.
        playbackButton = view.findViewById(R.id.taopai_editor_playback_btn);
        playbackButton.setActivated(false);
        playbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state to toggle: paused starts playback, playing pauses it,
                // and any other state does nothing.
                VideoPlayer2 controller = playbackController;
                if (controller == null) {
                    return;
                }

                if ("state_pause" == controller.getState()) {
                    controller.start();
                } else if ("state_play" == playbackController.getState()) {
                    playbackController.pause();
                }
            }
        });

        overlayContainer = view.findViewById(R.id.ly_taopai_preview_overlay_container);

        // Stays null when the config has no bottomToolSet groups or failed to parse, and then no
        // buttons are added.
        if (bottomModules != null) {
            for (GroupInfo module : bottomModules) {
                addModuleButton(module);
            }
        }
    }

    /**
     * Builds one text-and-icon button for a group and appends it to the tool set in config order.
     * Popup and PopupSqueeze groups open a module and are registered by group id; every other show
     * type opens a page named by its openPageName.
     */
    public final void addModuleButton(GroupInfo module) {
        TextView ib = new TextView(getActivity());
        ib.setTextColor(Color.WHITE);
        ib.setCompoundDrawablePadding(dpToPx(5));
        ib.setText(module.optString("name", "模块"));

        if ("PopupSqueeze".equals(module.showType)
                || "Popup".equals(module.showType)) {
            ib.setOnClickListener(moduleClickListener);
            ib.setTag(module.group);
            modulesByName.put(module.group, module);
        } else {
            ib.setOnClickListener(openPageClickListener);
            ib.setTag(module.optString(OPEN_PAGE_NAME_KEY, ""));
        }

        ib.setGravity(Gravity.CENTER);
        Drawable drawable;
        String iconUrl = module.optString("icon", DEFAULT_ICON);

        // Only "@resid" icons are resolved; URL and empty icons get the effect drawable.
        switch (parseContentType(iconUrl)) {
            case RESOURCE:
                drawable = getActivity().getResources().getDrawable(resolveIconResId(iconUrl));

                break;
            default:
                drawable = getActivity().getResources().getDrawable(R.drawable.taopai_icon_edittool_effect);

                break;
        }

        // Width is fixed at 32 dp and height keeps the drawable's aspect ratio. For example, a
        // 48x36 drawable gives 32*36/48 = 24 dp. The multiplication comes first so integer
        // division loses less.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, dpToPx(32), dpToPx(32 * h / w));
        ib.setCompoundDrawables(null, drawable, null, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.leftMargin = params.rightMargin = 40;
        toolSet.addView(ib, params);
    }

    /**
     * 打开模块时按分组做埋点统计
     */
    public final void openModule(GroupInfo module) {
        // Ignores a missing module or one without a group, so no tracking is sent.
        if (module == null || module.group == null) {
            return;
        }

        // The five built-in groups have their own tracking calls; any other group id goes to the
        // generic custom-group event with its name.
        switch (module.group) {
            case "Music":
                TPUTUtil.VideoPreview.trackPreviewMusicEntry(this.params);
                break;
            case "Cut":
                TPUTUtil.VideoPreview.trackPreviewCutClick(this.params);
                break;
            case "Label":
                TPUTUtil.VideoPreview.trackPreviewSubtitleEntry(this.params);
                break;
            case "Filter":
                TPUTUtil.VideoPreview.trackPreviewFilterEntry(this.params);
                break;
            case "Effect":
                TPUTUtil.VideoPreview.trackPreviewDuangClick(this.params);
                break;
            default:
                TPUTUtil.VideoPreview.trackCustomGroup(this.params, module.group);
                break;
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 5 dp at density 2.75 gives 13.75 + 0.5
     * = 14.25, which becomes 14 px.
     */
    public final int dpToPx(int dp) {
        Resources r = getActivity().getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    public static ContentType parseContentType(String contentUrl) {
        if (TextUtils.isEmpty(contentUrl)) {
            return ContentType.UNKNOWN;
        }

        if (contentUrl.startsWith("@resid")) {
            return ContentType.RESOURCE;
        }
        if (contentUrl.startsWith("@url")) {
            return ContentType.URL;
        }
        // 未指定类型时按 url 处理
        return ContentType.URL;
    }

    /**
     * Checks the built-in icon map first, then asks CustomizerManager2. Integer.MIN_VALUE from
     * that lookup is treated as no match and gives the effect drawable.
     */
    public final int resolveIconResId(String url) {
        if (iconResIds.containsKey(url)) {
            return iconResIds.get(url);
        }
        int id = CustomizerManager2.getInstance().getResourceId(url);
        if (id == Integer.MIN_VALUE) {
            return R.drawable.taopai_icon_edittool_effect;
        }
        return id;
    }

    /**
     * The maps must exist before registerIconResIds and the grouping loop write to them.
     */
    private void initModules() {
        iconResIds = new HashMap<>();
        groupedModules = new HashMap<>();
        modulesByName = new HashMap<>();

        TaopaiCustomizer module = CustomizerManager2.getInstance().getCustomizer(2);
        if (module instanceof EditorVideoCustomizer) {
            customizer = (EditorVideoCustomizer) module;
        }

        registerIconResIds();

        try {
            // A customizer config takes priority; when no customizer is set or it returns null,
            // the built-in JSON below is used.
            JSONObject config = (customizer != null) ? customizer.getEditorConfig(getContext()) : null;
            if (config == null) {
                // Built-in config: five PopupSqueeze groups (Filter, Cut, Music, Label, Effect)
                // and one OpenPage group, Cover, which opens SelectCover. All are in the
                // bottomToolSet category with "@resid" icons.
                config = new JSONObject(" {\"biz\":\"default\",  \"groups\":[     {       \"name\":\"滤镜\",       \"category\":\"bottomToolSet\",       \"showType\":\"PopupSqueeze\",       \"icon\":\"@resid:icon_edittool_filter\",       \"group\":\"Filter\",       \"modules\":[         {           \"name\":\"filter-panel\",           \"type\":\"Panel\"         }       ]     },     {       \"name\":\"剪裁\",       \"category\":\"bottomToolSet\",       \"showType\":\"PopupSqueeze\",       \"icon\":\"@resid:icon_edittool_cut\",       \"group\":\"Cut\",       \"modules\":[         {\n" +
                        "           \"name\":\"cut-panel\",           \"type\":\"Panel\"         }       ]     },     {       \"name\":\"音乐\",       \"category\":\"bottomToolSet\",       \"showType\":\"PopupSqueeze\",       \"icon\":\"@resid:icon_edittool_music\",       \"group\":\"Music\",       \"modules\":[\n" +
                        "         {\n" +
                        "           \"name\":\"music-panel\",           \"type\":\"Panel\"         }       ]     },     {       \"name\":\"字幕\",       \"category\":\"bottomToolSet\",       \"showType\":\"PopupSqueeze\",       \"icon\":\"@resid:icon_edittool_font\",       \"group\":\"Label\",       \"modules\":[         {           \"name\":\"label-panel\",           \"type\":\"Panel\"         },         {           \"name\":\"label-overlay\",           \"type\":\"Overlay\"         }       ]     },     {        \"name\":\"特效\",       \"category\":\"bottomToolSet\",       \"showType\":\"PopupSqueeze\",       \"icon\":\"@resid:icon_edittool_effect\",       \"group\":\"Effect\",       \"modules\":[         {           \"name\":\"effect-panel\",           \"type\":\"Panel\"         }       ]     },     {        \"name\":\"封面\",       \"category\":\"bottomToolSet\",       \"showType\":\"OpenPage\",       \"openPageName\":\"SelectCover\",       \"icon\":\"@resid:icon_edittool_cover\",       \"group\":\"Cover\"     }]}");
            }

            final JSONArray groups = config.optJSONArray("groups");
            if (groups == null) {
                return;
            }
            // Groups keep their config order within each category because each category list is
            // appended to in sequence.
            for (int n = 0; n < groups.length(); ++n) {
                GroupInfo group = GroupInfo.fromJson(groups.optJSONObject(n));
                // Returning here skips the bottomModules assignment, so one bad group leaves the
                // tool bar empty even if earlier groups parsed.
                if (group == null) {
                    // 如果无法解析 json group，中断解析
                    return;
                }
                // 分组
                String groupName = group.optString("category", "default");
                // A group with no category goes into the "default" bucket, which is never shown.
                List<GroupInfo> groupModules = groupedModules.containsKey(groupName) ? groupedModules.get(groupName) : null;
                if (groupModules == null) {
                    groupModules = new LinkedList<>();
                    groupedModules.put(groupName, groupModules);
                }
                groupModules.add(group);
            }

            // Null if no group is in the bottomToolSet category.
            bottomModules = groupedModules.get("bottomToolSet");
        } catch (JSONException e) {
            // 如果解析异常，不做任何事情
        }
    }

    /**
     * icon 资源映射
     */
    public HashMap<String, Integer> iconResIds;

    /**
     * 注册预定义的图标资源id
     */
    public final void registerIconResIds() {
        iconResIds.put("@resid:icon_edittool_cover", R.drawable.taopai_icon_edittool_cover);
        iconResIds.put("@resid:icon_edittool_effect", R.drawable.taopai_icon_edittool_effect);
        iconResIds.put("@resid:icon_edittool_filter", R.drawable.taopai_icon_edittool_filter);
        iconResIds.put("@resid:icon_edittool_music", R.drawable.taopai_icon_edittool_music);
        iconResIds.put("@resid:icon_edittool_cut", R.drawable.taopai_icon_edittool_cut);
        iconResIds.put("@resid:icon_edittool_font", R.drawable.taopai_icon_edittool_font);
    }

    /**
     * Reacts on key release only, so the back key does not fire twice for one press. Returning
     * false when no module is open leaves back handling to the activity.
     */
    private void bindKeyListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // 正在编辑模块时，返回键视为取消编辑
                    if (currentModuleName != null) {
                        finishModuleEdit(true);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 结束模块编辑，cancel 为 true 时回滚，否则提交
     */
    public final void finishModuleEdit(boolean cancel) {
        // With no open module the name is null, the lookup misses and the method does nothing.
        // Page-type groups are never in the map either.
        GroupInfo module = modulesByName.get(currentModuleName);
        if (module == null) {
            return;
        }

        // Tells the module to either roll back or commit, then always sends a separate close
        // event, so a module sees two events in that order.
        if (cancel) {
            Map config = MapHelper.singletonMap("action", "rollback");
            config.put("module_name", currentModuleName);
            editorHub.sendEvent("plugin_video_editor_module", config);
        } else {
            Map config = MapHelper.singletonMap("action", "commit");
            config.put("module_name", currentModuleName);
            editorHub.sendEvent("plugin_video_editor_module", config);
        }
        Map config = MapHelper.singletonMap("action", "closeCustomModule");
        config.put("module_name", currentModuleName);
        editorHub.sendEvent("plugin_video_editor_module", config);
        // Cleared before the animations, so a second cancel or back press during them does
        // nothing.
        currentModuleName = null;
        // 如果模块需要压缩预览，返回时进行恢复动画
        if ("PopupSqueeze".equals(module.optString("showType", "Popup"))) {
            restorePreview();
        }
        playbackButton.setVisibility(View.GONE);
        // Playback resumes at once, while the top bar and tool set come back only after the 300 ms
        // restore animation.
        playbackController.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                previewTopBar.setVisibility(View.VISIBLE);
                editTopBar.setVisibility(View.GONE);
                toolSet.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * Looks the overlay container up through the activity's view hierarchy rather than the
     * fragment root.
     */
    public final View getOverlayContainer() {
        return getActivity().findViewById(R.id.ly_taopai_preview_overlay_container);

    }

    public final Size2 getVideoSize() {
        return new Size2(mediaInfo.getWidth(), mediaInfo.getHeight());
    }

    /**
     * Shrinks and lifts the preview for squeeze-style modules, but only for videos whose aspect
     * ratio, cut to one decimal, matches 3:4 (0.7) or 9:16 (0.5). For example, 1080x1920 gives
     * 0.5625, cut to 0.5, which matches, while 1920x1080 gives 1.7 and returns at once.
     */
    public void shrinkPreview(long duration) {
        float sx1 = new BigDecimal((float) mediaInfo.getWidth() / mediaInfo.getHeight()).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float sx2 = new BigDecimal(3.0f / 4.0f).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float sx3 = new BigDecimal(9.0f / 16.0f).setScale(1, BigDecimal.ROUND_DOWN).floatValue();

        if (sx1 != sx2 && sx1 != sx3) {
            return;
        }
        final View view = getOverlayContainer();
        final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1);

        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Size2 size = getVideoSize();
                // 竖屏视频同时缩小预览
                if (size.width < size.height) {
                    // Scale goes from 1 down to 0.567 over the animation. At fraction 0.5 it is 1
                    // - 0.2165 = 0.7835.
                    view.setScaleX(1.0f - animation.getAnimatedFraction() * 0.433f);
                    overlayContainer.setScaleX(1.0f - animation.getAnimatedFraction() * 0.433f);
                    view.setScaleY(1.0f - animation.getAnimatedFraction() * 0.433f);
                    overlayContainer.setScaleY(1.0f - animation.getAnimatedFraction() * 0.433f);
                }

                // Moves up to 88 dp, which is -44 dp at fraction 0.5. Both the looked-up view and
                // the overlayContainer field move together.
                view.setTranslationY(-animation.getAnimatedFraction() * DensityUtil2.dpToPx(getActivity().getApplicationContext(), 88.0f));
                overlayContainer.setTranslationY(-animation.getAnimatedFraction() * DensityUtil2.dpToPx(getActivity().getApplicationContext(), 88.0f));
            }
        });
        anim.start();
        view.setOnTouchListener(null);
    }

    /**
     * 恢复预览区域的缩放与位移
     */
    public void restorePreview() {
        // Uses the same one-decimal aspect check as shrinkPreview, so only previews that were
        // shrunk are restored.
        float sx1 = new BigDecimal((float) mediaInfo.getWidth() / mediaInfo.getHeight()).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float sx2 = new BigDecimal(3.0f / 4.0f).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float sx3 = new BigDecimal(9.0f / 16.0f).setScale(1, BigDecimal.ROUND_DOWN).floatValue();

        if (sx1 != sx2 && sx1 != sx3) {
            return;
        }
        final View view = getOverlayContainer();
        final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1);
        // Fixed at 300 ms, the same as the delay finishModuleEdit uses before showing the bars
        // again.
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Size2 size = getVideoSize();
                // 竖屏视频同时恢复缩放
                if (size.width < size.height) {
                    // Runs the shrink in reverse. Fraction 0 gives 0.567, the value shrinkPreview
                    // ends at, and fraction 1 gives 1.
                    view.setScaleX(animation.getAnimatedFraction() * 0.433f + 0.567f);
                    overlayContainer.setScaleX(animation.getAnimatedFraction() * 0.433f + 0.567f);
                    view.setScaleY(animation.getAnimatedFraction() * 0.433f + 0.567f);
                    overlayContainer.setScaleY(animation.getAnimatedFraction() * 0.433f + 0.567f);
                }
                // Translation goes from -88 dp back to 0.
                view.setTranslationY((animation.getAnimatedFraction() - 1) * DensityUtil2.dpToPx(getActivity().getApplicationContext(), 88.0f));
                overlayContainer.setTranslationY((animation.getAnimatedFraction() - 1) * DensityUtil2.dpToPx(getActivity().getApplicationContext(), 88.0f));
            }
        });
        anim.start();
        view.setOnTouchListener(null);
    }

    /**
     * Classifies icon strings for addModuleButton; only RESOURCE leads to a resource lookup.
     */
    public enum ContentType {
        RESOURCE,
        URL,
        UNKNOWN
    }
}
