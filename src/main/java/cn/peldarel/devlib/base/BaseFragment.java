package cn.peldarel.devlib.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base page of a pager: the host tells it when it becomes the shown page (onShow) and when its tab
 * is picked again while shown (onDupSelected); mActivity is the activity it is attached to.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    private boolean mIsShow = false;

    /** When the page last asked for its data (ms). */
    protected long mRefreshTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /** The host shows (true) or hides (false) this page. */
    public void onShow(boolean shown) {
        mIsShow = shown;
    }

    public boolean isShow() {
        return mIsShow;
    }

    /** The tab of the page already shown was picked again. */
    public void onDupSelected() {
    }

    /** Reloads the page's data. */
    public void refresh() {
    }

    /** Notes that the page asks for its data now. */
    protected void setRefreshTime() {
        mRefreshTime = System.currentTimeMillis();
    }
}
