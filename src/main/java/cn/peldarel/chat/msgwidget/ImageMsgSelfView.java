/*
 * Shows an image the current user sent. The header uses the logged-in account, the image is sized
 * from the message's dimensions and loaded from its content, and a tap opens the image screen.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;

import cn.peldarel.chat.R;
import cn.peldarel.chat.chatmsg.ImageActivity;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;

public class ImageMsgSelfView extends ChatMsgBaseView {
    private BBImageView mIvContent;

    public ImageMsgSelfView(Context context) {
        super(context, R.layout.chatmsg_view_self_image);
        init();
    }

    private void init() {
        mIvContent = convertView.findViewById(R.id.imgcontent);
        mIvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mMsgData at tap time, so the listener set once in init follows each
                // rebind.
                ImageActivity.startImageActivity(mContext, mMsgData.content);
            }
        });
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        initUser(AccountModule.get().getUser());
        // The ratio is height over width, capped at 1.5: 1000 high by 400 wide gives 2.5 and is
        // cut to 1.5, while 600 by 800 gives 0.75. A zero width skips this step and keeps any
        // ratio from an earlier bind.
        if (mMsgData.width != 0) {
            float radio = Math.min((float) mMsgData.height / mMsgData.width, 1.5f);
            mIvContent.setAspectRatio(radio);
            mIvContent.setDominantMeasurement(0);
        }
        BBImageLoader.loadImage(mIvContent, msgData.content);
    }
}
