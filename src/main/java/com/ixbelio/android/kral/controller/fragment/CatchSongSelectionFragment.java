/*
 * Lets the user browse the catch-song list for one radio, preview a song, pick it, and manage the
 * songs they already saved for that radio. Once the layout is ready two requests go out. The
 * radio's song list fills the upper list once. The user's saved songs, filtered by radio id, fill
 * the lower list. Picking a song that is not already saved sends EVENT_CLICK with the video and
 * then EVENT_SELECTED with the radio id, which CatchSongSendFragment stores for its save request.
 * Swiping a saved song deletes it on the server, drops it locally and sends EVENT_DELETED; the
 * adapters are built once over the two lists, which are only changed in place.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.model.entity.CatchSongItem;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.request.DeleteCatchSongRequest;
import com.ixbelio.android.kral.model.request.GetCatchSongListRequest;
import com.ixbelio.android.kral.model.request.GetUserCatchSongListRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetCatchSongListResponse;
import com.ixbelio.android.kral.model.response.GetUserCatchSongListResponse;
import com.ixbelio.android.kral.view.adapter.CatchSongListAdapter;
import com.ixbelio.android.kral.view.adapter.SongSelectionListAdapter;
import com.ixbelio.android.kral.view.layout.SongSelectionListItemLayout;
import com.ixbelio.android.kral.view.listener.SwipeToDeleteCallback;
import com.ixbelio.android.kral.view.listener.SwipeToDeleteListener;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.ixbelio.android.kral.view.widget.Tost;

import java.util.ArrayList;
import java.util.List;

public class CatchSongSelectionFragment extends BaseFragment implements SwipeToDeleteListener {

    /**
     * Event ids raised by this fragment: EVENT_CLICK carries the picked Video, EVENT_SELECTED the
     * radio id, EVENT_DELETED the removed CatchSongItem; EVENT_DELETED is also handled here.
     */
    public static final int EVENT_CLICK = 100112;
    public static final int EVENT_DELETED = 100528;
    public static final int EVENT_SELECTED = 100529;

    @BindView(R.id.selectedSongInstructionTextView)
    TextView selectedSongInstructionTextView;

    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.catchedRecyclerView)
    RecyclerView songRecyclerView;
    private SongSelectionListAdapter songSelectionAdapter;
    /**
     * Backing list of songSelectionAdapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<Video> videos;
    /**
     * The user's saved songs for this radio only, backing catchSongAdapter; indexes here match the
     * lower list's adapter positions.
     */
    private List<CatchSongItem> catchSongItems;
    private CatchSongListAdapter catchSongAdapter;
    private int radioId;
    /**
     * Last video handed to playMp3; it is compared by reference to choose between resuming and
     * starting a new mp3.
     */
    private Video playingVideo;
    /**
     * Set after the first successful radio song list response; later responses are ignored, so the
     * list is filled only once.
     */
    private boolean listLoaded = false;

    /**
     * Removes at the same index from the list and the adapter, then hides the instruction once no
     * saved songs remain.
     */
    private void removeItem(int position) {
        catchSongItems.remove(position);
        catchSongAdapter.notifyItemRemoved(position);
        if (catchSongItems.size() == 0) {
            selectedSongInstructionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the server delete only; the local list is updated by the caller.
     */
    private void deleteSong(String songId) {
        DeleteCatchSongRequest request = new DeleteCatchSongRequest();
        request.setId(songId);
        sendRequest(request);
    }

    private void loadCatchSongList() {
        GetCatchSongListRequest request = new GetCatchSongListRequest();
        // The alias is built from the radio id, e.g. radio id 5 gives "sarkiyi-yakala-5".
        request.setAlias("sarkiyi-yakala-" + radioId);
        sendRequest(request);
    }

    private void loadUserCatchSongList() {
        GetUserCatchSongListRequest request = new GetUserCatchSongListRequest();
        sendRequest(request);
    }

    /**
     * The radio id is stored under ARG_ALIAS and read back in onCreated.
     */
    public static CatchSongSelectionFragment newInstance(int radioId) {
        Bundle args = new Bundle();

        args.putInt("ARG_ALIAS", radioId);
        CatchSongSelectionFragment fragment = new CatchSongSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void assignObjects() {
        // Both adapters get these list instances, which the response and delete handlers then edit
        // in place.
        videos = new ArrayList<>();
        catchSongItems = new ArrayList<>();
        this.songSelectionAdapter = new SongSelectionListAdapter(this.context, videos);
        this.catchSongAdapter = new CatchSongListAdapter(this.context, catchSongItems);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean wasSuccessful) {
        // A failed response of either kind changes nothing.
        if (method == ApiMethod.GET_CATCH_SONG_LIST && wasSuccessful) {
            if (!listLoaded) {
                GetCatchSongListResponse getCatchSongListResponse = (GetCatchSongListResponse) response;
                this.videos.clear();
                this.videos.addAll(getCatchSongListResponse.getItems());
                this.songSelectionAdapter.notifyDataSetChanged();
                listLoaded = true;
            }
        } else if (method == ApiMethod.GET_USER_CATCH_SONG_LIST && wasSuccessful) {
            GetUserCatchSongListResponse userResponse = (GetUserCatchSongListResponse) response;
            this.catchSongItems.clear();
            // A null song list counts as empty. Each item's radio id arrives as a string and is
            // parsed for the comparison, e.g. ids "3", "5", "5" with radioId 5 keep two items.
            for (CatchSongItem item : userResponse.getSongList() == null ? new ArrayList<CatchSongItem>() : userResponse.getSongList()) {
                if (Integer.parseInt(item.getRadioId()) == this.radioId) {
                    this.catchSongItems.add(item);
                }
            }
            this.catchSongAdapter.notifyDataSetChanged();
            // The instruction is only shown here; hiding is left to prepareUI and removeItem, so a
            // refresh that finds nothing leaves it as it was.
            int userCatchSongListCount = userResponse.getSongList() == null ? 0 : catchSongItems.size();
            if (userCatchSongListCount > 0) {
                selectedSongInstructionTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        if (getArguments() != null) {
            // Without an ARG_ALIAS entry the radio id falls back to 112; without arguments at all
            // it stays 0.
            radioId = getArguments().getInt("ARG_ALIAS", 112);
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        if (eventId == SongSelectionListItemLayout.EVENT_PLAY) {
            // Playback is only started while the fragment is resumed; otherwise the player is
            // paused. Radio playback is paused first so the two do not play together.
            if (isResumed()) {
                RadioPlayer.pause(context);
                Video video = (Video) data[0];
                // The same instance as the last started video resumes the player; any other video
                // replaces playingVideo and plays its own mp3.
                if (playingVideo != null && video == playingVideo) {
                    playerView.resume();
                } else {
                    playingVideo = video;
                    playerView.playMp3(video.getMp3Url());
                }
            } else {
                playerView.pause();
            }
        } else if (eventId == SongSelectionListItemLayout.EVENT_PAUSE) {
            playerView.pause();
        } else if (eventId == SongSelectionListItemLayout.EVENT_CLICK) {
            Video video = (Video) data[0];
            boolean contains = false;
            // A video counts as already saved if any saved item has the same item id; items with a
            // null id never match.
            for (CatchSongItem item : catchSongItems) {
                if (item.getItemId() != null && item.getItemId().equals(video.getItemId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                if (isResumed()) {
                    // EVENT_CLICK goes before EVENT_SELECTED, so the send fragment receives the
                    // video and then the radio id.
                    sendEvent(EVENT_CLICK, video);
                    sendEvent(EVENT_SELECTED, radioId);
                }
            } else {
                Tost.info(activity, "Seçtiniz şarkı listenizde mevcut!");
            }
        } else if (eventId == EVENT_DELETED) {
            CatchSongItem item = (CatchSongItem) data[0];
            // Items already gone, such as the one onSwipe removed before sending this event, are
            // skipped.
            if (catchSongItems.contains(item)) {
                int selectedIndex = catchSongItems.indexOf(item);
                removeItem(selectedIndex);
            }
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // Both lists are requested once the views exist, because their responses update the
        // adapters and the instruction view.
        loadCatchSongList();
        loadUserCatchSongList();
    }

    @Override
    public void onSwipe(RecyclerView.ViewHolder viewHolder) {
        // The server delete is sent before the local removal, and the item is read before
        // removeItem shifts the list.
        int selectedPosition = viewHolder.getAdapterPosition();
        deleteSong(catchSongItems.get(selectedPosition).getId());
        CatchSongItem item = catchSongItems.get(viewHolder.getAdapterPosition());
        removeItem(viewHolder.getAdapterPosition());
        sendEvent(EVENT_DELETED, item);
    }

    @Override
    public void prepareUI() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.songSelectionAdapter);
        this.songRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.songRecyclerView.setAdapter(catchSongAdapter);
        // Swipe-to-delete is attached only to the saved list; the callback reports swipes to
        // onSwipe through this fragment.
        new ItemTouchHelper(new SwipeToDeleteCallback(this, this.context)).attachToRecyclerView(songRecyclerView);

        // Hidden until the user's list response finds a saved song for this radio.
        selectedSongInstructionTextView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catch_song_selection;
    }

}
