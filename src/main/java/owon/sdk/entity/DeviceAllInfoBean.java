/*
 * Holds a flat snapshot of one device's state in a single Serializable object: climate settings,
 * switch and light values, energy readings and sensor flags. Every field is private, with a getter
 * and a setter that store or return the value unchanged, with no range checks or conversions.
 * Temperatures and power readings are kept as strings, so any parsing is left to callers. Unset
 * strings stay null and unset numbers stay 0, which callers cannot tell apart from a real zero.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class DeviceAllInfoBean implements Serializable {
    /**
     * Fixed at 1 so Java serialization matches streams by this value; changing it makes previously
     * serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    /**
     * currentTemper, coolTemper and heatTemper are strings, so callers must parse them before
     * comparing or doing arithmetic; an unset one is null, not 0.
     */
    private String currentTemper; //当前温度
    private String coolTemper; //制冷设置温度
    private String heatTemper; //制热设置温度
    /**
     * system and mode hold free text; their setters accept any string, including ones outside the
     * listed choices.
     */
    private String system; //自动,制冷,制热,通风
    private String power; //开关机
    private String mode; //高,中,低,静音,自动
    /**
     * profileId and deviceType are plain ints that read 0 until set; the class never derives one
     * from the other.
     */
    private int profileId; //应用配置文件ID
    private int deviceType; //设备类型
    private int status; //在线或离线标志
    private String swing; //风向
    private int id; //设备id
    /**
     * Four numbered flags of the same int type, each with its own accessors; nothing here links
     * them or limits them to 0 and 1.
     */
    private int group1isStudy;
    private int group2isStudy;
    private int group3isStudy;
    private int group4isStudy;
    /**
     * Kept as a long, unlike the int fields around it, so values past the int range fit.
     */
    private long startTime;  //create/edit/delete a special time
    /**
     * The 0 to 12 range is only documented; setPosition stores any int.
     */
    private int position;   //which page tab(0...12)

    /**
     * Free text like the other string state fields; nothing checks it against the two values
     * named.
     */
    private String working; //switch item  normal or oscillating  node id 48
    /**
     * With an is-prefixed getter, JavaBeans introspection exposes this as the property linkStatus;
     * it reads false until set.
     */
    private boolean linkStatus;//link status
    /**
     * Kept as an int rather than a boolean, so any value set is returned unchanged.
     */
    private int iasZone; //if is true

    /**
     * switchgear and switchgearBuf are separate strings; the class never copies one into the
     * other, so a caller keeping a buffered value must set both.
     */
    private String switchgear; //switch status /Smart Gang Switch status
    private String switchgearBuf;//switch status buf
    private String name; //设备名字
    private int ep;
    /**
     * Text identifier stored as given; nothing checks its format or length.
     */
    private String ieee;

    /**
     * fanMode is a separate string from mode; setting one leaves the other unchanged.
     */
    private String fanMode;
    /**
     * holdDuration and hold are independent ints; neither setter touches the other field.
     */
    private int holdDuration;
    /**
     * humidity, displayMode and pairCode are plain ints with no range checks and read 0 until set.
     */
    private int humidity;
    private int displayMode;
    private int pairCode;
    /**
     * No bounds are enforced on brightness or colortemp; any int is stored.
     */
    private int brightness;//灯的亮度值

    private int colortemp; //颜色温度
    /**
     * Stored as text, so a caller summing or charting it must parse it first; it is not computed
     * from the numbered power fields below.
     */
    private String sumPower; //当前电量
    /**
     * option and zoneStatus are plain ints stored as given.
     */
    private int option;
    private int zoneStatus;

    /**
     * running, runningMode and occupancy are independent ints; the class keeps no rule between
     * them.
     */
    private int running; //传感器check
    private int runningMode;
    private int occupancy;

    private int hold;

    /**
     * Three numbered pairs of string readings, each field set and read on its own; the class never
     * sums them or fills sumPower from them.
     */
    private String inspowerone;
    private String sumpowerone;

    private String inspowertwo;
    private String sumpowertwo;

    private String inspowerthree;
    private String sumpowerthree;

    /**
     * Kept as a string; nothing in this class reads it together with the other values.
     */
    private String divisor;

    /**
     * illumination and refresh are plain ints that read 0 until set.
     */
    private int illumination;
    private int refresh;


    public int getId() {
        return id;
    }

    /**
     * Parameters are final only to block reassignment inside each setter; the setters do nothing
     * beyond storing the value.
     */
    public void setId(final int id) {
        this.id = id;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(final String ieee) {
        this.ieee = ieee;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(final int ep) {
        this.ep = ep;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(final int deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }


    public boolean isLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(final boolean linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getIasZone() {
        return iasZone;
    }

    public void setIasZone(final int iasZone) {
        this.iasZone = iasZone;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(final String system) {
        this.system = system;
    }

    public String getFanMode() {
        return fanMode;
    }

    public void setFanMode(final String fanMode) {
        this.fanMode = fanMode;
    }

    public String getWorking() {
        return working;
    }

    public void setWorking(final String working) {
        this.working = working;
    }

    public int getHoldDuration() {
        return holdDuration;
    }

    public void setHoldDuration(final int holdDuration) {
        this.holdDuration = holdDuration;
    }

    public String getCurrentTemper() {
        return currentTemper;
    }

    public void setCurrentTemper(final String currentTemper) {
        this.currentTemper = currentTemper;
    }

    public String getHeatTemper() {
        return heatTemper;
    }

    public void setHeatTemper(final String heatTemper) {
        this.heatTemper = heatTemper;
    }

    public String getCoolTemper() {
        return coolTemper;
    }

    public void setCoolTemper(final String coolTemper) {
        this.coolTemper = coolTemper;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(final int humidity) {
        this.humidity = humidity;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(final int displayMode) {
        this.displayMode = displayMode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public int getPairCode() {
        return pairCode;
    }

    public void setPairCode(final int pairCode) {
        this.pairCode = pairCode;
    }

    public String getPower() {
        return power;
    }

    public void setPower(final String power) {
        this.power = power;
    }

    public String getSwing() {
        return swing;
    }

    public void setSwing(final String swing) {
        this.swing = swing;
    }


    public int getGroup1isStudy() {
        return group1isStudy;
    }

    public void setGroup1isStudy(final int group1isStudy) {
        this.group1isStudy = group1isStudy;
    }

    public int getGroup2isStudy() {
        return group2isStudy;
    }

    public void setGroup2isStudy(final int group2isStudy) {
        this.group2isStudy = group2isStudy;
    }

    public int getGroup3isStudy() {
        return group3isStudy;
    }

    public void setGroup3isStudy(final int group3isStudy) {
        this.group3isStudy = group3isStudy;
    }

    public int getGroup4isStudy() {
        return group4isStudy;
    }

    public void setGroup4isStudy(final int group4isStudy) {
        this.group4isStudy = group4isStudy;
    }

    public String getSwitchgear() {
        return switchgear;
    }

    public void setSwitchgear(final String switchgear) {
        this.switchgear = switchgear;
    }

    public String getSwitchgearBuf() {
        return switchgearBuf;
    }

    public void setSwitchgearBuf(final String switchgearBuf) {
        this.switchgearBuf = switchgearBuf;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(final int brightness) {
        this.brightness = brightness;
    }

    public int getColortemp() {
        return colortemp;
    }

    public void setColortemp(final int colortemp) {
        this.colortemp = colortemp;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(final int profileId) {
        this.profileId = profileId;
    }

    public String getSumPower() {
        return sumPower;
    }

    public void setSumPower(final String sumPower) {
        this.sumPower = sumPower;
    }

    public int getOption() {
        return option;
    }

    public void setOption(final int option) {
        this.option = option;
    }

    public int getZoneStatus() {
        return zoneStatus;
    }

    public void setZoneStatus(final int zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public int getRunning() {
        return running;
    }

    public void setRunning(final int running) {
        this.running = running;
    }

    public int getRunningMode() {
        return runningMode;
    }

    public void setRunningMode(final int runningMode) {
        this.runningMode = runningMode;
    }

    public int getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(final int occupancy) {
        this.occupancy = occupancy;
    }

    public int getHold() {
        return hold;
    }

    public void setHold(final int hold) {
        this.hold = hold;
    }

    public String getInspowerone() {
        return inspowerone;
    }

    public void setInspowerone(final String inspowerone) {
        this.inspowerone = inspowerone;
    }

    public String getSumpowerone() {
        return sumpowerone;
    }

    public void setSumpowerone(final String sumpowerone) {
        this.sumpowerone = sumpowerone;
    }

    public String getInspowertwo() {
        return inspowertwo;
    }

    public void setInspowertwo(final String inspowertwo) {
        this.inspowertwo = inspowertwo;
    }

    public String getSumpowertwo() {
        return sumpowertwo;
    }

    public void setSumpowertwo(final String sumpowertwo) {
        this.sumpowertwo = sumpowertwo;
    }

    public String getInspowerthree() {
        return inspowerthree;
    }

    public void setInspowerthree(final String inspowerthree) {
        this.inspowerthree = inspowerthree;
    }

    public String getSumpowerthree() {
        return sumpowerthree;
    }

    public void setSumpowerthree(final String sumpowerthree) {
        this.sumpowerthree = sumpowerthree;
    }

    public String getDivisor() {
        return divisor;
    }

    public void setDivisor(final String divisor) {
        this.divisor = divisor;
    }

    public int getIllumination() {
        return illumination;
    }

    public void setIllumination(final int illumination) {
        this.illumination = illumination;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(final int refresh) {
        this.refresh = refresh;
    }
}
