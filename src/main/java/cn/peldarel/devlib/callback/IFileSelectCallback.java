/*
 * Callback that receives a selection result as a list of strings.
 */
package cn.peldarel.devlib.callback;

import java.util.List;

public interface IFileSelectCallback {
    void onFileSelect(List<String> result);
}
