package com.taobao.taopai.business.ui.common;

import android.content.Intent;

/**
 * A screen that takes results back from the dialogs and pages it starts (the editor, recorder and
 * text input dialog's targets), in Activity.onActivityResult's form.
 */
public interface OnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
