/*
 * Groups the endpoint settings for four services, each an address paired with an error threshold.
 * It also holds int switches for HTTPS, network-log upload and two route-selection strategies.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class CdpConfig implements Serializable{

    public String peldarelIp;
    public int peldarelErrorThd;

    public String pipeIp;
    public int pipeErrorThd;

    public String payIp;
    public int payErrorThd;

    public String mediaIp;
    public int mediaErrorThd;

    public int cdpUploadNetworkLog; //是否开启cdp上传网络日志

    public int bolHttps; //是否采用https
    public int longConnectStrategy;  //长链接选路策略
    public int libcurlHttpStrategy;  //libcurl请求选路策略


}
