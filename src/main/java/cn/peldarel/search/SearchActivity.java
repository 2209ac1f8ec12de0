/*
 * Screen that looks up a user by werewolf id as the user types. Each text change calls search,
 * which cancels any request still pending. When BBStringUtil.checkString accepts the text, it
 * sends the id to the se/werewolfid path and binds the returned User to the layout. A failed
 * response shows the server's user message in a toast.
 */
package cn.peldarel.search;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.search.databinding.ActivitySearchBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class SearchActivity extends BaseStatusBarActivity {


    private ActivitySearchBinding mBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // Opens the soft keypad for the search field after a delay, so the user can type right
        // away.
        KeyboardUtil.showSoftKeyPadDelay(this, mBinding.search);
        initView();
    }

    private void initView() {
        // afterTextChanged fires on every edit, so typing "12" sends "1" and then cancels it in
        // favour of "12".
        mBinding.search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                search(editable.toString());
            }
        });
    }

    private CommonHttpRequest<User> mSearchRequest = null;

    public void search(String content) {
        // a new query supersedes any request still in flight
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }
        // When checkString rejects the text, for example after everything has been deleted, no
        // request is sent and the previously bound user stays on screen.
        if (BBStringUtil.checkString(content)) {
            mSearchRequest = RequestFactory.createRequest(this, User.class);
            mSearchRequest.setPath(SearchHttpConfig.SE_WEREWOLFID);
            mSearchRequest.setJsonKey("user");
            mSearchRequest.addParam("werewolfId", content);
            mSearchRequest.send(new ZXHttpCallback<User>() {

                @Override
                public void onResponse(ZXHttpResponse<User> response) {
                    // On failure the binding is left untouched, so the last successful result
                    // remains visible.
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(SearchActivity.this, response.mError.usermsg);
                        return;
                    }
                    mBinding.setUser(response.mData);
                }
            });
        }
    }
}
