/*
 * Lists radio programs in a two-column grid and swaps in a child SearchVideoFragment while the
 * search box holds text. Each call to show sends a GetProgramsRequest, and a successful
 * GET_PROGRAMS response replaces the list in place and refreshes the adapter. When urlData is
 * non-empty, show also opens that program's detail screen by slug. Typing attaches the search
 * fragment once and passes it the keyword, and clearing the text detaches it and restores the
 * grid. While started, the fragment tracks radio player broadcasts to reserve bottom padding, and
 * hide and show fade the root layout.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.activity.ProgramDetailActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.model.request.GetProgramsRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetProgramsResponse;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.ProgramListAdapter;
import com.ixbelio.android.kral.view.layout.ProgramListItemLayout;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Main fragment which displays list of programs.
 */

public class ProgramsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.rvPrograms)
    RecyclerView rvPrograms;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.ibProfile)
    ImageButton ibProfile;

    /**
     * Built in assignObjects around programs, which is later refilled rather than replaced so the
     * adapter keeps showing the same list instance.
     */
    private ProgramListAdapter programAdapter;
    private List<Program> programs;
    /**
     * One instance is created in createViews and reused for every add and remove, so it must exist
     * before the first text change.
     */
    private SearchVideoFragment searchFragment;

    private boolean searching;
    /**
     * Tracks whether searchFragment is currently added, because adding the same fragment instance
     * twice makes the FragmentManager throw.
     */
    private boolean searchFragmentAttached;

    private ProgramListItemLayout.Listener programClickListener = new ProgramListItemLayout.Listener() {
        @Override
        public void onProgramClick(Program program) {
            ProgramDetailActivity.start(activity, program);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //not implemented
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //not implemented
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, typing "ab" attaches the search fragment on "a" and passes "a", then
            // passes "ab" without attaching again. Deleting all the text detaches it and clears
            // its list.
            String search = editable.toString();
            //show clear button only when the edit has text
            if (TextUtils.isEmpty(search)) {
                ibClear.setVisibility(View.GONE);
                searching = false;
                // toggleSearchFragment reads searching, so the flag is set just before the call.
                toggleSearchFragment();
                searchFragment.clearList();
            } else {
                ibClear.setVisibility(View.VISIBLE);
                searching = true;
                toggleSearchFragment();
                searchFragment.setKeyword(search);
            }
        }
    };

    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE))
                updatePlayerState();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_programs;
    }

    private void applyPlayerPadding() {
        int heightPx = UiUtil.dpToPx(context, 64);
        llRoot.setPadding(0, 0, 0, heightPx);
    }

    @Override
    public void assignObjects() {
        programs = new ArrayList<>();
        // Grid items report taps to programClickListener.
        programAdapter = new ProgramListAdapter(context, programs, programClickListener);
    }

    @Override
    public void createViews() {
        searchFragment = new SearchVideoFragment();
    }

    @Override
    public void setListeners() {
        etSearch.addTextChangedListener(searchTextWatcher);
        // The fragment itself handles ibClear taps in onClick.
        ibClear.setOnClickListener(this);
        ibProfile.setOnClickListener(view -> LoginActivity.openProfile(activity, getApp()));
    }

    @Override
    public void prepareUI() {
        // Two columns per row.
        rvPrograms.setLayoutManager(new GridLayoutManager(context, 2));
        rvPrograms.setAdapter(programAdapter);
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // Applied once before registering, because the receiver only reports later state changes.
        updatePlayerState();

        IntentFilter filter = new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE);
        context.registerReceiver(playerStateReceiver, filter);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Must be paired with the registration in onStarted; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(playerStateReceiver);
    }

    private void updatePlayerState() {
        PlayerState ps = RadioPlayer.getPlayerState();
        // PAUSED and PLAYING reserve the bottom space returned by dpToPx for 64; any other state
        // resets the padding to 0.
        if (ps == PlayerState.PAUSED || ps == PlayerState.PLAYING)
            applyPlayerPadding();
        else
            resetPadding();
    }

    public void hide() {
        // Fades to transparent over 300 ms and sets GONE only when the animation ends.
        llRoot.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::hideLayout)
                .start();
    }

    private void hideLayout() {
        llRoot.setVisibility(View.GONE);
    }

    public void show() {
        // Programs are requested again on every show, and the grid updates when
        // onApiResponseReceive delivers the result.
        requestPrograms();

        llRoot.setVisibility(View.VISIBLE);
        llRoot.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

        // urlData is not cleared here, so each show with the same non-empty value opens the same
        // detail screen.
        if (!urlData.isEmpty()) {
            ProgramDetailActivity.startWithSlug(activity, urlData);
        }

        AdHelper.showFullScreenAd();
    }

    private void resetPadding() {
        llRoot.setPadding(0, 0, 0, 0);
    }

    private void requestPrograms() {
        sendRequest(new GetProgramsRequest(), false);
    }

    /**
     * Program slug passed to ProgramDetailActivity.startWithSlug from show; an empty string skips
     * that step.
     */
    public String urlData = "";

    private void handleProgramsResponse(BaseResponse response) {
        GetProgramsResponse programsResponse = (GetProgramsResponse) response;
        // A null program list keeps whatever the grid already shows.
        if (programsResponse.getPrograms() != null) {
            programs.clear();
            programs.addAll(programsResponse.getPrograms());

            programAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccess) {
        super.onApiResponseReceive(method, response, isSuccess);
        // The base handler runs first for every response; only a successful GET_PROGRAMS result
        // refreshes the list.
        if (method == ApiMethod.GET_PROGRAMS && isSuccess) handleProgramsResponse(response);
    }

    @Override
    public void onClick(View view) {
        if (view == ibClear)
            etSearch.setText("");
    }

    private void toggleSearchFragment() {
        if (searching) { //open search fragment
            // The grid is hidden and the search fragment is added to flContainer only on the first
            // keystroke of a search; later keystrokes skip this block.
            if (!searchFragmentAttached) { //add search fragment
                rvPrograms.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.flContainer, searchFragment);
                fragmentTransaction.commit();
                searchFragmentAttached = true;
            }
        } else {
            // Removing happens only if the fragment was added, and the grid is shown again after
            // the remove is committed.
            if (searchFragmentAttached) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.remove(searchFragment);
                fragmentTransaction.commit();
                searchFragmentAttached = false;
                rvPrograms.setVisibility(View.VISIBLE);
            }
        }
    }

}
