/*
 * Groups a linkage rule's timing (trigOptr, the weeks bitmask, startTime and duration), its name
 * and enabled flag, a key, a delay, and the trigger and actuator lists it links. The lists are
 * stored by reference and default to null, so callers must set them before iterating.
 */
package owon.sdk.entity;

import java.io.Serializable;
import java.util.List;

public class GeneralLinkageScheduleBean extends BaseBean implements Serializable {
  //for time
  private String trigOptr; //""&&"";"||";
  /**
   * For example, weeks = 3 sets bits 0 and 1 (days 0 and 1), 65 sets bits 0 and 6 (Sunday and
   * Saturday), and 127 sets all seven; setWeeks accepts any int without masking.
   */
  private int weeks; //重复  ==>bit0:number 0, 1,  ==>bit1:number 1, 1,==>bit6:number 6,Saturday. 0 is sunday; period = 0(only once)|127(everyday)
  /**
   * setStartTime and setDuration store any int; no check keeps them within a day or non-negative.
   */
  private int startTime; //触发器的开始时间(0:00=0)
  private int duration; //触发器的持续时间
  private String name;
  /**
   * Defaults to false, so a new instance reads as not enabled until setEnable(true) is called.
   */
  private boolean enable;

  /**
   * Plain int that reads 0 until set; the class does not generate or check it.
   */
  private int key;

  private List<GeneralLinkageTrigger> triggers;
  private List<GeneralLinkageActuator> actuators;
  /**
   * Separate from each actuator's own delay; neither value is derived from the other here.
   */
  private int delay;

  public int getDelay() {
    return delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public List<GeneralLinkageTrigger> getTriggers() {
    return triggers;
  }

  public void setTriggers(List<GeneralLinkageTrigger> triggers) {
    this.triggers = triggers;
  }

  public List<GeneralLinkageActuator> getActuators() {
    return actuators;
  }

  public void setActuators(List<GeneralLinkageActuator> actuators) {
    this.actuators = actuators;
  }

  public int getKey() {
    return key;
  }

  public void setKey(int key) {
    this.key = key;
  }

  public String getTrigOptr() {
    return trigOptr;
  }

  public void setTrigOptr(String trigOptr) {
    this.trigOptr = trigOptr;
  }

  public int getWeeks() {
    return weeks;
  }

  public void setWeeks(int weeks) {
    this.weeks = weeks;
  }

  public int getStartTime() {
    return startTime;
  }

  public void setStartTime(int startTime) {
    this.startTime = startTime;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }
}
