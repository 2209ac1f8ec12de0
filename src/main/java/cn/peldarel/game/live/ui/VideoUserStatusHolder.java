/*
 * RecyclerView view holder that only wraps the item view and keeps no fields of its own.
 */
package cn.peldarel.game.live.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoUserStatusHolder extends RecyclerView.ViewHolder {


    public VideoUserStatusHolder(View view) {
        super(view);
    }
}
