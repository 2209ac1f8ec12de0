/*
 * Keeps a paged cash-log history. merge() appends each incoming page and copies its paging
 * cursors, and clear() resets the cursors, the count and the entries.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class CashLogList implements Serializable {

    public int hasMore;
    public String pageKey;
    public String pageValue;

    public int cashLogNum;

    private final int MAX_SIZE = 3000;
    public LinkedList<CashLog> cashLog = new LinkedList<>();

    /**
     * Reads the list size, so the result does not depend on the cashLogNum field being current.
     */
    public int getCashLogNum() {
        if (cashLog != null) {
            return cashLog.size();
        } else {
            return 0;
        }
    }

    public void clear() {
        hasMore = 0;
        pageKey = "";
        pageValue = "";
        cashLogNum = 0;
        cashLog.clear();
    }

    /**
     * Appends first, then drops entries from the head. For example, 2990 held plus 50 new gives
     * 3040, so the oldest 40 are removed and cashLogNum becomes 3000.
     */
    public void merge(CashLogList data) {
        if (data == null) {
            return;
        }
        hasMore = data.hasMore;
        pageKey = data.pageKey;
        pageValue = data.pageValue;
        cashLog.addAll(data.cashLog);
        while (cashLog.size() > MAX_SIZE) {
            cashLog.removeFirst();
        }
        cashLogNum = cashLog.size();
    }
}
