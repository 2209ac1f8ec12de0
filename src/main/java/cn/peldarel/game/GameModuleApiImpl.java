/*
 * Starts the game screen for the game actions of GameModuleApi, and fetches from the server
 * whatever game that screen needs. Each server-backed method builds a request with RequestFactory,
 * sets a path and parameters, and sends it. On failure the callback shows the server's user
 * message as a toast; on success it opens GameActivity. fastJoin, gameSearch and createRoom parse
 * the reply into a GameStatus and hand it to the activity whole. gameSpectate and gameJoin ignore
 * the reply body and open the activity with the gId they were given. gameGuide chains two calls:
 * g/tryrobot yields a game id, and gameJoin then posts g/join before the screen opens.
 */
package cn.peldarel.game;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.GameModuleApi;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class GameModuleApiImpl implements GameModuleApi {

    @Override
    public void startGame(Context context, long gId) {
        // Every method here casts the Context to Activity, so callers must pass an Activity or a
        // ClassCastException is thrown.
        GameActivity.startActivity((Activity) context, gId);
    }

    @Override
    public void startGame(Context context, GameStatus gameStatus) {
        GameActivity.startActivity((Activity) context, gameStatus);
    }

    @Override
    public void fastJoin(final Context context, int type) {
        // The reply body is parsed into a GameStatus, which goes to GameActivity in place of a
        // bare id.
        CommonHttpRequest<GameStatus> request = RequestFactory.createRequest(context, GameStatus.class);
        request.setPath("z/fast");
        request.addParam("type", type);
        request.send(new ZXHttpCallback<GameStatus>() {
            @Override
            public void onResponse(ZXHttpResponse<GameStatus> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context,response.mError.usermsg);
                } else {
                    GameActivity.startActivity((Activity) context,response.mData);
                }
            }

        });
    }

    @Override
    public void gameSearch(final Context context, int zId) {
        CommonHttpRequest<GameStatus> request = RequestFactory.createRequest(context, GameStatus.class);
        request.setPath("z/search");
        request.addParam("zId", zId);
        // Besides the zId being searched, the current account's uId is sent.
        request.addParam("uId", AccountModule.get().getUId());

        request.send(new ZXHttpCallback<GameStatus>() {
            @Override
            public void onResponse(ZXHttpResponse<GameStatus> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context,response.mError.usermsg);
                } else {

                    GameActivity.startActivity((Activity) context,response.mData);
                }
            }

        });
    }

    @Override
    public void createRoom(final Context context, final int mode, int type) {
        CommonHttpRequest<GameStatus> request = RequestFactory.createRequest(context, GameStatus.class);
        request.setPath("z/create");
        // The caller's mode and type are forwarded unchanged, together with the current account's
        // uId.
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("mode", mode);
        request.addParam("type", type);
        request.send(new ZXHttpCallback<GameStatus>() {
            @Override
            public void onResponse(ZXHttpResponse<GameStatus> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context,response.mError.usermsg);
                } else {
                    GameActivity.startActivity((Activity) context,response.mData);
                }
            }

        });

    }

    @Override
    public void gameSpectate(final Context context, final long gId) {
        // No response class is given, because only the success flag is read; the id shown comes
        // from the gId argument.
        CommonHttpRequest request = RequestFactory.createRequest(context, null);
        request.setPath("g/spectate");
        request.addParam("gId", gId);
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context,response.mError.usermsg);
                } else {
                    GameActivity.startActivity((Activity) context,gId);
                }
            }

        });
    }

    @Override
    public void gameGuide(final Context context) {
        CommonHttpRequest request = RequestFactory.createRequest(context, Long.class);
        request.setPath("g/tryrobot");
        // The Long result is keyed by "gId" in the reply, and it becomes the id passed to
        // gameJoin.
        request.setJsonKey("gId");
        request.send(new ZXHttpCallback<Long>() {
            @Override
            public void onResponse(ZXHttpResponse<Long> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context,response.mError.usermsg);
                } else {
                    // mData is unboxed from Long to long here, so a successful reply must carry a
                    // value.
                    gameJoin(context, response.mData);
                }
            }

        });
    }

    /**
     * Second step of gameGuide; unlike gameSpectate it sends only gId, with no uId.
     */
    private void gameJoin(final Context context, final long gId) {
        CommonHttpRequest request = RequestFactory.createRequest(context, null);
        request.setPath("g/join");
        request.addParam("gId", gId);
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context,response.mError.usermsg);
                } else {
                    GameActivity.startActivity((Activity) context,gId);
                }
            }

        });
    }
}
