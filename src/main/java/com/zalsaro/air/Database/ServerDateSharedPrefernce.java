package com.zalsaro.air.Database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The server's date, which the air host fetches when it starts, in the layout of Date.toString()
 * (the calendars split it on spaces). Until the server has answered, the device's date stands in.
 */
public class ServerDateSharedPrefernce {

    private SharedPreferences sharedPreference;

    public ServerDateSharedPrefernce(Context context) {
        sharedPreference = context.getSharedPreferences("AIR_SERVER_DATE", Context.MODE_PRIVATE);
    }

    public String getServerDate() {
        return sharedPreference.getString("ServerDate", new Date().toString());
    }

    public void setServerDate(String serverDate) {
        sharedPreference.edit().putString("ServerDate", serverDate).commit();
    }
}
