/*
 * A video ad control overlay that connects the back, play, mute, skip, full-screen and ad-detail
 * views from its layout to the base controller's actions. It registers itself as its own player
 * listener so that player events are mirrored back into those views. Play-state codes drive the
 * play checkbox and the visibility of the play and mute controls, progress updates feed the skip
 * view, and screen-state changes switch the back button between leaving the activity and leaving
 * full screen. Mute state follows system volume, and a flag stops a user's own mute toggle from
 * being overwritten by the volume event it causes.
 */
package com.huawei.hms.ads.vast.player.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivan.chinapress.R;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.ui.custombutton.AdSkipView;

import unnamed.CollectionUtil;
import unnamed.SingleClickListener;
import unnamed.ViewClickListener;
import unnamed.VisibilityRunnable;

public final class DefaultVideoController extends BaseVideoController
        implements CompoundButton.OnCheckedChangeListener, VastPlayerListener {

    public  RelativeLayout mRlRoot;
    public  Button mBtnBack;
    public  AdSkipView mSkipAdView;
    public  CheckBox mBtnPlay;
    public  CheckBox mBtnMute;
    public boolean mIsClickedMuteButton;

    public DefaultVideoController(Context context) {
        this(context, null);
    }

    public DefaultVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because initMuteState reads mBtnMute; the player listener is set
     * last so callbacks only arrive once the views exist.
     */
    public DefaultVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        initMuteState();

        setPlayerListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_controller_default;
    }

    // Entry point used by the skip button listener.
    public static void handleNextClick(DefaultVideoController controller, View view) {
        controller.onNextClick(view);
    }

    // Entry point used by the posted visibility runnable.
    public static void applyControlsVisibility(DefaultVideoController controller, int visibility) {
        controller.setControlsVisibility(visibility);
    }

    private void initView(Context context) {
        mRlRoot = findViewById(R.id.rl_root);
        mBtnBack = findViewById(R.id.player_btn_back);
        mSkipAdView = findViewById(R.id.player_skip_ad_view);
        mBtnPlay = findViewById(R.id.player_btn_play);
        mBtnMute = findViewById(R.id.player_btn_mute);

        // The activity is resolved once here and captured by the back, root, full-screen and
        // detail listeners below.
        Activity scanActivity = CollectionUtil.getActivity(context);

        // This first back handler leaves the activity; the full-screen handlers further down
        // replace it on each screen change.
        mBtnBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                scanActivity.onBackPressed();
            }
        });
        mRlRoot.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                launchAdDetailView(scanActivity);
            }
        });
        mSkipAdView.setSkipClickListener(new ViewClickListener(this, 4));
        mBtnPlay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startOrPause();
            }
        });

        Button btnFullScreen = findViewById(R.id.player_btn_full_screen);
        TextView tvAdDetail=(TextView) findViewById(R.id.player_tv_ad_detail);
        btnFullScreen.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                toggleScreen(scanActivity);
            }
        });
        tvAdDetail.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                launchAdDetailView(scanActivity);
            }
        });
    }



    private void initMuteState() {
        // Under forced mute the checkbox starts unchecked, otherwise it starts from the current
        // mute state; the change listener is attached only afterwards so this initial setChecked
        // does not call toggleMuteState.
        if (mIsForceMute) {
            mBtnMute.setChecked(false);
        } else {
            mBtnMute.setChecked(isMute());
        }
        mBtnMute.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean isMute() {
        // With forced mute the checkbox decides the mute state; otherwise muted means the system
        // volume reads zero.
        return mIsForceMute ? mBtnMute.isChecked() : AudioUtil.isSystemVolumeZero(mActivity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Marks the toggle as user-made so the next onVolumeChanged call is ignored instead of
        // resetting the checkbox.
        mIsClickedMuteButton = true;
        toggleMuteState(isChecked);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 2001:
                mBtnPlay.setChecked(true);
                break;
            case 2002:
                mBtnPlay.setChecked(false);
                break;
            // Codes 2006 and 2007 show or hide the play and mute buttons through a runnable posted
            // to the root view; other codes are ignored.
            case 2006:
                playShowMuteAndPlay(View.VISIBLE);
                break;
            case 2007:
                playShowMuteAndPlay(View.GONE);
                break;
        }
    }

    @Override
    public void onProgressChanged(long adDuration, long videoDuration, long videoProgress) {
        // Example: adDuration 30000, videoDuration 5000 and videoProgress 7000 give a skip-view
        // duration of 25000 and a skip duration of 2000. With videoProgress 3000 the skip duration
        // is -2000 and the skip view is left unchanged, while videoProgress -1 is passed through
        // as is.
        long skipDuration = videoProgress - videoDuration;

        mSkipAdView.setDuration(adDuration - videoDuration);
        if (videoProgress == -1) {
            mSkipAdView.setSkipAdDuration(videoProgress);
        } else if(skipDuration >= 0){
            mSkipAdView.setSkipAdDuration(skipDuration);
        }


    }

    @Override
    public void onScreenViewChanged(int screenState) {
        // Only 1002 enters full screen; every other state is treated as leaving it.
        if (screenState == 1002) {
            handleEnterFullScreenEvent();
        } else {
            handleExitFullScreenEvent();
        }
    }



    private void handleEnterFullScreenEvent() {
        findViewById(R.id.player_btn_full_screen).setVisibility(View.GONE);
        mBtnBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                toggleScreen(mActivity);
            }
        });
    }

    private void handleExitFullScreenEvent() {
        findViewById(R.id.player_btn_full_screen).setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (mIsForceMute) {
            return;
        }
        if (mIsClickedMuteButton) {
            mIsClickedMuteButton = false;
            return;
        }
        // The listener is detached while syncing so setChecked does not fire onCheckedChanged and
        // toggle mute again.
        mBtnMute.setOnCheckedChangeListener(null);
        mBtnMute.setChecked(volume == 0);
        mBtnMute.setOnCheckedChangeListener(this);
    }

    private void onNextClick(View view) {
        playNextAdOrFinish();
    }

    private void setControlsVisibility(int visibility) {
        mBtnPlay.setVisibility(visibility);

        mBtnMute.setVisibility(visibility);


    }

    private void playShowMuteAndPlay(final int result) {
        mRlRoot.post(new VisibilityRunnable(this, result,3));
    }

}
