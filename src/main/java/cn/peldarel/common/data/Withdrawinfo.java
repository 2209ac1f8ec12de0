/*
 * Serializable holder for withdrawal-screen values, mixing int flags and counts, which use int
 * even where named bol, with display strings such as nickname, portrait, readme link, deadline
 * text and error messages.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Withdrawinfo implements Serializable {
    public int bolCert;
    public int bolBindWx;
    public int bolBindTel;
    public int bolBindGz;
    public int bolTryWithdraw;
    public int canCheck;
    public int canWithdrawal;
    public int cashNum;
    public int totalCashNum;
    public String earning;
    public String wxNickName;
    public String wxPortrait;
    public String readmeUrl;
    public String deadlineText;
    public String withdrawalToday;
    public String checkErrMsg;
    public String withdrawalErrMsg;


    public int withdrawal;
}
