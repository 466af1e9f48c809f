/*
 * Shows photos in a grid, with sticky headers when the layout's grid supports them, and switches
 * between the grid, an empty message and a delayed progress bar; it also lets the user pick photos
 * for printing. Subclasses supply the data through readArguments, getPhotoCount, createAdapter and
 * bindAdapter. onCreate reads the arguments, and onCreateView finds the views and wires click
 * forwarding. updateContent then builds the adapter on the first non-empty count and rebinds it
 * after that. Pick mode and the fetcher are kept on the fragment and pushed to the adapter
 * whenever it exists, and the adapter's selection count drives the print button's label and
 * enabled state.
 */
package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.wukong.photokit.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThreadHandler;
import android.annotation.NonNull;
import unnamed.SelectionChecker;

public abstract class BaseGridFragment extends Fragment {

    public static final String PHOTO_LIST_KEY = "photoList";
    public static final String PHOTO_LIST_FETCHER_KEY = "photoList_fetcher";
    public static final String CURRENT_PHOTO_KEY = "current_photo";
    public static final String CURRENT_PHOTO_OBJECT_KEY = "current_photo_object";
    public static final String SCROLL_TO_BOTTOM_KEY = "scroll_to_bottom";
    public static final String IS_ENCRYPT_KEY = "is_encrypt_fragment";
    public static final String IS_PAGING_MESSAGE_KEY = "is_paging_message_fragment";
    public static final String PHOTO_GRID_HEAD_TIPS_KEY = "photo_grid_head_tips";

    public GridView gridView;
    public BasePictureListAdapter adapter;
    /**
     * Index of the photo to bring into view once content appears. 0 means no scroll is scheduled,
     * because updateContent only scrolls when it is above 0. It counts photos, not grid cells;
     * toGridPosition converts it.
     */
    public int scrollPosition;
    public int photoIndex;
    /**
     * While true, an empty grid shows the delayed progress bar instead of the empty text. The
     * delayed task checks it again, so clearing it within 300 ms keeps the bar hidden.
     */
    public boolean loading = false;
    public static final String LOG_TAG = "BaseGridFragment";
    public View emptyView;
    public View emptyTextView;
    public View printButtonContainer;
    public DtButton printButton;
    /**
     * Kept in a field rather than set on the grid, because the grid's own listener from
     * onCreateView forwards to whatever this field holds at click time.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener printClickListener;

    /**
     * Given to the adapter when it is created, and again on each setFetcher call once the adapter
     * exists.
     */
    public SelectionChecker fetcher;
    public ProgressBar progressBar;
    /**
     * Read from the is_pick_mode argument in onCreate, then applied to the adapter and the print
     * button container as they come into being.
     */
    public boolean pickMode;


    /**
     * reset the position of fragment
     */
    public static void scrollFragmentToCurrent(BaseGridFragment fragment) {
        fragment.scrollToCurrentPhoto();
    }

    public int getLayoutResId() {
        // The layout is chosen by PhotoGrayUtils.isFixPicSearchBtnEnabled. Either one must hold
        // the ids that onCreateView looks up, since gridView and printButton are used there
        // without null checks.
        return PhotoGrayUtils.isFixPicSearchBtnEnabled() ? R.layout.fragment_layout_grid_v2 : R.layout.fragment_layout_grid;
    }

    public List<PhotoObject> getPhotoObjects() {
        // Null until updateContent has created the adapter, which happens only after the first
        // non-empty photo count.
        return adapter != null ? adapter.getPhotoObjects() : null;
    }

    /**
     * Subclass contract: getPhotoCount decides between grid and empty view, createAdapter builds
     * the adapter the first time photos exist, and bindAdapter refreshes it on later updateContent
     * calls.
     */
    public abstract ArrayList<SwipeObject> getSwipeObjects();
    public abstract int getPhotoCount();

    public abstract BasePictureListAdapter createAdapter();

    public abstract void readArguments(Bundle bundle);

    public abstract void bindAdapter(@NonNull BasePictureListAdapter adapter);

