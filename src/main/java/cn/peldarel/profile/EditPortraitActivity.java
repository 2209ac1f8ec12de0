package cn.peldarel.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.util.CommonProgressUtil;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.image.BBBitmapUtil;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

/**
 * Crops the picked image (IntentData<String>, a local path) to its centre square, shows it, and on
 * confirm uploads it to s/uppic and stores the returned picture as the portrait (u/update). The
 * cached user is then set again, so the screens that show it rebind.
 */
public class EditPortraitActivity extends BaseStatusBarActivity {

    /**
     * Side of the uploaded square, in pixels.
     */
    private static final int PORTRAIT_SIZE = 640;

    private Bitmap mPortrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_portrait_layout);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setText(R.string.profile_portrait_title);
        ImageView preview = findViewById(R.id.image);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // A missing path or an image that cannot be decoded closes the screen, so mPortrait is set
        // whenever the button can act.
        Bitmap source = mIntentData != null ? BitmapFactory.decodeFile((String) mIntentData.data) : null;
        if (source == null) {
            finish();
            return;
        }
        mPortrait = crop(source);
        preview.setImageBitmap(mPortrait);
    }

    /**
     * Takes the centre square and scales it down to 640 only when it is larger. A 1200x800 image
     * gives side 800 at offset (200, 0), then 640x640. A 500x700 image gives 500x500 at offset (0,
     * 100), left unscaled.
     */
    private static Bitmap crop(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        if (side > PORTRAIT_SIZE) {
            square = Bitmap.createScaledBitmap(square, PORTRAIT_SIZE, PORTRAIT_SIZE, true);
        }
        return square;
    }

    private void upload() {
        // The progress stays up across both requests. It is hidden on upload failure or once the
        // update answers.
        CommonProgressUtil.showProgress(this);
        CommonHttpRequest<String> message = RequestFactory.createRequest(this, String.class);
        message.setUrl("https://media.example/s/uppic");
        message.addParam("picFile", BBBitmapUtil.bitmap2Bytes(mPortrait, 85));
        message.addParam("type", 1);
        message.addParam("uId", AccountModule.get().getUId());
        message.setJsonKey("picKey");
        // The square's own size is sent with it, 640x640 at most.
        message.addParam("width", mPortrait.getWidth());
        message.addParam("height", mPortrait.getHeight());
        message.send(new ZXHttpCallback<String>() {
            @Override
            public void onResponse(ZXHttpResponse<String> response) {
                if (!response.isSuccess()) {
                    CommonProgressUtil.hideProgress(EditPortraitActivity.this);
                    ToastUtil.showToast(EditPortraitActivity.this, response.mError.usermsg);
                } else {
                    // The uploaded picture's reference goes on to u/update.
                    updatePortrait(response.mData);
                }
            }
        });
    }

    private void updatePortrait(final String portraitUrl) {
        CommonHttpRequest<Void> request = RequestFactory.createRequest(this, Void.class);
        request.setPath(ProfileHttpConfig.U_UPDATE);
        request.addParam("portraitUrl", portraitUrl);
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                CommonProgressUtil.hideProgress(EditPortraitActivity.this);
                if (!response.isSuccess()) {
                    ToastUtil.showToast(EditPortraitActivity.this, response.mError.usermsg);
                } else {
                    // The cached user changes only after the server accepts the update; with no
                    // cached user, only the server copy changes.
                    User user = AccountModule.get().getUser();
                    if (user != null) {
                        user.userBase.portraitUrl = portraitUrl;
                        AccountModule.get().setUser(user);
                    }
                    // RESULT_OK is set only on success; on failure the screen stays open.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }
}
