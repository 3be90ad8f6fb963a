/*
 * Exercises LoginViewModel directly: loginDataChanged checks the form and reports the first field
 * that fails, and login asks the service and posts either a success named by the member's id or a
 * login_failed error. Each result is read as soon as the call returns. The service is reached once
 * with cleartext routes closed, then again with https sent to an unreachable proxy.
 */
package com.obvaro.almuntasebaat.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.StubbedApp;

import org.junit.Test;

public class LoginViewModelTest extends StubbedApp {

    private final LoginViewModel model = new LoginViewModelFactory().create(LoginViewModel.class);

    @Test
    public void theFormReportsTheFirstFieldThatFails() {
        // A blank id and "a@b" are both rejected; a valid id with a five-character password
        // reports only the password error, and six characters make the form valid.
        model.loginDataChanged(" ", "123456");
        assertEquals(Integer.valueOf(R.string.invalid_username), model.getLoginFormState().getValue().getUsernameError());
        model.loginDataChanged("a@b", "123456");
        assertEquals(Integer.valueOf(R.string.invalid_username), model.getLoginFormState().getValue().getUsernameError());
        model.loginDataChanged("12345678", "12345");
        assertNull(model.getLoginFormState().getValue().getUsernameError());
        assertEquals(Integer.valueOf(R.string.invalid_password), model.getLoginFormState().getValue().getPasswordError());
        model.loginDataChanged("12345678", "123456");
        assertTrue(model.getLoginFormState().getValue().isDataValid());
    }

    @Test
    public void loginAsksTheServiceAndFailsOnAWrongPasswordOrNoService() throws Exception {
        // Success here, with cleartext routes closed, shows that login reaches the service without
        // cleartext http.
        withoutCleartext(() -> model.login("12345678", "56781234"));
        assertEquals("12345678", model.getLoginResult().getValue().getSuccess().getDisplayName());
        model.login("12345678", "wrong-password");
        assertEquals(Integer.valueOf(R.string.login_failed), model.getLoginResult().getValue().getError());

        // An https proxy on port 1 leaves the service unreachable, which must also end as
        // login_failed; clearing the properties in finally lets later tests reach the service
        // again.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            model.login("12345678", "56781234");
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertEquals(Integer.valueOf(R.string.login_failed), model.getLoginResult().getValue().getError());
    }
}
