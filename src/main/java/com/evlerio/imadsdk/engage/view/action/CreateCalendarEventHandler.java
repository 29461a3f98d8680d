/*
 * Turns a createCalendarEvent URI into a calendar edit intent, so the user can add the event in a
 * calendar app. The description, location, start and end query parameters fill the title, location
 * and time extras. Each time that is present is parsed with one pattern; a parse failure is logged
 * and returns false before anything starts. After the activity starts, the notifier hears that an
 * action begins and that the app is being left.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.Logger;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CreateCalendarEventHandler implements AdWebViewClient.UrlHandler {
	private Activity activity;
	private AdEventNotifier listener;

	public CreateCalendarEventHandler(Activity activity, AdEventNotifier listener){
		this.activity = activity;
		this.listener = listener;
	}
	
	@Override
	public boolean matches(Uri uri) {
		return "evlerio".equals(uri.getScheme()) && "createCalendarEvent".equals(uri.getHost());
	}

	@Override
	public void destroy() {
		activity = null;
		listener = null;
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {

		try {
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("allDay", false); 
			// The pattern uses kk, so hours run 1 to 24. It needs a numeric zone offset such as
			// +0800 after the seconds; a value without the offset fails to parse and ends in the
			// catch.
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ssZ");
			String description = uri.getQueryParameter("description");
			String location = uri.getQueryParameter("location");
			String startParam = uri.getQueryParameter("start");
			String endParam = uri.getQueryParameter("end");
			// A start or end that is null or empty adds no time extra. The intent still starts,
			// with only the title and location extras.
			if(startParam != null && !"".equals(startParam)) {
				Calendar begin = Calendar.getInstance();
				begin.setTime(sdf.parse(startParam));
				intent.putExtra("beginTime", begin.getTimeInMillis());
			}
			if(endParam != null && !"".equals(endParam)) {
				Calendar end = Calendar.getInstance();
				end.setTime(sdf.parse(endParam));
				intent.putExtra("endTime", end.getTimeInMillis());
			}
			intent.putExtra("title", description);
			intent.putExtra("eventLocation", location);
			// The notifier is called only after startActivity returns normally.
			activity.startActivity(intent);
			if(listener != null) {
				listener.notifyActionWillBegin();
				listener.notifyActionWillLeaveApplication();
			}
		} catch (ParseException | ActivityNotFoundException e) {
			Logger.error("CreateCalendar", "Error", e);
			return false;
		}
		return true;
	}

}
