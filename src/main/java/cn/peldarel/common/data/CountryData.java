/*
 * Country entry with a name, a code and a pinyin string, ordered by pinyin.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class CountryData implements Serializable, Comparable {
    public String mCountryName;
    public String mCode;
    public String mPinyin;

    /**
     * Any object that is not a CountryData compares as equal. A null mPinyin on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof CountryData)) {
            return 0;
        }

        return mPinyin.compareTo(((CountryData) another).mPinyin);
    }
}
