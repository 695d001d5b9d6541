/*
 * Shows a web page in a WebView, taking the address from the intent extra "ip" and the action bar
 * title from "title". A busy dialog opens before loading and closes when progress reaches 100 or a
 * load error is reported. Links followed inside the page load in the same WebView. The back button
 * finishes the activity, and error code 40016 shows a timeout toast.
 */
package com.app.owon.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class WebViewActivity extends BaseActionBarActivity implements OnClickListener {
    private WebView webView;

    private String mIPValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mowonsdkutil = new DeviceManager3(this);
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this,
                "fonts/Kelson Sans Regular.ttf");
        setLeftImageButton(false, this);
        Intent intent = getIntent();
        // Passed to loadUrl as given in initData.
        mIPValue = intent.getStringExtra("ip");
        String title = intent.getStringExtra("title");
        setActionBarTitle(title);
        initView();
        initData();
    }

    @Override
    public View setMainContainer() {
        View view=getLayoutInflater().inflate(R.layout.help_layout, null);
        setLeftImageButton(false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView1);
    }

    private void initData() {
        // The dialog opens before loading begins; either callback below closes it.
        showMyDialog();
        webView.loadUrl(mIPValue);
        // set the webview's background color
        webView.setBackgroundColor(Color.parseColor("#222C36"));
        // set the webview to enable javascript support
        webView.getSettings().setJavaScriptEnabled(true);
        // Each load goes to the network instead of using cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Only closes the dialog; no message is shown to the user.
                disMissMyDialog();

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Lower progress values leave the dialog open.
                if (newProgress == 100) {
                    disMissMyDialog();
                }
            }
        });
    }

    /**
     * Only 40016 has an effect, a timeout toast; all other codes are ignored.
     */
    @Override
    public void doError(int what) {
        switch (what) {
            case 40016:
                ToastUtils.showToast(getContext(), R.string.dialog_time_out);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void getMessage(int falg, BaseBean bean) {
        super.getMessage(falg, bean);

    }

    @Override
    public void getMessage(ResponseBean bean) {
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
}
