package com.ixvinix.pt.customerservice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Transmission;
import com.ixvinix.pt.customerservice.QuestionnaireDialog;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.AnnouncementAlertBinding;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.listener.ConnectivityLiveData;
import com.ixvinix.pt.customerservice.main.Announcement;
import com.ixvinix.pt.customerservice.main.MainViewModel;
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiPicType;
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel;
import com.ixvinix.pt.customerservice.member.presentation.ui.MemberFragment;
import com.ixvinix.pt.customerservice.models.PageUrlModel;
import com.ixvinix.pt.customerservice.models.VersionInfo;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel;
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyGuideWebFragment;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The main screen. It hosts the tab fragments in custom_Layout (dashboard, Service tab, Settings
 * tab, Member tab) and every screen opened from them, and gives them the shared toolbar, the
 * bottom navigation (or, for prepaid users, the prepaid tab bar) and the back-press listeners.
 */
public class MainActivity extends CustomActivity {
    public static String TAG = MainActivity.class.getSimpleName();

    /**
     * Set by the dashboard sections while they load. The toolbar title opens the phone list only
     * while this is true.
     */
    public static boolean isToolBarCanClick = false;

    public View toolbarLayout;
    public BottomNavigationView bottomNavView;
    public View bottomTabBar;

    private View toolbarLine;
    private TextView netText;
    private View serviceTab;
    private Fragment nowFragment;
    private boolean isHome = true;
    private Object maskController;
    private AlertBottomSheet noNetworkAlert;

    private final ArrayList<BackPressListener> backPressedListeners = new ArrayList<>();

    private MainViewModel mainViewModel;
    private MemberViewModel memberViewModel;
    private RPlusViewModel rPlusViewModel;

    /**
     * Starts the main screen as a new task. The extras (push, link and login extras) are handed on
     * as they are.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void setUI() {
        super.setUI();
        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLine = findViewById(R.id.toolbar_line);
        netText = findViewById(R.id.net_text);
        bottomNavView = findViewById(R.id.bottom_nav_view);
        bottomTabBar = findViewById(R.id.bottom_tabbar);
        serviceTab = findViewById(R.id.tab_service);

        bottomNavView.setOnItemSelectedListener(item -> onNavigationItemSelected(item));
        findViewById(R.id.tab_home).setOnClickListener(v -> onNavigationItemSelected(bottomNavView.getMenu().findItem(R.id.navigation_home)));
        // The prepaid tab bar opens the function menu (prepaid type 0) on its service and settings tabs.
        serviceTab.setOnClickListener(v -> showTab(MainTabFragment.newInstance(0, 0), null));
        findViewById(R.id.tab_setting).setOnClickListener(v -> showTab(MainTabFragment.newInstance(0, 2), null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No token (a logout, a session error, a deleted account): the signed-out page takes over with the login
        // extras (nextCls, needAutologin, requestCode), as the launcher sends such a user, and nothing here loads.
        // That page opens the login nextCls asks for; a main screen with a token comes after it (the login hands
        // its extras on, nextCls among them) and opens nothing more.
        if (!CustomerParam.hasToken()) {
            startActivity(new Intent(this, UnLoginActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        Bundle extras = getIntent().getExtras();

        if (savedInstanceState == null) {
            showHomeFragment();
        }

        // The offline notice and alert follow the connection state.
        new ConnectivityLiveData(this).observe(this, new ObserverFunctionWrapper((Function1) new NoNetworkAlertReference(this)));

        if (CustomerParam.hasToken()) {
            getMainViewModel().getShowAnnouncement().observe(this, new ObserverFunctionWrapper((Function1) new AnnouncementDialogReference(this)));
            getMainViewModel().getAnnouncement();
            checkPrivacyVersion();
            FastRenewalManager.getInstance().fetchQuestionVersions(this, (version, baseNum) -> onQuestionVersions(version, baseNum));
        }

        if (extras != null && !TextUtils.isEmpty(extras.getString("leadid"))) {
            new Thread(new SubscriptionCheckTask(extras.getString("leadid"), this)).start();
        }

        // The R+ state decides when the WanderJoy guide page opens.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new UiStateObserverCoroutine(this).invoke(scope, continuation));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A map screen closed with its close button: back to the root screen of the current tab.
        if ("Y".equals(intent.getStringExtra("bundle_pop_fragment"))) {
            popBackToHomeFragmentFromBaseFragmentCloseButton(getSupportFragmentManager());
        }
    }

    private MainViewModel getMainViewModel() {
        if (mainViewModel == null) {
            mainViewModel = (MainViewModel) new MainViewModelInitializer(this, null, null, null).invoke();
        }
        return mainViewModel;
    }

    private MemberViewModel getMemberViewModel() {
        if (memberViewModel == null) {
            memberViewModel = (MemberViewModel) new MemberViewModelInitializer(this, null, null, null).invoke();
            memberViewModel.getAvatarDisplayTypeLiveData().observe(this, type -> showUserLogo(type));
        }
        return memberViewModel;
    }

    public RPlusViewModel getRPlusViewModel() {
        if (rPlusViewModel == null) {
            rPlusViewModel = (RPlusViewModel) new RPlusViewModelInitializer(this, null, null, null).invoke();
        }
        return rPlusViewModel;
    }

    public View getToolbarLayout() {
        return toolbarLayout;
    }

    public BottomNavigationView getBottomNavView() {
        return bottomNavView;
    }

    /**
     * The fragment the user is looking at: the top of the back stack, else the current tab.
     */
    public Fragment getNowFragment() {
        Fragment top = FragmentUtils.getTopFragment(getSupportFragmentManager());
        return top != null ? top : nowFragment;
    }

