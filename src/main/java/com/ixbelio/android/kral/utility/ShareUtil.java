/*
 * Shares articles, radios, TV channels and videos as plain text through the system share chooser.
 * Each share method builds a title and a link and hands both to startShareIntent, which adds the
 * app name as the subject. Articles use their stored link, and the other types join an app-link
 * prefix with the item's slug or SEO value.
 */
package com.ixbelio.android.kral.utility;

import android.content.Context;
import android.content.Intent;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.entity.Video;

public abstract class ShareUtil {
	public static void shareArticle(Context context, Article article) {
		String shareableString = article.getLink();
		String shareString = article.getLabel();
		startShareIntent(context, shareString, shareableString);
	}

	public static void shareRadio(Context context, Radio radio) {
		String shareableString = AppLinkDataType.RADIO.getUrlPrefix() + radio.getSlug();
		String shareString = context.getString(R.string.share_radio, radio.getName());
		startShareIntent(context, shareString, shareableString);
	}

	public static void shareTv(Context context, TV tv) {
		String shareableString = AppLinkDataType.TV.getUrlPrefix() + tv.getSlug();
		String shareString = context.getString(R.string.share_tv, tv.getName());
		startShareIntent(context, shareString, shareableString);
	}

	public static void shareVideo(Context context, Video video) {
		String shareableString = AppLinkDataType.VIDEO.getUrlPrefix() + video.getSeo();
		String shareString = context.getString(R.string.share_video, video.getLabel());
		startShareIntent(context, shareString, shareableString);
	}

	public static void startShareIntent(Context context, String title, String shareableString) {
		String mailSubject = context.getString(R.string.app_name);
		// The shared body is the title, a newline, then the link, so receiving apps get both in
		// one text extra.
		String mailText = title + "\n" + shareableString;
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
			sendIntent.putExtra(Intent.EXTRA_TEXT, mailText);
			// Failures such as having no app to handle the send are caught and printed, so sharing
			// fails silently.
			context.startActivity(Intent.createChooser(sendIntent, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
