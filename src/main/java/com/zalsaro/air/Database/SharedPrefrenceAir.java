package com.zalsaro.air.Database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What a fare quote hands on to the booking, in the "AIR_PREFERENCE" file: the reprice reply's
 * signMap (a JSON object, sent back with the booking) and typeBase (a JSON array; null removes it).
 */
public class SharedPrefrenceAir {

    private SharedPreferences sharedPreference;

    public SharedPrefrenceAir(Context context) {
        sharedPreference = context.getSharedPreferences("AIR_PREFERENCE", Context.MODE_PRIVATE);
    }

    public String getSignMap() {
        return sharedPreference.getString("signMap", "");
    }

    public void setSignMap(String signMap) {
        sharedPreference.edit().putString("signMap", signMap).commit();
    }

    public String getTypeBase() {
        return sharedPreference.getString("typeBase", "");
    }

    public void setTypeBase(String typeBase) {
        sharedPreference.edit().putString("typeBase", typeBase).commit();
    }
}
