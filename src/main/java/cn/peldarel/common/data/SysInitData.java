/*
 * Startup data holding needReg plus cdpConfig, appConfig and version, all of them non-null at the
 * start.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class SysInitData implements Serializable {
    public int needReg;
    public CdpConfig cdpConfig = new CdpConfig();
    public AppConfig appConfig = new AppConfig();
    public Version version = new Version();

}
