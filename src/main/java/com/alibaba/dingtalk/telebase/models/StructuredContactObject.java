/*
 * A serializable contact record passed to TelPhoneContactInterface.saveStructuredContact. Every
 * nested class implements Serializable as well, so the whole object, raw avatar bytes included,
 * can be serialized. Most multi-value parts are lists of small nested holders.
 */
package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization covers addresses as well, because StructuredAddress implements Serializable.
 */
public class StructuredContactObject implements Serializable {
    /**
     * Raw image bytes, kept apart from the photo string below.
     */
    public byte[] avatarData;
    public String name;
    public String nickname;
    public String familyName;
    /**
     * 号码
     */
    public List<String> phones;
    public String photo;
    /**
     * 邮箱
     */
    public List<StructuredLabel> emails;
    /**
     * 社交账号列表
     */
    public List<StructuredLabel> socialProfiles;
    /**
     * Two address lists exist side by side. addresses uses StructuredAddress with a region field;
     * address uses StructuredAddressV2 with state and subLocality. Code that fills one does not
     * fill the other.
     */
    public List<StructuredAddress> addresses;
    public List<StructuredAddressV2> address;
    /**
     * A single email string, separate from the emails list above.
     */
    public String email;
    /**
     * 备注
     */
    public String note;
    /**
     * 生日
     */
    public StructuredBirthday birthday;
    /**
     * 网址
     */
    public String website;
    /**
     * 职位
     */
    public String jobTitle;
    /**
     * 公司名称
     */
    public String company;

    /**
     * A separate list from phones, and nothing in this class keeps the two the same length.
     */
    public List<String> phoneLabels;
    /**
     * Used for both emails and socialProfiles; address holds the value of either one.
     */
    public static class StructuredLabel implements Serializable {
        public String label;
        public String address;
    }
    /**
     * Stores date, day and month as strings, with no separate year field.
     */
    public static class StructuredBirthday implements Serializable {
        public String date;
        public String day;
        public String month;
    }
    public static class StructuredAddressV2 implements Serializable {
        public String label;
        public int type;
        public String street;
        public String city;
        public String country;
        public String postalCode;
        public String state;
        public String subLocality;
    }
    public static class StructuredAddress implements Serializable {
        public int type;
        public String label;
        public String street;
        public String city;
        public String region;
        public String postalCode;
        public String country;
    }
}
