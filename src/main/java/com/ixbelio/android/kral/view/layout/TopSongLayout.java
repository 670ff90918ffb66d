/*
 * Home-screen card that shows the first three songs of a top list, with a title and a "see all"
 * button. fillContent copies up to three songs into the list that the RecyclerView adapter shares,
 * then asks the adapter to redraw. Song taps and the see-all tap are passed to the Listener
 * supplied to the constructor.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Kings;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.model.response.GetTopListResponse;
import com.ixbelio.android.kral.view.adapter.TopSongListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopSongLayout extends FrameLayout {

  /**
   * listener is read only when a click happens, so assigning it later in the constructor is fine.
   */
  private View.OnClickListener seeAllClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (btnSeeAll == view) {
        listener.onSeeAllClick();
      }
    }
  };

  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.btnSeeAll) Button btnSeeAll;
  @BindView(R.id.rvTopList) RecyclerView rvTopList;

  private TopSongListItemLayout.Listener itemListener = new TopSongListItemLayout.Listener() {
    @Override
    public void onSongClick(Song song) {
      listener.onSongClick(song);
    }
  };

  private List<Song> songs;
  private TopSongListAdapter adapter;

  private Listener listener;

  public TopSongLayout(@NonNull Context context, Listener listener) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.layout_top_list, this);
    ButterKnife.bind(this);

    songs = new ArrayList<>();
    // The adapter gets this songs list itself; fillContent changes that list in place and then
    // notifies the adapter.
    adapter = new TopSongListAdapter(context, songs, itemListener, false);
    this.listener = listener;

    btnSeeAll.setOnClickListener(seeAllClickListener);

    tvTitle.setText(context.getString(R.string.top_song_layout_title_text_view));

    rvTopList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    rvTopList.setAdapter(adapter);
  }

  public void fillContent(GetTopListResponse response) {
    // Only the entry under this fixed key is shown; if it is absent, the current songs stay
    // unchanged.
    Kings kings = response.getData().get("KRAL L\u0130STE");

    if (kings != null) {
      List<Song> list = kings.getList();
      songs.clear();
      // Example: a list of 5 shows items 0 to 2; a list of 2 shows both.
      if (list.size() >= 3) {
        songs.addAll(list.subList(0, 3));
      } else {
        songs.addAll(list);
      }
      adapter.notifyDataSetChanged();
    }
  }

  public interface Listener {
    void onSeeAllClick();
    void onSongClick(Song song);
  }
}
