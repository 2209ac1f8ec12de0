/*
 * Shows the app's name and version on a contact screen and opens a chat with a support user when
 * that account is configured.
 */
package cn.peldarel.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.modules.ChatModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.app.PackageInfoMananger;

public class ContactUsActivity extends BaseStatusBarActivity {
    private TextView mTvAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        mTvAppVersion = findViewById(R.id.version);
        // The version name is appended directly after the app name with no separator.
        mTvAppVersion.setText(getString(R.string.app_name) + PackageInfoMananger.getInst().getVersionInfo().getVersionName());
    }

    public void onServiceChat(View v) {
        SysInitData data= SysModule.get().getSysInitData();
        // Nothing happens when system init data has not been loaded or names no support user.
        if(data!=null&&data.appConfig.csUser!=null){
            ChatModule.get().startChat(this,data.appConfig.csUser);
        }
    }
}
