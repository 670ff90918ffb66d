/*
 * Fetches frequencies from the API once the layout is ready, groups them by label, and shows one
 * tab per label with a list of that label's frequencies. assignObjects creates the label map, the
 * displayed list and the adapter that shares that list, so it has to run before prepareUI attaches
 * the adapter. A successful GET_FREQUENCIES response fills the map and builds the tabs. Each tab
 * selection then refills the shared list in place and notifies the adapter.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.entity.Frequency;
import com.ixbelio.android.kral.model.request.GetFrequenciesRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetFrequenciesResponse;
import com.ixbelio.android.kral.view.adapter.FrequencyListAdapter;
import com.ixbelio.android.kral.view.widget.RoundedIndicatorTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FrequenciesActivity extends BaseActivity implements RoundedIndicatorTabLayout.OnTabSelectListener, View.OnClickListener {

    @BindView(R.id.rvFrequencies)
    RecyclerView rvFrequencies;

    @BindView(R.id.roundedTabLayout)
    RoundedIndicatorTabLayout roundedTabLayout;

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    /**
     * LinkedHashMap keeps labels in first-seen order, and setupTabs turns that order into the tab
     * order.
     */
    private HashMap<String, List<Frequency>> frequenciesByLabel;
    /**
     * The same list instance is handed to the adapter, so onTabSelect must clear and refill it
     * rather than replace it.
     */
    private List<Frequency> displayedFrequencies;
    /**
     * Index i holds the label of tab i; onTabSelect looks labels up by this position.
     */
    private String[] tabLabels;

    private FrequencyListAdapter frequencyAdapter;

    private void handleFrequenciesResponse(BaseResponse baseResponse) {
        // Assumes a GET_FREQUENCIES response is always a GetFrequenciesResponse; another type
        // would throw ClassCastException.
        GetFrequenciesResponse response = (GetFrequenciesResponse) baseResponse;
        List<Frequency> frequencies = response.getFrequencies();
        // Grouping must come first because setupTabs reads its tabs from the map keys.
        groupFrequenciesByLabel(frequencies);
        setupTabs();
    }

    /**
     * Two passes: collect distinct labels in first-seen order, then scan the whole list once per
     * label. For labels A, B, A the map becomes A → [1st, 3rd] and B → [2nd]. put replaces the
     * list of a label already in the map.
     */
    private void groupFrequenciesByLabel(List<Frequency> frequencies) {
        Set<String> labelSet = new LinkedHashSet<>();
        for (Frequency frequency : frequencies) {
            labelSet.add(frequency.getLabel());
        }
        for (String label : labelSet) {
            // create list
            List<Frequency> frequenciesByLabel = new ArrayList<>();
            for (Frequency freq : frequencies) {
                if (freq.getLabel().equals(label)) {
                    // add frequency to related label list
                    frequenciesByLabel.add(freq);
                }
            }
            // add related list by label to the map
            this.frequenciesByLabel.put(label, frequenciesByLabel);
        }
    }

    /**
     * Tab order is the first-seen label order, which the map keeps. With no labels there is no tab
     * to set or select, so the tabs and the list stay empty.
     */
    private void setupTabs() {
        List<String> keySet = new ArrayList<>(frequenciesByLabel.keySet());
        tabLabels = keySet.toArray(new String[0]);
        if (tabLabels.length == 0)
            return;
        // Items are set before the index so that index 0 refers to the new labels.
        roundedTabLayout.setItems(tabLabels);
        roundedTabLayout.setSelectedIndex(0);
        // Fills the list for the first tab directly instead of waiting for a tab-select callback.
        onTabSelect(0);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FrequenciesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frequencies;
    }

    @Override
    public void assignObjects() {
        // Created here, not at declaration, so the list exists before the adapter that wraps it.
        frequenciesByLabel = new LinkedHashMap<>();
        displayedFrequencies = new ArrayList<>();
        frequencyAdapter = new FrequencyListAdapter(context, displayedFrequencies);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccessful) {
        // The base handler runs first for every response; this screen acts only on a successful
        // GET_FREQUENCIES.
        super.onApiResponseReceive(method, response, isSuccessful);
        if (method == ApiMethod.GET_FREQUENCIES && isSuccessful) {
            handleFrequenciesResponse(response);
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) finish();
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // One request is sent per onLayoutReady call; the result arrives later through
        // onApiResponseReceive.
        sendRequest(new GetFrequenciesRequest());
    }

    @Override
    public void onTabSelect(int position) {
        // position must be within tabLabels. Because the labels come from the map's keys, the get
        // below finds a list for every valid position.
        String tabLabel = tabLabels[position];
        displayedFrequencies.clear();
        displayedFrequencies.addAll(frequenciesByLabel.get(tabLabel));
        frequencyAdapter.notifyDataSetChanged();
    }

    @Override
    public void prepareUI() {
        // A vertical, non-reversed list, so frequencies appear in the order the grouping kept.
        rvFrequencies.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvFrequencies.setAdapter(frequencyAdapter);
    }

    @Override
    public void setListeners() {
        roundedTabLayout.setOnTabSelectListener(this);
        ibBack.setOnClickListener(this);
    }
}
