/*
 * Gives out a Calendar through a soft-reference proxy that is built lazily on first use. The
 * proxy's creator makes a default-locale Calendar, and its validate returns the instance
 * unchanged.
 */
package com.alibaba.doraemon.performance;

import java.util.Calendar;
import java.util.Locale;

public class CalendarProxy {

	public static Calendar getCalendar() {
		Calendar cal;
		makeSureSoftProxy();
		if (null != mCalendar) {
			cal = mCalendar.get();
		} else {
			cal = Calendar.getInstance(Locale.getDefault());
		}
		return cal;
	}

	/**
	 * The field is volatile so that a thread reading it outside the lock sees a proxy whose
	 * creator is already set.
	 */
	private static volatile SoftReferenceProxy<Calendar> mCalendar;

	private static void makeSureSoftProxy() {
		if (null == mCalendar) {
			synchronized (CalendarProxy.class) {
				// Checking again under the lock stops two racing threads from each installing a
				// proxy.
				if (null == mCalendar) {
					SoftReferenceProxy<Calendar> proxy = new SoftReferenceProxy<Calendar>();
					proxy.setCreator(new SoftReferenceProxy.Creator<Calendar>() {

						@Override
						public Calendar create() {
							return Calendar.getInstance(Locale.getDefault());
						}

						@Override
						public Calendar validate(Calendar t) {
							return t;
						}
					});
					mCalendar = proxy;
				}
			}
		}
	}

}
