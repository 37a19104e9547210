package com.evtaren.app.commons.theming;

/**
 * A theme that a theme picker hands to its OnThemeSelectedListener.
 */
public class AppTheme {
}
