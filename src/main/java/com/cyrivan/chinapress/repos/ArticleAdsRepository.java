/*
 * Fetches pages of articles mixed with ad entries over Retrofit and turns each page into
 * ArticleListing rows, each with a ViewType for the screen to render. getArticleAds and
 * getMoreArticleAds split a page into articles (null dfp_id) and ad entries. They post the page's
 * article IDs, last post date and ad-free articles to shared LiveData fields, then pick a list
 * builder and a grid builder by menu name or tag, SharedPreferencesHelper flags and page size.
 * Each builder walks a loop index and places ads, fixed rows and articles at set indices. The list
 * builder runs before the grid builder on the same containers, because the grid builders remove
 * the first four articles.
 */
package com.cyrivan.chinapress.repos;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.enums.ViewType;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleAdsResource;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleAdsRepository {
    /**
     * Log tag for every Log.e call in this class, including the request URL logged on each answer.
     */
    private static final String TAG = "ArticleAdsRepository";
    /**
     * Placement keys written into the dfp_id of ArticleAds entries that the builders create for
     * rows of the HUAWEI_ view types. This class only stores these strings and never reads them
     * back. They share dfp_id with server entries, where any non-null value marks an ad entry.
     */
    private static final String PLACEMENT_BANNER_ID = "HUAWEI_BANNER_AD_SLOT_ID";
    private static final String PLACEMENT_MEDIUM_NATIVE_ID = "HUAWEI_MEDIUM_NATIVE_AD_SLOT_ID";
    private static final String PLACEMENT_SMALL_NATIVE_ID = "HUAWEI_SMALL_NATIVE_AD_SLOT_ID";
    private static final String PLACEMENT_VIDEO_NATIVE_ID = "HUAWEI_VIDEO_NATIVE_AD_SLOT_ID";
    /**
     * Comma-joined IDs of the articles on the latest non-empty page answered to getArticleAds,
     * getMoreArticleAds or getPlainListing, such as "5,7,9". Each of those calls overwrites it, so
     * it describes the last page answered rather than all pages seen.
     */
    private final MutableLiveData<StringBuilder> stringBuilderMutableLiveData;
    /**
     * Post date of the last article, in answer order, on that same page. It is "" when the page
     * held ad entries only.
     */
    private final MutableLiveData<String> lastPostDateMutableLiveData;
    /**
     * Articles of the latest getArticleAds or getMoreArticleAds page with every ad entry removed.
     * getPlainListing and getArticles leave it unchanged.
     */
    private final MutableLiveData<List<ArticleAds>> articleContainerLiveData;
    /**
     * Grid rows for the first page, posted only by getArticleAds: null after a failed or non-2xx
     * call, an empty list for an empty answer.
     */
    private final MutableLiveData<List<ArticleListing>> mGridArticleContainerLiveData;
    /**
     * Grid rows for each further page, posted only by getMoreArticleAds, so loading more does not
     * replace the value in the first-page grid holder.
     */
    private final MutableLiveData<List<ArticleListing>> mMoreGridArticleContainerLiveData;

    /**
     * Exposes the same StringBuilder object the callback built and posted, so a reader that
     * appends to it changes the posted value.
     */
    public LiveData<StringBuilder> getStringBuilderMutableLiveData() {
        return stringBuilderMutableLiveData;
    }

    public LiveData<String> getLastPostDateMutableLiveData() {
        return lastPostDateMutableLiveData;
    }

    /**
     * Each instance starts with five holders that have no value, so observers receive nothing
     * until a fetch posts. The shared holders live as long as this repository.
     */
    public ArticleAdsRepository() {
        this.stringBuilderMutableLiveData = new MutableLiveData<>();
        this.lastPostDateMutableLiveData = new MutableLiveData<>();
        this.articleContainerLiveData = new MutableLiveData<>();
        this.mGridArticleContainerLiveData = new MutableLiveData<>();
        this.mMoreGridArticleContainerLiveData = new MutableLiveData<>();
    }

    public LiveData<List<ArticleAds>> getArticleContainerLiveData() {
        return articleContainerLiveData;
    }

    public LiveData<List<ArticleListing>> getGridListingTypeContainerLiveData() {
        return mGridArticleContainerLiveData;
    }

    public LiveData<List<ArticleListing>> getMoreGridListingTypeContainerLiveData() {
        return mMoreGridArticleContainerLiveData;
    }

    /**
     * Starts the request for the first page and returns a new LiveData for the row list, while the
     * grid, IDs, date and ad-free articles go to the shared fields. A failed call or non-2xx
     * answer posts null to the list and the grid. A missing body or an empty resource posts empty
     * lists and leaves IDs, date and articles unchanged. Any other page gets a layout chosen by
     * page size and menu.
     */
    public LiveData<List<ArticleListing>> getArticleAds(boolean isHMS, boolean isGCM, MainMenu mainMenu, SubMenu subMenu, String apiEndUrl, Integer limit, Integer offset, String filter, String remoteFilter) {
        MutableLiveData<List<ArticleListing>> listingArticleLiveData = new MutableLiveData<>();

        // enqueue runs the call off the calling thread, and postValue delivers each value on the
        // main thread whichever thread the callback runs on.
        ApiService
                .getInstance()
                .getRestApi()
                .getArticleAdsResource(apiEndUrl, limit, offset, filter, remoteFilter)
                .enqueue(new Callback<ArticleAdsResource>() {
                    @Override
                    public void onResponse(Call<ArticleAdsResource> call, Response<ArticleAdsResource> response) {
                        // Logs the request URL at error level on every answer, successful or not.
                        Log.e(TAG, call.request().url().toString());
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                List<ArticleAds> responseList = response.body().getResource();
                                // An empty page posts empty lists and leaves the shared IDs, date
                                // and ad-free articles as they were.
                                if (responseList.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // responseListNoAds and tmpArticleContainer hold the same
                                    // articles in two separate lists. The grid builders remove
                                    // from tmpArticleContainer, while responseListNoAds is posted
                                    // whole to articleContainerLiveData and keeps every article.
                                    List<ArticleAds> responseListNoAds = new ArrayList<>();
                                    List<ArticleAds> tmpArticleContainer = new ArrayList<>();
                                    List<ArticleAds> tmpBannerAdsContainer = new ArrayList<>();
                                    String lastPostDate = "";
                                    // strip it out for post
                                    for (ArticleAds articleListing : responseList) {
                                        // An entry with a null dfp_id is an article. Any other
                                        // entry is an ad entry and goes only into
                                        // tmpBannerAdsContainer, from which the builders take ads
                                        // in answer order. lastPostDate ends as the date of the
                                        // last article seen, and with IDs 5, 7 and 9 the builder
                                        // holds "5,7,9," before the trim below.
                                        if (articleListing.getDfp_id() == null) {
                                            responseListNoAds.add(articleListing);
                                            tmpArticleContainer.add(articleListing);
                                            lastPostDate = articleListing.getPost_date();
                                            stringBuilder.append(articleListing.getID()).append(",");
                                        } else {
                                            tmpBannerAdsContainer.add(articleListing);
                                        }
                                    }
                                    // Drops the trailing comma. The length check covers a page of
                                    // ad entries only, whose builder is still empty.
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    }
                                    // These three shared posts happen for every non-empty page,
                                    // before any layout branch below is chosen.
                                    articleContainerLiveData.postValue(responseListNoAds);
                                    stringBuilderMutableLiveData.postValue(stringBuilder);
                                    lastPostDateMutableLiveData.postValue(lastPostDate);

                                    // Slider layouts are used only when the page holds more
                                    // entries than limit, counting articles and ad entries
                                    // together. With limit 10, a page of 12 entries takes this
                                    // branch and a page of 10 takes the plain branch. Every slider
                                    // builder reads or removes the first four articles, so this
                                    // branch needs at least four articles.
                                    if (responseList.size() > limit) {
                                        // Branches are tried in order and the first match wins. &&
                                        // binds tighter than ||, so each side is a complete
                                        // null-checked test and either mainMenu or subMenu can
                                        // match. Some branches compare the category name and
                                        // others the tag, all ignoring case.
                                        if (mainMenu != null && mainMenu.getMc_name() != null && mainMenu.getMc_name().equalsIgnoreCase("主页")
                                                ||
                                                subMenu != null && subMenu.getSub_category_name() != null && subMenu.getSub_category_name().equalsIgnoreCase("主页")) {
                                            // With the flag at "on" in any case, a
                                            // WEBVIEW_BANNER_URL row with the stored URL comes
                                            // first in both the list and the grid. The list
                                            // builder must run first: the grid builder removes the
                                            // first four articles from tmpArticleContainer, so
                                            // swapping the calls would start the list slider at
                                            // the fifth article.
                                            if (SharedPreferencesHelper.getString(AppDataKey.APP_MAIN_BANNER_URL_INDICATOR.toString()).equalsIgnoreCase("on")) {
                                                String url = SharedPreferencesHelper.getString(AppDataKey.APP_MAIN_BANNER_URL.toString());
                                                List<ArticleListing> processListing = sliderWebViewBannerHorizontalScroll(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSliderWebViewBannerHorizontalScroll(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            } else {
                                                // The same pair without the web view banner. Both
                                                // builders still add the HORIZONTAL_SCROLL_SUBSITE
                                                // and FEATURE_VIDEO_SLIDER rows at their fixed loop
                                                // indices.
                                                List<ArticleListing> processListing = sliderAndHorizontalScroll(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSliderAndHorizontalScroll(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            }
                                        } else if (mainMenu != null && mainMenu.getTag() != null && mainMenu.getTag().equalsIgnoreCase("sports")
                                                ||
                                                subMenu != null && subMenu.getTag() != null && subMenu.getTag().equalsIgnoreCase("sports")) {
                                            // This branch and the next three share one pattern. A
                                            // flag and URL pair from SharedPreferencesHelper picks
                                            // sliderAndWebViewBanner with
                                            // _GridSliderWebViewBanner, or slider with
                                            // _GridSlider; only the preference keys and the match
                                            // test differ.
                                            if (SharedPreferencesHelper.getString(AppDataKey.SPORT_HOME_BANNER_INDICATOR.toString()).equalsIgnoreCase("on")) {
                                                String url = SharedPreferencesHelper.getString(AppDataKey.SPORT_HOME_BANNER_URL.toString());
                                                List<ArticleListing> processListing = sliderAndWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSliderWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            } else {
                                                List<ArticleListing> processListing = slider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSlider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            }
                                        } else if (mainMenu != null && mainMenu.getMc_name() != null && mainMenu.getMc_name().equalsIgnoreCase("足球")
                                                ||
                                                subMenu != null && subMenu.getSub_category_name() != null && subMenu.getSub_category_name().equalsIgnoreCase("足球")) {
                                            // Matched by category name rather than tag, then
                                            // handled like the tag branches around it using the
                                            // SOCCER_CATEGORY_BANNER keys.
                                            if (SharedPreferencesHelper.getString(AppDataKey.SOCCER_CATEGORY_BANNER_URL_INDICATOR.toString()).equalsIgnoreCase("on")) {
                                                String url = SharedPreferencesHelper.getString(AppDataKey.SOCCER_CATEGORY_BANNER_URL.toString());
                                                List<ArticleListing> processListing = sliderAndWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSliderWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            } else {
                                                List<ArticleListing> processListing = slider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSlider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            }
                                        } else if (mainMenu != null && mainMenu.getTag() != null && mainMenu.getTag().equalsIgnoreCase("covid19")
                                                ||
                                                subMenu != null && subMenu.getTag() != null && subMenu.getTag().equalsIgnoreCase("covid19")) {
                                            if (SharedPreferencesHelper.getString(AppDataKey.COVID_BANNER_INDICATOR.toString()).equalsIgnoreCase("on")) {
                                                String url = SharedPreferencesHelper.getString(AppDataKey.COVID_BANNER_URL.toString());
                                                List<ArticleListing> processListing = sliderAndWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSliderWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            } else {
                                                List<ArticleListing> processListing = slider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSlider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            }
                                        } else if (mainMenu != null && mainMenu.getMc_name() != null && mainMenu.getMc_name().equalsIgnoreCase("市场脉搏")
                                                ||
                                                subMenu != null && subMenu.getSub_category_name() != null && subMenu.getSub_category_name().equalsIgnoreCase("市场脉搏")) {
                                            // The list runs the whole page through listing30days,
                                            // ads included and in answer order, while the grid
                                            // uses the split containers with no slider.
                                            List<ArticleListing> processedListing = listing30days(isHMS, isGCM, responseList);
                                            listingArticleLiveData.postValue(processedListing);
                                            List<ArticleListing> processedGridListing = processGridListing(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                            mGridArticleContainerLiveData.postValue(processedGridListing);
                                        } else if (mainMenu != null && mainMenu.getTag() != null && mainMenu.getTag().equalsIgnoreCase("city_talk")
                                                ||
                                                subMenu != null && subMenu.getTag() != null && subMenu.getTag().equalsIgnoreCase("city_talk")) {
                                            // The list keeps ad rows through normalListing, but
                                            // the grid drops every ad entry.
                                            List<ArticleListing> processListing = normalListing(isHMS, isGCM, responseList);
                                            listingArticleLiveData.postValue(processListing);
                                            List<ArticleListing> staggeredGridListing = staggeredGridWithoutAds(responseList);
                                            mGridArticleContainerLiveData.postValue(staggeredGridListing);
                                        } else if (mainMenu != null && mainMenu.getTag() != null && mainMenu.getTag().equalsIgnoreCase("olym2020")
                                                ||
                                                subMenu != null && subMenu.getTag() != null && subMenu.getTag().equalsIgnoreCase("olym2020")) {
                                            if (SharedPreferencesHelper.getString(AppDataKey.FOOTBALL_BANNER_INDICATOR.toString()).equalsIgnoreCase("on")) {
                                                String url = SharedPreferencesHelper.getString(AppDataKey.FOOTBALL_BANNER_URL.toString());
                                                List<ArticleListing> processListing = sliderAndWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSliderWebViewBanner(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer, url);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            } else {
                                                List<ArticleListing> processListing = slider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                listingArticleLiveData.postValue(processListing);
                                                List<ArticleListing> processedGridListing = _GridSlider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                                mGridArticleContainerLiveData.postValue(processedGridListing);
                                            }
                                        } else {
                                            // Any other menu, including both menus null, gets the
                                            // plain slider layout.
                                            List<ArticleListing> processListing = slider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                            listingArticleLiveData.postValue(processListing);
                                            List<ArticleListing> processedGridListing = _GridSlider(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                            mGridArticleContainerLiveData.postValue(processedGridListing);
                                        }
                                    } else {
                                        // A page of limit entries or fewer gets one row per entry
                                        // and no slider, so pages with fewer than four articles
                                        // are handled here.
                                        List<ArticleListing> processListing = normalListing(isHMS, isGCM, responseList);
                                        listingArticleLiveData.postValue(processListing);
                                        if (mainMenu != null
                                                &&
                                                mainMenu.getTag() != null &&
                                                mainMenu.getTag().equalsIgnoreCase("city_talk")
                                                ||
                                                subMenu != null
                                                        &&
                                                        subMenu.getTag() != null &&
                                                        subMenu.getTag().equalsIgnoreCase("city_talk")) {
                                            List<ArticleListing> staggeredGridListing = staggeredGridWithoutAds(responseList);
                                            mGridArticleContainerLiveData.postValue(staggeredGridListing);
                                        } else {
                                            List<ArticleListing> processedGridListing = processGridListing(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                            mGridArticleContainerLiveData.postValue(processedGridListing);
                                        }
                                    }
                                } else {
                                    // Empty resource and missing body both post empty lists rather
                                    // than null, which lets observers tell an empty answer apart
                                    // from a failed request.
                                    listingArticleLiveData.postValue(new ArrayList<>());
                                    mGridArticleContainerLiveData.postValue(new ArrayList<>());
                                }
                            } else {
                                listingArticleLiveData.postValue(new ArrayList<>());
                                mGridArticleContainerLiveData.postValue(new ArrayList<>());
                            }
                        } else {
                            // A non-2xx answer posts null to the list and the shared grid, the
                            // same as onFailure.
                            Log.e(TAG, "RESPONSE NOT SUCCESSFULL :: " + response.toString());
                            listingArticleLiveData.postValue(null);
                            mGridArticleContainerLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleAdsResource> call, Throwable t) {
                        // Retrofit calls onFailure when no usable answer arrived, for example on a
                        // network error. Both holders get null, and the shared IDs and date stay
                        // unchanged.
                        Log.e(TAG, "Network onFailure getArticleAds :: " + call.request().url().toString());
                        listingArticleLiveData.postValue(null);
                        mGridArticleContainerLiveData.postValue(null);
                    }
                });
        // Returned before the request answers; its first value arrives through the callback.
        return listingArticleLiveData;
    }

    /**
     * Fetches a further page with the same request and split as getArticleAds, but builds no
     * slider and no fixed rows. The list uses listing30days for the matching category name and
     * normalListing otherwise. The grid goes to mMoreGridArticleContainerLiveData, so the
     * first-page grid holder keeps its value. Null and empty results follow getArticleAds.
     */
    public LiveData<List<ArticleListing>> getMoreArticleAds(boolean isHMS, boolean isGCM, MainMenu mainMenu, SubMenu subMenu, String apiEndUrl, Integer limit, Integer offset, String filter, String remoteFilter) {
        MutableLiveData<List<ArticleListing>> listingArticleLiveData = new MutableLiveData<>();

        ApiService
                .getInstance()
                .getRestApi()
                .getArticleAdsResource(apiEndUrl, limit, offset, filter, remoteFilter)
                .enqueue(new Callback<ArticleAdsResource>() {
                    @Override
                    public void onResponse(Call<ArticleAdsResource> call, Response<ArticleAdsResource> response) {
                        Log.e(TAG, call.request().url().toString());
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                List<ArticleAds> responseList = response.body().getResource();
                                if (responseList.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    List<ArticleAds> responseListNoAds = new ArrayList<>();
                                    List<ArticleAds> tmpArticleContainer = new ArrayList<>();
                                    List<ArticleAds> tmpBannerAdsContainer = new ArrayList<>();
                                    String lastPostDate = "";
                                    // strip it out for post
                                    for (ArticleAds articleListing : responseList) {
                                        if (articleListing.getDfp_id() == null) {
                                            responseListNoAds.add(articleListing);
                                            tmpArticleContainer.add(articleListing);
                                            lastPostDate = articleListing.getPost_date();
                                            stringBuilder.append(articleListing.getID()).append(",");
                                        } else {
                                            tmpBannerAdsContainer.add(articleListing);
                                        }
                                    }
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    }
                                    // Overwrites the shared IDs, date and articles with this
                                    // page's values, so after a further page they no longer
                                    // describe the first page.
                                    articleContainerLiveData.postValue(responseListNoAds);
                                    stringBuilderMutableLiveData.postValue(stringBuilder);
                                    lastPostDateMutableLiveData.postValue(lastPostDate);

                                    // There is no size test against limit here, so a page of any
                                    // non-zero size takes one of these two list builders.
                                    if (mainMenu != null && mainMenu.getMc_name() != null && mainMenu.getMc_name().equalsIgnoreCase("市场脉搏")
                                            ||
                                            subMenu != null && subMenu.getSub_category_name() != null && subMenu.getSub_category_name().equalsIgnoreCase("市场脉搏")) {
                                        List<ArticleListing> processedListing = listing30days(isHMS, isGCM, responseList);
                                        listingArticleLiveData.postValue(processedListing);
                                    } else {
                                        List<ArticleListing> processedListing = normalListing(isHMS, isGCM, responseList);
                                        listingArticleLiveData.postValue(processedListing);
                                    }

                                    // This test is independent of the list test above, so a
                                    // city_talk page gets a staggered grid whichever list builder
                                    // ran.
                                    if (mainMenu != null
                                            &&
                                            mainMenu.getTag() != null &&
                                            mainMenu.getTag().equalsIgnoreCase("city_talk")
                                            ||
                                            subMenu != null
                                                    &&
                                                    subMenu.getTag() != null &&
                                                    subMenu.getTag().equalsIgnoreCase("city_talk")) {
                                        List<ArticleListing> staggeredGridListing = staggeredGridWithoutAds(responseList);
                                        mMoreGridArticleContainerLiveData.postValue(staggeredGridListing);
                                    } else {
                                        // processGridListing reads tmpArticleContainer without
                                        // removing, and no slider takes articles first here.
                                        List<ArticleListing> processedGridListing = processGridListing(isHMS, isGCM, tmpBannerAdsContainer, tmpArticleContainer);
                                        mMoreGridArticleContainerLiveData.postValue(processedGridListing);
                                    }
                                } else {
                                    listingArticleLiveData.postValue(new ArrayList<>());
                                    mMoreGridArticleContainerLiveData.postValue(new ArrayList<>());
                                }
                            } else {
                                listingArticleLiveData.postValue(new ArrayList<>());
                                mMoreGridArticleContainerLiveData.postValue(new ArrayList<>());
                            }
                        } else {
                            Log.e(TAG, "RESPONSE NOT SUCCESSFULL :: " + response.toString());
                            listingArticleLiveData.postValue(null);
                            mMoreGridArticleContainerLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleAdsResource> call, Throwable t) {
                        Log.e(TAG, "Network onFailure getMoreArticleAds :: " + call.request().url().toString());
                        listingArticleLiveData.postValue(null);
                        mMoreGridArticleContainerLiveData.postValue(null);
                    }
                });
        return listingArticleLiveData;
    }

    /**
     * Maps each entry in order to one row. An article becomes ARTICLE_NO_IMAGE without a cover
     * image and ARTICLE_BIG_IMAGE with one. An ad entry becomes a BANNER_ADS row holding it unless
     * a local slot applies. The device test is true exactly when isHMS is, since (isHMS && !isGCM)
     * || (isGCM && isHMS) reduces to isHMS. With isHMS and 7 ad entries, the first five take the
     * five slots of getHuaweiAdsDataSet in order and the last two become BANNER_ADS rows.
     */
    private List<ArticleListing> normalListing(boolean isHMS, boolean isGCM, List<ArticleAds> responseList) {
        List<ArticleListing> articleListings = new ArrayList<>();
        // Counts local slots used so far; it moves only when a slot replaces an ad entry.
        int huaweiAdsIndex = 0;

        for (ArticleAds articleAds : responseList) {
            if (articleAds.getDfp_id() == null) {
                ArticleListing articleListing = new ArticleListing();
                articleListing.setArticleAds(articleAds);
                if (articleAds.getCover_image() == null) {
                    articleListing.setViewType(ViewType.ARTICLE_NO_IMAGE);
                } else {
                    articleListing.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                }
                articleListings.add(articleListing);
            } else {
                // Huawei devices use the local ad slot set until it runs out
                if (((isHMS && !isGCM) || (isGCM && isHMS)) && getHuaweiAdsDataSet().size() > huaweiAdsIndex) {
                    // getHuaweiAdsDataSet builds a fresh five-row list on each call, so each
                    // chosen row is a new object. The server ad entry at this position is not kept
                    // in the row.
                    ArticleListing articleListing = getHuaweiAdsDataSet().get(huaweiAdsIndex);
                    articleListings.add(articleListing);
                    huaweiAdsIndex = huaweiAdsIndex + 1;
                } else {
                    ArticleListing articleListing = new ArticleListing();
                    // Reached once the five slots are used up, or whenever isHMS is false; the
                    // server entry itself becomes the BANNER_ADS row.
                    articleListing.setViewType(ViewType.BANNER_ADS);
                    articleListing.setArticleAds(articleAds);
                    articleListings.add(articleListing);
                }
            }
        }
        return articleListings;
    }

    /**
     * Like normalListing for articles, but every ad entry is dropped and no device test is made.
     * The result holds one row per article, in answer order.
     */
    private List<ArticleListing> staggeredGridWithoutAds(List<ArticleAds> responseList) {
        List<ArticleListing> articleListings = new ArrayList<>();
        for (ArticleAds articleAds : responseList) {
            if (articleAds.getDfp_id() == null) {
                ArticleListing articleListing = new ArticleListing();
                articleListing.setArticleAds(articleAds);
                if (articleAds.getCover_image() == null) {
                    articleListing.setViewType(ViewType.ARTICLE_NO_IMAGE);
                } else {
                    articleListing.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                }
                articleListings.add(articleListing);
            }
        }
        return articleListings;
    }

    /*
     * Articles older than 30 days are shown with a small image
     * */
    private List<ArticleListing> listing30days(boolean isHMS, boolean isGCM, List<ArticleAds> responseList) {
        List<ArticleListing> articleListings = new ArrayList<>();
        int huaweiAdsIndex = 0;

        for (ArticleAds articleAds : responseList) {
            if (articleAds.getDfp_id() == null) {
                ArticleListing articleListing = new ArticleListing();
                articleListing.setArticleAds(articleAds);

                String dateTime = articleAds.getPost_date();
                int totalDay = DateTimeHelper.getTotalDayFromDateTime(dateTime);
                // Strictly greater: with getTotalDayFromDateTime returning 30 the row stays
                // ARTICLE_BIG_IMAGE, and at 31 it becomes ARTICLE_SMALL_IMAGE.
                if (totalDay > 30) {
                    articleListing.setViewType(ViewType.ARTICLE_SMALL_IMAGE);
                } else {
                    articleListing.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                }
                articleListings.add(articleListing);
            } else {
                // Huawei devices use the local ad slot set until it runs out
                if (((isHMS && !isGCM) || (isGCM && isHMS)) && getHuaweiAdsDataSet().size() > huaweiAdsIndex) {
                    ArticleListing articleListing = getHuaweiAdsDataSet().get(huaweiAdsIndex);
                    articleListings.add(articleListing);
                    huaweiAdsIndex = huaweiAdsIndex + 1;
                } else {
                    ArticleListing articleListing = new ArticleListing();
                    articleListing.setViewType(ViewType.BANNER_ADS);
                    articleListing.setArticleAds(articleAds);
                    articleListings.add(articleListing);
                }
            }
        }
        return articleListings;
    }

    /**
     * Splits list into consecutive chunks of chunkSize, with the last chunk shorter when the size
     * does not divide evenly: five entries a to e with chunkSize 2 give [a,b], [c,d], [e]. Each
     * chunk is copied into its own ArrayList, since subList alone is a view of the source, so
     * later removals from the source do not reach it. A null list or a chunkSize of zero or less
     * gives an empty list.
     */
    public static <T> List<List<T>> chunkedLists(List<T> list, final int chunkSize) {
        List<List<T>> chunkedList = new ArrayList<>();

        if (list != null && chunkSize > 0) {
            final int listSize = list.size();
            for (int i = 0; i < listSize; i += chunkSize) {
                // Math.min clips the last chunk to the list's end when i + chunkSize passes
                // listSize.
                chunkedList.add(new ArrayList<>(list.subList(i, Math.min(listSize, i + chunkSize))));
            }
        }
        return chunkedList;
    }

    /**
     * Grid form of slider. It removes the first four articles from articleContainer into one
     * ARTICLE_SLIDER row, pairs the rest into TWO_GRID_LAYOUT rows, and puts ads at loop indices
     * 0, 3, 6, 9 and 12. Because it changes the caller's list, it must run after any builder that
     * reads the same container. It needs at least four articles, or remove(0) on the emptied list
     * throws.
     */
    private List<ArticleListing> _GridSlider(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing = new ArticleListing();
        articleListing.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        // Each pass removes the current first article, so the four passes hand articles 0 to 3 to
        // setSliderContainer in order.
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing.setSliderContainer(articleContainer.remove(0));
        }
        articleListings.add(articleListing);

        List<List<ArticleAds>> articleChunks = chunkedLists(articleContainer, 2);
        int key = 0;
        // With 10 articles and 2 ads, 6 articles remain after the slider and form 3 chunks, so
        // value is 5. Index 0 is an ad, 1 and 2 are grids, 3 is an ad and 4 is a grid; the rows
        // are slider, ad, grid, grid, ad, grid.
        int value = (articleChunks.size() + adsContainer.size());
        int adsIndex = 0;
        for (int index = key; index < value; index++) {
            // Ad positions are fixed loop indices, not list positions. An ad index with no ad left
            // is skipped and adds one step to the loop, so trailing chunks still get a step. A
            // grid index with no chunk left is skipped.
            if (index == 0 || index == 3 || index == 6 || index == 9 || index == 12) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing2 = new ArticleListing();

                    // True exactly when isHMS is. Index 3 alone shows the server entry as
                    // BANNER_ADS. The other ad indices show a placement key instead, but each
                    // still uses up one server entry, so ad rows never outnumber adsContainer.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (index == 0) {
                            articleListing2.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (index == 3) {
                            articleListing2.setViewType(ViewType.BANNER_ADS);
                            articleListing2.setArticleAds(adsContainer.get(adsIndex));
                        } else if (index == 6) {
                            articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (index == 9) {
                            articleListing2.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else {
                            // Reached only at index 12, the last ad index.
                            articleListing2.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        }
                    } else {
                        // Other devices show the server ad entries in order, each as a BANNER_ADS
                        // row.
                        articleListing2.setViewType(ViewType.BANNER_ADS);
                        articleListing2.setArticleAds(adsContainer.get(adsIndex));
                    }
                    articleListings.add(articleListing2);
                    adsIndex = adsIndex + 1;
                } else {
                    value = value + 1;
                }
            } else {
                // key sets the loop's start at 0 and then counts chunks used; changing it inside
                // the loop does not move index.
                if (articleChunks.size() > key) {
                    ArticleListing articleListing2 = new ArticleListing();
                    articleListing2.setViewType(ViewType.TWO_GRID_LAYOUT);
                    articleListing2.setGridContainer(articleChunks.get(key));
                    key = key + 1;
                    articleListings.add(articleListing2);
                }
            }
        }
        return articleListings;
    }

    /**
     * Same as _GridSlider with a WEBVIEW_BANNER_URL row holding url placed first, so the slider is
     * the second row. The ad indices and the chunk pass are unchanged, and it also removes the
     * first four articles from the caller's list.
     */
    private List<ArticleListing> _GridSliderWebViewBanner(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer, String url) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing1 = new ArticleListing();
        articleListing1.setWebViewBannerURL(url);
        articleListing1.setViewType(ViewType.WEBVIEW_BANNER_URL);
        articleListings.add(articleListing1);

        ArticleListing articleListing2 = new ArticleListing();
        articleListing2.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing2.setSliderContainer(articleContainer.remove(0));
        }
        articleListings.add(articleListing2);

        List<List<ArticleAds>> articleChunks = chunkedLists(articleContainer, 2);
        int key = 0;
        // With 6 articles and no ads, 2 articles remain and form 1 chunk, so value is 1. Index 0
        // is an ad index with no ad, which raises value to 2, and index 1 places the chunk. The
        // rows are banner, slider, grid.
        int value = (articleChunks.size() + adsContainer.size());
        int adsIndex = 0;
        for (int index = key; index < value; index++) {
            if (index == 0 || index == 3 || index == 6 || index == 9 || index == 12) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing3 = new ArticleListing();

                    // Uses the same slot-to-view-type map as _GridSlider: index 3 shows the server
                    // entry, and the rest use placement keys while still using up one server entry
                    // each.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (index == 0) {
                            articleListing3.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing3.setArticleAds(ads);
                        } else if (index == 3) {
                            articleListing3.setViewType(ViewType.BANNER_ADS);
                            articleListing3.setArticleAds(adsContainer.get(adsIndex));
                        } else if (index == 6) {
                            articleListing3.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing3.setArticleAds(ads);
                        } else if (index == 9) {
                            articleListing3.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing3.setArticleAds(ads);
                        } else {
                            articleListing3.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing3.setArticleAds(ads);
                        }
                    } else {
                        articleListing3.setViewType(ViewType.BANNER_ADS);
                        articleListing3.setArticleAds(adsContainer.get(adsIndex));
                    }
                    articleListings.add(articleListing3);
                    adsIndex = adsIndex + 1;
                } else {
                    value = value + 1;
                }
            } else {
                if (articleChunks.size() > key) {
                    ArticleListing articleListing4 = new ArticleListing();
                    articleListing4.setViewType(ViewType.TWO_GRID_LAYOUT);
                    articleListing4.setGridContainer(articleChunks.get(key));
                    key = key + 1;
                    articleListings.add(articleListing4);
                }
            }
        }
        return articleListings;
    }

    /**
     * Grid without a slider that reads articleContainer without changing it. Articles are paired
     * into TWO_GRID_LAYOUT rows, with ads at loop indices 2, 5, 8, 11 and 14. Every chunk gets a
     * step, but an ad appears only if the loop reaches its index. With 6 articles and 1 ad, value
     * is 4 and the rows are grid, grid, ad, grid. With 2 articles and 1 ad, value is 2, the loop
     * stops before index 2, and the result is a single grid row.
     */
    private List<ArticleListing> processGridListing(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer) {
        List<ArticleListing> grids = new ArrayList<>();
        List<List<ArticleAds>> articleChunks = chunkedLists(articleContainer, 2);
        int key = 0;
        int value = (articleChunks.size() + adsContainer.size());
        int adsIndex = 0;
        for (int index = key; index < value; index++) {
            if (index == 2 || index == 5 || index == 8 || index == 11 || index == 14) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing = new ArticleListing();
                    // Index 5 alone shows the server entry. Indices 2, 8, 11 and 14 use placement
                    // keys, each still using up one server entry.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (index == 2) {
                            articleListing.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing.setArticleAds(ads);
                        } else if (index == 5) {
                            articleListing.setViewType(ViewType.BANNER_ADS);
                            articleListing.setArticleAds(adsContainer.get(adsIndex));
                        } else if (index == 8) {
                            articleListing.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing.setArticleAds(ads);
                        } else if (index == 11) {
                            articleListing.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing.setArticleAds(ads);
                        } else {
                            articleListing.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing.setArticleAds(ads);
                        }
                    } else {
                        articleListing.setViewType(ViewType.BANNER_ADS);
                        articleListing.setArticleAds(adsContainer.get(adsIndex));
                    }
                    grids.add(articleListing);
                    adsIndex = adsIndex + 1;
                } else {
                    value = value + 1;
                }
            } else {
                if (articleChunks.size() > key) {
                    ArticleListing articleListing = new ArticleListing();
                    articleListing.setViewType(ViewType.TWO_GRID_LAYOUT);
                    articleListing.setGridContainer(articleChunks.get(key));
                    key = key + 1;
                    grids.add(articleListing);
                }
            }
        }
        return grids;
    }

    /**
     * List form with a slider. It reads articles 0 to 3 into one ARTICLE_SLIDER row with get,
     * leaving articleContainer unchanged for the grid builder that runs next. The remaining
     * articles follow as single rows, with ads at loop indices 0, 5, 10, 15 and 20. It needs at
     * least four articles, or get throws.
     */
    private List<ArticleListing> slider(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing = new ArticleListing();
        articleListing.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing.setSliderContainer(articleContainer.get(i));
        }
        articleListings.add(articleListing);
        int key = 0;
        // One step for every entry except the four in the slider. With 10 articles and 1 ad, value
        // is 7: index 0 is the ad and 1 to 4 take articles 4 to 7. Index 5 finds no ad left and
        // raises value to 8, and 6 and 7 take articles 8 and 9. The rows are slider, ad and six
        // articles.
        int value = (adsContainer.size() + articleContainer.size()) - currentArticle;
        int adsIndex = 0;
        for (int i = key; i < value; i++) {
            // Each ad index without an ad adds one step, so the article steps never fall below the
            // number of articles after the slider and every one of them is placed. Ads beyond the
            // fifth have no index and are not placed.
            if (i == 0 || i == 5 || i == 10 || i == 15 || i == 20) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing2 = new ArticleListing();
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (i == 0) {
                            articleListing2.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (i == 5) {
                            articleListing2.setViewType(ViewType.BANNER_ADS);
                            articleListing2.setArticleAds(adsContainer.get(adsIndex));
                        } else if (i == 10) {
                            articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (i == 15) {
                            articleListing2.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else {
                            articleListing2.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        }
                    } else {
                        articleListing2.setViewType(ViewType.BANNER_ADS);
                        articleListing2.setArticleAds(adsContainer.get(adsIndex));
                    }
                    articleListings.add(articleListing2);
                    adsIndex = adsIndex + 1;
                } else {
                    value = value + 1;
                }
            } else {
                // currentArticle continues from 4, past the slider's articles. Each row's size
                // comes from whether the article has a cover image.
                if (articleContainer.size() > currentArticle) {
                    ArticleListing articleListing2 = new ArticleListing();
                    ArticleAds articleAds = articleContainer.get(currentArticle);
                    if (articleAds.getCover_image() == null) {
                        articleListing2.setViewType(ViewType.ARTICLE_NO_IMAGE);
                    } else {
                        articleListing2.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                    }
                    articleListing2.setArticleAds(articleAds);
                    currentArticle = currentArticle + 1;
                    articleListings.add(articleListing2);
                }
            }
        }
        return articleListings;
    }

    /**
     * Grid form of sliderAndHorizontalScroll. It removes the first four articles into a slider row
     * and pairs the rest. Ads go at indices 0, 3, 8, 11 and 14, a HORIZONTAL_SCROLL_SUBSITE row at
     * 4 and a FEATURE_VIDEO_SLIDER row at 5. It changes the caller's list like _GridSlider, and
     * gridIndex counts chunks while key only sets the loop's start.
     */
    private List<ArticleListing> _GridSliderAndHorizontalScroll(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing = new ArticleListing();
        articleListing.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing.setSliderContainer(articleContainer.remove(0));
        }
        articleListings.add(articleListing);

        List<List<ArticleAds>> articleChunks = chunkedLists(articleContainer, 2);
        int key = 0;
        int value = (articleChunks.size() + adsContainer.size());
        int adsIndex = 0;
        int gridIndex = 0;
        // The +2 adds steps for the two fixed rows at 4 and 5. For example, 10 articles and 1 ad
        // leave 3 chunks, so value+2 is 6. That gives index 0 ad, 1 grid, 2 grid, 3 no ad left
        // (which adds a step), 4 scroller, 5 video and 6 grid for the third chunk.
        for (int index = key; index < value + 2; index++) {
            if (index == 0 || index == 3 || index == 8 || index == 11 || index == 14) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing2 = new ArticleListing();
                    // Index 3 alone shows the server entry. Indices 0, 8, 11 and 14 use placement
                    // keys, each still using up one server entry.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (index == 0) {
                            articleListing2.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (index == 3) {
                            articleListing2.setViewType(ViewType.BANNER_ADS);
                            articleListing2.setArticleAds(adsContainer.get(adsIndex));
                        } else if (index == 8) {
                            articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (index == 11) {
                            articleListing2.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else {
                            articleListing2.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        }
                    } else {
                        articleListing2.setViewType(ViewType.BANNER_ADS);
                        articleListing2.setArticleAds(adsContainer.get(adsIndex));
                    }
                    articleListings.add(articleListing2);
                    adsIndex = adsIndex + 1;
                } else {
                    value = value + 1;
                }
            } else {
                // The fixed rows appear only if the loop gets that far. With 6 articles and no ads
                // there is 1 chunk, value 1 and a bound of 3. Index 0 finds no ad (bound 4), 1
                // places the chunk, 2 adds nothing, and 3 finds no ad (bound 5). Index 4 then adds
                // the scroller, but the loop stops before the video row at 5.
                if (index == 4) {
                    ArticleListing articleListing3 = new ArticleListing();
                    articleListing3.setViewType(ViewType.HORIZONTAL_SCROLL_SUBSITE);
                    articleListings.add(articleListing3);
                } else if (index == 5) {
                    ArticleListing articleListing4 = new ArticleListing();
                    articleListing4.setViewType(ViewType.FEATURE_VIDEO_SLIDER);
                    articleListings.add(articleListing4);
                } else {
                    if (articleChunks.size() > gridIndex) {
                        ArticleListing articleListing5 = new ArticleListing();
                        articleListing5.setViewType(ViewType.TWO_GRID_LAYOUT);
                        articleListing5.setGridContainer(articleChunks.get(gridIndex));
                        gridIndex = gridIndex + 1;
                        articleListings.add(articleListing5);
                    }
                }
            }
        }
        return articleListings;
    }

    /**
     * Same as slider with a WEBVIEW_BANNER_URL row holding url placed before the slider. The
     * slider still reads with get, leaving the container whole for _GridSliderWebViewBanner, which
     * runs next.
     */
    private List<ArticleListing> sliderAndWebViewBanner(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer, String url) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing1 = new ArticleListing();
        articleListing1.setWebViewBannerURL(url);
        articleListing1.setViewType(ViewType.WEBVIEW_BANNER_URL);
        articleListings.add(articleListing1);

        ArticleListing articleListing = new ArticleListing();
        articleListing.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing.setSliderContainer(articleContainer.get(i));
        }
        articleListings.add(articleListing);
        int key = 0;
        // With 4 articles and 2 ads, value is 2. Index 0 places the first ad, and index 1 finds no
        // article past the slider. The rows are banner, slider, ad, and the second ad is not
        // placed.
        int value = (adsContainer.size() + articleContainer.size()) - currentArticle;
        int adsIndex = 0;
        for (int i = key; i < value; i++) {
            if (i == 0 || i == 5 || i == 10 || i == 15 || i == 20) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing2 = new ArticleListing();
                    // Same slot map as slider: index 5 shows the server entry, and the others use
                    // placement keys while using up one server entry each.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (i == 0) {
                            articleListing2.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (i == 5) {
                            articleListing2.setViewType(ViewType.BANNER_ADS);
                            articleListing2.setArticleAds(adsContainer.get(adsIndex));
                        } else if (i == 10) {
                            articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (i == 15) {
                            articleListing2.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else {
                            articleListing2.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        }
                    } else {
                        articleListing2.setViewType(ViewType.BANNER_ADS);
                        articleListing2.setArticleAds(adsContainer.get(adsIndex));
                    }
                    adsIndex = adsIndex + 1;
                    articleListings.add(articleListing2);
                } else {
                    value = value + 1;
                }
            } else {
                if (articleContainer.size() > currentArticle) {
                    ArticleListing articleListing3 = new ArticleListing();
                    ArticleAds articleAds = articleContainer.get(currentArticle);
                    if (articleAds.getCover_image() == null) {
                        articleListing3.setViewType(ViewType.ARTICLE_NO_IMAGE);
                    } else {
                        articleListing3.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                    }
                    articleListing3.setArticleAds(articleAds);
                    currentArticle = currentArticle + 1;
                    articleListings.add(articleListing3);
                }
            }
        }
        return articleListings;
    }

    /**
     * List form of _GridSliderAndHorizontalScroll. The slider reads with get, then come single
     * article rows with ads at indices 0, 5, 12, 17 and 22, and the HORIZONTAL_SCROLL_SUBSITE and
     * FEATURE_VIDEO_SLIDER rows at 6 and 7. The bound value + 2 is read on every pass. With 10
     * articles and 1 ad: value 7, bound 9. Index 0 is the ad and 1 to 4 take articles 4 to 7.
     * Index 5 finds no ad (bound 10), 6 is the scroller, 7 the video, and 8 and 9 take articles 8
     * and 9.
     */
    private List<ArticleListing> sliderAndHorizontalScroll(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing = new ArticleListing();
        articleListing.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing.setSliderContainer(articleContainer.get(i));
        }
        articleListings.add(articleListing);
        int key = 0;
        int value = (adsContainer.size() + articleContainer.size()) - currentArticle;
        int adsIndex = 0;
        for (int i = key; i < value + 2; i++) {
            if (i == 0 || i == 5 || i == 12 || i == 17 || i == 22) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing2 = new ArticleListing();
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (i == 0) {
                            articleListing2.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (i == 5) {
                            articleListing2.setViewType(ViewType.BANNER_ADS);
                            articleListing2.setArticleAds(adsContainer.get(adsIndex));
                        } else if (i == 12) {
                            articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else if (i == 17) {
                            articleListing2.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        } else {
                            articleListing2.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                        }
                    } else {
                        articleListing2.setViewType(ViewType.BANNER_ADS);
                        articleListing2.setArticleAds(adsContainer.get(adsIndex));
                    }
                    adsIndex = adsIndex + 1;
                    articleListings.add(articleListing2);
                } else {
                    value = value + 1;
                }
            } else {
                // The fixed rows need the loop to reach 6 and 7. With 5 articles and no ads, value
                // is 1 and the bound is 3. Index 0 finds no ad (bound 4), index 1 places article
                // 4, and 2 and 3 add nothing, so neither fixed row is added.
                if (i == 6) {
                    ArticleListing articleListing3 = new ArticleListing();
                    articleListing3.setViewType(ViewType.HORIZONTAL_SCROLL_SUBSITE);
                    articleListings.add(articleListing3);
                } else if (i == 7) {
                    ArticleListing articleListing4 = new ArticleListing();
                    articleListing4.setViewType(ViewType.FEATURE_VIDEO_SLIDER);
                    articleListings.add(articleListing4);
                } else {
                    if (articleContainer.size() > currentArticle) {
                        ArticleListing articleListing5 = new ArticleListing();
                        ArticleAds articleAds = articleContainer.get(currentArticle);
                        if (articleAds.getCover_image() == null) {
                            articleListing5.setViewType(ViewType.ARTICLE_NO_IMAGE);
                        } else {
                            articleListing5.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                        }
                        articleListing5.setArticleAds(articleAds);
                        articleListings.add(articleListing5);
                        currentArticle = currentArticle + 1;
                    }
                }
            }
        }
        return articleListings;
    }

    /**
     * sliderAndHorizontalScroll with a WEBVIEW_BANNER_URL row holding url placed first; the ad
     * indices and fixed rows match it. It reads with get, leaving the container for
     * _GridSliderWebViewBannerHorizontalScroll, which getArticleAds calls next.
     */
    private List<ArticleListing> sliderWebViewBannerHorizontalScroll(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer, String url) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing1 = new ArticleListing();
        articleListing1.setWebViewBannerURL(url);
        articleListing1.setViewType(ViewType.WEBVIEW_BANNER_URL);
        articleListings.add(articleListing1);

        ArticleListing articleListing = new ArticleListing();
        articleListing.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing.setSliderContainer(articleContainer.get(i));
        }
        articleListings.add(articleListing);
        int key = 0;
        int value = (adsContainer.size() + articleContainer.size()) - currentArticle;
        int adsIndex = 0;
        for (int i = key; i < value + 2; i++) {
            if (i == 0 || i == 5 || i == 12 || i == 17 || i == 22) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing2 = new ArticleListing();
                    // In the placement-key slots, the ArticleAds is set before the view type, the
                    // reverse of the other builders; the resulting row is the same.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (i == 0) {
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing2.setArticleAds(ads);
                            articleListing2.setViewType(ViewType.HUAWEI_BANNER_ADS);
                        } else if (i == 5) {
                            articleListing2.setViewType(ViewType.BANNER_ADS);
                            articleListing2.setArticleAds(adsContainer.get(adsIndex));
                        } else if (i == 12) {
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                            articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                        } else if (i == 17) {
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                            articleListing2.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                        } else {
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing2.setArticleAds(ads);
                            articleListing2.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                        }
                    } else {
                        articleListing2.setViewType(ViewType.BANNER_ADS);
                        articleListing2.setArticleAds(adsContainer.get(adsIndex));
                    }
                    adsIndex = adsIndex + 1;
                    articleListings.add(articleListing2);
                } else {
                    value = value + 1;
                }
            } else {
                if (i == 6) {
                    ArticleListing articleListing3 = new ArticleListing();
                    articleListing3.setViewType(ViewType.HORIZONTAL_SCROLL_SUBSITE);
                    articleListings.add(articleListing3);
                } else if (i == 7) {
                    ArticleListing articleListing4 = new ArticleListing();
                    articleListing4.setViewType(ViewType.FEATURE_VIDEO_SLIDER);
                    articleListings.add(articleListing4);
                } else {
                    if (articleContainer.size() > currentArticle) {
                        ArticleListing articleListing5 = new ArticleListing();
                        ArticleAds articleAds = articleContainer.get(currentArticle);
                        if (articleAds.getCover_image() == null) {
                            articleListing5.setViewType(ViewType.ARTICLE_NO_IMAGE);
                        } else {
                            articleListing5.setViewType(ViewType.ARTICLE_BIG_IMAGE);
                        }
                        articleListing5.setArticleAds(articleAds);
                        articleListings.add(articleListing5);
                        currentArticle = currentArticle + 1;
                    }
                }
            }
        }
        return articleListings;
    }

    /**
     * _GridSliderAndHorizontalScroll with a WEBVIEW_BANNER_URL row holding url placed first. It
     * removes the first four articles from the caller's list, so it runs after
     * sliderWebViewBannerHorizontalScroll.
     */
    private List<ArticleListing> _GridSliderWebViewBannerHorizontalScroll(boolean isHMS, boolean isGCM, List<ArticleAds> adsContainer, List<ArticleAds> articleContainer, String url) {
        List<ArticleListing> articleListings = new ArrayList<>();

        ArticleListing articleListing1 = new ArticleListing();
        articleListing1.setWebViewBannerURL(url);
        articleListing1.setViewType(ViewType.WEBVIEW_BANNER_URL);
        articleListings.add(articleListing1);

        ArticleListing articleListing2 = new ArticleListing();
        articleListing2.setViewType(ViewType.ARTICLE_SLIDER);
        int currentArticle = 4;
        for (int i = 0; i <= currentArticle - 1; i++) {
            articleListing2.setSliderContainer(articleContainer.remove(0));
        }
        articleListings.add(articleListing2);

        List<List<ArticleAds>> articleChunks = chunkedLists(articleContainer, 2);
        int key = 0;
        // With 8 articles and no ads, 4 articles remain and form 2 chunks, so value is 2 and the
        // bound is 4. Index 0 finds no ad (bound 5), 1 and 2 place the chunks, and 3 finds no ad
        // (bound 6). Index 4 adds the scroller and 5 the video. The rows are banner, slider, grid,
        // grid, scroller, video.
        int value = (articleChunks.size() + adsContainer.size());
        int adsIndex = 0;
        int gridIndex = 0;
        for (int index = key; index < value + 2; index++) {
            if (index == 0 || index == 3 || index == 8 || index == 11 || index == 14) {
                if (adsContainer.size() > adsIndex) {
                    ArticleListing articleListing3 = new ArticleListing();
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        if (index == 0) {
                            articleListing3.setViewType(ViewType.HUAWEI_BANNER_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_BANNER_ID);
                            articleListing3.setArticleAds(ads);
                        } else if (index == 3) {
                            articleListing3.setViewType(ViewType.BANNER_ADS);
                            articleListing3.setArticleAds(adsContainer.get(adsIndex));
                        } else if (index == 8) {
                            articleListing3.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
                            articleListing3.setArticleAds(ads);
                        } else if (index == 11) {
                            articleListing3.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
                            articleListing3.setArticleAds(ads);
                        } else {
                            articleListing3.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
                            ArticleAds ads = new ArticleAds();
                            ads.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
                            articleListing3.setArticleAds(ads);
                        }
                    } else {
                        articleListing3.setViewType(ViewType.BANNER_ADS);
                        articleListing3.setArticleAds(adsContainer.get(adsIndex));
                    }
                    adsIndex = adsIndex + 1;
                    articleListings.add(articleListing3);
                } else {
                    value = value + 1;
                }
            } else {
                if (index == 4) {
                    ArticleListing articleListing4 = new ArticleListing();
                    articleListing4.setViewType(ViewType.HORIZONTAL_SCROLL_SUBSITE);
                    articleListings.add(articleListing4);
                } else if (index == 5) {
                    ArticleListing articleListing5 = new ArticleListing();
                    articleListing5.setViewType(ViewType.FEATURE_VIDEO_SLIDER);
                    articleListings.add(articleListing5);
                } else {
                    if (articleChunks.size() > gridIndex) {
                        ArticleListing articleListing6 = new ArticleListing();
                        articleListing6.setViewType(ViewType.TWO_GRID_LAYOUT);
                        articleListing6.setGridContainer(articleChunks.get(gridIndex));
                        gridIndex = gridIndex + 1;
                        articleListings.add(articleListing6);
                    }
                }
            }
        }
        return articleListings;
    }

    /**
     * One page of a listing that has no slider (recommend, tag, search, daily push): one row per
     * entry, as normalListing builds it. It updates the last post date and the page's IDs like
     * the category listings. Null when the call failed, an empty list when the answer was bad.
     */
    public LiveData<List<ArticleListing>> getPlainListing(Call<ArticleAdsResource> call) {
        // The caller builds the Call, so any endpoint that answers ArticleAdsResource works here.
        // A Retrofit Call can be enqueued only once, so each use needs a fresh Call.
        MutableLiveData<List<ArticleListing>> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<ArticleAdsResource>() {
            @Override
            public void onResponse(Call<ArticleAdsResource> call, Response<ArticleAdsResource> response) {
                // A non-2xx answer posts null, the same value as a failed call, and leaves the
                // shared IDs and date as they were.
                if (!response.isSuccessful()) {
                    liveData.postValue(null);
                    return;
                }
                // A missing body or resource is treated as an empty page, which ends in an empty
                // list.
                List<ArticleAds> responseList = response.body() != null && response.body().getResource() != null
                        ? response.body().getResource() : new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                String lastPostDate = "";
                for (ArticleAds articleAds : responseList) {
                    if (articleAds.getDfp_id() == null) {
                        lastPostDate = articleAds.getPost_date();
                        // The separator goes before every ID except the first, so no trailing
                        // comma needs trimming: IDs 5, 7 and 9 give "5,7,9".
                        stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append(articleAds.getID());
                    }
                }
                // Shared IDs and date are posted only for a non-empty page. A page of ad entries
                // only still posts an empty ID string and a date of "".
                if (responseList.size() > 0) {
                    stringBuilderMutableLiveData.postValue(stringBuilder);
                    lastPostDateMutableLiveData.postValue(lastPostDate);
                }
                // With isHMS false the device test fails, so every ad entry becomes a BANNER_ADS
                // row holding its server entry and no local slot is used.
                liveData.postValue(normalListing(false, true, responseList));
            }

            @Override
            public void onFailure(Call<ArticleAdsResource> call, Throwable t) {
                Log.e(TAG, "Network onFailure getPlainListing :: " + call.request().url().toString());
                liveData.postValue(null);
            }
        });
        return liveData;
    }

    /**
     * The articles (no ads) a URL answers, for a slider; null when the call failed, empty when
     * the answer was bad.
     */
    public LiveData<List<ArticleAds>> getArticles(String url) {
        // Unlike getPlainListing, a non-2xx answer or missing body posts an empty list here; only
        // onFailure posts null. No shared field is touched.
        MutableLiveData<List<ArticleAds>> liveData = new MutableLiveData<>();
        ApiService.getInstance().getRestApi().getArticleAdsResource(url, null, null, null, null).enqueue(new Callback<ArticleAdsResource>() {
            @Override
            public void onResponse(Call<ArticleAdsResource> call, Response<ArticleAdsResource> response) {
                List<ArticleAds> articles = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null && response.body().getResource() != null) {
                    for (ArticleAds articleAds : response.body().getResource()) {
                        // Keeps the answer's order and drops every entry with a dfp_id, which is
                        // every ad entry.
                        if (articleAds.getDfp_id() == null) articles.add(articleAds);
                    }
                }
                liveData.postValue(articles);
            }

            @Override
            public void onFailure(Call<ArticleAdsResource> call, Throwable t) {
                liveData.postValue(null);
            }
        });
        return liveData;
    }

    /*
     * Fixed set of Huawei ad slots shown on Huawei devices*/
    private List<ArticleListing> getHuaweiAdsDataSet() {
        // Builds a new list of five rows on each call, in a fixed order: banner, second banner,
        // medium native, small native, video native. normalListing and listing30days index into it
        // by how many ad entries they have replaced so far, so this order is the order in which
        // the slots appear in a list.
        List<ArticleListing> container = new ArrayList<>();

        /*BANNER AD*/
        ArticleListing articleListing7 = new ArticleListing();
        ArticleAds articleAds7 = new ArticleAds();
        articleAds7.setDfp_id(PLACEMENT_BANNER_ID);
        articleListing7.setViewType(ViewType.HUAWEI_BANNER_ADS);
        articleListing7.setArticleAds(articleAds7);
        container.add(articleListing7);

        /*BANNER AD*/
        ArticleListing articleListing1 = new ArticleListing();
        ArticleAds articleAds1 = new ArticleAds();
        // The second banner key is a literal rather than a PLACEMENT_ constant. Only this set uses
        // it; the builders with fixed ad indices never place it.
        articleAds1.setDfp_id("HUAWEI_SECOND_BANNER_AD_SLOT_ID");
        articleListing1.setViewType(ViewType.HUAWEI_BANNER_ADS);
        articleListing1.setArticleAds(articleAds1);
        container.add(articleListing1);

        /*MEDIUM NATIVE*/
        ArticleListing articleListing2 = new ArticleListing();
        ArticleAds articleAds2 = new ArticleAds();
        articleAds2.setDfp_id(PLACEMENT_MEDIUM_NATIVE_ID);
        articleListing2.setViewType(ViewType.HUAWEI_MEDIUM_NATIVE_ADS);
        articleListing2.setArticleAds(articleAds2);
        container.add(articleListing2);

        /*SMALL NATIVE*/
        ArticleListing articleListing3 = new ArticleListing();
        ArticleAds articleAds3 = new ArticleAds();
        articleAds3.setDfp_id(PLACEMENT_SMALL_NATIVE_ID);
        articleListing3.setViewType(ViewType.HUAWEI_SMALL_NATIVE_ADS);
        articleListing3.setArticleAds(articleAds3);
        container.add(articleListing3);

        /*VIDEO NATIVE*/
        ArticleListing articleListing4 = new ArticleListing();
        ArticleAds articleAds4 = new ArticleAds();
        articleAds4.setDfp_id(PLACEMENT_VIDEO_NATIVE_ID);
        articleListing4.setViewType(ViewType.HUAWEI_VIDEO_NATIVE_ADS);
        articleListing4.setArticleAds(articleAds4);
        container.add(articleListing4);

        return container;
    }
}
