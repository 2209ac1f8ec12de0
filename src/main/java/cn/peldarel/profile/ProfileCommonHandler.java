/*
 * Static entry points that wrap a User in IntentData and open either the user-list screen or the
 * profile screen; the IntentData type tells the target what to show.
 */
package cn.peldarel.profile;

import android.content.Context;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.IntentData;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.profile.userlist.UserListActivity;

public class ProfileCommonHandler {
    public static void startFansActivity(Context context, User user) {
        IntentData<User> intentData = new IntentData<>();
        intentData.data = user;
        // Type 0 here and 1 in startAttentionActivity; UserListActivity reads the type to choose
        // which list to show.
        intentData.type = 0;
        ZXActivityJumpHelper.startActivity(context, UserListActivity.class, intentData);
    }

    public static void startAttentionActivity(Context context, User user) {
        IntentData<User> intentData = new IntentData<>();
        intentData.data = user;
        intentData.type = 1;
        ZXActivityJumpHelper.startActivity(context, UserListActivity.class, intentData);
    }

    public static void setartProfile(Context context, User user){
        IntentData<User> intentData = new IntentData<User>();
        intentData.data = user;
        // MODE_USER makes ProfileActivity show this user at once and then refresh it from the
        // server by its uId.
        intentData.type = ProfileActivity.MODE_USER;
        ZXActivityJumpHelper.startActivity(context,ProfileActivity.class,intentData);
    }
}
