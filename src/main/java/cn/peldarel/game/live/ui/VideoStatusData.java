package cn.peldarel.game.live.ui;

import android.view.SurfaceView;

/**
 * One user's tile in the video grid: its engine uid and the view that renders it.
 */
public class VideoStatusData {

    /**
     * The grid reads mView at each bind, so replacing it shows on rebind.
     */
    public int mUid;
    public SurfaceView mView;

    public VideoStatusData(int uid, SurfaceView view) {
        mUid = uid;
        mView = view;
    }
}
