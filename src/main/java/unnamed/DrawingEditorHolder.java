/*
 * Binds a DrawingEditorModel to an editor screen. Drawing views in positionEditor mirror the
 * model's visual list, a decor frame follows the selected visual, and an editing mode shows one
 * drawing full-size in contentEditor. Every Visual keeps its position and size in the base canvas
 * coordinates of the model's ItemList, and the two layout managers scale these to the views. The
 * list callback keeps childHolders and positionEditor's drawing children at the same indices, and
 * property changes trigger the matching refresh method. Call bind before any refresh, touch or
 * click handler runs, since they read viewModel; unbind detaches the callbacks and removes the
 * drawing views.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableList;

import com.taobao.taopai.android.view.ViewSupport;
import com.taobao.taopai.android.widget.AbstractMarginLayoutManager;
import com.taobao.taopai.android.widget.DelegateLayout;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.drawing.binding.DrawingLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the model's property callback, as the click listener for the buttons and the canvas, and
 * as the touch listener that drags the decor.
 */
public class DrawingEditorHolder extends Observable.OnPropertyChangedCallback implements View.OnClickListener, View.OnTouchListener {
    public final View rootView;

    public final DelegateLayout positionEditor;
    public final DelegateLayout editableDrawing;

    public final View contentDim;

    public final View decorView;
    public final ImageView cancelButton;
    public final ImageView commitButton;
    public final DelegateLayout contentEditor;

    /**
     * Built from the root and the position editor; bind gives it the base canvas size.
     */
    public final GuideHelper guideHelper;

    /**
     * Null until bind and again after unbind; only requestDecorLayout checks it, so the other
     * methods expect a bound model.
     */
    public DrawingEditorModel viewModel;

    /**
     * Maps base canvas coordinates onto the editor's pixels per axis, treating the decor frame
     * differently from the drawing views.
     */
    public final DelegateLayout.LayoutManager positionLayoutManager = new AbstractMarginLayoutManager() {

        @Override
        public void onMeasure(DelegateLayout layout, int widthMeasureSpec, int heightMeasureSpec) {
            // The layout takes exactly the size offered by the specs, whatever their mode.
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            setMeasuredDimension(layout, specWidth, specHeight);

            ItemList itemList = viewModel.getItemList();
            int baseWidth = itemList.getWidth();
            int baseHeight = itemList.getHeight();

            final int count = layout.getChildCount();

            // The scale is editor size over canvas size, e.g. a 360x640 editor over a 720x1280
            // canvas gives 0.5 on both axes.
            float scaleX = (float) specWidth / baseWidth;
            float scaleY = (float) specHeight / baseHeight;

            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                Visual visual = (Visual) child.getTag();
                // Children without a Visual tag are left unmeasured.
                if (visual == null) continue;

                float width = visual.getWidth();
                float height = visual.getHeight();

                if (isNotDecor(child)) {
                    // drawings are measured at their base size and scaled to the editor
                    int childWidth = (int) (width);
                    int childHeight = (int) (height);
                    child.measure(
                            View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
                    );

                    // With the pivot at the top-left, the base-size view is drawn scaled from its
                    // layout origin, so a 200x100 visual at scale 0.5 covers 100x50 pixels.
                    child.setScaleX(scaleX);
                    child.setScaleY(scaleY);
                    child.setPivotX(0);
                    child.setPivotY(0);
                } else {
                    // The decor is measured at its on-screen size minus its margins. The
                    // constructor makes those margins negative, so with an inset of 16 and a
                    // visual scaled to 100x50 the decor measures 132x82 and frames the drawing.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    int childWidth = (int) (width * scaleX) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
                    int childHeight = (int) (height * scaleY) - marginLayoutParams.topMargin - marginLayoutParams.bottomMargin;

                    child.measure(
                            View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
                    );
                }
            }
        }

