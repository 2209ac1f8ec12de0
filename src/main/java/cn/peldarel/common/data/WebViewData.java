package cn.peldarel.common.data;

import java.io.Serializable;

public class WebViewData implements Serializable {
    public String url;
    public String title;
    public boolean isShare;
    public String rightText;
    public String rightUrl;

    /**
     * The share fields are separate from url and title and start null.
     */
    public String shareUrl;
    public String shareText;
    public String sharePicUrl;
    public String shareTitle;
}
