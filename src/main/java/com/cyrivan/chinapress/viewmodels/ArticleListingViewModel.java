/*
 * Gives article-listing screens LiveData for their pages and leaves all loading to one
 * ArticleAdsRepository created with the view model. The nine-argument methods pass every option
 * through unchanged. The shorter overloads fix the platform to android, the page size to LIMIT and
 * the ad flags, and they build a WHERE-style filter string. Category paging always passes a null
 * offset: each later page is chosen by post date and by leaving out the IDs held in the
 * repository's StringBuilder LiveData. The recommend, daily-push, tag and search lists build a
 * RestAPI call through api() and hand it to getPlainListing.
 */
package com.cyrivan.chinapress.viewmodels;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.networking.RestAPI;
import com.cyrivan.chinapress.repos.ArticleAdsRepository;

import java.util.List;

public class ArticleListingViewModel extends ViewModel {
    /**
     * Page size for category listings, passed as the limit to the repository.
     */
    private static final int LIMIT = 20;
    // TagListingActivity pages on once its list holds 23 rows (totalItemCount + 3 >= 26).
    private static final int TAG_LIMIT = 23;
    // The newer screens don't ask which mobile services the device has: Google's ads are shown.
    private static final boolean IS_HMS = false;
    private static final boolean IS_GCM = true;

    /**
     * The getters below hand out this repository's LiveData, so every value observed comes from
     * this one instance.
     */
    private ArticleAdsRepository articleAdsRepository;

    public ArticleListingViewModel() {
        super();
        articleAdsRepository = new ArticleAdsRepository();
    }

    public LiveData<List<ArticleAds>> getArticleNewsContainerLiveData() {
        return articleAdsRepository.getArticleContainerLiveData();
    }
    public LiveData<List<ArticleListing>> getGridListingTypeLiveData() {
        return articleAdsRepository.getGridListingTypeContainerLiveData();
    }


    public LiveData<String> getLastPostDate() {
        return articleAdsRepository.getLastPostDateMutableLiveData();
    }

    public LiveData<List<ArticleListing>> getArticleListing(boolean isHMS, boolean isGCM, MainMenu mainMenu, SubMenu subMenu, String api, int limit, Integer offset, String filter, String platform) {
        return articleAdsRepository.getArticleAds(isHMS, isGCM, mainMenu, subMenu, api, limit, offset, filter, platform);
    }
    public LiveData<List<ArticleListing>> getMoreArticleListing(boolean isHMS, boolean isGCM, MainMenu mainMenu, SubMenu subMenu, String api, int limit, Integer offset, String filter, String platform) {
        return articleAdsRepository.getMoreArticleAds(isHMS, isGCM, mainMenu, subMenu, api, limit, offset, filter, platform);
    }

    public LiveData<List<ArticleListing>> getMoreGridListingTypeLiveData() {
        return articleAdsRepository.getMoreGridListingTypeContainerLiveData();
    }
    public LiveData<StringBuilder> getStringBuilder(){
        return articleAdsRepository.getStringBuilderMutableLiveData();
    }

    /**
     * The first page of a category: its own filter (oriCategory) if it has one, else all of it.
     */
    public LiveData<List<ArticleListing>> getArticleListing(MainMenu mainMenu, SubMenu subMenu, String api, String lastPostDate, String oriCategory) {
        // The lastPostDate argument is not passed on here. A first page gives nextPageFilter a
        // null date, so it returns only the wrapped category filter, or null when there is no
        // category.
        return articleAdsRepository.getArticleAds(IS_HMS, IS_GCM, mainMenu, subMenu, api, LIMIT, null, nextPageFilter(null, oriCategory), "android");
    }

    /**
     * The next page: posts no newer than the last one shown whose IDs were not on the last page.
     */
    public LiveData<List<ArticleListing>> getMoreArticleListing(MainMenu mainMenu, SubMenu subMenu, String api, String lastPostDate, String oriCategory) {
        return articleAdsRepository.getMoreArticleAds(IS_HMS, IS_GCM, mainMenu, subMenu, api, LIMIT, null, nextPageFilter(lastPostDate, oriCategory), "android");
    }

    /**
     * Wraps oriCategory in parentheses and, for later pages, appends a date and ID condition.
     * Example: category c, lastPostDate d and IDs 5,6 give (c) AND (post_date <= d) AND (ID NOT IN
     * (5,6)). Without a category, only the second part is returned. The <= keeps posts that share
     * the last date, and the ID list drops those already shown. A null StringBuilder leaves
     * nothing between the inner parentheses.
     */
    private String nextPageFilter(String lastPostDate, String oriCategory) {
        String filter = oriCategory != null ? "(" + oriCategory + ")" : null;
        if (lastPostDate == null) return filter;
        StringBuilder ids = articleAdsRepository.getStringBuilderMutableLiveData().getValue();
        String page = "(post_date <= " + lastPostDate + ") AND (ID NOT IN (" + (ids != null ? ids : "") + "))";
        return filter != null ? filter + " AND " + page : page;
    }

    public LiveData<List<ArticleAds>> getSpecialSliderLiveData(String url) {
        return articleAdsRepository.getArticles(url);
    }

    /** A recommend page: the URL already names its page (?page=N). */
    public LiveData<List<ArticleListing>> getArticleAdsRecommendListing(String url) {
        // Only the URL and the android platform are sent; the other three arguments are null,
        // because the URL names the page itself.
        return articleAdsRepository.getPlainListing(api().getArticleAdsResource(url, null, null, null, "android"));
    }

    /**
     * Makes the same call as the first page; the caller passes the URL of the next page.
     */
    public LiveData<List<ArticleListing>> getMoreArticleAdsRecommendListing(String url) {
        return getArticleAdsRecommendListing(url);
    }

    /** The day's pushed articles; with a location, those of its region too. */
    public LiveData<List<ArticleListing>> getDailyPushListing(String lat, String lng) {
        return articleAdsRepository.getPlainListing(api().getDailyPushResource(lat, lng));
    }

    /** Articles with a tag, older than lastDate when one is given. */
    public LiveData<List<ArticleListing>> getTagListing(String url, String lastDate, String filter) {
        // Uses a strict < and adds no ID exclusion, unlike category paging. Example: lastDate d
        // and filter f give (post_date < d) AND (f). With only f, the result is f without
        // parentheses. With neither, the result is null, so the request has no filter.
        String olderThan = lastDate != null ? "(post_date < " + lastDate + ")" : null;
        String where = olderThan != null && filter != null ? olderThan + " AND (" + filter + ")" : olderThan != null ? olderThan : filter;
        return articleAdsRepository.getPlainListing(api().getArticleAdsResource(url, TAG_LIMIT, where));
    }

    public LiveData<List<ArticleListing>> getMoreTagListing(String url, String lastDate, String filter) {
        return getTagListing(url, lastDate, filter);
    }

    /** Search results for a keyword, page 1 first. */
    public LiveData<List<ArticleListing>> getSearchListing(String url, String keyword, int page) {
        // The keyword is percent-encoded with Uri.encode and appended directly to url, so url must
        // end where the keyword belongs. The page number is sent as a separate argument.
        return articleAdsRepository.getPlainListing(api().getSearchResource(url + Uri.encode(keyword), page));
    }

    public LiveData<List<ArticleListing>> getMoreSearchListing(String url, String keyword, int page) {
        return getSearchListing(url, keyword, page);
    }

    /**
     * Fetched from the ApiService singleton on every call instead of being kept in a field.
     */
    private static RestAPI api() {
        return ApiService.getInstance().getRestApi();
    }
}
