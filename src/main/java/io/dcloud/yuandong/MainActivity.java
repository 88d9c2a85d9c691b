/*
 * Acts as the launch screen: it gets privacy consent, checks for an app update, and sends the user
 * to login, the interest picker or the home screen. initData reads the "yinsi" flag. When the flag
 * is 0, a consent dialog is shown, and agreeing stores 1 and runs the same startup path used on
 * later launches. That path asks MainFragmentPresenter for update info and, after a two-second
 * timer, calls haslogin, which either opens NewLoginActivity or asks NewLoginPresenter for student
 * info with the saved token. onScuess branches on the bean type and stores the results in
 * SharedPreferences, while onFaile routes from values cached by earlier successful runs.
 */
package io.dcloud.yuandong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.yuandong.activity.UserAgreementActivity;
import io.dcloud.yuandong.activity.WebViewActivity;
import io.dcloud.yuandong.activity.home.HomeActivity;
import io.dcloud.yuandong.activity.newlogin.NewInterestedActivity;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.base.BaseApp;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.bean.UpdateBean;
import io.dcloud.yuandong.bean.newbean.NewLoginBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.MainPresenter.MainFragmentPresenter;
import io.dcloud.yuandong.presenter.NewLoginPresenter.NewLoginPresenter;
import io.dcloud.yuandong.util.GsonUtil;
import io.dcloud.yuandong.util.OSUtil;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;
import io.dcloud.yuandong.util.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements Contract.BaseView so that presenters created with this activity can report back
 * through onScuess and onFaile.
 */
