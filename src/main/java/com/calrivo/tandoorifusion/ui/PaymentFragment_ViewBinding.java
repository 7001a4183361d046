/*
 * Connects PaymentFragment's three view fields to the views in its layout and sends taps on the
 * card label and the pay button to startPaymentMethod and makePayment. The constructor throws if a
 * required view is missing or has the wrong type. unbind nulls the fields and removes both
 * listeners, and it can run only once.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View viewPaymentMethodBtn;

  private View viewMakePaymentBtn;

  @UiThread
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. The view is kept so that unbind can
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.paymentmethodBtn, "field 'mpaymentmethodBtn' and method 'startPaymentMethod'");
    target.mpaymentmethodBtn = Utils.castView(view, R.id.paymentmethodBtn, "field 'mpaymentmethodBtn'", TextView.class);
    viewPaymentMethodBtn = view;
    // The debouncing listener keeps rapid repeat taps from calling the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPaymentMethod();
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTV, "field 'amountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.makepaymentBtn, "field 'paymentBtn' and method 'makePayment'");
    target.paymentBtn = Utils.castView(view, R.id.makepaymentBtn, "field 'paymentBtn'", Button.class);
    viewMakePaymentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.makePayment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // target is cleared on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mpaymentmethodBtn = null;
    target.amountTv = null;
    target.paymentBtn = null;

    viewPaymentMethodBtn.setOnClickListener(null);
    viewPaymentMethodBtn = null;
    viewMakePaymentBtn.setOnClickListener(null);
    viewMakePaymentBtn = null;
  }
}
