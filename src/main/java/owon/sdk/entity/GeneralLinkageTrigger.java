/*
 * Describes one source device in a linkage rule: its identity, the trigger condition string trig,
 * a display name and type, a chosen flag, link status and an iasZone value. Everything is stored
 * as given through accessors with no checks, and callers set chosen and linkStatus themselves.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class GeneralLinkageTrigger extends BaseBean implements Serializable {
  private String ieee;
  private int ep;
  private String trig;
  private int devtype;
  private String name;
  private boolean chosen;
  private boolean linkStatus;//link status
  /**
   * Kept as an int rather than a boolean, so any nonzero value the caller sets is returned
   * unchanged.
   */
  private int iasZone; //is true

  public String getName() {
    return name;
  }

  public int getIasZone() {
    return iasZone;
  }

  public void setIasZone(int iasZone) {
    this.iasZone = iasZone;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isLinkStatus() {
    return linkStatus;
  }

  public void setLinkStatus(boolean linkStatus) {
    this.linkStatus = linkStatus;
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

  public String getTrig() {
    return trig;
  }

  public void setTrig(String trig) {
    this.trig = trig;
  }

  public int getDevtype() {
    return devtype;
  }

  public void setDevtype(int devtype) {
    this.devtype = devtype;
  }
}
