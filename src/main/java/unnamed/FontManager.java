/*
 * Manages text overlays in a video-editing preview. Each FontViewModel pairs a TextTrack from the
 * editor's project with a TPSingleTouchView placed in the preview's overlay layer. reloadTracks
 * rebuilds every view from the editor's text tracks when the overlay size changes. addText creates
 * a new track, rasterizes it, sets its normalized bounds and adds it to models, the editor and the
 * overlay. A scroll seek bar moves the timeline, and its clip-area handles edit the selected
 * model's time range; updateVisibility shows each view only inside its track's range.
 * syncTrackBounds writes view positions back into the tracks, which are cleared and re-added in
 * models order.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.Timeline;
import com.taobao.taopai.business.edit.font.model.FontViewModel;
import com.taobao.taopai.business.edit.view.TPVideoClipAreaView;
import com.taobao.taopai.business.edit.view.TPVideoHorizonScrollView;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.stage.text.TextRasterizer;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class FontManager implements View.OnLayoutChangeListener {

  public static final String LOG_TAG = "FontManager";

  /**
   * Limit on overlays: showInputPanel refuses to request input when models holds exactly this
   * many.
   */
  public static final int MAX_FONT_COUNT = 4;

  /**
   * Passed to the seek bar's clip-area setup, and used by showInputPanel to refuse new text when
   * less than this many milliseconds remain after the playhead.
   */
  public static final int MIN_TIME_LEFT_MILLIS = 1000;

  /**
   * Passed to showClipAroundCenter after each addText.
   */
  public static final int SCROLL_DELAY_MILLIS = 3000;

  public final EditPresenter editor;
  public Context context;
  public final FrameLayout overlayLayer;
  public final TextRasterizer rasterizer = new TextRasterizer();
  public View rootView;
  public Button addButton;
  public Button removeButton;
  public TextView fontButton;
  public final InputRequester listener;
  public final Timeline timeline;
  /**
   * Models in the order their views were created; reloadTracks rebuilds this list from the
   * editor's text-track children, and syncTrackBounds re-adds tracks in this order.
   */
  public ArrayList<FontViewModel> models = new ArrayList<>();
  /**
   * Model whose time range the clip-area handles edit; set by addText, by reloadTracks (last child
   * track) and by ClickListener.
   */
  public FontViewModel selected;
  public TPVideoHorizonScrollView seekBar;

  /**
   * Overlay size the current views were built for; reloadTracks returns early when called with the
   * same size.
   */
  public int canvasWidth;
  public int canvasHeight;

  public FontManager(Context context,
      View root,
      InputRequester inputRequester,
      EditPresenter editPresenter) {
    this.context = context;
    // The context must implement EditPresenterHolder, otherwise this cast throws
    // ClassCastException.
    this.overlayLayer = ((EditPresenterHolder) context).getPreviewArea();
    this.overlayLayer.addOnLayoutChangeListener(this);
    this.listener = inputRequester;
    this.editor = editPresenter;
    this.timeline = editPresenter.getTimeline();
    setupViews(context, root);
    // Layout may not have happened yet, so the size can be 0 by 0; since canvasWidth and
    // canvasHeight start at 0, that call returns early and the layout listener registered above
    // triggers the real rebuild.
    reloadTracks(overlayLayer.getWidth(), overlayLayer.getHeight());
  }

  public void showModels(ArrayList<FontViewModel> list) {
    // A null or empty list returns without clearing the overlay, so views already shown stay in
    // place.
    if (list == null || list.size() == 0) {
      return;
    }

    overlayLayer.removeAllViews();
    for (FontViewModel fontModel : list) {
      overlayLayer.addView(fontModel.view);
    }
  }

  public void addModelView(FontViewModel item) {
    overlayLayer.addView(item.view);
  }

  public final void disableAllEditing() {
    for (FontViewModel e: models) {
      e.view.setEditable(false);
    }
    // seekBar is assigned in setupViews, which the constructor runs before anything else can call
    // this.
    seekBar.hideClipArea();
  }

  public final void setupViews(Context context, View rootView) {
    LayoutInflater.from(context).inflate(R.layout.tp_edit_font_edit_layout, (ViewGroup) rootView);
    seekBar = rootView.findViewById(R.id.tp_edit_font_seekbar);
    FrameSource2 frameSource = editor.getFrameSource();
    int videoLength = timeline.getDurationMillis();
    // The clip area spans the whole video length; its handle callbacks act only when a model is
    // selected.
    seekBar.setupClipArea(frameSource, videoLength, MIN_TIME_LEFT_MILLIS, new TPVideoClipAreaView.ClipAreaListener() {
      @Override
      public void onStartChanged(long millis) {
        if (selected != null) {
          TextTrack track = selected.track;
          ProjectCompat.setOutPointMillis(track, (int) millis);
          // After a point changes, the track's time range is written back relative to the editor's
          // track group, the counterpart of readTimeRanges.
          ProjectCompat.writeRelativeTimeRange(track, editor.getTrackGroup());
        }
      }

      @Override
      public void onEndChanged(long millis) {
        if (selected != null) {
          TextTrack track = selected.track;
          ProjectCompat.setInPointMillis(track, (int) millis);
          ProjectCompat.writeRelativeTimeRange(track, editor.getTrackGroup());
        }
      }

      @Override
      public void onDragStarted() {
        // Pairs with onDragStopped, which re-enables interception once the handle drag ends.
        seekBar.disableIntercept();
      }

      @Override
      public void onDragStopped() {
        seekBar.enableIntercept();
      }
    });
    seekBar.hideClipArea();
    seekBar.setScrollListener(new TPVideoHorizonScrollView.ScrollListener() {
      @Override
      public void onScrollFraction(float percent) {
        int videoLength = timeline.getDurationMillis();
        // Maps the scroll fraction to a position; e.g. 0.25 of a 10000 ms video seeks to 2500 ms.
        int toMillis = (int) (videoLength * percent);
        Timeline editorTimeline = editor.getTimeline();
        editorTimeline.setPositionMillis(toMillis);
      }

      @Override
      public void onUserTouch() {
        timeline.startPlayback();
      }
    });

    fontButton = rootView.findViewById(R.id.tev_edit_font);
    fontButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showInputPanel(-1);
      }
    });

    // Posted so the size is read after the overlay is laid out; storing it here makes a later
    // layout change with the same size return early from reloadTracks.
    fontButton.post(new Runnable() {
      @Override
      public void run() {
        canvasWidth = overlayLayer.getWidth();
        canvasHeight = overlayLayer.getHeight();
      }
    });
  }


  /**
   * Called on every layout pass of the overlay; reloadTracks itself ignores sizes equal to the
   * cached canvas size.
   */
  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    int width = right - left;
    int height = bottom - top;
    reloadTracks(width, height);
  }

  public void addText(String text, float size, int color, int typeface) {
    TextTrack track = editor.createTextTrack();
    track.setFontSize(size);
    track.setTextColor(color);
    track.setText(text);
    track.setTypeface(typeface);

    selected = new FontViewModel();
    selected.track = track;

    TPSingleTouchView imageView = new TPSingleTouchView(context);
    Bitmap bitmap = rasterizer.rasterize(text, size, color, typeface);
    imageView.setImageBitmap(bitmap);

    imageView.setOnDeleteListener(new DeleteListener(imageView));
    imageView.setOnClickListener(new ClickListener(imageView));

    int projectWidth = editor.getProjectWidth();
    int projectHeight = editor.getProjectHeight();

    int viewWidth = overlayLayer.getWidth();

    float leftUNorm = 0.5f;
    float topUNorm = 0.5f;

    // Bounds are centered at 0.5; e.g. a 360 px wide bitmap in a 720 px wide project gives
    // widthUNorm 0.5, so left 0.25 and right 0.75.
    float widthUNorm = (float) bitmap.getWidth() / (float) projectWidth;
    float heightUNorm = (float) bitmap.getHeight() / (float) projectHeight;

    ProjectCompat.setLeftUNorm(track, leftUNorm - widthUNorm / 2);
    ProjectCompat.setRightUNorm(track, leftUNorm + widthUNorm / 2);
    ProjectCompat.setTopUNorm(track, topUNorm - heightUNorm / 2);
    ProjectCompat.setBottomUNorm(track, topUNorm + heightUNorm / 2);

    // Reduces to viewWidth / projectWidth; e.g. a 1080 px overlay over a 720 px project gives
    // scale 1.5.
    float imageScale = widthUNorm * viewWidth / bitmap.getWidth();

    // The center is given in project pixels, half the project width and height.
    imageView.setCenterPoint(new PointF(projectWidth / 2,
        projectHeight / 2));

    imageView.setImageScale(imageScale);

    selected.view = imageView;
    models.add(selected);

    // The track goes to the editor and the view to the overlay only after the model is stored in
    // models.
    editor.addTextTrack(track);

    addModelView(selected);
    seekBar.showClipAroundCenter(SCROLL_DELAY_MILLIS);
  }

  public void seekTo(long time) {
    // e.g. seeking to 2500 ms in a 10000 ms video scrolls to fraction 0.25.
    float percent = time * 1.0f / timeline.getDurationMillis();
    seekBar.scrollToFraction(percent);
    // updateVisibility also takes every view out of edit mode, so the clip area is hidden to
    // match.
    updateVisibility((int) time);
    seekBar.hideClipArea();
  }

  public final void updateVisibility(int time) {
    if (models == null || models.size() == 0) {
      return;
    }
    for (FontViewModel model : models) {
      int inPointMillis = ProjectCompat.getInPointMillis(model.track);
      int outPointMillis = ProjectCompat.getOutPointMillis(model.track);
      // The range is half-open: with in 1000 and out 4000, time 1000 shows the view and time 4000
      // hides it.
      if (inPointMillis <= time && time < outPointMillis) {
        model.view.setVisibility(View.VISIBLE);
      } else {
        model.view.setVisibility(View.GONE);
      }

      // Every model leaves edit mode here, whether or not it is visible.
      if (model.view.isEditable()) {
        model.view.setEditable(false);
      }
    }
  }

  public void reloadTracks(int width, int height) {
    Node node = editor.getTextTrackNode();
    // With no text-track node or no children, nothing is rebuilt and models and the overlay stay
    // unchanged.
    if (node == null || !node.hasChildNodes()) {
      return;
    }
    if (canvasWidth == width && canvasHeight == height) {
      return;
    }
    canvasWidth = width;
    canvasHeight = height;
    // Views are rebuilt from scratch: models is cleared, one new view is made per child track, and
    // showModels then replaces all overlay children.
    models.clear();
    Iterator<? extends Node> iterator = node.getChildNodes().iterator();

    while (iterator.hasNext()) {
      // Each child is cast to TextTrack; any other node type throws ClassCastException.
      TextTrack textTrack = (TextTrack) iterator.next();
      TPSingleTouchView imageView = new TPSingleTouchView(context);
      Bitmap bitmap = rasterizer.rasterize(textTrack.getText(),
          textTrack.getFontSize(),
          textTrack.getTextColor(),
          textTrack.getTypeface());
      imageView.setImageBitmap(bitmap);
      // Scale makes the bitmap span the track's normalized width; e.g. left 0.25, right 0.75,
      // bitmap 200 px, canvas 800 px gives 0.5 / 200 * 800 = 2.0.
      imageView.setImageScale((textTrack.getRightValue() - textTrack.getLeftValue()) / bitmap.getWidth() * canvasWidth);

      // Center is the midpoint of the normalized bounds in view pixels; with the same bounds x =
      // 1.0 * 800 / 2 = 400.
      float x = (textTrack.getLeftValue() + textTrack.getRightValue()) * width / 2.0f;
      float y = (textTrack.getTopValue() + textTrack.getBottomValue()) * height / 2.0f;
      imageView.setCenterPoint(new PointF(x, y));

      FontViewModel item = new FontViewModel();
      item.track = textTrack;
      item.view = imageView;

      models.add(item);

      imageView.setOnDeleteListener(new DeleteListener(imageView));
      imageView.setOnClickListener(new ClickListener(imageView));
      imageView.setEditable(false);
    }
    // The model of the last child track becomes selected; the list is non-empty because the node
    // was checked for children above.
    selected = models.get(node.getChildNodes().getLength() - 1);
    selected.view.setEditable(true);
    showModels(models);
    // Visibility is applied for the current playhead so the rebuilt views match the timeline.
    int time = timeline.getPositionMillis();
    updateVisibility(time);
  }

  public void relayout() {
    // Uses the overlay's current size as the reference for normalization.
    syncTrackBounds(overlayLayer.getWidth(), overlayLayer.getHeight());
  }

  public void syncTrackBounds(int width, int height) {
    // The editor's text tracks are cleared first, then each model's track is added back in models
    // order.
    editor.clearTextTracks();
    float leftUNorm, topUNorm, rightUNorm, bottomUNorm;
    for (FontViewModel model : models) {
      TPSingleTouchView container = model.view;
      // The view's frame includes its control area, so half the control width and height is
      // trimmed from each side; e.g. left 100, control width 40, width 800 gives xd 120 and
      // leftUNorm 0.15.
      int xd = container.getLeft() + container.getControlWidth() / 2;
      int yd = container.getTop() + container.getControlHeight() / 2;
      int right = container.getRight() - container.getControlWidth() / 2;
      int bottom = container.getBottom() - container.getControlHeight() / 2;
      leftUNorm = 1.0f * xd / width;
      topUNorm = 1.0f * yd / height;
      rightUNorm = 1.0f * right / width;
      bottomUNorm = 1.0f * bottom / height;

      ProjectCompat.setLeftUNorm(model.track, leftUNorm);
      ProjectCompat.setTopUNorm(model.track, topUNorm);
      ProjectCompat.setRightUNorm(model.track, rightUNorm);
      ProjectCompat.setBottomUNorm(model.track, bottomUNorm);

      editor.addTextTrack(model.track);
    }
  }

  public final void setModelEditable(@NonNull FontViewModel model, boolean editable) {
      model.view.setEditable(editable);
      if (editable) {
        // An editable model shows its own in/out range on the seek bar so the handles edit that
        // range.
        seekBar.showClipRange(ProjectCompat.getInPointMillis(model.track), ProjectCompat.getOutPointMillis(model.track));
      } else {
        seekBar.hideClipArea();
      }
  }

  public final void showInputPanel(int type) {
    int positionMillis = timeline.getPositionMillis();
    // e.g. in a 10000 ms video with the playhead at 9500 ms only 500 ms remain, below the 1000 ms
    // minimum, so a toast is shown and no input is requested.
    if (timeline.getDurationMillis() - positionMillis < MIN_TIME_LEFT_MILLIS) {
      Toast.makeText(context, context.getResources().getString(R.string.tp_edit_font_not_enough_time_left), Toast.LENGTH_SHORT).show();
      return;
    }
    // Playback starts before the count check, so it also starts when the maximum is reached.
    timeline.startPlayback();
    if (models.size() == MAX_FONT_COUNT) {
      Toast.makeText(context, context.getResources().getString(R.string.tp_edit_font_max_tips), Toast.LENGTH_SHORT).show();
      return;
    }
    disableAllEditing();
    // A new Throwable is logged so each request's call stack shows in the debug log.
    Log.d(LOG_TAG, "showInputPanel", new Throwable());
    // type is passed through unchanged; the font button passes -1.
    listener.onShowInput(this, type);
  }

  /**
   * Reads each model's track time range relative to the editor's current track group, undoing the
   * relative write done by the clip-area callbacks.
   */
  public void readTimeRanges() {
    TrackGroup timelineGroup = editor.getTrackGroup();
    for (FontViewModel model: models) {
      ProjectCompat.readRelativeTimeRange(model.track, timelineGroup);
    }
  }

  /**
   * Called by showInputPanel only after the time-left and count checks pass.
   */
  public interface InputRequester {
    void onShowInput(FontManager fontManager, int type);
  }

  /**
   * Attached to each overlay view so its delete action removes the view, its model and its track.
   */
  public class DeleteListener implements TPSingleTouchView.OnDeleteListener {
    public TPSingleTouchView touchView;

    public DeleteListener(TPSingleTouchView touchView) {
      this.touchView = touchView;
    }

    @Override
    public void onDelete() {
      seekBar.hideClipArea();
      ((ViewGroup) touchView.getParent()).removeView(touchView);
      for (int i = 0; i < models.size(); i++) {
        FontViewModel model = models.get(i);
        // Models are matched by view identity; only the first match is removed, and its track is
        // removed from the editor too.
        if (model.view == touchView) {
          models.remove(model);
          editor.removeTextTrack(model.track);
          break;
        }
      }
    }
  }

  /**
   * Clicking one overlay makes its model the selected one and turns editing off for all the
   * others.
   */
  public class ClickListener implements View.OnClickListener {
    public TPSingleTouchView touchView;

    public ClickListener(TPSingleTouchView touchView) {
      this.touchView = touchView;
    }

    @Override
    public void onClick(View v) {
      timeline.startPlayback();
      for (FontViewModel model: models) {
        TPSingleTouchView modelView = model.view;
        if (modelView != touchView) {
          modelView.setEditable(false);
        } else {
          selected = model;
          setModelEditable(model, true);
        }
      }
    }
  }
}
