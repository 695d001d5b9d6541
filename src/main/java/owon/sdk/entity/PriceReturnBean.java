package owon.sdk.entity;

public class PriceReturnBean extends BaseBean{

   /**
    * priceFlag uses the same 0/1/2 codes as the QueryPrice beans.
    */
   private int priceFlag; //返回电价类型 0平价 1分时 2阶梯

   private float flatRatePrice;//平价电价

   private double[] blockPrice;

   private double[] startElect;

}
