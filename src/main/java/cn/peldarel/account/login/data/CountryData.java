/*
 * Holds a country's name, code and pinyin, and sorts countries by comparing their pinyin strings.
 */
package cn.peldarel.account.login.data;

import java.io.Serializable;

public class CountryData implements Serializable, Comparable {
    public String mCountryName;
    public String mCode;
    public String mPinyin;

    @Override
    public int compareTo(Object another) {
        if (another instanceof CountryData) {
            return mPinyin.compareTo(((CountryData) another).mPinyin);
        }
        // Any object that is not a CountryData compares as equal.
        return 0;
    }
}
