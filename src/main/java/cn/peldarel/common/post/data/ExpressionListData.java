/*
 * Serializable list of sticker packs together with a button label and title text.
 */
package cn.peldarel.common.post.data;

import java.io.Serializable;
import java.util.LinkedList;

public class ExpressionListData implements Serializable {

    public LinkedList<ExpressionAbsData> exprList;

    public String showButtonText;

    public String showTitleText;
}
