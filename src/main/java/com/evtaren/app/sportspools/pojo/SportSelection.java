/*
 * Declares no members; SportMarket keeps lists of it and returns it from getSelection.
 */
package com.evtaren.app.sportspools.pojo;

public class SportSelection {}
