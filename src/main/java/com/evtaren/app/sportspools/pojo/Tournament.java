/*
 * Describes a competition with names, a flag, a logo and seasons. getUniqueName picks description,
 * then shortName, then name. getLeagueLogo picks a logo string and sets useFlagAsLogo when it
 * falls back to the flag, so useFlagAsLogo reads true only after such a getLeagueLogo call.
 */
package com.evtaren.app.sportspools.pojo;

import java.util.ArrayList;

public class Tournament {

    private String description;
    private String flag;
    private String id;
    private String name;
    private ArrayList<Season> seasons;
    private String shortName;
    private int uniqueId;

    private boolean useFlagAsLogo;
    private String leagueLogo;

    public String getDescription() {
        return description;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getLeagueLogo() {
        if (leagueLogo != null) {
            return leagueLogo;
        } else {
            // flag must be non-null here, since equals is called on it. For "international", a
            // shortName of " Asia Cup " becomes "asia_cup".
            if (flag.equals("international")) {
                return (shortName != null) ? shortName.trim().replace(" ", "_").toLowerCase() : "";
            } else {
                useFlagAsLogo = true;
                return flag;
            }
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<Season> getSeasons() {
        return seasons;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUniqueName() {
        return (description != null) ? description : (shortName != null) ? shortName : name;
    }

    public String getUniqueNameWithDesp() {
        // A shortName "ABC" with description "Top" gives "ABC (Top)"; with no description,
        // shortName alone is returned.
        return (description != null) ? (shortName + " (" + description + ")") : shortName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean useFlagAsLogo() {
        return useFlagAsLogo;
    }
}
