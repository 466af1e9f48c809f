/*
 * Organization contact search hit covering identity, org membership, departments as
 * SearchDeptModel entries, and names. It also holds match details such as hitField and score, and
 * contact fields such as email, title and mobile. decode maps each index from 1 to 29 onto the
 * field with the same @FieldIndex, one case per field in order, and ignores any other index. Each
 * case is a plain cast, so the payload must already be the exact boxed or collection type of the
 * field.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OrgContactModel implements IntPayloadDecoder {
    /**
     * Fields start null and stay null for any index the payload never supplies, so boxed values
     * must be null-checked before unboxing.
     */
    @FieldIndex(1)
    public Long uid;
    @FieldIndex(2)
    public Boolean hasSubordinate;
    @FieldIndex(3)
    public Long orgId;
    @FieldIndex(4)
    public String orgName;
    @FieldIndex(5)
    public String orgUserName;
    @FieldIndex(6)
    public List<SearchDeptModel> depts;
    @FieldIndex(7)
    public String orgStaffId;
    @FieldIndex(8)
    public String nick;
    @FieldIndex(9)
    public String orgNickName;
    @FieldIndex(10)
    public Boolean isActive;
    @FieldIndex(11)
    public Integer ver;
    @FieldIndex(12)
    public Boolean isDataComplete;
    @FieldIndex(13)
    public String name;
    @FieldIndex(14)
    public Integer type;
    @FieldIndex(15)
    public String hitField;
    @FieldIndex(16)
    public String avatarMediaId;
    /**
     * score and believable are Double; an Integer or Float payload for index 17 or 22 throws
     * ClassCastException instead of converting.
     */
    @FieldIndex(17)
    public Double score;
    /**
     * timeStamp is a Long: a value such as Integer 5 passed at index 18 fails the cast even though
     * it would fit.
     */
    @FieldIndex(18)
    public Long timeStamp;
    @FieldIndex(19)
    public String extension;
    @FieldIndex(20)
    public String callBackMode;
    @FieldIndex(21)
    public String orgEmail;
    @FieldIndex(22)
    public Double believable;
    @FieldIndex(23)
    public String explain;
    @FieldIndex(24)
    public String title;
    @FieldIndex(25)
    public String mobile;
    @FieldIndex(26)
    public Integer empStatus;
    @FieldIndex(27)
    public String extHitField;
    @FieldIndex(28)
    public String showDept;
    @FieldIndex(29)
    public String intimacyType;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                uid = (Long) o;
                break;
            case 2:
                hasSubordinate = (Boolean) o;
                break;
            case 3:
                orgId = (Long) o;
                break;
            case 4:
                orgName = (String) o;
                break;
            case 5:
                orgUserName = (String) o;
                break;
            case 6:
                // The list cast is unchecked, so elements that are not SearchDeptModel fail only
                // when they are read as such.
                depts = (List<SearchDeptModel>) o;
                break;
            case 7:
                orgStaffId = (String) o;
                break;
            case 8:
                nick = (String) o;
                break;
            case 9:
                orgNickName = (String) o;
                break;
            case 10:
                isActive = (Boolean) o;
                break;
            case 11:
                ver = (Integer) o;
                break;
            case 12:
                isDataComplete = (Boolean) o;
                break;
            case 13:
                name = (String) o;
                break;
            case 14:
                type = (Integer) o;
                break;
            case 15:
                hitField = (String) o;
                break;
            case 16:
                avatarMediaId = (String) o;
                break;
            case 17:
                score = (Double) o;
                break;
            case 18:
                timeStamp = (Long) o;
                break;
            case 19:
                extension = (String) o;
                break;
            case 20:
                callBackMode = (String) o;
                break;
            case 21:
                orgEmail = (String) o;
                break;
            case 22:
                believable = (Double) o;
                break;
            case 23:
                explain = (String) o;
                break;
            case 24:
                title = (String) o;
                break;
            case 25:
                mobile = (String) o;
                break;
            case 26:
                empStatus = (Integer) o;
                break;
            case 27:
                extHitField = (String) o;
                break;
            case 28:
                showDept = (String) o;
                break;
            case 29:
                intimacyType = (String) o;
                break;
            default:
                break;
        }
    }
}
