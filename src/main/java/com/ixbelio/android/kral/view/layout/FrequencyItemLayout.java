/*
 * A list row that shows a Frequency's city in tvName and its frequency text in tvFrequency.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Frequency;

public class FrequencyItemLayout extends RelativeLayout {

  @BindView(R.id.tvName) TextView tvName;

  @BindView(R.id.tvFrequency) TextView tvFrequency;

  public FrequencyItemLayout(Context context) {
    super(context);
    inflate(context, R.layout.layout_frequency_list_item, this);
    ButterKnife.bind(this);
  }

  /**
   * The frequency must not be null; both texts are replaced on every call.
   */
  public void fillContent(Frequency frequency) {
    tvName.setText(frequency.getCity());
    tvFrequency.setText(frequency.getFrequency());
  }
}
