/*
 * Shows a bottom sheet of apps that can handle one local file and hands the file to the app the
 * user taps. The caller passes the file path and MIME type in the arguments bundle. initViews
 * reads them, looks up matching apps and feeds them to the paged grid, whose click callback builds
 * either a view or a send intent aimed at that app's exact activity. The more button opens the
 * default-app dialog with the same two arguments. A receiver registered between onCreateView and
 * onDestroyView closes this sheet once that dialog broadcasts that a default was saved.
 */
package com.alibaba.android.dingtalkbase.external_open;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.ExternalFileUtils;
import com.alibaba.android.dingtalkbase.utils.UriUtil;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.io.File;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.DismissClickListener2;
import unnamed.MenuEntry;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 使用支持的其他app打开文件
 */
public class ExternalAppChooseDialogFragment extends DDBottomSheetDialogFragment {

    /**
     * Read from the arguments in initViews and used again later by the more button and the item
     * click callback.
     */
    public String localPath;
    public String mimeType;

    public ExternalAppChooseDialogFragment() {
        setFitToContents(false);
    }

    public static void dismissOnClick(ExternalAppChooseDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    public static ExternalAppChooseDialogFragment newInstance(Bundle args) {
        ExternalAppChooseDialogFragment fragment = new ExternalAppChooseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPeekHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_dialog_open_file_by_external;
    }

    @Override
    public void initViews(View contentView) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        localPath = args.getString(ExternalAppConstants.EXTRA_LOCAL_PATH);
        mimeType = args.getString(ExternalAppConstants.EXTRA_MIME_TYPE);
        // Both values are needed to query apps and to build the intent, so the sheet closes
        // instead of showing an empty list.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(mimeType)) {
            dismiss();
            return;
        }
        List<MenuEntry> items = ExternalFileUtils.getExternalApps(activity, localPath, mimeType);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.findViewById(R.id.tv_close).setOnClickListener(new DismissClickListener2(this));
        // Passes on the same path and MIME type so the default-app dialog lists the same apps.
        contentView.findViewById(R.id.tv_more).setOnClickListener(v -> {
            Bundle argsForDefault = new Bundle();
            argsForDefault.putString(ExternalAppConstants.EXTRA_LOCAL_PATH, localPath);
            argsForDefault.putString(ExternalAppConstants.EXTRA_MIME_TYPE, mimeType);

            ExternalAppSetDefaultDialogFragment.newInstance(argsForDefault)
                .show(activity.getSupportFragmentManager(), "external_app_set_default");
        });

        ExternalAppViewPager vpApps = contentView.findViewById(R.id.vp_app_info_list);
        // The MIME type must be set before setData, because the pager copies it into each grid
        // adapter as the pages are built.
        vpApps.setMimeType(mimeType);
        vpApps.setLayoutIndicators((LinearLayout) contentView.findViewById(R.id.ll_app_info_indicators));
        vpApps.setOnItemClickListener(item -> {
            if (item == null) {
                return;
            }

            // Each entry's subtitle carries the intent action it was found for. An entry with any
            // other subtitle launches nothing but still closes the sheet.
            if (Intent.ACTION_VIEW.equals(item.getSubtitle())) {
                openWithApp(activity, item, localPath, mimeType);
            } else if (Intent.ACTION_SEND.equals(item.getSubtitle())) {
                shareWithApp(activity, item, localPath, mimeType);
            }

            dismiss();
        });
        vpApps.setData(items);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the receiver lives only as long as the
        // view. It is what closes this sheet after the Done button in the default-app dialog
        // broadcasts.
        BroadcastRegistry.getInstance(ContextUtils.appContext)
            .registerReceiver(downloadReceiver, new IntentFilter(ExternalAppConstants.ACTION_SELECT_DEFAULT_APP));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        BroadcastRegistry.getInstance(ContextUtils.appContext)
            .unregisterReceiver(downloadReceiver);
        super.onDestroyView();
    }

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ExternalAppConstants.ACTION_SELECT_DEFAULT_APP.equals(intent.getAction())) {
                    dismiss();
                }
            }
        }
    };

    public final Uri toShareUri(String localPath) {
        Uri uri = null;
        try {
            uri = Uri.parse(localPath);
        } catch (Exception ignored) {
        }

        Uri result;
        if (uri != null && ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String filePath = UriUtil.getFilePath(uri);
            if (TextUtils.isEmpty(filePath)) {
                filePath = localPath;
            }
            result = ExternalFileUtils.getFileUri(new File(filePath), true);
        } else if (uri != null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            String filePath = uri.getPath();
            if (TextUtils.isEmpty(filePath)) {
                filePath = localPath;
            }
            result = ExternalFileUtils.getFileUri(new File(filePath), true);
        } else {
            result = ExternalFileUtils.getFileUri(new File(localPath), true);
        }

        return result;
    }

    public final void openWithApp(@NonNull Activity activity, MenuEntry item, String filePath, String mimeType) {
        if (item == null) {
            return;
        }
        //系统其他应用
        String packageName = item.getSummary();
        String className = item.getAction();

        Uri uri = toShareUri(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType is used because setting the data and the type in separate calls clears
        // whichever was set first.
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the target activity read access to the URI passed in the data field.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClassName(packageName, className);
        activity.startActivity(intent);
    }

    public final void shareWithApp(@NonNull Activity activity, MenuEntry item, String filePath, String mimeType) {
        if (item == null) {
            return;
        }
        //系统其他应用
        String packageName = item.getSummary();
        String className = item.getAction();

        Uri uri = toShareUri(filePath);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // For a send, the file goes in EXTRA_STREAM rather than the data field, and only the type
        // is set on the intent.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClassName(packageName, className);
        activity.startActivity(intent);
    }
}
