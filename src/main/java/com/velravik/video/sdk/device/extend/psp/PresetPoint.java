/*
 * Mutable preset point: an integer id, a name, a valid flag and a default flag, each set through a
 * setter; setDefault writes defaultValue.
 */
package com.velravik.video.sdk.device.extend.psp;

public class PresetPoint {
    public int id;
    public String name;
    public boolean valid;
    public boolean defaultValue;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefault(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
