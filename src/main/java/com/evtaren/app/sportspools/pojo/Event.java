/*
 * Describes one match: home and away Team objects, their string ids, red-card counts, round,
 * status and start time, plus links to its Season, SportEvent, Tournament, Venue and Vote. Most
 * getters return the stored value as is. getHomeId and getAwayId never return null, and getRound
 * combines two fields, preferring a numeric roundText over round. The availability and flag values
 * stay ints and are handed back unchanged.
 */
package com.evtaren.app.sportspools.pojo;

import java.util.ArrayList;

public class Event {

    private String attendance;
    private Team away;
    private String awayId;
    private int awayRedCards;
    private int favoriteTeam;
    private int lineupsAvailable;
    private int standingsAvailable;
    private Team home;
    private String homeId;
    private int homeRedCards;
    private int id;
    private ArrayList<Object> incidents;
    private String name;
    private String referee;
    /**
     * The numeric round, which getRound uses only when roundText gives no number it can parse.
     */
    private int round;
    /**
     * The text form of the round; a value such as "3" overrides round in getRound.
     */
    private String roundText;
    private Season season;
    private SportEvent sportEvent;
    private String sportName;
    private String startTimestamp;
    private String status;
    /**
     * Like incidents, an untyped Object list; the getter hands back this same list reference, so a
     * caller's changes to it show up in this event.
     */
    private ArrayList<Object> teamScores;
    private Tournament tournament;
    private String tournamentName;
    private Venue venue;
    private Vote vote;
    private int winnerCode;

    public String getAttendance() {
        return attendance;
    }

    public Team getAway() {
        return away;
    }

    public String getAwayId() {
        // A null id becomes "0", so callers can compare or parse it without a null check; an empty
        // string is returned unchanged.
        return (awayId == null) ? "0" : awayId;
    }

    public int getAwayRedCards() {
        return awayRedCards;
    }

    public int getFavoriteTeam() {
        return favoriteTeam;
    }

    public Team getHome() {
        return home;
    }

    public String getHomeId() {
        // Same rule as getAwayId: null gives "0", and any other value, "" included, passes
        // through.
        return (homeId == null) ? "0" : homeId;
    }

    public int getHomeRedCards() {
        return homeRedCards;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Object> getIncidents() {
        return incidents;
    }

    public String getName() {
        return name;
    }

    public String getReferee() {
        return referee;
    }

    /**
     * A numeric roundText wins over the int round field, which is used when roundText is null,
     * "" or not a number.
     */
    public int getRound() {
        if (roundText != null && !roundText.equals("")) {
            // Parsed with no trimming, so "12" gives 12, while a label such as " 12" or "Final"
            // falls back to the round field.
            try {
                return Integer.valueOf(roundText);
            } catch (NumberFormatException e) {
                return round;
            }
        } else {
            return round;
        }
    }

    public Season getSeason() {
        return season;
    }

    public SportEvent getSportEvent() {
        return sportEvent;
    }

    public String getSportName() {
        return sportName;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return "";
    }

    public ArrayList<Object> getTeamScores() {
        return teamScores;
    }

    public String getTimeStart() {
        return "";
    }

    public Tournament getTournament() {
        return tournament;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public Venue getVenue() {
        return venue;
    }

    public Vote getVote() {
        return vote;
    }

    public int getWinnerCode() {
        return winnerCode;
    }

    /**
     * Returns the raw int rather than a boolean, so callers decide which values mean lineups are
     * available.
     */
    public int hasLineups() {
        return lineupsAvailable;
    }

    /**
     * Same int passthrough as hasLineups, here reading standingsAvailable.
     */
    public int hasStandings() {
        return standingsAvailable;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public void setAwayRedCards(int awayRedCards) {
        this.awayRedCards = awayRedCards;
    }

    public void setFavoriteTeam(int favoriteTeam) {
        this.favoriteTeam = favoriteTeam;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeRedCards(int homeRedCards) {
        this.homeRedCards = homeRedCards;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDescription(String status_desp) {
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public void setWinnerCode(int winnerCode) {
        this.winnerCode = winnerCode;
    }
}
