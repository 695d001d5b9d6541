/*
 * Describes one device's part in a scene as a set of cluster-id/attribute-id/value beans, each
 * paired with a plain source value such as a string, double or int. Each src setter creates its
 * bean when it is absent, rewrites the bean's cid and aid, and translates the source value into
 * the bean's value. The bean setters instead replace a null argument with a default bean.
 * saveValueToAIDCIDValue takes a list of beans and routes each one into its field by cid and aid.
 * Updates run one way only: the bean setters and the dispatcher never touch the src fields, so the
 * getSrc methods still return whatever was last set through them.
 */
package owon.sdk.entity;

import com.app.mysmarthome.R;
import com.app.owon.widget.AppManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 场景中单个设备情况信息
 *
 */
public class SceneSettingDeviceInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ieee;
    private boolean linkStatus;
    private int ep;
    private int deviceType;
    private int sceneID;
    private String sceneName;
    private String deviceName;
    private int iasZone;
    private int profileid;
    private int groupID;
    /**
     * Each field holds a cid, aid and value triple and stays null until its setter, its src setter
     * or saveValueToAIDCIDValue fills it; only awayMode has no default and never gets a cid or aid
     * from this class.
     */
    private SceneDeviceAIDCIDValueInfoBean switchStatus, levelStatus, coolSetpoint,
            heatSetpoint, systemMode, fanMode, awayMode, securityMode;

    /**
     * Source values as last passed to the src setters; nothing else in this class writes them, so
     * they can lag behind the beans after saveValueToAIDCIDValue.
     */
    private String srcSwitchStatus, srcSystem, srcFan, srcSecurity, srcMode;
    private double srcCoolSetpoint, srcHeatSetpoint;
    private int srclevel;

    // ------------------------------颜色x y
    private int srcXAttirbute, srcYAttirbute;
    /**
     * Colour coordinate beans, both under cid 0x0300, with aid 3 for x and aid 4 for y;
     * saveValueToAIDCIDValue uses the same pairs to route incoming beans here.
     */
    private SceneDeviceAIDCIDValueInfoBean lightXAttribute, lightYAttribute;

    public SceneDeviceAIDCIDValueInfoBean getLightXAttribute() {
        return lightXAttribute;
    }

    public void setLightXAttribute(SceneDeviceAIDCIDValueInfoBean lightXAttribute) {
        // A null argument is replaced with a default bean (aid 3, cid 0x0300, value 0), so after
        // this call the getter never returns null; a non-null bean is stored by reference whatever
        // its cid and aid.
        if (lightXAttribute == null) {
            lightXAttribute = new SceneDeviceAIDCIDValueInfoBean();
            lightXAttribute.setAid(3);
            lightXAttribute.setCid(0x0300);
            lightXAttribute.setValue(0);
        }
        this.lightXAttribute = lightXAttribute;
    }

    public SceneDeviceAIDCIDValueInfoBean getLightYAttribute() {
        return lightYAttribute;
    }

    public void setLightYAttribute(SceneDeviceAIDCIDValueInfoBean lightYAttribute) {
        // Same as the x setter, but the default bean uses aid 4.
        if (lightYAttribute == null) {
            lightYAttribute = new SceneDeviceAIDCIDValueInfoBean();
            lightYAttribute.setAid(4);
            lightYAttribute.setCid(0x0300);
            lightYAttribute.setValue(0);
        }
        this.lightYAttribute = lightYAttribute;
    }

    public int getSrcXAttirbute() {
        return srcXAttirbute;
    }

    public void setSrcXAttirbute(int srcXAttirbute) {
        // Creates the bean if it is absent and then rewrites aid and cid on every call, so a bean
        // set earlier with other ids is realigned; the int is copied unscaled, e.g. 24000 gives
        // value 24000 and srcXAttirbute keeps the same number.
        if (lightXAttribute == null) {
            lightXAttribute = new SceneDeviceAIDCIDValueInfoBean();
        }
        lightXAttribute.setAid(3);
        lightXAttribute.setCid(0x0300);
        lightXAttribute.setValue(srcXAttirbute);
        this.srcXAttirbute = srcXAttirbute;
    }

    public int getSrcYAttirbute() {
        return srcYAttirbute;
    }

    public void setSrcYAttirbute(int srcYAttirbute) {
        // Mirror of setSrcXAttirbute for the y bean, with aid 4.
        if (lightYAttribute == null) {
            lightYAttribute = new SceneDeviceAIDCIDValueInfoBean();
        }
        lightYAttribute.setAid(4);
        lightYAttribute.setCid(0x0300);
        lightYAttribute.setValue(srcYAttirbute);
        this.srcYAttirbute = srcYAttirbute;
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(boolean linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getIasZone() {
        return iasZone;
    }

    public void setIasZone(int iasZone) {
        this.iasZone = iasZone;
    }

    public int getProfileid() {
        return profileid;
    }

    public void setProfileid(int profileid) {
        this.profileid = profileid;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    // 按cluster id / attribute id 分发到对应的属性
    public void saveValueToAIDCIDValue(ArrayList<SceneDeviceAIDCIDValueInfoBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            // Each bean is routed by cid first, then by aid; for example cid 513 with aid 18 goes
            // to heatSetpoint, and cid 0x0300 with aid 4 goes to lightYAttribute. Pairs that match
            // no case are ignored, a later bean with the same pair overwrites an earlier one, an
            // empty list changes nothing, and a null list or null element throws
            // NullPointerException. Beans are stored by reference, not copied, and the src fields
            // are left as they were.
            switch (beans.get(i).getCid()) {
                case 6:
                    if (beans.get(i).getAid() == 0) {
                        setSwitchStatus(beans.get(i));
                    }
                    break;
                case 8:
                    if (beans.get(i).getAid() == 0) {
                        setLevelStatus(beans.get(i));
                    }
                    break;
                case 513:
                    if (beans.get(i).getAid() == 28) { // 0x1C
                        setSystemMode(beans.get(i));
                    } else if (beans.get(i).getAid() == 18) { // 0x12
                        setHeatSetpoint(beans.get(i));
                    } else if (beans.get(i).getAid() == 17) { // 0x11
                        setCoolSetpoint(beans.get(i));
                    }
                    break;
                case 514:
                    if (beans.get(i).getAid() == 0) {
                        setFanMode(beans.get(i));
                    }
                    break;
                case 1281:
                    if (beans.get(i).getAid() == 61441) {
                        setSecurityMode(beans.get(i));
                    }
                    break;
                case 0x0300:
                    if (beans.get(i).getAid() == 3) {
                        setLightXAttribute(beans.get(i));
                    } else if (beans.get(i).getAid() == 4) {
                        setLightYAttribute(beans.get(i));
                    }
                    break;
                default:
                    break;
            }

        }

    }

    public SceneDeviceAIDCIDValueInfoBean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(
            SceneDeviceAIDCIDValueInfoBean switchStatus) {
        // Null gives the default bean cid 6, aid 0, value 0; any other argument is stored by
        // reference.
        if (switchStatus == null) {
            switchStatus = new SceneDeviceAIDCIDValueInfoBean();
            switchStatus.setCid(6);
            switchStatus.setAid(0);
            switchStatus.setValue(0);
        }
        this.switchStatus = switchStatus;
    }

    public SceneDeviceAIDCIDValueInfoBean getLevelStatus() {
        return levelStatus;
    }

    public void setLevelStatus(
            SceneDeviceAIDCIDValueInfoBean levelStatus) {
        // Null gives cid 8, aid 0, value 0.
        if (levelStatus == null) {
            levelStatus = new SceneDeviceAIDCIDValueInfoBean();
            levelStatus.setCid(8);
            levelStatus.setAid(0);
            levelStatus.setValue(0);
        }
        this.levelStatus = levelStatus;
    }

    public SceneDeviceAIDCIDValueInfoBean getCoolSetpoint() {
        return coolSetpoint;
    }

    public void setCoolSetpoint(
            SceneDeviceAIDCIDValueInfoBean coolSetpoint) {
        // Null gives cid 513, aid 17 with the starting value 2600; the heat setter works the same
        // way with aid 18 and 2400.
        if (coolSetpoint == null) {
            coolSetpoint = new SceneDeviceAIDCIDValueInfoBean();
            coolSetpoint.setCid(513);
            coolSetpoint.setAid(17);
            coolSetpoint.setValue(2600);
        }
        this.coolSetpoint = coolSetpoint;
    }

    public SceneDeviceAIDCIDValueInfoBean getHeatSetpoint() {
        return heatSetpoint;
    }

    public void setHeatSetpoint(
            SceneDeviceAIDCIDValueInfoBean heatSetpoint) {
        if (heatSetpoint == null) {
            heatSetpoint = new SceneDeviceAIDCIDValueInfoBean();
            heatSetpoint.setCid(513);
            heatSetpoint.setAid(18);
            heatSetpoint.setValue(2400);
        }
        this.heatSetpoint = heatSetpoint;
    }

    public SceneDeviceAIDCIDValueInfoBean getSystemMode() {
        return systemMode;
    }

    public void setSystemMode(
            SceneDeviceAIDCIDValueInfoBean systemMode) {
        // Null gives cid 513, aid 28, value 0, the same value setSrcSystem writes for "off".
        if (systemMode == null) {
            systemMode = new SceneDeviceAIDCIDValueInfoBean();
            systemMode.setCid(513);
            systemMode.setAid(28);
            systemMode.setValue(0);
        }
        this.systemMode = systemMode;
    }

    public SceneDeviceAIDCIDValueInfoBean getFanMode() {
        return fanMode;
    }

    public void setFanMode(
            SceneDeviceAIDCIDValueInfoBean fanMode) {
        // Null gives cid 514, aid 0, value 0, which setSrcFan also writes for "off".
        if (fanMode == null) {
            fanMode = new SceneDeviceAIDCIDValueInfoBean();
            fanMode.setCid(514);
            fanMode.setAid(0);
            fanMode.setValue(0);
        }
        this.fanMode = fanMode;
    }

    public SceneDeviceAIDCIDValueInfoBean getAwayMode() {
        return awayMode;
    }

    public void setAwayMode(
            SceneDeviceAIDCIDValueInfoBean awayMode) {
        // Unlike the other bean setters there is no null default here, so a null argument clears
        // awayMode.
        this.awayMode = awayMode;
    }

    public SceneDeviceAIDCIDValueInfoBean getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(
            SceneDeviceAIDCIDValueInfoBean securityMode) {
        // Null gives cid 1281, aid 61441, value 0, matching the value setSrcSecurity writes for
        // "off".
        if (securityMode == null) {
            securityMode = new SceneDeviceAIDCIDValueInfoBean();
            securityMode.setCid(1281);
            securityMode.setAid(61441);
            securityMode.setValue(0);
        }
        this.securityMode = securityMode;
    }

    public String getSrcSwitchStatus() {
        return srcSwitchStatus;
    }

    public void setSrcSwitchStatus(String srcSwitchStatus) {
        if (switchStatus == null) {
            switchStatus = new SceneDeviceAIDCIDValueInfoBean();
        }
        switchStatus.setAid(0);
        switchStatus.setCid(6);
        // Only the exact, case-sensitive "off" gives 0; "on" and every other string, such as
        // "OFF", give 1. A null argument throws here, after the bean has been created and its ids
        // set but before srcSwitchStatus is stored.
        if (srcSwitchStatus.equals("off")) {
            switchStatus.setValue(0);
        } else if (srcSwitchStatus.equals("on")) {
            switchStatus.setValue(1);
        } else {
            switchStatus.setValue(1);
        }
        this.srcSwitchStatus = srcSwitchStatus;
    }

    public int getSrclevel() {
        return srclevel;
    }

    public void setSrclevel(int srclevel) {
        if (levelStatus == null) {
            levelStatus = new SceneDeviceAIDCIDValueInfoBean();
        }
        levelStatus.setAid(0);
        levelStatus.setCid(8);
        // The level is copied into the bean unchanged and without a range check, e.g. 128 gives
        // value 128.
        this.levelStatus.setValue(srclevel);
        this.srclevel = srclevel;
    }

    public double getSrcHeatSetpoint() {
        return srcHeatSetpoint;
    }

    public void setSrcHeatSetpoint(double srcHeatSetpoint) {
        if (heatSetpoint == null) {
            heatSetpoint = new SceneDeviceAIDCIDValueInfoBean();
        }
        heatSetpoint.setCid(513);
        heatSetpoint.setAid(18);
        // The cast drops the fraction toward zero, so 2450.7 gives value 2450 while
        // srcHeatSetpoint keeps 2450.7; values beyond the int range saturate at Integer.MAX_VALUE
        // or MIN_VALUE.
        this.heatSetpoint.setValue((int) srcHeatSetpoint);
        this.srcHeatSetpoint = srcHeatSetpoint;
    }

    public double getSrcCoolSetpoint() {
        return srcCoolSetpoint;
    }

    public void setSrcCoolSetpoint(double srcCoolSetpoint) {
        if (coolSetpoint == null) {
            coolSetpoint = new SceneDeviceAIDCIDValueInfoBean();
        }
        coolSetpoint.setCid(513);
        coolSetpoint.setAid(17);
        // Same truncation as the heat setter: 2599.9 gives value 2599.
        this.coolSetpoint.setValue((int) srcCoolSetpoint);
        this.srcCoolSetpoint = srcCoolSetpoint;
    }

    public String getSrcMode() {
        return srcMode;
    }

    public void setSrcMode(String srcMode) {
        // Only makes sure an awayMode bean exists; it sets none of its cid, aid or value, and
        // srcMode is stored without being translated into the bean.
        if (awayMode == null) {
            awayMode = new SceneDeviceAIDCIDValueInfoBean();
        }
        this.srcMode = srcMode;
    }

    public String getSrcSystem() {
        return srcSystem;
    }

    public void setSrcSystem(String srcSystem) {
        if (systemMode == null) {
            systemMode = new SceneDeviceAIDCIDValueInfoBean();
        }
        systemMode.setCid(513);
        systemMode.setAid(28);
        // Case-sensitive mapping: "heat" gives 4, "cool" 3, "auto" 1 and "off" 0. Any other string
        // keeps the bean's previous value, or whatever a new bean starts with, while srcSystem
        // still records the string; null throws after the ids are set.
        if (srcSystem.equals("heat")) {
            // heating
            systemMode.setValue(4);
        } else if (srcSystem.equals("cool")) {
            // cooling
            systemMode.setValue(3);
        } else if (srcSystem.equals("auto")) {
            systemMode.setValue(1);
        } else if (srcSystem.equals("off")) {
            systemMode.setValue(0);
        }


        this.srcSystem = srcSystem;
    }

    public String getSrcFan() {
        return srcFan;
    }

    public void setSrcFan(String srcFan) {
        if (fanMode == null) {
            fanMode = new SceneDeviceAIDCIDValueInfoBean();
        }
        fanMode.setCid(514);
        fanMode.setAid(0);
        // "on" gives 4, "auto" 5 and "off" 0; besides "cicle", any unmatched string also leaves
        // the previous value in place, and null throws.
        if (srcFan.equals("on")) {
            fanMode.setValue(4);
        } else if (srcFan.equals("cicle")) {
            // value left unchanged
        } else if (srcFan.equals("auto")) {
            fanMode.setValue(5);
        } else if (srcFan.equals("off")) {
            fanMode.setValue(0);
        }
        this.srcFan = srcFan;
    }

    public String getSrcSecurity() {
        return srcSecurity;
    }

    public void setSrcSecurity(String srcSecurity) {
        // The armed and disarmed texts come from the app's string resources through the AppManager
        // singleton, so they follow the current locale, and a string saved under another language
        // matches neither branch.
        if (securityMode == null) {
            securityMode = new SceneDeviceAIDCIDValueInfoBean();
        }
        securityMode.setCid(1281);
        securityMode.setAid(61441);

        // "on" or the armed text gives 1 and "off" or the disarmed text gives 0. Any other string
        // keeps the previous value, and a null argument throws.
        if (srcSecurity.equals("on") || srcSecurity.equals(AppManager.getInstance().getString(R.string.text_armed))) {
            securityMode.setValue(1);
        } else if (srcSecurity.equals("off") || srcSecurity.equals(AppManager.getInstance().getString(R.string.text_disarmed))) {
            securityMode.setValue(0);
        }
        this.srcSecurity = srcSecurity;
    }

    /**
     * 色温或RGB模式
     */
    private int CTorRGBMode;

    /**
     * The colour mode and ColorCapability fields are plain storage; none of the bean-building
     * setters or the dispatcher reads or writes them.
     */
    public int getCTorRGBMode() {
        return CTorRGBMode;
    }

    public void setCTorRGBMode(int cTorRGBMode) {
        CTorRGBMode = cTorRGBMode;
    }

    private int ColorCapability;

    public int getColorCapability() {
        return ColorCapability;
    }

    public void setColorCapability(int colorCapability) {
        ColorCapability = colorCapability;
    }
}
