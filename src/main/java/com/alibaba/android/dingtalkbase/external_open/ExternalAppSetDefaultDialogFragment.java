/*
 * Bottom sheet that lets the user pick which app opens files of one MIME type by default, or pick
 * none. initViews loads the stored default into selectedApp and lists the matching apps behind a
 * leading none row. Each row tap only rewrites selectedApp and redraws the list, so the single
 * check mark follows it. Only the Done button saves the choice, through ExternalAppDefaultUtil,
 * and then broadcasts ACTION_SELECT_DEFAULT_APP, which the app chooser sheet listens for to close
 * itself. Cancel leaves the stored default untouched.
 */
package com.alibaba.android.dingtalkbase.external_open;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.ExternalFileUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.DismissClickListener;
import unnamed.ListUtils3;
import unnamed.MenuEntry;
import android.annotation.NonNull;

public class ExternalAppSetDefaultDialogFragment extends DDBottomSheetDialogFragment {

    /**
     * Title of the checked app; null or empty means the none row is checked.
     */
    public String selectedApp;
    /**
     * Recognised by identity, not by title, in bind and in the click handler, so it must stay this
     * single instance.
     */
    public final MenuEntry noneOption = new MenuEntry(
        ContextUtils.getStringLegacy(R.string.dt_open_with_other_app_default_none),
        null, null, null, null);

    public ExternalAppSetDefaultDialogFragment() {
        setFitToContents(false);
    }

    public static void dismissOnClick(ExternalAppSetDefaultDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    public static ExternalAppSetDefaultDialogFragment newInstance(Bundle args) {
        ExternalAppSetDefaultDialogFragment fragment = new ExternalAppSetDefaultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isExternalAppChooser() {
        return true;
    }

    @Override
    public int getPeekHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_dialog_open_file_by_external_set_default;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void initViews(View contentView) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String filePath = args.getString(ExternalAppConstants.EXTRA_LOCAL_PATH);
        String mimeType = args.getString(ExternalAppConstants.EXTRA_MIME_TYPE);
        // Both values are needed for the app lookup and for the stored key, so the dialog closes
        // when either is missing.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
            dismiss();
            return;
        }

        // Loaded before the adapter binds any row, so the saved default starts out checked.
        selectedApp = ExternalAppDefaultUtil.getDefaultApp(mimeType);

        List<MenuEntry> items = ExternalFileUtils.getExternalApps(activity, filePath, mimeType);
        RecyclerView rvApps = contentView.findViewById(R.id.rv_default_apps);
        AppAdapter adapter = new AppAdapter(getActivity());
        rvApps.setAdapter(adapter);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
        contentView.findViewById(R.id.btn_done).setOnClickListener(v -> {
            // Saves the current selection even if the user never tapped a row; in that case the
            // loaded default is written back unchanged.
            String appName = selectedApp;
            ExternalAppDefaultUtil.setDefaultApp(mimeType, appName);

            Intent broadcast = new Intent(ExternalAppConstants.ACTION_SELECT_DEFAULT_APP);
            // Sent after the preference is written. The chooser sheet closes when it receives this
            // broadcast.
            BroadcastRegistry.getInstance(activity).sendBroadcast(broadcast);

            dismiss();
        });
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView iconView;
        public final TextView labelView;
        public final DtIconFontTextView selectedIcon;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_icon);
            labelView = itemView.findViewById(R.id.tv_label);
            selectedIcon = itemView.findViewById(R.id.ift_selected);
        }

        public void bind(MenuEntry item, View.OnClickListener onItemClickListener) {
            // A null entry from an out-of-range position clears the row and drops its click
            // listener, so a recycled row shows nothing stale.
            if (item == null) {
                iconView.setImageDrawable(null);
                labelView.setText("");
                selectedIcon.setVisibility(View.INVISIBLE);
                rootView.setOnClickListener(null);
                return;
            }

            if (item.getIcon() == null) {
                // Rows without an icon hide the image view, and it takes no space.
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(item.getIcon());
            }

            boolean isSelected = false;
            TextView label = labelView;
            // The none row is checked both for null (nothing stored) and for empty (none chosen
            // earlier).
            if (item == noneOption) {
                label.setTextColor(ContextUtils.getColor2(getActivity(), R.color.ui_common_link_color));
                isSelected = TextUtils.isEmpty(selectedApp);
            } else {
                label.setTextColor(ContextUtils.getColor2(getActivity(), R.color.ui_common_level1_base_color));
                if (item.getTitle() != null) {
                    // Apps are matched by display title, the same value that is stored as the
                    // default.
                    isSelected = item.getTitle().equals(selectedApp);
                }
            }
            labelView.setText(item.getTitle());
            selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            rootView.setOnClickListener(onItemClickListener);
        }
    }

    public class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
        public final Activity activity;
        public final List<MenuEntry> items = new ArrayList<>();

        public AppAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        @NonNull
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.layout_open_file_by_external_set_default_item, parent, false);
            AppViewHolder viewHolder = new AppViewHolder(itemView);
            itemView.setTag(viewHolder);
            return viewHolder;
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onBindViewHolder(AppViewHolder holder, int position) {
            MenuEntry item = getItem(position);
            // A tap only changes selectedApp. The full rebind then moves the check mark, since
            // every row recomputes its state from that field.
            holder.bind(item, v -> {
                if (item == noneOption) {
                    // The none row stores an empty string rather than null, so after Done the
                    // saved default is empty.
                    selectedApp = "";
                    notifyDataSetChanged();
                } else if (item != null) {
                    selectedApp = item.getTitle();
                    notifyDataSetChanged();
                }
            });
        }

        // The "none" option is always listed first
        public void setItems(List<MenuEntry> items) {
            this.items.clear();
            if (items != null) {
                this.items.add(noneOption);
                this.items.addAll(items);
            }
        }

        @Override
        public int getItemCount() {
            return ListUtils3.sizeOf(items);
        }

        public MenuEntry getItem(int position) {
            // Out-of-range positions yield null, which bind treats as an empty row.
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }
    }

}
