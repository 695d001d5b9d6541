/*
 * Holds one real-time sample: a long time value, the present power, and running totals of energy,
 * cost and CO2 as doubles. Each value is 0 until its setter is called.
 */
package owon.sdk.entity;

public class RealtimeBean extends BaseBean{

   /**
    * Kept as a long, so values beyond the int range still fit.
    */
   private long time;         //时间
   private double power;         //功率   单位kW

   private double sumPower;         //电量   单位kW * h

   private double sumPrice;         //累计花费   单位

   private double sumCo2;       //累计碳排放   单位


   public long getTime() {
      return time;
   }

   public void setTime(long time) {
      this.time = time;
   }

   public double getSumPower() {
        return sumPower;
   }

   public void setSumPower(double sumPower) {
      this.sumPower = sumPower;
   }

   public double getPower() {
      return power;
   }

   public void setPower(double power) {
      this.power = power;
   }

   public double getSumPrice() {
      return sumPrice;
   }

   public void setSumPrice(double sumPrice) {
      this.sumPrice = sumPrice;
   }

   public double getSumCo2() {
      return sumCo2;
   }

   public void setSumCo2(double sumCo2) {
      this.sumCo2 = sumCo2;
   }
}
