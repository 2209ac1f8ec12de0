/*
 * Shows a game's spectators as a horizontal list, plus either the current user's portrait or a
 * spectate button. Two server calls feed it: refresh asks for the spectator list, and tapping the
 * button sends a spectate request. Each successful reply goes to changeSpectateData, which
 * switches between button and portrait and rebuilds the item list the adapter draws. Call setModel
 * before refresh, before a button tap, and before data arrives for a user who is not spectating,
 * because getRequest and the game status check both read mModel.
 */
package cn.peldarel.game.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.peldarel.common.data.SpectatorList;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewAdapter;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;
import cn.peldarel.game.data.GameModel;
import cn.peldarel.game.data.SpectateItem;
import cn.peldarel.game.data.SpectateViewTable;
import cn.peldarel.game.databinding.GameSpectateListLayoutBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;
import java.util.List;

// 展示观察者列表
public class SpectateListView extends RelativeLayout {

    private Context mContext;

    private final String TAG = "SpectateView";

    private CommonRecyclerViewAdapter mAdapter = null;

    /**
     * Passed to the adapter in initView; changeSpectateData clears and refills this same list
     * object rather than assigning a new one, then notifies the adapter.
     */
    private List<BaseItemData> mMemberList = new LinkedList<>();

    private GameModel mModel;

    private SpectateViewTable spectateViewTable;

    private GameSpectateListLayoutBinding mBinding;

    public SpectateListView(Context context) {
        super(context);
        initView();
    }

    public SpectateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mContext = getContext();
        // Attaching to this view makes the inflated layout its children, so the binding's users,
        // spectate and portrait views live inside this RelativeLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.game_spectate_list_layout, this, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Spectator avatars scroll sideways in one row.
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mBinding.users.setLayoutManager(layoutManager);

        spectateViewTable = new SpectateViewTable();

        mAdapter = new CommonRecyclerViewAdapter(spectateViewTable, mMemberList);
        mBinding.users.setAdapter(mAdapter);

        mBinding.spectate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap asks to join as a spectator, and the reply is applied the same way as a
                // list refresh.
                doSpectatetree();
            }
        });
    }

    private void getSpectateList() {
        CommonHttpRequest<SpectatorList> request = getRequest(SpectatorList.class);
        request.setPath("g/spectatorlist");
        request.send(new ZXHttpCallback<SpectatorList>() {
            @Override
            public void onResponse(ZXHttpResponse<SpectatorList> response) {
                // On failure only the server's user message is shown; the list and button keep
                // their previous state.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    SpectatorList data = response.mData;
                    changeSpectateData(data);
                }
            }
        });
    }

    private void doSpectatetree() {
        CommonHttpRequest<SpectatorList> request = getRequest(SpectatorList.class);
        request.setPath("g/spectatetree");
        request.send(new ZXHttpCallback<SpectatorList>() {
            @Override
            public void onResponse(ZXHttpResponse<SpectatorList> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    SpectatorList data = response.mData;
                    changeSpectateData(data);
                }
            }
        });
    }

    public void changeSpectateData(SpectatorList data) {
        if (data != null) {
            // Any value other than 1, including 0, takes the branch that shows the button.
            if (data.bolSelfSpectator == 1) {//当前用户围观
                BBImageLoader.loadImage(mBinding.portrait, data.user.userBase.portraitUrl);
                mBinding.spectate.setVisibility(GONE);
                mBinding.portrait.setVisibility(VISIBLE);
            } else {
                mBinding.spectate.setVisibility(VISIBLE);
                mBinding.portrait.setVisibility(GONE);

                // The button stays visible but is disabled once the game status is OPEN_CARD or
                // later. If the model has no data yet, the button is enabled.
                if (mModel.getData() != null && mModel.getData().game.status >= GameConfig.GameStatus.OPEN_CARD) {
                    mBinding.spectate.setEnabled(false);
                } else {
                    mBinding.spectate.setEnabled(true);
                }
            }

            // The whole list is replaced on each call. A null reply never reaches here, so the old
            // list stays on screen.
            mMemberList.clear();
            for (User user : data.userList.user) {
                mMemberList.add(new SpectateItem(user));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        getSpectateList();
    }

    /**
     * Every request from this view carries the game id from the model and the logged-in user's id.
     * The generic type only sets the class the reply is parsed into.
     */
    public <T> CommonHttpRequest<T> getRequest(Class<T> mClass) {
        CommonHttpRequest<T> request = RequestFactory.createRequest(mContext, mClass);
        request.addParam("gId", Long.valueOf(mModel.getGId()));
        request.addParam("uId", AccountModule.get().getUId());
        return request;
    }

    /**
     * The table the adapter was built with gets the same model, so list items and this view read
     * one shared game model.
     */
    public void setModel(GameModel model) {
        mModel = model;
        spectateViewTable.setModel(mModel);
    }
}
