/*
 * Hosts the video editor's tool hub. It loads tool groups from a customizer's editor config, or
 * from a built-in JSON default, turns the "bottomToolSet" groups into icon buttons, and switches
 * the screen between a preview mode and an editing mode. onViewCreated takes the params, editor
 * context and player from the presenter, then must call loadModules before initViews, because the
 * buttons are built from bottomModules and register into maps that loadModules creates. Opening a
 * popup group sends a showCustomModule event, swaps the top bars and may shrink the preview;
 * finishModule sends rollback or commit plus closeCustomModule and reverses those steps.
 * currentModuleName is the shared state that tells the cancel, apply and back-key paths which
 * group is open.
 */
package com.taobao.taopai.custom.videoedit.module;

import android.animation.ValueAnimator;
import android.app.Activity;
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
import com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub.HubFragment;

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
import unnamed.EditorContext2;
import unnamed.MapHelper;
import android.annotation.Nullable;
import unnamed.PlayerEventListener;
import unnamed.ProjectTimelineModel;
import unnamed.Size2;
import unnamed.VideoPlayer2;

public class DDVideoEditHubFragment extends EditorFragment<EditorContext2> {

    /**
     * JSON key on a group that names the page an OpenPage button launches; the built-in config
     * sets it to "SelectCover".
     */
    public static final String OPEN_PAGE_NAME_KEY = "openPageName";
    public static final String DEFAULT_ICON_KEY = "icon_default";
    public LinearLayout toolSetLayout;
    public View previewTopBar;
    /**
     * Shown only while a group is open; previewTopBar is shown otherwise, and the two are always
     * swapped together.
     */
    public View editTopBar = null;
    /**
     * Play/pause toggle, visible only while a group is open; its activated state follows player
     * events through playerListener.
     */
    public View playbackButton;
    /**
     * Editor context taken from the presenter; every module and activity event in this class goes
     * out through its sendEvent.
     */
    public EditorContext pluginHost;
    public View overlayContainer;
    public View rootView;
    public TaopaiParams taopaiParams;
    public TextView moduleNameView;


    public VideoPlayer2 player;
    public ProjectTimelineModel videoInfo;


    public EditorVideoCustomizer videoCustomizer;
    /**
     * Groups of category "bottomToolSet" in config order; stays null when loading aborts or no
     * such group exists, and then no buttons are added.
     */
    public List<GroupInfo> bottomModules;

    /**
     * Maps icon strings exactly as written in the config to drawable ids; it is consulted before
     * the CustomizerManager2 lookup in getIconResId.
     */
    public HashMap<String, Integer> iconResIds;

    public HashMap<String, List<GroupInfo>> modulesByCategory;
    /**
     * Holds only Popup and PopupSqueeze groups, keyed by group name, which is also the button tag;
     * a later group with the same name replaces an earlier one.
     */
    public HashMap<String, GroupInfo> modulesByName;



    /**
     * Defers bar and button changes by 300 ms so they land after the 300 ms preview animations.
     */
    public final Handler handler = new Handler();



    /**
     * Group name of the open popup, or null in preview mode; with null, finishModule finds no
     * module and the back key is not consumed.
     */
    public String currentModuleName;


    public final View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the group name set in addModuleButton, so the lookup returns the group
            // registered for this button.
            GroupInfo module = modulesByName.get(v.getTag());
            openModule(module);
            Map<String, Object> event = new HashMap<>();
            event.put("action", "showCustomModule");
            event.put("module_name", (String) v.getTag());
            pluginHost.sendEvent("plugin_video_editor_module", event);
            previewTopBar.setVisibility(View.GONE);
            editTopBar.setVisibility(View.VISIBLE);
            moduleNameView.setText(module.optString("name", ""));
            toolSetLayout.setVisibility(View.GONE);
            currentModuleName = (String) v.getTag();

            // showType defaults to "Popup" here, so a group that omits it opens without squeezing
            // the preview.
            if ("PopupSqueeze".equals(module.optString("showType", "Popup"))) {
                shrinkPreview(300L);
            }

