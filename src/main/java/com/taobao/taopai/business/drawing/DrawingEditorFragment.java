/*
 * Hosts a drawing editor. It inflates the editor layout and builds an ItemList model from the
 * element name and safe rectangle in its arguments. It wraps that model in an observable view
 * model bound to the view holder, and reports back to its caller through sendResult. Builder
 * writes the arguments, and the static getters read the three arrays back out of the result
 * Intent. handleCreateView must run before handleActivityCreated, since the latter binds to the
 * holder the former creates, and handleDestroyView unbinds it. Property changes on the view model
 * drive both kinds of result: a finished drawing as a RESULT_OK Intent, and the selection state as
 * RESULT_PROCEED or RESULT_NEED_SELECTION with no data.
 */
package com.taobao.taopai.business.drawing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.ui.common.ResponseFragment;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.v1.TixelDocument;

import unnamed.DocumentProvider;
import unnamed.DrawingEditorHolder;
import unnamed.ItemList;
import unnamed.ItemListViewModel;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DrawingEditorFragment extends ResponseFragment {

    /**
     * Safe area for documents that are not wider than tall, square ones included. chooseSafeRect
     * returns this same instance, so a change to it affects every later caller.
     */
    public static final Rect DEFAULT_SAFE_RECT = new Rect(75, 330, 645, 760);

    /**
     * Safe area for documents whose width exceeds their height.
     */
    public static final Rect LANDSCAPE_SAFE_RECT = new Rect(525, 160, 675, 590);

    public static final int REQUEST_DRAWING = 1;

    /**
     * Result codes sent by onEditStateChanged: PROCEED when the model has a selected element,
     * NEED_SELECTION when it has none.
     */
    public static final int RESULT_PROCEED = 1;

    public static final int RESULT_NEED_SELECTION = 2;

    public DrawingEditorHolder drawingView;

    /**
     * Extra keys for the result Intent built in onResultChanged and read back by the static
     * getters; all three hold arrays taken from the model.
     */
    public static final String KEY_NAME_LIST = "name-list";

    public static final String KEY_DRAWING_LIST = "drawing-list";

    public static final String KEY_POSTER_LIST = "poster-list";

    /**
     * Argument keys written by Builder and read in handleActivityCreated.
     */
    public static final String KEY_EL_NAME = "el-name";

    public static final String KEY_SAFE_RECT = "safe-rect";

    /**
     * Created in handleActivityCreated, so it is null before that, yet onResultChanged and
     * onEditStateChanged dereference it.
     */
    public ItemList drawingModel;

    public ItemListViewModel observableDrawing;

    /**
     * Picks the safe area only from the document's aspect: strictly wider than tall, e.g.
     * 1280x720, gives the landscape rect, while 720x1280 and 720x720 both give the default. The
     * document must be a TixelDocument or the cast throws ClassCastException.
     */
    public static Rect chooseSafeRect(final Document document) {
        final TixelDocument tixelDocument = (TixelDocument) document;

        if (tixelDocument.getWidth() > tixelDocument.getHeight()) {
            return LANDSCAPE_SAFE_RECT;
        }
        else {
            return DEFAULT_SAFE_RECT;
        }
    }

    public static final class Builder extends ResponseFragment.Builder<DrawingEditorFragment> {

        public Builder() {
            super(DrawingEditorFragment::new);
        }

        /**
         * Stored as an argument and later passed to the ItemList constructor.
         */
        public Builder setElName(final String elName) {
            this.extras.putString(KEY_EL_NAME, elName);
            return this;
        }

        public Builder setSafeRectBounds(final int left, final int top, final int right, final int bottom) {
            final Rect rect = new Rect(left, top, right, bottom);
            setSafeRect(rect);
            return this;
        }

        /**
         * An explicit safe rect overrides the aspect-based choice made in handleActivityCreated;
         * leaving it unset falls back to chooseSafeRect.
         */
        public Builder setSafeRect(final Rect rect) {
            this.extras.putParcelable(KEY_SAFE_RECT, rect);
            return this;
        }

    }

    /**
     * Returns null when the Intent lacks the extra, e.g. for the no-data results sent by
     * onEditStateChanged.
     */
    public static String[] getDrawingList(@NonNull Intent intent) {
        return intent.getStringArrayExtra(KEY_DRAWING_LIST);
    }

    public static String[] getNameList(@NonNull Intent intent) {
        return intent.getStringArrayExtra(KEY_NAME_LIST);
    }

    public static Bitmap[] getPosterList(@NonNull Intent intent) {
        return (Bitmap[]) intent.getParcelableArrayExtra(KEY_POSTER_LIST);
    }

    public ItemList getDrawingModel() {
        return drawingModel;
    }

    /**
     * Sends the finished drawing only when the model has no pending request. While one is
     * outstanding the change is dropped, and nothing is sent until another change arrives.
     */
    public final void onResultChanged() {
        final ItemList drawingModel = this.drawingModel;
        if (null == drawingModel.getPendingRequest()) {
            Bitmap[] bitmaps = drawingModel.getPosterBitmaps();
            String[] paths = drawingModel.getDrawingList();
            String[] names = drawingModel.getNameList();

            final Intent intent = new Intent();
            intent.putExtra(KEY_POSTER_LIST, bitmaps);
            intent.putExtra(KEY_NAME_LIST, names);
            intent.putExtra(KEY_DRAWING_LIST, paths);

            this.sendResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Routes view-model property notifications to the two result paths; any other property id is
     * ignored.
     */
    public final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // data-binding property ids of the view model
            if (38 == propertyId) {
                DrawingEditorFragment.this.onResultChanged();
            } else if (39 == propertyId) {
                DrawingEditorFragment.this.onEditStateChanged();
            }
        }
    };

    /**
     * super.onActivityCreated runs first. The arguments must be non-null and the context must
     * implement ObjectLocator, as both are used directly.
     */
    public void handleActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle arguments = this.getArguments();
        final String elName = arguments.getString(KEY_EL_NAME);
        final Rect safeRect = arguments.getParcelable(KEY_SAFE_RECT);

        final Context context = this.getContext();
        // The document provider found through the context is used both by the model and for the
        // fallback safe-rect choice.
        final DocumentProvider documentProvider = (DocumentProvider) ((ObjectLocator) context).locate(this, DocumentProvider.class);

        // An explicit safe rect from the arguments wins; otherwise the shape of the current
        // document decides.
        final Rect rect = null != safeRect ? safeRect : chooseSafeRect(documentProvider.getDocument());

        this.drawingModel = new ItemList(context, elName, documentProvider);
        this.drawingModel.setSafeRect(rect);

        // Wrapping the model and registering the callback is what connects its property changes to
        // sendResult.
        this.observableDrawing = new ItemListViewModel(this.drawingModel);
        this.observableDrawing.addOnPropertyChangedCallback(this.propertyCallback);
        this.drawingView.bind(this.observableDrawing);
    }

    public void handleCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View handleCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.taopai_fragment_drawing_editor, container, false);
        // Created here, bound later in handleActivityCreated and unbound in handleDestroyView.
        this.drawingView = new DrawingEditorHolder(view);
        return view;
    }

    public void handleDestroyView() {
        // Unbinds before the superclass tears the view down.
        this.drawingView.unbind();
        super.onDestroyView();
    }

    /**
     * Sends only a result code, with no Intent, chosen by whether the model currently has a
     * selected element.
     */
    public final void onEditStateChanged() {
        final ItemList model = this.drawingModel;

        if (null == model.getSelectedElement()) {
            this.sendResult(RESULT_NEED_SELECTION, null);
        } else {
            this.sendResult(RESULT_PROCEED, null);
        }
    }

}
