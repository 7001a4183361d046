/*
 * Lists the notifications stored for the phone number saved in preferences, or shows a "no items
 * found" text when there are none. Everything happens in one synchronous pass inside onCreateView:
 * the views are bound, loadNotifications reads NotificationDatabase and sets up the adapter, and
 * then the shimmer is stopped and hidden. No network request is involved.
 */
package com.calrivo.tandoorifusion.ui;

import android.os.Bundle;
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
import com.calrivo.tandoorifusion.adapter.NotificationsAdapter;
import com.calrivo.tandoorifusion.database.NotificationDatabase;
import com.calrivo.tandoorifusion.models.NotificationDBModel;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NotificationsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class NotificationsFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerFrameLayout;
    @BindView(R.id.notifications_rv)
    RecyclerView notificationsRV;
    @BindView(R.id.no_items_found)
    TextView noNotificationsTv;

    public static NotificationsFragment newInstance(String param1, String param2) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Must follow the bind, because loading writes to the bound views.
        loadNotifications();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadNotifications() {
        NotificationDatabase notificationDB = new NotificationDatabase();
        // The phone number is read from PreferenceStore on each load and passed on as stored.
        ArrayList<NotificationDBModel> notifications = notificationDB.getNotifications(PreferenceStore.getInstance().getString(getActivity(), "userPrefPhone"));

        // A null result and an empty list are both treated as having no notifications.
        if (notifications != null && notifications.size() > 0) {
            NotificationsAdapter notificationsAdapter = new NotificationsAdapter(notifications);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            if (notificationsRV != null) {
                notificationsRV.setLayoutManager(layoutManager);
                notificationsRV.setItemAnimator(new DefaultItemAnimator());
                notificationsRV.setAdapter(notificationsAdapter);
            }
        } else {
            // Only the empty case shows this text; when the list has entries it keeps the layout's
            // own visibility.
            noNotificationsTv.setVisibility(View.VISIBLE);
        }
        // The shimmer is stopped and hidden in both branches, because the data is already complete
        // when this line runs.
        mShimmerFrameLayout.stopShimmer();
        mShimmerFrameLayout.setVisibility(View.GONE);
    }
}
