/*
 * Gson model of a match list response: a status flag and a list of Data rows, each one match with
 * its teams, flag images, scores and result. Gson fills each field from its @SerializedName key.
 * @Expose only matters when the Gson instance is built to skip fields without it. The team matches
 * fragment reads getStatus before getData and passes the Data rows to its list adapter.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a list of matches (all, recent or one team's). Every field is a String; done is
 * "0" for a match not played yet.
 */
public class Match {
    /**
     * A missing key leaves this primitive at false, so such a response follows the status-failed
     * path.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    /**
     * Null when the key is missing or holds JSON null; an empty JSON array gives an empty list
     * instead.
     */
    @Expose
    @SerializedName("data")
    private List<Data> data;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Every value is kept exactly as the JSON text gives it, so scores, dates, times and match
     * numbers are not parsed here.
     */
    public class Data {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("series")
        private String series;
        @Expose
        @SerializedName("season")
        private String season;
        @Expose
        @SerializedName("match_num")
        private String matchNum;
        @Expose
        @SerializedName("group_name")
        private String groupName;
        @Expose
        @SerializedName("venue")
        private String venue;
        @Expose
        @SerializedName("stadium")
        private String stadium;
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("match_days")
        private String matchDays;
        @Expose
        @SerializedName("time")
        private String time;
        @Expose
        @SerializedName("done")
        private String done;
        /**
         * The two team fields, their image fields and their score fields pair by position: tname1
         * goes with img_tname1 and t1score, and tname2 with img_tname2 and t2score.
         */
        @Expose
        @SerializedName("tname1")
        private String tname1;
        @Expose
        @SerializedName("tname2")
        private String tname2;
        @Expose
        @SerializedName("img_tname1")
        private String imgTname1;
        @Expose
        @SerializedName("img_tname2")
        private String imgTname2;
        @Expose
        @SerializedName("t1score")
        private String t1score;
        @Expose
        @SerializedName("t2score")
        private String t2score;
        @Expose
        @SerializedName("result")
        private String result;

        public String getId() {
            return id;
        }

        public String getSeries() {
            return series;
        }

        public String getSeason() {
            return season;
        }

        public String getMatchNum() {
            return matchNum;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getVenue() {
            return venue;
        }

        public String getStadium() {
            return stadium;
        }

        public String getDate() {
            return date;
        }

        public String getMatchDays() {
            return matchDays;
        }

        public String getTime() {
            return time;
        }

        public String getDone() {
            return done;
        }

        public String getTname1() {
            return tname1;
        }

        public String getTname2() {
            return tname2;
        }

        public String getImgTname1() {
            return imgTname1;
        }

        public String getImgTname2() {
            return imgTname2;
        }

        public String getT1score() {
            return t1score;
        }

        public String getT2score() {
            return t2score;
        }

        public String getResult() {
            return result;
        }
    }
}
