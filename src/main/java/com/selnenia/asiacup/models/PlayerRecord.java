/*
 * Holds one player's career figures as Gson fills them from JSON. The top level has a success flag
 * and a Data object, and Data holds a Batting section and a Bowling section. Nothing here parses
 * or converts numbers, so callers read every figure as the raw string. Callers must also handle a
 * section or field the JSON left out, which stays null.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one player's overall record: a batting and a bowling section, either of which
 * may be missing (null). Every figure is a String.
 */
public class PlayerRecord {
    /**
     * A response without a "status" key leaves this at false, the boolean default, so false stands
     * for both a refusal and a missing flag.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    /**
     * Null when the JSON has no "data" object, so callers must check it before they reach either
     * section.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Each getter returns null when its key is absent, so a caller that shows both sections has to
     * test each one on its own.
     */
    public class Data {
        @Expose
        @SerializedName("batting")
        private Batting batting;
        @Expose
        @SerializedName("bowling")
        private Bowling bowling;

        public Batting getBatting() {
            return batting;
        }

        public Bowling getBowling() {
            return bowling;
        }
    }

    /**
     * Each getter returns the string exactly as sent, so arithmetic or sorting needs parsing
     * first. A key the JSON lacks gives null, not an empty string or zero.
     */
    public class Batting {
        @Expose
        @SerializedName("mat")
        private String mat;
        @Expose
        @SerializedName("inns")
        private String inns;
        @Expose
        @SerializedName("no")
        private String no;
        @Expose
        @SerializedName("runs")
        private String runs;
        @Expose
        @SerializedName("hs")
        private String hs;
        @Expose
        @SerializedName("avg")
        private String avg;
        @Expose
        @SerializedName("bf")
        private String bf;
        @Expose
        @SerializedName("sr")
        private String sr;
        @Expose
        @SerializedName("hundred")
        private String hundred;
        @Expose
        @SerializedName("fifty")
        private String fifty;
        @Expose
        @SerializedName("four")
        private String four;
        @Expose
        @SerializedName("six")
        private String six;

        public String getMat() {
            return mat;
        }

        public String getInns() {
            return inns;
        }

        public String getNo() {
            return no;
        }

        public String getRuns() {
            return runs;
        }

        public String getHs() {
            return hs;
        }

        public String getAvg() {
            return avg;
        }

        public String getBf() {
            return bf;
        }

        public String getSr() {
            return sr;
        }

        public String getHundred() {
            return hundred;
        }

        public String getFifty() {
            return fifty;
        }

        public String getFour() {
            return four;
        }

        public String getSix() {
            return six;
        }
    }

    /**
     * Shares keys such as "mat", "inns", "runs", "avg" and "sr" with Batting. Each class binds
     * them only within its own JSON section, so the same key never clashes.
     */
    public class Bowling {
        @Expose
        @SerializedName("mat")
        private String mat;
        @Expose
        @SerializedName("inns")
        private String inns;
        @Expose
        @SerializedName("overs")
        private String overs;
        @Expose
        @SerializedName("mdns")
        private String mdns;
        @Expose
        @SerializedName("runs")
        private String runs;
        @Expose
        @SerializedName("wicket")
        private String wicket;
        @Expose
        @SerializedName("bbi")
        private String bbi;
        @Expose
        @SerializedName("avg")
        private String avg;
        @Expose
        @SerializedName("econ")
        private String econ;
        @Expose
        @SerializedName("sr")
        private String sr;
        @Expose
        @SerializedName("4w")
        private String fourWickets;
        @Expose
        @SerializedName("5w")
        private String fiveWickets;

        public String getMat() {
            return mat;
        }

        public String getInns() {
            return inns;
        }

        public String getOvers() {
            return overs;
        }

        public String getMdns() {
            return mdns;
        }

        public String getRuns() {
            return runs;
        }

        public String getWicket() {
            return wicket;
        }

        public String getBbi() {
            return bbi;
        }

        public String getAvg() {
            return avg;
        }

        public String getEcon() {
            return econ;
        }

        public String getSr() {
            return sr;
        }

        public String get4w() {
            return fourWickets;
        }

        public String get5w() {
            return fiveWickets;
        }
    }
}
