/*
 * Overlays draggable text-label views on the video and keeps them in step with the project's
 * "type_font" decorations. fontModels is the presenter's own list, and each entry pairs a
 * TextTrack with its TPSingleTouchView. After the first layout, restoreLabels rebuilds the views
 * from stored decorations; onEnter writes the views' current bounds back as normalized
 * decorations. Video progress events show only the labels whose time range covers the timestamp.
 * Click, delete and dismiss listeners select a label, remove a label, or add one from the
 * presenter's selected font.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.font.model.FontViewModel;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.stage.text.TextRasterizer;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PlayerEventListener;
import unnamed.ProjectTimelineModel;
import unnamed.TextLabelModule;
import unnamed.VideoPlayer2;

public final class TextLabelOverlayFragment
    extends EditorFragment<TextLabelModule>
    implements PlayerEventListener
{

    /**
     * The inflated root itself; labels are added as its direct children.
     */
    public ViewGroup overlayContainer;

    public DecorationEditor decorationEditor;

    public ProjectTimelineModel projectInfo;

    public VideoPlayer2 player;

    /**
     * Recorded only after the posted layout pass, so they stay 0 until then; saveLabelPositions
     * divides by these values.
     */
    public int containerWidth;

    public int containerHeight;

    /**
     * The same list object as presenter.textLabel.fontModels, so changes here are visible to the
     * presenter.
     */
    public ArrayList<FontViewModel> fontModels;

    public final TextRasterizer textRasterizer = new TextRasterizer();

    /**
     * Pauses playback and makes only the clicked view editable and selected; the other views lose
     * their edit state.
     */
    public class SelectClickListener
        implements View.OnClickListener
    {
        public TPSingleTouchView touchView;

        public SelectClickListener(TPSingleTouchView touchView)
        {
            this.touchView = touchView;
        }

        @Override
        public void onClick(View v)
        {
            player.pause();
            for (FontViewModel model : fontModels)
            {
                if (model.view != touchView)
                {
                    model.view.setEditable(false);
                }
                else
                {
                    presenter.textLabel.selectedFont = model;
                    setModelEditable(model, true);
                }
            }
        }
    }

    public TextLabelOverlayFragment()
    {
    }

    @Override
    public void onDataStateChanged(String playerState)
    {

    }

    /**
     * The Integer payload is compared with in and out points in milliseconds by updateVisibility.
     */
    @Override
    public void onPlayerStateChanged(String eventName, Object a1)
    {
        switch (eventName)
        {
            case "state_player_video_progress":
                updateVisibility((Integer) a1);
                break;
        }
    }

    @Override
    public void onEnter()
    {
        refreshLabels();
    }

    @Override
    public void onEditorStateChanged(String notification, Object data) {

    }

    /**
     * Sizes the label to the rasterized bitmap and centres it in both the track and the view.
     * Example: a 200 px bitmap on a 1000 px wide video gives width 0.2, so left 0.4 and right 0.6.
     * With a 500 px container the scale is 0.2*500/200 = 0.5, drawing the label at 100 px. Needs a
     * laid-out container, or viewWidth is 0.
     */
    public final TextTrack createLabelTrack(FontViewModel model)
    {
        TPSingleTouchView view = new TPSingleTouchView(getContext());
        Bitmap bitmap = textRasterizer.rasterize(model.track.getText(),
            model.track.getFontSize(),
            model.track.getTextColor(),
            model.track.getTypeface());
        view.setImageBitmap(bitmap);
        view.setOnDeleteListener(new DeleteListener(view));
        view.setOnClickListener(new SelectClickListener(view));

        int videoWidth = projectInfo.getWidth();
        int videoHeight = projectInfo.getHeight();
        int viewWidth = overlayContainer.getWidth();

        float imageWidth = (float) bitmap.getWidth() / (float) videoWidth;
        float imageHeight = (float) bitmap.getHeight() / (float) videoHeight;

        float leftUNorm = 0.5f - imageWidth / 2;
        float rightUNorm = 0.5f + imageWidth / 2;
        float topUNorm = 0.5f - imageHeight / 2;
        float bottomUNorm = 0.5f + imageHeight / 2;

        TextTrack t = model.track;
        ProjectCompat.setLeftUNorm(t, leftUNorm);
        ProjectCompat.setRightUNorm(t, rightUNorm);
        ProjectCompat.setTopUNorm(t, topUNorm);
        ProjectCompat.setBottomUNorm(t, bottomUNorm);

        // Scales the bitmap so that it covers the same fraction of the container as of the video.
        float scale = imageWidth * viewWidth / bitmap.getWidth();

        view.setCenterPoint(new PointF(viewWidth / 2, overlayContainer.getHeight() / 2));
        view.setImageScale(scale);
        model.view = view;
        overlayContainer.addView(view);

        return t;
    }

    /**
     * A null or empty list adds nothing.
     */
    public void addViewsFromList(ArrayList<FontViewModel> views)
    {
        if (views == null || views.size() == 0)
        {
            return;
        }

        for (FontViewModel model : views)
        {
            overlayContainer.addView(model.view);
        }
    }

    public void addModelView(FontViewModel model)
    {
        overlayContainer.addView(model.view);
    }

    /**
     * Installed as the presenter's dismiss listener; the selected font's track is placed, stored
     * in fontModels and registered as a decoration.
     */
    public final void addNewLabel()
    {
        TextTrack t = createLabelTrack(presenter.textLabel.selectedFont);
        fontModels.add(presenter.textLabel.selectedFont);
        DecorationEditor.Decoration d = new DecorationEditor.Decoration();
        d.type = "type_font";
        d.track = t;
        decorationEditor.addDecoration(d);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ly_textlabel_overlay,null);
    }



    /**
     * Undoes both registrations made in onViewCreated.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        presenter.textLabel.clearDismissListener();
        presenter.editorContext.removeStateListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        overlayContainer = (ViewGroup)view;

        projectInfo = presenter.editorContext.getTimelineModel();
        decorationEditor = presenter.editorContext.getDecorationEditor();
        player = presenter.editorContext.getPlayer();

        fontModels = presenter.textLabel.fontModels;

        presenter.editorContext.addStateListener(this);
        presenter.textLabel.setDismissListener(this::addNewLabel);
        // Posted so that it runs after layout, when the container's width and height are known.
        overlayContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                restoreLabels(overlayContainer.getWidth(), overlayContainer.getHeight());
                containerWidth = overlayContainer.getWidth();
                containerHeight = overlayContainer.getHeight();
            }
        });
    }

    /**
     * Visibility uses a half-open range: with in 1000 and out 3000, ts 2999 shows the label and ts
     * 3000 hides it. Every editable view also loses edit mode, so playback drops the selection
     * frame.
     */
    public final void updateVisibility(int ts)
    {
        if (fontModels == null || fontModels.size() == 0)
        {
            return;
        }

        for (FontViewModel model : fontModels)
        {
            if (ProjectCompat.getInPointMillis(model.track) <= ts && ts < ProjectCompat.getOutPointMillis(model.track))
            {
                model.view.setVisibility(View.VISIBLE);
            }
            else
            {
                model.view.setVisibility(View.GONE);
            }

            if (model.view.isEditable())
            {
                model.view.setEditable(false);
            }
        }
    }

    /**
     * Font decorations are disabled before the overlay views are built from them. An empty list
     * returns before fontModels is cleared. Each view's scale is the normalized width times the
     * container width over the bitmap width. Its centre is the midpoint of the bounds, e.g. left
     * 0.4 and right 0.6 at width 500 give centerX 250.
     */
    public void restoreLabels(int width, int height)
    {
        decorationEditor.setDecorationsEnabled("type_font", false);

        ArrayList<DecorationEditor.Decoration> decorations =
            (ArrayList<DecorationEditor.Decoration>) decorationEditor.getDecorations("type_font");

        if (decorations.size() == 0)
        {
            return;
        }


        fontModels.clear();

        for (DecorationEditor.Decoration d : decorations)
        {
            TextTrack t = (TextTrack) d.track;

            TPSingleTouchView view = new TPSingleTouchView(getContext());

            Bitmap bitmap = textRasterizer.rasterize(t.getText(), t.getFontSize(), t.getTextColor(), t.getTypeface());
            view.setImageBitmap(bitmap);
            float imageWidth = t.getRightValue() - t.getLeftValue();
            float scale = imageWidth / bitmap.getWidth() * width;
            view.setImageScale(scale);

            float centerX = (t.getLeftValue() + t.getRightValue()) * width / 2f;
            float centerY = (t.getTopValue() + t.getBottomValue()) * height / 2f;

            view.setCenterPoint(new PointF(centerX, centerY));

            FontViewModel model = new FontViewModel();
            model.track = t;
            model.view = view;

            fontModels.add(model);

            view.setOnDeleteListener(new DeleteListener(view));
            view.setOnClickListener(new SelectClickListener(view));
            view.setEditable(false);
        }

        // The last decoration's label becomes the selected one and the only editable view, after
        // updateVisibility has cleared edit mode on all of them.
        presenter.textLabel.selectedFont = fontModels.get(decorations.size() - 1);

        addViewsFromList(fontModels);

        updateVisibility(player.getCurrentPosition());
        presenter.textLabel.selectedFont.view.setEditable(true);
        syncTimeRanges();
    }

    /**
     * Uses the sizes stored after the first layout pass.
     */
    public void refreshLabels()
    {
        saveLabelPositions(containerWidth, containerHeight);
    }

    /**
     * All font decorations are cleared, then one is re-added per model. Each bound is inset by
     * half the control size so the touch handles are excluded, then divided by the container size
     * to give a fraction from 0 to 1.
     */
    public void saveLabelPositions(int width, int height)
    {
        decorationEditor.clearDecorations("type_font");

        for (FontViewModel model : fontModels)
        {
            TPSingleTouchView view = model.view;
            int left = view.getLeft() + view.getControlWidth() / 2;
            int top = view.getTop() + view.getControlHeight() / 2;
            int right = view.getRight() - view.getControlWidth() / 2;
            int bottom = view.getBottom() - view.getControlHeight() / 2;

            ProjectCompat.setLeftUNorm(model.track, left / (float) width);
            ProjectCompat.setTopUNorm(model.track, top / (float) height);
            ProjectCompat.setRightUNorm(model.track, right / (float) width);
            ProjectCompat.setBottomUNorm(model.track, bottom / (float) height);

            DecorationEditor.Decoration decoration = new DecorationEditor.Decoration();
            decoration.type = "type_font";
            decoration.track = model.track;

            decorationEditor.addDecoration(decoration);
        }
    }

    /**
     * Besides toggling the view, this tells the presenter which model gained or lost selection.
     */
    public final void setModelEditable(@NonNull FontViewModel model, boolean editable)
    {
        model.view.setEditable(editable);
        presenter.textLabel.notifySelectionChanged(model, editable);
    }

    /**
     * Each track is passed with the timeline's track group to ProjectCompat.readRelativeTimeRange.
     */
    public void syncTimeRanges()
    {
        TrackGroup group = this.projectInfo.getTrackGroup();
        for (FontViewModel model : fontModels)
        {
            ProjectCompat.readRelativeTimeRange(model.track, group);
        }
    }

    /**
     * Removes the view from its parent, then the matching model and a decoration built with the
     * same track and type. The loop breaks right after removing, so it never steps on past the
     * changed list.
     */
    public class DeleteListener
        implements TPSingleTouchView.OnDeleteListener
    {
        public TPSingleTouchView touchView;

        public DeleteListener(TPSingleTouchView touchView)
        {
            this.touchView = touchView;
        }

        @Override
        public void onDelete()
        {
            presenter.textLabel.deleteCurrent();
            ((ViewGroup)touchView.getParent()).removeView(touchView);

            for (int i = 0; i < fontModels.size(); i++)
            {
                FontViewModel model = fontModels.get(i);
                if (model.view == touchView)
                {
                    fontModels.remove(model);

                    DecorationEditor.Decoration decoration = new DecorationEditor.Decoration();
                    decoration.track = model.track;
                    decoration.type = "type_font";

                    decorationEditor.removeDecoration(decoration);
                    break;
                }
            }
        }
    }
}
