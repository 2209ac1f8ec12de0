/*
 * Binds spectator rows in a recycler list. convert binds the User to the row through data binding,
 * and a tap opens a UserDialog for that user. Follow actions from the dialog go to the GameModel
 * given by setModel, so setModel must be called before a follow can happen.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.game.R;
import cn.peldarel.game.databinding.SpectateViewLayoutBinding;
import cn.peldarel.game.dialog.UserDialog;

import com.chad.library.adapter.base.BaseViewHolder;

public class SpectateViewTable implements CommonRecyclerViewTable {

    private GameModel mModel;

    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.spectate_view_layout};
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseItemData baseItemData) {
        final User user = (User) baseItemData.data;
        // Binds to the already inflated row view rather than inflating a new layout.
        final SpectateViewLayoutBinding binding = DataBindingUtil.bind(baseViewHolder.convertView);

        binding.setUser(user);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is read from the binding at click time, so a recycled row opens the
                // user it currently shows.
                showUserDialog(view.getContext(), binding.getUser());
            }
        });
    }

    public void setModel(GameModel model) {
        mModel = model;
    }

    private void showUserDialog(Context context, User user) {
        final User userShown = user;
        final UserDialog dialog = new UserDialog(context);
        dialog.setData(userShown, 0, 1);
        dialog.setClickListener(new UserDialog.ClickListenerInterface() {
            @Override
            public void doFollow(boolean isAdd, String yUid) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is closed first, then the follow change goes to the model.
                mModel.switchFollow(isAdd, yUid);
            }

            @Override
            public void doKickOut(String yuid) {
                // Kick-out and gift only close the dialog here.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void sendGift(String yuid) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void doReport(String yuid) {

            }

            @Override
            public void doCancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
