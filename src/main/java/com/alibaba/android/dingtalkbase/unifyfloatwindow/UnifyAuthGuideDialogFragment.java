/*
 * Bottom-sheet dialog that asks the user to grant the draw-over-other-apps permission that float
 * windows need. initViews binds the close icon, the authorize button and the guide image from the
 * layout. It wires both buttons to dismiss the dialog and report a click statistic, sizes the
 * image to the card width, then loads an animated guide image into it. The authorize button also
 * opens the system permission page for SYSTEM_ALERT_WINDOW.
 */
package com.alibaba.android.dingtalkbase.unifyfloatwindow;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.common.RoundedImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

public class UnifyAuthGuideDialogFragment extends DDBottomSheetDialogFragment {


    public IconFontTextView mCloseIcon;
    public DtButton mAuthButton;
    public RoundedImageView mGuideImage;

    @Override
    public int getPeekHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_unify_auth_guide_layout;
    }

    @Override
    public void initViews(View contentView) {

        mCloseIcon = contentView.findViewById(R.id.icon_close);
        mAuthButton = contentView.findViewById(R.id.btn_auth);
        mGuideImage = contentView.findViewById(R.id.iv_guide);
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss avoids the exception that plain dismiss throws when the
                // host has already saved its state.
                dismissAllowingStateLoss();
                StatisticUtil.reportCtrlClickByKey("unify_auth_dialog_close_click");
            }
        });
        mAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // Uses the application context rather than the fragment's, so the call does not
                // depend on the fragment staying attached after the dismiss above.
                PermissionPageManager.gotoPermissionPage(ContextUtils.applicationContext, Manifest.permission.SYSTEM_ALERT_WINDOW);
                StatisticUtil.reportCtrlClickByKey("unify_auth_dialog_go_auth_click");

            }
        });
        // guide card spans the screen width minus 16dp padding on both sides
        int cardViewWidth = AndTools.getScreenWidth(ContextUtils.applicationContext) - AndTools.dp2px(ContextUtils.applicationContext, 16.0f) * 2;
        // Keeps a 790:414 width-to-height ratio, and multiplying before dividing keeps integer
        // precision. For example, a width of 1048 px gives 1048 * 414 / 790 = 549 px.
        int gifH = cardViewWidth * 414 / 790;

        // The height is applied only when layout params exist; otherwise the image keeps the size
        // from the layout.
        if (mGuideImage.getLayoutParams() != null) {
            mGuideImage.getLayoutParams().height = gifH;
        }

        loadGuideImage();
    }


    /**
     * Fetches the guide image from a remote address through the IMAGE artifact. It must run after
     * initViews has bound mGuideImage.
     */
    public final void loadGuideImage() {
        ((ImageMagician) Doraemon.getArtifact("IMAGE"))
                .setImageDrawable(mGuideImage, "https://cdn.example/imgextra/i3/O1CN0151ABGs20aDnFlB0ad_!!6000000006865-1-tps-1029-540.gif", null, 2, true, false, null);
    }
}
