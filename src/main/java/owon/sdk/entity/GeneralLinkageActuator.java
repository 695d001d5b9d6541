/*
 * Describes one target device in a linkage rule: its identity and display data, a chosen flag, and
 * two action string pairs, act and actArg grouped with delay, and toAct and toActArg grouped with
 * ontime. All fields sit behind getters and setters with no checks. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding or removing fields stops older
 * serialized instances from loading.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class GeneralLinkageActuator extends BaseBean implements Serializable {
  private String ieee;
  private int ep;
  private int devtype;
  private int displayMode;
  private String name;
  /**
   * chosen defaults to false and changes only when callers set it; nothing here ties it to
   * linkStatus.
   */
  private boolean chosen;
  private boolean linkStatus;//link status

  /**
   * delay and ontime are ints with no unit or range enforced; both read 0 until set.
   */
  private int delay;
  /**
   * Each action and its argument are separate strings; the class never checks that an argument
   * comes with an action.
   */
  private String act;
  private String actArg;

  private int ontime;
  private String toAct;
  private String toActArg;

  public boolean isLinkStatus() {
    return linkStatus;
  }

  public void setLinkStatus(boolean linkStatus) {
    this.linkStatus = linkStatus;
  }

  public int getDisplayMode() {
    return displayMode;
  }

  public void setDisplayMode(int displayMode) {
    this.displayMode = displayMode;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getDevtype() {
    return devtype;
  }

  public void setDevtype(int devtype) {
    this.devtype = devtype;
  }

  public boolean isChosen() {
    return chosen;
  }

  public void setChosen(boolean chosen) {
    this.chosen = chosen;
  }

  public String getIeee() {
    return ieee;
  }

  public void setIeee(String ieee) {
    this.ieee = ieee;
  }

  public int getEp() {
    return ep;
  }

  public void setEp(int ep) {
    this.ep = ep;
  }

  public int getDelay() {
    return delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public String getAct() {
    return act;
  }

  public void setAct(String act) {
    this.act = act;
  }

  public String getActArg() {
    return actArg;
  }

  public void setActArg(String actArg) {
    this.actArg = actArg;
  }

  public int getOntime() {
    return ontime;
  }

  public void setOntime(int ontime) {
    this.ontime = ontime;
  }

  public String getToAct() {
    return toAct;
  }

  public void setToAct(String toAct) {
    this.toAct = toAct;
  }

  public String getToActArg() {
    return toActArg;
  }

  public void setToActArg(String toActArg) {
    this.toActArg = toActArg;
  }
}
