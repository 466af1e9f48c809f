package com.alibaba.selrovel.photokit.picker;

import com.alibaba.android.dingtalkui.widget.button.size.MediumSize;

/**
 * The photo picker's medium button size: a MediumSize with bold text (MediumSize answers
 * isBoldText true for this class only).
 */
public class PickerFragment3$PickerMediumSize extends MediumSize {
}