    public void prepareSearch(View view) {
        // Both guards return quietly. With a view and arguments, the search instance is only
        // fetched and the result is not kept.
        if (view == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        SearchInterface.getInstance();
    }


    public void parseBundle(Bundle bundle) {
        // A null bundle is logged and ignored, so readArguments never receives null through this
        // path.
        if (null == bundle) {
            PKLog.error(LOG_TAG, "Bad param bundle,it is null");
            return;
        }

        readArguments(bundle);
    }

    public void updateContent() {
        // Guards against calls made before onCreateView has set the views or after the activity
        // starts finishing. Nothing changes in those cases, so a later call must redo the update.
        if (emptyView == null || gridView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        int count = getPhotoCount();
        if (count > 0) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // The scroll waits for the next pre-draw, which runs after this method has attached
            // the adapter below. By then scrollToCurrentPhoto sees the adapter and the laid-out
            // column count.
            if (scrollPosition > 0) {
                gridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        scrollToCurrentPhoto();
                        gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels this draw pass so the next frame is drawn at the
                        // new position. The listener removes itself first, so it runs only once.
                        return false;
                    }
                });
            }

            // The adapter is built lazily on the first non-empty update and then kept. Later
            // updates go to bindAdapter instead of replacing it.
            if (adapter == null) {
                adapter = createAdapter();
                adapter.setFetcher(fetcher);
                adapter.setSelectionListener(new BasePictureListAdapter.SelectionListener() {
                    @Override
                    public void onChange(int selectCount) {
                        if (printButton != null) {
                            // The label is the print text plus the count in brackets: 3 selected
                            // gives the text followed by (3). With nothing selected, the plain
                            // text is shown and the button is disabled.
                            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                            builder.append(ContextUtils.getString(getContext(), R.string.dt_photo_goto_print));
                            if (selectCount > 0) {
                                builder.append("(").append(selectCount).append(")");
                                printButton.setEnabled(true);
                            } else {
                                printButton.setEnabled(false);
                            }

                            printButton.setText(builder.toString());
                        }
                    }
                });
                adapter.setSelectMode(pickMode);
                gridView.setAdapter(adapter);
            } else {
                bindAdapter(adapter);
            }
            // Runs on both branches, so the grid refreshes whether the adapter is new or rebound.
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

