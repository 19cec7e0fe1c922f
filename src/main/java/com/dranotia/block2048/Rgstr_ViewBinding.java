/*
 * Binding happens entirely in the constructor: each required view is found in source, cast, and
 * stored into the activity's fields, and a missing id makes ButterKnife throw there. unbind
 * reverses this by clearing those fields and the click listener.
 */
package com.dranotia.block2048;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.common.SignInButton;

/**
 * ButterKnife binding for Rgstr. It looks up the bound views by id and routes clicks on
 * txtgizlilik to txtgizlilikClick.
 */
public class Rgstr_ViewBinding implements Unbinder {
  private Rgstr target;

  private View txtgizlilikView;

  @UiThread
  public Rgstr_ViewBinding(Rgstr target) {
    // With no explicit source, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Rgstr_ViewBinding(final Rgstr target, View source) {
    this.target = target;

    View view;
    target._btnsignin = Utils.findRequiredViewAsType(source, R.id.btnsignin, "field '_btnsignin'", SignInButton.class);
    view = Utils.findRequiredView(source, R.id.txtgizlilik, "field '_txtgizlilik' and method 'txtgizlilikClick'");
    target._txtgizlilik = Utils.castView(view, R.id.txtgizlilik, "field '_txtgizlilik'", TextView.class);
    // Kept so that unbind can detach the click listener from this same view later.
    txtgizlilikView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives in quick succession,
    // so txtgizlilikClick does not open two dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtgizlilikClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Rgstr target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btnsignin = null;
    target._txtgizlilik = null;

    txtgizlilikView.setOnClickListener(null);
    txtgizlilikView = null;
  }
}
