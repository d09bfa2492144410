/*
 * Gson target for the recordings reply: the JSON "data" array is mapped into HistoryItem objects,
 * and each item's keys are matched to fields by their SerializedName names.
 */
package com.solnezo.siswasekolahonline1a.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of siswa/getstream: the recordings of the class.
 */
public class HistoryResponse {

    /**
     * Null when the reply has no "data" key, so callers must check before iterating.
     */
    @SerializedName("data")
    private List<HistoryItem> historyItems;

    public List<HistoryItem> getHistoryItems() {
        return historyItems;
    }

    /**
     * One recording; the times are "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    public static class HistoryItem {
        /**
         * An absent "jadwal_id" leaves 0, because Gson keeps a primitive field's default value.
         */
        @SerializedName("jadwal_id")
        private int scheduleId;
        @SerializedName("hari_id")
        private String dayId;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("url")
        private String url;

        public int getScheduleId() {
            return scheduleId;
        }

        public String getDayId() {
            return dayId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
