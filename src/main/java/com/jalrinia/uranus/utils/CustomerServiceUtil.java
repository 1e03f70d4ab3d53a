/*
 * Returns fixed customer service phone and email strings; nothing is read from configuration.
 */
package com.jalrinia.uranus.utils;

public class CustomerServiceUtil {
     
    public static String getServiceTel() {
        return "400-555-0100";
    }

    public static String getServiceEmail() {
        return "service@support.example";
    }

}
