/*
 * A custom LinearLayout that lets the user enter a real name and an ID number and pick front and
 * back images of an ID card. After the fields and both paths pass the checks, it shows a progress
 * dialog and starts both image uploads together. Each upload loads the picked path as a bitmap,
 * posts its bytes and stores the returned key. The upload that finishes second calls certificate,
 * which sends the name, number and both keys. On success it posts a go-next event on the balance
 * bus. The context is cast to Activity for permissions, image picking and the progress dialog, so
 * the view must be created with an Activity context.
 */
package cn.peldarel.balance.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.balance.R;
import cn.peldarel.balance.databinding.CardidBindLayoutBinding;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.util.CommonProgressUtil;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.callback.IFileSelectCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.image.BBBitmapUtil;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ImageSelectHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

/**
 * State shared between callbacks: the picked paths, the encoded bytes, the returned keys and two
 * flags that record which upload has succeeded.
 */
public class CardIDBindView extends LinearLayout{
    private CardidBindLayoutBinding mBinding;

    private Context mContext;

    /**
     * These start empty so the submit checks fail until an image has been picked for each side.
     */
    private String mPathFront = "";
    private String mPathBack = "";
    private byte[] imgFront;
    private byte[] imgBack;
    private String imgFrontKey;
    private String imgBackKey;

    /**
     * Each flag is set by its own upload callback and read by the other callback, so certificate
     * is called only once both uploads have succeeded.
     */
    private boolean imgFrontUpdate = false;
    private boolean imgBackUpdate = false;

    public CardIDBindView(Context context) {
        super(context);
        initView();
    }

