/*
 * Renders exactly as TextMsgView; only the distinct type is added.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;

public class TruthAnswerMsgView extends TextMsgView{
    public TruthAnswerMsgView(Context context) {super(context);}
}
