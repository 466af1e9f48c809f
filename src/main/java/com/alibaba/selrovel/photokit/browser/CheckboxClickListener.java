/*
 * Toggles a photo's selection from its grid checkbox, reading the photo id, owner adapter and
 * checkbox through the ImageLoadCallback that created it.
 */
package com.alibaba.selrovel.photokit.browser;

import android.view.View;

public class CheckboxClickListener implements View.OnClickListener {

    public final ImageLoadCallback outer;

    public CheckboxClickListener(ImageLoadCallback cb) {
        outer = cb;
    }

    @Override
    public void onClick(View v) {
        // Passes the inverse of the state the checkbox reports at click time to setPhotoSelected.
        outer.owner.setPhotoSelected(outer.pair.getPhotoObject().id, !outer.holder.checkBox.isChecked());
    }
}
