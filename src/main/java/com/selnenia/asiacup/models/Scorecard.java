/*
 * Models one scorecard response. Unlike the other response models in this package, status is a
 * String rather than a boolean, so callers compare it with "success" instead of testing a flag.
 * Data holds a match-wide header and two parallel sets of innings totals, suffixed 1 and 2. It
 * also holds the batting and bowling lists of the innings requested.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the scorecard of one innings of a match, asked for as "team1" or "team2". The
 * status is the String "success" when the scorecard exists; the match fields cover both teams,
 * the batting and bowling lists only the innings asked for. Every figure is a String.
 */
public class Scorecard {
    /**
     * Compare with "success".equals(getStatus()), because a response without the key leaves this
     * null.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("team1name")
        private String team1name;
        @Expose
        @SerializedName("team2name")
        private String team2name;
        /**
         * Kept as a plain string and not parsed into a date type, so any formatting or comparison
         * is left to the caller.
         */
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("toss")
        private String toss;
        @Expose
        @SerializedName("pom")
        private String pom;
        @Expose
        @SerializedName("result")
        private String result;
        /**
         * Fields ending in 1 (total, wicket, extra, runsperover, fow) form one set, and those
         * ending in 2 form a matching set. Changing the keys of one set means changing the other
         * so they stay parallel.
         */
        @Expose
        @SerializedName("total1")
        private String total1;
        @Expose
        @SerializedName("wicket1")
        private String wicket1;
        @Expose
        @SerializedName("extra1")
        private String extra1;
        @Expose
        @SerializedName("total1runsperover")
        private String total1runsperover;
        @Expose
        @SerializedName("fow1")
        private String fow1;
        @Expose
        @SerializedName("total2")
        private String total2;
        @Expose
        @SerializedName("wicket2")
        private String wicket2;
        @Expose
        @SerializedName("extra2")
        private String extra2;
        @Expose
        @SerializedName("total2runsperover")
        private String total2runsperover;
        @Expose
        @SerializedName("fow2")
        private String fow2;
        /**
         * Only these two lists change with the innings asked for. Both are null when their key is
         * missing, and each keeps the order in which the JSON lists players.
         */
        @Expose
        @SerializedName("batting")
        private List<Batting> batting;
        @Expose
        @SerializedName("bowling")
        private List<Bowling> bowling;

        public String getTeam1name() {
            return team1name;
        }

        public String getTeam2name() {
            return team2name;
        }

        public String getDate() {
            return date;
        }

        public String getToss() {
            return toss;
        }

        public String getPom() {
            return pom;
        }

        public String getResult() {
            return result;
        }

        public String getTotal1() {
            return total1;
        }

        public String getWicket1() {
            return wicket1;
        }

        public String getExtra1() {
            return extra1;
        }

        public String getTotal1runsperover() {
            return total1runsperover;
        }

        public String getFow1() {
            return fow1;
        }

        public String getTotal2() {
            return total2;
        }

        public String getWicket2() {
            return wicket2;
        }

        public String getExtra2() {
            return extra2;
        }

        public String getTotal2runsperover() {
            return total2runsperover;
        }

        public String getFow2() {
            return fow2;
        }

        public List<Batting> getBatting() {
            return batting;
        }

        public List<Bowling> getBowling() {
            return bowling;
        }
    }

    /**
     * Rows are filled by key alone, so a row missing "run" or "ball" gives null from that getter
     * while its other fields are still set.
     */
    public class Batting {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("comment")
        private String comment;
        @Expose
        @SerializedName("run")
        private String run;
        @Expose
        @SerializedName("ball")
        private String ball;
        @Expose
        @SerializedName("four")
        private String four;
        @Expose
        @SerializedName("six")
        private String six;

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        public String getRun() {
            return run;
        }

        public String getBall() {
            return ball;
        }

        public String getFour() {
            return four;
        }

        public String getSix() {
            return six;
        }
    }

    public class Bowling {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("over")
        private String over;
        @Expose
        @SerializedName("medan")
        private String medan;
        @Expose
        @SerializedName("run")
        private String run;
        @Expose
        @SerializedName("wkt")
        private String wkt;

        public String getName() {
            return name;
        }

        public String getOver() {
            return over;
        }

        public String getMedan() {
            return medan;
        }

        public String getRun() {
            return run;
        }

        public String getWkt() {
            return wkt;
        }
    }
}
