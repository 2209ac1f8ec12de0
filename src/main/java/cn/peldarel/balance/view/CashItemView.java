/*
 * A list row that inflates cash_item_layout into itself and shows one CashLog entry as an amount,
 * a time and a type. The amount is shown in whole units with a plus sign, and only its unit suffix
 * is drawn smaller and grey.
 */
package cn.peldarel.balance.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.balance.R;
import cn.peldarel.common.data.CashLog;

public class CashItemView extends LinearLayout {

    private Context mContext;
    private TextView mGainNum;
    private TextView mTime;
    private TextView mType;


    public CashItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    public CashItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView(){

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.cash_item_layout, this);

        mGainNum = findViewById(R.id.money);
        mTime = findViewById(R.id.time);
        mType = findViewById(R.id.type);

        // The row is its own tag, which is what CashListAdapter reads back from a recycled
        // convertView.
        setTag(this);
    }


    public void setData(CashLog data) {
        StringBuffer s = new StringBuffer("+");
        // cashNum is stored in hundredths, so 250 becomes 2.5f and the text "+2.5"; 100 gives
        // "+1.0".
        s.append(Float.toString((float)data.cashNum/100));
        String unit = mContext.getResources().getString(R.string.gold_coin);
        s.append(unit);

        SpannableString style = new SpannableString(s.toString());
        // Both spans cover only the unit at the end of the string: from s.length() - unit.length()
        // to s.length(). The sign and the number keep the TextView's own style.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)), (s.length() - unit.length()), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelOffset(R.dimen.default_size_28)), (s.length() - unit.length()), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mGainNum.setText(style);
        mTime.setText(data.time);
        mType.setText(data.type);
    }
}
