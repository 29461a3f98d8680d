/*
 * Builds and immediately shows a bottom-sheet share menu: the constructor fills a fixed list of
 * six share options, inflates the sheet layout, installs itself as the adapter of the sheet's
 * four-column grid and then shows the dialog. Each view holder receives the same dialog and the
 * three share strings, so constructing the adapter is the whole call sequence and no later method
 * call is needed to display it.
 */
package com.cyrivan.chinapress.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ShareMenu;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.viewholders.MyShareMenuViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ShareMenuAdapter extends RecyclerView.Adapter<MyShareMenuViewHolder> {
    private Context context;
    private String shareFullText;
    private String shareTitle;
    private String shareUrl;

    private ArrayList<ShareMenu> container;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * The context must be an Activity, because it is cast to one before showing; a plain
     * application context would throw ClassCastException there.
     */
    public ShareMenuAdapter(Context context, String shareFullText, String shareTitle, String shareUrl) {

        this.context = context;
        this.shareFullText = shareFullText;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        // The list is built before the RecyclerView gets this adapter, so getItemCount already
        // sees all six entries when the grid first lays out.
        container = setSharingData(context);

        View view = View.inflate(context, R.layout.fragment_bottom_sheet_dialog, null);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_social_sharing);
        // With four columns the six entries fall into two rows: positions 0 to 3 on the first row
        // and 4 and 5 on the second.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(this);

        // The dialog is created before any view holder exists, so onCreateViewHolder can always
        // hand the same non-null instance to every holder.
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        // Showing a dialog on a finishing activity is skipped, and the analytics event is sent
        // only when the sheet is actually shown.
        if (!((Activity) context).isFinishing()){
            bottomSheetDialog.show();
            FunctionHelper.sendAnalytics(context, "分享");
        }
    }

    /**
     * Returns the entries in a fixed order, and that order is their grid position: Facebook,
     * Twitter, email, WhatsApp, copy, more. Each entry pairs a drawable with a localized label
     * read from the given context.
     */
    private ArrayList<ShareMenu> setSharingData(Context context){
        ArrayList<ShareMenu> container = new ArrayList<>();

        ShareMenu facebookShareData = new ShareMenu();
        facebookShareData.setRes(R.drawable.facebook);
        facebookShareData.setText(context.getString(R.string.facebook_share));
        container.add(facebookShareData);

        ShareMenu twitterShareData = new ShareMenu();
        twitterShareData.setRes(R.drawable.twitter);
        twitterShareData.setText(context.getString(R.string.twitter_share));
        container.add(twitterShareData);

        ShareMenu emailShareData = new ShareMenu();
        emailShareData.setRes(R.drawable.email);
        emailShareData.setText(context.getString(R.string.email_share));
        container.add(emailShareData);

        ShareMenu whatsAppShareData = new ShareMenu();
        whatsAppShareData.setRes(R.drawable.whatsapp);
        whatsAppShareData.setText(context.getString(R.string.whatsapp_share));
        container.add(whatsAppShareData);

        ShareMenu copyTextShareData = new ShareMenu();
        copyTextShareData.setRes(R.drawable.copy);
        copyTextShareData.setText(context.getString(R.string.copy_share));
        container.add(copyTextShareData);

        ShareMenu moreShareData = new ShareMenu();
        moreShareData.setRes(R.drawable.more);
        moreShareData.setText(context.getString(R.string.more_share));
        container.add(moreShareData);

        return container;
    }

    @Override
    public int getItemCount() {
        return container.size();
    }

    @Override
    public void onBindViewHolder(MyShareMenuViewHolder holder, int position) {
        ShareMenu shareData = container.get(position);
        holder.bindView(shareData);
    }

    @Override
    public MyShareMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView stays in charge of
        // adding the card.
        View view = LayoutInflater.from(context).inflate(R.layout.social_media_cardview, parent, false);
        return new MyShareMenuViewHolder(view, context, bottomSheetDialog, shareFullText, shareTitle, shareUrl);
    }
}
