/*
 * Reads the saved restaurant from preferences as JSON, fills the address line, the photo and three
 * days of opening times, and turns taps on the email, call and map icons into outgoing intents.
 * onCreateView binds the views before it parses, so showRestaurantInfo can write to them. The
 * parsed restaurant is kept in a field, and each click handler checks that field for null before
 * using it. The close button hands control back only when the host is a RestaurantMenuActivity.
 */
package com.calrivo.tandoorifusion.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.PreferenceStore;
import com.calrivo.tandoorifusion.models.Restaurant;

/**
 * Shows the restaurant saved in preferences (address, photo and opening times) with buttons to
 * email, call, open the map or close back to the menu. Without a saved restaurant the email, call
 * and map buttons do nothing.
 */
public class RestaurantInfoFragment extends Fragment {

    public static final String TAG = RestaurantInfoFragment.class.getName();
    /**
     * Set each time the view is created, from the stored JSON; stays null when Gson yields nothing
     * for the stored string, which turns the email, call and map taps into no-ops.
     */
    Restaurant restaurant;
    Gson gson = new Gson();
    @BindView(R.id.frame_container)
    FrameLayout frame_container;
    @BindView(R.id.address_tv)
    TextView addressTV;
    @BindView(R.id.restaurant_iv)
    ImageView restaurantIV;
    @BindView(R.id.tuesday_lunch_tv)
    TextView tuesDLunchTV;
    @BindView(R.id.tuesday_happy_tv)
    TextView tuesDHappyTV;
    @BindView(R.id.tuesday_dinner_tv)
    TextView tuesDinnerTV;
    @BindView(R.id.friday_buffet_tv)
    TextView friDBuffetTV;
    @BindView(R.id.friday_happy_tv)
    TextView friDhappyTV;
    @BindView(R.id.friday_dinner_tv)
    TextView friDinnerTV;
    @BindView(R.id.sunday_buffet_tv)
    TextView sunDBuffetTV;
    @BindView(R.id.sunday_dinner_tv)
    TextView sunDinnerTV;


    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; a second unbind throws
        // IllegalStateException, so this must pair with the single bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_restaurant_info, viewGroup, false);
        // Binding must come before showRestaurantInfo, which writes to the bound views; without it
        // those fields are still null.
        unbinder = ButterKnife.bind(this, view);
        // The restaurant is stored as JSON in the preferences
        String strRestaurantObj = PreferenceStore.getInstance().getString(getActivity(), "restaurantObj");
        restaurant = gson.fromJson(strRestaurantObj, Restaurant.class);
        // With no restaurant the layout keeps its default text and no image is loaded.
        if (restaurant != null) {
            showRestaurantInfo();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.close_btn)
    void gotoMenuScreen() {
        // With any other host activity the tap does nothing.
        if (getActivity() instanceof RestaurantMenuActivity) {
            RestaurantMenuActivity activity = (RestaurantMenuActivity) getActivity();
            activity.showMenuScreen();
        }
    }

    /**
     * Requires a non-null restaurant and bound views. The address joins four parts with commas,
     * e.g. "12 Main St, Springfield, IL, 62701"; a null part is concatenated as the text "null".
     */
    public void showRestaurantInfo() {
        String address = restaurant.getAddress();
        String city = restaurant.getCity();
        String state = restaurant.getState();
        String zip = restaurant.getZip();
        addressTV.setText(address + ", " + city + ", " + state + ", " + zip);
        // Glide shows the placeholder until the image arrives and scales it with centerCrop to
        // fill the view; passing the fragment ties the load to the fragment's lifecycle.
        Glide.with(this).load(restaurant.getImageUrl()).placeholder(R.drawable.glide_placeholder).centerCrop().into(restaurantIV);
        // The Tuesday, Friday and Sunday opening-time objects are dereferenced directly, so each
        // must be present in the stored restaurant.
        tuesDLunchTV.setText(restaurant.getOTTuesday().getLunch());
        tuesDHappyTV.setText(restaurant.getOTTuesday().getHappyHour());
        tuesDinnerTV.setText(restaurant.getOTTuesday().getDinner());
        // The Friday and Sunday buffet views take that day's lunch entry; Sunday has no happy-hour
        // view.
        friDBuffetTV.setText(restaurant.getOTFriday().getLunch());
        friDhappyTV.setText(restaurant.getOTFriday().getHappyHour());
        friDinnerTV.setText(restaurant.getOTFriday().getDinner());
        sunDBuffetTV.setText(restaurant.getOTSunday().getLunch());
        sunDinnerTV.setText(restaurant.getOTSunday().getDinner());
    }

    @OnClick(R.id.email_iv)
    void sendEmail() {
        if (restaurant == null) {
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of recipients; here it holds the single contact address.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{restaurant.getContactEmail()});
        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the data set just above, so the intent carries only the text/plain type
        // and the recipient extra.
        emailIntent.setType("text/plain");
        try {
            // The chooser lets the user pick a mail app; if no activity can handle it, the catch
            // below shows a snackbar in the frame container.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.i(TAG, "Finished sending email");
        } catch (ActivityNotFoundException ex) {
            CommonUtils.getInstance().showSnackbar(getActivity(), frame_container, "ActivityNotFound", false, true);
        }
    }

    @OnClick(R.id.call_iv)
    void setCall() {
        if (restaurant == null) {
            return;
        }
        // A work phone of 5551234 gives the URI tel:5551234.
        String phoneNo = "tel:" + restaurant.getContactWorkPhone();
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNo));
        // Without the permission only ask for it; the call is not placed on this tap
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity, so the permission result is delivered to the
            // activity, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
        } else {
            startActivity(callIntent);
        }
    }

    @OnClick(R.id.location_iv)
    void showLocation() {
        if (restaurant == null) {
            return;
        }
        // With latitude 40.1 and longitude -75.2 the URI is geo:0,0?q=40.1,-75.2(Our+Restaurant);
        // the query coordinates place the pin and the bracketed text labels it.
        String uriLocation = "geo:0,0?q="+restaurant.getmLatitude()+","+restaurant.getmLongitude()+"(Our+Restaurant)";
        Uri locationUri = Uri.parse(uriLocation);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, locationUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when that package is not installed or cannot handle the
        // URI, and then the tap does nothing instead of throwing.
        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }
}
