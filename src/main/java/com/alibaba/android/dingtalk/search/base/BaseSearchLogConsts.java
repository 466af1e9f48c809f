/*
 * Numeric codes for search logging: an interface of int log codes and an enum of search entry
 * points. Each entry point is tied to a fixed int, and a static lookup maps that int back to the
 * constant.
 */
package com.alibaba.android.dingtalk.search.base;

public class BaseSearchLogConsts {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants.
     * Their declaration order isn't numeric (220 follows 264), and the range has gaps, such as 218
     * and 219.
     */
    public interface LogCode {

        int CODE_MINUS_1 = -1;
        int CODE_200 = 200;
        int CODE_201 = 201;
        int CODE_202 = 202;
        int CODE_203 = 203;
        int CODE_204 = 204;
        int CODE_205 = 205;
        int CODE_206 = 206;
        int CODE_207 = 207;
        int CODE_208 = 208;
        int CODE_209 = 209;
        int CODE_210 = 210;
        int CODE_211 = 211;
        int CODE_212 = 212;
        int CODE_213 = 213;
        int CODE_214 = 214;
        int CODE_215 = 215;
        int CODE_216 = 216;
        int CODE_217 = 217;
        int CODE_224 = 224;
        int CODE_230 = 230;
        int CODE_238 = 238;
        int CODE_254 = 254;
        int CODE_220 = 220;
        int CODE_256 = 256;
        int CODE_260 = 260;
        int CODE_263 = 263;
        int CODE_264 = 264;
    }

    /**
     * NONE, with code -1, is the fallback constant when a code is not recognised.
     */
    public enum SearchEntryCode {
        NONE(-1),
        HP(101),
        CONTACT_PICKER(105),
        CONTACT_PICKER_SEARCH(106),
        CONTACT_PICKER_FRIENDS(107),
        CONTACT_PICKER_LOCAL_CONTACTS(108),
        CONVERSATION_MSG(115),
        GROUP_MEMBER(116),
        MY_GROUP(117),
        FRIEND_SEARCH(121),
        LOCAL_CONTACTS_SEARCH(122),
        ORG_CONTACTS_SEARCH(123),
        EXTERNAL_CONTACTS(124),
        ORG_HP(145),
        SEARCH_SPECIFY_CATEGORY(148),
        CONVERSATION_SEARCH(151),
        TELE_SEARCH(153),
        QUERY_SEARCH(154),
        MINI_APP_LIST(161),
        RECENT_TRACK(163),
        NEW_RETAIL_MEMBER(213),
        ;

        /**
         * Private and set only by the constructor, so a constant's code is fixed for the life of
         * the program.
         */
        private int value;

        SearchEntryCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This overloads the compiler-generated valueOf(String), so both exist. Each of the 20
         * non-NONE codes maps back to its own constant, so valueOf(x.getValue()) == x holds for
         * every constant, NONE included through default. For example 106 gives
         * CONTACT_PICKER_SEARCH, while 999 gives NONE.
         */
        public static SearchEntryCode valueOf(int value) {
            switch (value) {
                case 101:
                    return HP;
                case 105:
                    return CONTACT_PICKER;
                case 106:
                    return CONTACT_PICKER_SEARCH;
                case 145:
                    return ORG_HP;
                case 161:
                    return MINI_APP_LIST;
                case 163:
                    return RECENT_TRACK;
                case 213:
                    return NEW_RETAIL_MEMBER;
                case 148:
                    return SEARCH_SPECIFY_CATEGORY;
                case 107:
                    return CONTACT_PICKER_FRIENDS;
                case 108:
                    return CONTACT_PICKER_LOCAL_CONTACTS;
                case 121:
                    return FRIEND_SEARCH;
                case 122:
                    return LOCAL_CONTACTS_SEARCH;
                case 123:
                    return ORG_CONTACTS_SEARCH;
                case 124:
                    return EXTERNAL_CONTACTS;
                case 115:
                    return CONVERSATION_MSG;
                case 116:
                    return GROUP_MEMBER;
                case 117:
                    return MY_GROUP;
                case 151:
                    return CONVERSATION_SEARCH;
                case 153:
                    return TELE_SEARCH;
                case 154:
                    return QUERY_SEARCH;
                default:
                    return NONE;
            }
        }
    }
}
