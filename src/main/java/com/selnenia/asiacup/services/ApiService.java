/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which ApiUtils turns into a working
 * proxy whose relative paths resolve against its API base URL. Every endpoint is a POST: the ones
 * without arguments send no fields, and the @FormUrlEncoded ones send their @Field arguments as
 * form pairs. Each method returns an unexecuted Call that the caller runs with execute or enqueue,
 * and the JSON reply is parsed into the named model.
 */
package com.selnenia.asiacup.services;

import com.selnenia.asiacup.models.GroupTeams;
import com.selnenia.asiacup.models.LiveMatch;
import com.selnenia.asiacup.models.Match;
import com.selnenia.asiacup.models.PlayerRecord;
import com.selnenia.asiacup.models.PointTable;
import com.selnenia.asiacup.models.Ranking;
import com.selnenia.asiacup.models.Scorecard;
import com.selnenia.asiacup.models.Squad;
import com.selnenia.asiacup.models.StatsBatting;
import com.selnenia.asiacup.models.StatsBowling;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @POST("Live/get")
    Call<LiveMatch> getLiveMatch();

    @POST("fixture/all")
    Call<Match> getAllMatches();

    /**
     * The team name goes out under the same "teamname" form key that getTeamSquad uses.
     */
    @FormUrlEncoded
    @POST("fixture/getTeamSpecific")
    Call<Match> getSpecificTeamMatches(@Field("teamname") String teamName);

    @POST("fixture/allDone")
    Call<Match> getRecentMatches();

    @POST("team/allteams")
    Call<GroupTeams> getGroupTeams();

    @FormUrlEncoded
    @POST("team/squad")
    Call<Squad> getTeamSquad(@Field("teamname") String teamName);

    @FormUrlEncoded
    @POST("Playerrecord/getStatsOverAll")
    Call<PlayerRecord> getPlayerRecord(@Field("player_name") String playerName);

    /**
     * This uses the same path and fields as getStatsBowling; the two differ only in the model the
     * response is parsed into.
     */
    @FormUrlEncoded
    @POST("Stats/getstats")
    Call<StatsBatting> getStatsBatting(@Field("stats") String stats, @Field("statstype") String statsType);

    @FormUrlEncoded
    @POST("Stats/getstats")
    Call<StatsBowling> getStatsBowling(@Field("stats") String stats, @Field("statstype") String statsType);

    @POST("Stats/pointtable")
    Call<PointTable> getPointTable();

    @FormUrlEncoded
    @POST("team/teamRanking")
    Call<Ranking> getTeamRanking(@Field("rankingtype") String rankingType);

    @FormUrlEncoded
    @POST("Scorecard/specificteambatbol")
    Call<Scorecard> getTeamScorecard(@Field("matchId") String matchId, @Field("teams") String teams);
}
