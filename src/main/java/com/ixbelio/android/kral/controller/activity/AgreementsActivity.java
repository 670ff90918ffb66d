/*
 * Shows one legal or informational page in a WebView, chosen by an integer content type passed in
 * the launching intent. start() stores the type under a private extra key, and assignObjects reads
 * it back with the privacy policy as the fallback. prepareUI switches on that value for the title,
 * and onLayoutReady switches on it again for the page address, so both must use the same
 * constants. Successful API responses are routed by method to one handler per content kind. The
 * back button is the only click it handles.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetCatchSongInfoResponse;
import com.ixbelio.android.kral.model.response.GetCookiePolicyResponse;
import com.ixbelio.android.kral.model.response.GetPrivacyPolicyResponse;
import com.ixbelio.android.kral.model.response.GetUserAgreementResponse;

/**
 * Activity that contains all agreements, rules and privacy policy of the application.
 */
public class AgreementsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static variable for {@link #contentType}
     */
    public static final int PRIVACY_POLICY = 1, COOKIE_POLICY = 2, USER_AGREEMENT = 3, CATCH_SONG_INFO = 4, TERMS_CONDITIONS = 5;

    /**
     * Extra keys for starting this activity.
     * <p>
     * {@link BaseUtilityActivity#getNewExtraId()}
     */
    private static final String CONTENT_TYPE_EXTRA_ID = BaseUtilityActivity.getNewExtraId();

    /**
     * Related views of the activity.
     */
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    /**
     * Bound by the view binding class through these package-private fields, so they are null until
     * binding runs and again after unbind.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.contentWebView)
    WebView contentWebView;

    /**
     * Specifies that which agreement, rule or privacy policy should be shown.
     */
    private int contentType;

    /**
     * To get all activity details of agreements activity
     * See also {@link #contentType}.
     *
     * @param activity to start activity
     */
    public static void start(Activity activity, int contentType) {
        // The extra key is a private constant, so callers must go through this method for
        // assignObjects to find the type; a number outside 1–5 still starts the activity but
        // leaves the title unchanged and loads no page.
        Intent intent = new Intent(activity, AgreementsActivity.class);
        intent.putExtra(CONTENT_TYPE_EXTRA_ID, contentType);
        activity.startActivity(intent);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse baseResponse, boolean success) {
        // The base class sees every response first; each branch then fires only for a successful
        // call of its own method, and failures fall through with no local handling.
        super.onApiResponseReceive(method, baseResponse, success);
        if (method == ApiMethod.GET_PRIVACY_POLICY && success) {
            handlePrivacyPolicyResponse(baseResponse);
        } else if (method == ApiMethod.GET_COOKIE_POLICY && success) {
            handleCookiePolicyResponse(baseResponse);
        } else if (method == ApiMethod.GET_USER_AGREEMENT && success) {
            handleUserAgreementResponse(baseResponse);
        } else if (method == ApiMethod.GET_CATCH_SONG_INFO && success) {
            handleCatchSongInfoResponse(baseResponse);
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison is enough because setListeners gives this listener only to ibBack.
        if (ibBack == v) {
            finish();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // getContentUrl returns null for any type other than the five constants, and the null
        // check skips loading in that case.
        String url = getContentUrl(contentType);
        if (url != null) {
            contentWebView.loadUrl(url);
        }
    }

    @Override
    public void prepareUI() {
        // Uses the same five constants as getContentUrl; the default branch leaves the title text
        // as it is.
        switch (contentType) {
            case PRIVACY_POLICY:
                tvTitle.setText(getString(R.string.agreements_activity_privacy_policy_title));
                break;
            case COOKIE_POLICY:
                tvTitle.setText(getString(R.string.agreements_activity_cookie_policy_title));
                break;
            case USER_AGREEMENT:
                tvTitle.setText(getString(R.string.agreements_activity_user_agreement_title));
                break;
            case CATCH_SONG_INFO:
                tvTitle.setText(getString(R.string.agreements_activity_catch_song_title));
                break;
            case TERMS_CONDITIONS:
                tvTitle.setText(getString(R.string.agreements_activity_terms_conditions_title));
                break;
            default:
                break;
        }
        // A transparent background lets whatever is behind the WebView show through around the
        // page.
        contentWebView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // Wide viewport makes the WebView use the page's viewport settings, and JavaScript is
        // enabled for the loaded page.
        contentWebView.getSettings().setUseWideViewPort(true);
        contentWebView.getSettings().setJavaScriptEnabled(true);
    }

    private void handleCatchSongInfoResponse(BaseResponse baseResponse) {
        /*
          Cast response
         */
        GetCatchSongInfoResponse getCatchSongInfoResponse = (GetCatchSongInfoResponse) baseResponse;
    }

    private void handleCookiePolicyResponse(BaseResponse baseResponse) {
        /*
          Cast response
         */
        GetCookiePolicyResponse getCookiePolicyResponse = (GetCookiePolicyResponse) baseResponse;
    }

    private void handlePrivacyPolicyResponse(BaseResponse baseResponse) {
        /*
          Cast response
         */
        GetPrivacyPolicyResponse getPrivacyPoly = (GetPrivacyPolicyResponse) baseResponse;
    }

    private void handleUserAgreementResponse(BaseResponse baseResponse) {
        /*
          Cast response
         */
        GetUserAgreementResponse getUserAgreementResponse = (GetUserAgreementResponse) baseResponse;
    }

    /**
     * Takes the type as a parameter rather than reading the field, mapping each constant to its
     * fixed page address; for example, USER_AGREEMENT (3) gives its own page, while 0 or 6 falls
     * through every branch and returns null.
     */
    String getContentUrl(int contentType) {
        String url = null;
        if (contentType == PRIVACY_POLICY) { // Gizlilik Politikası
            url = "https://www.app-site.example/gizlilik-politikasi-mobile";
        } else if (contentType == COOKIE_POLICY) { // Çerez Politikası
            url = "https://www.app-site.example/cerez-politikasi-mobile";
        } else if (contentType == USER_AGREEMENT) { // Üyelik Sözleşmesi
            url = "https://www.app-site.example/uyelik-sozlesmesi-mobile";
        } else if (contentType == CATCH_SONG_INFO) { // Sarkiyi Yakala
            url = "https://www.app-site.example/sarkiyi-yakala-mobile";
        } else if (contentType == TERMS_CONDITIONS) { // Kullanım Koşulları
            url = "https://www.app-site.example/kullanim-kosullari-mobile";
        }
        return url;
    }

    @Override
    public void assignObjects() {
        /*
          Retrieve arguments
         */
        contentType = getIntent().getIntExtra(CONTENT_TYPE_EXTRA_ID, PRIVACY_POLICY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreements;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }
}
