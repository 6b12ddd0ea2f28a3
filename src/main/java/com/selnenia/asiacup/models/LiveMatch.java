/*
 * Holds a live-match response as Gson reads it: a top-level status string and a nested Data object
 * with the match details. Each Data field is a String bound to one JSON key by @SerializedName.
 * @Expose marks each field for inclusion when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. The getters and setters only read and write these fields,
 * with no parsing, validation or defaults, so a key missing from the JSON leaves its field null
 * and callers must check for that.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * status and data are siblings in the top-level JSON object, and each stays null when its key is
 * absent.
 */
public class LiveMatch {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null when the response had no "data" key, so check it before calling any Data
     * getter.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so a Data built in code needs an enclosing LiveMatch, as in
     * liveMatch.new Data().
     */
    public class Data {
        /**
         * The error key sits inside the data object, not at the top level, so it is reached
         * through getData().getError().
         */
        @Expose
        @SerializedName("error")
        private String error;
        @Expose
        @SerializedName("info_overview")
        private String infoOverview;
        /**
         * Team names, like every field below, keep the raw text from the JSON; when the JSON sends
         * a number for a String field, Gson stores the number's text.
         */
        @Expose
        @SerializedName("team_name1")
        private String teamName1;
        @Expose
        @SerializedName("team_name2")
        private String teamName2;
        /**
         * score, score1 and score2 are three separate keys; nothing here links them, and each one
         * can be null on its own.
         */
        @Expose
        @SerializedName("score")
        private String score;
        @Expose
        @SerializedName("score1")
        private String score1;
        @Expose
        @SerializedName("score2")
        private String score2;
        /**
         * The JSON key differs from the Java name. Renaming the field keeps the mapping, while
         * editing the annotation string changes which key is read.
         */
        @Expose
        @SerializedName("cscore_notes_game")
        private String cscoreNotesGame;
        @Expose
        @SerializedName("groundTime")
        private String groundTime;
        /**
         * rrr and crr are stored as strings, so any arithmetic on them needs a null check and a
         * parse first.
         */
        @Expose
        @SerializedName("rrr")
        private String rrr;
        @Expose
        @SerializedName("crr")
        private String crr;
        @Expose
        @SerializedName("current_partnership")
        private String currentPartnership;
        /**
         * The key "last_bat" maps to lastBatsman, and the getter and setter follow the Java name,
         * not the key.
         */
        @Expose
        @SerializedName("last_bat")
        private String lastBatsman;
        /**
         * The key "FoW" maps to the field FoWs, whose name starts with capitals; its setter takes
         * a parameter named fows.
         */
        @Expose
        @SerializedName("FoW")
        private String FoWs;
        /**
         * The batsman fields form two parallel groups keyed by the suffix 1 or 2: batsMan1 pairs
         * with batr1, batb1, bat4s1, bat6s1 and batSR1.
         */
        @Expose
        @SerializedName("batsMan1")
        private String batsMan1;
        @Expose
        @SerializedName("batr1")
        private String batr1;
        @Expose
        @SerializedName("batb1")
        private String batb1;
        @Expose
        @SerializedName("bat4s1")
        private String bat4s1;
        @Expose
        @SerializedName("bat6s1")
        private String bat6s1;
        @Expose
        @SerializedName("batSR1")
        private String batSR1;
        /**
         * Second batsman group, with the same keys ending in 2; each group is filled
         * independently, so either one can be partly or wholly null.
         */
        @Expose
        @SerializedName("batsMan2")
        private String batsMan2;
        @Expose
        @SerializedName("batr2")
        private String batr2;
        @Expose
        @SerializedName("batb2")
        private String batb2;
        @Expose
        @SerializedName("bat4s2")
        private String bat4s2;
        @Expose
        @SerializedName("bat6s2")
        private String bat6s2;
        @Expose
        @SerializedName("batSR2")
        private String batSR2;
        /**
         * The bowler fields follow the batsman layout: bowler1 goes with ballo1, ballr1, ballm1,
         * ballw1 and ballecon1, and the same set follows with suffix 2.
         */
        @Expose
        @SerializedName("bowler1")
        private String bowler1;
        @Expose
        @SerializedName("ballo1")
        private String ballo1;
        @Expose
        @SerializedName("ballr1")
        private String ballr1;
        @Expose
        @SerializedName("ballm1")
        private String ballm1;
        @Expose
        @SerializedName("ballw1")
        private String ballw1;
        @Expose
        @SerializedName("ballecon1")
        private String ballecon1;
        /**
         * Second bowler group, whose keys match the first group except for the trailing 2.
         */
        @Expose
        @SerializedName("bowler2")
        private String bowler2;
        @Expose
        @SerializedName("ballo2")
        private String ballo2;
        @Expose
        @SerializedName("ballr2")
        private String ballr2;
        @Expose
        @SerializedName("ballm2")
        private String ballm2;
        @Expose
        @SerializedName("ballw2")
        private String ballw2;
        @Expose
        @SerializedName("ballecon2")
        private String ballecon2;

        /**
         * The accessors return the stored reference with no conversion, so each getter returns
         * null until Gson or its setter fills the field.
         */
        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getInfoOverview() {
            return infoOverview;
        }

        public void setInfoOverview(String infoOverview) {
            this.infoOverview = infoOverview;
        }

