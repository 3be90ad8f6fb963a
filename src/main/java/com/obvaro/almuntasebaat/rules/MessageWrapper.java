package com.obvaro.almuntasebaat.rules;

/**
 * One row of a web-service reply as the screens read it; each screen decides which field holds
 * what. Fields start as "", so unset values read as empty, not null.
 */
public class MessageWrapper {
    public String title = "";
    public String Newsdet = "";
    public String email = "";
    public String date = "";
    public String dob = "";
    public String fulname = "";
    public String mobile = "";
    public String occupation = "";
    public int imgfile;
    public boolean isresponse;
}
