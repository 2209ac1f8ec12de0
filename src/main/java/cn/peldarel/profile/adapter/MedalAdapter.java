/*
 * Shows medals as a row of fixed-size images in a RecyclerView, in color when achieved and gray
 * otherwise. The item count comes from medalNum, not from the size of the medal list.
 */
package cn.peldarel.profile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.peldarel.common.data.Medal;
import cn.peldarel.common.data.MedalList;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

public class MedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts as an empty MedalList so getItemCount and setData work before any data arrives.
     */
    private MedalList mData = new MedalList();

    public void setData(MedalList data){
        // Null data or a zero medalNum empties the list already held instead of adopting the new
        // object; after an earlier non-empty call, that list belongs to the caller's previous
        // MedalList.
        if(data != null && data.medalNum != 0){
            mData = data;
        }else{
            mData.medal.clear();
            // keep the item count in step with the emptied list
            mData.medalNum = 0;
        }
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BBImageView imageView = new BBImageView(parent.getContext());
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // medalNum must not exceed medal.size(), or this get throws for the extra positions.
        Medal medal = mData.medal.get(position);
        if(medal.isAchieved){
            // The picture URL gets the "!wsmall" suffix appended before loading.
            BBImageLoader.loadImage((BBImageView) holder.itemView, mData.medal.get(position).colorPic + "!wsmall");
        }else{
            BBImageLoader.loadImage((BBImageView) holder.itemView, mData.medal.get(position).grayPic + "!wsmall");
        }

        // Every bind sets a square size and a right margin on the image, both taken from dimension
        // resources.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DevLibInterface.getApplication().getResources().getDimensionPixelOffset(R.dimen.default_gap_60),
                DevLibInterface.getApplication().getResources().getDimensionPixelOffset(R.dimen.default_gap_60));
        param.rightMargin = DevLibInterface.getApplication().getResources().getDimensionPixelOffset(R.dimen.default_gap_20);
        ((BBImageView)holder.itemView).setLayoutParams(param);
    }

    @Override
    public int getItemCount() {
        return mData.medalNum;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
