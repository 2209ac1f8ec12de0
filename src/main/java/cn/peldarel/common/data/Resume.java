/*
 * Resume data holding a dialogue list and an int switch for the invite icon.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Resume implements Serializable {
    public DialogueList dialogueList;
    public int bolSwitchInviteIcon;
}
