/*
 * Shows a withdrawal screen with an avatar, a nickname and two amount lines, today's available
 * amount and the total, each with the amount highlighted. setData fills these from a Withdrawinfo
 * and can be called repeatedly; a field that is missing leaves the earlier content in place.
 * Clicks on the back, confirm, help and info views all go to one listener passed through
 * setOnClickListener. The getters expose those views so the listener can tell them apart by
 * identity.
 */
package cn.peldarel.balance.fragment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.balance.R;
import cn.peldarel.common.data.Withdrawinfo;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.BBImageView;

public class WithdrawView extends LinearLayout {
    /**
     * Kept for reading strings, colors and dimensions in setData.
     */
    private Context mContext;

    private BBImageView mPortrait;

    private TextView mNickName;

    private TextView mTotalWithdraw;

    private TextView mTodayWithdraw;

    private View mWithDaw;

    private View mBack;

    private View mQa;

    private View mInfo;

    public WithdrawView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WithdrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void initView() {

        LayoutInflater m = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mRootView = m.inflate(R.layout.wx_withdraw_view_layout, this);
        mPortrait = mRootView.findViewById(R.id.wx_portrait);
        mNickName = mRootView.findViewById(R.id.wx_name);
        mTotalWithdraw = mRootView.findViewById(R.id.total_withdraw);
        mTodayWithdraw = mRootView.findViewById(R.id.today_withdraw);
        mWithDaw = mRootView.findViewById(R.id.confirm);
        mQa = mRootView.findViewById(R.id.withdraw_qa);
        mInfo = mRootView.findViewById(R.id.withdraw_info);
        mBack = mRootView.findViewById(R.id.back);

    }

    /**
     * Null data is ignored entirely, and each field is applied only when it passes
     * BBStringUtil.checkString, so empty values never clear what an earlier call showed.
     */
    public void setData(Withdrawinfo data) {


        if (data != null) {
            if(BBStringUtil.checkString(data.wxNickName)) {
                mNickName.setText(data.wxNickName);
            }

            if(BBStringUtil.checkString(data.wxPortrait)){
                BBImageLoader.loadImage(mPortrait, data.wxPortrait);
            }

            //剩余额度 变色
            String today = mContext.getResources().getString(R.string.withdraw_available_today);
            // Spans start right after the label, so they cover only the amount. For a label of
            // length 6 and an amount of "12.50", the red, bold, larger spans run from index 6 to
            // 11, and the label and the trailing unit character stay unstyled.
            int length = today.length();
            // withdrawalToday is checked for emptiness like earning is; an empty value keeps the
            // previous text.
            if(BBStringUtil.checkString(data.withdrawalToday)) {
                SpannableString spannableString = new SpannableString(today + data.withdrawalToday + "元");
                spannableString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.balance_red)), length,
                        data.withdrawalToday.length() + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD), length,
                        data.withdrawalToday.length() + length, 0);
                spannableString.setSpan(
                        new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.default_size_32)),
                        length,
                        data.withdrawalToday.length() + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTodayWithdraw.setText(spannableString);
            }

            // Built the same way as today's line, with offsets taken from the total label's own
            // length.
            if(BBStringUtil.checkString(data.earning)) {
                // 剩余额度 变色
                String total = mContext.getResources().getString(R.string.withdraw_available_total);
                int totalLen = total.length();
                SpannableString totalSpan = new SpannableString(total + data.earning + "元");
                totalSpan.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.balance_red)), totalLen,
                        data.earning.length() + totalLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalSpan.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD), totalLen,
                        data.earning.length() + totalLen , 0);
                totalSpan.setSpan(
                        new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.default_size_32)),
                        totalLen,
                        data.earning.length() + totalLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTotalWithdraw.setText(totalSpan);
            }
        }

    }

    /**
     * Overridden so that one listener serves four child views instead of this layout; it relies on
     * initView having found all four.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mBack.setOnClickListener(onClickListener);
        mWithDaw.setOnClickListener(onClickListener);
        mQa.setOnClickListener(onClickListener);
        mInfo.setOnClickListener(onClickListener);
    }

    public View getBackView() {
        return mBack;
    }

    public View getWithDrawView() {
        return mWithDaw;
    }

    public View getQaView() {
        return mQa;
    }

    public View getInfoView() {
        return mInfo;
    }
}