            // The 300 ms delay matches shrinkPreview's duration, so the toggle appears once the
            // preview has settled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playbackButton.setVisibility(View.VISIBLE);
                }
            }, 300L);

        }
    };

    /**
     * Only the "SelectCover" tag starts an activity; any other open-page name set by the config is
     * ignored.
     */
    public final View.OnClickListener openPageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if ("SelectCover".equals((String) v.getTag())) {
                ArrayMap<String, Object> intent = new ArrayMap<>();
                intent.put("class", "activity_selectcover");
                pluginHost.sendEvent("plugin_video_callactivity", intent);
            }
        }
    };

    /**
     * Keeps playbackButton activated while the player plays and deactivated while paused.
     */
    public PlayerEventListener playerListener = new PlayerEventListener() {

        @Override
        public void onDataStateChanged(String state) {
        }

        @Override
        public void onEditorStateChanged(String state, Object info) {
        }

        @Override
        public void onPlayerStateChanged(String state, Object info) {
            // States other than these two leave the button's activated state unchanged.
            switch (state) {
                case "state_player_pause":
                    playbackButton.setActivated(false);
                    break;
                case "state_player_play":
                    playbackButton.setActivated(true);
                    break;

            }
        }
    };


    /**
     * Wires the top-bar buttons and the playback toggle, then adds one button per bottom group; it
     * relies on loadModules having filled bottomModules and created modulesByName.
     */
    private void initViews(View contentView) {
        toolSetLayout = (LinearLayout) contentView.findViewById(R.id.ly_taopai_toolset);
        previewTopBar = contentView.findViewById(R.id.ly_preview_topbar);
        editTopBar = contentView.findViewById(R.id.ly_edit_topbar);
        moduleNameView = (TextView) contentView.findViewById(R.id.txtv_edit_module_name);
        Activity activity = getActivity();
        // Without an activity nothing here is wired, so playbackButton stays null and no tool
        // buttons are added.
        if (activity != null) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            // Push the edit top bar below a display cutout
            if (TPSupportDisplayCutout.hasDisplayCutout(activity, windowInsets)) {
                int cutoutHeight = TPSupportDisplayCutout.getDisplayCutoutHeight(activity, windowInsets);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editTopBar.getLayoutParams();
                // The layout params are changed in place, so the new top margin applies at the
                // next layout pass.
                params.topMargin = cutoutHeight;
            }
            contentView.findViewById(R.id.btn_preview_done).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Map<String, Object> intent = new ArrayMap<>();
                    intent.put("class", "activity_mearge");
                    pluginHost.sendEvent("plugin_video_callactivity", intent);
                }
            });

            contentView.findViewById(R.id.btn_preview_back).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back in preview mode closes the whole activity rather than a module.
                    getActivity().finish();
                }
            });

            (contentView.findViewById(R.id.btn_edit_cancel)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel rolls the open group back; apply below commits it; both then return
                    // to preview mode.
                    finishModule(true);

                }

            });

            (contentView.findViewById(R.id.btn_edit_apply)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishModule(false);
                }

            });


            playbackButton = (contentView.findViewById(R.id.taopai_editor_playback_btn));
            playbackButton.setActivated(false);
            playbackButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != player) {
                        // Compares against the player's own state names, which differ from the
                        // "state_player_*" event names handled by playerListener.
                        if ("state_pause".equals(player.getState())) {
                            player.start();
                        } else if ("state_play".equals(player.getState())) {
                            player.pause();
                        }
                    }
                }
            });

            overlayContainer = contentView.findViewById(R.id.ly_taopai_preview_overlay_container);

            if (bottomModules != null) {
                for (GroupInfo module : bottomModules) {
                    addModuleButton(module);
                }
            }
        }
    }



    private void registerIconResources() {
        iconResIds.put("@resid:icon_edittool_filter", R.drawable.taopai_icon_edittool_filter);
        iconResIds.put("@resid:icon_edittool_cut", R.drawable.taopai_icon_edittool_cut);
    }


    /**
     * Rounds to the nearest pixel, e.g. 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated
     * to 14 px.
     */
    private int dpToPx(int value) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }


    /**
     * Builds one text-and-icon button in the toolset row; popup groups open in place, all other
     * show types launch a page by name.
     */
    private void addModuleButton(GroupInfo module) {
        TextView view = new TextView(getActivity());
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablePadding(dpToPx(5));
        view.setText(module.optString("name", "模块"));

        // Reads the showType field directly, while the click handler reads the same setting
        // through optString with a "Popup" default.
        if ("PopupSqueeze".equals(module.showType) || "Popup".equals(module.showType)) {
            view.setOnClickListener(popupClickListener);
            view.setTag(module.group);
            modulesByName.put(module.group, module);
        } else {
            view.setOnClickListener(openPageClickListener);
            view.setTag(module.optString(OPEN_PAGE_NAME_KEY, ""));
        }
        view.setGravity(Gravity.CENTER);

        String iconRes = module.optString("icon", DEFAULT_ICON_KEY);
        Drawable drawable = null;
        // Only "@resid" icons resolve to a resource id; URL and empty icon strings both fall back
        // to the effect drawable.
        if (HubFragment.ContentType.RESOURCE == parseContentType(iconRes)) {
            drawable = getActivity().getResources().getDrawable(getIconResId(iconRes));
        } else {
            drawable = getActivity().getResources().getDrawable(R.drawable.taopai_icon_edittool_effect);
        }

        int iconDrawableWidth = drawable.getIntrinsicWidth();
        int iconDrawableHeight = drawable.getIntrinsicHeight();
        // Width is fixed at 32 dp and height keeps the aspect ratio with integer math first, e.g.
        // a 48x36 px icon gives 32*36/48 = 24, so 24 dp.
        drawable.setBounds(0, 0, dpToPx(32), dpToPx(32 * iconDrawableHeight / iconDrawableWidth));
        view.setCompoundDrawables(null, drawable, null, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not passed through dpToPx.
        params.leftMargin = 40;
        params.rightMargin = 40;
        toolSetLayout.addView(view, params);
    }

    /**
     * Only records an analytics entry for the group; the five built-in names have dedicated
     * trackers and any other name goes to trackCustomGroup with that name.
     */
    private void openModule(GroupInfo module) {
        if (module == null || module.group == null) {
           return;
        }
        // When the Filter-to-DDFilter rewrite in loadModules has run, the filter group arrives as
        // "DDFilter" and reaches the default branch.
        switch (module.group) {
            case "Label":
                TPUTUtil.VideoPreview.trackPreviewSubtitleEntry(taopaiParams);
                break;
            case "Filter":
                TPUTUtil.VideoPreview.trackPreviewFilterEntry(taopaiParams);
                break;
            case "Music":
                TPUTUtil.VideoPreview.trackPreviewMusicEntry(taopaiParams);
                break;
            case "Cut":
                TPUTUtil.VideoPreview.trackPreviewCutClick(taopaiParams);
                break;
            case "Effect":
                TPUTUtil.VideoPreview.trackPreviewDuangClick(taopaiParams);
                break;
            default:
                TPUTUtil.VideoPreview.trackCustomGroup(taopaiParams, module.group);
                break;
        }
    }



    /**
     * Leaves editing mode: notifies the editor context, clears currentModuleName, restores the
     * preview and then the preview top bar.
     */
    private void finishModule(boolean rollback) {
        GroupInfo module = modulesByName.get(currentModuleName);

        if (module == null) {
            return;
        }

        // Exactly one of rollback or commit is sent, then closeCustomModule follows in both cases,
        // each carrying the same module_name.
        if (rollback) {
            HashMap<String, Object> event = MapHelper.singletonMap("action", "rollback");
            event.put("module_name", currentModuleName);
            pluginHost.sendEvent("plugin_video_editor_module", event);
        } else {
            HashMap<String, Object> event = MapHelper.singletonMap("action", "commit");
            event.put("module_name", currentModuleName);
            pluginHost.sendEvent("plugin_video_editor_module", event);
        }
        HashMap<String, Object> event = MapHelper.singletonMap("action", "closeCustomModule");
        event.put("module_name", currentModuleName);
        pluginHost.sendEvent("plugin_video_editor_module", event);
        // Cleared before the animations run, so a second cancel or back press during them finds no
        // module and does nothing.
        currentModuleName = null;
        if ("PopupSqueeze".equals(module.optString("showType", "Popup"))) {
            expandPreview();
        }
        playbackButton.setVisibility(View.GONE);

        // Playback is restarted on leaving a module whatever state it was in when the module
        // opened.
        player.start();
        // Waits out expandPreview's 300 ms before restoring the preview bars and toolset.
        handler.postDelayed(() -> {
            previewTopBar.setVisibility(View.VISIBLE);
            editTopBar.setVisibility(View.GONE);
            toolSetLayout.setVisibility(View.VISIBLE);
        }, 300L);

    }

    public static HubFragment.ContentType parseContentType(String url) {
        if (TextUtils.isEmpty(url)) {
            return HubFragment.ContentType.UNKNOWN;
        } else if (url.startsWith("@resid")) {
            return HubFragment.ContentType.RESOURCE;
        } else if (url.startsWith("@url")) {
            return HubFragment.ContentType.URL;
        } else {
            return HubFragment.ContentType.URL;
        }
    }

    /**
     * Resets the three maps, picks the config source, then groups every parsed group by its
     * category and keeps the bottom toolset list.
     */
    private void loadModules() {
        iconResIds = new HashMap<>();
        modulesByCategory = new HashMap<>();
        modulesByName = new HashMap<>();
        TaopaiCustomizer customizer = CustomizerManager2.getInstance().getCustomizer(2);
        // Any customizer that is not an EditorVideoCustomizer leaves videoCustomizer null, which
        // selects the built-in default config.
        if (customizer instanceof EditorVideoCustomizer) {
            videoCustomizer = (EditorVideoCustomizer) customizer;
        }
        registerIconResources();
        try {
            JSONArray modules;
            JSONObject videoEditorConfig = videoCustomizer != null ?
                    videoCustomizer.getEditorConfig(getContext()) : null;
            if (videoEditorConfig != null && taopaiParams != null && taopaiParams.isNewTemplateRequestEnable()) {
                try {
                    // The replace runs over the whole serialized text, so every occurrence of
                    // "Filter" changes, not only the group name; lowercase "filter-panel" stays as
                    // is; on a parse error the original config is kept.
                    videoEditorConfig = new JSONObject(videoEditorConfig.toString().replace("Filter", "DDFilter"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (videoEditorConfig != null) {
                // A config with no "groups" array gives null, the loop below does nothing and
                // bottomModules ends up null.
                modules = videoEditorConfig.optJSONArray("groups");
            } else {
                // Built-in toolset used when no customizer supplies a config
                JSONObject defaultJson = new JSONObject(" {\"biz\":\"default\"," +
                        "  \"groups\":[" +
                        "     {" +
                        "       \"name\":\"滤镜\"," +
                        "       \"category\":\"bottomToolSet\"," +
                        "       \"showType\":\"PopupSqueeze\"," +
                        "       \"icon\":\"@resid:icon_edittool_filter\"," +
                        "       \"group\":\"Filter\"," +
                        "       \"modules\":[" +
                        "         {" +
                        "           \"name\":\"filter-panel\"," +
                        "           \"type\":\"Panel\"" +
                        "         }" +
                        "       ]" +
                        "     }," +
                        "     {" +
                        "       \"name\":\"剪裁\"," +
                        "       \"category\":\"bottomToolSet\"," +
                        "       \"showType\":\"PopupSqueeze\"," +
                        "       \"icon\":\"@resid:icon_edittool_cut\"," +
                        "       \"group\":\"Cut\"," +
                        "       \"modules\":[" +
                        "         {\n" +
                        "           \"name\":\"cut-panel\"," +
                        "           \"type\":\"Panel\"" +
                        "         }" +
                        "       ]" +
                        "     }," +
                        "     {" +
                        "       \"name\":\"音乐\"," +
                        "       \"category\":\"bottomToolSet\"," +
                        "       \"showType\":\"PopupSqueeze\"," +
                        "       \"icon\":\"@resid:icon_edittool_music\"," +
                        "       \"group\":\"Music\"," +
                        "       \"modules\":[" +
                        "\n" +
                        "         {\n" +
                        "           \"name\":\"music-panel\"," +
                        "           \"type\":\"Panel\"" +
                        "         }" +
                        "       ]" +
                        "     }," +
                        "     {" +
                        "       \"name\":\"字幕\"," +
                        "       \"category\":\"bottomToolSet\"," +
                        "       \"showType\":\"PopupSqueeze\"," +
                        "       \"icon\":\"@resid:icon_edittool_font\"," +
                        "       \"group\":\"Label\"," +
                        "       \"modules\":[" +
                        "         {" +
                        "           \"name\":\"label-panel\"," +
                        "           \"type\":\"Panel\"" +
                        "         }," +
                        "         {" +
                        "           \"name\":\"label-overlay\"," +
                        "           \"type\":\"Overlay\"" +
                        "         }" +
                        "       ]" +
                        "     }," +
                        "     {" +
                        "        \"name\":\"特效\"," +
                        "       \"category\":\"bottomToolSet\"," +
                        "       \"showType\":\"PopupSqueeze\"," +
                        "       \"icon\":\"@resid:icon_edittool_effect\"," +
                        "       \"group\":\"Effect\"," +
                        "       \"modules\":[" +
                        "         {" +
                        "           \"name\":\"effect-panel\"," +
                        "           \"type\":\"Panel\"" +
                        "         }" +
                        "       ]" +
                        "     }," +
                        "     {" +
                        "        \"name\":\"封面\"," +
                        "       \"category\":\"bottomToolSet\"," +
                        "       \"showType\":\"OpenPage\"," +
                        "       \"openPageName\":\"SelectCover\"," +
                        "       \"icon\":\"@resid:icon_edittool_cover\"," +
                        "       \"group\":\"Cover\"" +
                        "     }" +
                        "]}");
                modules = defaultJson.optJSONArray("groups");
            }

            for (int i = 0; modules != null && i < modules.length(); i++) {
                GroupInfo module = GroupInfo.parseGroup(modules.optJSONObject(i));
                if (module != null) {
                    // Groups without a category are filed under "default" and never become
                    // buttons, since only "bottomToolSet" is read back.
                    String category = module.optString("category", "default");

                    List<GroupInfo> categoryModules = null;

                    if (modulesByCategory.containsKey(category)) {
                        categoryModules = modulesByCategory.get(category);
                    } else {
                        categoryModules = new LinkedList<>();
                        modulesByCategory.put(category, categoryModules);
                    }
                    categoryModules.add(module);
                } else {
                    // One unparseable group aborts the whole load before bottomModules is set, so
                    // no buttons appear, including for groups already parsed.
                    return;
                }
            }
            bottomModules = modulesByCategory.get("bottomToolSet");


        } catch (JSONException e) {
            // A malformed built-in JSON likewise leaves bottomModules null.
            return;
        }
    }

    /**
     * The key listener only gets events while the content view holds focus, which onResume grants
     * and onPause removes.
     */
    private void bindBackKey(View contentView) {
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press rolls back once instead of reacting to
                // both key actions.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (currentModuleName != null) {
                        finishModule(true);
                        return true;
                    }
                }
                // In preview mode back is not consumed, so normal back handling continues.
                return false;
            }
        });
    }

    /**
     * Squeezes the preview upward over the given duration to make room for an open tool panel.
     */
    public void shrinkPreview(long duration) {

        // Only 3:4 and 9:16 videos are squeezed
        float per = new BigDecimal((float) videoInfo.getWidth() / videoInfo.getHeight()).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float per75 = new BigDecimal(0.75).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float per56 = new BigDecimal(0.5625).setScale(1, BigDecimal.ROUND_DOWN).floatValue();

        if (per == per75 || per == per56) {
            // The shift is 80 dp, e.g. 240 px at density 3.
            int offset = DensityUtil2.dpToPx(getActivity().getApplicationContext(), 80f);
            final View view = getOverlayContainer();

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.addUpdateListener(animation -> {
                Size2 size = getVideoSize();
                if (size.width < size.height) {
                    // Scale runs from 1 down to 1 - 0.433 = 0.567 while the translation runs from
                    // 0 to -offset.
                    view.setScaleX(1f - animation.getAnimatedFraction() * 0.433f);
                    overlayContainer.setScaleX(1f - animation.getAnimatedFraction() * 0.433f);
                    view.setScaleY(1f - animation.getAnimatedFraction() * 0.433f);
                    overlayContainer.setScaleY(1f - animation.getAnimatedFraction() * 0.433f);
                }
                view.setTranslationY(-animation.getAnimatedFraction() * offset);
                overlayContainer.setTranslationY(-animation.getAnimatedFraction() * offset);

            });
            animator.start();
            view.setOnTouchListener(null);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.lay_default_video_editor_hub, container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dropping focus here stops the back-key listener from reacting while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != rootView) {
            rootView.setFocusableInTouchMode(false);
            rootView.clearFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != rootView) {
            // Focus is requested 200 ms after resume so the back-key listener receives key events
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setFocusableInTouchMode(true);
                    rootView.requestFocus();
                }
            }, 200);
        }
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        rootView = contentView;
        // These fields must be set before loadModules and initViews, which read taopaiParams,
        // pluginHost and player.
        taopaiParams = presenter.params;
        pluginHost = presenter.editorContext;
        player = pluginHost.getPlayer();
        videoInfo = presenter.editorContext.getTimelineModel();

        pluginHost.addStateListener(playerListener);
        loadModules();
        initViews(contentView);
        bindBackKey(contentView);
    }

    /**
     * Mirror of shrinkPreview with a fixed 300 ms duration and the same ratio check, so it only
     * undoes a squeeze that would have happened.
     */
    public void expandPreview() {

        float per = new BigDecimal((float) videoInfo.getWidth() / videoInfo.getHeight()).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float per75 = new BigDecimal(0.75).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        float per56 = new BigDecimal(0.5625).setScale(1, BigDecimal.ROUND_DOWN).floatValue();

        if (per == per75 || per == per56) {
            int offset = DensityUtil2.dpToPx(getActivity().getApplicationContext(), 80f);
            View view = getOverlayContainer();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);

            animator.addUpdateListener(animation -> {
                Size2 size = getVideoSize();
                if (size.width < size.height) {
                    // Scale runs from 0.567 back to 1 and the translation from -offset back to 0,
                    // ending exactly where shrinkPreview started.
                    view.setScaleX(animation.getAnimatedFraction() * 0.433f + 0.567f);
                    overlayContainer.setScaleX(animation.getAnimatedFraction() * 0.433f + 0.567f);
                    view.setScaleY(animation.getAnimatedFraction() * 0.433f + 0.567f);
                    overlayContainer.setScaleY(animation.getAnimatedFraction() * 0.433f + 0.567f);
                }
                view.setTranslationY((animation.getAnimatedFraction() - 1) * offset);
                overlayContainer.setTranslationY((animation.getAnimatedFraction() - 1) * offset);
            });
            animator.start();
            view.setOnTouchListener(null);

        }

    }

    /**
     * Looks the container up through the activity rather than through this fragment's own view.
     */
    public final View getOverlayContainer() {
        return getActivity().findViewById(R.id.ly_taopai_preview_overlay_container);
    }

    /**
     * Resolves an icon string in three steps: the local map first, then the customizer manager,
     * then the effect drawable as fallback.
     */
    public final int getIconResId(String name) {
        if (iconResIds.containsKey(name)) {
            return iconResIds.get(name);
        }
        int id = CustomizerManager2.getInstance().getResourceId(name);
        // Integer.MIN_VALUE is the manager's not-found result, which is replaced with the effect
        // drawable.
        if (id == Integer.MIN_VALUE) {
            id = R.drawable.taopai_icon_edittool_effect;
        }
        return id;
    }

    /**
     * Builds a fresh size from the timeline model on each call, so animation frames see the
     * current dimensions.
     */
    public final Size2 getVideoSize() {
        return new Size2(videoInfo.getWidth(),videoInfo.getHeight());
    }

}
