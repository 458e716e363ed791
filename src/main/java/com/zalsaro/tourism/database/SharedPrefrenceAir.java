/*
 * Keeps login state, user identity fields and guest contact details in the private preferences
 * file AIR_PREFERENCE, one key per value. Each setter opens a fresh editor, writes one key and
 * commits it synchronously. Each getter returns false or an empty string when its key is absent.
 * Only the login password is changed on the way: it goes through AES.encrypt when stored and
 * AES.decrypt when read, and the two private helpers supply fallbacks. deleteSharePreferenceData
 * wipes every key, after which all getters return their defaults.
 */
package com.zalsaro.tourism.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsaro.tourism.util.AES;

public class SharedPrefrenceAir {

    private SharedPreferences sharedPreference;

    /**
     * Reassigned by every setter before use, so it carries nothing from one call to the next.
     */
    private SharedPreferences.Editor editor;

    private Context context;

    public SharedPrefrenceAir(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app. SharedPrefrenceTourism uses another file name,
        // so the same keys there hold separate values.
        sharedPreference = context.getSharedPreferences("AIR_PREFERENCE",
                Context.MODE_PRIVATE);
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
        // A null or empty password is stored as given. putString with null removes the key, so
        // getUserLogInPwd then returns an empty string.
        editor.putString("UserLogInPwd", encryptValue(userLogInPWD));
        editor.commit();
    }

    public String getUserLogInPwd() {
        return decryptValue(sharedPreference.getString("UserLogInPwd", ""));
    }

    /**
     * If AES.encrypt throws, an empty string is stored instead, and getUserLogInPwd later reads
     * that back as an empty password.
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
     * A value that cannot be decrypted, or that decrypts to null, is returned exactly as stored,
     * so text saved without encryption still reads back unchanged.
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
        // Reopens the same named file and clears every key, the login and guest flags included.
        // Afterwards getIsLoggedIn returns false and each string getter returns "".
        SharedPreferences prefs = context.getSharedPreferences("AIR_PREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.clear();
        edit.commit();
    }
}
