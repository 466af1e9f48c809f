/*
 * Models a schedule entry, optionally derived from an instant-messaging message, and turns it into
 * a DingCreateInfo for creation. fromMessage is the main entry: getScheduleContent turns the
 * message body into display text by content type, and the Builder fills in the fixed times,
 * reminder, type and source. The conversation and message ids are stored in the extension map.
 * Every field except the schedule content is fixed at construction, and toDingCreateInfo copies
 * them all into the create request.
 */
package com.alibaba.android.calendar.base.interfaces;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.R;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalkbase.models.dos.announce.AnnounceMessageDo;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.oa.OADo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessageUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ServiceLocator3;

/**
 * 通过消息创建日程的数据结构
 *
 */
public class ScheduleCreateModel implements Serializable {
    // 扩展字段的键
    private static final String KEY_CID = "cid";
    /**
     * These two keys hold the conversation id and message id that fromMessage puts in the
     * extension map, both as strings.
     */
    private static final String KEY_MESSAGE_ID = "msgId";

    /**
     * Every field except mScheduleContent is final, so only the content can change after
     * construction, through setScheduleContent.
     */
    private final Boolean mAllDay;
    private final Long mStart;
    private final Long mEnd;
    private final Integer mRemindMinutes;
    private final Integer mRemindType;
    private final Integer mRepeat;
    private final String mComment;
    private final int mType;
    private final int mSource;
    /**
     * The map passed in is stored as is, not copied; getExtension returns that same instance, so
     * changes made through it show up in toDingCreateInfo.
     */
    private final HashMap<String, String> mExtension;
    private final String mFlashMeeting;

    private String mScheduleContent;

    /**
     * Leaves mFlashMeeting null; Builder.build never calls this constructor and always goes
     * through the one that takes flashMeeting.
     */
    public ScheduleCreateModel(String scheduleContent, Boolean allDay, Long start, Long end, Integer remindMinutes,
                               Integer remindType, Integer repeat, String comment, int type, int source, HashMap<String, String> extension) {
        this.mScheduleContent = scheduleContent;
        this.mAllDay = allDay;
        this.mStart = start;
        this.mEnd = end;
        this.mRemindMinutes = remindMinutes;
        this.mRemindType = remindType;
        this.mRepeat = repeat;
        this.mComment = comment;
        this.mType = type;
        this.mSource = source;
        this.mExtension = extension;
        this.mFlashMeeting = null;
    }

    /**
     * Builder.build calls this constructor. It differs from the one above only in the flashMeeting
     * argument placed before the extension.
     */
    public ScheduleCreateModel(String scheduleContent, Boolean allDay, Long start, Long end, Integer remindMinutes,
                               Integer remindType, Integer repeat, String comment, int type, int source, String flashMeeting, HashMap<String, String> extension) {
        this.mScheduleContent = scheduleContent;
        this.mAllDay = allDay;
        this.mStart = start;
        this.mEnd = end;
        this.mRemindMinutes = remindMinutes;
        this.mRemindType = remindType;
        this.mRepeat = repeat;
        this.mComment = comment;
        this.mType = type;
        this.mSource = source;
        this.mExtension = extension;
        this.mFlashMeeting = flashMeeting;
    }

