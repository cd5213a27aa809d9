/*
 * Title bar view that inflates its layout in every constructor and routes clicks to one optional
 * TitleBarCallback. Clicks come from its left image, left title text, right image and right
 * button. Setters choose which parts show: an image source of -1 hides that image, asking for the
 * right button reveals it, and setting a left title hides the main one. Clicks do nothing until a
 * callback is set.
 */
package com.evtaro.znqsy.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaro.znqsy.R;

public class AppTitleBarView extends RelativeLayout implements View.OnClickListener {

  /**
   * Holds the bar's background, set by setTitleBarBackground.
   */
  private RelativeLayout leftContainer;
  private ImageView leftImage;
  private TextView titleName;
  private TextView titleNameLeft;
  private ImageView rightImage;
  private Button rightButton;
  /**
   * Null until setTitleBarCallback is called; clicks are dropped while it is null.
   */
  private TitleBarCallback titleBarCallback;

  public AppTitleBarView(Context context) {
    super(context);
    initViews();
  }

  public AppTitleBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public AppTitleBarView(Context context, AttributeSet attrs, int defStyles) {
    super(context, attrs, defStyles);
    initViews();
  }

  public void setTitleBarCallback(TitleBarCallback titleBarCallback) {
    this.titleBarCallback = titleBarCallback;
  }

  /**
   * Runs from all three constructors. view_title_bar must contain every id looked up here, or the
   * listener calls below throw.
   */
  private void initViews() {
    inflate(getContext(), R.layout.view_title_bar, this);
    leftContainer = findViewById(R.id.view_title_bar_content);
    leftImage = findViewById(R.id.image_title_left);
    titleName = findViewById(R.id.text_title_name);
    titleNameLeft = findViewById(R.id.text_title_name_left);
    rightImage = findViewById(R.id.image_title_right);
    rightButton = findViewById(R.id.button_title_right);

    rightButton.setOnClickListener(this);
    leftImage.setOnClickListener(this);
    rightImage.setOnClickListener(this);
    titleNameLeft.setOnClickListener(this);
  }

  public void onClick(View v) {
    switch (v.getId()) {

      // The left title text and the left image share one action.
      case R.id.text_title_name_left:
      case R.id.image_title_left:
        if (this.titleBarCallback != null) {
          this.titleBarCallback.onTitleLeftListener();
        }
        break;

      case R.id.image_title_right: {
        if (this.titleBarCallback != null) {
          this.titleBarCallback.onTitleRightImageListener();
        }
      }
      break;

      case R.id.button_title_right: {
        if (this.titleBarCallback != null) {
          this.titleBarCallback.onTitleRightButtonListener();
        }
      }
      break;

      default:
        break;
    }
  }

  /**
   * The background goes on the inner container with id view_title_bar_content, not on this view
   * itself.
   */
  public void setTitleBarBackground(int background) {
    leftContainer.setBackgroundResource(background);
  }

  public void setTitleBarLeftImageSrc(int leftImageSrc) {
    // -1 is the hide marker, so it cannot be passed as a resource id; any other value shows the
    // image.
    if (leftImageSrc == -1) {
      leftImage.setVisibility(GONE);
    } else {
      leftImage.setVisibility(VISIBLE);
      leftImage.setImageResource(leftImageSrc);
    }
  }

  public void setTitleBarRightImageSrc(int rightImageSrc) {
    if (rightImageSrc == -1) {
      rightImage.setVisibility(GONE);
    } else {
      rightImage.setVisibility(VISIBLE);
      rightImage.setImageResource(rightImageSrc);
    }
  }

  public Button getTitleBarRightButton() {
    // Getting the button also makes it visible, so call this only when the button should appear.
    rightButton.setVisibility(VISIBLE);
    return rightButton;
  }

  public ImageView getTitleBarRightImage() {
    return rightImage;
  }

  public void setTitleBarName(String titleName) {
    this.titleName.setText(titleName);
  }

  public TextView getTextTitleName() {
    return titleName;
  }

  public void setTitleBarNameLeft(String titleName) {
    // Hides the main title so only the left text shows. setTitleBarName sets text only and does
    // not show the main title again.
    this.titleName.setVisibility(GONE);
    this.titleNameLeft.setVisibility(VISIBLE);
    this.titleNameLeft.setText(titleName);
  }

  public TextView getTextTitleLeft() {
    return titleNameLeft;
  }

  /**
   * Each method matches one click target; the left one covers both the left image and the left
   * title text.
   */
  public interface TitleBarCallback {

    void onTitleLeftListener();

    void onTitleRightImageListener();

    void onTitleRightButtonListener();
  }

}
