/*
 * Contract for game actions reached through GameModule: search by game id, start from a GameStatus
 * or a group id, spectate, create a room, fast join by tag, and the guide.
 */
package cn.peldarel.common.modules;

import android.content.Context;

import cn.peldarel.common.data.GameStatus;

public interface GameModuleApi {
    void gameSearch(Context context, int gameId);

    void startGame(Context context, GameStatus gameStatus);

    void gameSpectate(Context context, long groupId);

    void createRoom(Context context, int accountNum, int switchType);

    void startGame(Context context, long groupId);

    void fastJoin(Context context, int tagId);

    void gameGuide(Context context);

}
