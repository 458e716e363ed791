/*
 * Stores session data for the tourism side in the private preferences file TOURISM_PREFERENCE:
 * login and guest flags, who logged the session in, user identity fields, guest contact details
 * and an encrypted password. Every setter takes a new editor, puts a single key and commits it
 * synchronously. Getters fall back to false or an empty string for missing keys. The password
 * alone goes through AES.encrypt on write and AES.decrypt on read, with fallbacks in the private
 * helpers. deleteSharePreferenceData empties the whole file.
 */
package com.zalsaro.tourism.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsaro.tourism.util.AES;

public class SharedPrefrenceTourism {

    private SharedPreferences sharedPreference;

    /**
     * Overwritten with a new editor at the start of every setter and not read anywhere else.
     */
    private SharedPreferences.Editor editor;

    private Context context;

    public SharedPrefrenceTourism(Context context) {
        this.context = context;
        // Kept apart from AIR_PREFERENCE by file name, so clearing or writing one class never
        // touches the other's values.
        sharedPreference = context.getSharedPreferences("TOURISM_PREFERENCE",
                Context.MODE_PRIVATE);
    }

    /**
     * The value is stored as plain text. getLoggedInBy returns an empty string until this is
     * called, and again after a clear.
     */
    public void setLoggedInBy(String id) {
        editor = sharedPreference.edit();
        editor.putString("LoggedInBy", id);
        editor.commit();
    }

    public String getLoggedInBy() {
        return sharedPreference.getString("LoggedInBy", "");
    }

    public void setIsLoggedIn(boolean boolValue) {
        editor = sharedPreference.edit();
        editor.putBoolean("IsLoggedIn", boolValue);
        editor.commit();
    }

    public boolean getIsLoggedIn() {
        return sharedPreference.getBoolean("IsLoggedIn", false);
    }

    public void setIsGuestUser(boolean boolValue) {
        editor = sharedPreference.edit();
        editor.putBoolean("IsGuestUser", boolValue);
        editor.commit();
    }

    public boolean getIsGuestUser() {
        return sharedPreference.getBoolean("IsGuestUser", false);
    }


    public void SetUserName(String username) {
        editor = sharedPreference.edit();
        editor.putString("UserName", username);
        editor.commit();
    }

    public String getUserName() {
        return sharedPreference.getString("UserName", "");
    }


    public void SetUserUniqueId(String userId) {
        editor = sharedPreference.edit();
        editor.putString("UserUniqueId", userId);
        editor.commit();
    }

    public String getUserUniqueId() {
        return sharedPreference.getString("UserUniqueId", "");
    }

    public void SetGuestUserMobile(String useMobile) {
        editor = sharedPreference.edit();
        editor.putString("GuestUserMobile", useMobile);
        editor.commit();
    }

    public String getGuestUserMobile() {
        return sharedPreference.getString("GuestUserMobile", "");
    }

    public void SetGuestUserEmail(String userEmail) {
        editor = sharedPreference.edit();
        editor.putString("GuestUserEmail", userEmail);
        editor.commit();
    }

    public String getGuestUserEmail() {
        return sharedPreference.getString("GuestUserEmail", "");
    }

    public void SetUserLogInId(String userLogInId) {
        editor = sharedPreference.edit();
        editor.putString("UserLogInId", userLogInId);
        editor.commit();
    }

    public String getUserLogInId() {
        return sharedPreference.getString("UserLogInId", "");
    }

    public void setUserLogInPwd(String userLogInPWD) {
        editor = sharedPreference.edit();
        // Null or empty passwords skip encryption. A null value makes putString remove the key,
        // and the getter then yields "".
        editor.putString("UserLogInPwd", encryptValue(userLogInPWD));
        editor.commit();
    }

    public String getUserLogInPwd() {
        return decryptValue(sharedPreference.getString("UserLogInPwd", ""));
    }

    /**
     * Any exception from AES.encrypt turns the stored value into an empty string rather than the
     * original password.
     */
    private String encryptValue(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            return AES.encrypt(value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Falls back to the stored string when decryption throws or gives null, so an unencrypted
     * value comes back as written.
     */
    private String decryptValue(String stored) {
        if (stored == null || stored.length() == 0) {
            return stored;
        }
        try {
            String value = AES.decrypt(stored);
            return value != null ? value : stored;
        } catch (Exception e) {
            return stored;
        }
    }

    public void SetUserIdNumber(String userId) {
        editor = sharedPreference.edit();
        editor.putString("UserLogInIdNumber", userId);
        editor.commit();
    }

    public String getUserIdNumber() {
        return sharedPreference.getString("UserLogInIdNumber", "");
    }

    public void SetUserAddress(String address) {
        editor = sharedPreference.edit();
        editor.putString("UserAddress", address);
        editor.commit();
    }

    public String getUserAddress() {
        return sharedPreference.getString("UserAddress", "");
    }

    public void deleteSharePreferenceData() {
        // Clears every key in TOURISM_PREFERENCE, including LoggedInBy, so all getters afterwards
        // return false or "".
        SharedPreferences prefs = context.getSharedPreferences("TOURISM_PREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.clear();
        edit.commit();
    }
}
