package cn.peldarel.game.live.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The video grid: one tile per user in the channel, the local user first, two per row.
 */
public class GridVideoViewContainer extends RecyclerView {

    private final ArrayList<VideoStatusData> mUsers = new ArrayList<>();

    public GridVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the list with the local user first when present, then the others in map order,
     * which is unspecified.
     */
    public void initViewContainer(Context context, int localUid, HashMap<Integer, SurfaceView> uids) {
        mUsers.clear();
        SurfaceView local = uids.get(localUid);
        if (local != null) {
            mUsers.add(new VideoStatusData(localUid, local));
        }
        for (Map.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
            // localUid is an int, so the key is unboxed and compared by value.
            if (entry.getKey() != localUid) {
                mUsers.add(new VideoStatusData(entry.getKey(), entry.getValue()));
            }
        }
        // One column for zero or one user, two columns otherwise.
        setLayoutManager(new GridLayoutManager(context, mUsers.size() <= 1 ? 1 : 2));
        setAdapter(new Adapter<VideoUserStatusHolder>() {
            @Override
            public VideoUserStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout tile = new FrameLayout(parent.getContext());
                // Tile height is the container height divided by the row count: 3 users give 2
                // rows, so each tile gets half. The max keeps 0 users from dividing by zero.
                tile.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, parent.getHeight() / Math.max(1, (mUsers.size() + 1) / 2)));
                return new VideoUserStatusHolder(tile);
            }

            @Override
            public void onBindViewHolder(VideoUserStatusHolder holder, int position) {
                FrameLayout tile = (FrameLayout) holder.itemView;
                tile.removeAllViews();
                SurfaceView view = mUsers.get(position).mView;
                // A SurfaceView can have only one parent, so it must leave its old tile first, or
                // addView throws.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                tile.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            @Override
            public int getItemCount() {
                return mUsers.size();
            }
        });
    }

    public int getCount() {
        return mUsers.size();
    }

    public VideoStatusData getItem(int position) {
        return mUsers.get(position);
    }
}
