/*
 * Orders PCT503ScheduleBean objects by the integer value of their start time, ascending; arguments
 * of any other type fail the casts with ClassCastException.
 */
package com.app.owon.util;

import java.util.Comparator;

import owon.sdk.entity.PCT503ScheduleBean;

public class PCT503StartTimeComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		PCT503ScheduleBean bean1 = (PCT503ScheduleBean) lhs;
		PCT503ScheduleBean bean2 = (PCT503ScheduleBean) rhs;
		int startTime1 = Integer.valueOf(bean1.getStartTime());
		int startTime2 = Integer.valueOf(bean2.getStartTime());
		return Integer.valueOf(startTime1).compareTo(Integer.valueOf(startTime2));
	}

}
