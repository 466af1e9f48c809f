/*
 * Builds one of three recording control panels, picked by the type string at a given index of a
 * panel-type list: a horizontal filter list, two skin sliders, or a face-shape template list with
 * a detail editor. The constructor inflates only the chosen panel, so the other panels' fields
 * stay null, and getPanelView returns a view that is not yet attached. User input from adapters
 * and seek bars updates shared objects (beauty data, face templates, filter items), and each
 * change is passed to the recorder model straight away. For the filter panel, the filter manager
 * calls back through a listener to report downloads, the ready list and selections. Scroll-idle
 * updates are hooked only once bindScrollHelper is called.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.filter.FilterItemDecoration;
import com.taobao.taopai.business.project.SimpleFaceInfo;
import com.taobao.taopai.business.ut.RecordPageTracker;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.RecorderModel;
import unnamed.FilterScrollHelper;

/**
 * 美妆，滤镜，脸型panel
 */
public class BeautyFilterPanel implements View.OnClickListener {



    /**
     * Receives every applied filter, beauty value, face template and face info from this panel.
     */
    private final RecorderModel recordController;
    private final FilterManager filterManager;
    private final FaceTemplateManager faceTemplateManager;

    /**
     * Set in initFilterPanel after the manager listener is registered, so callbacks that arrive
     * before then find it null and are ignored.
     */
    private FilterAdapter filterAdapter;
    /**
     * Comes from the filter manager and is filled by initFilters when empty. It must hold at least
     * one item, because the adapter takes the first one as its initial filter.
     */
    private ArrayList<FilterRes1> filterItems;

    private BeautyData beautyData;  //美肤数据

    private SimpleFaceInfo faceInfo;

    private final List<BeautyFilterType> filterTypes;

    private Context context;         //上下文

    private View panelView;       //panel

    private PanelValueListener valueListener;

    private int filterPosition;// index of this panel's type in filterTypes

    /**
     * Horizontal manager for the filter list. bindScrollHelper reuses it rather than making a new
     * one.
     */
    private LinearLayoutManager filterLayoutManager;

    private RecyclerView filterList;
    private FilterScrollHelper scrollHelper;


    //美肤
    private SeekBar faceBeautySeekBar;
    private SeekBar skinBeautySeekBar;

    //脸型
    private SeekBar faceProcessBar;
    private RecyclerView faceList;
    private LinearLayout faceDetailContainer;
    private RecyclerView faceDetailList;
    private RelativeLayout faceResetContainer;
    private FaceTemplateAdapter faceAdapter;
    private FaceDetailAdapter faceDetailAdapter;

    /**
     * Each template's status counts consecutive uses and is reset to 0 on all others when one is
     * used. Status 1 makes the next tap open the detail editor.
     */
    private List<FaceTemplateManager.TPFaceInfo> faceTemplates;
    /**
     * True reads and writes AM values keyed by the detail item's type; false uses rate values
     * keyed by the detail index itself. The same flag is passed to the recorder and to the detail
     * adapter.
     */
    private boolean rateMode = true;
    /**
     * Position of the template tapped last. It is used to redraw the old item when the selection
     * moves.
     */
    private int selectedFaceIndex = 0;
    /**
     * Position in the detail list whose value the face seek bar shows and edits. It returns to 0
     * when a different template is tapped.
     */
    private int selectedDetailIndex = 1;
    private FaceTemplateManager.TPFaceInfo selectedFace;

    private TextView faceResetView;



    /**
     * Registered with the filter manager only when the filter panel is built, so once
     * filterAdapter is set, filterList exists as well.
     */
    private final FilterManager.FilterListener filterCallback = new FilterManager.FilterListener() {
        @Override
        public void onFiltersChanged() {
        }

        @Override
        public void onFilterReady(String zipUrl) {
            if (filterAdapter != null) {
                filterAdapter.onFilterDownloaded(zipUrl);
            }
        }

        @Override
        public void onFiltersReady(ArrayList<FilterRes1> list) {
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
                // The adapter redraws the new list first and then applies its starting filter.
                filterAdapter.applyInitialFilter();
            }
        }

