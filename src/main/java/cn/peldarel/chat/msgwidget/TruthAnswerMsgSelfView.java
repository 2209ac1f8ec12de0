/*
 * Renders exactly as TextMsgSelfView; only the distinct type is added.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;

public class TruthAnswerMsgSelfView extends TextMsgSelfView {
    public TruthAnswerMsgSelfView(Context context) {
        super(context);
    }


}
