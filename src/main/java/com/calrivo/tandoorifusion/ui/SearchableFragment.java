/*
 * Runs a live item search: each change of the SearchView's text cancels the previous request. For
 * queries of two or more characters it sends a new one through ApiService with the stored user
 * email. The response replaces the items list and either fills the RecyclerView through
 * FoodItemAdapter or shows the no-items image. Item taps and quantity changes in the list go to
 * the host activity, which onAttach requires to be a TFMainMenuFragment.MainMenuListener.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.adapter.FoodItemAdapter;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.SearchItemModel;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchableFragment extends Fragment {

    public static final String TAG = SearchableFragment.class.getName();
    @BindView(R.id.search_recycler_view)
    RecyclerView search_rv;
    @BindView(R.id.search_button)
    SearchView searchView;
    @BindView(R.id.no_items_found)
    ImageView noItemsFound;

    /**
     * Set in onAttach and called by every adapter callback.
     */
    private TFMainMenuFragment.MainMenuListener listener;
    private Unbinder unbinder;
    /**
     * Replaced by each response's list and emptied in place when the query changes.
     */
    private List<ItemModel> items;
    private ApiService apiService;
    /**
     * The last response body; read only inside onResponse.
     */
    private SearchItemModel searchItemModel;
    /**
     * The search in flight. A newer query or a cleared one cancels it, so its late answer is
     * dropped.
     */
    private Call<SearchItemModel> pendingSearch;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    static SearchableFragment newInstance() {
        return new SearchableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_main, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Created here, so searches can only start once the view exists; requests are enqueued and
        // answered on the callback in searchItems.
        apiService = RetrofitClient.getClient(getActivity()).create(ApiService.class);
        items = new ArrayList<>();

        searchView.setActivated(true);
        searchView.setQueryHint(getString(R.string.search_txt));
        // Expands the search field at once, so the user can type without first tapping the icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Runs on every keystroke and when the text is cleared; returning false leaves the
            // SearchView's default handling in place.
            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e(TAG, "newText: " + newText);
                if (pendingSearch != null) {
                    // Retrofit reports a cancelled call through onFailure rather than onResponse,
                    // so a slow earlier answer cannot overwrite newer results.
                    pendingSearch.cancel();
                }
                // Search only once at least two characters are typed
                if (!newText.isEmpty() && newText.length() > 1) {
                    // The previous list is emptied before the new request is sent.
                    if (items != null && items.size() > 0) {
                        items.clear();
                        noItemsFound.setVisibility(View.GONE);
                    }
                    // For "c" the else branch runs; for "ch" this sends "ch" to the server.
                    searchItems(newText);
                } else {
                    // Below two characters only the no-items image is hidden; the RecyclerView's
                    // visibility is left unchanged.
                    noItemsFound.setVisibility(View.GONE);
                    if (items != null && items.size() > 0) {
                        items.clear();
                    }
                }
                return false;
            }
        });
        return root;
    }

    private void searchItems(String search) {
        String strUserEmail = PreferenceStore.getInstance().getString(getActivity(), "userPrefEmail");
        // Fall back to a default account when no user email is stored
        if (strUserEmail == null || strUserEmail.isEmpty()) {
            strUserEmail = "guest@restaurant.example";
        }
        // The call is stored before it is enqueued, so the next keystroke can cancel it.
        Call<SearchItemModel> searchCall = apiService.searchItems(strUserEmail, search);
        pendingSearch = searchCall;
        searchCall.enqueue(new Callback<SearchItemModel>() {
            @Override
            public void onResponse(Call<SearchItemModel> call, Response<SearchItemModel> response) {
                // Retrofit gives a null body for a response that is not successful.
                searchItemModel = response.body();
                // A null body, or one arriving after the view is unbound, leaves the list and views
                // as they were.
                if (searchItemModel != null && search_rv != null) {
                    items = searchItemModel.getItems();
                    // A null or empty item list shows the no-items image and hides the list.
                    if (items != null && items.size() > 0) {
                        search_rv.setVisibility(View.VISIBLE);
                        noItemsFound.setVisibility(View.GONE);
                        // A new adapter is built for every non-empty response.
                        initRecyclerView();
                    } else {
                        noItemsFound.setVisibility(View.VISIBLE);
                        search_rv.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "searchItemModel: " + (items != null ? items.size() : 0));
                }
            }

            @Override
            public void onFailure(Call<SearchItemModel> call, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
                searchCall.cancel();
                // Only a RetrofitClient.NoInternetException shows a snackbar, and only while the
                // fragment is attached; other failures are only logged.
                if (t instanceof RetrofitClient.NoInternetException && getActivity() != null) {
                    CommonUtils.getInstance().showSnackbar(getActivity(), searchView, getString(R.string.internetconnection), false, false);
                }
            }
        });
    }


    /**
     * Needs search_rv bound and items set; taps use the listener set in onAttach.
     */
    private void initRecyclerView() {
        FoodItemAdapter adapter = new FoodItemAdapter(getActivity(), items, new FoodItemAdapter.ItemClickListener() {
            @Override
            public void onItemDecremented(ItemModel item) {
                listener.onItemDecremented(item);
            }

            @Override
            public void onQuantityChanged(ItemModel item, int quantity) {
                listener.onItemQuantityChanged(item, quantity);
            }

            @Override
            public void onItemClicked(ItemModel itemModel) {
                listener.onItemDetailsRequested(itemModel);
            }

        });
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        search_rv.setLayoutManager(linearLayoutManager);
        search_rv.setItemAnimator(itemAnimator);
        search_rv.setAdapter(adapter);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails this cast, and the rethrown
            // exception stops the attach.
            listener = (TFMainMenuFragment.MainMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterCardSuccessListener");
        }
    }

}
