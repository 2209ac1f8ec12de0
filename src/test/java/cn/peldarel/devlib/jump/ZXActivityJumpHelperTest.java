package cn.peldarel.devlib.jump;

import android.app.Activity;
import android.content.Intent;

import cn.peldarel.account.login.phonelogin.PhoneNumCountryActivity;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.others.RequestCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZXActivityJumpHelperTest {

    /** Records what the callback was handed. */
    static class Recorder implements IActivityResultCallback {
        /**
         * Each call adds one code, so codes.size() is the number of calls.
         */
        final List<Integer> codes = new ArrayList<>();
        Intent data;

        @Override
        public void onActivityResult(int resultCode, Intent data) {
            codes.add(resultCode);
            this.data = data;
        }
    }

    /** Starts the country picker the way the phone login does and returns its result. */
    private static Intent startAndAnswer(BaseActivity host, Recorder recorder, int resultCode, Intent data) {
        // The module picks the request code; the test never sees it and relies on the result
        // finding this callback by it.
        AccountModule.get().startPhoneNumCountryActivity(host, recorder);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PhoneNumCountryActivity.class.getName(), started.intent.getComponent().getClassName());
        // receiveResult looks up the request code this intent was started with and calls the
        // host's onActivityResult with it.
        shadowOf(host).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void startedActivitysResultCodeReachesItsCallbackOnce() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Recorder recorder = new Recorder();
        Intent data = new Intent().putExtra("data", "86");

        Intent started = startAndAnswer(host, recorder, Activity.RESULT_OK, data);
        assertEquals(Collections.singletonList(Activity.RESULT_OK), recorder.codes);
        // The very Intent given back is handed on.
        assertSame(data, recorder.data);

        // The callback is dropped once it has been called.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, data);
        // A second result for the same start does not reach the recorder.
        assertEquals(1, recorder.codes.size());

        // A cancelled activity hands RESULT_CANCELED, which callers tell apart from RESULT_OK.
        Recorder cancelled = new Recorder();
        startAndAnswer(host, cancelled, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(Activity.RESULT_CANCELED), cancelled.codes);
    }

    @Test
    public void codesStayRoutedAfterAThousandStarts() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        for (int i = 0; i < 1000; i++) {
            // Moves the shared request-code counter on a thousand times, so routing is checked
            // with a code far from the first.
            RequestCode.getNextRequestCode();
        }
        Recorder recorder = new Recorder();
        startAndAnswer(host, recorder, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(Activity.RESULT_OK), recorder.codes);
    }
}
