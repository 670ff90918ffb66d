/*
 * Home-screen section that shows favorite, radio and TV channel rows from a single stream list.
 * fillContent splits the streams by type, builds favorites by matching saved Favorite entries
 * against them, fills the three ChannelsLayout children, then consumes any pending app link.
 * Splitting also consumes a pending catch-song push notification. updateFavoritesList rebuilds
 * only the favorites row and does nothing until fillContent has run once.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.constant.PushNotificationType;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.controller.activity.RadioPlayerActivity;
import com.ixbelio.android.kral.controller.activity.TvPlayerActivity;
import com.ixbelio.android.kral.model.entity.AppLinkData;
import com.ixbelio.android.kral.model.entity.Favorite;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.UniversalData;
import com.ixbelio.android.kral.model.entity.Widget;

import java.util.ArrayList;
import java.util.List;

public class StreamsLayout extends FrameLayout {
  @BindView(R.id.radioChannels) ChannelsLayout radioChannels;
  @BindView(R.id.tvChannels) ChannelsLayout tvChannels;
  @BindView(R.id.favoriteChannels) ChannelsLayout favoriteChannels;

  private MainActivity activity;

  private List<UniversalData> radioStreams;
  private List<UniversalData> tvStreams;
  private List<UniversalData> favoriteStreams;

  /**
   * True from construction until the first fillContent; while true there are no streams to match
   * favorites against.
   */
  private boolean contentPending;

  public StreamsLayout(@NonNull Context context, ChannelsLayout.Listener listener) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.layout_streams, this);
    ButterKnife.bind(this);
    // The context must be MainActivity; preferences, app link data and push notifications are read
    // from it.
    activity = (MainActivity) context;

    favoriteStreams = new ArrayList<>();
    radioStreams = new ArrayList<>();
    tvStreams = new ArrayList<>();

    favoriteChannels.setListener(listener);
    radioChannels.setListener(listener);
    tvChannels.setListener(listener);

    favoriteChannels.setName(ChannelsLayout.ChannelType.FAVORITES);
    radioChannels.setName(ChannelsLayout.ChannelType.RADIO);
    tvChannels.setName(ChannelsLayout.ChannelType.TV);

    contentPending = true;
  }

  /**
   * Rebuilds favoriteStreams from the current radio and TV lists, so it has to run after
   * splitStreams.
   */
  private void refreshFavorites() {
    favoriteStreams.clear();
    List<Favorite> favorites = activity.getPreference().getFavorites();

    // Visibility follows the stored favorites, not the matches: a favorite whose stream is not in
    // the current lists still leaves the row visible, possibly with nothing in it.
    if (favorites.isEmpty()) {
      favoriteChannels.setVisibility(GONE);
    } else {
      favoriteChannels.setVisibility(VISIBLE);
    }

    // favorite type 1 marks a radio stream, type 2 a TV stream
    for (UniversalData radioStream : radioStreams) {
      for (Favorite favorite : favorites) {
        if (favorite.getItemId().equals(radioStream.getItemId()) && favorite.getType() == 1) {
          favoriteStreams.add(radioStream);
        }
      }
    }

    // Radio matches are added before TV matches, each in stream order rather than favorite order.
    // Example: TV stream with itemId "a" and a favorite with itemId "a" and type 2 goes in; a
    // radio stream with the same itemId does not.
    for (UniversalData tvStream : tvStreams) {
      for (Favorite favorite : favorites) {
        if (favorite.getItemId().equals(tvStream.getItemId()) && favorite.getType() == 2) {
          favoriteStreams.add(tvStream);
        }
      }
    }
  }

  /**
   * Each branch clears the activity's app link data before starting a player, so the link is
   * handled only once even if fillContent runs again.
   */
  private void handleAppLink() {
    AppLinkData appLinkData = activity.getAppLinkData();
    if (appLinkData != null) {
      if (appLinkData.getDataType() == AppLinkDataType.RADIO) {
        activity.setAppLinkData(null);
        if (appLinkData.getSlug().isEmpty()) {
          // An empty slug opens the first radio stream.
          RadioPlayerActivity.start(activity, radioStreams.get(0).toRadio());
        } else {
          for (UniversalData radioStream : radioStreams) {
            if (radioStream.getSlug().equals(appLinkData.getSlug())) {
              RadioPlayerActivity.start(activity, radioStream.toRadio());
            }
          }
        }
      } else if (appLinkData.getDataType() == AppLinkDataType.TV) {
        activity.setAppLinkData(null);
        // The player is started for each stream whose slug matches.
        for (UniversalData tvStream : tvStreams) {
          if (tvStream.getSlug().equals(appLinkData.getSlug())) {
            TvPlayerActivity.start(activity, tvStream.toTV());
          }
        }
      } else if (appLinkData.getDataType() == AppLinkDataType.STREAM) {
        activity.setAppLinkData(null);
        if (appLinkData.getSlug().isEmpty()) {
          RadioPlayerActivity.startWithStream(activity, radioStreams.get(0).toRadio(), Boolean.TRUE);
        } else {
          for (UniversalData radioStream : radioStreams) {
            // For STREAM links, slashes are removed from the slug before comparing, and the player
            // is started in stream mode.
            if (radioStream.getSlug().equals(appLinkData.getSlug().replace("/", ""))) {
              RadioPlayerActivity.startWithStream(activity, radioStream.toRadio(), Boolean.TRUE);
            }
          }
        }
      }
    }
  }

  private void handlePushNotification() {
    PushNotification pushNotification = activity.getReceivedPushNotification();

    // Only CATCH_SONG notifications are handled here; other types stay on the activity.
    if (pushNotification != null && pushNotification.getNotificationType() == PushNotificationType.CATCH_SONG) {
      activity.clearReceivedPushNotification();

      for (UniversalData universalData : radioStreams) {
        Radio radio = universalData.toRadio();

        // The first radio whose id equals the notification's radio id opens the player with the
        // notification, and the loop stops there.
        if (pushNotification.getRadioId().equals(radio.getId())) {
          RadioPlayerActivity.start(getContext(), radio, pushNotification);
          break;
        }
      }
    }
  }

  /**
   * Every stream that is not radio goes to the TV list. A null list leaves all three lists empty.
   */
  private void splitStreams(List<UniversalData> streams) {
    favoriteStreams.clear();
    radioStreams.clear();
    tvStreams.clear();

    if (streams != null) {
      for (UniversalData stream : streams) {
        if (stream.isRadio()) {
          radioStreams.add(stream);
        } else {
          tvStreams.add(stream);
        }
      }
    }

    // Runs after splitting, so the radio list is filled when the notification's radio is looked
    // up.
    handlePushNotification();
  }

  public void fillContent(Widget widget) {
    contentPending = false;

    // Order matters: split, then favorites from the split lists, then the rows, and app links last
    // so they resolve against the filled lists.
    splitStreams(widget.getData().getStreams());
    refreshFavorites();
    favoriteChannels.fillContent(favoriteStreams, ChannelsLayout.ChannelType.FAVORITES);
    radioChannels.fillContent(radioStreams, ChannelsLayout.ChannelType.RADIO);
    tvChannels.fillContent(tvStreams, ChannelsLayout.ChannelType.TV);

    handleAppLink();
  }

  /**
   * Call after favorites change in preferences; it redraws only the favorites row.
   */
  public void updateFavoritesList() {
    if (!contentPending) {
      refreshFavorites();
      favoriteChannels.fillContent(favoriteStreams, ChannelsLayout.ChannelType.FAVORITES);
    }
  }
}
