/*
 * Reads the getUserDetails array from a login response and writes each present field, encrypted
 * with AES.encrypt, through SharedPrefrenceTourism. The constructor parses the text, and
 * loginParsing must follow it; a failed parse leaves mJsonObject null, so loginParsing ends in its
 * catch and writes nothing.
 */
package com.zalsaro.tourism.parser;

import android.content.Context;

import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {

    JSONObject mJsonObject;
    Context context;

    /**
     * context is set only after a successful parse, so both fields stay null when the text is not
     * a JSON object.
     */
    public LoginParser(Context context, String lresponseStr) {
        try {
            this.mJsonObject = new JSONObject(lresponseStr);
            this.context = context;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void loginParsing() {
        try {

            if (mJsonObject.has("getUserDetails")) {
                JSONArray loginJSONArray = mJsonObject.getJSONArray("getUserDetails");

                TAppLogger.e("Total in getUserDetails ", "" + loginJSONArray.length());

                // Each element's present fields are written in array order, using a fresh
                // SharedPrefrenceTourism per field; an absent key makes no write for that field.
                for (int i = 0; i < loginJSONArray.length(); i++) {
                    JSONObject loginJObj = loginJSONArray.getJSONObject(i);

                    if (loginJObj.has("LOGGED_IN_BY")) {
                        new SharedPrefrenceTourism(context).setLoggedInBy(AES.encrypt(loginJObj.optString("LOGGED_IN_BY")));
                    }

                    if (loginJObj.has("NAME")) {
                        new SharedPrefrenceTourism(context).SetUserName(AES.encrypt(loginJObj.optString("NAME")));
                    }

                    if (loginJObj.has("MOBILE_NUMBER")) {
                        new SharedPrefrenceTourism(context).SetGuestUserMobile(AES.encrypt(loginJObj.optString("MOBILE_NUMBER")));
                    }

                    if (loginJObj.has("EMAILID")) {
                        new SharedPrefrenceTourism(context).SetGuestUserEmail(AES.encrypt(loginJObj.optString("EMAILID")));
                    }

                    if (loginJObj.has("ADDRESS")) {
                        new SharedPrefrenceTourism(context).SetUserAddress(AES.encrypt(loginJObj.optString("ADDRESS")));
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();

            TAppLogger.e("Exception Occoured PackageBookingParser ", "" + e);
        }

    }
}
