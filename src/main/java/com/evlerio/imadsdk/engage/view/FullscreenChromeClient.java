/*
 * Handles the WebView's fullscreen video and file picker callbacks for the ad web view. When the
 * page asks for a custom view, the supplied frame is moved into the container, the main view is
 * hidden and the host is switched to fullscreen. Hiding reverses these steps, and both media
 * completion and unhandled media errors lead back to that hide path. The customViewShowing flag,
 * fullscreenView and customViewCallback are set together on show and cleared together on hide.
 * File chooser requests first check storage permission, then launch a chooser of camera and
 * gallery intents for a result, while page permission requests are answered on the web view's UI
 * queue.
 */
package com.evlerio.imadsdk.engage.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evlerio.imadsdk.engage.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("ALL")
class FullscreenChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final int PERMISSION_LOCATION = 1;
    private static final int PERMISSION_STORAGE = 2;
    private static final int PERMISSION_CAMERA = 3;
    /**
     * Request code passed to startActivityForResult by a host that is not a ComponentActivity, so
     * that activity's result for the chooser arrives with this code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 30215;

    private ViewGroup container;
    private FullscreenHost controller;
    private FullscreenCallback listener;
    private FrameLayout fullscreenView;
    private CustomViewCallback customViewCallback;
    /**
     * True between a handled show and the next hide. It makes onHideCustomView return early, so
     * extra hide calls, such as onCompletion after the user already left fullscreen, change
     * nothing.
     */
    private boolean customViewShowing;
    private AdWebView webView;
    private View mainView;
    private View loadingProgressView;
    /**
     * Callback of the chooser that is currently launched. A newer chooser request first answers it
     * with null, so it is never left pending.
     */
    private ValueCallback<Uri[]> filePathCallback;
    FileChooserParams fileChooserParams;
    /**
     * Target file for a camera capture. It is rebuilt for every image accept type seen, so only
     * the last one built is kept.
     */
    File captureFile;

    /**
     * Leaves all views null. The show, hide, permission and file chooser paths read mainView,
     * container or webView, so they need the four-argument constructor.
     */
    public FullscreenChromeClient() {
    }

    public FullscreenChromeClient(View mainView, ViewGroup container, View loadingProgressView, AdWebView webView) {
        this.mainView=mainView;
        this.container=container;
        this.loadingProgressView=loadingProgressView;
        this.webView = webView;
        customViewShowing = false;
    }

    public void setController(FullscreenHost controller) {
        this.controller = controller;
    }
    public void setListener(FullscreenCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows and returns the supplied loading view while video buffers, and onPrepared hides it
     * again. Without one, the framework default is returned.
     */
    public View getVideoLoadingProgressView() {
        if (loadingProgressView != null) {
            loadingProgressView.setVisibility(View.VISIBLE);
            return loadingProgressView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    /**
     * Video finished playing, so fullscreen is left through the same path as a user exit.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    public boolean onConsoleMessage(ConsoleMessage cm) {
        return super.onConsoleMessage(cm);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onHideCustomView() {

        // Acts only after a handled onShowCustomView, so repeated calls are no-ops.
        if (customViewShowing) {
            // Undoes onShowCustomView: the container is hidden and emptied, then the main view is
            // shown again.
            container.setVisibility(View.INVISIBLE);
            container.removeView(fullscreenView);
            mainView.setVisibility(View.VISIBLE);


            // The callback is notified only when its class name does not contain ".chromium."; any
            // other callback is not called and is just dropped below.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {

                customViewCallback.onCustomViewHidden();
            }

            // All show state is cleared together, so a later show starts fresh and a second hide
            // returns early.
            customViewShowing = false;
            fullscreenView = null;
            customViewCallback = null;

            if (controller != null)
                controller.setFullscreen(false);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only a FrameLayout is taken. Any other view is ignored with no state change, so a later
        // hide does nothing.
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            // The focused child is read before the frame is reparented, because it decides below
            // how the end of the video is detected.
            View focusedChild = frame.getFocusedChild();

            customViewShowing = true;
            fullscreenView = frame;
            customViewCallback = callback;
            mainView.setVisibility(View.INVISIBLE);

            // A rotated container gets the screen bounds
            if (container instanceof RotatedFrameLayout) {
                Rect rect = new Rect(0, 0, controller.getScreenWidth(), controller.getScreenHeight());
                RotatedFrameLayout rotatedFrameLayout = (RotatedFrameLayout) container;
                rotatedFrameLayout.setSize(rect);
            }
            // The container and the frame are sized with screen height as width and screen width
            // as height. For example, getScreenWidth 1080 and getScreenHeight 1920 make both 1920
            // wide and 1080 tall, at the top.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(controller.getScreenHeight(), controller.getScreenWidth(), Gravity.TOP);
            container.setLayoutParams(layoutParams);
            container.addView(fullscreenView, new ViewGroup.LayoutParams(controller.getScreenHeight(), controller.getScreenWidth()));
            container.setVisibility(View.VISIBLE);

            // A native VideoView reports preparation, completion and errors here, which hides the
            // loading view and leaves fullscreen.
            if (focusedChild instanceof VideoView) {
                Log.d("CustomView", "focus child is video view");
                VideoView video = (VideoView) focusedChild;
                video.setOnPreparedListener(this);
                video.setOnCompletionListener(this);
                video.setOnErrorListener(this);
            } else {
                Log.d("CustomView", "focus child is not video view");
                // Otherwise, when the focused child is a SurfaceView and JavaScript is on, a
                // script watches the page's first video element instead.
                if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    Log.d("CustomView", "calling webview url");
                    // Run javascript code that detects the video end and notifies the Javascript interface
                    String js = "javascript:";
                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    // The last-seen variable survives the var redeclaration in global scope, so
                    // re-entering fullscreen on the same element does not attach a second ended
                    // listener.
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            // When the video ends, hideCustomView is called on a page object named
                            // _VideoEnabledWebView.
                            js += "_VideoEnabledWebView.hideCustomView();";
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";
                    webView.loadUrl(js);
                }
            }

            if (controller != null) {
                controller.setFullscreen(true);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        Activity activity = ActivityUtils.getActivity(webView);
        // Without an Activity no result can be received, so false leaves the request to the
        // WebView's default handling.
        if (activity == null) {
            Log.e("EngageAdWeb", "No Activity detected");
            return false;
        }
        // An earlier chooser that is still waiting is answered with null first, which ends that
        // page request as cancelled.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        if (this.fileChooserParams != null) {
            this.fileChooserParams = null;
        }
        // Without storage permission, camera and storage permission are requested, the params are
        // kept and false is returned. This request's callback is not stored.
        if (!hasPermission(PERMISSION_STORAGE)) {
            String[] requiredPermissionStrings = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity, requiredPermissionStrings, 30225);
            this.fileChooserParams = fileChooserParams;
            return false;
        }

        // Stored only once the chooser is about to be launched.
        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        ArrayList<Intent> intentList = new ArrayList<Intent>();
        for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
            String acceptType = fileChooserParams.getAcceptTypes()[i];
            if (acceptType.contains("image")) {
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Create the File where the photo should go
                captureFile = new File(activity.getExternalCacheDir(), "imadsdk_default_image_" + System.currentTimeMillis() + ".jpg");
                // The capture file's name carries the current time in milliseconds, and it is
                // passed through the SDK's FileProvider, with write access for the camera, so the
                // camera writes straight into the external cache directory.
                takePhotoIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, captureUri(activity));
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentList.add(takePhotoIntent);
                intentList.add(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            } else if (acceptType.contains("video")) {
                intentList.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
                intentList.add(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
            }
        }
        // With extra intents, the framework's picker intent is wrapped in a chooser and the extras
        // are offered as initial choices. With none, the picker intent is launched directly.
        if (intentList.size() > 0) {
            Parcelable[] intentArray = new Parcelable[intentList.size()];
            for (int i = 0; i < intentList.size(); i++) {
                intentArray[i] = intentList.get(i);
            }

            intent = Intent.createChooser(intent, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        }

        try {
            // The activity's result registry hands the choice back to the page's callback.
            if (activity instanceof ComponentActivity) {
                ((ComponentActivity) activity).getActivityResultRegistry().register("imadsdk_file_chooser",
                        new ActivityResultContracts.StartActivityForResult(), this::onFileChosen).launch(intent);
            } else {
                activity.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
            }
        } catch (ActivityNotFoundException e) {
            this.filePathCallback = null;
            Log.e("EngageAdWeb", "ActivityNotFound", e);
            return false;
        } catch (Exception e) {
            this.filePathCallback = null;
            Log.e("EngageAdWeb", "General Exception", e);
            return false;
        }
        return true;
    }

    private Uri captureUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".imadsdk.fileprovider", captureFile);
    }

    /** A picked file, else a photo the camera took, or null when the user cancelled. */
    private void onFileChosen(ActivityResult result) {
        Uri[] chosen = null;
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null && result.getData().getData() != null) {
                chosen = new Uri[]{result.getData().getData()};
            } else if (captureFile != null && captureFile.length() > 0) {
                chosen = new Uri[]{captureUri(webView.getContext())};
            }
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(chosen);
            filePathCallback = null;
        }
    }

    /**
     * Returning false reports the error as unhandled, so MediaPlayer then calls onCompletion and
     * fullscreen is left.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onPrepared(MediaPlayer mp) {
        if (loadingProgressView != null) {
            loadingProgressView.setVisibility(View.GONE);
        }

    }

    public interface FullscreenCallback {



    }

    /**
     * Supplies the screen size used to lay out fullscreen video, and is told when fullscreen
     * starts and ends.
     */
    public interface FullscreenHost {
        int getScreenWidth();

        int getScreenHeight();

        void setFullscreen(boolean flag);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        webView.post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void run() {
                if (request.getOrigin().toString().equals("file:///")) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });
    }

    /**
     * Maps a PERMISSION_ code to a platform permission check against the web view's context. Any
     * other code returns false.
     */
    public boolean hasPermission(int requestCode) {
        Context context = webView.getContext();
        boolean result = false;
        switch (requestCode) {
            case PERMISSION_LOCATION:
                result = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                break;
            case PERMISSION_STORAGE:
                result = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                break;
            case PERMISSION_CAMERA:
                result = (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                break;

        }
        return result;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view,callback);
    }

}
