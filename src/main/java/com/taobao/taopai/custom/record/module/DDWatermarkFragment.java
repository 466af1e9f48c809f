/*
 * Shows the watermark picker during capture and fills in the text of the chosen watermark.
 * onViewCreated builds optional date-time, location and login providers from serializable factory
 * extras in the activity intent. It then lays out the list, offers one built-in watermark and
 * reselects the one already present as a decoration in the editor. When a watermark is picked, the
 * current time, a localized date with weekday and a name from login info are formatted and sent to
 * the DDWatermarkController. A location request is also started, and its result reaches the
 * controller later through onResult. When the params ask for UI rotation, an orientation listener
 * enabled in onCreateView and disabled in onDestroyView rotates the list and lays it out again.
 */
package com.taobao.taopai.custom.record.module;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.DDWatermarkInfo;
import com.taobao.taopai.business.bean.LoginInfo;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.taopai.utils.TPViewUtil;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DDWatermarkController;
import unnamed.DateTimeAdapter;
import unnamed.LocationAdapter;
import unnamed.LoginInfoProvider;
import android.annotation.Nullable;
import unnamed.UnaryFunction;
import unnamed.WatermarkAdapter;

/**
 * 水印
 */
public class DDWatermarkFragment
        extends MediaCaptureToolFragment<DDWatermarkController>
        implements View.OnClickListener, WatermarkAdapter.OnWatermarkSelectedListener, LocationAdapter.Callback {

    /**
     * Null when the intent carries no factory or building it fails; time and date then stay empty.
     */
    public DateTimeAdapter dateTimeAdapter;

    public LocationAdapter locationAdapter;

    /**
     * Null when the intent has no login factory; the name then stays empty.
     */
    public LoginInfoProvider loginAdapter;

    public TPScreenOrientationListenerImpl orientationListener;

    public RecyclerView recyclerView;

    /**
     * 旋转角度
     */
    public int rotation;

    @Override
    public void applySequence(SequenceBuilder seq) {

    }

    @Override
    public void onEvent(String name, Object data) {

    }

    @Override
    public void onWatermarkSelected(DDWatermarkInfo info) {
        // Defaults are empty strings, so a null info or missing providers still reach
        // setWatermarkData, with blanks.
        String time = "";
        String date = "";
        String name = "";
        if(info != null){
            if(loginAdapter != null){
                LoginInfo loginInfo = loginAdapter.getLoginInfo();
                if(loginInfo != null){
                    name = loginInfo.token;
                }
            }
            if(dateTimeAdapter != null){
                long timestamp = dateTimeAdapter.getCurrentTimeMillis();
                // Calendar.getInstance uses the default time zone and locale, so hour and date
                // follow the device settings.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                time = getContext().getString(R.string.taopai_dingding_time_pattern, hour, minute);

                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, hence the +1: a timestamp in March reads 2 from
                // the calendar and becomes 3 here.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String dayOfWeek = "";
                // Every weekday constant has a case, so dayOfWeek stays empty only if the calendar
                // returns some other value.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_monday);
                        break;
                    case Calendar.TUESDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_wednesday);
                        break;
                    case Calendar.THURSDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_thursday);
                        break;
                    case Calendar.FRIDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_friday);
                        break;
                    case Calendar.SATURDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_saturday);
                        break;
                    case Calendar.SUNDAY:
                        dayOfWeek = getContext().getString(R.string.taopai_dingding_sunday);
                        break;
                }
                date = getContext().getString(R.string.taopai_dingding_date_pattern, year, month, day, dayOfWeek);
            }
            if(locationAdapter != null){
                // The location arrives later through onResult, after setWatermarkData below has
                // already received the other fields.
                locationAdapter.requestLocation(this);
            }
        }
        // Also called when info is null, so the controller then receives null info with empty
        // strings.
        module.setWatermarkData(info, date, time, name);
    }

    @Override
    public void onResult(String result) {
        // Passes the location text to the controller separately from the other watermark fields.
        module.setLocation(result);
    }

    public final void onOrientationChanged(int orientation) {
        updateRotation(orientation);
    }

    public final void updateRotation(int orientation) {
        // Orientation 90 gives rotation 270, and 270 gives 90. Orientation 0 gives 360, which
        // takes the grid branch in updateLayout, just as 0 does.
        rotation = 360 - orientation;
        updateLayout();
    }

    public final void updateLayout() {
        recyclerView.setRotation(rotation);

        // Sideways case: the list becomes a single vertical column 256 dp wide and as tall as the
        // screen width, then shifted by half the difference so the rotated view lines up. With a
        // 1080 px screen width and 256 dp at 768 px, the shift is 156 px on both axes.
        if (rotation == 90 || rotation == 270) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = TPViewUtil.dpToPx(getContext(), 256.0f);
            layoutParams.height = TPViewUtil.getScreenWidth(getContext());
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setTranslationX((layoutParams.height - layoutParams.width) / 2.0f);
            recyclerView.setTranslationY((layoutParams.height - layoutParams.width) / 2.0f);
        } else {
            // Upright case: a two-column grid as wide as the parent and 256 dp tall, with any
            // translation from a sideways layout reset to zero.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = TPViewUtil.dpToPx(getContext(), 256.0f);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setTranslationX(0);
            recyclerView.setTranslationY(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // module and its params must be non-null here. The orientation listener exists only when
        // rotateUI is set.
        if (module.params.rotateUI){
            orientationListener = new TPScreenOrientationListenerImpl(getContext(), this::onOrientationChanged);
            orientationListener.enable();
        }
        return inflater.inflate(R.layout.fragment_dd_watermark, container, false);
    }

    @Override
    public void onDestroyView() {
        if (orientationListener != null) {
            // Disabled when the view is destroyed, so no orientation callback reaches updateLayout
            // after the list is gone.
            orientationListener.disable();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each provider is loaded in its own try block, so a missing or failing extra leaves only
        // that field null and does not stop the others.
        try{
            UnaryFunction<Context, DateTimeAdapter> f = (UnaryFunction<Context, DateTimeAdapter>)getActivity().getIntent().getSerializableExtra("dd_datetime_adapter");
            if(f != null) {
                dateTimeAdapter = f.apply(getContext());
            }
        }catch (Exception e){e.printStackTrace();}

        try{
            UnaryFunction<Context, LocationAdapter> f = (UnaryFunction<Context, LocationAdapter>)getActivity().getIntent().getSerializableExtra("dd_location_adapter");
            if(f != null) {
                locationAdapter = f.apply(getContext());
            }
        }catch (Exception e){e.printStackTrace();}

        try{
            UnaryFunction<Context, LoginInfoProvider> f = (UnaryFunction<Context, LoginInfoProvider>)getActivity().getIntent().getSerializableExtra("dd_login_adapter");
            if(f != null) {
                loginAdapter = f.apply(getContext());
            }
        }catch (Exception e){e.printStackTrace();}

        view.setOnClickListener(this);
        view.findViewById(R.id.watermark_outside).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.watermark_layout);

        // Runs before any orientation event; with rotation 0 the grid layout is applied first.
        updateLayout();

        ArrayList<DDWatermarkInfo> watermarkInfoList = new ArrayList<>();
        {
            // Only this one watermark is offered; its image and position fields are asset JSON
            // paths.
            DDWatermarkInfo watermarkInfo = new DDWatermarkInfo();
            watermarkInfo.text = "1";
            watermarkInfo.image = "taopai/dingtalk-card-0.json";
            watermarkInfo.position = "taopai/dingtalk-card-0-b.json";
            watermarkInfoList.add(watermarkInfo);
        }
        WatermarkAdapter adapter = new WatermarkAdapter(getContext(), watermarkInfoList, this);
        recyclerView.setAdapter(adapter);
        //tid回显
        try{
            // Reselects the watermark already applied: the drawing track name of the first
            // decoration of type "type_watermask" is matched against a list item id. Any failure,
            // such as a missing editor context or a track of another type, is printed and skipped.
            ArrayList<DecorationEditor.Decoration> decorations = (ArrayList) module.editorContext.getDecorationEditor().getDecorations("type_watermask");
            if(!decorations.isEmpty()){
                DecorationEditor.Decoration decoration = decorations.get(0);
                if(decoration != null){
                    DrawingTrack drawingTrack = (DrawingTrack) decoration.track;
                    if(drawingTrack != null){
                        adapter.selectById(drawingTrack.getName());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The controller is attached last, after the providers and the list exist.
        module.attach(getContext());
    }

    @Override
    public void onClick(View view) {
        // Only the outside area closes the tool; a click on the root view itself does nothing
        // here.
        if (view.getId() == R.id.watermark_outside) {
            if (module != null) {
                module.closeModule();
            }
        }
    }
}
