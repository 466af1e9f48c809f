/*
 * Holds the full task record of a portal entry in 95 public fields, each tagged with a @FieldIndex
 * number. decode is the only logic: a caller passes an index and a value, and the switch casts the
 * value to the matching field's type and assigns it, so building a full record takes one call per
 * index, in any order. Nested objects such as user info, links, play info and cover style arrive
 * already built and are stored by reference. Indices with no field, such as 67 or 103, reach no
 * case and are dropped.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import com.obtaren.qwnote.rpc.auth.idl.MinutesUserInfoModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Final, with a public no-arg constructor; all fields start null, so readers must null-check any
 * field whose index was never decoded.
 */
public final class PortalTaskModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;
    @FieldIndex(2)
    public String uuid;
    @FieldIndex(3)
    public Long gmtCreate;
    @FieldIndex(4)
    public Long gmtModified;
    @FieldIndex(5)
    public Integer status;
    @FieldIndex(6)
    public String title;
    /**
     * creator and anchor use MinutesUserInfoModel from the auth IDL package rather than this model
     * package.
     */
    @FieldIndex(7)
    public MinutesUserInfoModel creator;
    /**
     * attendee and owner are both lists of the same user type; decode keeps them as separate
     * fields with no link between them.
     */
    @FieldIndex(8)
    public List<MinutesUserInfoModel> attendee;
    @FieldIndex(9)
    public List<MinutesUserInfoModel> owner;
    @FieldIndex(10)
    public Long orgId;
    @FieldIndex(11)
    public Long startTime;
    @FieldIndex(12)
    public Long endTime;
    @FieldIndex(13)
    public String docId;
    /**
     * minutes is a String, independent of duration at index 24 and durationMicros at index 55.
     */
    @FieldIndex(14)
    public String minutes;
    @FieldIndex(15)
    public String extendFields;
    @FieldIndex(16)
    public List<MinutesRecordModel> avList;
    @FieldIndex(17)
    public String cover;
    @FieldIndex(18)
    public String summary;
    @FieldIndex(19)
    public List<MinutesLinkModel> links;
    /**
     * docDetail and mockDocDetail at index 31 share the MinutesLinkModel type but are filled by
     * separate indices.
     */
    @FieldIndex(20)
    public MinutesLinkModel docDetail;
    @FieldIndex(21)
    public String shareUrl;
    @FieldIndex(22)
    public String orgName;
    @FieldIndex(23)
    public Long lastModified;
    /**
     * duration and durationMicros are both Long and are stored independently; decode converts
     * neither into the other.
     */
    @FieldIndex(24)
    public Long duration;
    @FieldIndex(25)
    public Long size;
    @FieldIndex(26)
    public Long refId;
    @FieldIndex(27)
    public String refUid;
    @FieldIndex(28)
    public MinutesUserInfoModel anchor;
    @FieldIndex(29)
    public String mediaType;
    @FieldIndex(30)
    public MinutesFeedbackModel feedback;
    @FieldIndex(31)
    public MinutesLinkModel mockDocDetail;
    @FieldIndex(32)
    public String token;
    @FieldIndex(33)
    public String did;
    @FieldIndex(34)
    public Integer mediaStatus;
    @FieldIndex(35)
    public String alertMessage;
    @FieldIndex(36)
    public Integer recordStatus;
    @FieldIndex(37)
    public String clientVersion;
    @FieldIndex(38)
    public Integer clientType;
    @FieldIndex(39)
    public String deviceId;
    /**
     * From here several fields hold nested model types; decode assigns the object it receives and
     * does not decode its contents.
     */
    @FieldIndex(40)
    public QueryPlayInfo playInfo;
    @FieldIndex(41)
    public FlashUserInfo flashUserInfo;
    @FieldIndex(42)
    public String recordingAudioFormat;
    @FieldIndex(43)
    public String businessOrder;
    @FieldIndex(44)
    public Integer businessType;
    @FieldIndex(45)
    public QueryKeywordResult keywordsInfo;
    @FieldIndex(46)
    public List<String> keywords;
    @FieldIndex(47)
    public Integer bizType;
    @FieldIndex(48)
    public String bizId;
    @FieldIndex(49)
    public Long id;
    @FieldIndex(50)
    public Integer remainDays;
    @FieldIndex(51)
    public Boolean isPunished;

    @FieldIndex(52)
    public Integer transStatus;
    @FieldIndex(53)
    public Integer recordType;
    @FieldIndex(54)
    public Boolean isPersonalUser;//是否个人版用户
    @FieldIndex(55)
    public Long durationMicros;
    @FieldIndex(56)
    public Integer liveType;
    @FieldIndex(57)
    public Integer meetingAttendeeCount;


    /**
     * intelligent and noLicense are Integer, not Boolean, so a Boolean value for index 58 or 59
     * fails the cast.
     */
    @FieldIndex(58)
    public Integer intelligent;

    @FieldIndex(59)
    public Integer noLicense;

    @FieldIndex(60)
    public String summaryKey;

    @FieldIndex(61)
    public String fullTextSummary;

    @FieldIndex(62)
    public Long policyId;

    @FieldIndex(63)
    public String recommendSummaryKey;//推荐纪要key


    /**
     * The constructor sits between field declarations; declaration order has no effect, because
     * decode matches fields only by the numbers in its switch.
     */
    public PortalTaskModel() {
    }

    @FieldIndex(64)
    public Integer asrModelVersion;

    @FieldIndex(65)
    public Integer flashMinutesProtocolVersion;


    @FieldIndex(66)
    public Integer summaryExtractStatus;

    /**
     * Indices 67 and 68 have no field, so decode ignores them; 70, 71, 76, 79 and 80 are skipped
     * the same way further on.
     */
    @FieldIndex(69)
    public Integer sceneType;

    /**
     * coverStyle is declared here with index 84, ahead of 73; decode still handles it in numeric
     * order at case 84.
     */
    @FieldIndex(84)
    public Integer coverStyle;

    @FieldIndex(73)
    public Boolean enableSelfModelSummary;

    @FieldIndex(74)
    public SourceInfoModel sourceInfoModel;

    @FieldIndex(75)
    public String scene;

    /**
     * audioVisualisationModel takes index 72 although it is declared after 75; the switch lists it
     * before 73.
     */
    @FieldIndex(72)
    public AudioVisualisationModel audioVisualisationModel;

    @FieldIndex(77)
    public Boolean isHideApplyPermissionView;

    @FieldIndex(78)
    public Boolean isIncognitoMode;

    @FieldIndex(81)
    public LinkMinutesInfoModel linkMinutesInfo;

    @FieldIndex(82)
    public Boolean todosVisible;

    @FieldIndex(83)
    public Boolean collected;

    @FieldIndex(85)
    public MinutesLocationInfoModel locationInfo;

    @FieldIndex(86)
    public  HardwareFileInfoModel  hardwareFileInfoModel;

    @FieldIndex(87)
    public String translateLanguage;

    @FieldIndex(88)
    public Boolean translateEnableBilingual;

    @FieldIndex(89)
    public Boolean needShowAiAnswerBubble;
    @FieldIndex(90)
    public Integer transcriptOrganizingStatus;

    @FieldIndex(91)
    public Long lastVisitTime;

    @FieldIndex(92)
    public Boolean allowReTranscribe;

    @FieldIndex(93)
    public String coverStyleUrl;

    @FieldIndex(94)
    public VisitSummaryModel visitSummary;

    @FieldIndex(95)
    public CoverStyleUrlModel coverStyleUrlModel;

    /**
     * startTimeISO and endTimeISO are Strings kept apart from the Long startTime and endTime at
     * indices 11 and 12; decode does not derive one pair from the other.
     */
    @FieldIndex(96)
    public String startTimeISO;

    @FieldIndex(97)
    public String endTimeISO;

    @FieldIndex(98)
    public Boolean enableIncognitoTranscribe;
    /**
     * The last four fields run up to index 102, the highest case in decode.
     */
    @FieldIndex(99)
    public Boolean  summaryContentValid;
    @FieldIndex(100)
    public Boolean  invalidMinutes;
    @FieldIndex(101)
    public Boolean  a1OrgData;
    @FieldIndex(102)
    public String summaryDisplayText;


    /**
     * Assigns one value per call: the switch picks the case equal to i, casts o and exits, with no
     * default branch, so an unknown index is silently dropped and a repeat of a known index
     * overwrites the earlier value. For example, decode(5, 2) boxes 2 to an Integer and sets
     * status to 2, while decode(1, 7) boxes 7 to an Integer and throws ClassCastException because
     * taskId needs a Long.
     */
    @Override
    public void decode(int i, Object o) {
        // Null passes every cast, so decode(i, null) clears the field for any known index.
        switch (i) {
            case 1:
                this.taskId = (Long) o;
                break;
            case 2:
                this.uuid = (String) o;
                break;
            case 3:
                this.gmtCreate = (Long) o;
                break;
            case 4:
                this.gmtModified = (Long) o;
                break;
            case 5:
                this.status = (Integer) o;
                break;
            case 6:
                this.title = (String) o;
                break;
            // Casts to the imported MinutesUserInfoModel; a type of the same name from another
            // package would not match.
            case 7:
                this.creator = (MinutesUserInfoModel) o;
                break;
            // List casts here are unchecked: the list is accepted whatever its elements, and a
            // wrong element type fails only when an element is read.
            case 8:
                this.attendee = (List<MinutesUserInfoModel>) o;
                break;
            case 9:
                this.owner = (List<MinutesUserInfoModel>) o;
                break;
            case 10:
                this.orgId = (Long) o;
                break;
            case 11:
                this.startTime = (Long) o;
                break;
            case 12:
                this.endTime = (Long) o;
                break;
            case 13:
                this.docId = (String) o;
                break;
            case 14:
                this.minutes = (String) o;
                break;
            case 15:
                this.extendFields = (String) o;
                break;
            case 16:
                // avList holds MinutesRecordModel items; like the other lists it is stored as
                // given, not copied.
                this.avList = (List<MinutesRecordModel>) o;
                break;
            case 17:
                this.cover = (String) o;
                break;
            case 18:
                this.summary =  (String) o;
                break;
            case 19:
                this.links =  (List<MinutesLinkModel>) o;
                break;
            case 20:
                this.docDetail =  (MinutesLinkModel) o;
                break;
            case 21:
                this.shareUrl = (String) o;
                break;
            // Cases 22 to 64 carry extra spaces after the case keyword, which has no effect on
            // matching.
            case   22:
                this.orgName = (String) o;
                break;
            case   23:
                this.lastModified = (Long) o;
                break;
            case   24:
                this.duration = (Long) o;
                break;
            case   25:
                this.size = (Long) o;
                break;
            case   26:
                this.refId = (Long) o;
                break;
            case   27:
                this.refUid = (String) o;
                break;
            case   28:
                this.anchor = (MinutesUserInfoModel) o;
                break;
            case   29:
                this.mediaType = (String) o;
                break;
            case   30:
                this.feedback = (MinutesFeedbackModel) o;
                break;
            case   31:
                this.mockDocDetail = (MinutesLinkModel) o;
                break;
            case   32:
                this.token = (String) o;
                break;
            case   33:
                this.did = (String) o;
                break;
            case   34:
                this.mediaStatus = (Integer) o;
                break;
            case   35:
                this.alertMessage = (String) o;
                break;
            case   36:
                this.recordStatus = (Integer) o;
                break;
            case   37:
                this.clientVersion = (String) o;
                break;
            case   38:
                this.clientType = (Integer) o;
                break;
            case   39:
                this.deviceId = (String) o;
                break;
            case   40:
                // playInfo and flashUserInfo take nested objects that the caller builds; decode
                // only stores them.
                this.playInfo = (QueryPlayInfo) o;
                break;
            case   41:
                this.flashUserInfo = (FlashUserInfo) o;
                break;
            case   42:
                this.recordingAudioFormat = (String) o;
                break;
            case   43:
                this.businessOrder = (String) o;
                break;
            case   44:
                this.businessType = (Integer) o;
                break;
            case   45:
                this.keywordsInfo = (QueryKeywordResult) o;
                break;
            case   46:
                this.keywords = (List<String>) o;
                break;
            case   47:
                this.bizType = (Integer) o;
                break;
            case   48:
                this.bizId = (String) o;
                break;
            case   49:
                this.id = (Long) o;
                break;
            case   50:
                this.remainDays = (Integer) o;
                break;
            case   51:
                this.isPunished = (Boolean) o;
                break;
            case   52:
                this.transStatus = (Integer) o;
                break;
            case   53:
                this.recordType = (Integer) o;
                break;
            // isPersonalUser is a Boolean, so it can be null, which is distinct from false.
            case   54:
                this.isPersonalUser = (Boolean) o;
                break;
            case   55:
                // durationMicros needs a Long; an Integer value fails the cast even for small
                // numbers.
                this.durationMicros = (Long) o;
                break;
            case   56:
                this.liveType = (Integer) o;
                break;
            case   57:
                this.meetingAttendeeCount = (Integer) o;
                break;
            case   58:
                this.intelligent = (Integer) o;
                break;
            case   59:
                this.noLicense = (Integer) o;
                break;
            case   60:
                this.summaryKey = (String) o;
                break;
            case   61:
                this.fullTextSummary = (String) o;
                break;
            case   62:
                this.policyId = (Long) o;
                break;
            case   63:
                this.recommendSummaryKey = (String) o;
                break;
            case   64:
                this.asrModelVersion = (Integer) o;
                break;
            case 65:
                this.flashMinutesProtocolVersion = (Integer) o;
                break;
            case 66:
                this.summaryExtractStatus = (Integer) o;
                break;
            // sceneType is an Integer while scene at 75 is a String, and decode sets each only
            // from its own index.
            case 69:
                this.sceneType = (Integer) o;
                break;
            // Case 72 comes before 73 here although the field is declared later; Java switch
            // matching does not depend on case order.
            case 72:
                this.audioVisualisationModel = (AudioVisualisationModel) o;
                break;
            case 73:
                this.enableSelfModelSummary = (Boolean) o;
                break;
            case 74:
                this.sourceInfoModel = (SourceInfoModel) o;
                break;
            case 75:
                this.scene = (String) o;
                break;
            case 77:
                this.isHideApplyPermissionView = (Boolean) o;
                break;
            case 78:
                this.isIncognitoMode = (Boolean) o;
                break;
            case 81:
                this.linkMinutesInfo = (LinkMinutesInfoModel) o;
                break;
            case 82:
                this.todosVisible = (Boolean) o;
                break;
            case 83:
                this.collected = (Boolean) o;
                break;
            // Case 84 follows 83 in the switch, matching coverStyle's annotation even though the
            // field is declared near 69.
            case 84:
                this.coverStyle = (Integer) o;
                break;
            case 85:
                this.locationInfo = (MinutesLocationInfoModel) o;
                break;
            case 86:
                this.hardwareFileInfoModel = (HardwareFileInfoModel) o;
                break;
            case 87:
                this.translateLanguage = (String) o;
                break;
            case 88:
                this.translateEnableBilingual = (Boolean) o;
                break;
            case 89:
                this.needShowAiAnswerBubble = (Boolean) o;
                break;
            case 90:
                this.transcriptOrganizingStatus = (Integer) o;
                break;
            case 91:
                this.lastVisitTime = (Long) o;
                break;
            case 92:
                this.allowReTranscribe = (Boolean) o;
                break;
            // coverStyleUrl at 93 and coverStyleUrlModel at 95 are separate fields; setting one
            // leaves the other untouched.
            case 93:
                this.coverStyleUrl = (String) o;
                break;
            case 94:
                this.visitSummary = (VisitSummaryModel) o;
                break;
            case 95:
                this.coverStyleUrlModel = (CoverStyleUrlModel) o;
                break;
            case 96:
                this.startTimeISO = (String) o;
                break;
            case 97:
                this.endTimeISO = (String) o;
                break;
            case 98:
                this.enableIncognitoTranscribe = (Boolean) o;
                break;
            case 99:
                this.summaryContentValid = (Boolean) o;
                break;
            case 100:
                this.invalidMinutes = (Boolean) o;
                break;
            case 101:
                this.a1OrgData = (Boolean) o;
                break;
            // 102 is the last handled index; any higher index leaves the object unchanged.
            case 102:
                this.summaryDisplayText = (String) o;
                break;

        }
    }
}
