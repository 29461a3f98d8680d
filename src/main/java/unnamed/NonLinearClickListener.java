package unnamed;

import android.view.View;

import com.huawei.hms.ads.vast.player.ui.custombutton.AdSkipView;

/** Passes a click on the skip button on only while the skip view allows skipping. */
public class NonLinearClickListener implements View.OnClickListener {
    private final AdSkipView skipView;
    private final View.OnClickListener listener;

    public NonLinearClickListener(int code, AdSkipView skipView, View.OnClickListener listener) {
        this.skipView = skipView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && skipView.skipLayout.isEnabled()) {
            listener.onClick(view);
        }
    }
}
