package cn.peldarel.profile;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.DonateRecord;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.profile.adapter.DonateRecordAdapter;
import cn.peldarel.profile.databinding.DonatePageLayoutBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

/**
 * Charm records of one user (the "uId" extra): the charm total and who gave which gifts.
 */
public class DonateRecordActivity extends BaseStatusBarActivity {

    /**
     * Callers get this code back in onActivityResult.
     */
    public static final int REQUEST_CODE = 10102;

    private DonatePageLayoutBinding mBinding;
    private DonateRecordAdapter mAdapter;
    private String mUId;

    public static void startActivityForResult(Activity activity, String uId) {
        Intent intent = new Intent(activity, DonateRecordActivity.class);
        intent.putExtra("uId", uId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.donate_page_layout);
        mBinding.titleBar.setText(R.string.profile_donate_title);
        mAdapter = new DonateRecordAdapter(this);
        mBinding.list.setAdapter(mAdapter);
        // The user whose records are shown. It is sent as yUId and is null if the extra is
        // missing.
        mUId = getIntent().getStringExtra("uId");
        // The data is loaded once per creation, and nothing here reloads it.
        requestData();
    }

    private void requestData() {
        CommonHttpRequest<DonateRecord> request = RequestFactory.createRequest(this, DonateRecord.class);
        request.setPath(ProfileHttpConfig.FL_DONATERECORD);
        request.addParam("yUId", mUId);
        request.send(new ZXHttpCallback<DonateRecord>() {
            @Override
            public void onResponse(ZXHttpResponse<DonateRecord> response) {
                // On failure only a toast shows, and the list stays as it was.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(DonateRecordActivity.this, response.mError.usermsg);
                } else {
                    // The same record feeds both the header binding and the list.
                    mBinding.setData(response.mData);
                    mAdapter.setData(response.mData);
                }
            }
        });
    }
}
