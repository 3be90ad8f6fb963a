package com.obvaro.almuntasebaat.utils;

/** Holds one masjid entry: its name, unit, coordinator and admin. */

public class MasjidWrapper {

    /**
     * Empty-string defaults let an unset field display as blank text.
     */
    public String masjidn="";
    public String coordinator="";
    public String admin="";
    public String unit="";




    public  MasjidWrapper()
    {
    }

}
