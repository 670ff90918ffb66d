/*
 * Gives fragments the API calls of their host BaseApiActivity. Sending and cancelling are
 * forwarded to the activity, which owns the ApiManager and the progress dialog. The fragment is in
 * the activity's listener list from onCreateView until onDestroyView.
 */
package com.ixbelio.android.kral.controller.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.model.request.BaseRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;

/**
 * Sends requests through the host activity. While its view exists, the fragment receives the
 * responses of the activity: those of every request without a sender, its own included.
 */
public abstract class BaseApiFragment extends BaseUtilityFragment implements ApiListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Added after super has inflated and bound the view; addApiListener ignores a second add,
        // so a recreated view does not get responses twice.
        getApiActivity().addApiListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before super unbinds the views, so no response reaches the fragment after its
        // bound fields are cleared.
        getApiActivity().removeApiListener(this);
        super.onDestroyView();
    }

    private BaseApiActivity getApiActivity() {
        // activity is set in onAttach; if the host is not a BaseApiActivity, this cast throws
        // ClassCastException.
        return (BaseApiActivity) activity;
    }

    public void sendRequest(BaseRequest request) {
        getApiActivity().sendRequest(request);
    }

    public void sendRequest(BaseRequest request, boolean showProgress) {
        getApiActivity().sendRequest(request, showProgress);
    }

    public void cancelRequest(ApiMethod method) {
        getApiActivity().cancelRequest(method);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
    }
}
