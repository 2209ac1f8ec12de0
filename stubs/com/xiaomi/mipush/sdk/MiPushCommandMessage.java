/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry here serves: the result of a
 * command such as register (its argument is the registration id). It travels in the extra
 * KEY_COMMAND of a com.xiaomi.mipush.RECEIVE_MESSAGE broadcast.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    public static final String KEY_COMMAND = "key_command";

    private final String command;
    private final ArrayList<String> commandArguments;

    MiPushCommandMessage(String command, List<String> commandArguments) {
        this.command = command;
        this.commandArguments = commandArguments == null ? null : new ArrayList<>(commandArguments);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
