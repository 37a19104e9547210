/*
 * Names a sport with a string number and an int multiple flag.
 */
package com.evtaren.app.sportspools.pojo;

public class Sport {

    private int multiple;
    private String name;
    private String no;

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    /**
     * Only a stored 1 gives true; 0, the default, gives false.
     */
    public boolean isMultiple() {
        return (multiple == 1) ? true : false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
