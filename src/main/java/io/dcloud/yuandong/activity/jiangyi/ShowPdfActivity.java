/*
 * Opens the address from the extra "url" in this screen's WebView. The title is the extra "name",
 * or 查看协议 when that extra is missing or empty.
 */
package io.dcloud.yuandong.activity.jiangyi;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;

/**
 * Shows the document at the extra "url" (titled by the extra "name" when given).
 */
public class ShowPdfActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    protected void initView() {
        String name = getIntent().getStringExtra("name");
        initTitleBar(TextUtils.isEmpty(name) ? "查看协议" : name);
        WebView web = findViewById(R.id.pdf_web);
        // A plain WebViewClient keeps links and redirects loading inside this WebView rather than
        // handing them to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }
}
