/*
 * A settings screen that shows the app version and cache size, opens the password and about
 * screens, and offers cache clearing, logout and account cancellation. Cache clearing and logout
 * share one confirm dialog built by getPopAgreement, whose type argument picks the action.
 * Cancellation sends the stored token through a SettingPresenter, and the result comes back to
 * this activity as the Contract.BaseView callbacks onScuess and onFaile. Logout and successful
 * cancellation both clear preferences except the "yinsi" flag, delete the "cache2" folder and open
 * NewLoginActivity.
 */
package io.dcloud.yuandong.activity.newmy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.activity.AboutActivity;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.MyPresenter.SettingPresenter;
import io.dcloud.yuandong.util.CacheUtil;
import io.dcloud.yuandong.util.FileUtil;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;
import io.dcloud.yuandong.util.UpdateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NewSettingtsActivity extends BaseActivity implements Contract.BaseView {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.update_pws)
    TextView updatePws;
    @BindView(R.id.update_pws_re)
    RelativeLayout updatePwsRe;
    @BindView(R.id.cache_test)
    TextView cacheTest;
    @BindView(R.id.clear_cache_re)
    RelativeLayout clearCacheRe;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.about_re)
    RelativeLayout aboutRe;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    @BindView(R.id.rl_logof)
    RelativeLayout rlLogof;
    private int action = -1;
    private boolean isAliasAction = false;
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_settingts;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("设置");
    }

    @Override
    protected void initData() {
        // Fills the version label and cache size once the data phase runs. The size is not
        // refreshed later, except by the fixed text set after clearing.
        String versionName = UpdateUtil.getInstance().getVersionName(NewSettingtsActivity.this);
        version.setText("v"+versionName);
        String totalCacheSize = CacheUtil.getTotalCacheSize(this);
        cacheTest.setText(totalCacheSize);
    }




    @OnClick({R.id.im_back,R.id.rl_logof, R.id.update_pws_re, R.id.clear_cache_re, R.id.about_re,R.id.exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.update_pws_re:
                goTo(NewUpdatePwsActivity.class);
                break;
            case R.id.clear_cache_re:
                // Type 1 makes the dialog's confirm button clear the cache.
                getPopAgreement("确定要清除缓存吗?", "取消", "清除",1,"清除缓存");
                break;
            case R.id.about_re:
                goTo(AboutActivity.class);
                break;
            case R.id.exit_login:
                // Type 2, like any value other than 1, makes the confirm button log the user out.
                getPopAgreement("确定要退出吗?", "取消", "退出",2,"退出登录");
                break;
            case R.id.rl_logof:
                // A fresh presenter is made on each tap with this activity as its view, so the
                // reply arrives in onScuess or onFaile. The stored token is sent under the key
                // "Authorization".
                SettingPresenter settingPresenter = new SettingPresenter(this);
                String token = SharedPreferencesUtil.getInstance(this).getSP("token");
                Map<String,Object> param = new HashMap<>();
                param.put("Authorization",token);
                settingPresenter.accountCancel(param);
                break;
        }
    }
    /**
     * 提示账号状态后重新打开设置页
     */
    public void startLogin(final Activity activity,String cont)
    {
        // The code "-5" gets a fixed message about a login on another device. Any other value is
        // shown to the user as is.
        if (cont.equals("-5")){
            Toast.makeText(activity, "您的账号已在其他设备登陆, 继续操作请重新登陆", Toast.LENGTH_SHORT).show();

        }else {
            Toast.makeText(activity, cont, Toast.LENGTH_SHORT).show();
        }

        // Opens a new settings screen and then finishes the activity that was passed in.
        startActivity(new Intent(activity, NewSettingtsActivity.class));
        activity.finish();

    }
    /**
     * The dialog is not cancelable, so it closes only through one of its two buttons. Each button
     * calls dismiss before doing anything else.
     */
    public void getPopAgreement(String question,String cancelText, String confirmText,int type,String textName) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.web_diaglog, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        mBuilder.setView(contentView);//此处为自己dialog加载的布局
        mBuilder.setCancelable(false);
        final AlertDialog dialog = mBuilder.create();
        // The yes_btn view carries the cancel text and the no_btn view carries the confirm text.
        // The names follow the layout ids, not the roles.
        TextView exit_not_yes_btn = contentView.findViewById(R.id.yes_btn);
        TextView exit_yes_btn = contentView.findViewById(R.id.no_btn);
        TextView title = contentView.findViewById(R.id.title);
        TextView name = contentView.findViewById(R.id.name);
        title.setText(question);
        exit_not_yes_btn.setText(cancelText);
        exit_yes_btn.setText(confirmText);
        name.setText(textName);
        exit_not_yes_btn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        exit_yes_btn.setOnClickListener(v -> {
            dialog.dismiss();
            if (type==1){
                CacheUtil.clearAllCache(NewSettingtsActivity.this);
                ToastUtil.showTextCenter(NewSettingtsActivity.this,"清除成功!");
                // Shows a fixed "0k" instead of measuring the cache size again.
                cacheTest.setText("0k");
            }else {
                try {
                    // A failure to delete the folder is only printed, so logout still goes on.
                    File file=new File(Environment.getExternalStorageDirectory(),"cache2");
                    FileUtil.deleteDir(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // clear() wipes every preference, including the token. Writing "yinsi" back right
                // after is what keeps that one value across logout.
                SharedPreferencesUtil.getInstance(NewSettingtsActivity.this).clear();
                SharedPreferencesUtil.getInstance(NewSettingtsActivity.this).putSP("yinsi",1);
                startActivity(new Intent(NewSettingtsActivity.this, NewLoginActivity.class));
                // Constants.Activity is finished if set, so that screen does not stay behind the
                // login page.
                if (Constants.Activity!=null){
                    Constants.Activity.finish();
                }
                finish();
            }
        });

        dialog.show();
        // The window exists once the dialog is shown, and its background is made transparent so
        // only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onScuess(Object data) {
        // Only a RegistBean reply is handled, and err 0 means success. Any other err shows an
        // error toast, and other data types are ignored.
        if (data instanceof RegistBean){
            RegistBean registBean = (RegistBean) data;
            if (registBean.getErr()==0){
                Toast.makeText(this, "账号注销成功", Toast.LENGTH_SHORT).show();
                SharedPreferencesUtil.getInstance(this).clear();
                SharedPreferencesUtil.getInstance(this).putSP("yinsi",1);
                try {
                    File file=new File(Environment.getExternalStorageDirectory(),"cache2");
                    FileUtil.deleteDir(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(NewSettingtsActivity.this, NewLoginActivity.class);
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the login screen
                // cannot return to any earlier screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else {
                Toast.makeText(this, "账号异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
            Toast.makeText(this, "账号注销失败", Toast.LENGTH_SHORT).show();
    }
}
