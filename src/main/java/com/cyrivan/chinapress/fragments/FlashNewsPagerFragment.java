/*
 * Shows one flash-news headline as a pager page and opens its link when tapped. The item is passed
 * in a serialized argument bundle by newInstance and read back in onCreate, and the Context saved
 * in onAttach is used to launch the target. A link flagged "0" opens in NewsWebViewActivity with
 * an id cut from the short link; any other flag opens the custom link in a Chrome custom tab.
 */
package com.cyrivan.chinapress.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyrivan.chinapress.NewsWebViewActivity;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;

import java.net.MalformedURLException;

public class FlashNewsPagerFragment extends Fragment {

    private FlashNews flashNews;
    private Context context;

    /**
     * Storing the item in the arguments, not a field, lets the fragment be rebuilt by the
     * framework; onCreate reads it back under the same "ARG_KUAIXUN_OBJ" key.
     */
    public static FlashNewsPagerFragment newInstance(FlashNews flashNews) {
        FlashNewsPagerFragment fragment = new FlashNewsPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_KUAIXUN_OBJ", flashNews);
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
        // onViewCreated relies on flashNews being set here, so the fragment must be created
        // through newInstance.
        if (getArguments() != null) {
            flashNews = (FlashNews) getArguments().getSerializable("ARG_KUAIXUN_OBJ");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.flash_news_slider_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txt_kuai_xun = (TextView) view.findViewById(R.id.txt_kuai_xun);
        txt_kuai_xun.setText(flashNews.getCustom_link_title());
        txt_kuai_xun.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The flag is compared case-insensitively with "0"; only that value takes the
                // in-app route, and every other value goes to the custom tab.
                if (flashNews.getIs_custom_link().equalsIgnoreCase("0")) {
                    //not external link

                    try {
                        // getDFAPI declares MalformedURLException, which is caught below, so a bad
                        // custom link URL just aborts the tap.
                        String dfAPI = FunctionHelper.getDFAPI(flashNews.getCustom_link_url());

                        // The id is the text after "p=" in the short link, for example "a?p=123"
                        // splits into ["a?", "123"] giving id "123"; a link without "p=" yields a
                        // one-element array, so idarray[1] throws ArrayIndexOutOfBoundsException
                        // and is caught.
                        String[] idarray = flashNews.getShort_link().split("p=");
                        String id = idarray[1];
                        id = id.replace("p=", "");

                        // The article is handed over as an ArticleAds carrying only the id, API
                        // and web view URL, and the three flags mark this as an in-app tap rather
                        // than a notification or background launch.
                        Intent intent = new Intent(context, NewsWebViewActivity.class);
                        ArticleAds articleAds = new ArticleAds();
                        articleAds.setID(id);
                        articleAds.setDreamFactory_api(dfAPI);
                        articleAds.setWebview_url(flashNews.getCustom_link_url());
                        intent.putExtra("articleAds", articleAds);
                        intent.putExtra("IS_CLICK_FROM_INNER", true);
                        intent.putExtra("IS_PUSH_NOTIFICATION", false);
                        intent.putExtra("IS_FROM_BACKGROUND", false);
                        context.startActivity(intent);

                    } catch (MalformedURLException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                } else {
                    // this is chrome tab url
                    FunctionHelper.loadCustomChromeTab(context, flashNews.getCustom_link_url());
                }
            }
        });
    }
}
