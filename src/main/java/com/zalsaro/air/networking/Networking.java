package com.zalsaro.air.networking;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalsaro.air.AppController;
import com.zalsaro.air.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The air backend's calls. Conventions (the server stand-in's AirHandler follows the same):
 * - Base URL: the plain string resource AIR_BASE_URL (the stand-in: http://127.0.0.1:8089/air/);
 *   each call adds its path: POST login, guestLogin, forgetPassword, otpPassword, changePassword,
 *   lowFareCalendar; GET serverInfo, airports. (The tourism app's <visitor> login, tourLogin,
 *   goes through the tourism services.)
 * - Requests: a JSON object body holding the arguments under their parameter names; a call that
 *   takes the auth token sends it in the header "Authorization: Bearer <token>", not in the body.
 * - Replies: {"status": "SUCCESS" | "FAILURE" | "LOGOUT", "message": text, "data": result}.
 * - The token is an unsigned JWT with the claims sub (user id, or "GUEST"), userType, iat and exp.
 * Replies are never cached.
 */
public class Networking {

    private static final int TIMEOUT_MS = 60000;

    /**
     * data: token, userType, userId, firstName, lastName, email, mobileNo, address1, address2,
     * city, state, country, pinCode (FragmentLogin.saveLogin keeps them). A guest's login answers
     * the same, with only e-mail and mobile filled.
     */
    public static void login(String userId, String password, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        send(Request.Method.POST, "login", body("userId", userId, "password", password), null, listener, errorListener);
    }

    public static void guestLogin(String email, String mobileNo, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        send(Request.Method.POST, "guestLogin", body("email", email, "mobileNo", mobileNo), null, listener, errorListener);
    }

    /**
     * data: serverDate (epoch milliseconds) and flightIconPath.
     */
    public static void getServerInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, "serverInfo", null, null, listener, errorListener);
    }

    /**
     * data: [{code, city, name, terminal, country}].
     */
    public static void getAirports(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, "airports", null, null, listener, errorListener);
    }

    /**
     * data: [{date "yyyy-MM-dd", price}], the lowest fare of each day with flights.
     */
    public static void lowFareCalendar(String org, String dest, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        send(Request.Method.POST, "lowFareCalendar", body("org", org, "dest", dest), null, listener, errorListener);
    }

    /**
     * One of username and email is "". data: "email:username".
     */
    public static void forgetPassword(String username, String email, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        send(Request.Method.POST, "forgetPassword", body("username", username, "email", email), null, listener, errorListener);
    }

    public static void otpPassword(String username, String email, String otp, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        send(Request.Method.POST, "otpPassword", body("username", username, "email", email, "otp", otp), null,
                listener, errorListener);
    }

    public static void changePassword(String newPassword, String email, String otp, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        send(Request.Method.POST, "changePassword", body("newPassword", newPassword, "email", email, "otp", otp), null,
                listener, errorListener);
    }

    /**
     * A JSON object of the given names and values, in pairs.
     */
    private static JSONObject body(String... namesAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                body.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    private static void send(int method, String path, JSONObject body, final String authToken,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        AppController app = AppController.getInstance();
        JsonObjectRequest request = new JsonObjectRequest(method, app.getString(R.string.AIR_BASE_URL) + path, body,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (authToken != null && !authToken.isEmpty()) {
                    headers.put("Authorization", "Bearer " + authToken);
                }
                return headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        app.addToRequestQueue(request);
    }
}
