/*
 * Generic one-method callback that hands a single result of type T to its caller.
 */
package cn.peldarel.devlib.callback;

public interface ICommonCallback<T> {
    void onResponse(T obj);
}
