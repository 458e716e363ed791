package com.zalsaro.air.model.book_ticket;

/**
 * Builds the page that the payment WebView loads: a form that posts the booking's payment fields
 * to the gateway.
 */
public class PaymentPage {

    private static final String[] FIELD_NAMES = {"orderId", "txnAmount", "callbackUrl", "custId", "appCode",
            "txnType", "encData", "replanUrl", "errorUrl"};

    public static String get(String orderId, String txnAmount, String paymentUrl, String callbackUrl, String custId,
                             String appCode, String txnType, String encData, String replanUrl, String errorUrl) {
        String[] values = {orderId, txnAmount, callbackUrl, custId, appCode, txnType, encData, replanUrl, errorUrl};
        StringBuilder page = new StringBuilder();
        page.append("<html><head><title>Payment</title></head><body onload=\"document.forms[0].submit()\">");
        page.append("<form method=\"post\" action=\"").append(escape(paymentUrl)).append("\">");
        for (int i = 0; i < FIELD_NAMES.length; i++) {
            page.append("<input type=\"hidden\" name=\"").append(FIELD_NAMES[i])
                    .append("\" value=\"").append(escape(values[i])).append("\"/>");
        }
        page.append("</form></body></html>");
        return page.toString();
    }

    private static String escape(String value) {
        if (value == null)
            return "";
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
