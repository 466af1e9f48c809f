/*
 * Search categories, each bound to an int code equal to its declaration position, 0 to 12.
 * getValue gives the code and a static valueOf(int) does the reverse lookup.
 */
package com.alibaba.android.dingtalk.search.base;

public enum SearchCategoryType {
    Alias(0),
    CommonContact(1),
    Friend(2),
    LocalContact(3),
    OrgContact(4),
    ChatMsg(5),
    Group(6),
    Ding(7),
    Mail(8),
    Space(9),
    LightApp(10),
    Function(11),
    AllContact(12);

    private int mValue;

    private SearchCategoryType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * This overloads the compiler-generated valueOf(String). Unknown codes such as -1 or 13 fall
     * back to AllContact, the same constant returned for 12, so getting AllContact does not prove
     * that the input was 12.
     */
    public static SearchCategoryType valueOf(int value) {
        switch (value) {
            case 0:
                return Alias;
            case 1:
                return CommonContact;
            case 2:
                return Friend;
            case 3:
                return LocalContact;
            case 4:
                return OrgContact;
            case 5:
                return ChatMsg;
            case 6:
                return Group;
            case 7:
                return Ding;
            case 8:
                return Mail;
            case 9:
                return Space;
            case 10:
                return LightApp;
            case 11:
                return Function;
            case 12:
                return AllContact;
            default:
                return AllContact;
        }
    }
}