        @Override
        public void onFilterSelected(FilterRes1 baseFilterRes, int index) {
            if (filterAdapter != null) {
                filterAdapter.selectFilter(baseFilterRes, index);
                // Keeps the newly selected filter in view.
                scrollFilterList(index);
            }
        }
    };


    /**
     * For index 2 or more, the item two places earlier is aligned to the list start and shifted by
     * minus half of a dp length converted to pixels. Index 2 gives 18+18+78 = 114 dp, so the shift
     * is -57 dp; index 5 gives 7.5+18+78 = 103.5 dp, about -51.75 dp. Indexes 0 and 1 scroll to
     * the start. It reads the list's layout manager, so the filter panel must already be built.
     */
    private void scrollFilterList(int index) {
        if (index >= 2) {
            int filterTopOffset = DensityUtil2.dip2px(context, (index == 2 ? 18.0F : 7.5F) + 18.0F + 78.0F);
            ((LinearLayoutManager)filterList.getLayoutManager()).scrollToPositionWithOffset(index - 2, -filterTopOffset / 2);
        } else {
            ((LinearLayoutManager)filterList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }


    /**
     * type is an index into types, not a type name. The fields are set before initFromType because
     * building the panel reads all of them.
     */
    public BeautyFilterPanel(ViewGroup containerLayout, int type, RecorderModel recorderModel,
                             List<BeautyFilterType> types, FaceTemplateManager tMgr,
                             FilterManager filterMgr,
                             TaopaiParams params) {
        context = containerLayout.getContext();
        filterPosition = type;
        this.recordController = recorderModel;
        this.filterTypes = types;
        this.filterManager = filterMgr;
        this.faceTemplateManager = tMgr;
        this.params = params;

        initFromType(containerLayout);
    }

    private TaopaiParams params;


    private void initFromType(ViewGroup containerLayout) {
        // An index outside the list, or an unknown type string, builds nothing and leaves
        // panelView null.
        if (filterTypes != null && filterTypes.size() > this.filterPosition) {

            String type = filterTypes.get(this.filterPosition).type;
            if (TextUtils.equals(type, "filter")) {
                // The listener is set before the filters are read, so readiness callbacks raised
                // from here on reach the panel.
                filterManager.setListener(filterCallback);
                this.filterItems = filterManager.getFilters();
                initFilterPanel(containerLayout);
            } else if (TextUtils.equals(type, "beauty")) {//美肤
                initBeautyPanel(containerLayout);
            } else if (TextUtils.equals(type, "face")) {//美型
                initFacePanel(containerLayout);
            }
        }
    }



    private void initBeautyPanel(ViewGroup containerLayout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.panelView = inflater.inflate(R.layout.taopai_record_pop_beauty,containerLayout,false);
        // consume clicks on the panel
        this.panelView.setOnClickListener(v -> { });
        // The bars edit the recorder's beauty data object in place. If it is null, the bars still
        // move but nothing is stored or applied.
        beautyData = recordController.getBeautyData();
        faceBeautySeekBar = panelView.findViewById(R.id.tp_face_beauty);
        faceBeautySeekBar.setOnSeekBarChangeListener(faceBeautyListener);
        skinBeautySeekBar = panelView.findViewById(R.id.tp_skin_beauty);
        skinBeautySeekBar.setOnSeekBarChangeListener(skinTypeListener);

        // -1 falls to the default branch, which loads both bars from the stored values. These
        // setProgress calls can raise the listeners' first, untracked callback.
        syncSeekBars(-1);
    }

    /**
     * Skips tracking on the first progress callback of the face-beauty bar, which can come from
     * the initial sync rather than the user.
     */
    private boolean faceBeautyFirst = true;

    private final SeekBar.OnSeekBarChangeListener faceBeautyListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //美肤
            {
                if (!faceBeautyFirst) {
                    RecordPageTracker.INSTANCE.trackBeautyClick("meifu",params);
                }
                faceBeautyFirst = false;
            }
            // Stores the value under index 0 and applies it to the recorder, then also sets
            // skinBeauty directly.
            setBeautyValue(progress,0);
            if (beautyData != null) {
                beautyData.skinBeauty = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Plays the same first-callback role as faceBeautyFirst, for the skin bar.
     */
    private boolean skinTypeFirst = true;

    private final SeekBar.OnSeekBarChangeListener skinTypeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Index 15 ties this bar to its beauty-data slot and to its branch in syncSeekBars.
            setBeautyValue(progress,15);
            {
                if (!skinTypeFirst) {
                    RecordPageTracker.INSTANCE.trackBeautyClick("fuse", params);
                }
                skinTypeFirst = false;
            }
            if (beautyData != null) {
                beautyData.skinType = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    private boolean teethFirst= true;
    private final SeekBar.OnSeekBarChangeListener teethListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setBeautyValue(progress,16);
            {
                if (!teethFirst) {
                    RecordPageTracker.INSTANCE.trackBeautyClick("meiya",params);
                }
                teethFirst = false;
            }
            if (beautyData != null) {
                beautyData.whitenTeeth = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };



    private void initFacePanel(ViewGroup containerLayout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.panelView = inflater.inflate(R.layout.taopai_record_face_beauty,containerLayout,false);
        // consume clicks on the panel
        this.panelView.setOnClickListener(v -> { });
        faceProcessBar = this.panelView.findViewById(R.id.tp_face_process);
        faceProcessBar.setOnSeekBarChangeListener(faceProcessListener);
        this.faceResetView = this.panelView.findViewById(R.id.taopai_face_reset_textview);
        this.faceResetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the factory value of the detail being edited. With rateMode off it goes
                // by detail index; with it on it goes by the attribute type of that detail item.
                if (selectedFace != null) {
                    if (!rateMode) {
                        float defaultRate = selectedFace.defaultShapeData.getRateValueByIndex(selectedDetailIndex);
                        selectedFace.shapeData.setValueByIndex(defaultRate, selectedDetailIndex);
                    } else {
                        int selectedAttr = faceDetailAdapter.faceItems.get(selectedDetailIndex).getType();
                        float defaultValue = selectedFace.defaultShapeData.getAMValueByIndex(selectedAttr);
                        selectedFace.shapeData.setAMValueByIndex(defaultValue, selectedAttr);
                    }
                    // The whole template is reapplied, and the bar is reloaded so that it shows
                    // the restored value.
                    recordController.applyFaceTemplate(selectedFace);
                    refreshDetailSeekBar();
                }
            }
        });

        this.faceList = panelView.findViewById(R.id.taopai_record_face_pop_list);
        // Templates are fetched in the current mode. The first one becomes the edit target even
        // before any tap.
        faceTemplates = recordController.getFaceTemplates(rateMode);
        if (faceTemplates != null && faceTemplates.size() > 0) {
            selectedFace =  faceTemplates.get(selectedFaceIndex);
        }

        this.faceList.addItemDecoration(new FilterItemDecoration(context));
        //设置detail
        initFaceDetailList(this.panelView,this.rateMode);
        // Only the first template whose group matches the recorder's current group is counted.
        for (FaceTemplateManager.TPFaceInfo face : faceTemplates) {
            if (face.group == getCurrentFaceGroup()) {
                // Counts it as used once, so the next tap on it opens its detail editor at once.
                incrementTemplateUse(faceTemplates.indexOf(face));
                break;
            }
        }


        //设置recycleView数据和适配器
        faceAdapter = new FaceTemplateAdapter(context, faceTemplates);
        faceAdapter.listener = new FaceTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RecordPageTracker.INSTANCE.trackFaceBeautyClick(faceTemplates.get(position).level +"",params);

                // A tap on the template in use (status 1) opens the detail list instead of
                // reapplying it. The template list is hidden, and the reset row stays hidden until
                // a detail other than item 0 is chosen.
                if (faceTemplates.get(position).status == 1) {
                    //展开face item adapter
                    faceDetailAdapter.addFaceTemplate(faceTemplates.get(position),position,selectedDetailIndex);
                    faceList.setVisibility(View.GONE);
                    faceDetailContainer.setVisibility(View.VISIBLE);
                    faceResetContainer.setVisibility(View.INVISIBLE);
                } else {
                    //刷新脸型 数据
                    if (faceTemplates != null && faceTemplates.size()>0) {
                        // A first tap makes this template the edit target and applies it. Its use
                        // count rises and all others drop to 0, and the previously selected item
                        // is redrawn.
                        selectedFace = faceTemplates.get(position);
                        recordController.applyFaceTemplate(selectedFace);
                    }
                    incrementTemplateUse(position);
                    faceAdapter.notifyItemChanged(selectedFaceIndex);
                }
                // Switching templates sends the detail selection back to item 0. This runs after
                // the detail list was filled with the earlier index.
                if (selectedFaceIndex != position) {
                    selectedDetailIndex = 0;
                }
                faceAdapter.notifyItemChanged(position);
                selectedFaceIndex = position;

                // update faceinfo
                if (faceInfo == null) {
                    faceInfo = new SimpleFaceInfo();
                    recordController.applyFaceInfo(faceInfo);
                }
                FaceTemplateManager.TPFaceInfo template = faceTemplates.get(position);
                faceInfo.templateID = template.tid;
                faceInfo.name = template.title;
            }
        };

        this.faceList.setAdapter(faceAdapter);
    }


    /**
     * The group of the face template the recorder applied last, or -1 when none is applied.
     */
    private int getCurrentFaceGroup() {
        FaceTemplateManager.TPFaceInfo current = recordController.getFaceTemplateManager().selectedTemplate;
        return null != current ? current.group : -1;
    }

    private void initFaceDetailList(View containerLayout, boolean mode) {
        this.faceDetailContainer = (LinearLayout) containerLayout.findViewById(R.id.taopai_face_detail);
        this.faceResetContainer = (RelativeLayout) containerLayout.findViewById(R.id.taopai_face_reset_process);

        this.faceDetailList = containerLayout.findViewById(R.id.taopai_record_face_detail_list);
        //设置recycleView数据和适配器
        faceDetailAdapter = new FaceDetailAdapter(context, faceTemplateManager, mode);
        // A delete flags the given position as the only selected template, has the recorder reload
        // its templates, and returns to the template list.
        faceDetailAdapter.deleteListener = new FaceDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                markFaceSelected(position);
                recordController.reloadFaceTemplates();
                faceAdapter.notifyDataSetChanged();
                faceList.setVisibility(View.VISIBLE);
                faceDetailContainer.setVisibility(View.GONE);
            }
        };
        faceDetailAdapter.setItemClickListener(new FaceDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                selectedDetailIndex = pos;
                refreshDetailSeekBar();
                // Item 0 hides the reset row; any other detail shows it.
                if (pos > 0) {
                    faceResetContainer.setVisibility(View.VISIBLE);
                } else {
                    faceResetContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
        faceDetailList.setAdapter(faceDetailAdapter);
    }
    /**
     * Loads the selected detail's maximum and current value from the edit target, so it expects
     * selectedFace to be set. The max is set first because setProgress clamps to the current max.
     */
    public void refreshDetailSeekBar() {
        FaceDetailAdapter.FaceItem faceItem = faceDetailAdapter.getItem(selectedDetailIndex);
        faceProcessBar.setMax(faceItem.getMax());
        if (!rateMode) {
            faceProcessBar.setProgress((int)selectedFace.shapeData.getRateValueByIndex(selectedDetailIndex));
        } else {
            int selectedAttr = faceDetailAdapter.faceItems.get(selectedDetailIndex).getType();
            float defaultValue = selectedFace.shapeData.getAMValueByIndex(selectedAttr);
            faceProcessBar.setProgress((int)defaultValue);
        }
    }


    /**
     * Every progress change, including those raised by refreshDetailSeekBar, writes into the edit
     * target's shape data and reapplies the whole template to the recorder.
     */
    private final SeekBar.OnSeekBarChangeListener faceProcessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //设置美型的

            if (!rateMode) {
                selectedFace.shapeData.setValueByIndex(progress, selectedDetailIndex);
            } else {
                int selectedAttr = faceDetailAdapter.faceItems.get(selectedDetailIndex).getType();
                selectedFace.shapeData.setAMValueByIndex(progress, selectedAttr);
            }

            recordController.applyFaceTemplate(selectedFace);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    private void initFilterPanel(ViewGroup containerLayout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.panelView = inflater.inflate(R.layout.taopai_record_filter,containerLayout,false);
        // consume clicks on the panel
        this.panelView.setOnClickListener(v -> { });
        filterList = this.panelView.findViewById(R.id.taopai_record_filter_pop_list);
        filterList.addItemDecoration(new FilterItemDecoration(context));
        // Created once and kept in a field, so bindScrollHelper reuses the same manager.
        if (filterLayoutManager == null) {
            filterLayoutManager = new LinearLayoutManager(context);
            filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            filterList.setLayoutManager(filterLayoutManager);
        }

        if (filterItems.isEmpty()) {
            filterItems = filterManager.initFilters(filterItems);
        }

        // The adapter starts at index 0, with the first item as its initial selection, in the
        // recording scene.
        filterAdapter = new FilterAdapter(context, filterManager, filterItems,0,filterItems.get(0),
            FilterAdapter.SCENE_RECORD);
        filterAdapter.filterChosenListener = new FilterAdapter.OnFilterChosenListener() {
            @Override
            public void onFilterChosen(int position) {
                //设置滤镜
                FilterRes1 baseFilterRes = filterItems.get(position);
                // The position is stored on the item before the item is handed to the recorder.
                baseFilterRes.filterIndex = position;
                recordController.applyRecorderFilter(baseFilterRes);
            }
        };
        filterList.setAdapter(filterAdapter);
        // Scrolls to the first item flagged as chosen, if there is one.
        for(FilterRes1 filter : filterItems) {
            if (filter.choosed) {
                scrollFilterList(filterItems.indexOf(filter));
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }



    /**
     * The inflated panel of this type (not attached to its container); null when the type index
     * matched no panel.
     */
    public View getPanelView() {
        return panelView;
    }

    public void setValueListener(PanelValueListener listener) {
        valueListener = listener;
    }

    /**
     * Does nothing unless the filter panel was built. When a scroll settles to idle, the helper
     * built from the adapter and layout manager is asked to update.
     */
    public void bindScrollHelper() {
        if (filterList == null || filterList == null) {
            return;
        }
        if (filterLayoutManager == null) {
            filterLayoutManager = new LinearLayoutManager(context);
            filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            filterList.setLayoutManager(filterLayoutManager);
        }
        scrollHelper = new FilterScrollHelper(filterAdapter, filterLayoutManager);
        filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollHelper != null) {
                        scrollHelper.update();
                    }
                }
            }
        });
    }


    /**
     * Copies stored beauty values back onto the bars. Code 0 updates the face-beauty bar, 15 the
     * skin bar, 16 neither, and any other value, such as -1, both. It does nothing without beauty
     * data.
     */
    private void syncSeekBars(int type) {
        if (beautyData == null) {
            return;
        }

        switch (type) {
            case 0:{
                faceBeautySeekBar.setProgress((int) beautyData.skinBeauty);
                break;
            }
            case 15:{
                skinBeautySeekBar.setProgress((int) beautyData.skinType);
                break;
            }
            case 16:
                break;
            default:
                faceBeautySeekBar.setProgress((int) beautyData.skinBeauty);
                skinBeautySeekBar.setProgress((int) beautyData.skinType);
                break;
        }
    }


    /**
     * Stores progress under the given beauty index and applies the beauty data to the recorder,
     * then resyncs the bar that matches the same code in syncSeekBars.
     */
    private void setBeautyValue(int progress, int type) {

        if (beautyData != null) {
            beautyData.setValueByIndex(progress, type);
            recordController.applyBeauty(beautyData);
        }

        syncSeekBars(type);

    }



    /**
     * Leaves exactly one template flagged selected, the one at pos. The method is synchronized on
     * the panel.
     */
    private synchronized void markFaceSelected(int pos) {
        if (faceTemplates != null ) {
            faceTemplates.get(pos).selected = true;

            for (int i=0;i<faceTemplates.size();i++) {
                if (i!=pos) {
                    faceTemplates.get(i).selected = false;
                }
            }
        }
    }


    /**
     * Adds one to the use count at pos and sets every other count to 0. For example, statuses
     * [0,1,0] become [0,0,1] with pos 2, and [0,2,0] with pos 1.
     */
    private void incrementTemplateUse(int pos) {
        if (faceTemplates != null) {
            faceTemplates.get(pos).status += 1;
            for(int i=0;i<faceTemplates.size();i++) {
                if (i!=pos) {
                    faceTemplates.get(i).status = 0;
                }
            }
        }
    }


    public interface PanelValueListener {
        void onRateChanged(float rate);

        void onValueReset(float resetValue);

        void onAmValueChanged(float amValue);
    }


}
