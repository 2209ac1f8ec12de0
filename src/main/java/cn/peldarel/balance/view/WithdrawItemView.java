package cn.peldarel.balance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.balance.R;
import cn.peldarel.common.data.WithdrawalData;
import cn.peldarel.devlib.time.BBTimeUtil;

/**
 * One row of the withdrawal list: status, amount and the time the withdrawal was asked for.
 */
public class WithdrawItemView extends LinearLayout {

    private Context mContext;
    private TextView mStatus;
    private TextView mMoney;
    private TextView mTime;

    public WithdrawItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WithdrawItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout's children to this row, so the
     * lookups below find them.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.withdraw_item_layout, this);

        mStatus = findViewById(R.id.status);
        mMoney = findViewById(R.id.money);
        mTime = findViewById(R.id.time);

        // WithDrawListAdapter reads a recycled row back through this tag.
        setTag(this);
    }

    /**
     * data must not be null. Multiplying by 1000L does the arithmetic in long, so a createTime of
     * 1500000000 gives 1500000000000 ms without int overflow.
     */
    public void setData(WithdrawalData data) {
        mStatus.setText(data.status);
        mMoney.setText(data.withdrawal);
        // createTime is in seconds.
        mTime.setText(BBTimeUtil.getDateStringTillHour(data.createTime * 1000L));
    }
}
