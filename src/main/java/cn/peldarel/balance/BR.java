/*
 * Assigns each bindable property name a fixed integer id, counting up from 0 in alphabetical order
 * of the names. Data binding code can then refer to a property by number instead of by its string
 * name.
 */
package cn.peldarel.balance;

public class BR {
  /**
   * Id 0 is kept for _all, which in data binding stands for every property of an object at once
   * rather than a single one.
   */
  public static final int _all = 0;

  public static final int bolSwitchInviteIcon = 1;

  public static final int certainVisible = 2;

  public static final int countdownTime = 3;

  public static final int countdownVisible = 4;

  public static final int data = 5;

  public static final int endSpeakVisible = 6;

  public static final int group = 7;

  public static final int handler = 8;

  public static final int info = 9;

  public static final int medalList = 10;

  public static final int model = 11;

  public static final int msg = 12;

  public static final int otheruser = 13;

  public static final int prepareEnable = 14;

  public static final int prepareStatusText = 15;

  public static final int prepareStatusTextVisible = 16;

  public static final int prepareVisible = 17;

  public static final int progress = 18;

  public static final int readyVisible = 19;

  public static final int red = 20;

  public static final int speakingCountdownVisible = 21;

  public static final int spearkerEnable = 22;

  public static final int syncStatusData = 23;

  public static final int sysInitData = 24;

  public static final int user = 25;

  public static final int voteVisible = 26;

  public static final int votnBtnVisible = 27;
}
