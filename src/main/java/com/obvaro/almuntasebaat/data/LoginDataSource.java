/*
 * Logs in with a blocking HTTPS GET that carries the username and password as query parameters. It
 * reads the whole body and parses it as JSON. Success means some "details" entry has a reply of 1,
 * and that entry's itsid becomes the user's display name.
 */
package com.obvaro.almuntasebaat.data;

import com.obvaro.almuntasebaat.data.model.LoggedInUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the app's login web service (the call loginnew makes), on the calling thread.
 */
public class LoginDataSource {

    public Result<LoggedInUser> login(String username, String password) {
        try {
            // URLEncoder escapes characters such as '&' or spaces, so they cannot split the query.
            URL url = new URL("https://app.example/webservice_new/login.aspx?itsid=" + URLEncoder.encode(username, "UTF-8")
                    + "&trn=" + URLEncoder.encode(password, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 at end of stream.
                for (int n; (n = input.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray details = new JSONObject(body.toString("UTF-8")).getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject entry = details.getJSONObject(i);
                // "reply" arrives as a string. A non-numeric value throws NumberFormatException,
                // which the catch below turns into an Error.
                if (Integer.parseInt(entry.getString("reply")) == 1) {
                    // The first entry with reply 1 wins, and any later entries are not read.
                    return new Result.Success<>(new LoggedInUser(entry.getString("itsid")));
                }
            }
            // Reached when "details" is empty or no entry has reply 1.
            return new Result.Error(new Exception("Login failed"));
        } catch (Exception e) {
            // Network failures, HTTP error statuses (getInputStream throws for these) and
            // malformed JSON all end up here as an Error.
            return new Result.Error(e);
        }
    }
}
