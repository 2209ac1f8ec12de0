package cn.peldarel.chat.chatmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.peldarel.chat.R;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;

/**
 * Shows one picture full-screen; a tap closes it.
 */
public class ImageActivity extends BaseStatusBarActivity {

    private static final String KEY_URL = "url";

    /**
     * Any Context may start it; outside an Activity the new task flag is added.
     */
    public static void startImageActivity(Context context, String url) {
        // A missing or null url reaches the loader as null.
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(KEY_URL, url);
        // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK. From an
        // Activity, the picture opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        BBImageView image = findViewById(R.id.image);
        BBImageLoader.loadImage(image, getIntent().getStringExtra(KEY_URL));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
