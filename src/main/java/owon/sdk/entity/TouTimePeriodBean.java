package owon.sdk.entity;

/**
 * Describes one time period by startTime and endTime ints, together with a color, index, name,
 * price and id. Fields are filled either by setters or, in part, by the four-argument constructor.
 */
public class TouTimePeriodBean extends BaseBean {
    private int endTime;
    private int startTime;
    private int color;
    private int index;
    private String name;

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared after the name accessors, like id below; neither constructor sets it.
     */
    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TouTimePeriodBean() {
    }

    /**
     * Arguments run start then end, the reverse of field order, while price, id and index stay 0.
     * For (60, 120, 3, "a"), startTime is 60 and endTime is 120.
     */
    public TouTimePeriodBean(int startTime, int endTime, int color, String name) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
        this.name = name;
    }
}
