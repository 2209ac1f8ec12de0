/*
 * Constant parts of the HTTP API. The three base hosts end in a slash and the endpoint paths have
 * no leading slash, so a host plus a path forms a full request address. Requests take a path
 * through setPath, as GiftManager does with SYNC_GIFT.
 */
package cn.peldarel.common;

public class HttpConfig {

    /**
     * These are two alternate API hosts, so switching between them changes the server without
     * touching any path constant.
     */
    public static final String HOST = "http://api.app.example/";
    public static final String HOST_TEST = "http://test.app.example/";

    public static final String HOST_MEDIA = "http://media.app.example/";

    /**
     * Paths are grouped by their first segment (u/, z/, g/, fl/, anti/, mall/, sync/ and s/), and
     * the constant names mostly follow that prefix.
     */
    public static final String U_GROUPLIST = "u/grouplist";

    public static final String U_WXBIND = "u/wxbind";

    public static final String U_SPOSITION = "u/sposition";

    public static final String Z_FAST = "z/fast";

    public static final String Z_CREATE = "z/create";

    public static final String Z_PROPERTY = "z/property";

    public static final String Z_SEARCH = "z/search";

    /**
     * The g/ block is the largest, and each constant in it is the segment plus one lowercase
     * action name.
     */
    public static final String G_STATUS = "g/status";

    public static final String G_JOIN = "g/join";

    public static final String G_LEAVE = "g/leave";

    public static final String G_READY = "g/ready";

    public static final String G_INVITE = "g/invite";

    public static final String G_SPECTATE = "g/spectate";

    public static final String G_SELECTROLE = "g/selectrole";

    public static final String G_SDAN = "g/sdan";

    public static final String G_TRYROBOT = "g/tryrobot";

    public static final String G_START = "g/start";

    public static final String G_SPECTATETREE = "g/spectatetree";

    public static final String G_VOVER = "g/vover";

    public static final String G_WOLFCHECK = "g/wolfcheck";

    public static final String G_VOTE = "g/vote";

    public static final String G_PROPHETCHECK = "g/prophetcheck";

    public static final String G_RESINFO = "g/resinfo";

    public static final String G_SGIFT = "g/sgift";

    /**
     * The name and the value differ here: G_FREEGRAD sends the path g/freegrab.
     */
    public static final String G_FREEGRAD = "g/freegrab";

    public static final String G_FREEOVER = "g/freeover";

    public static final String G_SWOPCARD = "g/swopcard";

    /**
     * FL_GAME is the only fl/ path.
     */
    public static final String FL_GAME = "fl/game";

    public static final String G_KICKOUT = "g/kickout";

    public static final String G_SPECTATEOUT = "g/spectateout";

    public static final String G_SPECTATEGAMELIST = "g/spectategamelist";

    public static final String G_SPECTATESIT = "g/spectatesit";

    public static final String G_SPECTATORLIST = "g/spectatorlist";

    public static final String G_GRABCARD = "g/grabcard";

    public static final String ANTI_REPORT = "anti/report";

    public static final String ANTI_BLACK = "anti/black";

    public static final String MALL_ITEMLIST = "mall/itemlist";

    public static final String SYNC_GIFT = "sync/gift";

    public static final String U_CERTIFICATE = "u/certificate";

    /**
     * PHONE_NUM_BIND_CODE and PHONE_NUM_BIND are u/ paths despite their names: u/bindtelcode and
     * u/bindtel.
     */
    public static final String PHONE_NUM_BIND_CODE = "u/bindtelcode";

    public static final String PHONE_NUM_BIND = "u/bindtel";

    public static final String UP_CONTACTS = "u/upcontacts";

    /**
     * ADDRESS_UPLOAD_PIC is the only s/ path.
     */
    public static final String ADDRESS_UPLOAD_PIC = "s/uppic";

}
