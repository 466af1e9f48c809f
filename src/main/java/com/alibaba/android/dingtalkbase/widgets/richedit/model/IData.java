package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;

/**
 * The data part of a rich text item.
 */
public interface IData extends Serializable {
}
