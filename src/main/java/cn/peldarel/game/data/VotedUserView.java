/*
 * A standalone view of one player that uses the same layout and the same rendering rules as a
 * VoteViewTable cell.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;
import cn.peldarel.game.role.Role;

public class VotedUserView extends RelativeLayout {

    private BBImageView portrait;

    private ImageView portrait_num;

    private TextView role;

    private ImageView user_status;


    private Context mContext;


    /**
     * This constructor neither inflates the layout nor looks up child views, so setData needs an
     * instance made with the Context-only constructor.
     */
    public VotedUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VotedUserView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.vote_user_view_layout, this);

        // Child views are looked up once after inflation and reused by every setData.
        portrait = findViewById(R.id.portrait);
        portrait_num = findViewById(R.id.portrait_num);
        role = findViewById(R.id.role);

    }

    public void setData(User user) {
        if (user != null) {
            // A null user leaves the view unchanged.
            BBImageLoader.loadImage(portrait, user.userBase.portraitUrl);
            role.setText("" + Role.getName(user.userGame.showRole));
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
