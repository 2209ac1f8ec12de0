/*
 * Constants for third-party login: the Weibo redirect URL and scopes, the QQ scope, a timeout in
 * milliseconds, and the integer login types sent as the type param.
 */
package cn.peldarel.account.login;

public class LoginConfig {

    // 微博授权成功后配置文件Url
    public static final String WEIBO_REDIRECTURL = "http://open.weibo.com/apps/YOUR_WEIBO_APP_ID/privilege/oaut";
    // 微博申请的所有权限
    public static final String WEIBO_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";
    public static final String QQ_SCOPE =
            "all";

    public static final int LOGIN_TIME_OUT = 30000;


    /**
     * These are the type codes sent to the server; LoginActivity maps them to different LoginUtil
     * platform numbers.
     */
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_PHONENUM = 4;
    public static final int TYPE_DEVICE = 5;

}
