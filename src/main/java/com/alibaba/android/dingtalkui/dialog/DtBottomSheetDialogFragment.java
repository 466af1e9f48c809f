/*
 * Action-sheet dialog that lists DtActionSheetItemBuilder items in a vertical RecyclerView inside
 * the bottom sheet. The factories copy the items into a new list and store the click, cancel and
 * dismiss handlers. createContentView connects the adapter so that a selected item sends its
 * adapter position to itemClickListener and the item itself to the legacy itemCallback, and then
 * the dialog is dismissed. A show listener registered in onCreateView sets the sheet's peek height
 * and caps the list height at a fraction of the screen. BottomSheetBuilder collects the items and
 * the click listener in its params and passes them to newInstance.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetItemAdapter;
import unnamed.AppSessionManager;
import unnamed.ChangeListener3;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Transport;

public class DtBottomSheetDialogFragment extends DtBottomDialogFragment {
    public static final String TAG = "BottomSheet";

    /**
     * Fraction of the display height that is used both as the peek height and as the largest
     * height of the list.
     */
    public static final float MAX_HEIGHT_RATIO = 0.6f;

    public DialogInterface.OnClickListener itemClickListener;
    /**
     * A copy made by the factories, so later changes to the caller's list do not reach the sheet;
     * setItems passes new items to the adapter instead.
     */
    public List<DtActionSheetItemBuilder> items;

    
    @Deprecated
    public ItemCallback<DtActionSheetItemBuilder> itemCallback;
    @Deprecated
    public CancelCallback cancelCallback;
    
    /**
     * Created in createContentView and null before that, so a setItems call made earlier is
     * ignored.
     */
    public ActionSheetItemAdapter adapter;

    /**
     * setCancelable on the fragment decides whether back presses and outside touches can cancel
     * the dialog.
     */
    public static DtBottomSheetDialogFragment newInstance(List<DtActionSheetItemBuilder> items,
                                                          DialogInterface.OnClickListener listener,
                                                          boolean cancelable,
                                                          DialogInterface.OnCancelListener onCancelListener,
                                                          DialogInterface.OnDismissListener onDismissListener) {
        DtBottomSheetDialogFragment f = new DtBottomSheetDialogFragment();
        f.setCancelable(cancelable);
        f.cancelListener = onCancelListener;
        f.dismissListener = onDismissListener;
        // A null items argument gives an empty sheet rather than a null list.
        f.items = new ArrayList<DtActionSheetItemBuilder>();
        f.itemClickListener = listener;

        if (items != null) {
            f.items.addAll(items);
        }

        return f;
    }



    /**
     * Legacy variant: cancellation is reported through CancelCallback, and no cancel or dismiss
     * listener is set.
     */
    @Deprecated
    public static DtBottomSheetDialogFragment newLegacyInstance(List<DtActionSheetItemBuilder> items,
                                                          DialogInterface.OnClickListener listener,
                                                          boolean cancelable,
                                                          DtBottomSheetDialogFragment.CancelCallback cancelCallback) {
        DtBottomSheetDialogFragment f = new DtBottomSheetDialogFragment();
        f.setCancelable(cancelable);
        f.cancelCallback = cancelCallback;
        f.items = new ArrayList<DtActionSheetItemBuilder>();
        f.itemClickListener = listener;

        if (items != null) {
            f.items.addAll(items);
        }

        return f;
    }

    @NonNull
    @Override
    public View createContentView(Context context, final Dialog dialog) {
        RecyclerView view = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        view.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // The adapter receives the fragment's own copy of the items.
        adapter = new ActionSheetItemAdapter(items);
        view.setAdapter(adapter);
        view.setItemAnimator(new DefaultItemAnimator());

        // Both adapter callbacks handle a selection the same way. For example, tapping the third
        // row passes position 2 to itemClickListener and that row's model to itemCallback, and
        // then the dialog is dismissed.
        adapter.setListener(new ChangeListener3<DtActionSheetItemBuilder>() {
            @Override
            public void onUpdate(Transport.Message2 holder, DtActionSheetItemBuilder model) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(dialog, holder.getAdapterPosition());
                }
                if (itemCallback != null) {
                    itemCallback.onSelect(model);
                }
                // Dismisses the dialog that was passed to createContentView, after both handlers
                // have run.
                dialog.dismiss();
            }

            @Override
            public void onAdd(Transport.Message2 holder, DtActionSheetItemBuilder model) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(dialog, holder.getAdapterPosition());
                }
                if (itemCallback != null) {
                    itemCallback.onSelect(model);
                }
                dialog.dismiss();
            }
        });

        return view;
    }

    /**
     * Lets the list take its natural height up to the screen-height cap.
     */
    public final void adjustHeight(View view) {
        if (view == null) {
            return;
        }

        // UNSPECIFIED specs measure the list at the height it wants, with no limit from the
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int realHeight = view.getMeasuredHeight();

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, a display 2000 px tall gives maxHeight 1200. Content that measures 800
        // keeps 800, and content that measures 1500 is cut to 1200.
        int maxHeight = (int) (dm.heightPixels * MAX_HEIGHT_RATIO);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Math.min(maxHeight, realHeight);
        view.setLayoutParams(lp);
    }

    @Deprecated
    public void setItemCallback(ItemCallback<DtActionSheetItemBuilder> callback) {
        this.itemCallback = callback;
    }

    public final void applyPeekHeight(View view) {
        if (view == null) {
            return;
        }

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // BottomSheetBehavior.from needs a view whose layout params carry the behavior, which is
        // why onShow passes the list's parent container and not the list.
        BottomSheetBehavior.from(view).setPeekHeight((int)(dm.heightPixels * MAX_HEIGHT_RATIO));
    }

    public void setItems(List<DtActionSheetItemBuilder> items) {
        if (adapter != null) {
            // Takes effect on the adapter that exists now; the fragment's own items field is not
            // changed here.
            adapter.updateItems(items);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Adds the notification of the legacy cancelCallback to the base class's cancel handling.
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }

        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The dialog already exists at this point because onCreateDialog runs first, and sizing
        // waits for onShow, when the content view sits in its sheet container.
        if(getDialog() != null){
            getDialog().setOnShowListener(new DialogInterface.OnShowListener(){

                @Override
                public void onShow(DialogInterface dia) {
                    try {
                        // The peek height is set on the container before the list height is
                        // capped. Any exception is printed, and the sheet then shows without these
                        // adjustments.
                        View contentContainerView = (View)contentView.getParent();
                        applyPeekHeight(contentContainerView);
                        adjustHeight(contentView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (AppSessionManager.getInstance().shouldClearReferences()) {

            itemClickListener = null;
            cancelCallback = null;
            itemCallback = null;
            // The items list belongs to this fragment, so clearing it does not touch the list the
            // caller passed in.
            if (items != null) {
                items.clear();
                items = null;
            }
        }
    }

    @Deprecated
    public interface ItemCallback<T> {
        void onSelect(T item);
    }
    
    @Deprecated
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Stores its items and click listener in the shared params. createFragment passes them to
     * newInstance together with the cancelable flag and the cancel and dismiss listeners.
     */
    public static class BottomSheetBuilder extends BaseBuilder<BottomSheetBuilder> {

        public BottomSheetBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            // The params are built here from the context and the fragment manager rather than
            // through a superclass constructor.
            params = new CommonDialogParams(context, fragmentManager);
        }

        @Override
        @NonNull
        public DialogFragment createFragment() {
            fragment = DtBottomSheetDialogFragment.newInstance(getItems(), getClickListener(),
                    params.cancelable, params.onCancelListener, params.onDismissListener);
            return fragment;
        }

        @Override
        public String getTag() {
            return DtBottomSheetDialogFragment.TAG;
        }

        public final List<DtActionSheetItemBuilder> getItems() {
            return params.actionSheetItems;
        }
        
        public final DialogInterface.OnClickListener getClickListener() {
            // The item click listener is kept in the neutralListener slot of the params.
            return params.neutralListener;
        }

        public BottomSheetBuilder setItems(List<DtActionSheetItemBuilder> items) {
            // Creates the params list when needed and then replaces its contents, so a null
            // argument leaves the builder with no items.
            if(params.actionSheetItems == null){
                params.actionSheetItems = new ArrayList<DtActionSheetItemBuilder>();
            }
            params.actionSheetItems.clear();
            if (items != null) {
                params.actionSheetItems.addAll(items);
            }
            return this;
        }

        public BottomSheetBuilder setItems(List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener listener) {
            // Items are replaced first and the listener is set next; each call overwrites what an
            // earlier call stored.
            setItems(items);
            setClickListener(listener);
            return this;
        }

        public BottomSheetBuilder setClickListener(DialogInterface.OnClickListener listener) {
            params.neutralListener = listener;
            return this;
        }

    }
}
