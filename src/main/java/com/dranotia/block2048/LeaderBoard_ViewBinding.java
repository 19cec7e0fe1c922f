/*
 * Connects the LeaderBoard fields annotated with @BindView to their views and routes taps on the
 * six podium handle texts to the activity's click methods. The two-argument constructor does all
 * the lookups against a root view, and it stores each tapped view so unbind() can later detach its
 * listener and clear every field. ButterKnife.bind(this) in LeaderBoard.onCreate creates this
 * binding, so the layout must already be set when it runs.
 */
package com.dranotia.block2048;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LeaderBoard_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private LeaderBoard target;

  /**
   * Kept only so unbind can remove the click listener from each view.
   */
  private View txtInsta1View;

  private View txtInsta2View;

  private View txtInsta3View;

  private View txtTwitter1View;

  private View txtTwitter2View;

  private View txtTwitter3View;

  public LeaderBoard_ViewBinding(LeaderBoard leaderBoard) {
    // Uses the window's decor view as the root, so ids are searched across the whole content of
    // the activity.
    this(leaderBoard, leaderBoard.getWindow().getDecorView());
  }

  public LeaderBoard_ViewBinding(final LeaderBoard target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so a mismatched
    // layout fails at bind time rather than on first use.
    target.img_first = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'img_first'", ImageView.class);
    target.img_second = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'img_second'", ImageView.class);
    target.img_third = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'img_third'", ImageView.class);
    target.txt_name1 = Utils.findRequiredViewAsType(source, R.id.txt_name1, "field 'txt_name1'", TextView.class);
    target.txt_name2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'txt_name2'", TextView.class);
    target.txt_name3 = Utils.findRequiredViewAsType(source, R.id.txt_name3, "field 'txt_name3'", TextView.class);
    target.txt_score1 = Utils.findRequiredViewAsType(source, R.id.txt_score1, "field 'txt_score1'", TextView.class);
    target.txt_score2 = Utils.findRequiredViewAsType(source, R.id.txt_score2, "field 'txt_score2'", TextView.class);
    target.txt_score3 = Utils.findRequiredViewAsType(source, R.id.txt_score3, "field 'txt_score3'", TextView.class);
    // Each clickable view is found once, cast for its field, and then receives its listener.
    view = Utils.findRequiredView(source, R.id.txt_insta1, "field 'txt_insta1' and method 'txt_insta1Click'");
    target.txt_insta1 = Utils.castView(view, R.id.txt_insta1, "field 'txt_insta1'", TextView.class);
    txtInsta1View = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one has been
    // handled, so a quick double tap starts one profile view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_insta1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_insta2, "field 'txt_insta2' and method 'txt_insta2Click'");
    target.txt_insta2 = Utils.castView(view, R.id.txt_insta2, "field 'txt_insta2'", TextView.class);
    txtInsta2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_insta2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_insta3, "field 'txt_insta3' and method 'txt_insta3Click'");
    target.txt_insta3 = Utils.castView(view, R.id.txt_insta3, "field 'txt_insta3'", TextView.class);
    txtInsta3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_insta3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_twitter1, "field 'txt_twitter1' and method 'txt_twitter1Click'");
    target.txt_twitter1 = Utils.castView(view, R.id.txt_twitter1, "field 'txt_twitter1'", TextView.class);
    txtTwitter1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_twitter1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_twitter2, "field 'txt_twitter2' and method 'txt_twitter2Click'");
    target.txt_twitter2 = Utils.castView(view, R.id.txt_twitter2, "field 'txt_twitter2'", TextView.class);
    txtTwitter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_twitter2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_twitter3, "field 'txt_twitter3' and method 'txt_twitter3Click'");
    target.txt_twitter3 = Utils.castView(view, R.id.txt_twitter3, "field 'txt_twitter3'", TextView.class);
    txtTwitter3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_twitter3Click();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderBoard target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; LeaderBoard code that
    // reaches them afterwards gets null.
    target.img_first = null;
    target.img_second = null;
    target.img_third = null;
    target.txt_name1 = null;
    target.txt_name2 = null;
    target.txt_name3 = null;
    target.txt_score1 = null;
    target.txt_score2 = null;
    target.txt_score3 = null;
    target.txt_insta1 = null;
    target.txt_insta2 = null;
    target.txt_insta3 = null;
    target.txt_twitter1 = null;
    target.txt_twitter2 = null;
    target.txt_twitter3 = null;

    // Removing the listeners stops the views from referring back to the activity, which each
    // anonymous listener captured as target.
    txtInsta1View.setOnClickListener(null);
    txtInsta1View = null;
    txtInsta2View.setOnClickListener(null);
    txtInsta2View = null;
    txtInsta3View.setOnClickListener(null);
    txtInsta3View = null;
    txtTwitter1View.setOnClickListener(null);
    txtTwitter1View = null;
    txtTwitter2View.setOnClickListener(null);
    txtTwitter2View = null;
    txtTwitter3View.setOnClickListener(null);
    txtTwitter3View = null;
  }
}
