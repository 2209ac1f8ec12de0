/*
 * Renders each group in a selectable share list as a row with a selection mark, avatar and name,
 * as one delegate plugged into an AdapterDelegates adapter over a list of GroupData. The adapter
 * asks isForViewType to claim a position, then onCreateViewHolder to inflate a row, then
 * onBindViewHolder to fill it. Every row this delegate inflates uses the inflater taken from the
 * Activity in the constructor.
 */
package cn.peldarel.profile.userlist.list;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public class GroupShareAdapterDelegate extends AdapterDelegate<List<GroupData>> {


    private LayoutInflater inflater;

    public GroupShareAdapterDelegate(Activity activity) {
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<GroupData> items, int position) {
        // The check is made on the runtime element, so a null entry is not claimed.
        return items.get(position) instanceof GroupData;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with false gives the row the parent's layout parameters without
        // attaching it, since RecyclerView attaches rows itself.
        return new GroupShareViewHolder(inflater.inflate(R.layout.widget_group_share_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GroupData> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final GroupShareViewHolder vh = (GroupShareViewHolder) holder;
        final GroupData groupData = items.get(position);

        // Both states are set on every bind because a recycled holder keeps the mark of the item
        // it last showed.
        vh.checkbox.setImageResource(
                groupData.mInnerIsSelect ? R.drawable.icon_invite_selected :
                        R.drawable.icon_invite_unselected
        );
        BBImageLoader.loadImage(vh.head, groupData.picUrl);
        vh.name.setText(groupData.gName);
        // The bound group is left as the row's tag, where code holding only the view can read it
        // back.
        vh.itemView.setTag(groupData);
    }


    static class GroupShareViewHolder extends RecyclerView.ViewHolder {
        private EmojiTextView name;
        private BBImageView head;
        public ImageView checkbox;

        public GroupShareViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            head = itemView.findViewById(R.id.head);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
