/*
 * Shows a shared link in the invite bubble layout. A tap opens the link through WebviewModule with
 * sharing turned on, taking the share title, text, picture and URL from the message's linkShare.
 * In a group the header shows the message's sender, and in a chat it shows the chat's other user.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.WebviewModule;

public class TextMsgLinkView extends ChatMsgBaseView {
    private TextView mTvContent;
    private View mContentLayout;

    public TextMsgLinkView(Context context) {
        super(context, R.layout.chatmsg_view_invite);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
        mContentLayout = convertView.findViewById(R.id.content_layout);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without linkShare data the tap does nothing, even when linkUrl is set.
                if (mMsgData != null && mMsgData.linkShare != null) {
                    WebViewData webViewData = new WebViewData();
                    // The page opened is linkUrl, while shareUrl is what gets shared; the two are
                    // separate fields and may differ.
                    webViewData.url = mMsgData.linkUrl;
                    webViewData.isShare = true;
                    webViewData.shareUrl = mMsgData.linkShare.url;
                    webViewData.shareText = mMsgData.linkShare.desc;
                    webViewData.sharePicUrl = mMsgData.linkShare.picUrl;
                    webViewData.shareTitle = mMsgData.linkShare.title;
                    WebviewModule.get().startWebview(mContext, webViewData);
                }
            }
        });
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        initUser(mMsgData.user);
        mTvContent.setText(mMsgData.content);
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        initUser(mChatData.user);
        mTvContent.setText(mMsgData.content);
    }

}
