/*
 * Hosts an ad's web content in a transparent FrameLayout and carries out commands coming from the
 * page. The constructor builds an AdWebView inside a container, puts a touch overlay with a
 * preview icon above it and a close button in the top-right corner, and starts the whole view as
 * GONE. Page script reaches it through EngageAdJsInterface, whose callbacks here resize, expand,
 * close or unload the view; the layout changes are posted to the UI thread and the outcome is
 * reported through AdEventNotifier. Two global-layout listeners take turns telling the page when
 * the view becomes visible or hidden. URL handlers can bind a BaseBannerLayout to the child views,
 * and destroy releases the children and the web view.
 */
package com.evlerio.imadsdk.engage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;
import com.evlerio.imadsdk.engage.view.scripts.CollapseStartEvent;
import com.evlerio.imadsdk.engage.view.scripts.ExpandedEvent;
import com.evlerio.imadsdk.engage.view.scripts.HiddenEvent;
import com.evlerio.imadsdk.engage.view.scripts.VisibleEvent;
import com.evlerio.imadsdk.engage.view.action.AdLoadListener;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;

import java.util.ArrayList;

public class EngageAdView extends FrameLayout implements AdWebViewClient.AdReactionListener, EngageAdJsInterface.EngageAdListener, FullscreenChromeClient.FullscreenCallback {

    private AdWebView webView;
    /**
     * Handed to the chrome client and the fullscreen controller as the layout that shows
     * full-screen video.
     */
    private RotatedFrameLayout videoLayout;
    private FullscreenChromeClient chromeClient;
    private EngageAdJsInterface jsInterface;
    /**
     * Passed into every event script sent to the page.
     */
    private boolean isInline;
    private View loadingView;
    /**
     * Host activity window, used to measure the content area and to toggle fullscreen flags.
     */
    private Window window;
    private FrameLayout webContainer;
    private FrameLayout adPreviewIcon;
    /**
     * The AdWebViewClient that ends up attached to the web view; setUriHandler forwards the
     * handler list into it.
     */
    private AdWebViewClient uriHandler;
    private FrameLayout closeButton;
    private FrameLayout touchHandler;
    private AdLoadListener adListener;
    private AdEventNotifier eventNotifier;
    private EngageAdConfiguration configuration;
    /**
     * The visibility listeners are kept so unload and destroy can unregister them from the web
     * view.
     */
    private VisibleListener visibleListener;
    private HiddenListener hiddenListener;

    public EngageAdView(Activity context, Window window, boolean isInline, AdLoadListener listener, AdEventNotifier notifier, EngageAdConfiguration configuration) {
        super(context);
        this.isInline = isInline;
        this.window = window;
        this.adListener = listener;
        this.eventNotifier = notifier;
        this.configuration = configuration;
        // Has to come last, because createWebView reads window, isInline and configuration, which
        // are only assigned in the lines above.
        initViews();
    }

