package cn.peldarel.profile.userlist.list;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

import java.util.List;

/**
 * The invite list's adapter: section titles, groups and users in one list, each row drawn by the
 * delegate whose type it is.
 */
public class ShareAdapter extends ListDelegationAdapter<List<Object>> {

    /**
     * The raw casts put each typed delegate into the Object list's manager; the warning is
     * suppressed for them.
     */
    @SuppressWarnings("unchecked")
    public ShareAdapter(Activity activity) {
        // The delegates are typed by the one kind of row each draws; the mixed list is handed to
        // them raw, and each tells its rows apart with instanceof.
        delegatesManager.addDelegate((AdapterDelegate) new TitleShareAdapterDelegate(activity));
        delegatesManager.addDelegate((AdapterDelegate) new GroupShareAdapterDelegate(activity));
        delegatesManager.addDelegate((AdapterDelegate) new UserShareAdapterDelegate(activity));
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change animations.
     */
    public void setData(List<Object> data) {
        setItems(data);
        notifyDataSetChanged();
    }
}
