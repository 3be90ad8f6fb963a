/*
 * Holds the login form's state, built one of two ways. The error constructor leaves isDataValid
 * false. The boolean constructor leaves both error ids null.
 */
package com.obvaro.almuntasebaat.ui.login;

import android.support.annotation.Nullable;

/**
 * The login form's validation: a username error, a password error, or valid.
 */
class LoginFormState {
    @Nullable
    private Integer usernameError;
    @Nullable
    private Integer passwordError;
    private boolean isDataValid;

    LoginFormState(@Nullable Integer usernameError, @Nullable Integer passwordError) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
    }

    LoginFormState(boolean isDataValid) {
        this.isDataValid = isDataValid;
    }

    @Nullable
    Integer getUsernameError() {
        return usernameError;
    }

    @Nullable
    Integer getPasswordError() {
        return passwordError;
    }

    boolean isDataValid() {
        return isDataValid;
    }
}