    private FrameLayout getAdPreviewIcon() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setVisibility(GONE);
        return frameLayout;
    }

    /**
     * Starts GONE with the SDK close drawable as its background; it is later handed to
     * BaseBannerLayout.bind through onAdReaction.
     */
    private FrameLayout getCloseHandler() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setVisibility(GONE);
        frameLayout.setBackgroundResource(R.drawable.imadsdk_display_ads_close);
        return frameLayout;
    }

    private View getLoadingView() {
        return new View(getContext());
    }

    private FrameLayout getTouchHandler() {
        return new FrameLayout(getContext());
    }

    private RotatedFrameLayout getVideoLayout() {
        return new RotatedFrameLayout(getContext());
    }

    private FrameLayout getWebContainer() {
        return new FrameLayout(getContext());
    }

    @Override
    public void adLoaded() {
        // adListener is null after destroy, so loads that finish late are ignored.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void adUnloaded() {
        // The steps are posted so they run on the UI thread in this order: the collapse event goes
        // to the page, both visibility listeners are removed so detaching does not trigger a
        // hidden event, the view leaves its parent, and then the listener and notifier are told.
        post(new Runnable() {
            @Override
            public void run() {
                webView.loadRequest(new CollapseStartEvent(isInline));
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(visibleListener);
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(hiddenListener);
                if (EngageAdView.this.getParent() instanceof ViewGroup) {
                    ((ViewGroup) EngageAdView.this.getParent()).removeView(EngageAdView.this);
                }
                if (adListener != null) {
                    adListener.onAdUnloaded();
                }
                if (eventNotifier != null) {
                    eventNotifier.notifyUnloaded();
                }
            }
        });
    }

    @Override
    public void close(double width, double height, double x, double y) {
        // The resize is only posted, so the close notification fires before the new size is
        // actually applied.
        resize(width,height,x,y);
        eventNotifier.notifyCloseExpanded();
    }

    /**
     * Drops the child references and tears down the web client and web view; the layout listeners
     * are removed before the web view is destroyed so neither runs on it afterwards. The notifier,
     * configuration and JS interface are kept.
     */
    public void destroy() {
        window = null;
        videoLayout = null;
        loadingView = null;
        webContainer = null;
        adPreviewIcon = null;
        closeButton = null;
        touchHandler = null;
        this.adListener = null;
        if (uriHandler != null) {
            uriHandler.destroy();
            uriHandler = null;
        }
        if (webView != null) {
            webView.getViewTreeObserver().removeOnGlobalLayoutListener(visibleListener);
            webView.getViewTreeObserver().removeOnGlobalLayoutListener(hiddenListener);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void expand(double width, double height) {
        Resources r = getResources();
        // A positive size is converted from dp to pixels with the display density, for example 320
        // dp at density 2.0 gives 640 px; a zero or negative value is left as given.
        if (width > 0) {
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, r.getDisplayMetrics());
        }
        if (height > 0) {
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, r.getDisplayMetrics());
        }

        post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The ad view fills its parent, while the web container below gets an explicit
                // size.
                setLayoutParams(adViewParams);
                // Removes itself on the first layout pass that measures a nonzero height and does
                // nothing else.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getMeasuredHeight() > 0) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                // Height of the window's content view, used when no available area is configured.
                int rootHeight = getScreenHeight();


                // The available height is bottom minus top, truncated to int; for example an area
                // from top 100 to bottom 1700 gives 1600 px.
                int height = (configuration!=null && configuration.getAvailableArea()!=null)? (int)(configuration.getAvailableArea().bottom-configuration.getAvailableArea().top) : rootHeight;

                FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()), height);
                webViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                webContainer.setLayoutParams(webViewParams);
                // The page is told it is expanded only after the new size is set, and then the
                // host callback fires.
                webView.loadRequest(new ExpandedEvent(isInline));
                eventNotifier.notifyExpanded();
            }
        });
    }

    /**
     * Grows this view's height by animation from its current measured height to the content-view
     * height over three seconds, then switches it to fill the parent.
     */
    @Override
    public void expandWithTransition(double width, double height) {

        Resources r = getResources();
        if (width > 0) {
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, r.getDisplayMetrics());
        }
        if (height > 0) {
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, r.getDisplayMetrics());
        }

        // Read before posting, so it reflects the content view's height at the time of the call.
        final int screenHeight = getScreenHeight();
        post(new Runnable() {
            @Override
            public void run() {

                FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
                // Anchoring the full-screen container to the bottom keeps its lower edge aligned
                // with this view's bottom as the view grows, so each step uncovers more of the
                // content above.
                webViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                webContainer.setLayoutParams(webViewParams);

                // For example, going from 250 px to 1600 px over 3000 ms, each animation frame
                // writes the current value as this view's height.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(getMeasuredHeight(), screenHeight);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After the animation, a fill-parent size replaces the last fixed height.
                        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        setLayoutParams(adViewParams);

                    }
                });
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (Integer) animation.getAnimatedValue();


                        // The existing params are changed in place, so this view must already have
                        // layout params, meaning it has been added to a parent.
                        ViewGroup.LayoutParams layoutParams = EngageAdView.this.getLayoutParams();
                        layoutParams.height = animatedValue;
                        setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.setDuration(3000L);
                valueAnimator.start();
            }
        });

    }

    @Override
    public void fireTouchConsumed() {
        // WebView is a ViewGroup, so this asks every ancestor not to intercept the current gesture
        // and keeps a scrolling parent from taking it over.
        webView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public int getScreenHeight() {
        int titleBarHeight = getTitleBarHeight();
        int statusBarHeight = getStatusBarHeight();
        View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        // The result is the height of the window's content view, not of the physical screen, and
        // it is 0 until that view has been laid out.
        return contentView.getHeight();
    }

    /**
     * The top of the window's visible display frame, which is the space taken above the window
     * content, usually by the status bar.
     */
    public int getStatusBarHeight() {
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;

        int contentViewTop2 = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

        return statusBarHeight;
    }

    public int getTitleBarHeight() {
        // Offset of the content view from the top of its parent.
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentViewTop;
    }

    public void loadDataWithBaseUrl(String code, String baseUrl) {
        // Relative URLs in the HTML resolve against baseUrl; the encoding and history URL are left
        // null.
        webView.loadDataWithBaseURL(baseUrl, code, "text/html", null, null);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Called by the web client when a ReactionUriHandler matches; the layout receives the
     * container, web view, close button, overlay and preview icon.
     */
    @Override
    public void onAdReaction(BaseBannerLayout reaction) {
        reaction.bind(this, webContainer, webView, closeButton, touchHandler, adPreviewIcon);
    }

    /**
     * Width and height are in dp, and this view and the web container both get the same pixel
     * size, centred at the top. For example, 300 by 250 dp at density 3.0 gives 900 by 750 px, and
     * the int casts drop any fractions.
     */
    @Override
    public void resize(final double width, final double height, final double x, final double y) {
        post(new Runnable() {
            @Override
            public void run() {
                Resources r = getResources();
                final float finalWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, r.getDisplayMetrics());
                final float finalHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, r.getDisplayMetrics());
                FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams((int) finalWidth, (int) finalHeight);
                adViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                setLayoutParams(adViewParams);

                FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams((int) finalWidth, (int) finalHeight);
                webViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                webContainer.setLayoutParams(webViewParams);
                setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    public void setUriHandler(ArrayList<AdWebViewClient.UrlHandler> handlers) {
        // Needs uriHandler, which destroy sets to null, so this must be called before destroy.
        uriHandler.setUriHandlers(handlers);
    }

    /**
     * Stacking follows the order of adding: the web container is at the bottom, the touch overlay
     * fills the view above it, and the close button sits on top in the top-right corner. The
     * preview icon sits inside the overlay, centred at the top and sized from a dimension
     * resource.
     */
    private void setupLayout() {
        Resources r  = getContext().getResources();
        int closeDimension = r.getDimensionPixelSize(R.dimen.imadsdk_close_icon_dimension);
        int previewIconDimension = r.getDimensionPixelSize(R.dimen.imadsdk_preview_icon_dimension);

        FrameLayout.LayoutParams touchHandlerParams = new FrameLayout.LayoutParams(previewIconDimension, previewIconDimension);
        touchHandlerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        touchHandler.addView(adPreviewIcon, touchHandlerParams);

        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(webContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(touchHandler, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeDimension, closeDimension);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(closeButton, closeParams);
    }

    /**
     * The children have to exist before createWebView and setupLayout read them.
     */
    private void initViews() {
        setBackgroundColor(Color.TRANSPARENT);
        videoLayout = getVideoLayout();
        loadingView = getLoadingView();
        closeButton = getCloseHandler();
        touchHandler = getTouchHandler();
        webContainer = getWebContainer();
        adPreviewIcon = getAdPreviewIcon();

        webView = createWebView(window, webContainer, videoLayout, loadingView);
        setupLayout();
        setVisibility(GONE);
    }

    /**
     * Builds the web view and connects its collaborators: the JS interface, the visibility
     * listener pair, the chrome client with its fullscreen controller, and the web client.
     * contentView is the web container.
     */
    private AdWebView createWebView(Window contextWindow, View contentView, final ViewGroup videoLayout, View loadingView) {
        AdWebView webView = new AdWebView(getContext());
        webView.setScrollContainer(false);

        jsInterface = new EngageAdJsInterface(ScreenUtils.getDisplay(getContext()), configuration);
        jsInterface.setCallback(this);

        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The two listeners hand over to each other to report visibility changes to the web content
        visibleListener = new VisibleListener(this, webView, isInline);
        hiddenListener = new HiddenListener(this, webView, isInline);
        visibleListener.setPartner(hiddenListener);
        hiddenListener.setPartner(visibleListener);


        webView.setLayoutParams(webViewParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Only the visible listener is registered at first; after firing, each listener registers
        // its partner, so the page receives alternating visible and hidden events.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(visibleListener);

        // A later setWebViewClient call replaces this client with the one holding the URL
        // handlers, and only the last call takes effect.
        webView.setWebViewClient(new AdWebViewClient());
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // File and content URLs may still load, but scripts on file URLs cannot read other files
        // or cross-origin content.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);


        chromeClient = new FullscreenChromeClient(contentView, videoLayout, loadingView, webView);
        chromeClient.setListener(this);
        chromeClient.setController(new FullscreenController(contextWindow, videoLayout));
        // AdWebView's override also enables JavaScript here and keeps this client for the page's
        // hide call.
        webView.setWebChromeClient(chromeClient);

        // Exposes the JS interface to page script under a fixed global name; it is added before
        // any page loads, so the first load injects it.
        webView.addJavascriptInterface(jsInterface, "innity_ad_sdk");

        uriHandler = new AdWebViewClient();
        uriHandler.setAdView(this);
        // Must stay after the constructor-built client above, because the last client set is the
        // one the web view uses.
        webView.setWebViewClient(uriHandler);

        return webView;

    }

    /**
     * On a layout pass where the ad view itself is GONE or INVISIBLE, it unregisters itself, sends
     * the hidden event and registers the visible listener, so each switch from visible to hidden
     * is reported once. Ancestors' visibility is not checked.
     */
    private static class HiddenListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View view;
        private AdWebView webView;
        private VisibleListener partner;
        private boolean isInline;

        public HiddenListener(View view, AdWebView webView, boolean isInline) {
            this.view = view;
            this.webView = webView;
            this.isInline = isInline;
        }

        public void setPartner(VisibleListener partner) {
            this.partner = partner;
        }

        @Override
        public void onGlobalLayout() {
            if (this.view.getVisibility() == View.GONE || this.view.getVisibility() == View.INVISIBLE) {
                this.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                this.webView.loadRequest(new HiddenEvent(isInline));
                this.webView.getViewTreeObserver().addOnGlobalLayoutListener(this.partner);
            }
        }
    }

    /**
     * Mirrors HiddenListener: on the first layout pass with the ad view VISIBLE, it sends the
     * visible event and hands over to the hidden listener.
     */
    private static class VisibleListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View view;
        private AdWebView webView;
        private HiddenListener partner;
        private boolean isInline;

        public VisibleListener(View view, AdWebView webView, boolean isInline) {
            this.view = view;
            this.webView = webView;
            this.isInline = isInline;
        }

        public void setPartner(HiddenListener partner) {
            this.partner = partner;
        }

        @Override
        public void onGlobalLayout() {
            if (this.view.getVisibility() == View.VISIBLE) {
                this.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                this.webView.loadRequest(new VisibleEvent(isInline));
                this.webView.getViewTreeObserver().addOnGlobalLayoutListener(this.partner);
            }
        }
    }

    /**
     * Switches the window into and out of immersive full screen for video. Entering adds the video
     * layout to the decor view over a black background, and leaving removes it and restores the
     * flags.
     */
    private static class FullscreenController implements FullscreenChromeClient.FullscreenHost {

        private Window window;
        private View contentView;

        public FullscreenController(Window window, View contentView) {
            this.window = window;
            this.contentView = contentView;
        }

        @Override
        public void setFullscreen(boolean shouldBeFullscreen) {
            if (shouldBeFullscreen) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // Keeps the screen on while the video is full screen; it is cleared again when
                // leaving.
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                window.setAttributes(attrs);

                // The layout flags let content draw behind the system bars, and the hide flags
                // remove the status and navigation bars; IMMERSIVE keeps them hidden until the
                // user swipes.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
                contentView.setBackgroundColor(Color.BLACK);
                FrameLayout decorView = (FrameLayout) window.getDecorView();
                // Entering must not be repeated without leaving first, because a view can have
                // only one parent.
                decorView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            else {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                window.setAttributes(attrs);

                // Zero clears every system UI flag, which brings the bars back.
                window.getDecorView().setSystemUiVisibility(0);
                contentView.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout decorView = (FrameLayout) window.getDecorView();
                decorView.removeView(contentView);
            }
        }

        @Override
        public int getScreenHeight() {
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getHeight();
            Rect rect = new Rect();
            View view = window.getDecorView();
            view.getWindowVisibleDisplayFrame(rect);

            int statusBarHeight = rect.top;

            DisplayMetrics outMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);


            // Visible frame bottom plus twice its top; for example, a bottom of 1920 and a top of
            // 72 give 2064.
            int height = rect.bottom + statusBarHeight + statusBarHeight;

            return height;
        }

        @Override
        public int getScreenWidth() {
            int width = window.findViewById(Window.ID_ANDROID_CONTENT).getWidth();
            return width;
        }
    }
}
