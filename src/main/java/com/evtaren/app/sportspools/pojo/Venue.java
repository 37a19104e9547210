/*
 * Holds a venue's city, country and stadium. Each getter returns "" for null and the upper-cased
 * value otherwise, so "rome" comes back as "ROME".
 */
package com.evtaren.app.sportspools.pojo;

public class Venue {

    private String city;
    private String country;
    private String stadium;

    public String getCity() {
        // toUpperCase with no argument follows the default locale.
        return (city == null) ? "" : city.toUpperCase();
    }

    public String getCountry() {
        return (country == null) ? "" : country.toUpperCase();
    }

    public String getStadium() {
        return (stadium == null) ? "" : stadium.toUpperCase();
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }
}