            // When not loading, the list really is empty, so the empty text shows. While loading,
            // the text is hidden and the bar appears only after the delay.
            if (!this.loading) {
                emptyTextView.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                emptyTextView.setVisibility(View.GONE);
                showLoadingDelayed();
            }
        }
    }

    public void setOnItemClickListener2(AdapterView.OnItemClickListener listener) {
        // Listeners must be set before the fragment is added. Later calls are logged and dropped,
        // leaving any earlier listener in place.
        if (isAdded()) {
            PKLog.error(LOG_TAG, "Please set the OnItemClickListener before adding fragment to activity.");
            return;
        }
        itemClickListener = listener;
    }

    public void setOnPrintClickListener(View.OnClickListener printClickListener) {
        // Same rule as the item click listener: the listener is rejected once the fragment is
        // added.
        if (isAdded()) {
            PKLog.error(LOG_TAG, "Please set the OnPrintClickListener before adding fragment to activity.");
            return;
        }
        this.printClickListener = printClickListener;
    }

    /**
     * Only the sticky-header wrapper is handled. scrollPosition is turned into the wrapper's grid
     * position before setSelection. With other adapters nothing happens.
     */
    public final void scrollToCurrentPhoto() {
        if (gridView.getAdapter() instanceof StickyGridHeadersBaseAdapterWrapper) {
            StickyGridHeadersBaseAdapterWrapper adapterWrapper = (StickyGridHeadersBaseAdapterWrapper) gridView.getAdapter();
            int position = toGridPosition(adapterWrapper.getWrappedAdapter(), gridView.getNumColumns(), scrollPosition);
            gridView.setSelection(position);
        }
    }

    /**
     * The wrapper's position of the photo at index photoIndex: each header takes a whole row of
     * numColumns cells, and each header's photos are padded to whole rows. For example, with 4
     * columns and headers of 3 and 5 photos, photo 4 (the second of the second header) is at
     * 4 + 4 + 4 + 1 = 13.
     */
    public static int toGridPosition(StickyGridHeadersBaseAdapter adapter, int numColumns, int photoIndex) {
        int headers = adapter.getNumHeaders();
        // Without headers, or with a column count of 0 or less, the index is returned unchanged,
        // as if grid positions matched photo indexes one to one.
        if (headers == 0 || numColumns <= 0) {
            return photoIndex;
        }
        int position = 0;
        int start = 0;
        for (int header = 0; header < headers; header++) {
            int count = adapter.getCountForHeader(header);
            // Each header first takes one full row of numColumns cells before its photos.
            position += numColumns;
            if (photoIndex < start + count) {
                return position + photoIndex - start;
            }
            start += count;
            // Skips this header's photos rounded up to whole rows: 5 photos in 4 columns take 8
            // cells.
            position += (count + numColumns - 1) / numColumns * numColumns;
        }
        // An index past the last photo gives the cell just after the last padded row.
        return position;
    }

    /**
     * Works before or after the adapter exists. The field is kept for createAdapter, and an
     * existing adapter is updated at once.
     */
    public void setFetcher(SelectionChecker fetcher) {
        this.fetcher = fetcher;
        if (adapter != null) {
            adapter.setFetcher(fetcher);
        }
    }

    public final void showLoadingDelayed() {
        if (progressBar != null) {
            //display loading after 300ms.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again at run time: if loading finished or the activity died during
                    // the 300 ms, the bar stays hidden.
                    if (loading && AndTools.isActivityAlive(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }
    }

    public void setPickModeEnabled(boolean pickModeEnabled) {
        // The print button is reset to its plain, disabled label whether pick mode turns on or
        // off. Turning it off also clears the adapter's selection through setSelectMode.
        pickMode = pickModeEnabled;
        if (adapter != null) {
            adapter.setSelectMode(pickModeEnabled);
        }

        if (printButton != null) {
            printButton.setText(ContextUtils.getString(getContext(), R.string.dt_photo_goto_print));
            printButton.setEnabled(false);
        }

        if (printButtonContainer != null) {
            if (pickModeEnabled) {
                printButtonContainer.setVisibility(View.VISIBLE);
            } else {
                printButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if(args != null) {
            // readArguments runs before the views exist. Pick mode is read from the same arguments
            // so onCreateView can already show the print container.
            readArguments(args);
            pickMode = args.getBoolean("is_pick_mode", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        emptyView = rootView.findViewById(R.id.empty_tip);
        emptyTextView = rootView.findViewById(R.id.empty_tip_txt);
        gridView = (GridView) rootView.findViewById(R.id.gv_pic);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        if (gridView instanceof StickyGridHeadersGridView) {
            StickyGridHeadersGridView stickyGridHeadersGridView = (StickyGridHeadersGridView) gridView;
            // Header clicks toggle the whole group. getHeaderView stores the group's checked state
            // in the icon's enabled flag and the group title in the icon's tag, and both are read
            // back here.
            stickyGridHeadersGridView.setOnHeaderClickListener(new StickyGridHeadersGridView.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(AdapterView<?> adapterView, View view, long l) {
                    if (view == null) {
                        return;
                    }

                    BasePictureListAdapter.HeaderHolder holder = (BasePictureListAdapter.HeaderHolder) view.getTag();
                    if (holder != null) {
                        boolean selected = holder.icon.isEnabled();
                        String title = (String) holder.icon.getTag();
                        // An empty title means there is no group to toggle, so the click is
                        // ignored.
                        if (!TextUtils.isEmpty(title)) {
                            adapter.setGroupSelected(title, !selected);
                        }
                    }
                }
            });

        }
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        magician.setFastScrollEnabled(gridView, true);


        printButtonContainer = rootView.findViewById(R.id.fl_print_btn_container);
        printButton = (DtButton) rootView.findViewById(R.id.print_btn);
        // Starts disabled. Only the selection listener enables it, once at least one photo is
        // picked.
        printButton.setEnabled(false);
        // Shown only in pick mode. Otherwise the container keeps its layout visibility until
        // setPickModeEnabled changes it.
        if (pickMode) {
            printButtonContainer.setVisibility(View.VISIBLE);
        }
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (printClickListener != null) {
                    printClickListener.onClick(view);
                }
            }
        });


        // All views are found before updateContent runs, so its null guard passes and any data
        // already present shows immediately.
        updateContent();
        prepareSearch(rootView);
        return rootView;
    }
}
