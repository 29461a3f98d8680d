package com.cyrivan.chinapress.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;

public class AudioFragment extends Fragment {

    private LottieAnimationView lottieAnimationView;
    private WebView webView;

    private String mWebUrl;
    private String mAnalyticName;

    public AudioFragment() {
    }

    public static AudioFragment newInstance(String web_url, String analytic_name) {
        AudioFragment fragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", web_url);
        bundle.putString("analytic_name", analytic_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mWebUrl = getArguments().getString("web_url");
            mAnalyticName = getArguments().getString("analytic_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAnalyticName != null) {
            FunctionHelper.sendAnalytics(requireContext(), mAnalyticName);
        }

        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lottieAnimationView = view.findViewById(R.id.lottie_animation_loading);
        webView = view.findViewById(R.id.webview);

        if(mWebUrl != null) {
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            android.webkit.WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setSupportMultipleWindows(true);

            webView.setWebChromeClient(new MyWebChromeClient(requireContext()));
            webView.setWebViewClient(new MyWebClient(requireContext()) {

                @Override
                public void onLoadResource(android.webkit.WebView view, String url) {
                    super.onLoadResource(view, url);

                    if(view.getContentHeight() > 0) {
                        if(lottieAnimationView != null) {
                            lottieAnimationView.setVisibility(View.GONE);
                        }
                    }

                    view.clearHistory();
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    view.clearHistory();

                    if(lottieAnimationView != null){
                        lottieAnimationView.setVisibility(View.GONE);
                    }

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    if (!FunctionHelper.hasNetworkConnection(requireContext())) {
                        Toast.makeText(requireContext(), "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    if (url.equalsIgnoreCase(mWebUrl)) {
                        return false;
                    }

                    FunctionHelper.loadCustomChromeTab(requireContext(), url);
                    return true;
                }
            });

            webView.loadUrl(mWebUrl);
        }
    }
}
