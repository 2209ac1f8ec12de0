/*
 * Constants shared by the game code: room modes, message types, public and private flags, gift
 * asset settings and the numeric codes of each game phase. Phase codes increase through the
 * phases: PREPARE is 1000, night phases run from 102000 to 111000, day phases from 201000 to
 * 203000, and GAME_OVER is 301000.
 */
package cn.peldarel.game;

public class GameConfig {

    public final static int MODE_VIDEO_ROOM=0;
    public final static int MODE_VOICE_ROOM=1;

    public final static class MsgType {
        public final static int TYPE_TEXT = 1;
        public final static int TYPE_BULLET = 2;
        public final static int TYPE_GIFT = 3;
    }

    public final static class GameStatus {
        public final static int PREPARE = 1000;
        public final static int OPEN_CARD = 102000;
        public final static int IDENTITY_SELF = 103000;
        public final static int WEREWOLF_IDENTITY = 104000;
        public final static int WEREWOLF_LOOK_CARD = 105000;
        public final static int MINION_LOOK_WEREWOLF = 106000;
        public final static int MASON_IDENTITY = 107000;
        public final static int PREDICTOR_CHECK = 108000;
        public final static int ROBBER_GRAB_CARD = 109000;
        public final static int RASCAL_CHANGE_CARD = 110000;
        public final static int INSOMNIAC_LOOK_CARD = 111000;
        /**
         * GameActivity's background choice treats any code below this as night, except PREPARE and
         * OPEN_CARD.
         */
        public final static int DAY_BRIGHT = 201000;
        public final static int MEMBER_SPEAKING = 202000;
        public final static int VOTE_MEMBER = 203000;
        public final static int GAME_OVER = 301000;
    }

    public final static int TYPE_PUBLIC = 0;
    public final static int TYPE_PRIVATE = 1;

    public final static class GiftConfig{
        public final static String GIFT_PATH="/.gift/";
        public final static int GIFT_PER_PAGE = 8;
    }
}
