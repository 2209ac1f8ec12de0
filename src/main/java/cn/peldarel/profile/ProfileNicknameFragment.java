/*
 * Lets the user edit their nickname, pre-filled from the cached account user, with the soft
 * keyboard shown. A text watcher enables the title bar's right action and shows the clear button
 * only when BBStringUtil.checkString accepts the text. The right action sends a U_UPDATE request
 * with the nickName parameter. On response, the cached user's nickname is updated and the host
 * activity finishes with RESULT_OK.
 */
package cn.peldarel.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.ViewHelper;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class ProfileNicknameFragment extends BaseFragment {

    private TitleBar mTitleBar;
    private EditText mEditName = null;
    private View mClear = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here.
        View mRootView = inflater.inflate(R.layout.profile_nickname_layout, null);
        mTitleBar = mRootView.findViewById(R.id.title_bar);
        mEditName = mRootView.findViewById(R.id.edit_nickname);
        mClear = mRootView.findViewById(R.id.clear);
        // The watcher is added before initData sets the text, so the pre-filled name already sets
        // the enabled state of the right action and the clear button.
        mEditName.addTextChangedListener(mWatcher);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, which sets the right action and the clear
                // button again.
                mEditName.setText("");
            }
        });
        initData();
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNickName();
            }
        });
        KeyboardUtil.showSoftKeyPadDelay(getContext(), mEditName);
        return mRootView;
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The same check drives both the right action and the clear button, keeping them in
            // step.
            if (BBStringUtil.checkString(s.toString())) {
                mTitleBar.setRightTextEnable(true);
                mClear.setVisibility(View.VISIBLE);
            } else {
                mTitleBar.setRightTextEnable(false);
                mClear.setVisibility(View.GONE);
            }

        }
    };

    private void updateNickName() {
        final String name = mEditName.getText().toString();
        // Checked again here, so text that fails checkString sends no request.
        if (BBStringUtil.checkString(name)) {
            CommonHttpRequest msg = RequestFactory.createRequest(this, Void.class);
            msg.setPath(ProfileHttpConfig.U_UPDATE);
            msg.addParam("nickName", name);
            msg.send(new ZXHttpCallback() {
                @Override
                public void onResponse(ZXHttpResponse response) {
                    // Only the response callback is handled; this line requires getUser() and its
                    // userBase to be non-null.
                    AccountModule.get().getUser().userBase.nickName = name;
                    // RESULT_OK tells the launching screen the nickname changed; the host activity
                    // then closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });
        }
    }

    private void initData() {
        User user = AccountModule.get().getUser();
        // A null user leaves the field empty; userBase itself is not checked.
        if (user != null) {
            mEditName.setText(user.userBase.nickName);
        }
        KeyboardUtil.showSoftKeyPadDelay(getActivity(), mEditName);
        ViewHelper.locateCursur(mEditName);
    }

    public String getName() {
        return mEditName.getText().toString();
    }

    /**
     * Setting the text fires the watcher; the cursor is then repositioned with locateCursur.
     */
    public void setName(String name) {
        mEditName.setText(name);
        ViewHelper.locateCursur(mEditName);
    }

    public EditText getEditView() {
        return mEditName;
    }
}
