package io.dcloud.yuandong.bean;

/**
 * A reply that only says whether the call went through.
 */
public class RegistBean {
    private int err;

    public int getErr() {
        return err;
    }
}