        @Override
        public void onLayout(DelegateLayout layout, boolean changed, int l, int t, int r, int b) {
            ItemList itemList = viewModel.getItemList();
            int baseWidth = itemList.getWidth();
            int baseHeight = itemList.getHeight();

            final int count = layout.getChildCount();

            // Uses the bounds actually assigned rather than the measure spec, so positions follow
            // the final size.
            int requiredWidth = r - l;
            int requiredHeight = b - t;

            float scaleX = (float) requiredWidth / baseWidth;
            float scaleY = (float) requiredHeight / baseHeight;

            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                Visual visual = (Visual) child.getTag();
                // The loop ends at the first child without a Visual tag, so children after it are
                // not laid out in this pass.
                if (visual == null) break;

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                float x = visual.getX();
                float y = visual.getY();

                // Only the origin is scaled; the extent is the measured size. Example: x 100 at
                // scale 0.5 gives 50, and the decor's margin of -16 moves it to 34, so it starts
                // before the drawing.
                int nl = (int) (scaleX * x) + marginLayoutParams.leftMargin;
                int nr = nl + child.getMeasuredWidth();

                int nt = (int) (scaleY * y) + marginLayoutParams.topMargin;
                int nb = nt + child.getMeasuredHeight();

                child.layout(
                        nl,
                        nt,
                        nr,
                        nb
                );
            }
        }
    };

    /**
     * Places each Visual-tagged child at the origin at its base size, then scales it to fill the
     * layout. A 200x100 visual in a 400x200 editor gets scale 2 on both axes. The scale stays
     * uniform because updateVisibility sets the editor's dimension ratio to the visual's. Untagged
     * children are neither measured nor laid out.
     */
    public final DelegateLayout.LayoutManager contentLayoutManager = new DelegateLayout.LayoutManager() {

        @Override
        public void onMeasure(DelegateLayout layout, int widthMeasureSpec, int heightMeasureSpec) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            setMeasuredDimension(layout, specWidth, specHeight);

            final int count = layout.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);

                Object object = child.getTag();
                if (object instanceof Visual) {
                    Visual visual = (Visual) object;
                    int childWidth = (int) visual.getWidth();
                    int childHeight = (int) visual.getHeight();

                    child.measure(
                            View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
                    );
                }
            }

        }

        @Override
        public void onLayout(DelegateLayout layout, boolean changed, int l, int t, int r, int b) {
            int requiredWidth = r - l;
            int requiredHeight = b - t;

            final int count = layout.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                Object object = child.getTag();
                if (object instanceof Visual) {
                    int cw = child.getMeasuredWidth();
                    int ch = child.getMeasuredHeight();

                    child.setPivotX(0);
                    child.setPivotY(0);

                    child.setScaleX((float) requiredWidth / cw);
                    child.setScaleY((float) requiredHeight / ch);

                    child.layout(0,
                            0,
                            0 + cw,
                            0 + ch
                    );
                }
            }
        }
    };

    /**
     * One DrawingViewHolder per visual, at the same index as its view in positionEditor; the list
     * callback and unbind keep the two in step.
     */
    public final ArrayList<DrawingViewHolder> childHolders = new ArrayList<>();
    /**
     * Bound to the cursor being edited in updateVisibility and unbound when there is none; it is
     * created with true, unlike the per-item holders.
     */
    public final DrawingViewHolder editableHolder;

    /**
     * Mirrors changes in the model's visual list into positionEditor children and childHolders.
     * Whole-list changes and moves do nothing here, so views are only rebuilt through insertions
     * and removals.
     */
    public final ObservableList.OnListChangedCallback<ObservableList<Visual>> itemListCallback = new ObservableList.OnListChangedCallback<ObservableList<Visual>>() {

        @Override
        public void onChanged(ObservableList<Visual> sender) {
        }

        @Override
        public void onItemRangeChanged(ObservableList<Visual> sender, int positionStart, int itemCount) {
            // Refreshes each affected holder in place without recreating its view.
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                DrawingViewHolder holder = childHolders.get(i);
                holder.update();
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList<Visual> sender, int positionStart, int itemCount) {
            // Cursors are read at the same index as the visual list, so getCursors must already
            // contain the new items when this runs.
            List<IndexedCursor> list = viewModel.getCursors();
            LayoutInflater inflater = LayoutInflater.from(positionEditor.getContext());

            for (int i = positionStart; i < positionStart + itemCount; i++) {
                IndexedCursor cursor = list.get(i);

                // Inflated without attaching so it can be inserted at index i. This keeps the
                // drawing views in list order and pushes any other existing child to a later
                // index.
                DelegateLayout root = (DelegateLayout) inflater.inflate(R.layout.taopai_drawing_drawing, positionEditor, false);
                root.setLayoutManager(DrawingLayoutManager.INSTANCE);
                positionEditor.addView(root, i);

                DrawingViewHolder holder = new DrawingViewHolder(root, false);
                holder.bind(cursor);
                childHolders.add(i, holder);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList<Visual> sender, int fromPosition, int toPosition, int itemCount) {
        }

        @Override
        public void onItemRangeRemoved(ObservableList<Visual> sender, int positionStart, int itemCount) {
            // Walks the range from the end, so removing one index does not shift the indices still
            // to be removed; each holder is unbound before its view is dropped.
            for (int i = positionStart + itemCount - 1; i >= positionStart; i--) {
                DrawingViewHolder holder = childHolders.remove(i);
                holder.unbind();
                positionEditor.removeViewAt(i);
            }
        }
    };

    /**
     * Looks up the views, routes the cancel, commit, delete and edit-text buttons to onClick and
     * decor touches to onTouch, and installs the layout managers; no model is bound yet.
     */
    public DrawingEditorHolder(View root) {
        rootView = root;
        positionEditor = root.findViewById(R.id.drawing_position_editor);
        guideHelper = new GuideHelper(root, positionEditor);

        decorView = positionEditor.findViewById(R.id.drawing_editor_decor);
        cancelButton = root.findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(this);
        commitButton = root.findViewById(R.id.iv_commit);
        commitButton.setOnClickListener(this);
        contentDim = root.findViewById(R.id.drawing_content_editor_dim);

        decorView.findViewById(R.id.iv_delete).setOnClickListener(this);
        decorView.findViewById(R.id.iv_edit_text).setOnClickListener(this);

        decorView.setOnTouchListener(this);

        positionEditor.setLayoutManager(positionLayoutManager);
        contentEditor = root.findViewById(R.id.drawing_content_editor);
        contentEditor.setLayoutManager(contentLayoutManager);
        editableDrawing = root.findViewById(R.id.editable_drawing);
        editableHolder = new DrawingViewHolder(editableDrawing, true);
        editableDrawing.setLayoutManager(DrawingLayoutManager.INSTANCE);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) decorView.getLayoutParams();

        // The inset is negated, so the decor's margins are negative and it reaches past the
        // selected visual by the inset on every side, both in measure and in layout.
        int marginDecor = -decorView.getResources().getDimensionPixelOffset(R.dimen.taopai_editor_decor_inset);
        marginLayoutParams.setMargins(marginDecor, marginDecor, marginDecor, marginDecor);
    }

    /**
     * Identity test that positionLayoutManager uses to size the decor as a frame instead of
     * scaling it from base size.
     */
    public final boolean isNotDecor(View child) {
        return child != decorView;
    }

    /**
     * Tags the decor with the selected visual so positionLayoutManager sizes and places it over
     * that visual. While the decor is hidden, the root is made fully transparent and canvas clicks
     * no longer reach onClick. While it is shown, positionEditor is clickable and routes to
     * onCanvasClicked.
     */
    public final void updateDecor() {
        Visual current = viewModel.getSelectedVisual();
        decorView.setTag(current);

        boolean visible = viewModel.isDecorVisible();
        if (visible) {
            // A relayout is requested only while visible, since a GONE view takes no part in
            // layout.
            decorView.requestLayout();
        }
        decorView.setVisibility(visible ? View.VISIBLE : View.GONE);

        rootView.setAlpha(visible ? 1f : 0);
        positionEditor.setOnClickListener(visible ? this : null);
        positionEditor.setClickable(visible);
    }

    /**
     * Moves children whose visual ItemList reports as needing reposition by shifting their current
     * bounds, without a measure or layout pass. The left edge is x times editor width over base
     * width, plus the left margin: x 100, width 360 and base 720 give 50.
     */
    public final void layoutChildren() {
        ItemList itemList = viewModel.getItemList();
        int baseWidth = itemList.getWidth();
        int baseHeight = itemList.getHeight();

        int count = positionEditor.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = positionEditor.getChildAt(i);

            Visual visual = (Visual) child.getTag();
            if (!viewModel.getItemList().needsReposition(visual)) {
                continue;
            }

            float x = visual.getX();
            float y = visual.getY();

            int l = (int) ((float) (positionEditor.getWidth() * x) / baseWidth);
            int t = (int) ((float) (positionEditor.getHeight() * y) / baseHeight);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            l += marginLayoutParams.leftMargin;
            t += marginLayoutParams.topMargin;

            // The offsets are the distance from the current position, so each view keeps its size
            // and only its origin changes.
            child.offsetLeftAndRight(l - child.getLeft());
            child.offsetTopAndBottom(t - child.getTop());
        }
    }

    /**
     * Does nothing while no model is bound.
     */
    public final void requestDecorLayout() {
        if (viewModel == null) {
            return;
        }
        decorView.requestLayout();
    }

    /**
     * Position of the last ACTION_DOWN on the decor; dragBy measures every move from this point.
     */
    public float downX;
    public float downY;

    /**
     * Each call passes the distance from the press point, not from the previous move event, to
     * moveSelection. Example: base width 720 and editor width 360 turn 10 pixels to the right into
     * dx 20. The cast truncates, so moves under one base unit on both axes never reach the model.
     */
    public final void dragBy(float x, float y) {
        ItemList itemList = viewModel.getItemList();
        int baseWidth = itemList.getWidth();
        int baseHeight = itemList.getHeight();

        // convert the drag distance from view pixels to base coordinates
        int dx = (int) ((x - downX) * baseWidth / positionEditor.getWidth());
        int dy = (int) ((y - downY) * baseHeight / positionEditor.getHeight());
        if (dx == 0 && dy == 0) return;

        viewModel.moveSelection(dx, dy);
    }

    /**
     * Switches between positioning and editing. Editing shows the cancel, commit, dim and editable
     * drawing views and hides positionEditor; otherwise the reverse. The editable holder follows
     * the editing cursor, and with no cursor it is unbound and the ratio is left as it was.
     */
    public final void updateVisibility() {
        boolean visible = viewModel.isEditing();
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        commitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        contentDim.setVisibility(visible ? View.VISIBLE : View.GONE);
        editableDrawing.setVisibility(visible ? View.VISIBLE : View.GONE);
        positionEditor.setVisibility(visible ? View.GONE : View.VISIBLE);

        IndexedCursor cursor = viewModel.getEditingCursor();
        if (cursor == null) {
            editableHolder.unbind();
            return;
        }

        editableHolder.bind(cursor);

        Visual visual = cursor.getCurrent();

        // Width over height becomes the content editor's constraint ratio, e.g. 200x100 gives 2.0,
        // so contentLayoutManager scales both axes equally.
        float ratio = visual.getWidth() / visual.getHeight();
        ViewSupport.setConstraintDimensionRatio(contentEditor, ratio);
        editableDrawing.requestLayout();
    }

    /**
     * Property ids 37 to 40 each select one refresh method; any other id is ignored.
     */
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        if (37 == propertyId) {
            layoutChildren();
        } else if (38 == propertyId) {
            updateDecor();
        } else if (39 == propertyId) {
            updateVisibility();
        } else if (40 == propertyId) {
            drawSafeRect();
        }
    }

    /**
     * Paints the model's safe rectangle as a black fill given in base coordinates. PathShape,
     * built with the base width and height, scales the path to the drawable bounds, so a rect over
     * half the canvas covers half the editor. Each call replaces positionEditor's background, with
     * the alpha read from a resource.
     */
    public final void drawSafeRect() {
        Rect rect = viewModel.getSafeRect();

        ItemList itemList = viewModel.getItemList();
        int baseWidth = itemList.getWidth();
        int baseHeight = itemList.getHeight();

        Path p = new Path();
        p.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
        PathShape shape = new PathShape(p, baseWidth, baseHeight);

        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        Paint paint = shapeDrawable.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        shapeDrawable.setAlpha(rootView.getResources().getInteger(R.integer.taopai_drawing_safe_rect_alpha));
        positionEditor.setBackground(shapeDrawable);
    }

    /**
     * Unbinds first, so the callbacks and drawing views of any previous model are dropped; passing
     * null leaves the holder unbound.
     */
    public void bind(DrawingEditorModel model) {
        unbind();

        viewModel = model;

        if (model != null) {
            model.addOnPropertyChangedCallback(this);

            ObservableList<Visual> visualObservableList = model.getVisuals();
            visualObservableList.addOnListChangedCallback(itemListCallback);
            // The existing visuals are replayed as one insertion at index 0 to build their views.
            // The refresh calls below then bring every part of the screen in line with the model.
            itemListCallback.onItemRangeInserted(visualObservableList, 0, visualObservableList.size());

            ItemList itemList = model.getItemList();
            guideHelper.setCanvasSize(itemList.getWidth(), itemList.getHeight());

            requestDecorLayout();
            updateVisibility();
            updateDecor();
            layoutChildren();

            drawSafeRect();
        }
    }

    /**
     * Acts only while a model is bound. It removes both callbacks, then drops holders and their
     * views from the highest index down, relying on drawing views sitting at the same indices as
     * childHolders.
     */
    public void unbind() {
        if (viewModel != null) {
            viewModel.getVisuals().removeOnListChangedCallback(itemListCallback);
            viewModel.removeOnPropertyChangedCallback(this);
            viewModel = null;

            for (int i = childHolders.size() - 1; i >= 0; i--) {
                childHolders.get(i).unbind();
                positionEditor.removeViewAt(i);
            }
            childHolders.clear();
        }
    }

    /**
     * Forwards the click to the bound model by view id; positionEditor is matched by identity, and
     * clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_delete) {
            viewModel.deleteSelection();
        } else if (id == R.id.iv_edit_text) {
            viewModel.editText();
        } else if (positionEditor == v) {
            viewModel.onCanvasClicked();
        } else if (id == R.id.iv_commit) {
            viewModel.commit();
        } else if (id == R.id.iv_cancel) {
            viewModel.cancel();
        }
    }

    /**
     * Returns true for every event, so the decor consumes the gesture and keeps receiving its MOVE
     * events; other actions such as UP are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragBy(event.getX(), event.getY());
        }
        return true;
    }
}
