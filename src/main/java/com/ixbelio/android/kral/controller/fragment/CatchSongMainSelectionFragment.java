/*
 * Hosts a ViewPager2 with one CatchSongSelectionFragment page per entry in radioIds, plus a text
 * box for searching and sending song suggestions. While a flag in the activity's private
 * preferences is true, an intro video plays when the fragment starts, and the first stop clears
 * that flag. Typing two or more characters searches suggestions for the radio of the selected tab,
 * and the response fills the drop-down. Picking an entry sends the matching video and the radio id
 * on as events. Sending the typed text shows a success dialog whose button clears the box.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.controller.dialog.AlertDialog;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.request.SearchSongSuggestionRequest;
import com.ixbelio.android.kral.model.request.SendSongSuggestionRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.SearchSongSuggestionResponse;
import com.ixbelio.android.kral.utility.KeyboardUtil;
import com.ixbelio.android.kral.view.widget.Snack;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class CatchSongMainSelectionFragment extends BaseFragment {

    @BindView(R.id.add_suggestion_edit)
    AutoCompleteTextView addSuggestionEdit;

    @BindView(R.id.radio_tab)
    TabLayout radioTabs;

    @BindView(R.id.radio_pager)
    ViewPager2 radioPager;

    @BindView(R.id.add_suggestion_button)
    Button addSuggestionButton;

    @BindView(R.id.videoview)
    VideoView mVideoView;

    @BindView(R.id.videoPlayerContainer)
    ConstraintLayout videoPlayerContainer;

    @BindView(R.id.closePlayerButton)
    ImageButton closePlayer;

    private FragmentStateAdapter pagerAdapter;
    /**
     * radioIds and tabTitles are parallel arrays read by tab position: the page count comes from
     * radioIds and the tab labels from tabTitles, so both must keep the same length and order.
     */
    int[] radioIds = {
            113,
            112
    };

    String[] tabTitles = {"RADIO ALPHA", "RADIO BETA"};
    private List<String> titles;
    private List<Video> suggestions = Collections.emptyList();

    /**
     * Set after a pick so the response to the search that the picked text sets off does not reopen
     * the drop-down.
     */
    private Boolean ignoreNextSearch = false;

    // True until the intro video has been played once.
    private boolean playIntro = false;

    @Override
    public void assignObjects() {
        pagerAdapter = new CatchSongPagerAdapter2(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catch_song_selection_main;
    }

    @Override
    public void onCreated() {
        super.onCreated();

        final SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so the intro plays while the key has never been written.
        playIntro = sharedPref.getBoolean("PlayCatchSongIntro", true);

        if (shouldPlayIntro()) {
            setupVideo();

            MediaController mMediaController = new MediaController(activity);
            mMediaController.setMediaPlayer(mVideoView);
            mVideoView.setMediaController(mMediaController);

        } else {
            videoPlayerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        closePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVideo();
            }
        });

    }

    @Override
    public void onPaused() {
        super.onPaused();

        // Pauses only below API 24; on newer levels playback is left running through pause.
        if (shouldPlayIntro() && Build.VERSION.SDK_INT < 24) {
            mVideoView.pause();
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        if (shouldPlayIntro()) {
            playVideo();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Leaving the screen counts as having seen the intro, finished or not: playback stops and
        // the flag is saved as false.
        if (shouldPlayIntro()) {
            stopPlayback();
            markIntroPlayed();
        }
    }

    @OnClick(R.id.add_suggestion_button)
    void onSuggestionClick() {
        // An empty box only shows an info message, and no request is sent.
        if (addSuggestionEdit.getText().toString().isEmpty()) {
            Snack.info(getActivity(), getString(R.string.send_song_activity_empty_message));
        } else {
            sendSuggestion(addSuggestionEdit.getText().toString());
        }
    }

    @Override
    public void prepareUI() {
        radioPager.setAdapter(pagerAdapter);
        // Set the headers for top view
        new TabLayoutMediator(radioTabs, radioPager, this::setTabTitle).attach();

        if (Build.VERSION.SDK_INT >= 24) {
            // Item clicks are handled only from API 24, the level where java.util.stream, which
            // onSuggestionSelected uses, is available.
            addSuggestionEdit.setOnItemClickListener((parent, view, position, id) -> onSuggestionSelected(parent, view, position, id));
        }

        addSuggestionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only from two characters: "a" sends nothing and "ab" sends a request.
                // The empty text left after the dialog clears the box stays below this limit.
                if (s.length() > 1) {
                    searchSuggestions(addSuggestionEdit.getText().toString());
                }
            }
        });
    }

    private Uri buildVideoUri(String filename) {
        return Uri.parse("android.resource://" + context.getPackageName()
                + "/raw/" + R.raw.sarkini_yakala);
    }

    private void markIntroPlayed() {
        final SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("PlayCatchSongIntro", false);
        editor.apply();

        playIntro = false;
    }

    private void playVideo() {
        // A clickable container takes the touches while the video shows, so they do not reach the
        // views below.
        videoPlayerContainer.setClickable(true);
        videoPlayerContainer.setVisibility(View.VISIBLE);
        mVideoView.start();
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    private boolean matchesInput(Video element) {
        return element.getLabel().equals(addSuggestionEdit.getText().toString());
    }

    private class CatchSongPagerAdapter2 extends FragmentStateAdapter {

        public CatchSongPagerAdapter2(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            return CatchSongSelectionFragment.newInstance(radioIds[position]);
        }

        @Override
        public int getItemCount() {
            return radioIds.length;
        }

    }

    private void onSuggestionSelected(AdapterView parent, View view, int position, long id) {
        // Takes the first suggestion whose label equals the box text; get(0) needs at least one
        // match. The video is marked as a suggestion before it is sent on.
        Video video = suggestions.stream().filter(this::matchesInput).collect(Collectors.toList()).get(0);
        video.setSuggestion(true);
        sendEvent(CatchSongSelectionFragment.EVENT_CLICK, video);

        sendEvent(CatchSongSelectionFragment.EVENT_SELECTED, radioIds[radioTabs.getSelectedTabPosition()]);

        addSuggestionEdit.dismissDropDown();
        // Dropping the adapter keeps the old entries from showing again, and ignoreNextSearch
        // makes the next response skip the drop-down once.
        addSuggestionEdit.setAdapter(null);
        ignoreNextSearch = true;
        KeyboardUtil.hide(context);
    }

    private void searchSuggestions(String typed) {
        SearchSongSuggestionRequest request = new SearchSongSuggestionRequest();
        request.setKeyword(typed);
        // The radio follows the selected tab, so switching tabs changes which radio is searched.
        request.setRadioID(radioIds[radioTabs.getSelectedTabPosition()]);
        sendRequest(request, false);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        if (apiMethod == ApiMethod.SEND_SONG_SUGGESTION && success) {
            showSuccessDialog();
        } else if (apiMethod == ApiMethod.SEARCH_SONG_SUGGESTION && success) {
            suggestions = ((SearchSongSuggestionResponse) response).getItems();

            // titles is rebuilt from each response in the same order as suggestions.
            this.titles = new ArrayList<>();
            for (Video e : suggestions) {
                titles.add(e.getTitle());
            }

            // After a pick, exactly one response is skipped and the flag is reset, so later typing
            // shows the drop-down again.
            if (!ignoreNextSearch) {
                addSuggestionEdit.setAdapter(new ArrayAdapter<>(activity, R.layout.item_simple_text_list, titles));
                addSuggestionEdit.showDropDown();
            } else {
                ignoreNextSearch = false;
            }
        }
    }

    private void sendSuggestion(String suggestion) {
        SendSongSuggestionRequest request = new SendSongSuggestionRequest();
        request.setSuggestion(suggestion);
        sendRequest(request);
    }

    private void showSuccessDialog() {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(getString(R.string.send_song_activity_success_message));
        dialog.setPositiveButtonText(getString(R.string.ok_button));
        dialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                addSuggestionEdit.setText("");
            }
        });

        dialog.show(activity);
    }

    private void setupVideo() {
        Uri uri = buildVideoUri("sarkini_yakala.mp4");
        mVideoView.setVideoURI(uri);

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing only hides the player; the preference flag is updated in onStopped.
                videoPlayerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used by the close button: stops playback and hides the player at once.
     */
    private void stopVideo() {
        mVideoView.stopPlayback();
        videoPlayerContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike stopVideo, leaves the player container's visibility unchanged.
     */
    private void stopPlayback() {
        mVideoView.stopPlayback();
    }

    private boolean shouldPlayIntro() {
        return playIntro;
    }
}