public class MainActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Makes both system bars transparent with fitsSystemWindows(false), so the full-screen splash
     * layout draws edge to edge beneath them.
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .fitsSystemWindows(false)
                .init();
        SharedPreferencesUtil.getInstance(this).getSP("fourphone");

    }

    /**
     * 允许安装第三方未知的来源
     */
    public static void allowUnKnowSrc(Context context) {
        try {
            android.provider.Settings.Global.putInt(context.getContentResolver(),
                    "install_non_market_apps", 1);
        } catch (SecurityException ex) {
        }
    }

    /**
     * 检查权限
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }
        allowUnKnowSrc(this);
        //获取隐私
        int yinsi = SharedPreferencesUtil.getInstance(this).getIntSP("yinsi");
        // 权限都已经有了或已同意隐私，直接判断登录
        if (lackedPermission.size() == 0 || yinsi == 1) {
            haslogin();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];//将List转为数组
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);//这个触发下面onRequestPermissionsResult这个回调
        }

    }

    /**
     * Sends the saved token as the Authorization header together with term_type and
     * is_agree_sign=1; the student-info reply is routed by the NewLoginBean branch of onScuess.
     */
    public void getData() {
        //拿到登陆的token
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        //创建一个map
        HashMap<String, Object> headers = new HashMap<>();
        //把token传进map
        headers.put("Authorization", token);
        //创建一个map传递
        Map<String, Object> params = new HashMap<>();
        // term_type is 3 when OSUtil.isPad reports a tablet, and 4 otherwise.
        if (OSUtil.isPad(this)) {
            params.put("term_type", 3);
        } else {
            params.put("term_type", 4);
        }
        params.put("is_agree_sign", 1);
        //调用接口地方契约类
        NewLoginPresenter mLoginPresenter = new NewLoginPresenter(this);
        //传入参数获取学员信息
        mLoginPresenter.stuInfo(headers, params);
    }

    @Override
    protected void initData() {
        // A stored yinsi of 0 shows the consent dialog. Any other value goes straight to startup
        // with initPresenter(false), which skips BaseApp.initAbs.
        if (SharedPreferencesUtil.getInstance(this).getIntSP("yinsi") == 0) {

            getPop();
        } else {
            initPresenter(false);
        }

    }

    /**
     * Called here only from the consent button, so BaseApp.initAbs runs on the launch where the
     * user agrees; later launches come through initPresenter(false).
     */
    private void initPresenter() {
        initPresenter(true);
    }

    /**
     * When isInit is true, BaseApp.initAbs runs before the update request and the timer are
     * started.
     */
    private void initPresenter(boolean isInit) {
        if (isInit) {
            BaseApp.initAbs();
        }
        //创建Presenter
        MainFragmentPresenter mPresenter = new MainFragmentPresenter(this);
        // 请求
        mPresenter.update();
        // 创建一个定时器-方法动作延迟结束，引导页两秒
        new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                haslogin();
            }
        }.start();
    }

    /**
     * Builds and shows the consent dialog. Agreeing saves consent and starts up; disagreeing just
     * closes the dialog.
     */
    public void getPop() {
        //得到一个你自己创建的布局
        View view = LayoutInflater.from(this).inflate(R.layout.login_new_dialog_agreement, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this , R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        // Non-cancelable, so the back key and outside taps do not close the dialog; only the two
        // buttons do.
        builder.setCancelable(false);
        //创建
        AlertDialog dialog = builder.create();
        //同意按钮
        Button dialog2 = view.findViewById(R.id.login_Dialog_consent_btn);
        //不同意按钮
        TextView cancler_btn = view.findViewById(R.id.login_Dialog_disagree_btn);
        // Underlines the disagree text through its paint flags, with anti-aliasing on for the
        // drawn text.
        cancler_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancler_btn.getPaint().setAntiAlias(true);
        TextView dialog_text = view.findViewById(R.id.login_Dialog_text);
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        //协议提示文字，下面给两段协议名设置点击和颜色
        builder2.append("亲爱的用户，感谢您信任并使用青禾知行教育App,我们依据相关法律制定了《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。");
        // Tapping the first agreement title opens UserAgreementActivity.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String text = ((TextView) widget).getText().toString();
                Log.e("------->", "点击了sss" + text);
                Intent intent = new Intent(MainActivity.this, UserAgreementActivity.class);
                startActivity(intent);

            }

            // Draws the span text in the dataApp colour with an underline, so the title looks like
            // a link.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(MainActivity.this.getResources().getColor(R.color.dataApp));
                ds.setUnderlineText(true);
            }
        };

        // Tapping the second agreement title opens WebViewActivity without extras.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String text = ((TextView) widget).getText().toString();
                Log.e("------->", "点击了xxx" + text);
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(MainActivity.this.getResources().getColor(R.color.dataApp));
                ds.setUnderlineText(true);
            }
        };

        // Span ranges are half-open character offsets into the text above. 35–41 covers the first
        // bracketed title including its 《》 marks, and 42–48 covers the second; offset 41 is the
        // joining character between them, so it is not clickable. Editing the text before these
        // points means recomputing both ranges.
        builder2.setSpan(clickableSpan1, 35, 41, 0);
        builder2.setSpan(clickableSpan2, 42, 48, 0);
        // LinkMovementMethod is what dispatches taps to ClickableSpan.onClick; without it the
        // spans are only drawn.
        dialog_text.setMovementMethod(LinkMovementMethod.getInstance());
        dialog_text.setText(builder2, TextView.BufferType.SPANNABLE);
        // Disagreeing only dismisses the dialog. yinsi stays 0 and nothing is started, so the
        // screen stays as it is and the dialog appears again on the next launch.
        cancler_btn.setOnClickListener(v -> {

            dialog.dismiss();

        });
        //点击确定
        dialog2.setOnClickListener(v -> {
            // Saving 1 before starting means initData skips the dialog on later launches.
            SharedPreferencesUtil.getInstance(this).putSP("yinsi", 1);
            initPresenter();
            dialog.dismiss();
        });
        //dialog显示
        dialog.show();
