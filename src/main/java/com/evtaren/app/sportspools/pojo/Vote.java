/*
 * Read-only counts for home, draw and away; with no setters in this class, each reads 0 by
 * default.
 */
package com.evtaren.app.sportspools.pojo;

public class Vote {

    private int away;
    private int draw;
    private int home;

    public int getAway() {
        return away;
    }

    public int getDraw() {
        return draw;
    }

    public int getHome() {
        return home;
    }
}
