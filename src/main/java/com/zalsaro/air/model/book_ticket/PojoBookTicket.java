package com.zalsaro.air.model.book_ticket;

/** Reply of the booking request (Gson): {status, message, data: {order_ID, txn_AMOUNT, ...}}. */
public class PojoBookTicket {

    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /** The payment fields that the payment page posts to the gateway. */
    public static class Data {

        private String order_ID;
        private String txn_AMOUNT;
        private String payment_URL;
        private String callback_URL;
        private String cust_ID;
        private String app_CODE;
        private String txnType;
        private String encData;
        private String error_URL;
        private String replan_URL;

        public String getOrder_ID() {
            return order_ID;
        }

        public String getTxn_AMOUNT() {
            return txn_AMOUNT;
        }

        public String getPayment_URL() {
            return payment_URL;
        }

        public String getCallback_URL() {
            return callback_URL;
        }

        public String getCust_ID() {
            return cust_ID;
        }

        public String getApp_CODE() {
            return app_CODE;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getEncData() {
            return encData;
        }

        public String getError_URL() {
            return error_URL;
        }

        public String getReplan_URL() {
            return replan_URL;
        }
    }
}
