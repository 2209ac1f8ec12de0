package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Nothing ties dialogueNum to the list's size. dialogue starts null.
 */
public class DialogueList implements Serializable {
    public int dialogueNum;
    public LinkedList<Dialogue> dialogue;
}
