/*
 * Bottom-anchored dialog that shows a grid of shop tags, lets the user pick one and reports it to
 * a listener when confirmed. newInstance packs the tag list and the previously chosen tag into the
 * arguments. onCreateView inflates the layout, wires the close and confirm buttons and calls
 * populateTags, which builds rows of three tag views. selectedTag and selectedView are shared
 * between the tag click handlers and the confirm button, and setListener should be called before
 * confirming, since confirming with no listener does nothing.
 */
package com.taobao.taopai.business.qianniu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.utils.TPViewUtil;

import java.util.ArrayList;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class ShopTagDialogFragment extends DialogFragment {
    public static final int COLUMN_COUNT = 3;
    public static final String ARG_TAG_LIST = "tagList";
    public static final String ARG_OLD_TAG = "oldTag";
    /**
     * When null, the confirm button ignores taps and the dialog stays open.
     */
    private TagSelectListener listener = null;
    /**
     * Starts as the old tag from the arguments and follows each tag click; an empty or null value
     * blocks confirmation with a toast.
     */
    private String selectedTag;
    /**
     * The currently highlighted tag view, kept so a new click can clear its selected state.
     */
    private TextView selectedView;

    public interface TagSelectListener {
        void onTagSelected(String tag);
    }

    public static ShopTagDialogFragment newInstance(@NonNull ArrayList<String> taglist,String oldTag) {
        ShopTagDialogFragment fragment = new ShopTagDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_TAG_LIST, taglist);
        args.putString(ARG_OLD_TAG,oldTag);
        fragment.setArguments(args);
        return fragment;
    }

    public void populateTags(LinearLayout container) {
        ArrayList<String> list = getArguments().getStringArrayList(ARG_TAG_LIST);
        // With no tags, no views are built and selectedTag is not loaded from the old tag.
        if (null == list || list.size() == 0) {
            return;
        }
        selectedTag = getArguments().getString(ARG_OLD_TAG);
        Context context = container.getContext();
        // Rows are rounded up: 7 tags give ceil(7 / 3.0) = 3 rows, and the break below leaves the
        // last row with the single tag at index 6.
        int rowCount = (int) Math.ceil(list.size() * 1.0 / COLUMN_COUNT);
        for (int row = 0; row < rowCount; row++) {
            ViewGroup rowViewGroup = createRow();
            for (int col = 0; col < COLUMN_COUNT; col++) {
                int index = (row * COLUMN_COUNT) + col;
                if (index >= list.size()) {
                    break;
                }

                TextView tagView = createTagView();
                // Zero width with weight 1 splits each row's width evenly among its tag views,
                // each 30dp tall with 10dp margins.
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(0, TPViewUtil.dpToPx(context,30.f), 1);
                int margin = TPViewUtil.dpToPx(context,10.f);
                rowParams.setMargins(margin,margin,margin,margin);
                String tag = list.get(index);
                tagView.setText(tag);
                // The view whose text equals the old tag starts selected and becomes the reference
                // a later click deselects.
                if (TextUtils.equals(tag, selectedTag)) {
                    tagView.setSelected(true);
                    this.selectedView = tagView;
                }
                rowViewGroup.addView(tagView,rowParams);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected tag again is a no-op; otherwise the new view is
                        // selected and the previous one cleared, keeping one highlighted tag.
                        if (v.isSelected()) {
                            return;
                        }
                        v.setSelected(true);
                        selectedTag = (String) ((TextView)v).getText();
                        if (null != selectedView) {
                            selectedView.setSelected(false);
                        }
                        selectedView = (TextView)v;
                    }
                });
            }
            container.addView(rowViewGroup);
        }
        container.invalidate();
    }

    public final TextView createTagView() {
        TextView tagView = new TextView(getContext());
        tagView.setBackgroundResource(R.drawable.taopai_share_shop_tag_item_bg);
        tagView.setTextColor(getContext().getResources().getColorStateList(R.color.taopai_share_shop_tag_item_text_color));
        tagView.setGravity(Gravity.CENTER);
        return tagView;
    }

    @NonNull
    public final LinearLayout createRow() {
        LinearLayout rowContainer = new LinearLayout(getContext());
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        return rowContainer;
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /*diaolog fragment lifecysle*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before the dialog is created in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Taopai_Dialog_iPhoneOS);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back press and outside taps are disabled; the close and confirm buttons remove the
        // fragment instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.taopai_template_edit_tag_container,container,false);
        View closeBtn = rootView.findViewById(R.id.tp_choose_tag_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes the fragment without calling the listener, so the choice is
                // discarded.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(ShopTagDialogFragment.this);
                ft.commit();
            }
        });
        TextView textView = (TextView) rootView.findViewById(R.id.tv_tips);
        textView.setText(rootView.getContext().getResources().getString(R.string.tp_qn_share_shop_tag_tips));
        LinearLayout layout = rootView.findViewById(R.id.radioGroup_container);
        populateTags(layout);

        View btn_ok = rootView.findViewById(R.id.tp_tag_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == listener) {
                    return;
                }
                // The listener is called before the fragment is removed, and only with a non-empty
                // tag.
                if (TextUtils.isEmpty(selectedTag)) {
                    ToastUtil.showShortToast(view.getContext(), "请选择一个标签！");
                    return;
                }
                listener.onTagSelected(selectedTag);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(ShopTagDialogFragment.this);
                ft.commit();
            }
        });

        return rootView;
    }
}
