package com.zalsaro.air.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older version's booked and cancelled history (AirDataModel.getBookedCancelHistory): its
 * bookings, each booking's onward details and their segments. Only AdapterBookingHistory's unused
 * cancelButtonVisibility reads it; nothing fills it.
 */
public class BookedCancelHistoryBean {

    private ArrayList<BookedHistory> bookedHistory;

    public ArrayList<BookedHistory> getBookedHistory() {
        return bookedHistory;
    }

    public static class BookedHistory {
        private ArrayList<OnwardDetail> alBookedOnwardDetail;

        public ArrayList<OnwardDetail> getAlBookedOnwardDetail() {
            return alBookedOnwardDetail;
        }
    }

    public static class OnwardDetail {
        private ArrayList<SegmentDetail> alSegmentDetail;

        public ArrayList<SegmentDetail> getAlSegmentDetail() {
            return alSegmentDetail;
        }
    }

    public static class SegmentDetail {
        private Date departTime;

        public Date getDepartTime() {
            return departTime;
        }
    }
}
