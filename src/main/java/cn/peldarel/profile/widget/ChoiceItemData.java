/*
 * Serializable holder for one choice's key, its value and whether it is selected.
 */
package cn.peldarel.profile.widget;

import java.io.Serializable;

public class ChoiceItemData implements Serializable {
    public String itemValue;
    public String itemKey;
    public boolean isSelected;
}
