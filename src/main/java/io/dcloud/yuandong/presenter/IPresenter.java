/*
 * Minimal presenter contract with a single start hook and no arguments.
 */
package io.dcloud.yuandong.presenter;

public interface IPresenter {
    void start();
}