        public String getTeamName1() {
            return teamName1;
        }

        public void setTeamName1(String teamName1) {
            this.teamName1 = teamName1;
        }

        public String getTeamName2() {
            return teamName2;
        }

        public void setTeamName2(String teamName2) {
            this.teamName2 = teamName2;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore1() {
            return score1;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }

        public String getScore2() {
            return score2;
        }

        public void setScore2(String score2) {
            this.score2 = score2;
        }

        public String getCscoreNotesGame() {
            return cscoreNotesGame;
        }

        public void setCscoreNotesGame(String cscoreNotesGame) {
            this.cscoreNotesGame = cscoreNotesGame;
        }

        public String getGroundTime() {
            return groundTime;
        }

        public void setGroundTime(String groundTime) {
            this.groundTime = groundTime;
        }

        public String getRrr() {
            return rrr;
        }

        public void setRrr(String rrr) {
            this.rrr = rrr;
        }

        public String getCrr() {
            return crr;
        }

        public void setCrr(String crr) {
            this.crr = crr;
        }

        public String getCurrentPartnership() {
            return currentPartnership;
        }

        public void setCurrentPartnership(String currentPartnership) {
            this.currentPartnership = currentPartnership;
        }

        /**
         * Named after the field rather than the JSON key "last_bat".
         */
        public String getLastBatsman() {
            return lastBatsman;
        }

        public void setLastBatsman(String lastBatsman) {
            this.lastBatsman = lastBatsman;
        }

        public String getFoWs() {
            return FoWs;
        }

        /**
         * The setters overwrite without any check and accept null; by default Gson then leaves
         * that key out when it writes the object.
         */
        public void setFoWs(String fows) {
            this.FoWs = fows;
        }

        public String getBatsMan1() {
            return batsMan1;
        }

        public void setBatsMan1(String batsMan1) {
            this.batsMan1 = batsMan1;
        }

        public String getBatr1() {
            return batr1;
        }

        public void setBatr1(String batr1) {
            this.batr1 = batr1;
        }

        public String getBatb1() {
            return batb1;
        }

        public void setBatb1(String batb1) {
            this.batb1 = batb1;
        }

        public String getBat4s1() {
            return bat4s1;
        }

        public void setBat4s1(String bat4s1) {
            this.bat4s1 = bat4s1;
        }

        public String getBat6s1() {
            return bat6s1;
        }

        public void setBat6s1(String bat6s1) {
            this.bat6s1 = bat6s1;
        }

        public String getBatSR1() {
            return batSR1;
        }

        public void setBatSR1(String batSR1) {
            this.batSR1 = batSR1;
        }

        public String getBatsMan2() {
            return batsMan2;
        }

        public void setBatsMan2(String batsMan2) {
            this.batsMan2 = batsMan2;
        }

        public String getBatr2() {
            return batr2;
        }

        public void setBatr2(String batr2) {
            this.batr2 = batr2;
        }

        public String getBatb2() {
            return batb2;
        }

        public void setBatb2(String batb2) {
            this.batb2 = batb2;
        }

        public String getBat4s2() {
            return bat4s2;
        }

        public void setBat4s2(String bat4s2) {
            this.bat4s2 = bat4s2;
        }

        public String getBat6s2() {
            return bat6s2;
        }

        public void setBat6s2(String bat6s2) {
            this.bat6s2 = bat6s2;
        }

        public String getBatSR2() {
            return batSR2;
        }

        public void setBatSR2(String batSR2) {
            this.batSR2 = batSR2;
        }

        public String getBowler1() {
            return bowler1;
        }

        public void setBowler1(String bowler1) {
            this.bowler1 = bowler1;
        }

        public String getBallo1() {
            return ballo1;
        }

        public void setBallo1(String ballo1) {
            this.ballo1 = ballo1;
        }

        public String getBallr1() {
            return ballr1;
        }

        public void setBallr1(String ballr1) {
            this.ballr1 = ballr1;
        }

        public String getBallm1() {
            return ballm1;
        }

        public void setBallm1(String ballm1) {
            this.ballm1 = ballm1;
        }

        public String getBallw1() {
            return ballw1;
        }

        public void setBallw1(String ballw1) {
            this.ballw1 = ballw1;
        }

        public String getBallecon1() {
            return ballecon1;
        }

        public void setBallecon1(String ballecon1) {
            this.ballecon1 = ballecon1;
        }

        public String getBowler2() {
            return bowler2;
        }

        public void setBowler2(String bowler2) {
            this.bowler2 = bowler2;
        }

        public String getBallo2() {
            return ballo2;
        }

        public void setBallo2(String ballo2) {
            this.ballo2 = ballo2;
        }

        public String getBallr2() {
            return ballr2;
        }

        public void setBallr2(String ballr2) {
            this.ballr2 = ballr2;
        }

        public String getBallm2() {
            return ballm2;
        }

        public void setBallm2(String ballm2) {
            this.ballm2 = ballm2;
        }

        public String getBallw2() {
            return ballw2;
        }

        public void setBallw2(String ballw2) {
            this.ballw2 = ballw2;
        }

        public String getBallecon2() {
            return ballecon2;
        }

        public void setBallecon2(String ballecon2) {
            this.ballecon2 = ballecon2;
        }
    }
}
