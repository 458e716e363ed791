/*
 * Sends SOAP 1.1 calls for the app's backend methods and returns each reply as a string. A factory
 * call stores the context in static fields. getResults then picks the argument layout by matching
 * the method name against decrypted resource strings, AES-encrypts the inputs, adds a header
 * carrying a signing-certificate hash plus a Basic Authorization header, and posts the envelope.
 * The reply is Base64-decoded, decompressed when GZipUtility reports compression, then decrypted.
 * Every failure is returned as a string with a ServiceIssue prefix, and the JSON helpers turn a
 * successful reply into an object.
 */
package com.zalsaro.air.webservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SystemClock;

import com.zalsaro.air.R;
import com.zalsaro.air.main.MainActivity;
import com.zalsaro.air.util.AES;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.GZipUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SoapService is a class which call the web services to get the services response.
 */
public class SoapService {
    /**
     * Static, so every instance shares the activity from the latest getInstance call; getInstance2
     * leaves it unchanged, possibly null.
     */
    static MainActivity mainActivity;
    /**
     * Shared by all instances and overwritten by each factory call; resource reads, method-name
     * decryption and the signature lookup all go through it.
     */
    static Context mObjContext;
    /**
     * Holds this instance's latest outcome: either the decrypted reply or an error string.
     */
    String mStrResult;

    /**
     * Creates a new instance on every call. The context must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    public static SoapService getInstance(Context aContextObj) {

        SoapService lObjSoapService = new SoapService();
        mObjContext = aContextObj;

        mainActivity = (MainActivity) aContextObj;

        return lObjSoapService;
    }

    /**
     * Skips the MainActivity cast, so any context works, but the add-passenger branch of
     * getResults still needs mainActivity set by an earlier getInstance.
     */
    public static SoapService getInstance2(Context aContextObj) {

        SoapService lObjSoapService = new SoapService();
        mObjContext = aContextObj;

        return lObjSoapService;
    }

