/*
 * Shows a two-item choice list of sexes, preselected from the User passed in the "data" intent
 * extra. A tap marks that item selected and clears the other. A U_UPDATE request is sent only when
 * the selection actually changed. The activity then returns the chosen string and code as its
 * result and finishes.
 */
package cn.peldarel.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.common.define.Sex;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.oldwidget.BdListView;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.profile.adapter.SelectAdapter;
import cn.peldarel.profile.widget.ChoiceItemData;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;

public class ProfileSexActivity extends BaseStatusBarActivity {

    private TitleBar mTitle;
    private BdListView list;
    private SelectAdapter mAdapter;
    /**
     * Holds the male item and then the female item; click positions index into this list.
     */
    private LinkedList<ChoiceItemData> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the profile_age layout; the title text is replaced below.
        setContentView(R.layout.profile_age);
        initData();
    }

    protected void initData() {
        mTitle = findViewById(R.id.titleBar);
        mTitle.setText(getResources().getString(R.string.personal_profile_sex));
        list = findViewById(R.id.list);
        // A zero divider height hides the dividers between rows.
        list.setDividerHeight(0);
        mAdapter = new SelectAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(onItemClickListener);
        mData = new LinkedList<ChoiceItemData>();
        ChoiceItemData itemMale = new ChoiceItemData();
        itemMale.itemValue = "男";
        ChoiceItemData itemFemale = new ChoiceItemData();
        itemFemale.itemValue = "女";
        // When the user is missing or has a sex code other than the two known ones, neither item
        // starts selected.
        User mUser = (User) getIntent().getSerializableExtra("data");
        if (mUser != null && mUser.userBase.sex == Sex.SEX_MALE) {
            itemMale.isSelected = true;
            itemFemale.isSelected = false;
        } else if (mUser != null && mUser.userBase.sex == Sex.SEX_FEMALE) {
            itemMale.isSelected = false;
            itemFemale.isSelected = true;
        } else {
            itemMale.isSelected = false;
            itemFemale.isSelected = false;
        }
        mData.add(itemMale);
        mData.add(itemFemale);
        mAdapter.setData(mData);
    }

    /**
     * On response, writes the new code into the cached account user and sets RESULT_OK without an
     * intent.
     */
    public void sendUpdateSexMessage(final int sex) {
        CommonHttpRequest msg = RequestFactory.createRequest(this, Void.class);
        msg.setPath(ProfileHttpConfig.U_UPDATE);
        msg.addParam("sex", sex);
        msg.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                AccountModule.get().getUser().userBase.sex = sex;
                ProfileSexActivity.this.setResult(RESULT_OK);
                ProfileSexActivity.this.finish();
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // sex code: 1 = male, 2 = female
            int sex = Sex.SEX_MALE;
            // Value of the tapped row; it selects the item in the loop below.
            String sexStr = mData.get(position).itemValue;
            boolean isSetNow = false;
            // Marks the tapped item selected and clears the other. isSetNow becomes true only if
            // the tapped item was not already selected. For example, a female user tapping the
            // male row sends a request, while tapping the female row again does not.
            for (ChoiceItemData itemData : mData) {
                if (itemData.itemValue.equals(sexStr)) {
                    if (!itemData.isSelected) {
                        isSetNow = true;
                    }
                    itemData.isSelected = true;
                } else {
                    itemData.isSelected = false;
                }
            }
            mAdapter.notifyDataSetChanged();

            // Any value other than the male item's value maps to SEX_FEMALE.
            if (!sexStr.equals("男")) {
                sex = Sex.SEX_FEMALE;
            }
            if (isSetNow) {
                sendUpdateSexMessage(sex);
            }

            // The result is set and the activity finishes right away; it does not wait for the
            // update request's response.
            Intent now = new Intent();
            now.putExtra("sex", sexStr);
            now.putExtra("sexCode", sex);
            setResult(RESULT_OK, now);
            finish();
        }
    };

}
