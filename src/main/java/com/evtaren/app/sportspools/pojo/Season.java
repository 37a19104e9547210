/*
 * Groups a season's events and standings under an id, a round, year strings and an optional
 * Tournament. getName builds its label from the tournament when one is attached. loaded is a flag
 * that setLoaded sets and hasLoaded reads, and it stays false until it is set.
 */
package com.evtaren.app.sportspools.pojo;

import java.util.ArrayList;

public class Season {

    private ArrayList<Event> events;
    private int id;
    private String name;
    private String tournamentId;
    private int round;
    private String year;
    private String year2;
    private ArrayList<Object> standings;
    private Tournament tournament;
    private boolean loaded;

    public ArrayList<Event> getEvents() {
        return events;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // With a tournament attached the stored name is ignored: a unique name "Cup" and a year
        // "Y1" give "Cup Y1". With no tournament, the name field comes back.
        return (tournament != null) ? (tournament.getUniqueName() + " " + year) : name;
    }

    public int getRound() {
        return round;
    }

    public ArrayList<Object> getStandings() {
        return standings;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getYear() {
        return year;
    }

    public String getYear2() {
        return year2;
    }

    public boolean hasLoaded() {
        return loaded;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setStandings(ArrayList<Object> standings) {
        this.standings = standings;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
