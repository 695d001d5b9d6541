/*
 * Orders PCT503ScheduleBean objects by the integer value of their column name, ascending;
 * arguments of any other type fail the casts with ClassCastException.
 */
package com.app.owon.util;

import java.util.Comparator;

import owon.sdk.entity.PCT503ScheduleBean;

public class ColumnNameComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		PCT503ScheduleBean bean1 = (PCT503ScheduleBean) lhs;
		PCT503ScheduleBean bean2 = (PCT503ScheduleBean) rhs;
		int columnName1 = Integer.valueOf(bean1.getColumnname());
		int columnName2 = Integer.valueOf(bean2.getColumnname());
		return Integer.valueOf(columnName1).compareTo(Integer.valueOf(columnName2));
	}

}
