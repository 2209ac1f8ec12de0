/*
 * A user's video fields: the agr-prefixed ids and keys, and an autoVoiceUrl.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserVideo implements Serializable {
    public String agrId;
    public int agrUId;
    public String agrCnlKey;
    public String agrRecKey;
    public String autoVoiceUrl;

}
