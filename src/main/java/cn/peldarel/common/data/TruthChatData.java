package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Both truth message views show content as an option's text. Null shows empty.
 */
public class TruthChatData implements Serializable {
    public String content;
}