//设置背景
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * An empty token sends the user to NewLoginActivity and finishes this activity, so back does
     * not return to the splash screen. Otherwise getData fetches student info.
     */
    public void haslogin() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        // 判断是否有登录，有就跳转 无就回到登录页
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            getData();
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches store yinsi as 1 and call haslogin, so the permission result does not
        // change where startup goes.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            Log.e("tag", "onRequestPermissionsResult:ddd ");
            haslogin();
            SharedPreferencesUtil.getInstance(this).putSP("yinsi", 1);
        } else {
            Log.e("tag", "onRequestPermissionsResult: ");
            SharedPreferencesUtil.getInstance(this).putSP("yinsi", 1);
            haslogin();
        }
    }


    /**
     * requestWindowFeature only takes effect before the window content is set, which is why it
     * runs while the layout id is being supplied. FLAG_FULLSCREEN also hides the status bar.
     */
    @Override
    public int getActivityLayoutId() {
        // 隐藏 titlebar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏 statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_main;
    }

    //成功调用的方法
    @Override
    public void onScuess(Object obj) {
        // Dispatches on the result type. Objects that are neither UpdateBean nor NewLoginBean are
        // ignored.
        if (obj instanceof UpdateBean) {
            //拿到更新数据的数据分析
            UpdateBean.InfoBean info = ((UpdateBean) obj).getInfo();
            //拿到最新版本信息
            final String e_ver = info.getHighVer();
            //获取当前应用程序的版本
            String v_ver = UpdateUtil.getInstance().getVersionName(this);
            //拿到最新下载地址
            String highVerUrl = info.getHighVerUrl();
            //if语句判断最新版本是否为空
            if (e_ver != null) {
//逐段按数字比较当前版本与服务端版本：相等返回0，大于返回正数，小于返回负数
                String[] v_parts = v_ver.split("\\."), e_parts = e_ver.split("\\.");
                // update ends as 0 when the versions are equal, negative when the installed
                // version is older, and positive when it is newer. The loop stops at the first
                // differing segment, and a missing segment counts as 0. Example: installed 1.2
                // against server 1.10 compares 1 with 1 (0), then 2 with 10 (-1), so "-1" is
                // stored. 1.2 against 1.2.0 gives 0. A non-numeric segment makes Integer.parseInt
                // throw NumberFormatException.
                int update = 0;
                for (int i = 0; update == 0 && i < Math.max(v_parts.length, e_parts.length); i++) {
                    update = Integer.compare(i < v_parts.length ? Integer.parseInt(v_parts[i]) : 0, i < e_parts.length ? Integer.parseInt(e_parts[i]) : 0);
                }
                //存在本地缓存
                SharedPreferencesUtil.getInstance(MainActivity.this).putSP("update", "" + update);
//下载地址
                SharedPreferencesUtil.getInstance(this).putSP("highVersionsUrl", highVerUrl);
                //Json转化

                String mInfoJson = GsonUtil.toJsonStr(info);
                // "update", "highVersionsUrl" and the whole InfoBean as JSON are written together,
                // and only when the server sent a non-null highest version.
                SharedPreferencesUtil.getInstance(this).putSP(Constants.UPDATEANDROID, mInfoJson);
            }
        } else if (obj instanceof NewLoginBean) {
            //接口返回
            NewLoginBean loginBean = (NewLoginBean) obj;
            //拿到错误代码
            int err = loginBean.getErr();
            //拿到错误信息
            String msg = loginBean.getMsg();
            // A negative error_code sends the user to login before err or data is looked at.
            if (loginBean.getError_code() < 0) {
                Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            //判断错误代码
            if (err == 0) {
                //实体类数据
            	NewLoginBean.DataBean data = loginBean.getData();
                // With err 0 but no data, nothing is saved and no screen is started.
                if (data != null) {
                    //拿到状态值
                    int is_stu = data.getIs_stu();
                    int is_select = data.getIs_select();
                    int is_help = data.getIs_help();
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP("is_help",is_help);
                    //拿到感兴趣的pid
                    String like_pid = data.getLike_pid();
                    //拿到token
                    String token = data.getToken();
                    //拿到用户信息
                    NewLoginBean.DataBean.UserBean user = data.getUser();
                    //手机号
                    String stu_phone = user.getStu_phone();
                    //拿到学生id
                    int stu_id = user.getStu_id();
                    int count_order = data.getCount_order();
                    int   fagliv = data.getFagliv();
                    // fagliv is stored as a string under Constants.SHOWdirect.
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP(Constants.SHOWdirect, fagliv+"");
                    // The token from the reply replaces the one that was used for the request.
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP("phone", stu_phone);
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP("stu_id", "" + stu_id);
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP("inte_pid", ""+like_pid);
                    List<NewLoginBean.DataBean.PListBean> p_list = data.getP_list();
                    // user_info is written with GsonUtil so that onFaile can read it back with
                    // GsonUtil.toObj when a later request fails.
                    String userInfo = GsonUtil.toJsonStr(data);
                    SharedPreferencesUtil.getInstance(MainActivity.this).putSP("user_info", userInfo);
                    String pListJson = new Gson().toJson(p_list);
                    String like_list = SharedPreferencesUtil.getInstance(MainActivity.this).getSP("like_list");
                    // trialPid takes the id of the last p_list entry. An empty list leaves any
                    // earlier value in place.
                    if (p_list.size() > 0) {
                        SharedPreferencesUtil.getInstance(MainActivity.this).putSP(Constants.trialPid, "" + p_list.get(p_list.size() - 1).getId());
                    }
                    // like_list is seeded from p_list only when nothing is stored yet, so an
                    // existing list is never overwritten here.
                    if (TextUtils.isEmpty(like_list)) {
                        SharedPreferencesUtil.getInstance(MainActivity.this).putSP("like_list", pListJson);
                    }
                    // is_stu is cached as a string because onFaile routes on "1" and "2".
                    SharedPreferencesUtil.getInstance(this).putSP("is_stu", is_stu + "");
                    Log.e("tag", "onFailess: " + is_stu);

                    // is_stu 1 goes to HomeActivity. For is_stu 2, count_order > 0 opens
                    // HomeActivity with tab 3; otherwise is_select 1 opens NewInterestedActivity
                    // with type 1, and is_select 2 opens HomeActivity. Example: is_stu 2,
                    // count_order 0, is_select 1 leads to the interest picker. Any other
                    // combination starts nothing and leaves this activity open.
                    if (is_stu == 1) {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                        finish();
                    } else if (is_stu == 2) {
                        if (count_order > 0) {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 1) {
                            Intent intent = new Intent(MainActivity.this, NewInterestedActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 2) {
                            startActivity(new Intent(MainActivity.this, HomeActivity.class));
                            finish();
                        }
                    }
                }
            } else {
                // A non-zero err shows the server message as a toast and does not navigate.
                ToastUtil.showText(MainActivity.this, msg);
            }
        }
    }

    //失败调用的方法
    @Override
    public void onFaile(String str) {
        // Repeats the onScuess routing from cached values: the token decides login versus routing,
        // is_stu picks the branch, and user_info supplies count_order and is_select for is_stu
        // "2".
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        // 判断是否有登录，有就跳转 无就回到登录页
        if (!TextUtils.isEmpty(token)) {
            String is_stu = SharedPreferencesUtil.getInstance(this).getSP("is_stu");
            Log.e("tag", "onFaile: " + is_stu);
            // A cached is_stu other than "1" or "2" starts nothing.
            if (is_stu.equals("1")) {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                finish();
            } else if (is_stu.equals("2")) {
                //拿到sp保存的用户信息
                String userInfo = SharedPreferencesUtil.getInstance(MainActivity.this).getSP("user_info");
                //判断不为空
                if (!TextUtils.isEmpty(userInfo)) {
                    //创建gson对象
                    new GsonUtil();
                    //Json数据转成实体类
                    NewLoginBean.DataBean mUserInfo = GsonUtil.toObj(userInfo, NewLoginBean.DataBean.class);
                    // If the cached JSON does not convert to a DataBean, toObj's null result means
                    // no screen is started.
                    if (mUserInfo != null) {
                        int count_order = mUserInfo.getCount_order();
                        int is_select = mUserInfo.getIs_select();
                        if (count_order > 0) {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 1) {
                            Intent intent = new Intent(MainActivity.this, NewInterestedActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 2) {
                            startActivity(new Intent(MainActivity.this, HomeActivity.class));
                            finish();
                        }
                    }
                } else {
                    //未登录
                    Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
                    // is_stu "2" with no cached user_info is treated as logged out.
                    startActivity(intent);
                    finish();
                }

            }
        } else {
            //未登录
            Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
            // With no saved token, a failed request leads straight to login.
            startActivity(intent);
            finish();
        }

    }
}
