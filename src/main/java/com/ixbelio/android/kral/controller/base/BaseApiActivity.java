/*
 * Connects an activity to the API layer. Requests from the activity or its fragments go to an
 * ApiManager that is made on first use, and every response passes through one dispatcher. The
 * dispatcher tracks pending progress requests, shows failures, and then passes the response on.
 * The set of pending progress requests decides when the ProgressDialog closes: it closes when the
 * last of them is answered or cancelled. onDestroyed unhooks the dispatcher and clears all local
 * state, but it leaves queued requests in place.
 */
package com.ixbelio.android.kral.controller.base;

import android.text.TextUtils;
import android.view.View;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.ProjectSettings;
import com.ixbelio.android.kral.controller.dialog.ProgressDialog;
import com.ixbelio.android.kral.manager.api.ApiErrorType;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.manager.api.ApiManager;
import com.ixbelio.android.kral.manager.api.ApiRequest;
import com.ixbelio.android.kral.model.request.BaseRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.view.widget.Snack;
import com.ixbelio.android.kral.view.widget.Tost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sends the requests of the activity, its fragments and its views through an ApiManager of its
 * own, and shows a ProgressDialog while a request sent with progress is pending. The ApiManager
 * hands each response to the App first. Then a failure is shown as its ApiMethod asks, and the
 * response goes to this activity and to every registered listener, or, when the request names a
 * sender, to that sender alone.
 */
public abstract class BaseApiActivity extends BaseUtilityActivity implements ApiListener {

    /**
     * Made on first send and kept for the life of the activity; it is null until then, which is
     * why onDestroyed checks it.
     */
    private ApiManager apiManager;
    private final List<ApiListener> apiListeners = new ArrayList<>();
    /**
     * Requests sent with progress that have no answer yet; the dialog stays up while this list is
     * non-empty.
     */
    private final List<ApiRequest> progressRequests = new ArrayList<>();
    /**
     * Non-null exactly while the dialog is shown; showProgress makes one only when none is up, so
     * several pending requests share one dialog.
     */
    private ProgressDialog progressDialog;

    private final ApiListener responseDispatcher = new ApiListener() {
        @Override
        public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
            ApiRequest request = response.getRequest();
            // remove returns false for a request sent without progress, so its response never
            // closes a dialog that another request keeps open. Example: A and B are sent with
            // progress; A answers and one is left, so the dialog stays; B answers, the list is
            // empty, and the dialog hides.
            if (progressRequests.remove(request) && progressRequests.isEmpty()) {
                hideProgress();
            }
            if (!success && method.isShowErrorResponseMessage()) {
                showErrorMessage(method, response);
            }
            // The activity hears every response, whatever its sender, before any registered
            // listener does.
            BaseApiActivity.this.onApiResponseReceive(method, response, success);
            ApiListener sender = request != null ? request.getSender() : null;
            // Iterates over a copy, so a listener may add or remove listeners during delivery
            // without a ConcurrentModificationException.
            for (ApiListener listener : new ArrayList<>(apiListeners)) {
                // A request with a sender reaches only that listener among the registered ones; if
                // the sender is not registered, no listener receives the response.
                if (sender == null || sender == listener) {
                    listener.onApiResponseReceive(method, response, success);
                }
            }
        }
    };

    /**
     * May be called from any thread, as the requests are.
     */
    private synchronized ApiManager getApiManager() {
        if (apiManager == null) {
            // newInstance rather than the shared instance, so this activity's listeners and
            // cancellations touch only its own requests.
            apiManager = ApiManager.newInstance(this);
            apiManager.addListener(responseDispatcher);
        }
        return apiManager;
    }

    public void sendRequest(BaseRequest request) {
        sendRequest(request, ProjectSettings.API_DEFAULT_REQUEST_SHOWS_PROGRESS);
    }

    /**
     * @param showProgress Shows the ProgressDialog until the response arrives.
     */
    public void sendRequest(final BaseRequest request, boolean showProgress) {
        if (showProgress) {
            // The dialog must be shown on the main thread while send may be called from any
            // thread; runOnUiThread runs the task at once on the main thread and posts it from
            // other threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(request);
                }
            });
        }
        getApiManager().send(request);
    }

    /**
     * Cancels the pending requests of that method; they deliver nothing.
     */
    public void cancelRequest(ApiMethod method) {
        getApiManager().cancel(method);
        // Pending progress requests are matched by class, the same way ApiManager finds a
        // request's method. Cancelled requests never reach the dispatcher, so they must be removed
        // here.
        Iterator<ApiRequest> iterator = progressRequests.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass() == method.getRequestClass()) {
                iterator.remove();
            }
        }
        // Runs even when no progress request of that method was pending; hideProgress does nothing
        // if no dialog is up.
        if (progressRequests.isEmpty()) {
            hideProgress();
        }
    }

    public void addApiListener(ApiListener listener) {
        if (!apiListeners.contains(listener)) {
            apiListeners.add(listener);
        }
    }

    public void removeApiListener(ApiListener listener) {
        apiListeners.remove(listener);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
    }

    /**
     * Responses that arrive later reach only the App.
     */
    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Removing the dispatcher stops delivery to this activity and its listeners; requests
        // still queued are not cancelled here.
        if (apiManager != null) {
            apiManager.removeListener(responseDispatcher);
        }
        apiListeners.clear();
        progressRequests.clear();
        hideProgress();
    }

    /**
     * The server's message, else a plain one. A snackbar offers to send the request again.
     */
    private void showErrorMessage(ApiMethod method, final BaseResponse response) {
        String message = response.getMessage();
        // A null or empty server message falls back to a text chosen by error type: NO_CONNECTION
        // gets its own text, and every other type gets the general one.
        if (TextUtils.isEmpty(message)) {
            message = getString(response.getApiErrorType() == ApiErrorType.NO_CONNECTION
                    ? R.string.api_error_message_no_connection : R.string.api_error_message);
        }
        if (method.isShowsMessageByToast()) {
            Tost.error(context, message);
        } else {
            // A retry sends the same request object again with the default progress setting, not
            // the setting it was first sent with.
            String retryText = method.isShowRetryButtonOnError() ? getString(R.string.api_error_snackbar_retry_button) : null;
            Snack.error(this, message, retryText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendRequest((BaseRequest) response.getRequest());
                }
            }, method.getErrorResponseMessageDuration());
        }
    }

    private void showProgress(ApiRequest request) {
        // A show posted from a background send may run after the activity is destroyed; it is
        // dropped then, so no dialog is added.
        if (isDestroyed()) {
            return;
        }
        progressRequests.add(request);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.show(this);
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            // Dismissed allowing state loss, since the last response may arrive after the
            // activity's state is saved.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
