/*
 * Models one bowling stats response in the same shape as the batting one: a success flag and a
 * "data" list of per-player rows. Each row has name, team, img and the bowling figures. Keys
 * absent from a given list's JSON leave their fields null.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a bowling stats list (most wickets, best bowling, five-wickets, economy...), the
 * players in rank order. Every figure is a String.
 */
public class StatsBowling {
    /**
     * False when the response has no "status" key, the boolean default.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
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
     * Rows arrive in JSON array order and no figure is parsed, so any ranking by econ or avg
     * relies on the order sent.
     */
    public class Data {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("team")
        private String team;
        @Expose
        @SerializedName("img")
        private String img;
        @Expose
        @SerializedName("mat")
        private String mat;
        @Expose
        @SerializedName("wicket")
        private String wicket;
        @Expose
        @SerializedName("bbi")
        private String bbi;
        /**
         * The "5w" key starts with a digit, which a Java field name cannot, so it is bound to
         * fiveWickets and read back through get5w.
         */
        @Expose
        @SerializedName("5w")
        private String fiveWickets;
        @Expose
        @SerializedName("econ")
        private String econ;
        @Expose
        @SerializedName("avg")
        private String avg;

        public String getName() {
            return name;
        }

        public String getTeam() {
            return team;
        }

        public String getImg() {
            return img;
        }

        public String getMat() {
            return mat;
        }

        public String getWicket() {
            return wicket;
        }

        public String getBbi() {
            return bbi;
        }

        public String get5w() {
            return fiveWickets;
        }

        public String getEcon() {
            return econ;
        }

        public String getAvg() {
            return avg;
        }
    }
}
