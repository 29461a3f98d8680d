/*
 * Declares the Retrofit endpoints the app calls. Most are GETs on fixed table paths for menus,
 * flash news, TV categories, live status and app data. Some GETs take their whole path from the
 * caller through @Url. Two POSTs send a JSON string body to an absolute URL. Each method only
 * returns an unexecuted Call, which callers get through ApiService and run with enqueue or
 * execute.
 */
package com.cyrivan.chinapress.networking;

import com.cyrivan.chinapress.menu.model.MainMenuResource;
import com.cyrivan.chinapress.menu.model.SubMenuResource;
import com.cyrivan.chinapress.models.ArticleAdsResource;
import com.cyrivan.chinapress.models.FlashNewsResource;
import com.cyrivan.chinapress.models.LinkConverter;
import com.cyrivan.chinapress.models.LiveVideo;
import com.cyrivan.chinapress.tv.model.TVListingResource;
import com.cyrivan.chinapress.tv.model.TVMenuResource;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestAPI {

    @GET("/api/v2/chinapress/_table/m_subcategory_android")
    Call<SubMenuResource> getSubMenuResource();

    @GET()
    Call<ArticleAdsResource> getArticleAdsResource(@Url String categoryEncoded,
                                                   @Query("limit") Integer limit,
                                                   @Query("offset") Integer offset,
                                                   @Query("filter") String filter,
                                                   @Query("platform") String platform);

    @GET()
    Call<ArticleAdsResource> getArticleAdsResource(@Url String categoryEncoded,
                                                   @Query("limit") Integer limit,
                                                   @Query("filter") String filter);

    @GET()
    Call<ArticleAdsResource> getSearchResource(@Url String searchUrlWithKeyword,
                                               @Query("page") int page);

    @GET("/mobile_api/daily_push")
    Call<ArticleAdsResource> getDailyPushResource(@Query("lat") String lat,
                                                  @Query("lng") String lng);

    /** Hot keywords and search suggestions: a plain JSON array of strings. */
    @GET()
    Call<List<String>> getStringListResource(@Url String url);

    @GET("/api/v2/cptv/live_video")
    Call<LiveVideo> getLiveVideo();

    @GET("/api/v2/chinapress/_table/kuaixun_options")
    Call<FlashNewsResource> getFlashNewsResource();

    @GET()
    Call<TVListingResource> getCPTVListingResource(@Url String category,
                                                   @Query("limit") Integer limit
    );

    @GET()
    Call<TVListingResource> getMoreCPTVListingResource(@Url String category,
                                                       @Query("filter") String filter,
                                                       @Query("limit") Integer limit);

    @GET("/api/v2/cptv/_table/vw_category")
    Call<TVMenuResource> getCPTVMenuResource();

    @GET("/api/v2/chinapress/_table/vw_mcategory_android")
    Call<MainMenuResource> getMainMenuResource();

    /**
     * The body is typed as a raw String, so the caller does the parsing, and the Retrofit instance
     * needs a converter that can produce String.
     */
    @GET("/api/v2/cptv/_table/vw_live_status")
    Call<String> getLiveIndicatorStatus();

    @GET("/api/v2/chinapress/_table/m_cp_app_data")
    Call<String> getAppDataResource();

    /**
     * The absolute URL overrides the base URL. The body is a String that already holds the JSON,
     * and the header labels it as JSON.
     */
    @POST("https://www.newsportal.example/public/stock_job/AddFCMDevice.php")
    @Headers("Content-Type: application/json")
    Call<String> updateLocationLatLong(@Body String updateLocation);

    @POST("https://www.newsportal.example/generate-mobile-url/")
    @Headers("Content-Type: application/json")
    Call<LinkConverter> getLinkConverter(@Body String postId);

}
