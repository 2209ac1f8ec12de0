package cn.peldarel.werewolf.network;

import cn.peldarel.common.HttpConfig;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpRequest;
import cn.peldarel.devlib.network.ZXHttpResponse;

/**
 * A request to the app's API host that carries the logged-in user's uId; an answer saying the
 * session is invalid posts the log-out command on the default bus.
 */
public class CommonHttpRequest<T> extends ZXHttpRequest<T> {

    /**
     * errno of an answer whose session is no longer valid.
     */
    private static final int ERRNO_SESSION_INVALID = 10002;

    public CommonHttpRequest(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected String getBaseUrl() {
        return HttpConfig.HOST;
    }

    @Override
    public void send(final ZXHttpCallback<T> callback) {
        // Only a request sent with a session can find it invalid: a logged-out one's answer must
        // not log out a login made while it was on its way.
        final boolean session = AccountModule.get().isLogin();
        if (session) {
            // uId is read once, at send time; a login or logout after this does not change the
            // request.
            addParam("uId", AccountModule.get().getUId());
        }
        super.send(new ZXHttpCallback<T>() {
            @Override
            public void onResponse(ZXHttpResponse<T> response) {
                // A failure with any other errno, or any answer to a request sent without a
                // session, goes to the callback untouched. The log-out is posted before the
                // callback sees the answer.
                if (session && !response.isSuccess() && response.mError.errno == ERRNO_SESSION_INVALID) {
                    EventBusStation.BUS_DEFAULT.post(new EventBusMessage(EventBusCmdDefine.EVENT_CMD_DO_LOGIN_OUT));
                }
                // A null callback is allowed; the session check above still runs.
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
