/*
 * Builds a settings hub screen that reads stored preferences to set its initial state and wires
 * every row, icon and radio button to a reaction. onCreate inflates the view binding first and
 * then runs the setup helpers in sequence. Each helper reads the shared preference store once to
 * paint the current choice, then installs listeners. Those listeners write the new choice back,
 * apply it (night mode, app locale, layout-mode event) and repaint the controls, or open another
 * screen, web page, email app, dialer or clipboard. The preference keys are shared with the rest
 * of the app, so their string values must stay in step with other readers.
 */
package com.cyrivan.chinapress.ui.activity;

import android.app.LocaleManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import android.os.LocaleList;
import androidx.lifecycle.ViewModelProvider;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ActivityFrequentlyUsedBinding;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.eventbus.ListGridModeEvent;
import com.cyrivan.chinapress.favourite.FavouriteActivity;
import com.cyrivan.chinapress.followcategory.FollowCategoryActivity;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class FrequentlyUsedActivity extends AppCompatActivity {
    private ActivityFrequentlyUsedBinding binding;
    private MainActivityViewModel mainActivityViewModel;
    /**
     * Filled by setUpGeneral; stays null when the package lookup fails, which hides the version
     * text.
     */
    private PackageInfo pInfo = null;

    ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Each row opens its own screen with a plain explicit intent and no extras, so the target
     * activities are expected to need no input.
     */
    private void navigationAction() {
        binding.rlBookmark.setOnClickListener(v -> {
            // Navigate to bookmark page
            startActivity(new Intent(FrequentlyUsedActivity.this, FavouriteActivity.class));
        });
        binding.rlNotification.setOnClickListener(v -> {
            // Navigate to setting page
            startActivity(new Intent(FrequentlyUsedActivity.this, SettingPage.class));
        });
        binding.rlAutoPlay.setOnClickListener(v -> {
            // Navigate to autoplay video page
            startActivity(new Intent(FrequentlyUsedActivity.this, AutoPlayVideoActivity.class));
        });
        binding.rlTextSize.setOnClickListener(v -> {
            // Navigate to text size page
            startActivity(new Intent(FrequentlyUsedActivity.this, TextSizeActivity.class));
        });
        binding.rlFollowCategory.setOnClickListener(v -> {
            // Navigate to follow category page
            startActivity(new Intent(FrequentlyUsedActivity.this, FollowCategoryActivity.class));
        });

    }

    /**
     * The initial icon state is painted from the stored flag before any listener exists, so
     * opening the screen never posts a layout-mode event by itself.
     */
    private void setCompactMode() {
        //set compact mode
        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY"))
        {
            // Grid mode: highlight the grid icon
            binding.ivListing.setImageResource(R.drawable.ic_listing_unselect);
            binding.ivGrid.setImageResource(R.drawable.ic_grid_selected);
        } else {
            // List mode: highlight the listing icon
            binding.ivListing.setImageResource(R.drawable.ic_listing_select);
            binding.ivGrid.setImageResource(R.drawable.ic_grid_unselect);
        }
        binding.tvCompactMode.setOnClickListener(v -> {
            // Toggle path: the flag is read again at click time, so it flips whatever value was
            // stored last, including one written by the two icon listeners below. Each branch
            // persists the flag, posts a ListGridModeEvent carrying the same boolean, then swaps
            // the icons.
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY"))
            {
                // Switch to list mode
                SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", false);
                EventBus.getDefault().post(new ListGridModeEvent(false));
                binding.ivListing.setImageResource(R.drawable.ic_listing_select);
                binding.ivGrid.setImageResource(R.drawable.ic_grid_unselect);
            } else {
                // Switch to grid mode
                SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", true);
                EventBus.getDefault().post(new ListGridModeEvent(true));
                binding.ivListing.setImageResource(R.drawable.ic_listing_unselect);
                binding.ivGrid.setImageResource(R.drawable.ic_grid_selected);
            }
        });

        // Unlike the text toggle, the icons set an absolute mode, so tapping the icon that is
        // already selected writes the same value and posts the same event again.
        binding.ivListing.setOnClickListener(v -> {
            SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", false);
            EventBus.getDefault().post(new ListGridModeEvent(false));
            binding.ivListing.setImageResource(R.drawable.ic_listing_select);
            binding.ivGrid.setImageResource(R.drawable.ic_grid_unselect);
        });

        binding.ivGrid.setOnClickListener(v -> {
            SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", true);
            EventBus.getDefault().post(new ListGridModeEvent(true));
            binding.ivListing.setImageResource(R.drawable.ic_listing_unselect);
            binding.ivGrid.setImageResource(R.drawable.ic_grid_selected);
        });

    }

    private void setLightDarkMode() {
        // Only exact matches of DAY_MODE or NIGHT_MODE (ignoring case) pick light or dark;
        // SYSTEM_MODE or any other stored text falls through to the system button.
        if(SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("DAY_MODE")) {
            binding.rbLight.setChecked(true);
        } else if(SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("NIGHT_MODE")) {
            binding.rbDark.setChecked(true);
        } else {
            binding.rbSystem.setChecked(true);
        }

        // The listener is attached after the initial setChecked call above, so restoring the saved
        // choice does not rewrite the pref or call setDefaultNightMode again.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = binding.radioGroup.findViewById(checkedId);
            // The choice is taken from the button's position in the group, not its id, so the
            // layout must keep light first and dark second. If the group is cleared, checkedId is
            // -1, findViewById returns null, indexOfChild gives -1 and the default branch selects
            // system mode.
            int index = binding.radioGroup.indexOfChild(radioButton);
            switch (index)
            {
                case 0:
                    SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "DAY_MODE");
                    // AppCompatDelegate.setDefaultNightMode applies app-wide and recreates running
                    // AppCompat activities whose mode changes, this one included.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    // Every branch sets this flag to true; nothing in this class sets it back to
                    // false.
                    SharedPreferencesHelper.setBooleanPref("PREF_CHANGE_MODE_DAYNIGHT", true);
                    break;

                case 1:
                    SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "NIGHT_MODE");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    SharedPreferencesHelper.setBooleanPref("PREF_CHANGE_MODE_DAYNIGHT", true);
                    break;

                default:
                    SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "SYSTEM_MODE");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    SharedPreferencesHelper.setBooleanPref("PREF_CHANGE_MODE_DAYNIGHT", true);
                    break;
            }

        });
    }

    /**
     * Every web link opens inside WebViewActivity, which receives the address through the
     * "web_url" extra.
     */
    private void setServe() {
        //set FB click
        binding.rlChinapressFb.setOnClickListener(v -> {
            Intent intent = new Intent(FrequentlyUsedActivity.this, WebViewActivity.class);
            intent.putExtra("web_url","https://m.facebook.com/ExamplePage/");
            startActivity(intent);
        });

        //set China Press Activities
        binding.rlChinapressActivites.setOnClickListener(v -> {
            Intent intent = new Intent(FrequentlyUsedActivity.this, WebViewActivity.class);
            intent.putExtra("web_url","http://www.news.example/category/%E7%89%B9%E5%8C%BA/%E6%9C%AC%E6%8A%A5%E6%B4%BB%E5%8A%A8/");
            startActivity(intent);
        });

        //set Disclaimer
        binding.rlChinapressDisclaimer.setOnClickListener(v -> {
            Intent intent = new Intent(FrequentlyUsedActivity.this, DisclaimerPage.class);
            startActivity(intent);
        });

        //set China Press Support
        binding.rlChinapressSupport.setOnClickListener(v -> {
            // Read at click time rather than at setup, so the form address reflects whatever value
            // is stored when the row is tapped.
            String enquiryFormUrl = SharedPreferencesHelper.getString(AppDataKey.ENQUIRY_FORM_URL.toString());
            Intent intent = new Intent(FrequentlyUsedActivity.this, WebViewActivity.class);
            intent.putExtra("web_url",enquiryFormUrl);
            startActivity(intent);
        });

        //set Advertisement
        binding.rlAdvertisement.setOnClickListener(v -> {
            Intent intent = new Intent(FrequentlyUsedActivity.this, WebViewActivity.class);
            intent.putExtra("web_url","https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?pli=1");
            startActivity(intent);
        });
    }

    private void setTradSimplified() {
        // When the stored value is neither mode, neither label is recoloured and both keep their
        // layout colours.
        if (SharedPreferencesHelper.getString("PREF_TRADITIONAL").equalsIgnoreCase("SIMPLIFIED_MODE")) {
            binding.tvSimplified.setTextColor(ContextCompat.getColor(this, R.color.main_purple));
            binding.tvTraditional.setTextColor(ContextCompat.getColor(this, R.color.midGrey));
        } else if (SharedPreferencesHelper.getString("PREF_TRADITIONAL").equalsIgnoreCase("TRADITIONAL_MODE")){
            binding.tvSimplified.setTextColor(ContextCompat.getColor(this, R.color.midGrey));
            binding.tvTraditional.setTextColor(ContextCompat.getColor(this, R.color.main_purple));
        }

        binding.tvChangeLanguage.setOnClickListener(v -> {
            // Works as a toggle: any value other than SIMPLIFIED_MODE, including an unset one,
            // switches to simplified. When the value is SIMPLIFIED_MODE, the second test (not
            // TRADITIONAL_MODE) is always true, so it switches to traditional.
            if (!SharedPreferencesHelper.getString("PREF_TRADITIONAL").equalsIgnoreCase("SIMPLIFIED_MODE")) {
                binding.tvSimplified.setTextColor(ContextCompat.getColor(this, R.color.main_purple));
                binding.tvTraditional.setTextColor(ContextCompat.getColor(this, R.color.midGrey));
                SharedPreferencesHelper.putString("PREF_TRADITIONAL", "SIMPLIFIED_MODE");
                // Changing the application locales lets the system recreate the activity, so the
                // colours set above matter mostly until that restart; the stored pref keeps the
                // highlight right after it.
                getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags("zh-CN"));
            } else if (!SharedPreferencesHelper.getString("PREF_TRADITIONAL").equalsIgnoreCase("TRADITIONAL_MODE")){
                binding.tvSimplified.setTextColor(ContextCompat.getColor(this, R.color.midGrey));
                binding.tvTraditional.setTextColor(ContextCompat.getColor(this, R.color.main_purple));
                SharedPreferencesHelper.putString("PREF_TRADITIONAL", "TRADITIONAL_MODE");
                getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags("zh-TW"));
            }
        });
        // The two labels set an absolute choice; tapping the active one re-applies the same locale
        // tag.
        binding.tvSimplified.setOnClickListener(v -> {
            binding.tvSimplified.setTextColor(ContextCompat.getColor(this, R.color.main_purple));
            binding.tvTraditional.setTextColor(ContextCompat.getColor(this, R.color.midGrey));
            SharedPreferencesHelper.putString("PREF_TRADITIONAL", "SIMPLIFIED_MODE");
            getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags("zh-CN"));
        });

        binding.tvTraditional.setOnClickListener(v -> {
            binding.tvSimplified.setTextColor(ContextCompat.getColor(this, R.color.midGrey));
            binding.tvTraditional.setTextColor(ContextCompat.getColor(this, R.color.main_purple));
            SharedPreferencesHelper.putString("PREF_TRADITIONAL", "TRADITIONAL_MODE");
            getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags("zh-TW"));
        });
    }

    private void setUpGeneral() {
        // A lookup failure is swallowed; pInfo then stays null and the else branch below hides the
        // version label.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pInfo != null) {
            String version = getString(R.string.app_version_with_logo, pInfo.versionName);
            binding.tvVersion.setText(version);
            // The promotional rows are hidden only when the stored version string equals the
            // installed versionName, ignoring case. For example, a stored 3.2.0 against an
            // installed 3.2.0 hides both rows, while an installed 3.3.0 shows them.
            if (SharedPreferencesHelper.getString(AppDataKey.ANDROID_APP_VERSION.toString()).equalsIgnoreCase(pInfo.versionName)) {
                binding.rlChinapressActivites.setVisibility(View.GONE);
                binding.rlAdvertisement.setVisibility(View.GONE);
            } else {
                binding.rlChinapressActivites.setVisibility(View.VISIBLE);
                binding.rlAdvertisement.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvVersion.setVisibility(View.GONE);
        }

        SimpleDateFormat s = new SimpleDateFormat("yyyy", Locale.getDefault());
        String format = s.format(new Date());
        binding.tvCopyright.setText(getString(R.string.cp_copyright, format));

        binding.tvGeneralEmailInfo.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // ACTION_SENDTO with a mailto: address limits the chooser to email apps. When none
                // can handle it, starting the chooser throws ActivityNotFoundException and the
                // snackbar is shown instead.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + getString(R.string.general_email)));

                try {
                    startActivity(Intent.createChooser(intent, "Send email via"));
                } catch (ActivityNotFoundException ex) {
                    Snackbar.make(binding.rlMainLayout,"电子邮件尚未安装" ,Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Returning true consumes the long press, so the single-click email action does not also
        // fire. The copy and its snackbar happen only when the clipboard service is available.
        binding.tvGeneralEmailInfo.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.general_email),getString(R.string.general_email));
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Snackbar.make(binding.rlMainLayout,"电邮已复制成功" ,Snackbar.LENGTH_SHORT).show();
            }
            return true;
        });
        binding.tvGeneralPhoneNoInfo.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed. This start is not wrapped in a try block like
                // the email one.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.general_line)));
                startActivity(intent);
            }
        });

        binding.tvGeneralPhoneNoInfo.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.general_line),getString(R.string.general_line));
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Snackbar.make(binding.rlMainLayout,"号码已复制成功" ,Snackbar.LENGTH_SHORT).show();
            }
            return true;
        });

        // The logo opens an external page through FunctionHelper's custom tab helper instead of
        // the in-app web view used by the other links.
        binding.ivCyriVanLogo.setOnClickListener(v -> FunctionHelper.loadCustomChromeTab(this, "https://www.developer.example/"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before the helpers run, since
        // each of them reads views through it.
        binding = ActivityFrequentlyUsedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The view model comes from the shared factory and is scoped to this activity through
        // ViewModelProvider.
        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(getApplication())).get(MainActivityViewModel.class);
        navigationAction();
        setCompactMode();
        setLightDarkMode();
        setUpGeneral();
        // setServe runs after setUpGeneral. It only attaches listeners, so rows hidden there still
        // get them but stay hidden.
        setServe();

        // The toolbar's back arrow behaves like the system back action.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setTradSimplified();
    }
}
