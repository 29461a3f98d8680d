/*
 * Saves a file named in a saveToGallery URI into the public Pictures directory, after the user
 * confirms. handle derives a file name from the url parameter and shows a yes/no dialog. Choosing
 * yes creates a GalleryDownloader, which at once shows a horizontal progress dialog and starts a
 * FileDownloader. Progress callbacks update that dialog. On completion or error the downloader
 * posts to the main looper to dismiss the dialog and show a toast. On success it also asks the
 * media scanner to index the file, and then it drops its references.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.common.util.Logger;
import com.evlerio.imadsdk.engage.download.FileDownloader;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

import java.io.File;

public class SaveToGalleryHandler implements AdWebViewClient.UrlHandler {

	private Activity activity;
	/**
	 * Set by each confirmed download, so a second confirmation replaces the earlier downloader
	 * here; destroy clears it.
	 */
	private GalleryDownloader downloadTask;

	public SaveToGalleryHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void destroy() {
		activity = null;
		downloadTask = null;
	}

	@Override
	public boolean matches(Uri uri) {
		return "evlerio".equals(uri.getScheme())
				&& "saveToGallery".equals(uri.getHost());
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		final String url = uri.getQueryParameter("url");
		// guessFileName derives the name from the URL. The same name titles the dialogs and
		// becomes the target file name in Pictures.
		final String fileName = URLUtil.guessFileName(url, null, null);

		Resources resources = activity.getResources();
		String message = resources.getString(
				R.string.imadsdk_save_gallery_confirmation_message, fileName);

		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.imadsdk_save_gallery_confirmation_title)
				.setMessage(message)
				.setPositiveButton(R.string.imadsdk_save_gallery_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// This runs only for the positive button. The negative button has
								// no listener, so choosing no just closes the dialog.
								startDownload(fileName, url);
							}

						})
				.setNegativeButton(R.string.imadsdk_save_gallery_no, null)
				.show();
		return true;
	}

	private void startDownload(String fileName, String url) {
		// The GalleryDownloader constructor starts the transfer itself, so creating the object is
		// the whole start step.
		downloadTask = new GalleryDownloader(activity, fileName, url);
	}

	private static class GalleryDownloader implements FileDownloader.DownloadListener {
		private String fileName;
		private String url;
		/**
		 * This is the activity, kept as a plain Context. Its main looper, toasts and broadcast are
		 * used by the callbacks until releaseReferences clears it.
		 */
		private Context context;
		private ProgressDialog progressDialog;
		private String filePath;

		public GalleryDownloader(Activity context, String fileName, String url) {
			this.fileName = fileName;
			this.url = url;
			this.context = context;
			startDownload(context);
		}

		private void startDownload(Activity activity) {
			File downloadTo = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					fileName);
			// The absolute path is kept for the media scan once the download completes.
			filePath = downloadTo.getAbsolutePath();
			FileDownloader task = new FileDownloader(this, url,
					downloadTo.getAbsolutePath());

			Resources resources = activity.getResources();
			String message = resources.getString(
					R.string.imadsdk_save_gallery_downloading_message,
					fileName);
			progressDialog = new ProgressDialog(activity);
			progressDialog
					.setTitle(R.string.imadsdk_save_gallery_downloading_title);
			progressDialog.setMessage(message);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			// The dialog is shown before task.start, so that progress callbacks find a dialog to
			// update.
			progressDialog.show();
			task.start();
		}

		private void releaseReferences() {
			progressDialog = null;
			context = null;
		}

		@Override
		public void onComplete() {
			// UI work is posted to the stored context's main looper, so the context must still be
			// set when onComplete arrives.
			new Handler(context.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					try {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if(context != null) {
							Toast.makeText(context,
									R.string.imadsdk_save_gallery_finish_download,
									Toast.LENGTH_LONG).show();
						}

						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						// The scan broadcast for the saved path lets gallery apps see the new
						// file.
						scanIntent.setData(Uri.fromFile(new File(filePath)));
						context.sendBroadcast(scanIntent);

						// The dialog and context are dropped only after the toast and the
						// broadcast. Any exception in this block is logged, not thrown.
						releaseReferences();
					} catch (Exception e) {
						Logger.error("SaveToGaller", "exception", e);
					}
				}
			});

		}

		@Override
		public void onProgress(float progress) {
			if(progressDialog != null) {
				// The progress is truncated to an int against the dialog maximum of 100, so 42.7
				// shows as 42.
				progressDialog.setProgress((int) progress);
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onError(Exception e) {
			Logger.error("SaveToGallery", "error", e);
			// As in onComplete, the dismissal and toast are posted to the main looper of the
			// stored context.
			new Handler(context.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(context,
							R.string.imadsdk_save_gallery_error,
							Toast.LENGTH_LONG).show();
					releaseReferences();
				}
			});

		}
	}
}
