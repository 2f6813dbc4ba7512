package com.rallalio.composition;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallalio.composition.databinding.ActivityH5Binding;
import com.rallalio.mylibrary.base.BaseActivity;

/**
 * Shows a web page under the given title; the back arrow closes it.
 */
public class H5Activity extends BaseActivity<ActivityH5Binding> {

    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // Links open inside this page instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        binding.appH5FlRoot.addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        binding.ivBack.setOnClickListener(view -> finish());
    }
}
