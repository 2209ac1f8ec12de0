/*
 * Serializable holder of two int fields, qId and qType, plus a content string.
 */
package cn.peldarel.chat.msgwidget;

import java.io.Serializable;

public class TruthMsgAnswerEventMessage implements Serializable{
    public int qId;

    public int qType;

    public String content;
}
