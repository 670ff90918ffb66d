/*
 * Shows the radios a user can pick for an alarm. An empty list is created together with the
 * adapter, a GET_RADIOS request is sent each time the layout is ready, and a successful response
 * refills the list in place. Tapping a row sends EVENT_RADIO_SELECTED with that radio, the back
 * button sends EVENT_BACK_BUTTON_CLICK, and the sort button reverses the current order.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.controller.base.BaseUtilityFragment;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.request.GetRadiosRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetRadiosResponse;
import com.ixbelio.android.kral.view.adapter.RadioOnlyAdapter;
import com.ixbelio.android.kral.view.layout.RadioListItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmRadioListFragment
        extends BaseFragment
        implements View.OnClickListener {

    public static final int EVENT_BACK_BUTTON_CLICK =
            BaseUtilityFragment.getNewEventId();

    public static final int EVENT_RADIO_SELECTED =
            BaseUtilityFragment.getNewEventId();

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.ibSort)
    ImageButton ibSort;

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    /**
     * Filled from the view with id rvMedia, not one named after the field.
     */
    @BindView(R.id.rvMedia)
    RecyclerView rvRadios;

    private List<Radio> radios;

    private RadioOnlyAdapter adapter;

    private RadioListItemLayout.Listener itemListener =
            this::onRadioSelected;

    private void onRadioSelected(Radio radio) {
        sendEvent(AlarmRadioListFragment.EVENT_RADIO_SELECTED, radio);
    }

    @Override
    public void assignObjects() {
        // The adapter keeps this list object, so later loads must change it in place rather than
        // replace it.
        radios = new ArrayList<>();

        adapter = new RadioOnlyAdapter(context, radios, itemListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_radio_list;
    }

    public void hide() {
        llRoot.setVisibility(View.GONE);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response,
                                     boolean success) {
        // A failed or unrelated response leaves the list as it was.
        if (apiMethod == ApiMethod.GET_RADIOS && success) {
            onRadiosLoaded(response);
        }
    }

    @Override
    public void onClick(View v) {
        if (ibSort == v) {
            // Reverses instead of sorting, so a second press restores the previous order.
            Collections.reverse(radios);

            adapter.notifyDataSetChanged();
        } else if (ibBack == v) {
            sendEvent(EVENT_BACK_BUTTON_CLICK);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // Runs on every layout-ready pass, so the radios are fetched again each time.
        requestRadios();
    }

    @Override
    public void prepareUI() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        rvRadios.setLayoutManager(layoutManager);
        rvRadios.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        ibSort.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    public void show() {
        llRoot.setVisibility(View.VISIBLE);
    }

    private void onRadiosLoaded(BaseResponse response) {
        // The cast relies on GET_RADIOS answers being GetRadiosResponse. Clearing and then adding
        // keeps the list reference the adapter holds.
        GetRadiosResponse radiosResponse = (GetRadiosResponse) response;

        radios.clear();
        radios.addAll(radiosResponse.getRadios());

        adapter.notifyDataSetChanged();
    }

    private void requestRadios() {
        GetRadiosRequest request = new GetRadiosRequest();

        sendRequest(request, false);
    }
}
