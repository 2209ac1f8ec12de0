/*
 * User asset counts: donated, gained, cash, charm, coin and total gained.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserAsset implements Serializable {
    public int donateNum;
    public int gainNum;
    public int cashNum; //现金数量
    public int charmNum;
    public int coinNum;
    public int totalGainNum;

}
