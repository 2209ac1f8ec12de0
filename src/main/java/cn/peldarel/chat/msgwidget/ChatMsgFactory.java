/*
 * Maps a message to a row kind and builds the matching view. getMsgType turns the message's mType
 * and isSelf flag into an adapter view type, and getChatMsg switches on that result to construct
 * the ChatMsgBaseView subclass. The two switches and the ADAPTER constants must therefore change
 * together. Text, invite, image, truth and truth-answer messages split into own and other
 * variants, while notify, link and kick-out vote use a single layout for both.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;

import cn.peldarel.common.data.IMMsgData;

public class ChatMsgFactory {
    /**
     * Message kinds as carried in IMMsgData.mType; any value not listed here is shown as plain
     * text.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_IMAGE = 2;
    public static final int MSG_TYPE_INVITE = 5;
    public static final int MSG_TYPE_LINK = 6;
    public static final int MSG_TYPE_TEXT_NOTIFY = 10;
    public static final int MSG_TYPE_TRUTH = 20;
    public static final int MSG_TYPE_TRUTH_ANSWER = 21;
    public static final int MSG_TYPE_KICKOUT_VOTE = 30;

    /**
     * Adapter view types must stay distinct and within 1..ADAPTER_MSG_TYPE_COUNT, because the list
     * reuses a row only for another item of the same type.
     */
    public static final int ADAPTER_MSG_TYPE_TEXT = 1;
    public static final int ADAPTER_MSG_TYPE_TEXT_SELF = 2;
    public static final int ADAPTER_MSG_TYPE_IMAGE = 3;
    public static final int ADAPTER_MSG_TYPE_IMAGE_SELF = 4;
    public static final int ADAPTER_MSG_TYPE_TEXT_NOTIFY = 5;
    public static final int ADAPTER_MSG_TYPE_TRUTH = 6;
    public static final int ADAPTER_MSG_TYPE_TRUTH_SELF = 7;
    public static final int ADAPTER_MSG_TYPE_TRUTH_ANSWER = 8;
    public static final int ADAPTER_MSG_TYPE_TRUTH_ANSWER_SELF = 9;
    public static final int ADAPTER_MSG_TYPE_INVITE = 10;
    public static final int ADAPTER_MSG_TYPE_INVITE_SELF = 11;
    public static final int ADAPTER_MSG_TYPE_KICKOUT_VOTE = 12;
    public static final int ADAPTER_MSG_TYPE_LINK = 13;
    /**
     * Equal to the highest view type above; adding a type means raising it.
     */
    public static final int ADAPTER_MSG_TYPE_COUNT = 13;

    public static int getMsgTypeCount() {
        return ADAPTER_MSG_TYPE_COUNT;
    }

    public static int getMsgType(IMMsgData data) {
        // An unknown mType stays as plain text from another sender. For example, mType 2 with
        // isSelf 1 gives 4, which getChatMsg builds as ImageMsgSelfView, and mType 2 with isSelf 0
        // gives 3, an ImageMsgView.
        int msgType = ADAPTER_MSG_TYPE_TEXT;
        switch (data.mType) {
            case MSG_TYPE_TEXT:
                msgType = data.isSelf == 1 ? ADAPTER_MSG_TYPE_TEXT_SELF : ADAPTER_MSG_TYPE_TEXT;
                break;
            case MSG_TYPE_TEXT_NOTIFY:
                msgType = ADAPTER_MSG_TYPE_TEXT_NOTIFY;
                break;
            case MSG_TYPE_INVITE:
                msgType = data.isSelf ==1 ? ADAPTER_MSG_TYPE_INVITE_SELF : ADAPTER_MSG_TYPE_INVITE;
                break;
            case MSG_TYPE_LINK:
                msgType = ADAPTER_MSG_TYPE_LINK;
                break;
            case MSG_TYPE_IMAGE:
                msgType = data.isSelf == 1 ? ADAPTER_MSG_TYPE_IMAGE_SELF : ADAPTER_MSG_TYPE_IMAGE;
                break;
            case MSG_TYPE_TRUTH:
                msgType = data.isSelf == 1 ? ADAPTER_MSG_TYPE_TRUTH_SELF : ADAPTER_MSG_TYPE_TRUTH;
                break;
            case MSG_TYPE_TRUTH_ANSWER:
                msgType = data.isSelf == 1 ? ADAPTER_MSG_TYPE_TRUTH_ANSWER_SELF : ADAPTER_MSG_TYPE_TRUTH_ANSWER;
                break;
            case MSG_TYPE_KICKOUT_VOTE:
                msgType = ADAPTER_MSG_TYPE_KICKOUT_VOTE;
                break;
        }
        return msgType;
    }

    public static ChatMsgBaseView getChatMsg(Context context, IMMsgData data) {
        ChatMsgBaseView view = null;

        // Every value getMsgType can return has a case here, so view is null only if the two
        // switches fall out of step.
        switch (getMsgType(data)) {
            case ADAPTER_MSG_TYPE_TEXT_NOTIFY:
                view = new TextSystemNotifyMsgView(context);
                break;
            case ADAPTER_MSG_TYPE_TEXT:
                view = new TextMsgView(context);
                break;
            case ADAPTER_MSG_TYPE_TEXT_SELF:
                view = new TextMsgSelfView(context);
                break;
            case ADAPTER_MSG_TYPE_INVITE:
                view = new TextMsgInviteView(context);
                break;
            case ADAPTER_MSG_TYPE_INVITE_SELF:
                view = new TextMsgInviteSelfView(context);
                break;
            case ADAPTER_MSG_TYPE_LINK:
                view = new TextMsgLinkView(context);
                break;
            case ADAPTER_MSG_TYPE_IMAGE:
                view = new ImageMsgView(context);
                break;
            case ADAPTER_MSG_TYPE_IMAGE_SELF:
                view = new ImageMsgSelfView(context);
                break;
            case ADAPTER_MSG_TYPE_TRUTH:
                view = new TruthMsgView(context);
                break;
            case ADAPTER_MSG_TYPE_TRUTH_SELF:
                view = new TruthMsgSelfView(context);
                break;
            case ADAPTER_MSG_TYPE_TRUTH_ANSWER:
                view = new TruthAnswerMsgView(context);
                break;
            case ADAPTER_MSG_TYPE_TRUTH_ANSWER_SELF:
                view = new TruthAnswerMsgSelfView(context);
                break;
            case ADAPTER_MSG_TYPE_KICKOUT_VOTE:
                view = new TextMsgKickoutVoteView(context);
                break;
            default:

        }


        return view;
    }

}
