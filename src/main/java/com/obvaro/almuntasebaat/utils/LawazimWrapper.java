/*
 * Mutable holder for one lawazim row; all three fields start empty, not null.
 */
package com.obvaro.almuntasebaat.utils;

public class LawazimWrapper {

    public String years="";
    public String admin="";
    public String coordinator="";



    public  LawazimWrapper()
    {

    }

}