    public View getServiceTab() {
        if (cpm.isPrepaidUser(this)) {
            return serviceTab;
        }
        return bottomNavView.findViewById(R.id.navigation_service);
    }

    // ---------------------------------------------------------------- tabs

    private Bundle dashboardArguments() {
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        bundle.putInt(NewDashboardFragment.Companion.getBundleTypeKey(),
                cpm.isPrepaidUser(this) ? NewDashboardFragment.Companion.getPrepaidType() : NewDashboardFragment.Companion.getDefaultType());
        return bundle;
    }

    private void showHomeFragment() {
        isHome = true;
        nowFragment = new NewDashboardFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), nowFragment, R.id.custom_Layout, dashboardArguments(), false, true, false);
        // The push and link extras are handled once, by the first dashboard.
        getIntent().replaceExtras(new Bundle());
        checkNavigationItem(0);
        showBottomBar();
    }

    private void showTab(Fragment fragment, Bundle bundle) {
        FragmentUtils.clearBackStack(getSupportFragmentManager());
        nowFragment = fragment;
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.custom_Layout, bundle, false, true, false);
    }

    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            if (!(nowFragment instanceof NewDashboardFragment) || !nowFragment.isAdded() || FragmentUtils.getBackStackCount(getSupportFragmentManager()) > 0) {
                popBackToHomeFragment(getSupportFragmentManager());
            }
            return true;
        } else if (id == R.id.navigation_service) {
            showTab(new HomeTabFragment(), null);
            return true;
        } else if (id == R.id.navigation_setting) {
            showTab(new SettingTabFragment(), null);
            return true;
        } else if (id == R.id.navigation_member) {
            showTab(MemberFragment.newInstance("TAB"), null);
            return true;
        }
        return false;
    }

    /**
     * Marks the tab at index (menu order: 0 home, 1 service, 2 setting, 3 member) as selected,
     * without opening it again.
     */
    private void checkNavigationItem(int index) {
        if (bottomNavView != null && index >= 0 && index < bottomNavView.getMenu().size()) {
            bottomNavView.getMenu().getItem(index).setChecked(true);
        }
    }

    public void setBottomNavigationItemSelected(int index) {
        isHome = index == 0;
        checkNavigationItem(index);
    }

    public void popBackToHomeFragment(FragmentManager fragmentManager) {
        FragmentUtils.clearBackStack(fragmentManager);
        showToolbar();
        if (nowFragment instanceof NewDashboardFragment && nowFragment.isAdded()) {
            // The dashboard was under the screens just closed: it shows again as it was (a new one
            // could not inflate its sections while the old one's are still there).
            setBottomNavigationItemSelected(0);
            showBottomBar();
            return;
        }
        showHomeFragment();
    }

    /**
     * The close button of a screen: the back stack is already cleared, so the root screen of the
     * current tab shows again with its bars.
     */
    public void popBackToHomeFragmentFromBaseFragmentCloseButton(FragmentManager fragmentManager) {
        FragmentUtils.clearBackStack(fragmentManager);
        updateToolBarAndBottomBarStatus();
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    @Override
    protected void NavigationIconClick() {
        onBackPressed();
    }

    // ---------------------------------------------------------------- bottom bars

    private void showBottomBar() {
        if (cpm.isPrepaidUser(this)) {
            bottomNavView.setVisibility(View.GONE);
            bottomTabBar.setVisibility(View.VISIBLE);
        } else {
            bottomTabBar.setVisibility(View.GONE);
            bottomNavView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomTabBar() {
        bottomNavView.setVisibility(View.GONE);
        bottomTabBar.setVisibility(View.GONE);
    }

    /**
     * After a screen closes: at the root of a tab the toolbar and the bottom bar come back.
     */
    public void updateToolBarAndBottomBarStatus() {
        if (FragmentUtils.getBackStackCount(getSupportFragmentManager()) == 0) {
            showToolbar();
            showBottomBar();
        } else {
            hideBottomTabBar();
        }
    }

    private View visibleTabBar() {
        return bottomTabBar.getVisibility() == View.VISIBLE ? bottomTabBar : bottomNavView;
    }

    public void animationHideTabbar() {
        View bar = visibleTabBar();
        bar.animate().translationY(bar.getHeight()).setDuration(200).start();
    }

    public void animationShowTabbar() {
        visibleTabBar().animate().translationY(0).setDuration(200).start();
    }

    // ---------------------------------------------------------------- toolbar

    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    public void setlinevisibility(int visibility) {
        toolbarLine.setVisibility(visibility);
    }

    public void setNetTextVisibility(int visibility) {
        netText.setVisibility(visibility);
    }

    public void setMaskController(Object maskController) {
        this.maskController = maskController;
    }

    /**
     * isColor: resId is a color, drawn behind the toolbar. Otherwise resId is an image.
     */
    public void setToolBarBackground(int resId, boolean isColor) {
        if (isColor) {
            toolbarBg.setImageDrawable(null);
            toolbarBg.setBackgroundColor(ContextCompat.getColor(this, resId));
        } else {
            toolbarBg.setImageResource(resId);
        }
    }

    public void setNewToolBarTitle(int layoutId, String titleText, int iconupDrawable) {
        showToolbar();
        setCustomActionBar(this, layoutId, titleText, Gravity.CENTER_VERTICAL, 0, 0, iconupDrawable);
    }

    /**
     * A value of 0 for appIconId, iconDrawable or iconupDrawable means no logo, no navigation icon
     * or no up indicator.
     */
    public void setCustomActionBar(AppCompatActivity activity, int layoutId, String titleText, int gravity, int appIconId, int iconDrawable, int iconupDrawable) {
        View mContentView = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView title = mContentView.findViewById(R.id.title);
        if (title != null) {
            title.setText(titleText);
            toolbarTitle = title;
        }
        // On the dashboard the title (the phone number) opens the phone list.
        mContentView.setOnClickListener(v -> onToolbarTitleClick());
        View backKey = mContentView.findViewById(R.id.image_backkey);
        if (backKey != null) {
            backKey.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        }
        ActionBar actionbar = getSupportActionBar();
        if (actionbar == null) {
            return;
        }
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // A layout with a back mark fills the bar, so the mark and the centred title lie side by side.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                backKey != null ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                gravity);
        actionbar.setCustomView(mContentView, layoutParams);
        actionbar.setDisplayShowCustomEnabled(true);
        if (appIconId != 0) {
            actionbar.setDisplayUseLogoEnabled(true);
            toolbar.setLogo(appIconId);
        } else {
            actionbar.setDisplayUseLogoEnabled(false);
            toolbar.setLogo(null);
        }
        if (iconDrawable != 0) {
            toolbar.setNavigationIcon(iconDrawable);
        } else {
            toolbar.setNavigationIcon(null);
        }
        if (iconupDrawable != 0) {
            actionbar.setHomeAsUpIndicator(iconupDrawable);
            actionbar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionbar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void onToolbarTitleClick() {
        if (isToolBarCanClick && nowFragment instanceof NewDashboardFragment
                && FragmentUtils.getBackStackCount(getSupportFragmentManager()) == 0) {
            showPhoneList();
        }
    }

    // ---------------------------------------------------------------- back press

    public void addOnBackPressedListener(BackPressListener listener) {
        synchronized (backPressedListeners) {
            backPressedListeners.add(listener);
            AppLogger.logDebug(TAG, "addOnBackPressedListener = " + listener);
        }
    }

    public void removeOnBackPressedListener(BackPressListener listener) {
        synchronized (backPressedListeners) {
            backPressedListeners.remove(listener);
            AppLogger.logDebug(TAG, "removeOnBackPressedListener = " + listener);
        }
    }

    /**
     * Only the most recently added listener gets the back press. Without listeners, a screen on
     * the back stack closes; at the root of another tab the dashboard comes back; on the
     * dashboard the app leaves. It is the activity's callback of the back dispatcher: the back
     * key and getOnBackPressedDispatcher().onBackPressed() both reach it, and the callbacks that
     * screens add later come before it.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onMainBackPressed();
        }
    };

    private void onMainBackPressed() {
        BackPressListener listener = null;
        synchronized (backPressedListeners) {
            if (!backPressedListeners.isEmpty()) {
                listener = backPressedListeners.get(backPressedListeners.size() - 1);
            }
            // At the root of a tab the tab takes the back: the pages it shows registered after it.
            if (FragmentUtils.getBackStackCount(getSupportFragmentManager()) == 0 && backPressedListeners.contains(nowFragment)) {
                listener = (BackPressListener) nowFragment;
            }
        }
        if (listener != null) {
            listener.onBackPressed();
        } else if (FragmentUtils.getBackStackCount(getSupportFragmentManager()) > 0) {
            FragmentUtils.popBackStack(getSupportFragmentManager(), true);
            updateToolBarAndBottomBarStatus();
        } else if (!(nowFragment instanceof NewDashboardFragment)) {
            popBackToHomeFragment(getSupportFragmentManager());
        } else {
            backPressedCallback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
            backPressedCallback.setEnabled(true);
        }
    }

    // ---------------------------------------------------------------- dashboard

    /**
     * The saved numbers: pick one to switch to it, delete one, or log in with another number.
     */
    public void showPhoneList() {
        WebFragment.isUserChanged = false;
        Intent intent;
        if (CustomerParam.isAbTestEnabled(this) && !cpm.isPrepaidUser(this)) {
            intent = new Intent(this, NewMultipleLoginActivity.class);
        } else {
            intent = new Intent(this, Multiple_Login_Activity.class);
        }
        PreferenceHelper.getInstance(this).putString("loginMethod", "");
        startActivity(intent);
    }

    /**
     * Asks for the user's avatar; the toolbar logo follows the answer.
     */
    public void callUserLogo(boolean needReset) {
        getMemberViewModel().getAvatar(needReset);
    }

    private void showUserLogo(MyMojiPicType type) {
        if (!(nowFragment instanceof NewDashboardFragment) || type == null) {
            return;
        }
        if (type == MyMojiPicType.LOGO) {
            toolbar.setLogo(R.mipmap.logo);
        } else {
            toolbar.setLogo(R.mipmap.img_mymojibody);
        }
    }

    public void refreshDashboardTransmissionData() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.transmission_fragment);
        if (fragment instanceof New_New_Dashboard_Transmission) {
            ((New_New_Dashboard_Transmission) fragment).updateApi(false);
        }
    }

    /**
     * The dashboard is shown again (its placeholder section reports it).
     */
    public void dashboardHiddenChanged() {
        isHome = true;
        showToolbar();
        if (FragmentUtils.getBackStackCount(getSupportFragmentManager()) == 0) {
            showBottomBar();
        }
    }

    // ---------------------------------------------------------------- R+

    public void startWanderJoyFromBanner() {
        getRPlusViewModel().onRPlusClicked(this);
    }

    public void showWanderJoyGuideWebView() {
        getRPlusViewModel().markWanderJoyGuideAsViewed();
        FragmentUtils.addFragment(getSupportFragmentManager(), WanderJoyGuideWebFragment.Companion.newInstance(),
                R.id.custom_Layout, null, true, true, false);
    }

    // ---------------------------------------------------------------- alerts

    /**
     * Offline: the notice shows and the alert opens once. Back online: both go away.
     */
    public void newNoNetworkAlert(boolean isConnected) {
        if (isConnected) {
            setNetTextVisibility(View.GONE);
            if (noNetworkAlert != null && noNetworkAlert.isShowing()) {
                noNetworkAlert.dismiss();
            }
            noNetworkAlert = null;
            return;
        }
        setNetTextVisibility(View.VISIBLE);
        if (isFinishing() || (noNetworkAlert != null && noNetworkAlert.isShowing())) {
            return;
        }
        noNetworkAlert = new AlertBottomSheet(this);
        noNetworkAlert.setDialogTitle(getString(R.string.remind_you));
        noNetworkAlert.setContent(getString(R.string.nonetworkalert));
        noNetworkAlert.setButtonTexts(new String[]{getString(R.string.sure)});
        noNetworkAlert.setButtonClickListener(new DialogActionListener(noNetworkAlert, this));
        noNetworkAlert.show();
    }

    private void checkPrivacyVersion() {
        VersionInfo versionInfo = new VersionInfo();
        ApiClient.getJson(this, versionInfo.buildVersionUrl(), new PrivacyCheckCallback(versionInfo, this), TAG);
    }

    /**
     * version and baseNum come from the remote config (questionnaire version, every how many
     * sessions to ask).
     */
    private void onQuestionVersions(String version, String baseNum) {
        if (isFinishing() || TextUtils.isEmpty(version) || !TextUtils.isDigitsOnly(baseNum) || TextUtils.isEmpty(baseNum)) {
            return;
        }
        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
        String count = preferences.getString(version + "_count");
        if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
            count = "0";
        }
        String timeStamp = preferences.getString("session_timestamp");
        if (TextUtils.isEmpty(timeStamp) || !TextUtils.isDigitsOnly(timeStamp)) {
            preferences.putString("session_timestamp", "0");
        }
        QuestionnaireDialog dialog = new QuestionnaireDialog(this, new HashMap<>(), new HashMap<>(), false);
        dialog.loadStatus(new SubmitResultCallback(this, version));
        dialog.showIfDue(version, baseNum, count);
    }

    /**
     * The questionnaire (CI0049): cs_app "question" is a list of {seq, type, question, answers}.
     * In rating mode only the rating prompt shows.
     */
    public void newQuestionnaireAlert(JSONObject jsonObject, boolean ratingMode) {
        if (isFinishing()) {
            return;
        }
        HashMap<String, JSONObject> questionnaireData = new HashMap<>();
        HashMap<String, String> questionnaireTypes = new HashMap<>();
        if (!ratingMode) {
            JSONArray questions = jsonObject.optJSONArray("question");
            if (questions == null || questions.length() == 0) {
                return;
            }
            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.optJSONObject(i);
                if (question != null) {
                    questionnaireData.put(question.optString("seq"), question);
                    questionnaireTypes.put(question.optString("seq"), question.optString("type"));
                }
            }
            if (!questionnaireData.containsKey("1_1")) {
                return;
            }
        }
        new QuestionnaireDialog(this, questionnaireData, questionnaireTypes, ratingMode).show();
    }

    /**
     * The image is loaded first; the announcement shows only once it is there.
     */
    public void loadAndShowAnnouncementDialog(Announcement announcement) {
        if (isFinishing()) {
            return;
        }
        AnnouncementAlertBinding binding = AnnouncementAlertBinding.inflate(getLayoutInflater());
        Picasso.get().load(announcement.getImageUrl()).into(binding.image, new Callback() {
            @Override
            public void onSuccess() {
                showAnnouncementDialog(binding, announcement);
            }

            @Override
            public void onError(Exception e) {
                AppLogger.logException(TAG, e);
            }
        });
    }

    private void showAnnouncementDialog(AnnouncementAlertBinding binding, Announcement announcement) {
        if (isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.WaliDialogTheme)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        binding.positiveButton.setText(announcement.getPositiveButtonText());
        binding.negativeButton.setText(announcement.getNegativeButtonText());
        binding.negativeButton.setVisibility(TextUtils.isEmpty(announcement.getNegativeButtonText()) ? View.GONE : View.VISIBLE);
        binding.positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            getMainViewModel().acknowledgeByAnnouncement(announcement);
            if (!TextUtils.isEmpty(announcement.getUrl())) {
                openBrowserURL(announcement.getUrl());
            }
        });
        binding.negativeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        getMainViewModel().saveAnnouncementDisplayInfo(announcement);
    }

    // ---------------------------------------------------------------- account

    /**
     * Logout on the server (LG0027). The answer is not waited for: the caller clears the local
     * login right after.
     */
    public void callLG0027() {
        ApiClient.getJson(this, new PageUrlModel().buildPageUrl(), new NoOpResponseCallback(), TAG);
    }
}
