/*
 * Relative request paths for the red packet status and pick endpoints.
 */
package cn.peldarel.redpacket;

public class RedPacketHttpConfig {

    public static final String RED_STATUS ="red/status";

    public static final String RED_PICK="red/pick" ;
}