    public CardIDBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from both constructors, so the click handlers are in place before the view is shown.
     */
    public void initView() {
        mContext = getContext();
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.cardid_bind_layout, this, true);
        mBinding.llCardImage1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(1);
            }
        });
        mBinding.llCardImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(2);
            }
        });
        mBinding.certificate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: name, ID number, front path, back path. Only
                // the first failing check shows its toast, and nothing is uploaded until all four
                // pass.
                if(!BBStringUtil.checkString(mBinding.name.getText().toString().trim())){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.name_remind));
                }else if(!BBStringUtil.checkString(mBinding.cardid.getText().toString().trim())){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.card_id_remind));
                }else if(!BBStringUtil.checkString(mPathFront)){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.card_remind1));
                }else if(!BBStringUtil.checkString(mPathBack)){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.card_remind2));
                }else{
                    //进度框
                    CommonProgressUtil.showProgress((Activity) mContext);
                    // Clears both flags before a new submit, so a success from an earlier attempt
                    // cannot cause certificate to run early.
                    imgFrontUpdate = imgBackUpdate = false;
                    // The two uploads run together, and neither waits for the other to start.
                    updateImageFront();
                    updateImageBack();

                }
            }
        });
    }

    /**
     * Index 1 fills the front slot and index 2 the back slot. Any other index picks a file but
     * stores nothing.
     */
    private void selectImage(final int index) {
        // The callback picks an image without reading the Boolean it is given.
        BBPermissionHelper.checkPermission((Activity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new ICommonCallback<Boolean>() {
            @Override
            public void onResponse(Boolean data) {
                ImageSelectHelper.selectImageSingle((Activity) mContext, new IFileSelectCallback() {
                    @Override
                    public void onFileSelect(List<String> files) {
                        // A null or empty selection returns early and keeps the earlier image and
                        // path.
                        if(files == null || files.size() ==0){
                            return;
                        }
                        // Only the first selected file is used. The path is stored for the later
                        // upload, and Glide shows a preview in the matching image view.
                        if(index == 1){
                            Glide.with(mContext).load(files.get(0)).into(mBinding.cardImage1);
                            mPathFront = files.get(0);
                        }else if(index ==2){
                            Glide.with(mContext).load(files.get(0)).into(mBinding.cardImage2);
                            mPathBack = files.get(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Overrides the view's own click listener to go to the title bar's right view, so clicks on
     * the form itself do not reach l.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mBinding.titleBar.getRightView().setOnClickListener(l);
    }

    /**
     * Returns the same right view of the title bar that receives the listener above.
     */
    public View getBackView(){
        return mBinding.titleBar.getRightView();
    }


    /**
     * Loads mPathFront as a bitmap and uploads it once it is ready. If the bitmap never becomes
     * ready, no upload is sent for this side.
     */
    private void updateImageFront(){
        Glide.with(mContext).load(mPathFront).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bytes are kept in imgFront. The request also sends the bitmap's width and
                // height.
                imgFront = BBBitmapUtil.bitmap2Bytes(resource, 85);
                CommonHttpRequest<String> message = RequestFactory.createRequest(mContext, String.class);
                message.setUrl("https://media.example/s/uppic");
                message.addParam("picFile", imgFront);
                message.addParam("type", 3);
                message.addParam("uId", AccountModule.get().getUId());
                // On success, response.mData is stored as the front image key used in the
                // certificate request.
                message.setJsonKey("picKey");
                message.addParam("width", resource.getWidth());
                message.addParam("height", resource.getHeight());
                message.send(new ZXHttpCallback<String>() {
                    @Override
                    public void onResponse(ZXHttpResponse<String> response) {
                        // A failed upload shows the server's user message and hides the progress
                        // dialog. imgFrontUpdate stays false, so the back upload's callback will
                        // not go on to certificate.
                        if (!response.isSuccess()) {
                            ToastUtil.showToast(mContext, response.mError.usermsg);
                            CommonProgressUtil.hideProgress((Activity) mContext);
                        } else {
                            imgFrontUpdate =true;
                            imgFrontKey = response.mData;
                            // Runs certificate only if the back upload has already succeeded.
                            // Otherwise the back callback will run it when it finishes.
                            if(imgBackUpdate){
                                certificate();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Does the same as updateImageFront for mPathBack, filling imgBack, imgBackKey and
     * imgBackUpdate.
     */
    private void updateImageBack(){
        Glide.with(mContext).load(mPathBack).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imgBack = BBBitmapUtil.bitmap2Bytes(resource, 85);
                CommonHttpRequest<String> message = RequestFactory.createRequest(mContext, String.class);
                message.setUrl("https://media.example/s/uppic");
                message.addParam("picFile", imgBack);
                message.addParam("type", 3);
                message.addParam("uId", AccountModule.get().getUId());
                message.setJsonKey("picKey");
                message.addParam("width", resource.getWidth());
                message.addParam("height", resource.getHeight());
                message.send(new ZXHttpCallback<String>() {
                    @Override
                    public void onResponse(ZXHttpResponse<String> response) {
                        // A failed back upload hides the progress dialog, and certificate is not
                        // reached from this side.
                        if (!response.isSuccess()) {
                            ToastUtil.showToast(mContext, response.mError.usermsg);
                            CommonProgressUtil.hideProgress((Activity) mContext);
                        } else {
                            imgBackUpdate = true;
                            imgBackKey = response.mData;
                            // The same handshake as the front callback: the second upload to
                            // succeed calls certificate.
                            if(imgFrontUpdate){
                                certificate();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Sends the certificate request, but only if both image keys pass BBStringUtil.checkString.
     * Otherwise it shows a fixed toast and hides the progress dialog.
     */
    private void certificate() {
        if(!BBStringUtil.checkString(imgFrontKey)||!BBStringUtil.checkString(imgBackKey)){
            ToastUtil.showToast(mContext,"上传图片失败，请重新上传");
            CommonProgressUtil.hideProgress((Activity) mContext);
            return;
        }

        // Void is the response type, so the callback only checks whether the request succeeded.
        CommonHttpRequest<Void> message = RequestFactory.createRequest(mContext, Void.class);
        message.setPath("u/certificate");
        // The name and number are read again from the fields at this point, untrimmed, so edits
        // made during the uploads are the ones sent.
        message.addParam("realName", mBinding.name.getText().toString());
        message.addParam("certNum", mBinding.cardid.getText().toString());
        message.addParam("certPicFront", imgFrontKey);
        message.addParam("certPicBack", imgBackKey);
        message.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                // The progress dialog is hidden first, whatever the outcome, which ends the dialog
                // shown at submit.
                CommonProgressUtil.hideProgress((Activity) mContext);
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    // On success, posts EVENT_BALANCE_GOTO_NEXT to BUS_BALANCE, where a listener
                    // on that bus can react to the finished submit.
                    EventBusMessage busMessage = new EventBusMessage(EventBusCmdDefine.EVENT_BALANCE_GOTO_NEXT);
                    EventBusStation.BUS_BALANCE.post(busMessage);
                }
            }
        });
    }

}
