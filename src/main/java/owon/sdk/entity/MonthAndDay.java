/*
 * Wraps a two-dimensional grid of Boolean flags for serialization. The getter returns the very
 * array that was set, so callers share it and can change its cells.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class MonthAndDay implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean cells can be null as well as true or false, and the grid itself stays null
     * until set.
     */
    private Boolean[][] temps;

    public Boolean[][] getTemps() {
        return temps;
    }

    public void setTemps(Boolean[][] temps) {
        this.temps = temps;
    }
}
