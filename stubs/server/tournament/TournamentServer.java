// Local stand-in for the tournament API server, which can't be had: it answers the app's
// ApiService calls with figures worked out from the JSON files in stubs/server/data.
package tournament;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the POST endpoints of ApiService under /asiacup/api/ on 127.0.0.1. The data directory is
 * the system property asiacup.stub.data (default stubs/server/data) and is read once at start.
 */
public class TournamentServer {

    private static final String BASE_PATH = "/asiacup/api/";
    /**
     * Only these statstype values are accepted for batting; any other gives an error answer.
     */
    private static final List<String> BATTING_TYPES = Arrays.asList("runs", "individual_score", "hundreds", "fifties");
    private static final List<String> BOWLING_TYPES = Arrays.asList("wickets", "bbi", "five_wckt", "econ");

    // Path -> the form fields it needs
    private static final Map<String, String[]> FIELDS = new HashMap<>();

    static {
        // A path not listed here gets 404. A listed field only has to be present, so an empty
        // value passes.
        FIELDS.put("Live/get", new String[0]);
        FIELDS.put("fixture/all", new String[0]);
        FIELDS.put("fixture/allDone", new String[0]);
        FIELDS.put("fixture/getTeamSpecific", new String[]{"teamname"});
        FIELDS.put("team/allteams", new String[0]);
        FIELDS.put("team/squad", new String[]{"teamname"});
        FIELDS.put("Playerrecord/getStatsOverAll", new String[]{"player_name"});
        FIELDS.put("Stats/getstats", new String[]{"stats", "statstype"});
        FIELDS.put("Stats/pointtable", new String[0]);
        FIELDS.put("team/teamRanking", new String[]{"rankingtype"});
        FIELDS.put("Scorecard/specificteambatbol", new String[]{"matchId", "teams"});
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    // Stands for an innings not batted yet
    private final JsonObject noInnings = gson.fromJson("{\"batting\":[],\"bowling\":[],"
            + "\"extras\":{\"b\":0,\"lb\":0,\"w\":0,\"nb\":0},\"fow\":[]}", JsonObject.class);
    private final HttpServer server;
    private final JsonArray teams;
    private final JsonArray players;
    private final JsonObject tournament;
    private final JsonArray matches;
    private final JsonObject rankings;
    private final int quotaBalls;

    /**
     * All four files are read here once, so a data change needs a restart. A missing file fails
     * the start.
     */
    private TournamentServer(HttpServer server, File dir) throws IOException {
        this.server = server;
        teams = read(new File(dir, "teams.json")).getAsJsonArray();
        players = read(new File(dir, "players.json")).getAsJsonArray();
        tournament = read(new File(dir, "matches.json")).getAsJsonObject();
        matches = tournament.getAsJsonArray("matches");
        rankings = read(new File(dir, "rankings.json")).getAsJsonObject();
        // A quota of 50 overs gives 300 balls, the figure used for chases and for all-out sides.
        quotaBalls = tournament.get("overs").getAsInt() * 6;
    }

    public static TournamentServer start(int port) {
        try {
            File dir = new File(System.getProperty("asiacup.stub.data", "stubs/server/data"));
            // Binds to loopback only. A backlog of 0 leaves the queue length to the system.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            TournamentServer tournamentServer = new TournamentServer(http, dir);
            http.createContext(BASE_PATH, tournamentServer::handle);
            http.start();
            return tournamentServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        // The default port is 8765. An argument that is not a number throws NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Tournament stand-in at http://127.0.0.1:" + port + BASE_PATH);
    }

    private JsonElement read(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonElement.class);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The context matches by prefix, so this is whatever follows the base path. The query
        // string is not part of getPath and is never read.
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String[] fields = FIELDS.get(path);
        String missing = null;
        if (fields != null) {
            for (String field : fields) {
                // Only the first missing field is reported.
                if (missing == null && !form.containsKey(field)) missing = field;
            }
        }

        int code = 200;
        JsonObject answer;
        if (fields == null) {
            code = 404;
            answer = error("Unknown path: " + path);
        } else if (missing != null) {
            code = 400;
            answer = error("Missing field: " + missing);
        } else {
            answer = answer(path, form);
        }

        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The body is never empty, since even the smallest answer is "{}", so a length of 0, which
        // this API would treat as chunked, never occurs.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);

        Map<String, String> form = new HashMap<>();
        // Pairs split at the first '='. A key with no '=' gets "", a repeated key keeps its last
        // value, and URLDecoder turns '+' into a space.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return form;
    }

    /**
     * Only paths listed in FIELDS get here, so the default branch is Scorecard/specificteambatbol.
     */
    private JsonObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "Live/get":
                return liveMatch();
            case "fixture/all":
                return matchList(null, false);
            case "fixture/allDone":
                return matchList(null, true);
            case "fixture/getTeamSpecific":
                return matchList(form.get("teamname"), false);
            case "team/allteams":
                return groupTeams();
            case "team/squad":
                return squad(form.get("teamname"));
            case "Playerrecord/getStatsOverAll":
                return playerRecord(form.get("player_name"));
            case "Stats/getstats":
                return stats(form.get("stats"), form.get("statstype"));
            case "Stats/pointtable":
                return pointTable();
            case "team/teamRanking":
                return ranking(form.get("rankingtype"));
            default:
                return scorecard(form.get("matchId"), form.get("teams"));
        }
    }

    // Endpoints

    private JsonObject liveMatch() {
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);

        JsonObject match = null;
        for (JsonElement e : matches) {
            // No break, so if several matches are live, the last one in matches.json wins.
            if (str(e.getAsJsonObject(), "state").equals("live")) match = e.getAsJsonObject();
        }
        if (match == null) {
            data.addProperty("error", "No live match at the moment");
            return answer;
        }

        JsonArray inningsList = inningsList(match);
        // The last innings in the list is taken as the one in play.
        JsonObject innings = inningsList.get(inningsList.size() - 1).getAsJsonObject();
        int[] tally = tally(innings);
        data.addProperty("error", "");
        data.addProperty("team_name1", str(match, "team1"));
        data.addProperty("team_name2", str(match, "team2"));
        for (int k = 1; k <= 2; k++) {
            JsonObject teamInnings = innings(match, str(match, "team" + k));
            // Identity with noInnings means the team has no innings yet.
            data.addProperty("score" + k, teamInnings == noInnings ? "Yet to bat" : score(teamInnings));
        }
        data.addProperty("score", str(innings, "team") + " " + score(innings));
        data.addProperty("info_overview", str(match, "match_num") + ", " + str(match, "group_name") + ", at "
                + str(match, "venue") + ", " + str(match, "date"));
        data.addProperty("cscore_notes_game", result(match));
        data.addProperty("crr", perOver(tally[0], tally[2]));
        int[] chase = chase(match);
        // rrr is left out until the second innings has started.
        if (chase != null) data.addProperty("rrr", perOver(chase[0], chase[1]));

        JsonArray fow = innings.getAsJsonArray("fow");
        JsonObject lastWicket = fow.size() > 0 ? fow.get(fow.size() - 1).getAsJsonObject() : null;
        int runsAtWicket = lastWicket != null ? num(lastWicket, "runs") : 0;
        int ballsAtWicket = lastWicket != null ? balls(str(lastWicket, "over")) : 0;
        // Counts runs and balls since the last wicket. For example, 120 runs after 90 balls with
        // the last wicket at 100 in over "12.3" (75 balls) gives "20(15)".
        data.addProperty("current_partnership", (tally[0] - runsAtWicket) + "(" + (tally[2] - ballsAtWicket) + ")");

        int k = 1;
        for (JsonElement e : innings.getAsJsonArray("batting")) {
            JsonObject row = e.getAsJsonObject();
            // Takes the first two not-out rows in batting order and skips the rest.
            if (k > 2 || !str(row, "comment").equals("not out")) continue;
            data.addProperty("batsMan" + k, str(row, "name"));
            data.addProperty("batr" + k, str(row, "run"));
            data.addProperty("batb" + k, str(row, "ball"));
            data.addProperty("bat4s" + k, str(row, "four"));
            data.addProperty("bat6s" + k, str(row, "six"));
            data.addProperty("batSR" + k, perHundred(num(row, "run"), num(row, "ball")));
            k++;
        }

        // The data names the bowler on now and the one before him
        k = 1;
        for (JsonElement name : match.getAsJsonArray("bowlers")) {
            for (JsonElement e : innings.getAsJsonArray("bowling")) {
                JsonObject row = e.getAsJsonObject();
                if (!str(row, "name").equals(name.getAsString())) continue;
                data.addProperty("bowler" + k, str(row, "name"));
                data.addProperty("ballo" + k, str(row, "over"));
                data.addProperty("ballr" + k, str(row, "run"));
                data.addProperty("ballm" + k, str(row, "medan"));
                data.addProperty("ballw" + k, str(row, "wkt"));
                data.addProperty("ballecon" + k, perOver(num(row, "run"), balls(str(row, "over"))));
            }
            // k advances even when a named bowler has no row, so each slot always belongs to the
            // same list position.
            k++;
        }
        return answer;
    }

    /**
     * A null teamName lists every match. Team names match whatever their case.
     */
    private JsonObject matchList(String teamName, boolean doneOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : matches) {
            JsonObject match = e.getAsJsonObject();
            if (doneOnly && !isDone(match)) continue;
            if (teamName != null && !str(match, "team1").equalsIgnoreCase(teamName)
                    && !str(match, "team2").equalsIgnoreCase(teamName)) continue;

            String team1 = str(match, "team1");
            String team2 = str(match, "team2");
            JsonObject row = new JsonObject();
            row.addProperty("id", str(match, "id"));
            row.addProperty("series", str(tournament, "series"));
            row.addProperty("season", str(tournament, "season"));
            row.addProperty("match_num", str(match, "match_num"));
            row.addProperty("group_name", str(match, "group_name"));
            row.addProperty("venue", str(match, "venue"));
            row.addProperty("stadium", str(match, "stadium"));
            row.addProperty("date", str(match, "date"));
            // The date must be in US "MMM d yyyy" form, or parsing throws. The copy sent adds the
            // weekday name.
            row.addProperty("match_days", DateTimeFormatter.ofPattern("EEEE, MMM d yyyy", Locale.US)
                    .format(LocalDate.parse(str(match, "date"), DateTimeFormatter.ofPattern("MMM d yyyy", Locale.US))));
            row.addProperty("time", str(match, "time"));
            row.addProperty("done", isDone(match) ? "1" : "0");
            row.addProperty("tname1", team1);
            row.addProperty("tname2", team2);
            row.addProperty("img_tname1", teamImage(team1));
            row.addProperty("img_tname2", teamImage(team2));
            row.addProperty("t1score", isDone(match) ? score(innings(match, team1)) : "");
            row.addProperty("t2score", isDone(match) ? score(innings(match, team2)) : "");
            row.addProperty("result", result(match));
            list.add(row);
        }
        return ok(list);
    }

    /**
     * ids are 1-based positions in teams.json.
     */
    private JsonObject groupTeams() {
        JsonObject data = new JsonObject();
        data.add("group_a", new JsonArray());
        data.add("group_b", new JsonArray());
        for (int i = 0; i < teams.size(); i++) {
            JsonObject team = teams.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(i + 1));
            row.addProperty("name", str(team, "name"));
            row.addProperty("img", str(team, "img"));
            data.getAsJsonArray(str(team, "group").equals("Group A") ? "group_a" : "group_b").add(row);
        }
        return ok(data);
    }

    private JsonObject squad(String teamName) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < players.size(); i++) {
            JsonObject player = players.get(i).getAsJsonObject();
            if (!str(player, "team").equalsIgnoreCase(teamName)) continue;
            JsonObject row = new JsonObject();
            // The id is the position in the whole players.json, so ids within one squad need not
            // be consecutive.
            row.addProperty("id", String.valueOf(i + 1));
            row.addProperty("name", str(player, "name"));
            row.addProperty("team_name", str(player, "team"));
            row.addProperty("role", str(player, "role"));
            row.addProperty("img", str(player, "img"));
            list.add(row);
        }
        return ok(list);
    }

    /**
     * The first case-insensitive name match wins. The bowling key is left out for players without
     * a bowling section.
     */
    private JsonObject playerRecord(String playerName) {
        for (JsonElement e : players) {
            JsonObject player = e.getAsJsonObject();
            if (!str(player, "name").equalsIgnoreCase(playerName)) continue;
            JsonObject data = new JsonObject();
            data.add("batting", battingRecord(player.getAsJsonObject("batting")));
            if (player.has("bowling")) data.add("bowling", bowlingRecord(player.getAsJsonObject("bowling")));
            return ok(data);
        }
        return error("Unknown player: " + playerName);
    }

    private JsonObject stats(String stats, final String type) {
        final boolean batting = stats.equals("batting");
        if (!(batting && BATTING_TYPES.contains(type)) && !(stats.equals("bowling") && BOWLING_TYPES.contains(type))) {
            return error("Unknown stats: " + stats + "/" + type);
        }

        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : players) {
            if (e.getAsJsonObject().has(stats)) ranked.add(e.getAsJsonObject());
        }
        // Ascending by rankKey. List.sort is stable, so ties keep players.json order.
        ranked.sort(Comparator.comparingDouble(player -> rankKey(player.getAsJsonObject(stats), type)));

        JsonArray list = new JsonArray();
        for (JsonObject player : ranked) {
            JsonObject row = new JsonObject();
            row.addProperty("name", str(player, "name"));
            row.addProperty("team", str(player, "team"));
            row.addProperty("img", str(player, "img"));
            if (batting) {
                JsonObject record = battingRecord(player.getAsJsonObject("batting"));
                row.addProperty("inn", str(record, "inns"));
                for (String key : new String[]{"runs", "hs", "hundred", "fifty", "avg", "sr"}) {
                    row.addProperty(key, str(record, key));
                }
            } else {
                JsonObject record = bowlingRecord(player.getAsJsonObject("bowling"));
                for (String key : new String[]{"mat", "wicket", "bbi", "5w", "econ", "avg"}) {
                    row.addProperty(key, str(record, key));
                }
            }
            list.add(row);
        }
        return ok(list);
    }

    private JsonObject pointTable() {
        JsonObject data = new JsonObject();
        data.add("group_a", table("Group A"));
        data.add("group_b", table("Group B"));
        data.add("super_four", table("Super Four"));
        return ok(data);
    }

    private JsonObject ranking(String type) {
        if (!rankings.has(type)) return error("Unknown ranking: " + type);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : rankings.getAsJsonArray(type)) ranked.add(e.getAsJsonObject());
        // Highest points per match first. The shown rating is rounded to a whole number.
        ranked.sort(Comparator.comparingDouble(team -> -rating(team)));

        JsonArray list = new JsonArray();
        for (JsonObject team : ranked) {
            JsonObject row = new JsonObject();
            row.addProperty("team", str(team, "team"));
            row.addProperty("matches", str(team, "matches"));
            row.addProperty("rating", String.valueOf(Math.round(rating(team))));
            row.addProperty("points", str(team, "points"));
            list.add(row);
        }
        return ok(list);
    }

    private JsonObject scorecard(String matchId, String teams) {
        JsonObject answer = new JsonObject();
        JsonObject match = null;
        for (JsonElement e : matches) {
            JsonObject m = e.getAsJsonObject();
            // matchId may be either the id or the match_num. If several match, the last one wins.
            if (str(m, "id").equals(matchId) || str(m, "match_num").equals(matchId)) match = m;
        }
        // teams must be exactly "team1" or "team2". A match with no innings yet gives a failed
        // status.
        if (match == null || inningsList(match).size() == 0 || !(teams.equals("team1") || teams.equals("team2"))) {
            answer.addProperty("status", "failed");
            return answer;
        }

        JsonObject data = new JsonObject();
        data.addProperty("team1name", str(match, "team1"));
        data.addProperty("team2name", str(match, "team2"));
        data.addProperty("date", str(match, "date"));
        data.addProperty("toss", str(match, "toss"));
        data.addProperty("pom", str(match, "pom"));
        data.addProperty("result", result(match));
        for (int k = 1; k <= 2; k++) {
            JsonObject innings = innings(match, str(match, "team" + k));
            int[] tally = tally(innings);
            JsonObject extras = innings.getAsJsonObject("extras");
            data.addProperty("total" + k, String.valueOf(tally[0]));
            data.addProperty("wicket" + k, String.valueOf(tally[1]));
            // Gives the total, then the breakdown, e.g. "7 (b 1, lb 2, w 3, nb 1)".
            data.addProperty("extra" + k, (num(extras, "b") + num(extras, "lb") + num(extras, "w") + num(extras, "nb"))
                    + " (b " + num(extras, "b") + ", lb " + num(extras, "lb") + ", w " + num(extras, "w")
                    + ", nb " + num(extras, "nb") + ")");
            data.addProperty("total" + k + "runsperover", perOver(tally[0], tally[2]));
            StringBuilder fow = new StringBuilder();
            JsonArray wickets = innings.getAsJsonArray("fow");
            for (int i = 0; i < wickets.size(); i++) {
                JsonObject wicket = wickets.get(i).getAsJsonObject();
                if (i > 0) fow.append(", ");
                // Each wicket reads like "1-25 (name, 4.2 ov)", and entries are separated by ", ".
                fow.append(i + 1).append("-").append(num(wicket, "runs")).append(" (").append(str(wicket, "player"))
                        .append(", ").append(str(wicket, "over")).append(" ov)");
            }
            data.addProperty("fow" + k, fow.toString());
        }

        // teams is "team1" or "team2", the same key that names the team in the match data
        JsonObject innings = innings(match, str(match, teams));
        data.add("batting", asStrings(innings.getAsJsonArray("batting")));
        data.add("bowling", asStrings(innings.getAsJsonArray("bowling")));
        answer.addProperty("status", "success");
        answer.add("data", data);
        return answer;
    }

    // Working out

    private JsonArray inningsList(JsonObject match) {
        // A new empty array when innings is absent, so callers can call size() and loop safely.
        return match.has("innings") ? match.getAsJsonArray("innings") : new JsonArray();
    }

    private JsonObject innings(JsonObject match, String team) {
        for (JsonElement e : inningsList(match)) {
            if (str(e.getAsJsonObject(), "team").equals(team)) return e.getAsJsonObject();
        }
        return noInnings;
    }

    private static boolean isDone(JsonObject match) {
        return str(match, "state").equals("done");
    }

    /** Runs (with extras), wickets and legal balls of an innings. */
    private static int[] tally(JsonObject innings) {
        int runs = 0, wickets = 0, balls = 0;
        // Every row whose comment is not "not out" counts as a wicket.
        for (JsonElement e : innings.getAsJsonArray("batting")) {
            runs += num(e.getAsJsonObject(), "run");
            if (!str(e.getAsJsonObject(), "comment").equals("not out")) wickets++;
        }
        // Sums every entry in extras, not only b, lb, w and nb.
        for (Map.Entry<String, JsonElement> extra : innings.getAsJsonObject("extras").entrySet()) {
            runs += extra.getValue().getAsInt();
        }
        for (JsonElement e : innings.getAsJsonArray("bowling")) {
            balls += balls(str(e.getAsJsonObject(), "over"));
        }
        return new int[]{runs, wickets, balls};
    }

    /**
     * For example, a tally of {245, 7, 297} gives "245/7 (49.3)".
     */
    private static String score(JsonObject innings) {
        int[] tally = tally(innings);
        return tally[0] + "/" + tally[1] + " (" + overs(tally[2]) + ")";
    }

    /** Runs still needed and balls left for the side batting second, or null before the chase. */
    private int[] chase(JsonObject match) {
        JsonArray inningsList = inningsList(match);
        if (inningsList.size() < 2) return null;
        int target = tally(inningsList.get(0).getAsJsonObject())[0] + 1;
        int[] second = tally(inningsList.get(1).getAsJsonObject());
        return new int[]{target - second[0], quotaBalls - second[2]};
    }

    private String result(JsonObject match) {
        JsonArray inningsList = inningsList(match);
        if (str(match, "state").equals("live")) {
            int[] chase = chase(match);
            // Before the chase, a live match shows the toss.
            if (chase == null) return str(match, "toss");
            return str(inningsList.get(1).getAsJsonObject(), "team") + " need " + chase[0] + " runs in " + chase[1] + " balls";
        }
        if (!isDone(match)) return "";
        if (inningsList.size() < 2) return "No result";

        JsonObject first = inningsList.get(0).getAsJsonObject();
        JsonObject second = inningsList.get(1).getAsJsonObject();
        int[] a = tally(first);
        int[] b = tally(second);
        // Chasing sides win by wickets in hand: 7 down gives "won by 3 wickets".
        if (b[0] > a[0]) return str(second, "team") + " won by " + plural(10 - b[1], "wicket");
        if (a[0] > b[0]) return str(first, "team") + " won by " + plural(a[0] - b[0], "run");
        return "Match tied";
    }

    private JsonArray table(String stage) {
        // Per team: played, won, lost, tied, no result, runs for, balls faced, runs against, balls bowled
        final Map<String, int[]> rows = new LinkedHashMap<>();
        for (JsonElement e : matches) {
            JsonObject match = e.getAsJsonObject();
            if (!str(match, "group_name").equals(stage)) continue;
            for (String team : new String[]{str(match, "team1"), str(match, "team2")}) {
                // TBA slots get no row. Teams are added in order of first appearance, and
                // scheduled matches add rows with zeros.
                if (!team.equals("TBA") && !rows.containsKey(team)) rows.put(team, new int[9]);
            }
            if (!isDone(match)) continue;

            int[] row1 = rows.get(str(match, "team1"));
            int[] row2 = rows.get(str(match, "team2"));
            row1[0]++;
            row2[0]++;
            JsonArray inningsList = inningsList(match);
            // A done match with fewer than two innings counts as no result for both sides.
            if (inningsList.size() < 2) {
                row1[4]++;
                row2[4]++;
                continue;
            }
            int[] scores = new int[2];
            for (int i = 0; i < 2; i++) {
                JsonObject innings = inningsList.get(i).getAsJsonObject();
                int[] tally = tally(innings);
                // A side bowled out counts as having faced its full quota
                int balls = tally[1] == 10 ? quotaBalls : tally[2];
                // The batting side comes from the innings' team, not from the innings order.
                boolean team1Batting = str(innings, "team").equals(str(match, "team1"));
                int[] batting = team1Batting ? row1 : row2;
                int[] fielding = team1Batting ? row2 : row1;
                batting[5] += tally[0];
                batting[6] += balls;
                fielding[7] += tally[0];
                fielding[8] += balls;
                scores[i] = tally[0];
            }
            if (scores[0] == scores[1]) {
                row1[3]++;
                row2[3]++;
            } else {
                boolean firstWon = scores[0] > scores[1];
                boolean team1First = str(inningsList.get(0).getAsJsonObject(), "team").equals(str(match, "team1"));
                // Team1 won if the first-innings side won and team1 batted first, or if neither
                // holds.
                int[] winner = firstWon == team1First ? row1 : row2;
                int[] loser = winner == row1 ? row2 : row1;
                winner[1]++;
                loser[2]++;
            }
        }

        List<String> order = new ArrayList<>(rows.keySet());
        // Points first, then net run rate, both highest first. Equal teams keep their order of
        // appearance.
        order.sort(Comparator.comparingInt((String team) -> -points(rows.get(team)))
                .thenComparingDouble(team -> -netRunRate(rows.get(team))));
        JsonArray list = new JsonArray();
        for (String team : order) {
            int[] row = rows.get(team);
            JsonObject json = new JsonObject();
            json.addProperty("team_name", team);
            json.addProperty("mat", String.valueOf(row[0]));
            json.addProperty("won", String.valueOf(row[1]));
            json.addProperty("lost", String.valueOf(row[2]));
            json.addProperty("tied", String.valueOf(row[3]));
            json.addProperty("nr", String.valueOf(row[4]));
            json.addProperty("points", String.valueOf(points(row)));
            // Adding 0.0 turns -0.0 into 0.0, so a zero rate prints "+0.000", not "-0.000".
            json.addProperty("nrr", String.format(Locale.US, "%+.3f", netRunRate(row) + 0.0));
            list.add(json);
        }
        return list;
    }

    private static int points(int[] row) {
        // Two points a win, and one for a tie or a no result.
        return 2 * row[1] + row[3] + row[4];
    }

    private static double netRunRate(int[] row) {
        // Zero balls gives a rate of 0 instead of dividing. For example, 300 off 300 balls (6.00)
        // against 250 off 300 (5.00) gives +1.000.
        double scored = row[6] == 0 ? 0 : row[5] * 6.0 / row[6];
        double conceded = row[8] == 0 ? 0 : row[7] * 6.0 / row[8];
        return scored - conceded;
    }

    private static JsonObject battingRecord(JsonObject batting) {
        // For example, 28 innings with 3 not out gives 25 outs. Never out gives an average of "-".
        int outs = num(batting, "inns") - num(batting, "no");
        JsonObject record = new JsonObject();
        for (String key : new String[]{"mat", "inns", "no", "runs", "hs", "bf", "hundred", "fifty", "four", "six"}) {
            record.addProperty(key, str(batting, key));
        }
        record.addProperty("avg", outs == 0 ? "-" : String.format(Locale.US, "%.2f", num(batting, "runs") / (double) outs));
        record.addProperty("sr", perHundred(num(batting, "runs"), num(batting, "bf")));
        return record;
    }

    private static JsonObject bowlingRecord(JsonObject bowling) {
        int balls = num(bowling, "balls");
        int runs = num(bowling, "runs");
        int wickets = num(bowling, "wicket");
        JsonObject record = new JsonObject();
        for (String key : new String[]{"mat", "inns", "mdns", "runs", "wicket", "bbi", "4w", "5w"}) {
            record.addProperty(key, str(bowling, key));
        }
        // 96 balls give "16.0" overs.
        record.addProperty("overs", overs(balls));
        record.addProperty("avg", wickets == 0 ? "-" : String.format(Locale.US, "%.2f", runs / (double) wickets));
        record.addProperty("econ", perOver(runs, balls));
        // The strike rate is balls per wicket with one decimal, and "-" without a wicket.
        record.addProperty("sr", wickets == 0 ? "-" : String.format(Locale.US, "%.1f", balls / (double) wickets));
        return record;
    }

    /** Sort key of a career record for a stats type, smallest first. */
    private static double rankKey(JsonObject record, String type) {
        switch (type) {
            case "runs":
                return -num(record, "runs");
            case "individual_score":
                // Drops the not-out mark, so "210*" ranks as 210.
                return -Integer.parseInt(str(record, "hs").replace("*", ""));
            case "hundreds":
                return -num(record, "hundred");
            case "fifties":
                return -num(record, "fifty");
            case "wickets":
                return -num(record, "wicket");
            case "bbi":
                // Most wickets first, then fewest runs
                String[] best = str(record, "bbi").split("/");
                // Wickets times 1000 dominates, so runs only break ties while below 1000: "3/19"
                // gives -2981 and comes before "3/25", which gives -2975.
                return -Integer.parseInt(best[0]) * 1000 + Integer.parseInt(best[1]);
            case "five_wckt":
                return -num(record, "5w");
            default:
                // econ ranks by runs per ball, lowest first.
                return num(record, "runs") / (double) num(record, "balls");
        }
    }

    private static double rating(JsonObject team) {
        return num(team, "points") / (double) num(team, "matches");
    }

    private String teamImage(String teamName) {
        for (JsonElement e : teams) {
            // Exact, case-sensitive match, unlike the other name lookups. Unknown names such as
            // TBA get tba.png.
            if (str(e.getAsJsonObject(), "name").equals(teamName)) return str(e.getAsJsonObject(), "img");
        }
        return "tba.png";
    }

    private static JsonArray asStrings(JsonArray rows) {
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                // Every value is turned into a string, so rows must hold only primitive values;
                // getAsString throws on a nested object or array.
                row.addProperty(entry.getKey(), entry.getValue().getAsString());
            }
            list.add(row);
        }
        return list;
    }

    // Small helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        // Here status is a boolean, while liveMatch and scorecard send "success" or "failed".
        answer.addProperty("status", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("error", message);
        return answer;
    }

    private static String str(JsonObject object, String key) {
        // A missing key gives "".
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static int num(JsonObject object, String key) {
        // The key must be present, or get returns null and getAsInt throws.
        return object.get(key).getAsInt();
    }

    private static int balls(String overs) {
        String[] parts = overs.split("\\.");
        // The digit after the dot counts balls, not tenths: "4.2" gives 26 and "16" gives 96.
        return Integer.parseInt(parts[0]) * 6 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    private static String overs(int balls) {
        // The inverse of balls(): 26 gives "4.2".
        return balls / 6 + "." + balls % 6;
    }

    private static String perOver(int runs, int balls) {
        // For example, 100 runs off 96 balls gives "6.25". Zero balls gives "0.00".
        return balls == 0 ? "0.00" : String.format(Locale.US, "%.2f", runs * 6.0 / balls);
    }

    private static String perHundred(int runs, int balls) {
        // For example, 1270 runs off 1330 balls gives "95.49". Zero balls gives "0.00".
        return balls == 0 ? "0.00" : String.format(Locale.US, "%.2f", runs * 100.0 / balls);
    }

    private static String plural(int count, String word) {
        // A count of 1 stays singular: "1 run", otherwise "2 runs".
        return count + " " + word + (count == 1 ? "" : "s");
    }
}
