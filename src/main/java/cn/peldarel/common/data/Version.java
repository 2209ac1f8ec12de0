/*
 * Version check holding the latest version, an address, a description, and the hasUpdate and
 * showUpdate values.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Version implements Serializable {
    public String latestVersion;
    public String versionAddr;
    public String versionDesc;
    public int hasUpdate;
    public int showUpdate;
}
