/*
 * Holds one participant's record for a challenge: contact and identity strings, a device id,
 * free-form and team selections, and two int status fields. Only a stored 1 in claimed or winner
 * counts as true through isClaimed and isWinner, so 0, 2 or -1 all read as false.
 */
package com.evtaren.app.sportspools.pojo;

import java.util.ArrayList;

public class ChallengeUser {

    private String address;
    private String challengeId;
    /**
     * Kept as an int rather than a boolean, so the default 0 reads as not claimed until a 1 is
     * stored.
     */
    private int claimed;
    private String deviceId;
    private String email;
    private String ic;
    private String name;
    private String phone;
    /**
     * The element type is Object, so entries come back untyped and callers must cast them
     * themselves.
     */
    private ArrayList<Object> selections;
    private ArrayList<String> teamSelections;
    /**
     * Kept as a raw string with no parsing, and, like claimed and winner, it has no setter in this
     * class.
     */
    private String updatedAt;
    private int winner;

    public String getAddress() {
        return address;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getIc() {
        return ic;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<Object> getSelections() {
        return selections;
    }

    public ArrayList<String> getTeamSelections() {
        return teamSelections;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isClaimed() {
        return (claimed == 1) ? true : false;
    }

    public boolean isWinner() {
        return (winner == 1) ? true : false;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelections(ArrayList<Object> selections) {
        this.selections = selections;
    }

    public void setTeamSelections(ArrayList<String> teamSelections) {
        this.teamSelections = teamSelections;
    }
}
