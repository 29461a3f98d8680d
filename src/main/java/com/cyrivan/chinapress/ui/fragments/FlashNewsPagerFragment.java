package com.cyrivan.chinapress.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.ui.activity.WebViewActivity;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;

import java.net.MalformedURLException;

public class FlashNewsPagerFragment extends Fragment{

    private static final String ARG_KUAIXUN_OBJ = "ARG_KUAIXUN_OBJ";
    private static final String ARG_INFO ="ARG_INFO";

    private Context context;

    private FlashNews flashNews;
    private String info;



    public static FlashNewsPagerFragment newInstance(FlashNews flashNews, String info) {

        FlashNewsPagerFragment fragment = new FlashNewsPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_KUAIXUN_OBJ, flashNews);
        args.putSerializable(ARG_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            flashNews = (FlashNews) getArguments().getSerializable(ARG_KUAIXUN_OBJ);
            info = (String) getArguments().getSerializable(ARG_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView;

        if(info.equals("menu")){
            contentView = inflater.inflate(R.layout.flash_news_slider_layout, container, false);
        }else{
            contentView = inflater.inflate(R.layout.flash_news_slider_news_layout, container, false);
        }

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.txt_kuai_xun);
        textView.setText(flashNews.getCustom_link_title());
        textView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(flashNews.getIs_custom_link().equalsIgnoreCase("0")){

                    try {
                        String _dfapi = FunctionHelper.getDFAPI(flashNews.getCustom_link_url());
                        String [] splitUrl = flashNews.getShort_link().split("p=");
                        if (splitUrl.length < 2) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("web_url", flashNews.getCustom_link_url());
                            context.startActivity(intent);
                            return;
                        }
                        splitUrl[1] = splitUrl[1].replace("p=", "");

                        Intent intent = new Intent(context, NewsWebViewActivity.class);
                        ArticleAds articleAds = new ArticleAds();
                        articleAds.setID(splitUrl[1]);
                        articleAds.setDreamFactory_api(_dfapi);
                        articleAds.setWebview_url(flashNews.getCustom_link_url());
                        intent.putExtra("articleAds", articleAds);
                        intent.putExtra("IS_CLICK_FROM_INNER", true);
                        intent.putExtra("IS_PUSH_NOTIFICATION", false);
                        intent.putExtra("IS_FROM_BACKGROUND", false);
                        context.startActivity(intent);

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("web_url", flashNews.getCustom_link_url());
                        context.startActivity(intent);
                    }

                }else {
                    if ((flashNews.getCustom_link_url().startsWith("http") || flashNews.getCustom_link_url().startsWith("https")) && (flashNews.getCustom_link_url().contains("chinapress.com.my") && flashNews.getCustom_link_url().contains("p="))) {

                        try {

                            String[] splitUrl = flashNews.getCustom_link_url().split("p=");
                            splitUrl[1] = splitUrl[1].replace("p=", "");

                            Log.e("NewsWeb", "Article id : "+ splitUrl[1]);

                            String webview_url  = "https://www.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];

                            if (flashNews.getCustom_link_url().contains("kl")) {
                                webview_url = "https://kl.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];
                            } else if (flashNews.getCustom_link_url().contains("n9")) {
                                webview_url = "https://n9.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];
                            } else if (flashNews.getCustom_link_url().contains("johor")) {
                                webview_url = "https://johor.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];
                            } else if (flashNews.getCustom_link_url().contains("eastcoast")) {
                                webview_url = "https://eastcoast.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];
                            } else if (flashNews.getCustom_link_url().contains("penang")) {
                                webview_url = "https://penang.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];
                            } else if (flashNews.getCustom_link_url().contains("perak")) {
                                webview_url = "https://perak.chinapress.com.my/mobile-article/?articleid=" + splitUrl[1];
                            }

                            Intent intent = new Intent(context, NewsWebViewActivity.class);

                            String _dfapi = FunctionHelper.getDFAPI(flashNews.getCustom_link_url());
                            ArticleAds articleAds = new ArticleAds();
                            articleAds.setID(splitUrl[1]);
                            articleAds.setDreamFactory_api(_dfapi);
                            articleAds.setWebview_url(webview_url);
                            intent.putExtra("articleAds", articleAds);
                            intent.putExtra("IS_CLICK_FROM_INNER", true);
                            intent.putExtra("IS_PUSH_NOTIFICATION", false);
                            intent.putExtra("IS_FROM_BACKGROUND", false);
                            context.startActivity(intent);

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                    }else{
                        String url = flashNews.getCustom_link_url();

                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("web_url", url);
                        startActivity(intent);
                    }


                }
            }
        });
    }
}
