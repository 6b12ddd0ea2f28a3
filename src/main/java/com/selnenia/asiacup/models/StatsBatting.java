/*
 * Models one batting stats response: a success flag and a "data" array that Gson turns into Data
 * rows, one per player. Each row has name, team and img plus the batting figures. One row class
 * serves every batting list, so whichever figure a list ranks by, the others are read from the
 * same keys. Any of them stays null if that list's JSON omits it.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a batting stats list (most runs, highest score, hundreds, fifties...), the
 * players in rank order. Every figure is a String.
 */
public class StatsBatting {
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
     * Rows keep the order of the JSON array, and nothing here re-sorts by runs or any other
     * figure. Every figure stays a string until a caller parses it.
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
        @SerializedName("inn")
        private String inn;
        @Expose
        @SerializedName("runs")
        private String runs;
        @Expose
        @SerializedName("hs")
        private String hs;
        @Expose
        @SerializedName("hundred")
        private String hundred;
        @Expose
        @SerializedName("fifty")
        private String fifty;
        @Expose
        @SerializedName("avg")
        private String avg;
        @Expose
        @SerializedName("sr")
        private String sr;

        public String getName() {
            return name;
        }

        public String getTeam() {
            return team;
        }

        public String getImg() {
            return img;
        }

        public String getInn() {
            return inn;
        }

        public String getRuns() {
            return runs;
        }

        public String getHs() {
            return hs;
        }

        public String getHundred() {
            return hundred;
        }

        public String getFifty() {
            return fifty;
        }

        public String getAvg() {
            return avg;
        }

        public String getSr() {
            return sr;
        }
    }
}
