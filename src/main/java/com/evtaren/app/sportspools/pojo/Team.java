/*
 * Declares no members; Event refers to it for its home and away sides.
 */
package com.evtaren.app.sportspools.pojo;

public class Team {
}
