package com.zalsaro.air.model.ticket;

import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;

/**
 * Reply of the ticket (transaction status) and PNR requests (Gson): {status, data: {...}}.
 * Amounts are numeric strings, except the additional payments' amount, a number.
 */
public class PojoTicket {

    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /** The booking. isSpl "true" groups the segments by segment type instead of by PNR. */
    public static class Data {

        private String status;
        private String isSpl;
        private String serviceProvider;
        private String insUrl;
        private String msgContent;
        private boolean cancelAllowed;
        private IrFbTransaction irFbTransaction;
        private IrFlightsBook irFlightsBook;
        private TicketInfo[] ticketInfo;
        private LstBaggageDetails[] lstBaggageDetails;
        private LstIrFbFareDetail[] lstIrFbFareDetail;
        private LstIrFbPassengerDetail[] lstIrFbPassengerDetail;
        private LstIrFbExtraInfo lstIrFbExtraInfo;
        private PromoCodeData promoCodeData;
        private CreditShellData creditShellData;
        private WcPrice wcPrice;

        public String getStatus() {
            return status;
        }

        public String getIsSpl() {
            return isSpl;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public String getInsUrl() {
            return insUrl;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public boolean isCancelAllowed() {
            return cancelAllowed;
        }

        public IrFbTransaction getIrFbTransaction() {
            return irFbTransaction;
        }

        public IrFlightsBook getIrFlightsBook() {
            return irFlightsBook;
        }

        public TicketInfo[] getTicketInfo() {
            return ticketInfo;
        }

        public LstBaggageDetails[] getLstBaggageDetails() {
            return lstBaggageDetails;
        }

        public LstIrFbFareDetail[] getLstIrFbFareDetail() {
            return lstIrFbFareDetail;
        }

        public LstIrFbPassengerDetail[] getLstIrFbPassengerDetail() {
            return lstIrFbPassengerDetail;
        }

        public LstIrFbExtraInfo getLstIrFbExtraInfo() {
            return lstIrFbExtraInfo;
        }

        public PromoCodeData getPromoCodeData() {
            return promoCodeData;
        }

        public CreditShellData getCreditShellData() {
            return creditShellData;
        }

        public WcPrice getWcPrice() {
            return wcPrice;
        }
    }

    /** isGovtEmp "1" marks a government employee's booking. */
    public static class IrFbTransaction {

        private String isGovtEmp;
        private String irctcBankDiscount;
        private String voucherDiscount;
        private String voucherCampaign;

        public String getIsGovtEmp() {
            return isGovtEmp;
        }

        public String getIrctcBankDiscount() {
            return irctcBankDiscount;
        }

        public String getVoucherDiscount() {
            return voucherDiscount;
        }

        public String getVoucherCampaign() {
            return voucherCampaign;
        }
    }

    public static class IrFlightsBook {

        private String transactionId;

        public String getTransactionId() {
            return transactionId;
        }
    }

    public static class LstIrFbExtraInfo {

        private Additional[] additional;

        public Additional[] getAdditional() {
            return additional;
        }
    }

    /** An additional payment made for the booking. */
    public static class Additional {

        private Number amount;

        public Number getAmount() {
            return amount;
        }
    }

    public static class PromoCodeData {

        private String amount;

        public String getAmount() {
            return amount;
        }
    }

    public static class CreditShellData {

        private String rescheduleCharges;
        private String rescheduleChargesIrctc;
        private String rescheduleGstCharges;
        private String creditShellAmount;
        private String canCharges;

        public String getRescheduleCharges() {
            return rescheduleCharges;
        }

        public String getRescheduleChargesIrctc() {
            return rescheduleChargesIrctc;
        }

        public String getRescheduleGstCharges() {
            return rescheduleGstCharges;
        }

        public String getCreditShellAmount() {
            return creditShellAmount;
        }

        public String getCanCharges() {
            return canCharges;
        }
    }

    /** The web check-in charge. */
    public static class WcPrice {

        private String wcTotalPrice;

        public String getWcTotalPrice() {
            return wcTotalPrice;
        }
    }
}
