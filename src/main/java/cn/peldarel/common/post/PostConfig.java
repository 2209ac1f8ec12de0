/*
 * Shared constants for posting: draft keys, an upload path, edit and handling modes, chat states,
 * post type codes and two sentinel strings for the face panel.
 */
package cn.peldarel.common.post;

public class PostConfig {
    public static final String POST_POST_STATE_DRAFT_TEXT = "TEXT";
    public static final String POST_POST_STATE_DRAFT_VOICE = "VOICE";

    public static final String ADDRESS_UP_VOICE = "s/upvoice";

    public static final int POST_EDIT_BE_FILL = 0; //正常，可输入
    public static final int POST_EDIT_BE_EMPTY = 1; //不可输入

    public static final int POST_HANCLE_NORMAL = 0; //正常处理
    public static final int POST_HANCLE_ZXH_18 = 1;
    public static final int POST_HANCLE_ZXH_CLASSIC = 2;
    public static final int POST_HANCLE_GROUP_CALL = 3;
    public static final int POST_HANCLE_GROUP_TXQZ = 4;
    public static final int POST_HANCLE_GROUP_ZXH = 5;

    public final static int POST_STATE_REPLY = 0;
    public final static int POST_STATE_CHAT_NORMAL = 1;
    public final static int POST_STATE_CHAT_FRIEND = 2;
    public final static int POST_STATE_CHAT_GROUP = 3;
    public final static int POST_STATE_CHAT_LIVE = 4;


    /**
     * Type codes passed as the type argument of IPostHandler.onPost; FaceTabLayout sends
     * POST_TYPE_EXPRESS when a sticker is tapped.
     */
    public static final int POST_TYPE_TEXT = 0;
    public static final int POST_TYPE_PIC = 1; //照片
    public static final int POST_TYPE_VOICE = 2; //语音
    public static final int POST_TYPE_EXPRESS = 3; //表情
    public static final int POST_TYPE_PHONE = 4; //联系方式
    public static final int POST_TYPE_CALL_MEMBER = 5;
    public static final int POST_TYPE_AT = 6; //@功能
    public static final int POST_TYPE_VIDEO = 7;
    public static final int POST_TYPE_DMX = 8;
    public static final int POST_TYPE_FUNNY_PIC = 9;
    public static final int POST_TYPE_BULLET = 10;
    public static final int POST_TYPE_RED = 11;
    public static final int POST_TYPE_TXQZ = 6;


    /**
     * Sentinels sent through onTextInsert in place of text: PostLayout clicks the send button on
     * POST_EMOJI and simulates a delete key on BACK_EMOJI, so inserted text equal to either is
     * never put into the field.
     */
    public static final String POST_EMOJI = "post_emoji";
    public static final String BACK_EMOJI = "back_emoji";
}
