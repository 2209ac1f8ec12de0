/*
 * Renders each user in a selectable share list as a row with a selection mark, avatar and
 * nickname, as one delegate in an AdapterDelegates adapter over a list of User. It follows the
 * same create-then-bind path as the group share delegate, but reads the avatar and name from
 * userBase.
 */
package cn.peldarel.profile.userlist.list;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public class UserShareAdapterDelegate extends AdapterDelegate<List<User>> {


    private LayoutInflater inflater;

    public UserShareAdapterDelegate(Activity activity) {
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<User> items, int position) {
        // The element is checked at runtime, so a null entry is not claimed.
        return items.get(position) instanceof User;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new UserShareViewHolder(inflater.inflate(R.layout.widget_user_share_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<User> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final UserShareViewHolder vh = (UserShareViewHolder) holder;
        final User user = items.get(position);

        // The mark is set both ways on each bind because a recycled holder still shows the mark of
        // its previous user.
        vh.checkbox.setImageResource(
                user.mInnerIsSelect ? R.drawable.icon_invite_selected :
                        R.drawable.icon_invite_unselected
        );
        // A fixed suffix is appended to portraitUrl before loading. If portraitUrl is null, the
        // concatenation yields the text null followed by the suffix.
        BBImageLoader.loadImage(vh.head, user.userBase.portraitUrl + "!umid");
        vh.name.setText(user.userBase.nickName);
        // The bound User is left as the row's tag, where code holding only the view can read it
        // back.
        vh.itemView.setTag(user);
    }


    static class UserShareViewHolder extends RecyclerView.ViewHolder {
        private EmojiTextView name;
        private BBImageView head;
        public ImageView checkbox;

        public UserShareViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            head = itemView.findViewById(R.id.head);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
