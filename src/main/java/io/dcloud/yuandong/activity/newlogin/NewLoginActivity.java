/*
 * Logs the student in from a phone and password form. Both fields are trimmed and checked for
 * empty, then sent with a device-type code to NewLoginPresenter, which answers through onScuess or
 * onFaile. A reply with err 0 and non-null data stores its token under "token" in
 * SharedPreferencesUtil, opens MainActivity and closes this screen; any other NewLoginBean reply
 * shows its msg.
 */
package io.dcloud.yuandong.activity.newlogin;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import io.dcloud.yuandong.MainActivity;
import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.bean.newbean.NewLoginBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.NewLoginPresenter.NewLoginPresenter;
import io.dcloud.yuandong.util.OSUtil;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Log in with phone and password. The token is stored and the start screen routes the student.
 */
public class NewLoginActivity extends BaseActivity implements Contract.BaseView {
    private EditText phone;
    private EditText password;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initView() {
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    @Override
    protected void initData() {
    }

    /**
     * Stops at the first empty field with a toast, so no request goes out until both are filled;
     * because of the trim, a password of only spaces counts as empty.
     */
    private void login() {
        String mPhone = phone.getText().toString().trim();
        String mPassword = password.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showText(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showText(this, "请输入密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("password", mPassword);
        // term_type is 3 when OSUtil reports a pad and 4 otherwise.
        params.put("term_type", OSUtil.isPad(this) ? 3 : 4);
        // A new presenter is made on each tap, with this screen as the view that receives its
        // answer.
        new NewLoginPresenter(this).login(params);
    }

    @Override
    public void onScuess(Object obj) {
        // Replies of any other type are ignored without a message.
        if (obj instanceof NewLoginBean) {
            NewLoginBean bean = (NewLoginBean) obj;
            if (bean.getErr() == 0 && bean.getData() != null) {
                SharedPreferencesUtil.getInstance(this).putSP("token", bean.getData().getToken());
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String str) {
        // A failed call shows a fixed message; the str passed in is not shown.
        ToastUtil.showText(this, "登录失败");
    }
}
