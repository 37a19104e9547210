/*
 * Callback that receives the AppTheme chosen by whatever calls onThemeSelected.
 */
package com.evtaren.app.commons.theming;

public interface OnThemeSelectedListener {
    void onThemeSelected(AppTheme theme);
}
