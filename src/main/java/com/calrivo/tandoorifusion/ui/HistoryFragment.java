/*
 * Shows the signed-in guest's past orders, fetched from the backend with the phone number saved at
 * sign-up, and lets the user cancel an order after confirming, or check in. onCreateView binds the
 * views, builds the ApiService and starts the fetch. When the response holds orders, they fill the
 * list through PreviousOrdersAdapter; when it holds none, the empty message appears. Both fetch
 * outcomes stop the shimmer placeholder. Replies can arrive after onDestroyView has set the bound
 * views to null, so each use of a view is null-checked.
 */
package com.calrivo.tandoorifusion.ui;

import android.content.DialogInterface;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.adapter.PreviousOrdersAdapter;
import com.calrivo.tandoorifusion.models.Order;
import com.calrivo.tandoorifusion.models.PreviuosOrdersModel;
import com.calrivo.tandoorifusion.models.UserResponseModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoryFragment extends Fragment {

    public static final String TAG = HistoryFragment.class.getName();
    /**
     * Latest orders from the server; setupRecyclerView hands this list to the adapter.
     */
    private List<Order> orders;
    private ApiService apiService;
    private Unbinder unbinder;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerFrameLayout;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.no_items_found)
    TextView noPreviousOrdersTv;
    /**
     * Kept so network callbacks can anchor a snackbar to the fragment's root view.
     */
    private View rootView;
    private PreviuosOrdersModel previousOrdersModel;

    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the backend to refund the order. When the response has a body and the screen is still
     * attached, it shows the message and reloads the list. A failure is only logged.
     */
    private void cancelOrder(Long orderId) {
        apiService.refundOrder(orderId).enqueue(new Callback<UserResponseModel>() {
            @Override
            public void onFailure(Call<UserResponseModel> call, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
            }

            @Override
            public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {
                UserResponseModel userResponseModel = response.body();
                if (response.body() != null && getActivity() != null) {
                    Log.e(TAG, "UserResponseModel: " + userResponseModel);
                    CommonUtils.getInstance().showToast(getActivity(), userResponseModel.getMessage());
                    fetchPreviousOrders();
                }
            }
        });
    }

    /**
     * Sends a check-in for the order and shows the server's message. Unlike cancelOrder, it does
     * not reload the list, and a failure is only logged.
     */
    private void checkIn(Long orderId) {
        apiService.checkin(orderId).enqueue(new Callback<UserResponseModel>() {
            @Override
            public void onFailure(Call<UserResponseModel> call, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
            }

            @Override
            public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {
                UserResponseModel userResponseModel = response.body();
                if (response.body() != null && getActivity() != null) {
                    Log.e(TAG, "UserResponseModel: " + userResponseModel);
                    CommonUtils.getInstance().showToast(getActivity(), userResponseModel.getMessage());
                }
            }
        });
    }

    private void fetchPreviousOrders() {
        // The stored number is sent without any + sign or double quotes; for example, +15550100
        // becomes 15550100.
        String phone = PreferenceStore.getInstance().getString(getActivity(), "userPrefPhone").replace("+", "").replace("\"", "");
        Call<PreviuosOrdersModel> call = apiService.getOrderHistory(phone);
        call.enqueue(new Callback<PreviuosOrdersModel>() {
            @Override
            public void onFailure(Call<PreviuosOrdersModel> failedCall, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
                if (mShimmerFrameLayout != null) {
                    mShimmerFrameLayout.stopShimmer();
                    mShimmerFrameLayout.setVisibility(View.GONE);
                }
                if (noPreviousOrdersTv != null) {
                    noPreviousOrdersTv.setVisibility(View.VISIBLE);
                }
                // Only a missing connection is reported to the user; other failures leave just the
                // empty message.
                if (t instanceof RetrofitClient.NoInternetException) {
                    if (getActivity() != null)
                        CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.internetconnection), false, true);
                }
                call.cancel();
            }

            @Override
            public void onResponse(Call<PreviuosOrdersModel> answeredCall, Response<PreviuosOrdersModel> response) {
                // A response without a body, such as an HTTP error, changes neither the list nor
                // the empty message, but the shimmer still stops below.
                previousOrdersModel = response.body();

                if (previousOrdersModel != null) {
                    Log.e(TAG, "previuosOrdersModel: " + previousOrdersModel);
                    orders = previousOrdersModel.getOrders();

                    // A missing list and an empty list both count as no orders.
                    if (orders != null && orders.size() > 0) {
                        setupRecyclerView();
                    } else {
                        // views are null once the bindings are cleared
                        if (historyRv != null) {
                            historyRv.setVisibility(View.GONE);
                        }
                        if (noPreviousOrdersTv != null) {
                            noPreviousOrdersTv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (mShimmerFrameLayout != null) {
                    mShimmerFrameLayout.stopShimmer();
                    mShimmerFrameLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupRecyclerView(){
            // A new adapter is built on every fetch, so a reload after cancelOrder replaces the
            // whole list.
            PreviousOrdersAdapter historyAdapter = new PreviousOrdersAdapter(getActivity(), orders, new PreviousOrdersAdapter.OrderActionListener() {
                @Override
                public void onCancelOrder(Long orderId) {
                    // Cancelling is confirmed first, and only the OK button calls cancelOrder;
                    // requireNonNull throws if the fragment is no longer attached.
                    new MaterialAlertDialogBuilder(Objects.requireNonNull(HistoryFragment.this.getActivity()))
                            .setTitle(getString(R.string.app_name))
                            .setMessage(R.string.order_cancel_msg)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelOrder(orderId);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

                @Override
                public void onCheckIn(Long orderId) {
                    checkIn(orderId);
                }
            });

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
            // historyRv is null once onDestroyView has unbound the views.
            if (historyRv != null) {
                historyRv.setLayoutManager(layoutManager);
                historyRv.setItemAnimator(new DefaultItemAnimator());
                historyRv.setAdapter(historyAdapter);
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; pending network callbacks check for this before touching
        // them.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        apiService = RetrofitClient.getClient(getActivity()).create(ApiService.class);
        // The fetch runs on each view creation, so returning to this fragment reloads the history.
        fetchPreviousOrders();
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
