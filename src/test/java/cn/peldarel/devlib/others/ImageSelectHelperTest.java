package cn.peldarel.devlib.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.peldarel.devlib.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectHelperTest {

    /** Starts the picker from the host, lets it return what the system picker answered, and hands its result back to the host. */
    private static void pick(BaseActivity host, List<List<String>> got, int pickerResult, Intent pickerData) {
        // The callback receives a list of paths, or null on cancel.
        ImageSelectHelper.selectImageSingle(host, got::add);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Robolectric launches no started activity, so the picker is built from the host's intent
        // by hand.
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, started.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        // The system picker's answer goes to the picker, whose own result is then passed to the
        // host.
        shadowOf(picker).receiveResult(system.intent, pickerResult, pickerData);
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedImageReachesTheSelectCallbackAsAFileAndCancelGivesNull() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<List<String>> got = new ArrayList<>();
        Uri image = Uri.parse("content://media.example/images/7");
        // The resolver hands these bytes for the uri, so the copied file can be checked against
        // them.
        shadowOf(host.getContentResolver()).registerInputStream(image,
                new ByteArrayInputStream("jpeg-bytes".getBytes(StandardCharsets.UTF_8)));

        pick(host, got, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, got.size());
        // The path names a file holding the picked content.
        assertEquals("jpeg-bytes", new String(Files.readAllBytes(Paths.get(got.get(0).get(0))), StandardCharsets.UTF_8));

        pick(host, got, Activity.RESULT_CANCELED, null);
        assertEquals(2, got.size());
        // Cancel reaches the callback as null, not as an empty list.
        assertNull(got.get(1));
    }
}
