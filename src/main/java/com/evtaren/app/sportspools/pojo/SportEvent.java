/*
 * Describes one fixture: team names and ids, start date, status, a live value, a match number, a
 * link back to an Event, its Sport and a list of SportMarket objects. getMarket searches the
 * markets by market type number, and getSportName prefers the attached Sport. The Boolean
 * availability getters turn a missing value into false.
 */
package com.evtaren.app.sportspools.pojo;

import java.util.ArrayList;

public class SportEvent {

    private String away;
    private String awayId;
    private String dateStart;
    private Event event;
    private int eventId;
    /**
     * A boxed Boolean, so it can be null; unlike hasLineups and standingsAvailable, its getter
     * returns that null as is.
     */
    private Boolean favoriteEvent;
    private int favoriteTeam;
    private Boolean hasLineups;
    private String home;
    private String homeId;
    private int id;
    private String live;
    private ArrayList<SportMarket> markets;
    private String matchNo;
    private String name;
    private Sport sport;
    private String sportName;
    private Boolean standingsAvailable;
    private String status;

    /**
     * Leaves every field at its default, with markets null, so getMarket must not run with a
     * non-null number until setMarkets has supplied a list.
     */
    public SportEvent() {}

    /**
     * Sets only the listing fields; sport, markets, event, the team ids and the flags stay null or
     * 0 until their setters run.
     */
    public SportEvent(int id, String matchNo, String home, String away, String name, String dateStart, String status, String live, int eventId) {
        this.id = id;
        this.matchNo = matchNo;
        this.home = home;
        this.away = away;
        this.name = name;
        this.dateStart = dateStart;
        this.status = status;
        this.live = live;
        this.eventId = eventId;
    }

    public String getAway() {
        return away;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getDateStart() {
        return dateStart;
    }

    public Event getEvent() {
        return event;
    }

    public int getEventId() {
        return eventId;
    }

    public Boolean getFavoriteEvent() {
        return favoriteEvent;
    }

    public int getFavoriteTeam() {
        return favoriteTeam;
    }

    public String getFormatDateStart() {
        return "";
    }

    public Boolean getHasLineups() {
        // A null means not known and is reported as false, so callers never get null from this
        // getter.
        return (hasLineups != null) ? hasLineups : false;
    }

    public String getHome() {
        return home;
    }

    public String getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public String getLive() {
        return live;
    }

    /**
     * A linear scan that returns the first market whose marketTypeNo equals no, so later
     * duplicates are never reached. A null no returns null without touching markets, and no match
     * also gives null. For no "2" with markets typed "1", "2", "2", the second entry is returned.
     */
    public SportMarket getMarket(String no) {
        if (no != null) {
            // markets and each marketTypeNo must be non-null here, since the loop and the equals
            // call dereference them.
            for (SportMarket sportMarket : markets) {
                if (sportMarket.getMarketTypeNo().equals(no)) {
                    return sportMarket;
                }
            }
        }

        return null;
    }

    public ArrayList<SportMarket> getMarkets() {
        return markets;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Object> getSelection(String arg1, String arg2) {
        return null;
    }

    public Sport getSport() {
        return sport;
    }

    public String getSportName() {
        // An attached Sport wins: with sport named "Football" and sportName "Soccer", "Football"
        // is returned, so sportName is only a fallback.
        return (sport != null) ? sport.getName() : sportName;
    }

    public Boolean getStandingsAvailable() {
        return (standingsAvailable != null) ? standingsAvailable : false;
    }

    public String getStatus() {
        return status;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setFavoriteEvent(Boolean favoriteEvent) {
        this.favoriteEvent = favoriteEvent;
    }

    public void setFavoriteTeam(int favoriteTeam) {
        this.favoriteTeam = favoriteTeam;
    }

    public void setHasLineups(Boolean hasLineups) {
        this.hasLineups = hasLineups;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setMarkets(ArrayList<SportMarket> markets) {
        this.markets = markets;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setStandingsAvailable(Boolean standingsAvailable) {
        this.standingsAvailable = standingsAvailable;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
