/*
 * Shows a horizontally snapping list of sub-sites, and loads a few articles for a sub-site only
 * when it becomes the snapped item. bindView copies the sub-sites into mContainer, loads the first
 * one, and installs a scroll listener that, on each idle state, finds the snapped view and calls
 * callingAPI for its position. callingAPI uses each SubSite's loaded flag to avoid repeat
 * requests, appends non-ad articles to that SubSite's own list and refreshes the adapter. A button
 * opens a popup where the list can be reordered by dragging; confirming resets every sub-site,
 * saves the order to preferences and starts loading again from the first.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.HorizontalScrollSubSiteAdapter;
import com.cyrivan.chinapress.adapters.ManualArrangeSubSiteListingAdapter;
import com.cyrivan.chinapress.adapters.SimpleItemTouchHelperCallback;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleAdsResource;
import com.cyrivan.chinapress.models.SubSite;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HorizontalScrollSubSiteViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "HorizontalScrollSubSiteViewHolder";
    private Context mContext;
    private RecyclerView mRecyclerView;
    private MaterialButton mBtn_manual_selection;
    /**
     * Created once and never reassigned, so the horizontal adapter, the popup adapter and
     * setSubSiteListContainer are all handed this same list object.
     */
    private List<SubSite> mContainer = new ArrayList<>();
    private HorizontalScrollSubSiteAdapter mHorizontalScrollSubSiteAdapter;
    private SnapHelper mSnapHelper;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.OnScrollListener mOnScrollListener;

    public HorizontalScrollSubSiteViewHolder(@NonNull View itemView, Context context, RequestManager requestManager) {
        super(itemView);
        mContext = context;
        mRecyclerView = itemView.findViewById(R.id.recycler_horizontal_scroll_view_holder);
        // The height starts at 390 dp and grows by 25 dp per whole step of font scale above 1: a
        // scale of 1.3 gives 390 + 0.3 * 25 = 397.5 dp before conversion to pixels. Scales of 1 or
        // below keep 390 dp.
        float size = 390;
        float fontScale = mContext.getResources().getConfiguration().fontScale;
        if(fontScale > 1f){
            size = size + ((fontScale - 1) *25);
        }
        mRecyclerView.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(context,size);
        mBtn_manual_selection = itemView.findViewById(R.id.btn_manual_selection);
        mHorizontalScrollSubSiteAdapter = new HorizontalScrollSubSiteAdapter(mContext,mContainer,requestManager);
        // LinearSnapHelper settles the list on a single item, which lets the scroll listener treat
        // the snapped item as the one to load.
        mSnapHelper = new LinearSnapHelper();
        mLinearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mHorizontalScrollSubSiteAdapter);
    }

    /**
     * Does nothing when the sub-site is already marked loaded or has no API path. The flag is set
     * before the request is sent, so further idle events on the same item do not start a second
     * request while the first is pending. A failure clears the flag, so the item is requested
     * again the next time it snaps.
     */
    private void callingAPI(final SubSite subSite){
        if(!subSite.isLoaded()){
            if(subSite.getSubsite_api() != null ) {
                subSite.setLoaded(true);
                // Asks the sub-site's own API path for 4 items.
                ApiService.getInstance().getRestApi().getArticleAdsResource(subSite.getSubsite_api(), 4, null, null,"android").enqueue(new Callback<ArticleAdsResource>() {
                    @Override
                    public void onResponse(Call<ArticleAdsResource> call, Response<ArticleAdsResource> response) {
                        Log.e(TAG,"onResponse :: "+call.request().url().toString());
                        if (response.isSuccessful() && response.body() != null) {

                            // Entries that carry a dfp_id are skipped, so only articles reach the
                            // sub-site's list; results are appended to what the list already
                            // holds.
                            for (ArticleAds articleAds : response.body().getResource()) {
                                if (articleAds.getDfp_id() == null) {
                                    subSite.getArticleAdsList().add(articleAds);
                                }
                            }

                        } else {
                            Log.e(TAG,"Response is fail :: "+call.request().url().toString());
                        }
                        // An unsuccessful response also leaves the flag set, so that sub-site is
                        // not requested again until the confirm button clears the flag.
                        subSite.setLoaded(true);
                        mHorizontalScrollSubSiteAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ArticleAdsResource> call, Throwable t) {
                        Log.e(TAG,"onFailure :: "+call.request().url().toString());
                        subSite.setLoaded(false);
                        mHorizontalScrollSubSiteAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public void bindView(List<SubSite> container) {

        // A null or empty list leaves mContainer and its loaded articles from the last bind
        // untouched, but the listeners below are still replaced.
        if(container != null && container.size() > 0 ){
            if(mContainer != null){
                if(mContainer.size() > 0 ){
                    mContainer.clear();
                }
                mContainer.addAll(container);
                // Only the first sub-site is fetched now; the others wait until they are scrolled
                // to.
                callingAPI(mContainer.get(0));
            }
        }

        // The listener from the previous bind is removed before a new one is added, so each idle
        // scroll triggers a single callingAPI call.
        if(mOnScrollListener != null){
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // findSnapView gives the view the snap helper settled on; its adapter position
                    // indexes mContainer, and the size check keeps the get in range.
                    View snapView = mSnapHelper.findSnapView(mLinearLayoutManager);
                    if(snapView != null){
                        int position = mLinearLayoutManager.getPosition(snapView);
                        if(mContainer != null){
                            if(mContainer.size() > position ){
                                SubSite subSite = mContainer.get(position);
                                callingAPI(subSite);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mBtn_manual_selection.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {

                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {

                    View pop_up_view = View.inflate(mContext,R.layout.custom_popup_subsite_horizontal_arrangement,null);
                    // The popup wraps its content and is centred in the window that holds the
                    // clicked button.
                    PopupWindow popupWindow = new PopupWindow(pop_up_view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    popupWindow.showAtLocation(v,Gravity.CENTER,0,0);

                    RecyclerView recyclerViewTitle = pop_up_view.findViewById(R.id.custom_subsite_title_listing);

                    ManualArrangeSubSiteListingAdapter manualArrangeSubSiteListingAdapter = new ManualArrangeSubSiteListingAdapter(mContext,mContainer);
                    recyclerViewTitle.setHasFixedSize(true);
                    recyclerViewTitle.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
                    recyclerViewTitle.setAdapter(manualArrangeSubSiteListingAdapter);

                    // Dragging rows is handled by SimpleItemTouchHelperCallback acting on the
                    // popup adapter, which was given mContainer.
                    ItemTouchHelper.Callback callback  = new SimpleItemTouchHelperCallback(manualArrangeSubSiteListingAdapter);
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(recyclerViewTitle);

                    // Cancel only dismisses the popup; it does not save or reload anything.
                    pop_up_view.findViewById(R.id.btn_cancel).setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    pop_up_view.findViewById(R.id.btn_confirm).setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            popupWindow.dismiss();
                            if(mContainer != null){
                                if(mContainer.size() > 0 ){
                                    // Every sub-site is marked unloaded and its articles are
                                    // cleared, so each one fetches fresh data when it snaps.
                                    for(SubSite subSite : mContainer){
                                        subSite.setLoaded(false);
                                        if(subSite.getArticleAdsList() != null){
                                            subSite.getArticleAdsList().clear();
                                        }
                                    }

                                    // Saves the list under this key, gives the same list back to
                                    // the horizontal adapter, refreshes it, and returns to the
                                    // start. The first sub-site is then loaded directly because
                                    // the scroll listener reacts only to scroll state changes.
                                    SharedPreferencesHelper.setHorizontalSubSiteList("PREF_SUBSITE_HORIZONTAL_SCROLL_LIST",mContainer);
                                    mHorizontalScrollSubSiteAdapter.setSubSiteListContainer(mContainer);
                                    mHorizontalScrollSubSiteAdapter.notifyDataSetChanged();
                                    mRecyclerView.scrollToPosition(0);
                                    callingAPI(mContainer.get(0));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the horizontal list to its first item when the row is recycled; mContainer and the
     * loaded flags stay as they are.
     */
    public void recycledView() {
        mRecyclerView.scrollToPosition(0);
    }
}
