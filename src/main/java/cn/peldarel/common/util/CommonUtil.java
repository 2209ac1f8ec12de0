package cn.peldarel.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.peldarel.common.HttpConfig;
import cn.peldarel.devlib.app.PackageInfoMananger;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.HashMap;
import java.util.LinkedList;

public class CommonUtil {

    /**
     * Channel name (manifest meta-data UMENG_CHANNEL) of the Google Play build.
     */
    private static final String CHANNEL_GOOGLE_PLAY = "googleplay";

    /**
     * The Google Play build updates through the store, so it shows no update prompt of its own.
     */
    public static boolean isGooglPlayChannel() {
        return CHANNEL_GOOGLE_PLAY.equals(PackageInfoMananger.getInst().getMetaData("UMENG_CHANNEL"));
    }

    /**
     * Uploads the phone's address book (name and number of each entry) as a JSON list in the
     * parameter contacts. Does nothing without the contacts permission or with no contacts.
     */
    public static void sendContact(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LinkedList<HashMap<String, String>> contacts = new LinkedList<HashMap<String, String>>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    HashMap<String, String> contact = new HashMap<String, String>();
                    contact.put("name", cursor.getString(0));
                    contact.put("telNum", cursor.getString(1));
                    contacts.add(contact);
                }
            } finally {
                cursor.close();
            }
        }
        if (contacts.isEmpty()) {
            return;
        }
        CommonHttpRequest<Void> request = RequestFactory.createRequest(Void.class);
        request.setPath(HttpConfig.UP_CONTACTS);
        request.addParam("contacts", BBJsonUtil.toJsonString(contacts));
        request.send(null);
    }
}
