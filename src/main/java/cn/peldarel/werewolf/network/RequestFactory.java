package cn.peldarel.werewolf.network;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.base.BaseService;

/**
 * Makes the app's requests; one made for an activity or service is tagged with its unique id, so
 * that its onDestroy cancels it.
 */
public class RequestFactory {

    public static <T> CommonHttpRequest<T> createRequest(Class<T> clazz) {
        return new CommonHttpRequest<>(clazz);
    }

    public static <T> CommonHttpRequest<T> createRequest(Context context, Class<T> clazz) {
        CommonHttpRequest<T> request = new CommonHttpRequest<>(clazz);
        // Any other context, such as the Application, leaves the request untagged, so no onDestroy
        // cancels it.
        if (context instanceof BaseActivity) {
            request.setTag(((BaseActivity) context).mUniqueID);
        } else if (context instanceof BaseService) {
            request.setTag(((BaseService) context).mUniqueID);
        }
        return request;
    }

    /**
     * Tagged with the host activity when the fragment is attached.
     */
    public static <T> CommonHttpRequest<T> createRequest(Fragment fragment, Class<T> clazz) {
        // A detached fragment's null activity fails both instanceof checks, so the request goes
        // untagged.
        return createRequest(fragment.getActivity(), clazz);
    }
}
