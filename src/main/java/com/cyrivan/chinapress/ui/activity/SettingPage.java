/*
 * Builds the app's settings screen: the activity hosts a preference fragment that keeps several
 * switches, a notification topic subscription and a cache-size readout in step with system
 * permissions and stored flags. Setup runs in two passes: onCreatePreferences loads the XML
 * preferences, wires the message, live-video and clear-cache entries and does a first notification
 * sync. onResume repeats the notification sync, then registers the notification and location
 * listeners, so coming back from system settings refreshes those switches. Dialogs either send the
 * user to system settings or put a switch back in a fixed state. Cache clearing sizes and deletes
 * the app cache directory recursively.
 */
package com.cyrivan.chinapress.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.SettingViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Hosts the settings fragment under a toolbar whose navigation icon acts as the back button.
 */
public class SettingPage extends AppCompatActivity {
    private static final String TAG = "SettingPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_page);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);

        // The layout may lack a toolbar, so the listener is attached only when one was found.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        // replace() is used rather than add(), so recreating the activity swaps in one fresh
        // fragment instead of stacking another on top of the old one.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_layout, new PrefsFragment()).commit();
    }

    /**
     * Reports the screen on every resume through FunctionHelper.sendAnalytics, using the setting
     * string as the screen label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FunctionHelper.sendAnalytics(this, getString(R.string.setting));
    }

    /**
     * Owns every preference on the screen. Notification and location switches are re-derived from
     * permissions on each resume, while the message and live-video switches mirror inverted
     * boolean flags in SharedPreferencesHelper.
     */
    public static class PrefsFragment extends PreferenceFragmentCompat {
        /**
         * Captured in onAttach, which runs before onCreatePreferences and onResume, so every later
         * use sees a non-null context while attached.
         */
        private Context context;
        private Preference preferenceButton;
        private SwitchPreference switchPreferenceNotification, switchPreferenceUnreadMessage, switchPreferenceLatestInbox, switchPreferenceLiveVideo, switchPreferenceLocationNotification;

        /**
         * Scoped to this fragment through ViewModelProvider(this); it receives the
         * location-notification state whenever the location switch is synced or enabled.
         */
        private SettingViewModel mSettingViewModel;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            this.context = context;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Load the preferences from an XML resource
            addPreferencesFromResource(R.xml.settings);

            mSettingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);

            // First notification sync. On API 33 and up the switch is forced to match the
            // POST_NOTIFICATIONS grant and the topic subscription follows it. Below 33 the
            // switch's stored checked state alone decides subscribe or unsubscribe.
            switchPreferenceNotification = findPreference("pref_key_notification");
            if (switchPreferenceNotification != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "Permission Granted");
                        FirebaseMessaging.getInstance().subscribeToTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已开启", Color.GRAY, true);
                        switchPreferenceNotification.setChecked(true);
                    } else {
                        Log.e(TAG, "Permission not granted");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已关闭", Color.RED, false);
                        switchPreferenceNotification.setChecked(false);
                    }
                } else {
                    // Below API 33 no runtime notification permission exists, so the persisted
                    // switch value is the only input.
                    if (switchPreferenceNotification.isChecked()) {
                        FirebaseMessaging.getInstance().subscribeToTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已开启", Color.GRAY, true);
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已关闭", Color.RED, false);
                    }
                }
            }

            // The stored flag is the inverse of the switch: a stored true shows the switch off,
            // and a stored false or absent-as-false value shows it on.
            switchPreferenceUnreadMessage = findPreference("pref_unread_message");
            boolean isUnreadMessage = SharedPreferencesHelper.getBooleanPref("PREF_UNREAD_MESSAGE");
            if (switchPreferenceUnreadMessage != null) {
                // Comparing String.valueOf to "true" gives the same result as testing the boolean
                // itself.
                if (String.valueOf(isUnreadMessage).equals("true")) {
                    switchPreferenceUnreadMessage.setChecked(false);
                } else {
                    switchPreferenceUnreadMessage.setChecked(true);
                }

                // Writes back the inverse of the checked state, so after this step the stored flag
                // always equals !checked. Example: stored true, switch set off, true written
                // again.
                if (switchPreferenceUnreadMessage.isChecked()) {
                    SharedPreferencesHelper.setBooleanPref("PREF_UNREAD_MESSAGE", false);
                } else {
                    SharedPreferencesHelper.setBooleanPref("PREF_UNREAD_MESSAGE", true);
                }

                // Keeps the inverted flag in step with user toggles; returning true lets the
                // switch take the new value.
                switchPreferenceUnreadMessage.setOnPreferenceChangeListener((preference, newValue) -> {
                    boolean isCheckedNewValue = (boolean) newValue;

                    if (isCheckedNewValue) {
                        SharedPreferencesHelper.setBooleanPref("PREF_UNREAD_MESSAGE", false);
                    } else {
                        SharedPreferencesHelper.setBooleanPref("PREF_UNREAD_MESSAGE", true);
                    }
                    return true;
                });
            }

            // Same inverted-flag scheme as the unread-message switch, applied to the latest-inbox
            // key.
            switchPreferenceLatestInbox = findPreference("pref_latest_inbox");
            boolean isLatestInbox = SharedPreferencesHelper.getBooleanPref("PREF_LATEST_INBOX_MESSAGE");
            if (switchPreferenceLatestInbox != null) {
                if (String.valueOf(isLatestInbox).equals("true")) {
                    switchPreferenceLatestInbox.setChecked(false);
                } else {
                    switchPreferenceLatestInbox.setChecked(true);
                }

                if (switchPreferenceLatestInbox.isChecked()) {
                    SharedPreferencesHelper.setBooleanPref("PREF_LATEST_INBOX_MESSAGE", false);
                } else {
                    SharedPreferencesHelper.setBooleanPref("PREF_LATEST_INBOX_MESSAGE", true);
                }

                switchPreferenceLatestInbox.setOnPreferenceChangeListener((preference, newValue) -> {
                    boolean isCheckedNewValue = (boolean) newValue;

                    if (isCheckedNewValue) {
                        SharedPreferencesHelper.setBooleanPref("PREF_LATEST_INBOX_MESSAGE", false);
                    } else {
                        SharedPreferencesHelper.setBooleanPref("PREF_LATEST_INBOX_MESSAGE", true);
                    }
                    return true;
                });
            }

            // Here the switch's checked state comes from its own persisted XML value rather than a
            // helper flag; the indicator flag is then stored as its inverse.
            switchPreferenceLiveVideo = findPreference("pref_live_video");
            if (switchPreferenceLiveVideo != null) {
                if (switchPreferenceLiveVideo.isChecked()) {
                    SharedPreferencesHelper.setBooleanPref("PREF_INDICATOR_SHOW_FB_LIVE_VIDEO", false);
                } else {
                    SharedPreferencesHelper.setBooleanPref("PREF_INDICATOR_SHOW_FB_LIVE_VIDEO", true);
                }

                // Either direction also raises PREF_REFRESH_ONRESUME_FB_LIVE to true, so that flag
                // is set on every toggle regardless of the new value.
                switchPreferenceLiveVideo.setOnPreferenceChangeListener((preference, newValue) -> {
                    boolean isCheckedNewValue = (boolean) newValue;

                    if (isCheckedNewValue) {
                        SharedPreferencesHelper.setBooleanPref("PREF_INDICATOR_SHOW_FB_LIVE_VIDEO", false);
                        SharedPreferencesHelper.setBooleanPref("PREF_REFRESH_ONRESUME_FB_LIVE", true);
                    } else {
                        SharedPreferencesHelper.setBooleanPref("PREF_INDICATOR_SHOW_FB_LIVE_VIDEO", true);
                        SharedPreferencesHelper.setBooleanPref("PREF_REFRESH_ONRESUME_FB_LIVE", true);
                    }
                    return true;
                });
            }

            //clear cache
            preferenceButton = findPreference("pref_key_clearCache");
            // The summary shows the current cache size in gray, computed once here; it changes
            // afterwards only when the clear confirmation writes "0 Bytes".
            if (preferenceButton != null) {
                final String dir = initializeCache();
                SpannableString sb = new SpannableString(dir);
                sb.setSpan(new ForegroundColorSpan(Color.GRAY), 0, sb.length(), 0);
                preferenceButton.setSummary(sb);

                // Opens a confirmation with switchCompat false, so the positive button clears the
                // cache and the negative button does nothing beyond closing.
                preferenceButton.setOnPreferenceClickListener(preference -> {
                    materialAlertDialogRounded(context, getString(R.string.pref_clearcache_txt), getString(R.string.pref_clearcache_title), getString(R.string.confirm), getString(R.string.cancel), false, preference);
                    return true;
                });
            }
        }

        /**
         * Runs after onCreatePreferences and again on every return to the screen, so permission
         * changes made in system settings reach the switches.
         */
        @Override
        public void onResume() {
            super.onResume();

            Log.e(TAG, "onResume");
            // Second notification sync, identical to the one in onCreatePreferences; it catches a
            // grant or revoke made while the user was away from the screen.
            switchPreferenceNotification = findPreference("pref_key_notification");
            if (switchPreferenceNotification != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "Permission Granted onResume");
                        FirebaseMessaging.getInstance().subscribeToTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已开启", Color.GRAY, true);
                        switchPreferenceNotification.setChecked(true);
                    } else {
                        Log.e(TAG, "Permission not granted onResume");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已关闭", Color.RED, false);
                        switchPreferenceNotification.setChecked(false);
                    }
                } else {
                    if (switchPreferenceNotification.isChecked()) {
                        FirebaseMessaging.getInstance().subscribeToTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已开启", Color.GRAY, true);
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已关闭", Color.RED, false);
                    }
                }
            }

            //onclick below
            switchPreferenceNotification = findPreference("pref_key_notification");
            // Registered on each resume; setOnPreferenceChangeListener replaces the previous
            // listener instead of adding another one.
            if (switchPreferenceNotification != null) {
                switchPreferenceNotification.setOnPreferenceChangeListener((preference, newValue) -> {
                    // Turning on with API 33+ and the permission already granted only accepts the
                    // change; the subscription then comes from the resume sync.
                    if ((boolean) newValue) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            // When the permission is missing the switch still turns on, because
                            // the listener returns true, until the user picks a dialog button.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                View view = getLayoutInflater().inflate(R.layout.custom_dialog_notification, null);
                                builder.setView(view);

                                final AlertDialog alertDialog = builder.create();
                                // Not cancelable, so the user must pick Settings or Skip; Skip is
                                // the path that puts the switch back off.
                                alertDialog.setCancelable(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.getWindow().getAttributes().windowAnimations = R.style.AnimationDialog;

                                //click setting
                                MaterialButton settingButton = view.findViewById(R.id.button_left);
                                settingButton.setText(R.string.setting);
                                settingButton.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    try {
                                        intentToDeviceSetting(context);
                                    } catch (ActivityNotFoundException e) {
                                        Log.e(TAG, e.toString());
                                    }
                                });

                                //click skip
                                MaterialButton skipButton = view.findViewById(R.id.button_right);
                                skipButton.setText(R.string.skip);
                                skipButton.setOnClickListener(v -> {
                                    // Skip sets the off-summary before unchecking, so the red text
                                    // is in place when the switch shows off.
                                    setSummaryNotification(switchPreferenceNotification, "新闻通知已关闭", Color.RED, false);
                                    switchPreferenceNotification.setChecked(false);
                                    alertDialog.dismiss();
                                });

                                alertDialog.show();
                            }
                        } else {
                            // Below API 33 enabling takes effect immediately with no dialog.
                            FirebaseMessaging.getInstance().subscribeToTopic("ALL");
                            setSummaryNotification(switchPreferenceNotification, "新闻通知已开启", Color.GRAY, true);
                        }
                    } else {
                        // On API 33+ turning off opens a dialog instead of unsubscribing here. Its
                        // positive button re-subscribes and checks the switch again, and its
                        // negative button opens the app's system details page.
                        if (Build.VERSION.SDK_INT >= 33) {
                            materialAlertDialogRounded(context, getString(R.string.pref_notification_txt), getString(R.string.pref_clearcache_title), getString(R.string.skip), getString(R.string.setting), true, null);
                        } else {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("ALL");
                            setSummaryNotification(switchPreferenceNotification, "新闻通知已关闭", Color.RED, false);
                        }
                    }
                    return true;
                });
            }

            //location based notification
            switchPreferenceLocationNotification = findPreference("pref_key_location_based_notification");
            if (switchPreferenceLocationNotification != null) {
                // The switch is on only when a location provider is enabled and both coarse and
                // fine permissions are granted; any other combination turns it off and informs the
                // view model.
                if (isLocationProviderOn() && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    Log.d("PERMISSION", "Location enabled");
                    switchPreferenceLocationNotification.setChecked(true);
                    mSettingViewModel.locationNotification(requireContext(), true);
                } else {
                    Log.d("PERMISSION", "Location disabled");
                    switchPreferenceLocationNotification.setChecked(false);
                    mSettingViewModel.locationNotification(requireContext(), false);
                }

                switchPreferenceLocationNotification.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        // Enabling with both permissions granted either asks to turn on GPS, when
                        // no provider is on, or passes true to the view model.
                        boolean isChecked = (boolean) newValue;

                        if (isChecked) {
                            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                                if (!isLocationProviderOn()) {
                                    alertDialogGPS(context, switchPreferenceLocationNotification, getString(R.string.turn_on_gps));
                                } else {
                                    mSettingViewModel.locationNotification(requireContext(), true);
                                }
                            } else {
                                // Missing either location permission shows a non-cancelable dialog
                                // offering system settings or skip; skip unchecks the switch.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                View view = getLayoutInflater().inflate(R.layout.custom_dialog_location, null);
                                builder.setView(view);

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.getWindow().getAttributes().windowAnimations = R.style.AnimationDialog;

                                MaterialButton settingButton = view.findViewById(R.id.button_left);
                                settingButton.setText(R.string.setting);
                                settingButton.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    try {
                                        intentToDeviceSetting(context);
                                    } catch (ActivityNotFoundException e) {
                                        Log.e(TAG, e.toString());
                                    }
                                });

                                //click skip
                                MaterialButton skipButton = view.findViewById(R.id.button_right);
                                skipButton.setText(R.string.skip);
                                skipButton.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    switchPreferenceLocationNotification.setChecked(false);
                                });

                                alertDialog.show();
                            }
                        } else {
                            // Turning off does not call the view model; it shows the GPS dialog,
                            // whose dismiss handler checks the switch again.
                            alertDialogGPS(context, switchPreferenceLocationNotification, getString(R.string.turn_off_gps));
                        }

                        return true;
                    }
                });
            }

        }

        /**
         * Shows a plain dialog with the given message. The positive button and the dismiss handler
         * both set the location switch checked, so it ends up checked whichever way the dialog
         * closes.
         */
        private void alertDialogGPS(Context context, SwitchPreference switchPreference, String title) {
            new AlertDialog.Builder(context)
                    .setMessage(title)
                    .setPositiveButton(R.string.skip, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switchPreferenceLocationNotification.setChecked(true);
                        }
                    })
                    .setNegativeButton(R.string.setting, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system location-source screen so the user can toggle
                            // providers; the dismiss handler still runs as the dialog closes.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Runs after either button, because AlertDialog buttons dismiss the
                        // dialog, and also when the dialog is cancelled.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            switchPreferenceLocationNotification.setChecked(true);
                        }
                    })
                    .show();
        }

        /**
         * Returns true when either the GPS or the network provider is enabled, and false when
         * neither is or when no LocationManager is available.
         */
        private boolean isLocationProviderOn() {
            boolean locationEnabled = false;

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean getNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gpsIsEnabled || getNetworkEnabled) {
                    locationEnabled = true;
                }
            }
            return locationEnabled;
        }

        /**
         * Shared by two flows selected by switchCompat: true means the notification-off prompt and
         * false means the cache-clear confirmation. For the cache flow the preference argument
         * must be non-null, since the positive button writes its summary.
         */
        private void materialAlertDialogRounded(Context context, String title, String message, String positiveButtonText, String negativeButtonText, boolean switchCompat, Preference preference) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_Rounded).setTitle(title).setMessage(message).setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Notification flow: the positive button restores the subscription, the
                    // on-summary and the checked state, undoing the switch-off.
                    if (switchCompat) {
                        FirebaseMessaging.getInstance().subscribeToTopic("ALL");
                        setSummaryNotification(switchPreferenceNotification, "新闻通知已开启", Color.GRAY, true);
                        switchPreferenceNotification.setChecked(true);
                    } else {
                        // The summary is set to "0 Bytes" before deletion runs, without measuring
                        // the directory again.
                        SpannableString sb = new SpannableString("0 Bytes");
                        sb.setSpan(new ForegroundColorSpan(Color.GRAY), 0, sb.length(), 0);
                        preference.setSummary(sb);

                        // trimCache receives the hosting activity, so only that activity's cache
                        // directory is deleted.
                        trimCache(getActivity());
                    }
                }
            }).setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the notification flow opens system settings; in the cache flow the
                    // negative button just closes the dialog.
                    if (switchCompat) {
                        intentToDeviceSetting(context);
                    }
                }
            });

            materialAlertDialogBuilder.show();
        }

        /**
         * Opens this app's page in system settings through a package: URI built from the context's
         * package name.
         */
        private void intentToDeviceSetting(Context context) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK allows starting from a non-activity context; NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep the settings page off the back stack and out of the
            // recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }

        /**
         * Measures the app cache directory recursively and formats the total for the clear-cache
         * summary.
         */
        private String initializeCache() {
            //cache
            long size = 0;
            size += getDirSize(context.getCacheDir());
            return readableFileSize(size);
        }

        /**
         * Depth-first removal: children are deleted first so the directory is empty when its own
         * delete runs. The first failed child stops the walk and returns false.
         */
        private boolean deleteDir(File dir) {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (String s : children) {
                    boolean success = deleteDir(new File(dir, s));
                    if (!success) {
                        return false;
                    }
                }
            }
            // Reached for files as well as directories, so the same delete call removes plain
            // files and emptied directories.
            return dir != null && dir.delete();
        }

        /**
         * Sums file lengths through every level of subdirectories; directory entries themselves
         * add nothing, so an empty tree totals 0.
         */
        private long getDirSize(@NonNull File dir) {
            long size = 0;
            for (File file : dir.listFiles()) {
                if (file != null && file.isDirectory()) {
                    size += getDirSize(file);
                } else if (file != null && file.isFile()) {
                    size += file.length();
                }
            }
            return size;
        }

        /**
         * Deletes the whole cache directory, itself included; any exception thrown during deletion
         * is printed and not rethrown.
         */
        private void trimCache(Context context) {
            try {
                File dir = context.getCacheDir();

                if (dir != null && dir.isDirectory()) {
                    deleteDir(dir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Formats a byte count in powers of 1024, with units from Bytes to TB.
         */
        private String readableFileSize(long size) {
            // Zero or negative sizes return early, which also keeps Math.log10 away from a
            // non-positive input.
            if (size <= 0) {
                return "0 Bytes";
            }

            final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
            // The unit index is the floor of log base 1024. Example: 1536 gives 3.186 / 3.010 ≈
            // 1.06, so index 1 (kB); 500 gives ≈ 0.90, so index 0 (Bytes).
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            // The pattern keeps at most one decimal and groups thousands. Example: 1536 / 1024^1 =
            // 1.5 gives "1.5 kB", and 500 / 1024^0 gives "500 Bytes".
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }

        /**
         * Colors the whole summary text through a span covering index 0 to its length. isSwitch
         * picks which summary is set: summaryOn shows only while checked and summaryOff only while
         * unchecked, so the caller must also set the checked state to make this text visible.
         */
        private void setSummaryNotification(SwitchPreference pref, CharSequence summary, int color, boolean isSwitch) {
            SpannableString spannable = new SpannableString(summary);
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 0);

            if (isSwitch) {
                pref.setSummaryOn(spannable);
            } else {
                pref.setSummaryOff(spannable);
            }
        }
    }
}
