package com.zalsaro.tourism.webservice;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A tourism server call: the body (JSON text, or null or "" for a GET) goes out as it is, the
 * reply comes back as text.
 */
public class TourismServiceRequest extends Request<String> {

    private static final String CHARSET = "utf-8";
    private final String body;
    private final Response.Listener<String> listener;

    public TourismServiceRequest(int method, String url, String body, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() {
        if (body == null || body.length() == 0) {
            return null;
        }
        try {
            return body.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