    /**
     * Reads only the parameters the matched method uses; the others may be null. Returns the
     * decrypted reply, or an error string whose prefix tells the kind of failure.
     */
    public String getResults(String in0, String in1, String in2, String in3, String in4, String in5, String in6,
                             String lStrNameSpace, String lStrURL, String lStrMethodName) {
        try {

            AppLogger.e("URL  : ", lStrURL);
            AppLogger.e("lStrNameSpace  : ", lStrNameSpace);
            AppLogger.e("lStrMethodName  : ", lStrMethodName);

            SoapObject lObjRequest = new SoapObject(lStrNameSpace, lStrMethodName);

            // Method names are stored encrypted in resources and decrypted for each comparison,
            // ignoring case. A name that matches no branch is sent with no properties.
            if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.FARE_QUOTE_METHODNAME)))) {

                // A null or empty input is sent as an unencrypted empty string instead of being
                // passed to AES.encrypt.
                if (in0 != null && !in0.equalsIgnoreCase("")) {
                    lObjRequest.addProperty("in0", AES.encrypt(in0));
                } else
                    lObjRequest.addProperty("in0", "");

                if (in1 != null && !in1.equalsIgnoreCase("")) {
                    lObjRequest.addProperty("in1", AES.encrypt(in1));
                } else
                    lObjRequest.addProperty("in1", "");

                if (in2 != null && !in2.equalsIgnoreCase("")) {
                    lObjRequest.addProperty("in2", AES.encrypt(in2));
                } else
                    lObjRequest.addProperty("in2", "");

            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.ADD_PASS_METHODNAME)))) {

                // A one-way trip sends five inputs, in0 to in4; otherwise in5 and in6 are added,
                // giving seven.
                if (mainActivity.isOneWaySelected) {
                    if (in0 != null && !in0.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in0", AES.encrypt(in0));
                    } else
                        lObjRequest.addProperty("in0", "");

                    if (in1 != null && !in1.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in1", AES.encrypt(in1));
                    } else
                        lObjRequest.addProperty("in1", "");

                    if (in2 != null && !in2.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in2", AES.encrypt(in2));
                    } else
                        lObjRequest.addProperty("in2", "");

                    if (in3 != null && !in3.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in3", AES.encrypt(in3));
                    } else
                        lObjRequest.addProperty("in3", "");

                    if (in4 != null && !in4.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in4", AES.encrypt(in4));
                    } else
                        lObjRequest.addProperty("in4", "");
                }else{

                    if (in0 != null && !in0.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in0", AES.encrypt(in0));
                    } else
                        lObjRequest.addProperty("in0", "");

                    if (in1 != null && !in1.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in1", AES.encrypt(in1));
                    } else
                        lObjRequest.addProperty("in1", "");

                    if (in2 != null && !in2.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in2", AES.encrypt(in2));
                    } else
                        lObjRequest.addProperty("in2", "");

                    if (in3 != null && !in3.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in3", AES.encrypt(in3));
                    } else
                        lObjRequest.addProperty("in3", "");

                    if (in4 != null && !in4.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in4", AES.encrypt(in4));
                    } else
                        lObjRequest.addProperty("in4", "");

                    if (in5 != null && !in5.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in5", AES.encrypt(in5));
                    } else
                        lObjRequest.addProperty("in5", "");

                    if (in6 != null && !in6.equalsIgnoreCase("")) {
                        lObjRequest.addProperty("in6", AES.encrypt(in6));
                    } else
                        lObjRequest.addProperty("in6", "");
                }

            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.LOGIN_METHODNAME)))) {
                // The single-argument methods pass in0 to AES.encrypt without the empty check. The
                // property is named input here, but in0 for confirmation, forgot-password and
                // version check.
                lObjRequest.addProperty("input", AES.encrypt(in0));
            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.FLIGHT_SEARCH_METHODNAME)))) {
                lObjRequest.addProperty("input", AES.encrypt(in0));
            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.BOOKING_HISTORY_METHODNAME)))) {
                lObjRequest.addProperty("input", AES.encrypt(in0));
            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.BOOKING_CONFIRMATION_METHODNAME)))) {
                lObjRequest.addProperty("in0", AES.encrypt(in0));
            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.TICKET_CANCEL_METHODNAME)))) {
                lObjRequest.addProperty("input", AES.encrypt(in0));
            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.FORGOT_PASSWORD_METHODNAME)))) {
                lObjRequest.addProperty("in0", AES.encrypt(in0));
            } else if (lStrMethodName.equalsIgnoreCase(AES.decrypt(mObjContext.getResources().getString(R.string.VERSION_CHECK_METHODNAME)))) {
                lObjRequest.addProperty("in0", AES.encrypt(in0));
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 serialize the request in the form .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.headerOut = new Element[1];
            // buildAuthHeader returns null when its lookup fails, which leaves a null element in
            // this array.
            envelope.headerOut[0] = buildAuthHeader();
            envelope.setOutputSoapObject(lObjRequest);

            // Timeout of 90000 ms, that is 90 seconds. A timeout arrives as an IOException and so
            // gets the ServiceIssueSocketTimeOut prefix.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(lStrURL, 90000);

            List<HeaderProperty> headerList = new ArrayList<>();
            headerList.add(new HeaderProperty("Connection", "close"));
            // The credential is kept encrypted in resources. It is decrypted and then
            // Base64-encoded for HTTP Basic auth.
            headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode(AES.decrypt(mObjContext.getResources().getString(R.string.AIR_PROD_USER_PASS)).getBytes())));
            androidHttpTransport.debug = true;

            // currentThreadTimeMillis counts CPU time of this thread, so the start and end logs do
            // not include time spent waiting on the network.
            AppLogger.e("Service time start : ", "" + SystemClock.currentThreadTimeMillis());

            // The SOAPAction is the namespace and method joined by a slash: namespace N and method
            // M give N/M.
            androidHttpTransport.call(lStrNameSpace + "/" + lStrMethodName, envelope, headerList);
            Object result = envelope.getResponse();

            // The reply must be a single primitive. Any other response type fails this cast and
            // falls to the generic ServiceIssue catch.
            SoapPrimitive lObjSoap = (SoapPrimitive) envelope.getResponse();
            final String lStrCompressedData = lObjSoap.toString();

            if (lStrCompressedData != "") {
                byte[] lStrCompresData;
                // Flag 0 is Base64.DEFAULT. Text that is not valid Base64 throws
                // IllegalArgumentException, which also reaches the generic catch.
                lStrCompresData = android.util.Base64.decode(lStrCompressedData, 0);
                if (GZipUtility.isCompressed(lStrCompresData)) {
                    mStrResult = GZipUtility.decompress(lStrCompresData);
                } else {
                    // An uncompressed reply keeps the original response text rather than the
                    // decoded bytes, so the decryption below receives that text.
                    mStrResult = result.toString();
                }
            }
            // Both branches pass through decryption here, so a compressed payload is expected to
            // hold encrypted text inside it.
            mStrResult = AES.decrypt(mStrResult);
            AppLogger.e("Service time end : ", "" + SystemClock.currentThreadTimeMillis());
        } catch (SoapFault SoapF) {
            // Callers can tell success from failure only by these prefixes. IOException has its
            // own prefix because timeouts and dropped connections land there.
            mStrResult = "ServiceIssue:" + SoapF.toString();
        } catch (IOException eio) {
            mStrResult = "ServiceIssueSocketTimeOut:" + eio.toString();
        } catch (XmlPullParserException ePPe) {
            // Packs message, throwable text, cause and parser detail into one string to help
            // diagnose malformed replies.
            mStrResult = "ServiceIssue:" + ePPe.getMessage() + " : " + ePPe.fillInStackTrace() + " : " + ePPe.getCause() + " : " + ePPe.getDetail();
            ePPe.printStackTrace();
        } catch (Exception ex) {
            mStrResult = "ServiceIssue:" + ex.toString();
        }
        return mStrResult;
    }

    /**
     * Builds the encTokenKey element: its namespace comes from a decrypted resource, and its text
     * is the Base64 SHA-1 digest of a signing certificate. Returns null if the lookup or digest
     * fails or the package has no signatures.
     */
    private Element buildAuthHeader() {

        Signature[] sigs = null;
        Element h = null;
        try {
            // The package name is fixed rather than taken from the context. GET_SIGNATURES is the
            // flag that fills info.signatures.
            PackageInfo info = mObjContext.getPackageManager().getPackageInfo("com.zalsaro.air", PackageManager.GET_SIGNATURES);
            sigs = info.signatures;
            // The header carries the hash of the last signing certificate
            for (Signature sig : sigs) {
                // "SHA" is the standard Java algorithm name for SHA-1, giving a 20-byte digest.
                MessageDigest sha1 = MessageDigest.getInstance("SHA");
                sha1.update(sig.toByteArray());
                String something = new String(android.util.Base64.encode(sha1.digest(), 0));

                h = new Element().createElement(AES.decrypt(mObjContext.getResources().getString(R.string.SERVER_URL_KEY)), "encTokenKey");
                h.addChild(Node.TEXT, something);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {
        }
        return h;
    }

    /**
     * Returns null when the text is not a JSON object, which includes the ServiceIssue error
     * strings.
     */
    public JSONObject getJSONObject(String lStrWSResult) {
        JSONObject lObjJSON = null;
        try {
            lObjJSON = new JSONObject(lStrWSResult);
        } catch (JSONException ex) {

        }
        return lObjJSON;
    }

    /**
     * Accepts either an array or a single object. "[{"a":1},{"b":2}]" yields {"a":1}, and
     * "{"a":1}" yields itself. For "[]" or "[1]", reading index 0 throws, the object parse then
     * fails, and the result is null.
     */
    public JSONObject getJsonObjectFromArray(String aStrResult) {
        JSONObject lObjJSON = null;
        try {
            try {
                lObjJSON = new JSONArray(aStrResult).getJSONObject(0);
            } catch (JSONException exArray) {
                lObjJSON = new JSONObject(aStrResult);
            }
        } catch (JSONException ex) {

        }
        return lObjJSON;
    }

    /**
     * Blocking network read of the response's first line, which on Android must run off the main
     * thread. An empty body gives null. Open and read errors propagate to the caller, while a
     * failure to close is only printed.
     */
    public static String getIp() throws Exception {
        URL whatismyip = new URL("http://checkip.amazonaws.com");
        BufferedReader in = null;
        String ip;
        try {
            in = new BufferedReader(new InputStreamReader(
                    whatismyip.openStream()));
            ip = in.readLine(); // you get the IP as a String
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ip;
    }
}
