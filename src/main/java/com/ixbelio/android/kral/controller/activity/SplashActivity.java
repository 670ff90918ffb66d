/*
 * Shows the splash layout for a fixed delay, then starts MainActivity and closes itself. Before
 * that, assignObjects builds a PushNotification from either a string extra or loose extras keys.
 * When the handler fires, parseAppLinkData turns a VIEW intent's URL into an AppLinkData if the
 * URL matches a known AppLinkDataType. A VIEW URL that matches no type is opened in
 * WebViewActivity after MainActivity starts.
 */
package com.ixbelio.android.kral.controller.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.model.entity.AppLinkData;
import com.ixbelio.android.kral.model.entity.PushNotification;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before the handler moves on from the splash screen.
     */
    private final int delayMillis = 2000;

    /**
     * Runs once, when the delayed message sent from onLayoutReady arrives; MainActivity receives
     * the link data and push notification, and either may be null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppLinkData appLinkData = parseAppLinkData();
            MainActivity.start(activity, appLinkData, pushNotification);
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (appLinkData == null) {
                    String url = getIntent().getDataString();
                    WebViewActivity.start(activity, url);
                }
            }
            finish();
        }
    };

    public static final String EXTRA_PUSH_NOTIFICATION = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    private PushNotification pushNotification;

    /**
     * Returns null for any non-VIEW intent and for a URL that AppLinkDataType does not recognise.
     */
    private AppLinkData parseAppLinkData() {
        AppLinkData appLinkData = null;
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            String appLinkDataString = getIntent().getDataString();
            AppLinkDataType type = AppLinkDataType.valueof(appLinkDataString);
            if (type == null) {
                return null;
            }
            String prefix = type.getUrlPrefix();
            // The slug is the URL with every occurrence of the type's prefix removed; with prefix
            // "p/" the URL "p/abc" gives slug "abc".
            String appLinkSlug = appLinkDataString.replace(prefix, "");
            appLinkData = new AppLinkData();
            appLinkData.setSlug(appLinkSlug);
            appLinkData.setDataType(type);
        }
        return appLinkData;
    }

    @Override
    public void assignObjects() {
        Intent intent = getIntent();
        String stringPushNotification = intent.getStringExtra(EXTRA_PUSH_NOTIFICATION);
        // A serialized notification string wins; the loose extras keys below are read only when it
        // is absent.
        if (stringPushNotification != null) {
            pushNotification = PushNotification.parse(stringPushNotification);
        } else {
            // With no extras at all, pushNotification stays null.
            if (intent.getExtras() != null) {
                BaseBundle data = intent.getExtras();
                String radioId = data.getString("radio_id");
                String notificationType = data.getString("notification_type");
                String radioItemId = data.getString("radio_item_id");
                PushNotification pushNotification = new PushNotification();
                // A missing, empty or non-numeric notification_type becomes 0, so "3" gives 3 and
                // "x" gives 0. The radio ids are copied even when null.
                if (notificationType != null && !notificationType.isEmpty()) {
                    try {
                        int intNotificationType = Integer.parseInt(notificationType);
                        pushNotification.setNotificationType(intNotificationType);
                    } catch (Exception ex) {
                        pushNotification.setNotificationType(0);
                    }
                } else {
                    pushNotification.setNotificationType(0);
                }
                pushNotification.setRadioItemId(radioItemId);
                pushNotification.setRadioId(radioId);
                this.pushNotification = pushNotification;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // The message content is unused; only its arrival after the delay matters.
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
