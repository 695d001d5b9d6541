/*
 * Builds the six tick labels of a chart axis, starting at zero, and the step between them,
 * choosing the scale from a granularity value. In each branch, tickStep's result is buildTicks'
 * top tick divided by 25.
 */
package com.app.owon.util;

import java.math.BigDecimal;

public class AxisScaleUtils {
	
	/**
	 * Six ticks from 0. Below 1: 0 to 1.0 in 0.2 steps; above 1 up to 10: 0 to 10 in 2s; exactly 1 or above 10:
	 * steps of 5 × (granularity/25 + 1), so 60 gives 0 to 75 by 15.
	 */
	public static double[] buildTicks(double granularity) {
		double[] ticks = new double[6];
		if (granularity < 1) {
			for (int i = 0; i < ticks.length; i++) {
				// new BigDecimal(0.2) carries the double's long binary expansion; rounding to two
				// places yields exactly 0.0, 0.2 and so on up to 1.0.
				ticks[i] = new BigDecimal(i).multiply(new BigDecimal(0.2))
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		}

		if (granularity <= 10 && granularity > 1) {
			for (int i = 0; i < ticks.length; i++) {
				ticks[i] = new BigDecimal(i).multiply(new BigDecimal(2))
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		}

		if (granularity > 10 || granularity == 1) {
			int tickUnit = (int) (granularity / 25 + 1);
			for (int i = 0; i < ticks.length; i++) {
				ticks[i] = new BigDecimal(i)
						.multiply(new BigDecimal(tickUnit))
						.multiply(new BigDecimal(5))
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			}

		}
		
		return ticks;
	}
	
	/**
	 * Below 1 this gives 1/25 = 0.04, and above 1 up to 10 it gives 10/25 = 0.4; otherwise it
	 * gives the tick unit, so 1 gives 1 and 60 gives 3.
	 */
	public static double tickStep(double granularity) {
		if (granularity < 1) {
			return new BigDecimal(1).divide(new BigDecimal(25)).doubleValue();
		} else if(granularity <= 10 && granularity > 1) {
			return new BigDecimal(10).divide(new BigDecimal(25)).doubleValue();
		} else {
			return (int) (granularity / 25 + 1);
		}
	}

}
