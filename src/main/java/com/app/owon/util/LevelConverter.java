/*
 * Maps a decimal value, rounded to the nearest half, to a whole-number level and back, through two
 * tables paired by index. stepValues holds the value times 100 in steps of 50, and levelValues
 * holds the matching level times 100. A key not found in its table gives 0.
 */
package com.app.owon.util;

public class LevelConverter {
	
	private static int[] stepValues = { 0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900, 950, 1000, 1050, 1100, 1150, 1200, 1250, 1300, 1350, 
			1400, 1450, 1500, 1550, 1600, 1650, 1700, 1750, 1800, 1850, 1900, 1950, 2000, 2050, 2100, 2150, 2200, 2250, 2300, 2350, 2400, 2450, 2500, 2550, 2600, 2650, 2700, 2750, 
			2800, 2850, 2900, 2950, 3000, 3050, 3100, 3150, 3200, 3250, 3300, 3350, 3400, 3450, 3500, 3550, 3600, 3650, 3700, 3750, 3800, 3850, 3900, 3950, 4000, 4050, 4100, 4150, 
			4200, 4250, 4300, 4350, 4400, 4450, 4500, 4550, 4600 };
	private static int[] levelValues = { 3200, 3300, 3400, 3500, 3600, 3700, 3700, 3800, 3900, 4000, 4100, 4200, 4300, 4400, 4500, 4600, 4600, 4700, 4800, 4900, 5000, 5100,
			5200, 5300, 5400, 5500, 5500, 5600, 5700, 5800, 5900, 6000, 6100, 6200, 6300, 6400, 6400, 6500, 6600, 6700, 6800, 6900, 7000, 7100, 7200, 7300, 7300, 7400,
			7500, 7600, 7700, 7800, 7900, 8000, 8100, 8200, 8200, 8300, 8400, 8500, 8600, 8700, 8800, 8900, 9000, 9100, 9100, 9200, 9300, 9400, 9500, 9600, 9700,9800, 
			9900, 10000, 10000, 10100, 10200, 10300, 10400, 10500, 10600, 10700, 10800, 10900, 10900, 11000, 11100, 11200, 11300, 11400, 11500};
	
	public static int toLevel(double value) {
		String temp = String.valueOf(value);
		int index = temp.indexOf(".");
		// Reads the first digit after the point from the value's text form, then rounds it: 0-2 go
		// down to .0, 3-7 become .5, and 8-9 go up to the next whole number.
		int decimalDigit = Integer.valueOf(temp.substring(index + 1, index + 2));
		int integerPart = (int)value;
		if (decimalDigit >= 0 && decimalDigit <= 2) {
			decimalDigit = 0;
		} else if (decimalDigit >= 3 && decimalDigit <= 7) {
			decimalDigit = 5;
		} else if (decimalDigit == 8 || decimalDigit == 9) {
			decimalDigit = 0;
			integerPart++;
		}
		int scaledLevel = 0;
		// For example, 2.4 rounds to 2.5, giving key 250; that is index 5, whose level 3700 / 100
		// returns 37.
		int key = integerPart * 100 + decimalDigit * 10;
		for(int i = 0; i < stepValues.length; i++) {
			if (key == stepValues[i]) {
				scaledLevel = levelValues[i];
				break;
			}
		}
		
		return scaledLevel / 100;
	}
	
	public static double toValue(int level) {
		int key = level * 100;
		int value = 0;
		// Some levels appear twice in levelValues and the loop stops at the first match, so level
		// 37 maps back to 2.5.
		for(int i = 0; i < levelValues.length; i++) {
			if (key == levelValues[i]) {
				value = stepValues[i];;
				break;
			}
		}
		
		return value / 100.0;
	}

	/**
	 * The same for a level held as a double (whole degrees Fahrenheit).
	 */
	public static double toValue(double level) {
		return toValue((int) level);
	}
}
