/*
 * Builds the video edit page: a preview surface playing the session's project, a bottom row of
 * tool buttons, and panel and overlay containers where module pages open. bindViews first loads
 * the module groups (initEditor), then registers each group's Panel and Overlay modules with the
 * two controllers and adds one button per group. A panel button calls showPanel, which swaps the
 * top bars and records the open panel's index in activeModuleName. The cancel and apply buttons,
 * and back, go through closePanel, which exits the module and clears that index. The preview
 * player is created when the surface appears and closed when the surface goes or the page is
 * destroyed.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.container.edit.impl.BuildInModuleFactory;
import com.taobao.taopai.container.edit.module.EditorModuleManager;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.nle.ProjectCompat;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public final class EditToolPanel extends BaseEditPage {
    public FrameLayout editTopBarLayout;
    public TextView moduleNameView;
    public View previewTopBar;
    public View editTopBar;
    /**
     * Row of tool buttons; hidden while a panel is open and shown again after the panel's exit
     * animation.
     */
    public LinearLayout toolSet;
    /**
     * Group set key whose groups make up the bottom row.
     */
    public static final String BOTTOM_TOOL_SET = "bottomToolSet";
    /**
     * Key under which a group stores the index its Panel module was registered with; panel buttons
     * carry that index as their tag.
     */
    public static final String PANEL_INDEX = "panel_index";
    /**
     * Key under which a group stores its Overlay module's index; showPanel reads it to open the
     * overlay with the panel.
     */
    public static final String OVERLAY_INDEX = "overlay_index";
    /**
     * Key of the page name used as the tag of buttons whose group opens no panel.
     */
    public static final String OPEN_PAGE_NAME = "openPageName";
    public List<EditorModuleManager.GroupInfo> modules;
    /**
     * Held weakly; createView skips the cutout margin once the activity is gone.
     */
    public final WeakReference<Activity> activityRef;

    public EditToolPanel(Activity activity, FragmentManager manager, SessionClient client, TaopaiParams params, ActivityComponent component, BaseEditPage.Callback listener) {
        super(activity, manager, client, params, component, listener);
        this.activityRef = new WeakReference<>(activity);
    }

    public static final String PANEL = "Panel";
    public static final String OVERLAY = "Overlay";
    /**
     * Panel index of the open panel, or null; closePanel and handleBackPressed read it.
     */
    public String activeModuleName;
    /**
     * Maps each non-empty panel index from setupPanels to its group; overlay indexes are not
     * stored here.
     */
    public final HashMap<String, EditorModuleManager.GroupInfo> panelIndexMap = new HashMap<>();
    public ModuleSessionController panelGroup;
    public ModuleSessionController overlayGroup;
    /**
     * Created on the constructing thread, so the delayed top bar updates run on that thread's
     * looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void bindViews() {
        // Must come before setupPanels, which reads the groups this loads.
        initEditor();
        toolSet = contentView.findViewById(R.id.ly_taopai_toolset);
        previewTopBar = contentView.findViewById(R.id.ly_preview_topbar);
        editTopBar = contentView.findViewById(R.id.ly_edit_topbar);

        contentView.findViewById(R.id.btn_preview_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageHost.onNext();
                TPUTUtil.VideoPreview.trackPreviewNextStep(taopaiParams, sessionClient.getCurrentProject());
            }
        });
        contentView.findViewById(R.id.btn_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageHost.finish();
            }
        });

        contentView.findViewById(R.id.btn_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the module's changes; the apply button below commits them.
                closePanel(true);
            }
        });

        contentView.findViewById(R.id.btn_edit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePanel(false);
            }
        });

        // Panels are registered before the buttons are made, since addModuleButton reads the
        // PANEL_INDEX each group gets here.
        setupPanels();

        for (EditorModuleManager.GroupInfo group : modules) {
            addModuleButton(group);
        }
    }

    public final void setupPanels() {
        modules = moduleManager.getGroups(BOTTOM_TOOL_SET);
        panelGroup = new PanelController(R.id.ly_taopai_control_panel);
        overlayGroup = new OverlayController(R.id.ly_taopai_preview_overlay);
        panelGroup.listener = new ModuleSessionController.SessionListener() {
            // PanelController.onApplied calls this as a page leaves: a PopupSqueeze panel grows
            // the preview back at once, and the type defaults to Popup when the group has none.
            @Override
            public void onStart(String moduleName, Size2 size, long cost) {
                String type = panelIndexMap.get(moduleName).optString("showType", "Popup");
                if ("PopupSqueeze".equals(type)) {
                    animatePreviewIn();
                }
                // Delayed by the exit duration, so the preview bar and tool row return only after
                // the page's animation.
                handler.postDelayed(() -> {
                    previewTopBar.setVisibility(View.VISIBLE);
                    editTopBar.setVisibility(View.GONE);
                    toolSet.setVisibility(View.VISIBLE);

                }, cost);
            }

            // PanelController.canApply calls this as a page comes in; a PopupSqueeze panel shrinks
            // the preview over the page's enter duration.
            @Override
            public void onStop(String moduleName, Size2 size, long cost) {
                String type = panelIndexMap.get(moduleName).optString("showType", "Popup");
                if ("PopupSqueeze".equals(type)) {
                    animateOut(size, cost);
                }
            }
        };

        for (EditorModuleManager.GroupInfo group : modules) {
            EditorModuleManager.ModuleInfo panelModule = group.getModule(PANEL);
            EditorModuleManager.ModuleInfo overlayModule = group.getModule(OVERLAY);
            if (panelModule != null) {
                // An empty index means the module was not registered; the group then gets no
                // PANEL_INDEX, its button's tag is empty and showPanel ignores it.
                String panelIndex = panelGroup.register(group, panelModule);
                if (!TextUtils.isEmpty(panelIndex)) {
                    group.putString(PANEL_INDEX, panelIndex);
                    panelIndexMap.put(panelIndex, group);
                }
            }
            if (overlayModule != null) {
                String overlayIndex = overlayGroup.register(group, overlayModule);
                if (!TextUtils.isEmpty(overlayIndex)) {
                    // Stored on the group only, not in panelIndexMap.
                    group.putString(OVERLAY_INDEX, overlayIndex);
                }
            }
        }
    }

    /**
     * Grows the preview back to full size over 300 ms, undoing animateOut, for 3:4 and 9:16
     * projects only.
     */
    public void animatePreviewIn() {
        final View targetView = previewView;

        // Ratios are truncated to one decimal, so 3:4 becomes 0.7 and 9:16 becomes 0.5; a project
        // ratio of 0.72 truncates to 0.7 and matches.
        float ratio = new BigDecimal(ProjectCompat.getAspectRatio(sessionClient.getCurrentProject())).setScale(1, BigDecimal.ROUND_DOWN).floatValue();

        float ratioTwo = new BigDecimal(3f / 4f).setScale(1, BigDecimal.ROUND_DOWN)
                .floatValue();

        float ratioThree = new BigDecimal(9f / 16f).setScale(1, BigDecimal.ROUND_DOWN)
                .floatValue();

        // Only 3:4 and 9:16 previews (compared to one decimal) are animated
        if (ratio != ratioTwo && ratio != ratioThree) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f ,1f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> applyScaleIn(targetView, animation));
        animator.start();

        targetView.setOnTouchListener(null);
    }

    /**
     * Frame of the grow animation: portrait projects scale from 0.567 to 1 while every project
     * slides from 88 dp above down into place; at fraction 0.5 the scale is 0.7835 and the offset
     * is −44 dp.
     */
    public final void applyScaleIn(View targetView, ValueAnimator animation) {
        Size2 size = getPreviewSize();

        if(size.width < size.height) {
            targetView.setScaleX(0.567f + (animation.getAnimatedFraction() * 0.433f));
            targetView.setScaleY(0.567f + (animation.getAnimatedFraction() * 0.433f));
        }

        targetView.setTranslationY((animation.getAnimatedFraction() - 1) * DensityUtil2.dip2px(context.getApplicationContext(), 88.0f));
    }


    /**
     * Mirror of animatePreviewIn that shrinks the preview, timed by the panel's enter duration
     * instead of a fixed 300 ms.
     */
    public void animateOut(Size2 size, long cost) {
        final View targetView = previewView;
        float ratio = new BigDecimal(ProjectCompat.getAspectRatio(sessionClient.getCurrentProject())).setScale(1, BigDecimal.ROUND_DOWN).floatValue();

        float ratioTwo = new BigDecimal(3f / 4f).setScale(1, BigDecimal.ROUND_DOWN)
                .floatValue();

        float ratioThree = new BigDecimal(9f / 16f).setScale(1, BigDecimal.ROUND_DOWN)
                .floatValue();

        if (ratio != ratioTwo && ratio != ratioThree) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f ,1f);
        animator.setDuration(cost);
        animator.addUpdateListener(animation -> {
            applyScaleOut(targetView, animation);
        });

        animator.start();

        targetView.setOnTouchListener(null);
    }

    /**
     * Frame of the shrink: portrait projects scale from 1 down to 0.567 and the preview moves up
     * to −88 dp, ending where applyScaleIn starts.
     */
    public final void applyScaleOut(View targetView, ValueAnimator animator) {
        Size2 size = getPreviewSize();

        if(size.width < size.height) {
            targetView.setScaleX(1.0f - (animator.getAnimatedFraction() * 0.433f));
            targetView.setScaleY(1.0f  - (animator.getAnimatedFraction() * 0.433f));
        }

        targetView.setTranslationY(-animator.getAnimatedFraction() * DensityUtil2.dip2px(context.getApplicationContext(), 88.0f));
    }

    /**
     * Reads activeModuleName as a panel index; with no panel open the lookup gives null and
     * nothing happens. Clearing the index afterwards lets the next back press fall through to the
     * host.
     */
    public final void closePanel(boolean cancel) {
        EditorModuleManager.GroupInfo gp = panelIndexMap.get(activeModuleName);
        if (gp != null) {
            exitModule(gp, cancel);
            // Takes the panel page and its overlay page away after the module has been exited or
            // committed.
            panelGroup.commitCurrent();
            overlayGroup.commitCurrent();
            activeModuleName = null;
        }
    }

    /**
     * Makes one tool button: panel groups open their registered panel through its index, while
     * other groups carry a page name for previewClickListener.
     */
    public final void addModuleButton(EditorModuleManager.GroupInfo group) {
        TextView moduleView = new TextView(this.context);
        moduleView.setTextColor(Color.WHITE);
        moduleView.setCompoundDrawablePadding(dpToPx(5));
        moduleView.setText(group.optString("name", "模块"));

        String type = group.showType;
        // Only Popup and PopupSqueeze groups open a panel; any other type, or none, makes the
        // button a page link.
        if ("PopupSqueeze".equals(type) || "Popup".equals(type)) {
            moduleView.setOnClickListener(this.panelClickListener);
            moduleView.setTag(group.getOrDefault(PANEL_INDEX, ""));
        } else {
            moduleView.setOnClickListener(this.previewClickListener);
            moduleView.setTag(group.optString(OPEN_PAGE_NAME, ""));
        }

        moduleView.setGravity(Gravity.CENTER);

        String iconName = group.optString("icon", "icon_default");
        Drawable drawable;
        // Icons named as resources come from the module manager; any other icon name falls back to
        // the built-in effect icon.
        if (EditorModuleManager.ContentType.RESOURCE == EditorModuleManager.getContentType(iconName)) {
            drawable = this.context.getResources().getDrawable(moduleManager.getIconResId(iconName));
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.taopai_icon_edittool_effect);
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Scales the icon to 32 dp wide and keeps its aspect ratio with integer maths: a 48×36
        // drawable gets 36·32/48 = 24 dp of height.
        drawable.setBounds(0, 0, dpToPx(32), dpToPx(height * 32 / width));
        moduleView.setCompoundDrawables(null, drawable, null, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, unlike the dp-converted icon sizes.
        layoutParams.leftMargin = 40;
        layoutParams.rightMargin = 40;
        this.toolSet.addView(moduleView, layoutParams);
    }

    /**
     * Only the SelectCover tag has an action; other page-name tags do nothing.
     */
    public final View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ("SelectCover".equals((String) view.getTag())) {
                pageHost.onSelectCover();
                TPUTUtil.VideoPreview.trackPreviewCoverClick(taopaiParams);
            }
        }
    };

    public final View.OnClickListener panelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the panel index set in addModuleButton; showPanel drops an empty or
            // unknown tag.
            showPanel((String) view.getTag());
        }
    };

    /**
     * Records the tracking event for entering a group; any group not named below is tracked under
     * its own name.
     */
    public final void dispatchModuleAction(EditorModuleManager.GroupInfo group) {
        if (group == null || group.group == null) {
            return;
        }
        switch (group.group) {
            case "Music":
                TPUTUtil.VideoPreview.trackPreviewMusicEntry(this.taopaiParams);
                break;
            case "Label":
                TPUTUtil.VideoPreview.trackPreviewSubtitleEntry(this.taopaiParams);
                break;
            case "Filter":
                TPUTUtil.VideoPreview.trackPreviewFilterEntry(this.taopaiParams);
                break;
            case "Cut":
                TPUTUtil.VideoPreview.trackPreviewCutClick(this.taopaiParams);
                break;
            case "Effect":
                TPUTUtil.VideoPreview.trackPreviewDuangClick(this.taopaiParams);
                break;
            default:
                TPUTUtil.VideoPreview.trackCustomGroup(this.taopaiParams, group.group);
                break;
        }
    }

    /**
     * Opens the panel registered under tag, together with its group's overlay if there is one,
     * then swaps the preview bar for the edit bar and hides the tool row until the panel leaves.
     */
    public final void showPanel(String tag) {
        EditorModuleManager.GroupInfo group = panelIndexMap.get(tag);
        if (group == null) {
            return;
        }
        dispatchModuleAction(group);
        View parent = contentView;
        // Both controllers get the page's full size; a group without an overlay passes an empty
        // key.
        panelGroup.tryApply(parent.getWidth(), parent.getHeight(), tag);
        overlayGroup.tryApply(parent.getWidth(), parent.getHeight(), group.getOrDefault(OVERLAY_INDEX, ""));

        previewTopBar.setVisibility(View.GONE);
        editTopBar.setVisibility(View.VISIBLE);

        moduleNameView.setText(group.optString("name", ""));
        toolSet.setVisibility(View.GONE);
        // Stored so that cancel, apply and back know which group to exit.
        activeModuleName = tag;
    }

    @Override
    public void onEnter() { }

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.ly_edit_container_immersive, null);

        editTopBarLayout = rootView.findViewById(R.id.ly_edit_topbar);
        moduleNameView = rootView.findViewById(R.id.txtv_edit_module_name);

        Activity activity = activityRef.get();
        if (activity != null) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // On screens with a display cutout, the edit top bar is pushed down by the cutout's
            // height.
            if (TPSupportDisplayCutout.hasDisplayCutout(activity, insets)) {
                int margin = TPSupportDisplayCutout.getDisplayCutoutHeight(activity, insets);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editTopBarLayout.getLayoutParams();
                layoutParams.topMargin = margin;
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Remembered so that a player created later in surfaceCreated starts only if the page is
        // resumed.
        resumed = true;
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        closePlayer();
        moduleManager.clearHandlers();
        if (editorHolder != null) {
            editorHolder.release();
        }
    }

    @Override
    public void onHide() { }

    @Override
    public void onShow() { }

    @Override
    public boolean handleBackPressed() {
        // An open panel consumes the back press as a cancel; otherwise the host handles it.
        if (activeModuleName != null) {
            closePanel(true);
            return true;
        }
        return false;
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5, which truncates to 14.
     */
    public final int dpToPx(int dp) {
        float density = this.context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /** The tool groups of the editor and the panels their modules make. */
    public final EditorModuleManager moduleManager = new EditorModuleManager();
    /** The module editors' compositor, fed by the preview's player. */
    public final PlayerVideoSupply videoSupply = new PlayerVideoSupply();
    /**
     * Created in initEditor around the session's project and released in onDestroy.
     */
    public ProjectEditorHolder editorHolder;
    /**
     * Preview surface; its holder callbacks create and close the player.
     */
    public SurfaceView previewView;
    /**
     * Null until the surface exists, and null again after the surface is destroyed.
     */
    public CompositingPlayer player;
    public boolean resumed;

    /**
     * The module editors work on the session's project through a compositor fed by the preview's
     * player; the groups come from the customizer's config or the default one, and the built-in
     * modules serve every group the customizer does not.
     */
    public final void initEditor() {
        Project project = sessionClient.getCurrentProject();
        CompositorContext compositorContext = new CompositorContext();
        compositorContext.setProvider(videoSupply);
        videoSupply.bindProject(project);
        editorHolder = new ProjectEditorHolder(sessionClient, project, compositorContext);

        BuildInModuleFactory builtIn = new BuildInModuleFactory();
        for (String name : builtIn.getToolNames()) {
            if (!moduleManager.providers.containsKey(name)) {
                moduleManager.providers.put(name, builtIn);
            }
        }
        moduleManager.setEnvironment(editorHolder, taopaiParams);
        moduleManager.loadGroups(context);

        previewView = contentView.findViewById(R.id.taopai_share_surface);
        // The player is made later, once this surface exists.
        previewView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * Ties the player's life to the preview surface: one player per created surface, shared with
     * videoSupply, and closed along with the surface.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The guard keeps a single player if this fires again before the surface is destroyed.
            if (player == null) {
                player = session.createPlayer(sessionClient, holder);
                player.setLooping(true);
                videoSupply.setPlayer(player);
                // A surface that appears before onResume leaves the player stopped until onResume
                // starts it.
                if (resumed) {
                    player.start();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            closePlayer();
        }
    };

    /**
     * Detaches the player from the video supply before closing it; a second call finds player null
     * and does nothing.
     */
    public final void closePlayer() {
        if (player != null) {
            videoSupply.setPlayer(null);
            player.close();
            player = null;
        }
    }

    /**
     * Size of the project's video, not of the preview view; the scale animations test it for
     * portrait.
     */
    public final Size2 getPreviewSize() {
        Project project = sessionClient.getCurrentProject();
        return new Size2(project.getWidth(), project.getHeight());
    }

    /**
     * Leaving a module: applying writes its editor's changes to the project and puts the editor
     * aside; cancelling drops the editor and its changes.
     */
    public final void exitModule(EditorModuleManager.GroupInfo group, boolean cancel) {
        // May be null, in which case apply only pauses the module.
        EditorContext editor = moduleManager.moduleViews.get(group.group);
        if (cancel) {
            moduleManager.releaseModule(group);
        } else {
            if (editor != null) {
                editor.commit();
            }
            moduleManager.pauseModule(group);
        }
    }

    /**
     * Shows a module's page in a container of this page (tryApply) and takes it away again
     * (commitCurrent). The session listener hears onStop when a page comes in and onStart when it
     * goes, with the page's animation length.
     */
    public class PanelController extends ModuleSessionController {
        /**
         * Container view whose fragment is replaced for each page.
         */
        public final int containerId;

        public PanelController(int containerId) {
            super(moduleManager);
            this.containerId = containerId;
        }

        /**
         * Always accepts: shows the page at once, starts it and reports its enter duration
         * together with the full size.
         */
        @Override
        public boolean canApply(int width, int height, String key, AnimatedEditorPage panel) {
            // Committed at once: the page's onEnter works on the views its fragment has made.
            fragmentManager.beginTransaction()
                    .replace(containerId, panel.getFragment())
                    .commitNowAllowingStateLoss();
            panel.onEnter();
            if (listener != null) {
                listener.onStop(key, new Size2(width, height), panel.getEnterAnimationDuration());
            }
            return true;
        }

        /**
         * Ends the page, empties its container and reports the page's exit duration.
         */
        @Override
        public void onApplied(String key, AnimatedEditorPage panel) {
            panel.onExit();
            // Removes whatever fragment the container holds; an empty container needs no
            // transaction.
            Fragment shown = fragmentManager.findFragmentById(containerId);
            if (shown != null) {
                fragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss();
            }
            // Marks that no page is current in this controller.
            currentKey = null;
            if (listener != null) {
                // Reports the project size rather than the container size that canApply received.
                listener.onStart(key, getPreviewSize(), panel.getExitAnimationDuration());
            }
        }
    }

    /** The module pages that lie over the preview (a group's "Overlay" module). */
    public class OverlayController extends PanelController {
        public OverlayController(int containerId) {
            super(containerId);
        }
    }
}
