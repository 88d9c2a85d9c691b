/*
 * Generic view callbacks: one takes a typed success result, one takes failure text.
 */
package io.dcloud.yuandong.presenter;

public interface IView<T> {
    //成功的回调
    void onScuess(T t);

    //失败的回调
    void onFaile(String str);
}
