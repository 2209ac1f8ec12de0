/*
 * Holds red-packet message type codes; text, code 1, is the only one.
 */
package cn.peldarel.redpacket;

public class RedPacketConfig {

    public static final class MsgType {
        public static final int TYPE_TEXT = 1;//发言
    }


}
