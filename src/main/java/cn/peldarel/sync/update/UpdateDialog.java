/*
 * Shows an update prompt as a nearly transparent activity that hosts a dialog built from a layout.
 * The dialog is filled from a Version that arrives in the intent or is restored from saved state.
 * The static showing flag is set in startActivity and cleared in onDestroy. Download asks for
 * external storage write permission and, if it is granted, starts UpdateService with the Version
 * and closes. Cancel stops UpdateService and closes, and dismissing the dialog also finishes the
 * activity.
 */
package cn.peldarel.sync.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.peldarel.common.data.Version;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.util.BdFileHelper;
import cn.peldarel.common.util.CommonUtil;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.sync.R;

public class UpdateDialog extends BaseActivity {

    /**
     * True from the moment startActivity sends its intent until onDestroy runs, including when the
     * activity finishes at once in onCreate.
     */
    public static boolean update_dialog_showing = false;
    private Version mData = null;

    private Dialog mDialog = null;

    private View mLayout = null;

    private TextView mContent;
    private View mDownload;
    private View mCancel;

    /**
     * Both buttons share this listener, which tells them apart by identity. Download runs only
     * when the permission callback reports true, so a refusal leaves the prompt open.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mCancel) {
                cancel();
            } else if (v == mDownload) {
                BBPermissionHelper.checkPermission(UpdateDialog.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ICommonCallback<Boolean>() {
                    @Override
                    public void onResponse(Boolean data) {
                        if (data) {
                            download();
                        }
                    }
                });
            }
        }
    };


    /**
     * Null data starts nothing. NEW_TASK lets a non-activity context launch this, and SINGLE_TOP
     * reuses an instance already on top instead of stacking a second prompt.
     */
    public static void startActivity(Context context, Version data) {

        if (data != null) {

            update_dialog_showing = true;

            Intent intent = new Intent(context, UpdateDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(UpdateConfig.TAG_DATA, data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Sets the activity window itself to alpha 0.1 so that mainly the dialog shown over it is
        // visible.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.1f;
        getWindow().setAttributes(lp);

        initView();
        initData(savedInstanceState);
    }

    private void initView() {

        // Inflated with no parent, because the view is handed to DialogHelper later to become the
        // dialog content.
        mLayout = LayoutInflater.from(this).inflate(R.layout.update_dialog, null);

        mContent = mLayout.findViewById(R.id.title);
        mDownload = mLayout.findViewById(R.id.down_direct);
        mCancel = mLayout.findViewById(R.id.cancel);

        if(CommonUtil.isGooglPlayChannel()){
            finish();
        }

    }

    private void initData(Bundle savedInstanceState) {

        // Saved state wins over the intent, so a recreated activity keeps the same Version.
        if (savedInstanceState != null) {
            mData = (Version) savedInstanceState.getSerializable(UpdateConfig.TAG_DATA);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mData = (Version) intent.getSerializableExtra(UpdateConfig.TAG_DATA);
            }
        }

        // Without data there is nothing to show, so the activity closes before any listener is set
        // or any dialog is created.
        if (mData == null) {
            finish();
            return;
        }
        mCancel.setOnClickListener(mOnClickListener);
        mDownload.setOnClickListener(mOnClickListener);

        // Uses the version's description when checkString accepts it, otherwise the stock update
        // text.
        if (BBStringUtil.checkString(mData.versionDesc)) {
            mContent.setText(mData.versionDesc);
        } else {
            mContent.setText(getString(R.string.dialog_update_content));
        }

        // The null check keeps one dialog per activity instance. Touches outside are ignored, and
        // any dismissal finishes the activity.
        if (mDialog == null) {
            mDialog = DialogHelper.showDialogView(this, mLayout);
        }
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }

    }

    /**
     * finish runs even when startUpdate returns early on a storage problem, so the prompt closes
     * either way.
     */
    private void download() {

        startUpdate();
        finish();
    }

    private void cancel() {

        stopUpdateService();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        if (mData != null) {
            outState.putSerializable(UpdateConfig.TAG_DATA, mData);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clears the flag set in startActivity and dismisses the dialog so it does not outlive its
        // activity.
        update_dialog_showing = false;

        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void startUpdate() {

        // On a failed storage check a toast is shown and UpdateService is never started.
        if (!BdFileHelper.checkSD()) {
            ToastUtil.showToast(this, "存储卡异常");
            return;
        }

        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra(UpdateConfig.TAG_DATA, mData);
        startService(intent);
    }

    private void stopUpdateService() {

        Intent intent = new Intent(this, UpdateService.class);
        stopService(intent);
    }
}
