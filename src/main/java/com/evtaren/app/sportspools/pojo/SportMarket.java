/*
 * Describes one market of an event: its type number and name, bet types, off time, the event id, a
 * back link to its SportEvent and a list of SportSelection. SportEvent.getMarket matches on
 * marketTypeNo, so that field is the key by which a market is found.
 */
package com.evtaren.app.sportspools.pojo;

import java.util.ArrayList;

public class SportMarket {

    private String betTypes;
    /**
     * An int id kept alongside the sportEvent reference; nothing in this class keeps the two in
     * step.
     */
    private int eventId;
    private String marketTypeName;
    private String marketTypeNo;
    private String offTime;
    private ArrayList<SportSelection> selections;
    private SportEvent sportEvent;

    public String getBetTypes() {
        return betTypes;
    }

    public int getEventId() {
        return eventId;
    }

    public String getMarketTypeName() {
        return marketTypeName;
    }

    public String getMarketTypeNo() {
        return marketTypeNo;
    }

    public String getOffTime() {
        return offTime;
    }

    public SportSelection getSelection(String no) {
        // Guards against a null or empty list before the loop runs.
        if (selections != null && selections.size() > 0) {
            // Selections carry no number to match against, so no lookup happens
            for (SportSelection sportSelection : selections) {
            }
        }

        return null;
    }

    public ArrayList<SportSelection> getSelections() {
        return selections;
    }

    public SportEvent getSportEvent() {
        return sportEvent;
    }

    public void setBetTypes(String betTypes) {
        this.betTypes = betTypes;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setMarketTypeName(String marketTypeName) {
        this.marketTypeName = marketTypeName;
    }

    public void setMarketTypeNo(String marketTypeNo) {
        this.marketTypeNo = marketTypeNo;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public void setSelections(ArrayList<SportSelection> selections) {
        this.selections = selections;
    }

    public void setSportEvent(SportEvent sportEvent) {
        this.sportEvent = sportEvent;
    }
}
