/*
 * Header view that inflates the coin header layout into itself and shows a coin count in that
 * layout's content text view.
 */
package cn.peldarel.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.profile.R;

public class CoinHeadView extends RelativeLayout {

    private TextView mCoinLeft;

    public CoinHeadView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public CoinHeadView(Context context){
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as the root, the layout's children are attached here, so the findViewById
        // call below can find them.
        layoutInflater.inflate(R.layout.coin_header_layout, this);
        mCoinLeft = findViewById(R.id.content);
    }

    public void setCoinLeft(int coinNum){
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id.
        mCoinLeft.setText(String.valueOf(coinNum));
    }

}
