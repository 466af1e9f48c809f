/*
 * Contact-picker form row that shows a group of small avatars, a count text and the arrow
 * inherited from the select base. findViews chains to the base and then looks up the avatar group
 * and count text in the contact layout. The get...InParent methods tell the base which ids hold
 * the arrow, label and must-fill marker. setAvatarAdapter, setCount and setEnabled only update
 * those views, so findViews has to have run before any of them is called.
 */
package com.alibaba.android.dingtalkui.form.select;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormContentTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormSmallAvatarGroup;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import unnamed.AvatarGroupAdapter;
import unnamed.FormSelectable;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtSelectContactFormView extends AbstractSelectFormView implements FormSelectable {

    // views
    public FormSmallAvatarGroup avatarGroup;
    public FormContentTextView  countText;

    // values
    public int count = 0;

    // constants
    public final static String TAG              = "SelectContactFormView";
    public final static int    AVATAR_THRESHOLD = 5;

    public DtSelectContactFormView(@NonNull Context context) {
        super(context);
    }

    public DtSelectContactFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSelectContactFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void findViews() {
        // Calls the base first so the arrow, label and must-fill fields are filled before the
        // contact-specific views are looked up.
        super.findViews();

        // avatar group
        avatarGroup = (FormSmallAvatarGroup) findViewById(R.id.sag_smallAvatars);

        // count text
        countText = (FormContentTextView) findViewById(R.id.stv_count);
    }

    public int getCount() {
        return count;
    }

    @Override
    public AbstractImageView getIndicatorInParent() {
        // The base findViews uses this, so the id has to exist in the layout named by getLayoutId;
        // a missing id gives a null arrow.
        return (AbstractImageView) findViewById(R.id.av_arrow);
    }

    @Override
    public AbstractTextView getLabelViewInParent() {
        return (AbstractTextView) findViewById(R.id.label_float);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_select_contact_layout;
    }

    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    public void setAvatarAdapter(AvatarGroupAdapter adapter) {
        // The check only logs: 6 items write an error line, 5 write nothing, and in both cases the
        // adapter is handed to the avatar group. A null adapter fails here on getItemCount.
        if (adapter.getItemCount() > AVATAR_THRESHOLD) {
            Log.e(TAG, "setAvatars: Avatar size is larger than THRESHOLD, which is " + AVATAR_THRESHOLD + "! It's unnecessary and will cause memory waste!");
        }
        avatarGroup.setAvatarAdapter(adapter);
    }

    public void setCount(int count) {
        // save count
        this.count = count;

        // set count to text view
        if (count == 0) {
            countText.setText("");
        } else {
            // Zero clears the text instead of showing 0. Any other value, negatives included,
            // shows the number followed by the suffix, so 3 gives "3人" and -1 gives "-1人". The
            // field keeps the raw value for getCount.
            countText.setText(count + "人");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Runs after super so the arrow is updated first; the avatar group then follows the same
        // enabled state.
        avatarGroup.setEnabled(enabled);
    }
}
