/*
 * Orders ScheduleBean objects by the integer value of their start time, ascending; arguments of
 * any other type fail the casts with ClassCastException.
 */
package com.app.owon.util;

import java.util.Comparator;

import owon.sdk.entity.ScheduleBean;

public class ScheduleStartTimeComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		ScheduleBean bean1 = (ScheduleBean) lhs;
		ScheduleBean bean2 = (ScheduleBean) rhs;
		bean1.getHeatValue();
		Integer startTime1 = Integer.valueOf(bean1.getStartTime());
		Integer startTime2 = Integer.valueOf(bean2.getStartTime());
		return startTime1.compareTo(startTime2);
	}

}
