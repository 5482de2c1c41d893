/*
 * Runs a three-slide intro screen. Each tap on the next button moves a counter from 1 to 3 and
 * then back to 1. Each step fades in a new title, description and center image, spins the circle
 * behind the image, and moves the highlight among three indicator bars. Two counters must stay in
 * step: count_slider picks the slide content in update_ui, and slider_code picks which bar
 * slider_next widens. The skip button acts only on the last slide, where it opens HomeActivity and
 * closes this screen.
 */
package tron.vpn.com.Activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;

import tron.vpn.com.R;

/**
 * The activity is its own click listener, so both buttons share one onClick switch.
 */
public class IntroActivity extends BaseActivity implements View.OnClickListener {
  private AppCompatButton btn_next_intro, btn_skip_intro;
  private TextView txt_title_intro, txt_description_intro;
  /**
   * Current slide, 1 to 3. update_ui is not called in onCreate, so the first slide's content is
   * whatever the inflated layout shows.
   */
  private int count_slider = 1;
  private ImageView img_center_intro;
  private RelativeLayout img_circle_intro;
  RotateAnimation rotate_circle;
  private LinearLayout v_1, v_2, v_3;
  /**
   * Indicator step for slider_next, equal to count_slider between taps. slider_next increments it
   * before switching, and a wrap sets it to 0 so the increment lands on 1.
   */
  private int slider_code = 1;
  /**
   * Captured in onCreate: width_slider from v_1 is the wide, active bar size and width_standard
   * from v_3 is the narrow one. slider_next hands these two objects between the bars to move the
   * highlight.
   */
  ViewGroup.LayoutParams width_slider, width_standard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
    // Forces the light theme for this screen whatever the system night setting is.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    initialize_ui_view();
    // Stores "true" under key intro in kongvpn_config each time this screen is created.
    set_value("true", "intro");
    // Must come after initialize_ui_view, because v_1 and v_3 stay null until they are found.
    width_slider = v_1.getLayoutParams();
    width_standard = v_3.getLayoutParams();
  }

  /**
   * Must run after setContentView, since findViewById searches the inflated activity_intro layout.
   */
  private void initialize_ui_view() {
    //find intro in XML
    txt_title_intro = findViewById(R.id.txt_title_intro);
    txt_description_intro = findViewById(R.id.txt_description_intro);
    btn_skip_intro = findViewById(R.id.btn_skip_intro);
    btn_next_intro = findViewById(R.id.btn_next_intro);
    img_center_intro = findViewById(R.id.img_center_intro);
    img_circle_intro = findViewById(R.id.img_circle_intro);

    //onClick Button next
    btn_skip_intro.setOnClickListener(this);
    btn_next_intro.setOnClickListener(this);

    //find views
    v_1 = findViewById(R.id.v_1);
    v_2 = findViewById(R.id.v_2);
    v_3 = findViewById(R.id.v_3);
  }

  /**
   * Applies the content of slide count_slider. The title and description change through
   * Animation_change_text, the center image through ImageViewAnimatedChange, and the circle gets a
   * fresh rotation. A value outside 1 to 3 matches no case and changes nothing.
   */
  private void update_ui() {
    //rotate circle animation
    Animation rotate = new RotateAnimation(
        0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotate.setInterpolator(this, android.R.interpolator.bounce);
    rotate.setDuration(2000);
    rotate.setInterpolator(this, android.R.anim.overshoot_interpolator);
    rotate.setFillAfter(true); // Needed to keep the result of the animation
    switch (count_slider) {
      case 1:
        //change text
        Animation_change_text(this, txt_title_intro, "Unlimited Data");
        Animation_change_text(this, txt_description_intro,
            "This means that you have infinite protection \n with infinite data until the end of your plan");

        //change button text
        btn_next_intro.setText("Next");
        // Blank text and the bg_gone_skip background hide skip on slides 1 and 2, but it stays
        // clickable; onClick ignores it there.
        btn_skip_intro.setText("");

        //hide skip button
        btn_skip_intro.setBackgroundResource(R.drawable.bg_gone_skip);

        //change image
        ImageViewAnimatedChange(this, img_center_intro, R.drawable.infinite);

        //rotate circle animation
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());

        // setAnimation attaches the rotation to the circle view, taking the place of the previous
        // one, so it plays when the view is next drawn.
        img_circle_intro.setAnimation(rotate);
        break;
      case 2:
        Animation_change_text(this, txt_title_intro, "Unlock All Locations");
        Animation_change_text(this, txt_description_intro,
            "over 63 countries and 110 cities that you can \n connect to each of them");
        btn_next_intro.setText("Next");
        btn_skip_intro.setText("");
        btn_skip_intro.setBackgroundResource(R.drawable.bg_gone_skip);
        ImageViewAnimatedChange(this, img_center_intro, R.drawable.group);
        //rotate circle animation
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());

        img_circle_intro.setAnimation(rotate);
        break;
      case 3:
        Animation_change_text(this, txt_title_intro, "VPNPer");
        txt_description_intro.setText("Blocks Ads, Trackers and Malware in everywhere \n you want");
        Animation_change_text(
            this,
            txt_description_intro,
            "Blocks Ads, Trackers and Malware in everywhere \n you want");
        // On the last slide the next button gets a new label, but onClick still wraps it back to
        // slide 1; only skip leaves the screen.
        btn_next_intro.setText("Go to pro version");
        btn_skip_intro.setText("Skip");

        // Gives skip a visible background again, since it is the way out on this slide.
        btn_skip_intro.setBackgroundResource(R.drawable.btn_skip_intro);
        ImageViewAnimatedChange(this, img_center_intro, R.drawable.robot);
        //rotate circle animation
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());

        img_circle_intro.setAnimation(rotate);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_next_intro:
        // Wrap case, traced from slide 3: count_slider becomes 1 and slider_code 0, then
        // slider_next raises it to 1, so case 1 narrows v_3 and widens v_1.
        if (count_slider == 3) {
          //back to the first slide
          count_slider = 1;
          slider_code = 0;
          slider_next();
          update_ui();
          break;
        } else {
          //next intro slider
          count_slider++;
          update_ui();
          slider_next();
        }
        break;

      case R.id.btn_skip_intro:
        // Taps on slides 1 and 2 pass through with no effect.
        if (count_slider == 3) {
          //go to home activity
          Intent homeActivity = new Intent(IntroActivity.this, HomeActivity.class);
          // finish removes the intro from the back stack, so Back from HomeActivity does not
          // return here; startActivity still runs because the activity is only finishing.
          finish();
          startActivity(homeActivity);
        }
        break;
    }
  }

  private void change_image(int image, ImageView img) {
    Animation in = new AlphaAnimation(0.0f, 1.0f);
    in.setInterpolator(new DecelerateInterpolator());
    in.setDuration(1000);
    in.setFillAfter(true);
    in.setRepeatMode(Animation.REVERSE);

    Animation out = new AlphaAnimation(1.0f, 0.0f);
    out.setInterpolator(new AccelerateInterpolator());
    out.setStartOffset(1000);
    out.setDuration(2000);
    out.setFillAfter(true);

    img.setAnimation(out);
    img.setImageResource(image);

    img.setAnimation(in);
  }

  /**
   * Swaps text in two phases: a fade-out, then, when it ends, the new text and a fade-in. The old
   * text is what fades out. It is static and takes a context, so any screen can use it on any
   * TextView.
   */
  public static void Animation_change_text(Context context, TextView v, final String new_text) {
    final Animation animation_out =
        AnimationUtils.loadAnimation(
            context,
            android.R.anim.fade_out);

    final Animation anim_in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    animation_out.setAnimationListener(
        new Animation.AnimationListener() {
          public void onAnimationStart(Animation animation) {}

          public void onAnimationRepeat(Animation animation) {}

          public void onAnimationEnd(Animation animation) {
            // The text changes only once the fade-out has finished and the view is fully
            // transparent.
            v.setText(new_text);
            anim_in.setAnimationListener(
                new Animation.AnimationListener() {
                  public void onAnimationStart(Animation animation) {}

                  public void onAnimationRepeat(Animation animation) {}

                  public void onAnimationEnd(Animation animation) {}
                });
            v.startAnimation(anim_in);
          }
        });
    v.startAnimation(animation_out);
  }

  /**
   * Same two-phase fade as Animation_change_text, applied to an ImageView and a drawable resource
   * id.
   */
  public static void ImageViewAnimatedChange(Context c, final ImageView v, final int new_image) {
    final Animation animation_out =
        AnimationUtils.loadAnimation(
            c,
            android.R.anim.fade_out);

    final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
    animation_out.setAnimationListener(
        new Animation.AnimationListener() {
          public void onAnimationStart(Animation animation) {}

          public void onAnimationRepeat(Animation animation) {}

          public void onAnimationEnd(Animation animation) {
            // The drawable is swapped at the end of the fade-out, while the view is invisible, so
            // the old image never pops to the new one in view.
            v.setImageResource(new_image);
            anim_in.setAnimationListener(
                new Animation.AnimationListener() {
                  public void onAnimationStart(Animation animation) {}

                  public void onAnimationRepeat(Animation animation) {}

                  public void onAnimationEnd(Animation animation) {}
                });
            v.startAnimation(anim_in);
          }
        });
    v.startAnimation(animation_out);
  }

  /**
   * Moves the active bar to the one for the new step: step 1 highlights v_1, step 2 v_2 and step 3
   * v_3. Each time the previous bar is narrowed to width_standard with bg_indicator_disable, and
   * the new one gets width_slider with bg_indicator. A value above 3 matches no case.
   */
  private void slider_next() {
    slider_code++;

    switch (slider_code) {
      case 1:
        v_3.setLayoutParams(width_standard);
        v_3.setBackgroundResource(R.drawable.bg_indicator_disable);
        TransitionManager.beginDelayedTransition((ViewGroup) v_3.getParent(), new AutoTransition());
        v_1.setLayoutParams(width_slider);
        v_1.setBackgroundResource(R.drawable.bg_indicator);
        TransitionManager.beginDelayedTransition((ViewGroup) v_1.getParent(), new AutoTransition());

        break;
      case 2:
        v_1.setLayoutParams(width_standard);
        v_1.setBackgroundResource(R.drawable.bg_indicator_disable);
        TransitionManager.beginDelayedTransition((ViewGroup) v_1.getParent(), new AutoTransition());
        v_2.setLayoutParams(width_slider);
        v_2.setBackgroundResource(R.drawable.bg_indicator);
        TransitionManager.beginDelayedTransition((ViewGroup) v_2.getParent(), new AutoTransition());
        break;

      case 3:
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
            || Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
          v_2.setLayoutParams(width_standard);
          v_2.setBackgroundResource(R.drawable.bg_indicator_disable);
          TransitionManager.beginDelayedTransition(
              (ViewGroup) v_2.getParent(), new AutoTransition());
          v_3.setLayoutParams(width_slider);
          v_3.setBackgroundResource(R.drawable.bg_indicator);
          TransitionManager.beginDelayedTransition(
              (ViewGroup) v_3.getParent(), new AutoTransition());
        }
        break;
    }

    // Clears any view animation left on the three bars once the widths are set.
    v_1.clearAnimation();
    v_2.clearAnimation();
    v_3.clearAnimation();
  }
}
