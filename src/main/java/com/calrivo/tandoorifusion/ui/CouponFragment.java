/*
 * Fetches the coupons for the phone number saved in preferences and shows them in a vertical list,
 * or shows an empty-state text instead. onCreateView binds the views, builds the ApiService and
 * starts loadCoupons. The asynchronous callback either fills the list through showCoupons or shows
 * the empty text, then hides the shimmer placeholder. Selecting a coupon saves it as JSON under
 * "coupon" and asks the host RestaurantMenuActivity to refresh its cart. Bound view fields become
 * null after onDestroyView, so the callbacks check them before touching any view.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.adapter.CouponsAdapter;
import com.calrivo.tandoorifusion.models.Coupon;
import com.calrivo.tandoorifusion.models.CouponCodeModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.List;

import retrofit2.Call;

public class CouponFragment extends Fragment {


    /**
     * Tag for the Log calls in the request callbacks.
     */
    public static final String TAG = CouponFragment.class.getName();
    private Unbinder unbinder;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerFrameLayout;

    @BindView(R.id.coupons_recycler_view)
    RecyclerView couponsRecyclrView;

    @BindView(R.id.no_items_found)
    TextView noCouponsTv;

    private ApiService couponService;
    private CouponsAdapter couponsAdapter;

    public CouponFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets all three bound view fields back to null, which is why the network callbacks test
        // them before use.
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The client is built from the application context, not from the activity.
        couponService = RetrofitClient.getClient(getActivity().getApplicationContext()).create(ApiService.class);
        loadCoupons();
        return view;
    }

    private void showCoupons(final List<Coupon> coupons) {

        // The listener casts the host to RestaurantMenuActivity, so this fragment can only sit in
        // that activity or a selection throws ClassCastException.
        couponsAdapter = new CouponsAdapter(getContext(), coupons, new CouponsAdapter.CouponListener() {
            @Override
            public void onCouponSelected(Coupon coupon) {
                // The whole Coupon is serialized with Gson before refreshCart runs, so the cart
                // can read the selection back from preferences.
                PreferenceStore.getInstance().saveString(getActivity(),"coupon",new com.google.gson.Gson().toJson(coupon));

                ((RestaurantMenuActivity)getActivity()).refreshCart();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        couponsRecyclrView.setLayoutManager(layoutManager);

        couponsRecyclrView.setItemAnimator(new DefaultItemAnimator());

        couponsRecyclrView.setAdapter(couponsAdapter);
    }


    private void loadCoupons() {

        // The phone stored under "userPrefPhone" is passed to getCoupons as is.
        String phone = PreferenceStore.getInstance().getString(getActivity(), "userPrefPhone");

        final Call<CouponCodeModel> call = couponService.getCoupons(phone);

        call.enqueue(new retrofit2.Callback<CouponCodeModel>() {
            @Override
            public void onResponse(Call<CouponCodeModel> call, retrofit2.Response<CouponCodeModel> response) {

                CouponCodeModel responseModel = response.body();

                // The answer can arrive after the view is unbound, when there is no list to fill.
                if (responseModel != null && couponsRecyclrView != null) {
                    Log.e(TAG, "responseModel: " + responseModel);

                    // Any status other than 200 leaves the list and the empty text unchanged, but
                    // the shimmer below is still hidden.
                    if (responseModel.getStatus() == 200) {
                        List<Coupon> itemsList = responseModel.getCoupons();

                        // A null list and an empty list both take the else branch: the list is
                        // hidden and the "no items" text is shown.
                        if (itemsList != null && itemsList.size() > 0) {
                            showCoupons(itemsList);
                        } else {
                            couponsRecyclrView.setVisibility(View.GONE);
                            noCouponsTv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Unbinding in onDestroyView sets this field to null, and the response can arrive
                // after that. So this check must stay.
                if (mShimmerFrameLayout != null) {
                    mShimmerFrameLayout.stopShimmer();
                    mShimmerFrameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CouponCodeModel> failedCall, Throwable t) {
                Log.e(TAG, "@@@@ Failure");

                call.cancel();

                if (mShimmerFrameLayout != null) {
                    mShimmerFrameLayout.stopShimmer();
                    mShimmerFrameLayout.setVisibility(View.GONE);
                }

                // Every failure shows the empty text while the view is bound. The snackbar is added
                // only for NoInternetException.
                if (noCouponsTv != null) {
                    noCouponsTv.setVisibility(View.VISIBLE);
                }

                if (t instanceof RetrofitClient.NoInternetException && getView() != null) {
                    CommonUtils.getInstance().showSnackbar(getActivity(), getView(), getString(R.string.internetconnection), false, true);
                }
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only checks the host's type: attaching fails with ClassCastException unless the host
            // implements MainMenuListener, and the cast result is discarded.
            TFMainMenuFragment.MainMenuListener mClickListener = (TFMainMenuFragment.MainMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegisterCardSuccessListener");
        }
    }

}
