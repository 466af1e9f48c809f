package com.alibaba.android.dingtalk.userbase;

/**
 * The choose control a contact/search page is handed by the picker that hosts it (search
 * fragments, member fragments keep it to report picks).
 */
public interface IChooseControl {
}
