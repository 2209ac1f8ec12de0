/*
 * Shows an image from the other party of a one-to-one chat, with that user in the header; a tap
 * opens the image screen.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;

import cn.peldarel.chat.R;
import cn.peldarel.chat.chatmsg.ImageActivity;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;

public class ImageMsgView extends ChatMsgBaseView {
    private BBImageView mIvContent;

    public ImageMsgView(Context context) {
        super(context, R.layout.chatmsg_view_image);
        init();
    }

    private void init() {
        mIvContent = convertView.findViewById(R.id.imgcontent);
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        initUser(mChatData.user);
        // The listener is replaced on each bind and reads mMsgData when tapped.
        mIvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageActivity.startImageActivity(mContext, mMsgData.content);
            }
        });
        // Same ratio rule as the self variant: height over width capped at 1.5, so 300 by 600
        // gives 0.5. A zero width leaves the previous ratio in place.
        if(mMsgData.width != 0){
            float radio = Math.min((float)mMsgData.height/mMsgData.width, 1.5f);
            mIvContent.setAspectRatio(radio);
            mIvContent.setDominantMeasurement(0);
        }
        BBImageLoader.loadImage(mIvContent, msgData.content);
    }
}
