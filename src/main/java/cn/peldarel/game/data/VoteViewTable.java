/*
 * Fills one voter cell in the vote grid with the portrait, role name and seat number. The role
 * background is the wolf style for the LR and ZY roles and the default style otherwise. A null
 * user leaves the cell as it is, so a recycled cell keeps its earlier content.
 */
package cn.peldarel.game.data;

import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.game.R;
import cn.peldarel.game.role.Role;

import com.chad.library.adapter.base.BaseViewHolder;

public class VoteViewTable implements CommonRecyclerViewTable {

    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.vote_user_view_layout};
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseItemData baseItemData) {
        User user = (User) baseItemData.data;
        // Views are looked up on every bind because no holder fields are cached.
        BBImageView portrait = baseViewHolder.convertView.findViewById(R.id.portrait);
        ImageView portrait_num = baseViewHolder.convertView.findViewById(R.id.portrait_num);
        TextView role = baseViewHolder.convertView.findViewById(R.id.role);

        if (user != null) {
            BBImageLoader.loadImage(portrait, user.userBase.portraitUrl);
            // The empty-string prefix turns the role name into text even if getName returns null.
            role.setText("" + Role.getName(user.userGame.showRole));
            // The seat number is shown by setting the drawable's level to seqId.
            portrait_num.getDrawable().setLevel(user.userGame.seqId);

            //狼人、匪使用狼人背景
            if((user.userGame.showRole == Role.LR.getRoleNo()) || (user.userGame.showRole == Role.ZY.getRoleNo()) ) {
                role.setBackgroundResource(R.drawable.img_bg_rolename_wolf);
            } else {
                role.setBackgroundResource(R.drawable.img_bg_rolename);
            }
        }
    }
}