    /**
     * 根据会话中的消息构造日程，开始与结束时间均为 startTime。
     * 会话或消息为空，或消息类型不支持时返回 null。
     */
    public static ScheduleCreateModel fromMessage(Conversation conversation, Message message, long startTime) {
        // A null conversation or message, or content that getScheduleContent rejects, gives null
        // rather than a partly filled model.
        if (conversation != null && message != null) {
            Builder builder = new Builder();
            String scheduleContent = getScheduleContent(message);
            if (scheduleContent != null) {
                // Start and end are both startTime, so the entry has zero length with a 0-minute
                // reminder; source is set to IM, replacing the Builder's default SCHEDULE source.
                builder.setScheduleContent2(scheduleContent)
                        .setRemindMinutes(0).setStart(startTime).setEnd(startTime)
                        .setType(CalendarConst.CALENDAR_TYPE.NOTIFICATION.getValue()).setSource(CalendarConst.CALENDAR_SOURCE.IM.getValue());
            } else {
                return null;
            }

            //ext
            HashMap<String, String> ext = new HashMap<>();
            // Each id goes through String.valueOf, so the map always holds text forms of the ids.
            ext.put(KEY_CID, String.valueOf(conversation.conversationId()));
            ext.put(KEY_MESSAGE_ID, String.valueOf(message.messageId()));
            builder.setExtension(ext);
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Joins the arguments in order. A null varargs array gives an empty string, and a null element
     * is appended as the text "null" by StringBuilder.
     */
    private static String getAppendString(String... strings) {
        if (strings == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String string : strings) {
            stringBuilder.append(string);
        }

        return stringBuilder.toString();
    }

    /**
     * 将文本中的 "@openId " 替换为 "@昵称 "
     */
    private static String getAtDisplayString(String text, Map<Long, String> atOpenIds) {
        // With a null or empty map the text comes back unchanged; otherwise one alternation
        // pattern covers every mentioned id.
        if (atOpenIds != null && atOpenIds.size() > 0) {
            DDStringBuilder pattern = DDStringBuilderProxy.getDDStringBuilder();
            pattern.append("(");
            // 先替换发送的At文案成昵称格式
            for (Map.Entry<Long, String> entry : atOpenIds.entrySet()) {
                Long openId = entry.getKey();
                // Each alternative is "@", the numeric id and a trailing space, so "@12 " matches
                // but "@123 " does not match the id 12.
                pattern.append(getAppendString("@", String.valueOf(openId), " "));
                pattern.append("|");
            }
            pattern.delete(pattern.length() - 1, pattern.length()); // 去掉最后一个|
            pattern.append(")");

            // Ids are digits from Long.toString (a leading minus at most), so the pattern needs no
            // escaping. For ids 12 and 34 it is "(@12 |@34 )".
            Pattern atPattern = Pattern.compile(pattern.toString());
            Matcher m = atPattern.matcher(text);

            // The matcher scans the original text, so reassigning text does not affect later
            // finds. String.replace swaps every occurrence of the key at once, so a repeated key
            // just repeats a replacement that changes nothing.
            while (m.find()) {
                String key = m.group();
                // Strips "@" and the space to recover the id for the map lookup. Example: key "@12
                // " with map {12 → "nick"} gives "@nick ", so "hi @12 ok" becomes "hi @nick ok".
                String atName = getAppendString("@", atOpenIds.get(Long.valueOf(key.replace("@", "").replace(" ", ""))), " ");
                text = text.replace(key, atName);
            }

        }

        return text;
    }

    /**
     * 根据消息类型生成日程内容，不支持的类型返回 null
     */
    private static String getScheduleContent(Message message) {
        String scheduleContent;
        // Content is chosen by the type code. Whenever the content class or the third-party object
        // does not fit the expected type, the method returns null instead of guessing.
        MessageContent content = message.messageContent();

        if (content != null) {
            switch (content.type()) {
                case 1: // 文本消息
                    if (content instanceof MessageContent.TextContent) {
                        MessageContent.TextContent textContent = (MessageContent.TextContent) content;
                        // Only text content substitutes nicknames for mentioned ids. The other
                        // types build a fixed label from string resources, followed by optional
                        // parts.
                        scheduleContent = getAtDisplayString(textContent.text(), message.atOpenIds());
                    } else {
                        return null;
                    }
                    break;
                case 2: // 图片消息
                case 251:
                    // Type 251 shares this branch with type 2, and types 3 and 252 share the audio
                    // label below; none of them adds any part of the message.
                    scheduleContent = ServiceLocator3.getInstance().getContext().getString(R.string.dt_schedule_pic);
                    break;
                case 4: // 文件消息
                    if (content instanceof MessageContent.FileContent) {
                        MessageContent.FileContent fileContent = (MessageContent.FileContent) content;
                        // The file name follows the label after one space only when it is
                        // non-empty, so a nameless file yields just the label.
                        DDStringBuilder sb = new DDStringBuilder();
                        sb.append(ServiceLocator3.getInstance().getContext().getString(R.string.dt_schedule_file));
                        if (!TextUtils.isEmpty(fileContent.fileName())) {
                            sb.append(" ").append(fileContent.fileName());
                        }
                        scheduleContent = sb.toString();
                    } else {
                        return null;
                    }
                    break;
                case 3:
                case 252:
                    scheduleContent = ServiceLocator3.getInstance().getContext().getString(R.string.dt_schedule_audio);
                    break;
                case 102: // 链接消息
                    if (content instanceof MessageContent.LinkedContent) {
                        MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) content;
                        DDStringBuilder builder = new DDStringBuilder();
                        builder.append(ServiceLocator3.getInstance().getContext().getString(R.string.dt_schedule_link));
                        // Title and text are each preceded by a space and skipped when empty. With
                        // title "Doc" and empty text, the result is the label plus " Doc".
                        if (!TextUtils.isEmpty(linkedContent.title())) {
                            builder.append(" ").append(linkedContent.title());
                        }
                        if (!TextUtils.isEmpty(linkedContent.text())) {
                            builder.append(" ").append(linkedContent.text());
                        }
                        scheduleContent = builder.toString();
                    } else {
                        return null;
                    }
                    break;
                case 300:
                case 301:
                    Object object = DingtalkMessageUtils.getThirdPartyDo(message, false);
                    if (object instanceof OADo) {
                        OADo oaDo = (OADo) object;
                        DDStringBuilder builder = new DDStringBuilder();
                        // Unlike the other branches there is no leading label. Header "A", body
                        // title "B" and empty body content give "[A] B"; with an empty header the
                        // result starts with a space.
                        if (!TextUtils.isEmpty(oaDo.headerTitle)) {
                            builder.append("[").append(oaDo.headerTitle).append("]");
                        }
                        if (!TextUtils.isEmpty(oaDo.bodyTitle)) {
                            builder.append(" ").append(oaDo.bodyTitle);
                        }
                        if (!TextUtils.isEmpty(oaDo.bodyContent)) {
                            builder.append(" ").append(oaDo.bodyContent);
                        }
                        scheduleContent = builder.toString();
                    } else {
                        return null;
                    }
                    break;
                case 500:
                case 501:
                    object = DingtalkMessageUtils.getThirdPartyDo(message, false);
                    if (object instanceof SpaceDo) {
                        SpaceDo spaceDo = (SpaceDo) object;
                        DDStringBuilder builder = new DDStringBuilder();
                        builder.append(ServiceLocator3.getInstance().getContext().getString(R.string.dt_schedule_space_file));
                        if (!TextUtils.isEmpty(spaceDo.fileName)) {
                            builder.append(" ").append(spaceDo.fileName);
                        }
                        scheduleContent = builder.toString();
                    } else {
                        return null;
                    }
                    break;
                case 400:
                    object = DingtalkMessageUtils.getThirdPartyDo(message, false);
                    if (object instanceof MailDo) {
                        MailDo mailDo = (MailDo) object;
                        DDStringBuilder builder = new DDStringBuilder();
                        builder.append(ServiceLocator3.getInstance().getContext().getString(R.string.dt_schedule_mail));
                        if (!TextUtils.isEmpty(mailDo.mailTitle)) {
                            builder.append(" ").append(mailDo.mailTitle);
                        }
                        if (!TextUtils.isEmpty(mailDo.mailContent)) {
                            builder.append(" ").append(mailDo.mailContent);
                        }
                        scheduleContent = builder.toString();
                    } else {
                        return null;
                    }
                    break;
                case 700:
                    object = DingtalkMessageUtils.getThirdPartyDo(message, false);
                    if (object instanceof AnnounceMessageDo) {
                        AnnounceMessageDo announceMessageDo = (AnnounceMessageDo) object;
                        // An announcement with empty text counts as unsupported and returns null,
                        // so no empty schedule is created.
                        if (!TextUtils.isEmpty(announceMessageDo.text)) {
                            scheduleContent = announceMessageDo.text;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                    break;
                case 1200:
                    // This branch never produces content and always returns null.
                    IMInterface.getInstance().getClass();
                    return null;
                default:
                    return null;
            }
        } else {
            return null;
        }
        // Reached only through a break, after a branch has set scheduleContent.
        return scheduleContent;
    }

    public Boolean getAllDay() {
        return mAllDay;
    }

    public String getComment() {
        return mComment;
    }

    public Long getEnd() {
        return mEnd;
    }

    /**
     * Returns the stored map itself; fromMessage sets it to the two ids, while other creators may
     * leave it null.
     */
    public HashMap<String, String> getExtension() {
        return mExtension;
    }

    public String getFlashMeeting() {
        return mFlashMeeting;
    }

    public Integer getRemindMinutes() {
        return mRemindMinutes;
    }

    public Integer getRemindType() {
        return mRemindType;
    }

    public Integer getRepeat() {
        return mRepeat;
    }

    public int getSource() {
        return mSource;
    }

    public Long getStart() {
        return mStart;
    }

    public String getScheduleContent() {
        return mScheduleContent;
    }

    public int getType() {
        return mType;
    }

    /**
     * The only mutator, for callers that edit the text after construction; toDingCreateInfo reads
     * the current value.
     */
    public void setScheduleContent(String scheduleContent) {
        this.mScheduleContent = scheduleContent;
    }

    /**
     * Every field except type and source is passed on. The repeat value is converted through
     * RepeatFrequency.fromValue, then into a cycle-reminder object with a null second argument.
     */
    public DingCreateInfo toDingCreateInfo() {
        DingCreateInfo.Builder builder = new DingCreateInfo.Builder();
        builder.setContent(mScheduleContent)
                .setAllDay(mAllDay)
                .setStartTime(mStart)
                .setEndTime(mEnd)
                .setMeetingRemindMinutes(mRemindMinutes)
                .setMeetingRemindType(mRemindType)
                .setCycleRemindRuleObject(RepeatFrequency.genRepeatRemindInfo(RepeatFrequency.fromValue(mRepeat), null))
                .setComment(mComment)
                .setExtension(mExtension)
                .setFlashMeeting(mFlashMeeting);

        return builder.build();
    }

    /**
     * Fields are public and start null except type_ and source. Setters return the builder for
     * chaining, apart from setFlashMeeting, which returns void and so has to be called as its own
     * statement.
     */
    public static class Builder {
        public String scheduleContent;
        public Boolean allDay;
        public Long start;
        public Long end;
        public Integer remindMinutes;
        public Integer remindType;
        public Integer repeat;
        public String comment;
        public int type_;
        public int source;
        public HashMap<String, String> extension;

        public String flashMeeting;

        /**
         * Defaults are the NOTIFICATION type and the SCHEDULE source; fromMessage replaces the
         * source with IM.
         */
        public Builder() {
            this.type_ = CalendarConst.CALENDAR_TYPE.NOTIFICATION.getValue();
            this.source = CalendarConst.CALENDAR_SOURCE.SCHEDULE.getValue();
        }

        /**
         * Passes the current field values straight through, so unset wrapper fields stay null in
         * the model and in the later DingCreateInfo.
         */
        public ScheduleCreateModel build() {
            return new ScheduleCreateModel(scheduleContent, allDay, start, end, remindMinutes, remindType, repeat, comment, type_, source, flashMeeting, extension);
        }

        public Builder setScheduleContent2(String scheduleContent) {
            this.scheduleContent = scheduleContent;
            return this;
        }

        public Builder setAllDay(Boolean allDay) {
            this.allDay = allDay;
            return this;
        }

        public Builder setStart(Long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(Long end) {
            this.end = end;
            return this;
        }

        public Builder setRemindMinutes(Integer remindMinutes) {
            this.remindMinutes = remindMinutes;
            return this;
        }

        public Builder setRemindType(Integer remindType) {
            this.remindType = remindType;
            return this;
        }

        public Builder setRepeat(Integer repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder setType(int type) {
            type_ = type;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        public Builder setExtension(HashMap<String, String> extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Because it returns void, this setter cannot sit inside a chained call.
         */
        public void setFlashMeeting(String flashMeeting) {
            this.flashMeeting = flashMeeting;
        }
    }
}
