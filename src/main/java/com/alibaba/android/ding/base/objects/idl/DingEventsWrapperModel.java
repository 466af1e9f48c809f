package com.alibaba.android.ding.base.objects.idl;

/**
 * A batch of DING events (CalendarInterface.onDingEventsChanged, which ignores it); no caller reads a field.
 */
public class DingEventsWrapperModel implements java.io.Serializable {
}
