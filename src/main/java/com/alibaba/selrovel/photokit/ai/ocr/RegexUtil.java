package com.alibaba.selrovel.photokit.ai.ocr;

import java.util.regex.Pattern;

/**
 * The business-card field matchers BusinessCardMatchUtil runs on each piece of an OCR line (a line
 * split at ':'): a piece matches a field when it is the field's label or looks like its value.
 */
public class RegexUtil {

    private static final Pattern NAME = Pattern.compile("(?i)^(姓名|名字|name)$");
    // Mail and chat handles: the label, or an e-mail address.
    private static final Pattern IMG = Pattern.compile(
            "(?i)^(e-?mail|邮箱|电子邮件|邮件|微信|wechat|qq|钉钉|dingtalk)$|^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ORG = Pattern.compile(
            "(?i)(公司|集团|有限|银行|大学|学院|研究院|事务所|医院|company|corporation|co\\.|ltd|inc\\.?$|group)");
    private static final Pattern TITLE = Pattern.compile(
            "(?i)(职位|职务|经理|总监|主管|总裁|董事|工程师|设计师|顾问|主任|专员|助理|manager|director|engineer|president|ceo|cto|cfo|title)");
    private static final Pattern PHONE = Pattern.compile(
            "(?i)^(电话|手机|座机|传真|tel|phone|mobile|fax|mob)\\.?$|^\\+?[\\d\\s()-]{7,20}$");
    private static final Pattern ADDRESS = Pattern.compile(
            "(?i)(地址|address|addr|省|市|区|县|路|街|号|大厦|室|楼)");
    private static final Pattern QR_CODE = Pattern.compile("(?i)(二维码|扫一扫|扫码|qr ?code)");
    private static final Pattern WEB = Pattern.compile(
            "(?i)^(网址|网站|主页|web|website|url)$|^(https?://|www\\.)\\S+$|^[\\w-]+(\\.[\\w-]+)*\\.(com|cn|net|org)(/\\S*)?$");

    public static boolean matchesName(String s) {
        return find(NAME, s);
    }

    public static boolean matchesImg(String s) {
        return find(IMG, s);
    }

    public static boolean matchesOrg(String s) {
        return find(ORG, s);
    }

    public static boolean matchesTitle(String s) {
        return find(TITLE, s);
    }

    public static boolean matchesPhone(String s) {
        if (!find(PHONE, s)) {
            return false;
        }
        // A number needs at least seven digits; a label has none.
        int digits = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digits++;
            }
        }
        return digits == 0 || digits >= 7;
    }

    public static boolean matchesAddress(String s) {
        return find(ADDRESS, s);
    }

    public static boolean matchesQrCode(String s) {
        return find(QR_CODE, s);
    }

    public static boolean matchesWeb(String s) {
        return find(WEB, s);
    }

    private static boolean find(Pattern pattern, String s) {
        return s != null && pattern.matcher(s.trim()).find();
    }
}
