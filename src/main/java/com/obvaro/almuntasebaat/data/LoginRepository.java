package com.obvaro.almuntasebaat.data;

import com.obvaro.almuntasebaat.data.model.LoggedInUser;

/**
 * The one repository the login form asks; it hands each login on to its data source.
 */
public class LoginRepository {

    private static volatile LoginRepository instance;

    private final LoginDataSource dataSource;

    private LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Keeps the first repository made; later data sources are not used.
     */
    public static LoginRepository getInstance(LoginDataSource dataSource) {
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    public Result<LoggedInUser> login(String username, String password) {
        return dataSource.login(username, password);
    }
}
