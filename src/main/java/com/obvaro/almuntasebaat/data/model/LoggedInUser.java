package com.obvaro.almuntasebaat.data.model;

/**
 * The member a login succeeded for.
 */
public class LoggedInUser {

    private final String displayName;

    public LoggedInUser(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
