/*
 * Part of the server stand-in (see StubServer): the game paths (g/*, z/property, anti/report) and the
 * rooms and games they play. Rooms are also made and found by the lobby's z/fast, z/create and
 * z/search (HomeRoutes), through the static room API below.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameRoutes {

    // ---------------------------------------------------------------------------------------------
    // Room API for the other areas' routes (HomeRoutes: z/fast, z/create, z/search, fl/game, ...)
    // ---------------------------------------------------------------------------------------------

    /** Seats of a room of the given type: 1 = 3-5 players (6 seats), 2 = 6-8 (8), 3 = 10. */
    public static int seatCount(int type) {
        return type == 3 ? 10 : type == 2 ? 8 : 6;
    }

    /**
     * Makes a room of the given type (1 or 2; 3 = ten seats) and mode (0 video, 1 voice) with its
     * first game in PREPARE, hosted by hostUId (0 = nobody yet: the first to join hosts it), and
     * returns the room number zId.
     */
    public static synchronized long createRoom(long hostUId, int type, int mode) {
        Room r = new Room();
        r.zId = nextZId++;
        r.type = type <= 0 ? 1 : type;
        r.mode = mode;
        r.hostUId = hostUId;
        r.cnlKey = Long.toHexString(new java.util.Random().nextLong());
        rooms.put(r.zId, r);
        newGame(r, 0);
        return r.zId;
    }

    /** The same with the mode the home screen sends (1, voice). */
    public static long createRoom(long hostUId, int type) {
        return createRoom(hostUId, type, 1);
    }

    /**
     * The room as a JSON object shaped like cn.peldarel.common.data.Zroom, plus gId (its current
     * game), status (that game's phase), playerNum, seatNum, spectatorNum; null if there is none.
     */
    public static synchronized JSONObject room(long zId) {
        Room r = rooms.get(zId);
        if (r == null) {
            return null;
        }
        Game g = games.get(r.gId);
        JSONObject o = zroomJson(g);
        o.put("gId", g.gId);
        o.put("status", g.status);
        o.put("playerNum", g.playerNum());
        o.put("seatNum", g.seats.length);
        o.put("spectatorNum", g.spectators.size());
        return o;
    }

    /** The rooms' numbers, oldest first. */
    public static synchronized List<Long> roomIds() {
        return new ArrayList<>(rooms.keySet());
    }

    /** A room of the type whose game is in PREPARE with a free seat, or 0 when there is none. */
    public static synchronized long findOpenRoom(int type) {
        for (Room r : rooms.values()) {
            Game g = games.get(r.gId);
            if (r.type == type && g.status == PREPARE && g.type == 0 && g.freeSeat() >= 0 && r.property == 0) {
                return r.zId;
            }
        }
        return 0;
    }

    /** The room a user sits in or spectates (its zId), or 0. */
    public static synchronized long roomOf(long uId) {
        for (Room r : rooms.values()) {
            Game g = games.get(r.gId);
            if (g.seatOf(uId) >= 0 || g.spectators.contains(uId)) {
                return r.zId;
            }
        }
        return 0;
    }

    /**
     * The answer of z/fast, z/create and z/search for the room (a GameStatus without a game, as the
     * status contract wants): gId, zroom, isStart (1 once the game has left PREPARE), isRoomFull,
     * spectatorNum. The caller then joins or spectates it through g/join or g/spectate.
     */
    public static synchronized JSONObject joinAnswer(long zId) {
        Room r = rooms.get(zId);
        if (r == null) {
            throw new StubServer.Fail("no such room");
        }
        Game g = games.get(r.gId);
        JSONObject o = new JSONObject(true);
        o.put("gId", g.gId);
        o.put("zroom", zroomJson(g));
        o.put("isStart", g.status == PREPARE ? 0 : 1);
        o.put("isRoomFull", g.freeSeat() < 0 ? 1 : 0);
        o.put("spectatorNum", g.spectators.size());
        return o;
    }


    // ---------------------------------------------------------------------------------------------
    // Helpers for tests: the stand-in's clock and deck
    // ---------------------------------------------------------------------------------------------

    /** Moves the stand-in's clock on by the given seconds (phases whose deadline passes end). */
    public static synchronized void passTime(long seconds) {
        clockOffset += seconds;
    }

    /** Moves the clock to the end of the game's current phase, so the next request sees the next one. */
    public static synchronized void endPhase(long gId) {
        Game g = game(gId);
        clockOffset += Math.max(0, g.overTime - now());
    }

    /** The next games deal these roles instead of a shuffled deck: the seats in order, then the centre. */
    public static synchronized void stackDeck(int... roles) {
        stackedDeck = roles;
    }

    /** Seats a user (a real one from Db, or 0 for a robot) in the game's first free seat; returns the seat. */
    public static synchronized int seat(long gId, long uId) {
        Game g = game(gId);
        int i = g.freeSeat();
        if (i < 0) {
            throw new StubServer.Fail("the room is full");
        }
        g.seats[i].uId = uId != 0 ? uId : nextRobot++;
        g.seats[i].robot = uId == 0;
        g.seats[i].ready = uId == 0;
        if (uId != 0 && g.type != 1 && (g.room.hostUId == 0 || g.seatOf(g.room.hostUId) < 0)) {
            g.room.hostUId = g.seats[i].uId;
        }
        g.text(nick(g.seats[i].uId) + " sat down in seat " + (i + 1));
        g.changed();
        return i;
    }

    /** The game's phase, its seat's current card (seat 0..n-1 or 100..102), and the id of the next game. */
    public static synchronized int status(long gId) {
        Game g = game(gId);
        g.tick();
        return g.status;
    }

    public static synchronized int card(long gId, int seqId) {
        Game g = game(gId);
        return seqId >= 100 ? g.centre[seqId - 100] : g.card[seqId];
    }

    public static synchronized long nextGId(long gId) {
        return game(gId).nextGId;
    }

    /** The seat a user sits in (-1 for none) and the votes cast so far (voter seat to target seat). */
    public static synchronized int seatOf(long gId, long uId) {
        return game(gId).seatOf(uId);
    }

    public static synchronized Map<Integer, Integer> votes(long gId) {
        return new LinkedHashMap<>(game(gId).votes);
    }

    // ---------------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------------

    public static final int PREPARE = 1000;
    static final int OPEN_CARD = 102000;
    static final int DAY_BRIGHT = 201000;
    static final int SPEAKING = 202000;
    static final int VOTE = 203000;
    static final int GAME_OVER = 301000;

    /** The night and day in order, each with its length in seconds (speaking is per speaker). */
    static final int[][] PHASES = {{102000, 5}, {103000, 8}, {104000, 8}, {105000, 15}, {106000, 8},
            {107000, 8}, {108000, 15}, {109000, 15}, {110000, 15}, {111000, 8}, {201000, 5},
            {202000, 60}, {203000, 20}, {301000, 30}};
    /** The deck; a game of n players deals its first n + 3 cards. */
    static final int[] DECK = {1, 1, 3, 4, 5, 2, 8, 6, 7, 7, 9, 2, 2};
    static final int WOLF = 1, SEER = 3, ROBBER = 4, TROUBLEMAKER = 5, MINION = 6, MASON = 7, INSOMNIAC = 8, TANNER = 9;
    static final long ROBOT_BASE = 90001;
    /** A 1x1 PNG for the gift pictures. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    static final class Room {
        long zId;
        int type;
        int mode;
        int property;
        long hostUId;
        long gId;
        /** The voice channel's key (agrCnlKey), made with the room. */
        String cnlKey;
    }

    static final class Seat {
        long uId;
        boolean robot;
        boolean ready;
    }

    static final class Game {
        long gId;
        Room room;
        int type;
        int status = PREPARE;
        int phase = -1;
        long overTime;
        int seq;
        Seat[] seats;
        final java.util.LinkedHashSet<Long> spectators = new java.util.LinkedHashSet<>();
        final java.util.Set<Long> kicked = new java.util.HashSet<>();
        /** Dealt roles and the cards now held, by seat; the centre cards 100..102. */
        int[] dealt;
        int[] card;
        int[] centre = new int[3];
        /** What each user was shown: uId to (seqId to role). */
        final Map<Long, Map<Integer, Integer>> known = new LinkedHashMap<>();
        final Map<Integer, Integer> votes = new LinkedHashMap<>();
        final List<Integer> speakers = new ArrayList<>();
        int speaker = -1;
        int freeSeat = -1;
        long freeUntil;
        final List<JSONObject> msgs = new ArrayList<>();
        long nextGId;
        java.util.Set<Integer> dead = new java.util.HashSet<>();
        int winCamp;

        int playerNum() {
            int n = 0;
            for (Seat s : seats) {
                n += s.uId != 0 ? 1 : 0;
            }
            return n;
        }

        int freeSeat() {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i].uId == 0) {
                    return i;
                }
            }
            return -1;
        }

        int seatOf(long uId) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i].uId == uId) {
                    return i;
                }
            }
            return -1;
        }

        void changed() {
            seq++;
        }

        JSONObject msg(int type) {
            JSONObject m = new JSONObject(true);
            m.put("mId", nextMId++);
            m.put("mType", type);
            msgs.add(m);
            changed();
            return m;
        }

        void text(String content) {
            msg(1).put("content", content);
        }

        void know(long uId, int seqId, int role) {
            known.computeIfAbsent(uId, k -> new LinkedHashMap<>()).put(seqId, role);
        }

        int knownRole(long uId, int seqId) {
            Map<Integer, Integer> k = known.get(uId);
            Integer r = k == null ? null : k.get(seqId);
            return r == null ? 0 : r;
        }

        /** The seats (occupied) whose dealt role is role. */
        List<Integer> dealtSeats(int role) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < seats.length; i++) {
                if (seats[i].uId != 0 && dealt[i] == role) {
                    list.add(i);
                }
            }
            return list;
        }

        /** The role whose turn the current night phase is (0 when none). */
        int actingRole() {
            switch (status) {
                case 104000:
                case 105000:
                    return WOLF;
                case 106000:
                    return MINION;
                case 107000:
                    return MASON;
                case 108000:
                    return SEER;
                case 109000:
                    return ROBBER;
                case 110000:
                    return TROUBLEMAKER;
                case 111000:
                    return INSOMNIAC;
                default:
                    return 0;
            }
        }

        boolean isPart(int seat) {
            if (seat < 0 || seats[seat].uId == 0) {
                return false;
            }
            if (status == 105000) {
                return dealtSeats(WOLF).size() == 1 && dealt[seat] == WOLF;
            }
            if (status == VOTE) {
                return !votes.containsKey(seat);
            }
            if (status == 103000) {
                return true;
            }
            int role = actingRole();
            return role != 0 && dealt[seat] == role;
        }

        /** Advances through the phases whose deadline has passed. */
        void tick() {
            if (freeSeat >= 0 && now() >= freeUntil) {
                freeSeat = -1;
                changed();
            }
            while (status != PREPARE && status != GAME_OVER && now() >= overTime) {
                next(overTime);
            }
        }

        void start() {
            int n = playerNum();
            int[] deck = new int[n + 3];
            if (stackedDeck != null && stackedDeck.length >= n + 3) {
                System.arraycopy(stackedDeck, 0, deck, 0, n + 3);
            } else {
                System.arraycopy(DECK, 0, deck, 0, Math.min(n + 3, DECK.length));
                java.util.Random random = new java.util.Random(gId);
                for (int i = deck.length - 1; i > 0; i--) {
                    int j = random.nextInt(i + 1);
                    int t = deck[i];
                    deck[i] = deck[j];
                    deck[j] = t;
                }
            }
            dealt = new int[seats.length];
            card = new int[seats.length];
            int d = 0;
            for (int i = 0; i < seats.length; i++) {
                if (seats[i].uId != 0) {
                    dealt[i] = card[i] = deck[d++];
                    speakers.add(i);
                    // sync/status names the running game of each player (the lobby opens it).
                    if (!seats[i].robot) {
                        Db.status(seats[i].uId).put("gId", gId);
                    }
                }
            }
            for (int i = 0; i < 3; i++) {
                centre[i] = deck[d++];
            }
            freeSeat = -1;
            text("The game starts");
            enter(0, now());
        }

        void next(long from) {
            if (status == SPEAKING && speaker + 1 < speakers.size()) {
                speaker++;
                overTime = from + PHASES[phase][1];
                changed();
                robotsAct();
                return;
            }
            enter(phase + 1, from);
        }

        void enter(int p, long from) {
            phase = p;
            status = PHASES[p][0];
            overTime = from + PHASES[p][1];
            if (status == SPEAKING) {
                speaker = 0;
            } else if (status == 103000) {
                for (int i = 0; i < seats.length; i++) {
                    if (seats[i].uId != 0) {
                        know(seats[i].uId, i, dealt[i]);
                    }
                }
            } else if (status == 104000) {
                List<Integer> wolves = dealtSeats(WOLF);
                if (wolves.size() > 1) {
                    for (int w : wolves) {
                        for (int o : wolves) {
                            know(seats[w].uId, o, WOLF);
                        }
                    }
                }
            } else if (status == 106000) {
                for (int m : dealtSeats(MINION)) {
                    for (int w : dealtSeats(WOLF)) {
                        know(seats[m].uId, w, WOLF);
                    }
                }
            } else if (status == 107000) {
                for (int m : dealtSeats(MASON)) {
                    for (int o : dealtSeats(MASON)) {
                        know(seats[m].uId, o, MASON);
                    }
                }
            } else if (status == 111000) {
                for (int m : dealtSeats(INSOMNIAC)) {
                    know(seats[m].uId, m, card[m]);
                }
            } else if (status == GAME_OVER) {
                gameOver();
            }
            changed();
            robotsAct();
        }

        /** Robots act at once in their turn: the first choice the rules allow. */
        void robotsAct() {
            for (int i = 0; i < seats.length; i++) {
                if (!seats[i].robot || !isPart(i)) {
                    continue;
                }
                int other = i == 0 ? 1 : 0;
                if (status == 105000) {
                    know(seats[i].uId, 100, centre[0]);
                } else if (status == 108000) {
                    know(seats[i].uId, other, card[other]);
                } else if (status == 109000) {
                    grab(i, other);
                } else if (status == 110000) {
                    int a = i == 0 ? 1 : 0;
                    int b = i <= 1 ? 2 : 1;
                    if (b < seats.length && seats[b].uId != 0) {
                        swap(a, b);
                    }
                } else if (status == VOTE) {
                    votes.put(i, previousPlayer(i));
                }
            }
        }

        int previousPlayer(int seat) {
            int idx = speakers.indexOf(seat);
            return speakers.get((idx + speakers.size() - 1) % speakers.size());
        }

        void grab(int robber, int target) {
            int t = card[robber];
            card[robber] = card[target];
            card[target] = t;
            know(seats[robber].uId, robber, card[robber]);
            know(seats[robber].uId, target, t);
            changed();
        }

        void swap(int a, int b) {
            int t = card[a];
            card[a] = card[b];
            card[b] = t;
            changed();
        }

        void gameOver() {
            Map<Integer, Integer> count = new LinkedHashMap<>();
            for (int target : votes.values()) {
                count.merge(target, 1, Integer::sum);
            }
            int max = 0;
            for (int c : count.values()) {
                max = Math.max(max, c);
            }
            for (Map.Entry<Integer, Integer> e : count.entrySet()) {
                if (max > 1 && e.getValue() == max) {
                    dead.add(e.getKey());
                }
            }
            boolean wolfDied = false;
            boolean tannerDied = false;
            boolean wolfPlays = false;
            for (int seat : speakers) {
                wolfPlays |= card[seat] == WOLF;
            }
            for (int seat : dead) {
                wolfDied |= card[seat] == WOLF;
                tannerDied |= card[seat] == TANNER;
            }
            winCamp = tannerDied ? 3 : wolfDied || !wolfPlays && dead.isEmpty() ? 2 : 1;
            // Each player's HP gain or loss (as g/resinfo tells it), games played and won; their
            // sync/status no longer names this game.
            for (int seat : speakers) {
                JSONObject u = Db.users.get(seats[seat].uId);
                if (u != null) {
                    JSONObject hp = HomeRoutes.wallet(u).getJSONObject("userHp");
                    hp.put("hp", hp.getIntValue("hp") + gainHp(seat));
                    JSONObject outcome = Db.part(u, "userOutcome");
                    String result = won(seat) ? "winNum" : "loseNum";
                    outcome.put(result, outcome.getIntValue(result) + 1);
                    outcome.put("totalNum", outcome.getIntValue("totalNum") + 1);
                    outcome.put("winRate", outcome.getIntValue("winNum") * 100 / outcome.getIntValue("totalNum"));
                    Db.status(seats[seat].uId).remove("gId");
                }
            }
            Game next = newGame(room, type);
            nextGId = next.gId;
            for (Seat s : seats) {
                if (s.robot) {
                    int i = next.freeSeat();
                    next.seats[i].uId = s.uId;
                    next.seats[i].robot = true;
                    next.seats[i].ready = true;
                }
            }
            text(winCamp == 1 ? "The werewolves win" : winCamp == 2 ? "The villagers win" : "The tanner wins");
        }

        boolean won(int seat) {
            int team = card[seat] == WOLF || card[seat] == MINION ? 1 : card[seat] == TANNER ? 3 : 2;
            return team == winCamp;
        }

        int gainHp(int seat) {
            return won(seat) ? 10 : -5;
        }
    }

    static final Map<Long, Room> rooms = new LinkedHashMap<>();
    static final Map<Long, Game> games = new LinkedHashMap<>();
    static long nextZId;
    static long nextGId;
    static long nextRobot;
    static int nextMId;
    static long clockOffset;
    static int[] stackedDeck;
    /** Reports sent with anti/report: uId, yUId, option. */
    public static final List<JSONObject> reports = new ArrayList<>();

    static long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    static Game newGame(Room r, int type) {
        Game g = new Game();
        g.gId = nextGId++;
        g.room = r;
        g.type = type;
        g.overTime = now() + 3600;
        g.seats = new Seat[seatCount(r.type)];
        for (int i = 0; i < g.seats.length; i++) {
            g.seats[i] = new Seat();
        }
        r.gId = g.gId;
        games.put(g.gId, g);
        return g;
    }

    static Game game(long gId) {
        Game g = games.get(gId);
        if (g == null) {
            throw new StubServer.Fail("no such game");
        }
        return g;
    }

    static JSONObject zroomJson(Game g) {
        Room r = g.room;
        JSONObject o = new JSONObject(true);
        o.put("zId", r.zId);
        o.put("type", r.type);
        o.put("mode", r.mode);
        o.put("property", r.property);
        int ready = 0;
        for (Seat s : g.seats) {
            ready += s.uId != 0 && s.ready ? 1 : 0;
        }
        o.put("readyNum", ready);
        o.put("disTextTitle", "Room " + r.zId);
        o.put("disTextSubtitle", r.type == 1 ? "3-5 players" : "6-8 players");
        return o;
    }

    static String nick(long uId) {
        JSONObject u = Db.users.get(uId);
        return u != null ? u.getJSONObject("userBase").getString("nickName") : "Robot " + (uId - ROBOT_BASE + 1);
    }

    /** The user as the status shows them: their record (or a robot's) with the given parts added. */
    static JSONObject userJson(long uId) {
        JSONObject u = Db.users.get(uId);
        JSONObject o = u != null ? (JSONObject) u.clone() : new JSONObject(true);
        for (String part : new String[]{"userOutcome", "userAsset", "userFollow", "userMedal", "userBase"}) {
            o.put(part, u != null && u.getJSONObject(part) != null ? (JSONObject) u.getJSONObject(part).clone() : new JSONObject(true));
        }
        if (u == null) {
            o.getJSONObject("userBase").put("uId", String.valueOf(uId));
            o.getJSONObject("userBase").put("nickName", nick(uId));
            o.getJSONObject("userBase").put("portraitUrl", "http://media.app.example/files/robot.png");
        }
        o.put("userIp", new JSONObject(true));
        return o;
    }

    static JSONObject seatJson(Game g, int i, long viewer) {
        Seat s = g.seats[i];
        JSONObject o = s.uId != 0 ? userJson(s.uId) : new JSONObject(true);
        JSONObject ug = new JSONObject(true);
        ug.put("gId", g.gId);
        ug.put("seqId", i);
        ug.put("isReady", s.ready ? 1 : 0);
        ug.put("isOffline", 0);
        o.put("userGame", ug);
        o.put("isEmpty", s.uId == 0 ? 1 : 0);
        if (s.uId == 0) {
            return o;
        }
        ug.put("showRole", g.status == GAME_OVER ? g.card[i] : g.knownRole(viewer, i));
        o.put("isSelf", s.uId == viewer ? 1 : 0);
        o.put("isHost", s.uId == g.room.hostUId ? 1 : 0);
        o.put("isDeath", g.dead.contains(i) ? 1 : 0);
        Set<Long> followed = ProfileRoutes.follows.get(viewer);
        o.getJSONObject("userFollow").put("hasFollow", followed != null && followed.contains(s.uId) ? 1 : 0);
        JSONObject video = new JSONObject(true);
        video.put("agrUId", (int) s.uId);
        if (g.type == 1 && s.robot) {
            video.put("autoVoiceUrl", "http://media.app.example/files/robot_voice" + i + ".mp3");
        }
        o.put("userVideo", video);
        return o;
    }

    static String announce(Game g) {
        switch (g.status) {
            case PREPARE:
                return "Waiting for players";
            case OPEN_CARD:
                return "Night falls: the cards are dealt";
            case 103000:
                return "Look at your card";
            case DAY_BRIGHT:
                return "Day breaks";
            case SPEAKING:
                return "Seat " + (g.speakers.get(g.speaker) + 1) + " is speaking";
            case VOTE:
                return "Vote for a werewolf";
            case GAME_OVER:
                return "Game over";
            default:
                return "Night";
        }
    }

    static String toast(Game g) {
        switch (g.status) {
            case 105000:
                return "You are the only werewolf: look at one centre card";
            case 108000:
                return "Seer: look at one player's card or two centre cards";
            case 109000:
                return "Robber: you may swap your card with another player's";
            case 110000:
                return "Troublemaker: swap the cards of two other players";
            case VOTE:
                return "Vote for the player you think is a werewolf";
            default:
                return "";
        }
    }

    /** The g/status answer for uId. */
    static JSONObject statusJson(Game g, long uId, int lastMId) {
        g.tick();
        int self = g.seatOf(uId);
        boolean spectator = self < 0 && g.spectators.contains(uId);
        JSONObject o = new JSONObject(true);
        o.put("zType", 1);
        o.put("gId", g.gId);
        o.put("gStatusSeqId", g.seq);
        o.put("bolKickOut", g.kicked.contains(uId) ? 1 : 0);
        o.put("bolActiveKickOut", g.kicked.contains(uId) ? 1 : 0);
        o.put("isStart", g.status == PREPARE ? 0 : 1);
        o.put("isRoomFull", g.freeSeat() < 0 ? 1 : 0);
        o.put("curFreeVideoSeqId", g.status == PREPARE ? g.freeSeat : -1);
        o.put("curFreeLeftTime", g.status == PREPARE && g.freeSeat >= 0 ? (int) (g.freeUntil - now()) : 0);
        o.put("nextGId", g.nextGId);
        o.put("bolSpectator", spectator ? 1 : 0);
        o.put("spectatorNum", g.spectators.size());
        o.put("zroom", zroomJson(g));

        JSONObject game = new JSONObject(true);
        game.put("gId", g.gId);
        game.put("type", g.type);
        game.put("status", g.status);
        game.put("selfSeqId", self);
        game.put("overTime", g.overTime);
        game.put("announce", announce(g));
        game.put("subAnnounce", self >= 0 && g.dealt != null && g.status < DAY_BRIGHT && g.status > OPEN_CARD
                ? "Seat " + (self + 1) : "");
        game.put("isPart", g.isPart(self) && !spectator ? 1 : 0);
        JSONObject sd = new JSONObject(true);
        int speaking = g.status == SPEAKING ? g.speakers.get(g.speaker) : -1;
        sd.put("videoSeqId", speaking);
        int ready = 0;
        for (Seat s : g.seats) {
            ready += s.uId != 0 && (s.ready || s.uId == g.room.hostUId) ? 1 : 0;
        }
        sd.put("isStart", g.status == PREPARE && ready >= 3 && ready == g.playerNum() ? 1 : 0);
        sd.put("toast", toast(g));
        sd.put("videoRoundAnnounce", speaking >= 0 ? "Seat " + (speaking + 1) + " is speaking" : "");
        sd.put("isLastVideoRound", speaking >= 0 && g.speaker == g.speakers.size() - 1 ? 1 : 0);
        game.put("statusData", sd);
        JSONObject share = new JSONObject(true);
        share.put("gid", g.gId);
        share.put("url", "http://www.app.example/h5/room?zId=" + g.room.zId);
        share.put("text", "Join me in room " + g.room.zId);
        share.put("picUrl", "http://media.app.example/files/share.png");
        game.put("share", share);
        o.put("game", game);

        JSONObject user = self >= 0 ? seatJson(g, self, uId) : userJson(uId);
        JSONObject ug = user.getJSONObject("userGame");
        if (ug == null) {
            ug = new JSONObject(true);
            ug.put("seqId", -1);
            user.put("userGame", ug);
        }
        ug.put("selfRole", self >= 0 ? g.knownRole(uId, self) : 0);
        user.put("isHost", uId == g.room.hostUId ? 1 : 0);
        JSONObject video = Db.part(user, "userVideo");
        video.put("agrUId", (int) uId);
        video.put("agrCnlKey", g.room.cnlKey);
        video.put("agrId", "room" + g.room.zId);
        o.put("user", user);

        JSONObject list = new JSONObject(true);
        JSONArray seats = new JSONArray();
        for (int i = 0; i < g.seats.length; i++) {
            seats.add(seatJson(g, i, uId));
        }
        list.put("userNum", g.playerNum());
        list.put("user", seats);
        o.put("userList", list);

        JSONObject cards = new JSONObject(true);
        JSONArray cardList = new JSONArray();
        for (int i = 0; i < 3; i++) {
            JSONObject c = new JSONObject(true);
            c.put("seqId", 100 + i);
            c.put("showRole", g.status == GAME_OVER ? g.centre[i] : spectator ? 0 : g.knownRole(uId, 100 + i));
            cardList.add(c);
        }
        cards.put("cardNum", 3);
        cards.put("cardList", cardList);
        o.put("extraCardList", cards);

        JSONArray msgs = new JSONArray();
        int last = lastMId;
        for (int i = g.msgs.size() - 1; i >= 0; i--) {
            JSONObject m = g.msgs.get(i);
            if (m.getIntValue("mId") <= lastMId) {
                break;
            }
            msgs.add(m);
            last = Math.max(last, m.getIntValue("mId"));
        }
        JSONObject msgList = new JSONObject(true);
        msgList.put("msgNum", msgs.size());
        msgList.put("msg", msgs);
        o.put("msgList", msgList);
        o.put("lastMId", last);
        return o;
    }

    /** The caller's game: the gId param, which must name a game. */
    static Game reqGame(StubServer.Req req) {
        return game(req.longParam("gId", 0));
    }

    static int seatParam(StubServer.Req req, Game g, String key) {
        int seat = req.intParam(key, -1);
        if (seat < 0 || seat >= g.seats.length || g.seats[seat].uId == 0) {
            throw new StubServer.Fail("choose a player");
        }
        return seat;
    }

    /** The caller's seat in g, failing unless it is their turn (isPart) in the given phase. */
    static int actor(StubServer.Req req, Game g, int status) {
        req.user();
        g.tick();
        int self = g.seatOf(req.uId());
        if (g.status != status || !g.isPart(self)) {
            throw new StubServer.Fail("it is not your turn");
        }
        return self;
    }

    static JSONObject checked(int role) {
        JSONObject o = new JSONObject(true);
        o.put("checkedRoleId", role);
        return o;
    }

    static JSONArray giftList() {
        JSONArray gifts = new JSONArray();
        String[] names = {"Rose", "Cake", "Crown", "Rocket"};
        int[] prices = {0, 10, 50, 200};
        for (int i = 0; i < names.length; i++) {
            JSONObject gift = new JSONObject(true);
            gift.put("giftId", i + 1);
            gift.put("name", names[i]);
            gift.put("price", prices[i]);
            gift.put("charmNum", Math.max(1, prices[i]));
            gift.put("picUrl", "http://media.app.example/files/gift" + (i + 1) + ".png");
            gifts.add(gift);
        }
        return gifts;
    }

    static JSONObject gift(int giftId) {
        for (Object o : giftList()) {
            if (((JSONObject) o).getIntValue("giftId") == giftId) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.Fail("no such gift");
    }

    /** Takes price coins from the user, failing when they have fewer. */
    static void pay(JSONObject user, int price) {
        JSONObject asset = Db.part(user, "userAsset");
        if (asset.getIntValue("coinNum") < price) {
            throw new StubServer.Fail("not enough coins");
        }
        asset.put("coinNum", asset.getIntValue("coinNum") - price);
    }

    static JSONObject spectatorList(Game g, long uId) {
        JSONObject o = new JSONObject(true);
        JSONObject list = new JSONObject(true);
        JSONArray users = new JSONArray();
        for (long s : g.spectators) {
            users.add(userJson(s));
        }
        list.put("userNum", users.size());
        list.put("user", users);
        o.put("userList", list);
        o.put("user", userJson(uId));
        o.put("bolSelfSpectator", g.spectators.contains(uId) ? 1 : 0);
        return o;
    }

    static void leave(Game g, long uId) {
        int seat = g.seatOf(uId);
        if (seat >= 0 && (g.status == PREPARE || g.status == GAME_OVER)) {
            if (g.status == PREPARE) {
                g.seats[seat] = new Seat();
                if (g.freeSeat == seat) {
                    g.freeSeat = -1;
                }
                g.text(nick(uId) + " left");
                if (g.room.hostUId == uId) {
                    g.room.hostUId = 0;
                    for (Seat s : g.seats) {
                        if (s.uId != 0 && !s.robot) {
                            g.room.hostUId = s.uId;
                            break;
                        }
                    }
                }
            }
        }
        if (g.spectators.remove(uId)) {
            g.changed();
        }
    }

    static void register(StubServer s) {
        rooms.clear();
        games.clear();
        reports.clear();
        nextZId = 101;
        nextGId = 5001;
        nextRobot = ROBOT_BASE;
        nextMId = 1;
        clockOffset = 0;
        stackedDeck = null;
        Db.appConfig.putIfAbsent("gamePTime", 1000);
        Db.appConfig.putIfAbsent("sDanPrice", 1);
        byte[] png = java.util.Base64.getDecoder().decode(PNG);
        for (String f : new String[]{"gift1.png", "gift2.png", "gift3.png", "gift4.png", "robot.png", "share.png"}) {
            s.putFile(f, png);
        }

        s.route("sync/gift", req -> {
            JSONObject o = new JSONObject(true);
            JSONObject list = new JSONObject(true);
            JSONArray gifts = giftList();
            list.put("giftNum", gifts.size());
            list.put("gift", gifts);
            o.put("giftList", list);
            o.put("giftTips", "Gifts add to the player's charm");
            return o;
        });

        s.route("g/join", req -> {
            req.user();
            Game g = reqGame(req);
            g.tick();
            if (g.seatOf(req.uId()) >= 0) {
                return null;
            }
            if (g.kicked.contains(req.uId())) {
                throw new StubServer.Fail("you were removed from this room");
            }
            if (g.status != PREPARE) {
                throw new StubServer.Fail("the game has started");
            }
            g.spectators.remove(req.uId());
            seat(g.gId, req.uId());
            return null;
        });

        s.route("g/spectate", req -> {
            req.user();
            Game g = reqGame(req);
            if (g.seatOf(req.uId()) < 0 && g.spectators.add(req.uId())) {
                g.changed();
            }
            return null;
        });

        s.route("g/status", req -> {
            req.user();
            return statusJson(reqGame(req), req.uId(), req.intParam("lastMId", 0));
        });

        s.route("g/ready", req -> {
            req.user();
            Game g = reqGame(req);
            int seat = g.seatOf(req.uId());
            if (seat < 0 || g.status != PREPARE) {
                throw new StubServer.Fail("you cannot get ready now");
            }
            g.seats[seat].ready = true;
            g.changed();
            if (g.type == 1 && g.playerNum() >= 3) {
                boolean all = true;
                for (Seat other : g.seats) {
                    all &= other.uId == 0 || other.ready;
                }
                if (all) {
                    g.start();
                }
            }
            return null;
        });

        s.route("g/start", req -> {
            req.user();
            Game g = reqGame(req);
            if (g.room.hostUId != req.uId() || g.status != PREPARE) {
                throw new StubServer.Fail("only the host can start");
            }
            if (g.playerNum() < 3) {
                throw new StubServer.Fail("at least three players are needed");
            }
            for (Seat seat : g.seats) {
                if (seat.uId != 0 && !seat.ready && seat.uId != g.room.hostUId) {
                    throw new StubServer.Fail("not everyone is ready");
                }
            }
            g.start();
            return null;
        });

        s.route("g/leave", req -> {
            req.user();
            leave(reqGame(req), req.uId());
            return null;
        });

        s.route("g/vover", req -> {
            req.user();
            Game g = reqGame(req);
            g.tick();
            if (g.status != SPEAKING || g.speakers.get(g.speaker) != g.seatOf(req.uId())) {
                throw new StubServer.Fail("it is not your turn to speak");
            }
            g.next(now());
            return statusJson(g, req.uId(), req.intParam("lastMId", 0));
        });

        s.route("g/freegrab", req -> {
            req.user();
            Game g = reqGame(req);
            g.tick();
            int seat = g.seatOf(req.uId());
            if (g.status != PREPARE || seat < 0 || g.freeSeat >= 0 && g.freeSeat != seat) {
                throw new StubServer.Fail("someone else is speaking");
            }
            g.freeSeat = seat;
            g.freeUntil = now() + 20;
            g.changed();
            return statusJson(g, req.uId(), req.intParam("lastMId", 0));
        });

        s.route("g/freeover", req -> {
            req.user();
            Game g = reqGame(req);
            if (g.freeSeat >= 0 && g.freeSeat == g.seatOf(req.uId())) {
                g.freeSeat = -1;
                g.changed();
            }
            return null;
        });

        s.route("g/wolfcheck", req -> {
            Game g = reqGame(req);
            int self = actor(req, g, 105000);
            int seqId = req.intParam("seqId", -1);
            if (seqId < 100 || seqId > 102) {
                throw new StubServer.Fail("choose a centre card");
            }
            if (g.known.get(req.uId()) != null && g.known.get(req.uId()).keySet().stream().anyMatch(k -> k >= 100)) {
                throw new StubServer.Fail("you have already looked");
            }
            g.know(g.seats[self].uId, seqId, g.centre[seqId - 100]);
            g.changed();
            return checked(g.centre[seqId - 100]);
        });

        s.route("g/prophetcheck", req -> {
            Game g = reqGame(req);
            int self = actor(req, g, 108000);
            String[] ids = req.param("seqIds", "").split(",");
            if (ids.length == 1 && !ids[0].isEmpty()) {
                int seat = Integer.parseInt(ids[0].trim());
                if (seat == self || seat < 0 || seat >= g.seats.length || g.seats[seat].uId == 0) {
                    throw new StubServer.Fail("choose another player");
                }
                g.know(req.uId(), seat, g.card[seat]);
                g.changed();
                return checked(g.card[seat]);
            } else if (ids.length == 2) {
                for (String id : ids) {
                    int c = Integer.parseInt(id.trim());
                    if (c < 100 || c > 102) {
                        throw new StubServer.Fail("choose two centre cards");
                    }
                    g.know(req.uId(), c, g.centre[c - 100]);
                }
                g.changed();
                return checked(-1);
            }
            throw new StubServer.Fail("choose one player or two centre cards");
        });

        s.route("g/grabcard", req -> {
            Game g = reqGame(req);
            int self = actor(req, g, 109000);
            int target = seatParam(req, g, "seqId");
            if (target == self) {
                throw new StubServer.Fail("choose another player");
            }
            g.grab(self, target);
            return null;
        });

        s.route("g/swopcard", req -> {
            Game g = reqGame(req);
            int self = actor(req, g, 110000);
            String[] ids = req.param("seqIds", "").split(",");
            if (ids.length != 2) {
                throw new StubServer.Fail("choose two other players");
            }
            int a = Integer.parseInt(ids[0].trim());
            int b = Integer.parseInt(ids[1].trim());
            if (a == self || b == self || a == b || a < 0 || b < 0 || a >= g.seats.length || b >= g.seats.length
                    || g.seats[a].uId == 0 || g.seats[b].uId == 0) {
                throw new StubServer.Fail("choose two other players");
            }
            g.swap(a, b);
            return null;
        });

        s.route("g/vote", req -> {
            Game g = reqGame(req);
            int self = actor(req, g, VOTE);
            int target = seatParam(req, g, "seqId");
            if (target == self) {
                throw new StubServer.Fail("you cannot vote for yourself");
            }
            g.votes.put(self, target);
            g.changed();
            return null;
        });

        s.route("g/resinfo", req -> {
            req.user();
            Game g = reqGame(req);
            g.tick();
            if (g.status != GAME_OVER) {
                throw new StubServer.Fail("the game is not over");
            }
            int self = g.seatOf(req.uId());
            JSONObject o = new JSONObject(true);
            o.put("winCamp", g.winCamp);
            o.put("isWin", self >= 0 && g.won(self) ? 1 : 0);
            o.put("selfGainHp", self < 0 ? 0 : g.gainHp(self));
            JSONArray rows = new JSONArray();
            List<Integer> abstained = new ArrayList<>(g.speakers);
            abstained.removeAll(g.votes.keySet());
            for (int seat : g.speakers) {
                JSONObject row = new JSONObject(true);
                row.put("type", 1);
                row.put("votedUser", seatJson(g, seat, req.uId()));
                JSONArray voters = new JSONArray();
                for (Map.Entry<Integer, Integer> v : g.votes.entrySet()) {
                    if (v.getValue() == seat) {
                        voters.add(seatJson(g, v.getKey(), req.uId()));
                    }
                }
                row.put("voteUser", voters);
                rows.add(row);
            }
            if (!abstained.isEmpty()) {
                JSONObject row = new JSONObject(true);
                row.put("type", 0);
                JSONObject nobody = new JSONObject(true);
                nobody.put("userGame", new JSONObject(true));
                row.put("votedUser", nobody);
                JSONArray voters = new JSONArray();
                for (int seat : abstained) {
                    voters.add(seatJson(g, seat, req.uId()));
                }
                row.put("voteUser", voters);
                rows.add(row);
            }
            o.put("userVote", rows);
            return o;
        });

        s.route("g/spectatesit", req -> {
            req.user();
            Game g = reqGame(req);
            int seat = req.intParam("seqId", -1);
            if (!g.spectators.contains(req.uId()) || g.status != PREPARE) {
                throw new StubServer.Fail("you cannot sit down now");
            }
            if (seat < 0 || seat >= g.seats.length || g.seats[seat].uId != 0) {
                throw new StubServer.Fail("that seat is taken");
            }
            g.spectators.remove(req.uId());
            g.seats[seat].uId = req.uId();
            g.text(nick(req.uId()) + " sat down in seat " + (seat + 1));
            return null;
        });

        s.route("g/spectateout", req -> {
            req.user();
            Game g = reqGame(req);
            if (g.spectators.remove(req.uId())) {
                g.changed();
            }
            return null;
        });

        s.route("g/spectatorlist", req -> {
            req.user();
            return spectatorList(reqGame(req), req.uId());
        });

        s.route("g/spectatetree", req -> {
            req.user();
            Game g = reqGame(req);
            g.tick();
            if (g.seatOf(req.uId()) >= 0 && g.status != PREPARE) {
                throw new StubServer.Fail("players cannot spectate during the game");
            }
            leave(g, req.uId());
            g.spectators.add(req.uId());
            g.changed();
            return spectatorList(g, req.uId());
        });

        s.route("g/kickout", req -> {
            req.user();
            Game g = reqGame(req);
            long target = req.longParam("yUId", 0);
            int seat = g.seatOf(target);
            if (g.room.hostUId != req.uId() || target == req.uId()) {
                throw new StubServer.Fail("only the host can remove players");
            }
            if (seat < 0 || g.status != PREPARE) {
                throw new StubServer.Fail("this player cannot be removed now");
            }
            g.seats[seat] = new Seat();
            g.kicked.add(target);
            g.text(nick(target) + " was removed by the host");
            return null;
        });

        // The friends (yUIds) and groups (groupIds) picked get an invite message (type 5) with the
        // room's zId in their chat with the inviter or in the group.
        s.route("g/invite", req -> {
            long me = req.uId();
            req.user();
            Game g = reqGame(req);
            String text = "Join me in room " + g.room.zId;
            for (String id : req.param("yUIds", "").split(",")) {
                if (!id.isEmpty()) {
                    long to = Long.parseLong(id);
                    ProfileRoutes.user(to);
                    ChatRoutes.send(me, to, 0, 5, text).zId = (int) g.room.zId;
                }
            }
            for (String id : req.param("groupIds", "").split(",")) {
                if (!id.isEmpty()) {
                    ChatRoutes.Group group = ChatRoutes.groups.get(Long.parseLong(id));
                    if (group == null || !group.members.containsKey(me)) {
                        throw new StubServer.Fail("You are not in this group");
                    }
                    ChatRoutes.send(me, 0, group.gId, 5, text).zId = (int) g.room.zId;
                }
            }
            return null;
        });

        s.route("z/property", req -> {
            req.user();
            Room r = rooms.get(req.longParam("zId", 0));
            if (r == null || r.hostUId != req.uId()) {
                throw new StubServer.Fail("only the host can change the room");
            }
            r.property = req.intParam("property", 0) == 1 ? 1 : 0;
            games.get(r.gId).changed();
            return null;
        });

        s.route("g/sdan", req -> {
            JSONObject user = req.user();
            Game g = reqGame(req);
            String content = req.param("content", "");
            if (content.isEmpty()) {
                throw new StubServer.Fail("say something");
            }
            pay(user, Db.appConfig.getIntValue("sDanPrice"));
            JSONObject m = g.msg(2);
            m.put("content", content);
            m.put("danName", nick(req.uId()));
            m.put("user", userJson(req.uId()));
            return null;
        });

        s.route("g/sgift", req -> {
            JSONObject user = req.user();
            Game g = reqGame(req);
            long to = req.longParam("yUId", 0);
            if (g.seatOf(to) < 0 && !g.spectators.contains(to) || to == req.uId()) {
                throw new StubServer.Fail("choose a player in the room");
            }
            JSONObject gift = gift(req.intParam("giftId", 0));
            pay(user, gift.getIntValue("price"));
            if (Db.users.containsKey(to)) {
                ProfileRoutes.donate(req.uId(), to, gift.getIntValue("giftId"), 1, gift.getIntValue("charmNum"));
            }
            JSONObject m = g.msg(3);
            m.put("giftId", gift.getIntValue("giftId"));
            m.put("content", nick(req.uId()) + " gave " + nick(to));
            m.put("user", userJson(req.uId()));
            return null;
        });

        s.route("g/tryrobot", req -> {
            req.user();
            long zId = createRoom(0, 1, 1);
            Game g = games.get(rooms.get(zId).gId);
            g.type = 1;
            for (int i = 0; i < 3; i++) {
                seat(g.gId, 0);
            }
            JSONObject o = new JSONObject(true);
            o.put("gId", g.gId);
            return o;
        });

        s.route("anti/report", req -> {
            req.user();
            long target = req.longParam("yUId", 0);
            int option = req.intParam("option", 0);
            if (!Db.users.containsKey(target) || option < 0 || option > 3) {
                throw new StubServer.Fail("cannot report this");
            }
            JSONObject r = new JSONObject(true);
            r.put("uId", req.uId());
            r.put("yUId", target);
            r.put("option", option);
            reports.add(r);
            return null;
        });
    }
}
