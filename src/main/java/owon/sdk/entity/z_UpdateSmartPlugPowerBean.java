/*
 * Serializable holder for raw metering values and their scaling factors for one endpoint. Its
 * getPower and getSumPower methods apply the multiplier and divisor, round to a bit-coded number
 * of decimal places, and store the result back in power or sumPower. The Context parameter of both
 * methods is not read.
 */
package owon.sdk.entity;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

/**
 * 智能功率插座功率、电量、电路分接单元实体类
 */
public class z_UpdateSmartPlugPowerBean extends BaseBean implements Serializable
{
	
	/**
	 * The cache value starts at 0xFF, and its accessors are private, so only code inside this
	 * class can reach it.
	 */
	private int cache=0xFF;
	private static final long serialVersionUID = 1L;
	private String ieee;
	private int ep;
	private double power; //功率
	private double sumPower; //用电量
	private double activePower; //活动功率
	private double summation; //用电量
	private double divisor; //除数
	private double mutiplier; //乘数
	private double summationFormatting; //总量格式化
	private double demandFormatting; //要求格式化
	private double meteringDeviceStatus; //电能计量设备状态
	private double unitOfMeasure; //测量单位
	
	private int getCache()
	{
		return cache;
	}

	private void setCache(int cache)
	{
		this.cache = cache;
	}

	public String getIeee()
	{
		return ieee;
	}

	public void setIeee(String ieee)
	{
		this.ieee = ieee;
	}

	public int getEp()
	{
		return ep;
	}

	public void setEp(int ep)
	{
		this.ep = ep;
	}

	/**
	 * Applies the multiplier and divisor to activePower only when each is greater than 1, then
	 * rounds. No /1000 step is applied. For example, activePower 12345, divisor 100 and
	 * demandFormatting 3 give 123.45, then "123.450", for a result of 123.45.
	 */
	public double getPower(Context context)
	{// 功率
		double value = getActivePower();
		if(getMutiplier() > 1){
			value *= getMutiplier();
		}
		if(getDivisor() > 1){
			value /= getDivisor();
		}
		// The low three bits set the decimal places from 0 to 7. A value of 0 falls back to "%f",
		// which prints six decimal places.
		int formattingValue =  ((int)this.getDemandFormatting()) & 0x07;
		String formatting = "%f";
		if(formattingValue != 0){
			formatting = "%."+String.valueOf(formattingValue)+"f";
		}
		// The English locale makes sure the decimal point is '.', so Double.valueOf can parse the
		// formatted text.
		power = Double.valueOf(String.format(Locale.ENGLISH,formatting,value));
		return power;
	}

	public void setPower(double power)
	{
		this.power = power;
	}

	/**
	 * Scales summation in the same way as getPower scales activePower, using summationFormatting
	 * for the decimal places. The result is cached in sumPower.
	 */
	public double getSumPower(Context context)
	{// 总功率
		double value = getSummation();
		if(getMutiplier() > 1){
			value *= getMutiplier();
		}
		if(getDivisor() > 1){
			value /= getDivisor();
		}
		int formattingValue =  ((int)this.getSummationFormatting()) & 0x07;
		String formatting = "%f";
		if(formattingValue != 0){
			formatting = "%."+String.valueOf(formattingValue)+"f";
		}
		
		sumPower = Double.valueOf(String.format(Locale.ENGLISH,formatting,value));
		return sumPower;
	}

	/**
	 * Note the spelling setSumPowr. It writes the same field that getSumPower overwrites on its
	 * next call.
	 */
	public void setSumPowr(double sumPower)
	{
		this.sumPower = sumPower;
	}

	public double getActivePower()
	{
		return activePower;
	}

	public void setActivePower(double activePower)
	{
		this.activePower = activePower;

	}

	public double getSummation()
	{
		return summation;
	}

	public void setSummation(double summation)
	{
		this.summation = summation;
	}

	public double getDivisor()
	{
		return divisor;
	}

	public void setDivisor(double divisor)
	{
		this.divisor = divisor;
	}

	public double getMutiplier()
	{
		return mutiplier;
	}

	public void setMutiplier(double mutiplier)
	{
		this.mutiplier = mutiplier;
	}

	public double getSummationFormatting()
	{
		return summationFormatting;
	}

	public void setSummationFormatting(double summationFormatting)
	{
		this.summationFormatting = summationFormatting;
	}

	public double getDemandFormatting()
	{
		return demandFormatting;
	}

	public void setDemandFormatting(double demandFormatting)
	{
		this.demandFormatting = demandFormatting;
	}

	public double getMeteringDeviceStatus()
	{
		return meteringDeviceStatus;

	}

	public void setMeteringDeviceStatus(double meteringDeviceStatus)
	{
		this.meteringDeviceStatus = meteringDeviceStatus;

	}

	public double getUnitofMeasure()
	{
		return unitOfMeasure;
	}

	public void setUnitofMeasure(double unitOfMeasure)
	{
		this.unitOfMeasure = unitOfMeasure;

	}

}
