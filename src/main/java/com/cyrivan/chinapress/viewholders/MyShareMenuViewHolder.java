/*
 * Each row of a share bottom sheet shows one share target's icon and label and, when tapped,
 * shares the text, title and URL given to the constructor. bindView installs a click listener that
 * first dismisses the sheet and then chooses an action by comparing the menu text, ignoring case,
 * with copy, whatsapp, twitter, email and facebook. Any other text goes to the system plain-text
 * chooser.
 */
package com.cyrivan.chinapress.viewholders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ShareMenu;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MyShareMenuViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private BottomSheetDialog bottomSheetDialog;

    private ImageView img_social_media_icon;
    private TextView txt_social_media_txt;

    private CardView social_cardview;

    /**
     * The full text is used by copy, WhatsApp, email and the generic chooser; the title and URL
     * are used by the Twitter and Facebook branches.
     */
    private String shareFullText;
    private String shareTitle;
    private String shareUrl;

    public MyShareMenuViewHolder(View itemView, Context context, BottomSheetDialog bottomSheetDialog,
                                 String shareFullText, String shareTitle, String shareUrl) {
        super(itemView);

        this.context = context;
        this.bottomSheetDialog = bottomSheetDialog;
        this.shareFullText = shareFullText;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;

        /*IDEA: initialize all ui object */
        social_cardview = itemView.findViewById(R.id.social_cardview);
        img_social_media_icon = itemView.findViewById(R.id.img_social_media_icon);
        txt_social_media_txt = itemView.findViewById(R.id.txt_social_media_txt);
    }

    public void bindView(final ShareMenu shareMenu) {
        /*IDEA: set all ui value or event listener*/
        img_social_media_icon.setImageResource(shareMenu.getRes());
        txt_social_media_txt.setText(shareMenu.getText());

        social_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before acting so it is gone when another app or dialog
                // opens; a null dialog is skipped.
                if(bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }

                // Matching goes by the displayed label, so a ShareMenu whose text is none of these
                // words, in any letter case, takes the final generic branch.
                if(shareMenu.getText().equalsIgnoreCase("copy")) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Label and content are both the full share text.
                    ClipData clip = ClipData.newPlainText(shareFullText, shareFullText);
                    // getSystemService can return null, in which case nothing is copied and no
                    // toast is shown.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "已复制成功", Toast.LENGTH_SHORT).show();
                    }

                }
                else if(shareMenu.getText().equalsIgnoreCase("whatsapp")) {
                    // Opens the app through its URL scheme, and if no activity handles it, the
                    // catch shows a toast instead of crashing.
                    String url = "whatsapp://send?text=" + shareFullText;
                    try {
                        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                        whatsappIntent.setData(Uri.parse(url));
                        v.getContext().startActivity(whatsappIntent);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "WhatsApp 未安装", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(shareMenu.getText().equalsIgnoreCase("twitter")) {
                    // Title and URL go in separate query parameters, and the link is passed to
                    // FunctionHelper.loadCustomChromeTab rather than launched as an Intent.
                    String tweetUrl = "https://twitter.com/intent/tweet?text=" + shareTitle + "&url=" + shareUrl;
                    FunctionHelper.loadCustomChromeTab(context, tweetUrl);
                }
                else if (shareMenu.getText().equalsIgnoreCase("email")) {
                    // ACTION_SEND with a text/html type inside a chooser lists every app that
                    // accepts that type, not only mail clients.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareFullText);
                    emailIntent.setType("text/html");
                    context.startActivity(Intent.createChooser(emailIntent, "分享"));
                }
                else if (shareMenu.getText().equalsIgnoreCase("facebook")) {
                    // When the Facebook SDK reports that the dialog cannot show link content, the
                    // tap only closes the sheet.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(shareUrl))
                                .setQuote(shareTitle)
                                .build();
                        // ShareDialog takes an Activity, so this branch needs the holder's context
                        // to be one; any other Context type throws ClassCastException.
                        ShareDialog shareDialog = new ShareDialog((Activity) context);
                        shareDialog.show(linkContent);
                    }
                }
                else {
                    // Fallback for every other label: a plain-text chooser with the full share
                    // text.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareFullText);
                    context.startActivity(Intent.createChooser(shareIntent, "分享"));
                }

            }
        });

    }

}
