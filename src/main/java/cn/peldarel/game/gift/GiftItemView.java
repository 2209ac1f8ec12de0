/*
 * Renders one gift cell. Either constructor inflates the cell layout into this frame and keeps its
 * image, price and tag views. setData shows the gift's price, asks GiftManager to load its picture
 * into the image view, and shows a tag icon only while the gift is selected. getData hands back
 * the last item shown, so a grid click handler can recover the gift from the tapped view.
 */
package cn.peldarel.game.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.common.app.GiftManager;
import cn.peldarel.common.data.GiftItem;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;

public class GiftItemView extends FrameLayout {
    private Context mContext;
    private BBImageView mImage;
    private TextView mPrice;
    private GiftItem mData;
    private ImageView mTag;

    public GiftItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public GiftItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.gift_item_layout, this);
        mImage = findViewById(R.id.image);
        mPrice = findViewById(R.id.price);
        mTag = findViewById(R.id.tag);
    }

    public void setData(GiftItem data) {
        // A null item is ignored, so the view and getData keep the previous gift.
        if (data != null) {
            mData = data;
            // The integer price is shown as plain digits, so a price of 100 reads "100".
            mPrice.setText(Integer.toString(mData.price));

            GiftManager.getInst().loadBitmapByPicUrl(mData.picUrl, mImage);

            if (mData.isSelected) {
                mTag.setImageResource(R.drawable.icon_liwu_lj_s);
            } else {
                // Resource 0 removes the tag, so a reused cell does not keep an old selection
                // mark.
                mTag.setImageResource(0);
            }
        }
    }

    public GiftItem getData() {
        return mData;
    }
}
