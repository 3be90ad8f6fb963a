/*
 * Validates the login form and runs login, publishing each outcome through LiveData that the
 * screen observes via the getters. loginDataChanged posts a LoginFormState, and login asks the
 * repository synchronously and posts a LoginResult. Both use setValue, so both must be called on
 * the main thread.
 */
package com.obvaro.almuntasebaat.ui.login;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Patterns;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.data.LoginRepository;
import com.obvaro.almuntasebaat.data.Result;
import com.obvaro.almuntasebaat.data.model.LoggedInUser;

/**
 * Holds the login form state and the login result for the login screen.
 */
public class LoginViewModel extends ViewModel {

        LoginViewModel(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
        }

    private MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    private LoginRepository loginRepository;

    LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }

    LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    /**
     * On Success only the display name is passed on; any other Result posts the login_failed
     * string resource instead.
     */
    public void login(String username, String password) {
        Result<LoggedInUser> result = loginRepository.login(username, password);

        if (result instanceof Result.Success) {
            LoggedInUser data = (LoggedInUser) ((Result.Success) result).getData();
            loginResult.setValue(new LoginResult(new LoggedInUserView(data.getDisplayName())));
        } else {
            loginResult.setValue(new LoginResult(R.string.login_failed));
        }
    }

    /**
     * The username is checked first, so when both fields are invalid only the username error is
     * shown.
     */
    public void loginDataChanged(String username, String password) {
        if (!isUserNameValid(username)) {
            loginFormState.setValue(new LoginFormState(R.string.invalid_username, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }
    }

    // A placeholder username validation check
    private boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        // With an @ the whole string must match an email address, so user@ fails; without one, any
        // non-blank name passes.
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            return !username.trim().isEmpty();
        }
    }

    // A placeholder password validation check
    private boolean isPasswordValid(String password) {
        // Length is counted after trimming, so 123456 passes while ' 12345 ' trims to five
        // characters and fails.
        return password != null && password.trim().length() > 5;
    }
}
