/*
 * Shows the user agreement, read as text from a raw resource into one text view. It can also be
 * started through either of its static helpers.
 */
package cn.peldarel.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.peldarel.common.BaseStatusBarActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserAgreeMentActivity extends BaseStatusBarActivity {

    private TextView mText = null;

    public static void startUserAgreeMentActivity(Context activity) {
        Intent intent = new Intent(activity, UserAgreeMentActivity.class);
        activity.startActivity(intent);
    }
    /**
     * An Activity argument resolves to this overload, and any other Context resolves to the first;
     * both start the screen the same way.
     */
    public static void startUserAgreeMentActivity(Activity activity) {
        Intent intent = new Intent(activity, UserAgreeMentActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_protocol_layout);
        initUI();
    }

    private void initUI() {
        mText = findViewById(R.id.text);
        // The 1024-character starting size is only an initial capacity; the builder grows with
        // longer text.
        StringBuilder sb = new StringBuilder(1024);

        try {
            InputStream forwardStream = this.getResources().openRawResource(R.raw.bb_procotol);
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(forwardStream, "UTF-8"));
                String line = null;
                // Each line gets a newline added back, so the text keeps its line breaks and
                // always ends with one.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mText.setText(sb.toString());
    }

}
