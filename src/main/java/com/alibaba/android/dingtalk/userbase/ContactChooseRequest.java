package com.alibaba.android.dingtalk.userbase;

/**
 * A request to choose contacts, handed to a message search filter view
 * (IMsgSearchFilterView.setContactChooseRequest). Nothing reads a member of it yet.
 */
public class ContactChooseRequest {
}
