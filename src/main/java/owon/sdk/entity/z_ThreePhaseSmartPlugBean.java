/*
 * Holds readings from a three-phase meter: instantaneous power and energy for phases A, B and C, a
 * divisor and a switch state string. Both total getters compute their results from the phase
 * fields instead of returning the stored totals.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class z_ThreePhaseSmartPlugBean extends BaseBean implements Serializable
{
	private String ieee;
	private int ep;
	/**
	 * The stored totals are written only by their setters. The total getters never read them.
	 */
	private double inspowertotal; //总瞬时功率
	private double sumpowertotal; //总能耗
	private double inspowerone; //A相瞬时功率
	private double sumpowerone; //A相能耗
	private double inspowertwo; //B相瞬时功率
	private double sumpowertwo; //B相能耗
	private double inspowerthree; //C相瞬时功率
	private double sumpowerthree; //C相能耗
	private double divisor; //divisor
	private String switchgear; // t/f
	
	public  String getSwitchgear ()
	{
		return  switchgear;
	}

	public void setSwitchgear(String switchgear)
	{
		this.switchgear = switchgear;
	}
	
	/**
	 * Adds the three phase powers and then divides by divisor. For example, 100 + 200 + 300 with a
	 * divisor of 10 gives 60. The divisor is not checked, so with double arithmetic a divisor of 0
	 * gives Infinity or NaN, and no exception is thrown.
	 */
	public  double getInspowertotal ()
	{
		return  (getInspowerone() + getInspowertwo() + getInspowerthree())/getDivisor();
	}

	public void setInspowertotal(double inspowertotal)
	{
		this.inspowertotal = inspowertotal;
	}

	/**
	 * Adds the three phase energy values without using the divisor. Any value passed to
	 * setSumpowertotal has no effect on this result.
	 */
	public  double getSumpowertotal ()
	{
		return  getSumpowerone() + getSumpowertwo() + getSumpowerthree();
	}

	public void setSumpowertotal(double sumpowertotal)
	{
		this.sumpowertotal = sumpowertotal;
	}

	public  double getInspowerone ()
	{
		return  inspowerone;
	}

	public void setInspowerone(double inspowerone)
	{
		this.inspowerone = inspowerone;
	}

	public  double getSumpowerone ()
	{
		return  sumpowerone;
	}

	public void setSumpowerone(double sumpowerone)
	{
		this.sumpowerone = sumpowerone;
	}

	public  double getInspowertwo ()
	{
		return  inspowertwo;
	}

	public void setInspowertwo(double inspowertwo)
	{
		this.inspowertwo = inspowertwo;
	}

	public  double getSumpowertwo ()
	{
		return  sumpowertwo;
	}

	public void setSumpowertwo(double sumpowertwo)
	{
		this.sumpowertwo = sumpowertwo;
	}

	public  double getInspowerthree ()
	{
		return  inspowerthree;
	}

	public void setInspowerthree(double inspowerthree)
	{
		this.inspowerthree = inspowerthree;
	}

	public  double getSumpowerthree ()
	{
		return  sumpowerthree;
	}

	public void setSumpowerthree(double sumpowerthree)
	{
		this.sumpowerthree = sumpowerthree;
	}

	public  double getDivisor()
	{
		return  divisor;
	}

	public void setDivisor(double divisor)
	{
		this.divisor = divisor;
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
}
