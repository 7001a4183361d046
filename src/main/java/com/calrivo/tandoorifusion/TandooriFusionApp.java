/*
 * Sets up app-wide services once when the process starts. It builds the Retrofit API service and
 * starts two asynchronous downloads, whose results are cached as JSON strings in PreferenceStore
 * under "restaurantObj" and "foodMenuObj". It then configures the default Realm database and
 * initializes Stripe's payment configuration. The network calls are only enqueued, so onCreate
 * returns without waiting for them and their callbacks run later. Code that calls
 * Realm.getDefaultInstance(), such as the cart and notification databases, depends on the default
 * configuration set here.
 */
package com.calrivo.tandoorifusion;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.stripe.android.PaymentConfiguration;
import com.calrivo.tandoorifusion.models.FoodMenuCategoriesModel;
import com.calrivo.tandoorifusion.models.Restaurant;
import com.calrivo.tandoorifusion.models.RestaurantDetailsModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.payment.StripeConfig;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TandooriFusionApp extends MultiDexApplication {
    private ApiService apiService;
    public static final String logTag = TandooriFusionApp.class.getName();

    /**
     * Requests the menu categories and, when the response has a body, stores the whole model
     * serialized by Gson. A null body, which Retrofit gives for a non-2xx status, leaves any
     * earlier cached menu in place.
     */
    private void fetchFoodMenu() {
        Call<FoodMenuCategoriesModel> foodMenuCall = apiService.getCategories("orders@restaurant.example");
        foodMenuCall.enqueue(new Callback<FoodMenuCategoriesModel>() {
            @Override
            public void onResponse(Call<FoodMenuCategoriesModel> call, Response<FoodMenuCategoriesModel> response) {
                FoodMenuCategoriesModel foodMenuCategories = response.body();
                if (foodMenuCategories != null) {
                    Log.e(logTag, "foodMenuCategories: " + foodMenuCategories);
                    Gson gson = new Gson();
                    PreferenceStore.getInstance().saveString(TandooriFusionApp.this, "foodMenuObj", gson.toJson(foodMenuCategories));
                }
            }

            @Override
            public void onFailure(Call<FoodMenuCategoriesModel> call, Throwable t) {
                Log.e(logTag, "@@@@ Failure");
                if (t instanceof RetrofitClient.NoInternetException) {
                    // Thrown in case we don't have an internet connection.
                }
                foodMenuCall.cancel();
            }
        });
    }

    private void fetchRestaurant() {
        Call<RestaurantDetailsModel> restaurantCall = apiService.getRestaurant("orders@restaurant.example");
        restaurantCall.enqueue(new Callback<RestaurantDetailsModel>() {
            @Override
            public void onResponse(Call<RestaurantDetailsModel> call, Response<RestaurantDetailsModel> response) {
                RestaurantDetailsModel restaurantDetailsModel = response.body();
                if (restaurantDetailsModel != null) {
                    // Only the nested Restaurant is cached, not the surrounding details model, so
                    // readers of "restaurantObj" must deserialize it as a Restaurant.
                    Restaurant myRestaurantObj = restaurantDetailsModel.getRestaurant();
                    Gson gson = new Gson();
                    PreferenceStore.getInstance().saveString(TandooriFusionApp.this, "restaurantObj", gson.toJson(myRestaurantObj));
                    Log.e(logTag, "restaurantDetailsModel: " + restaurantDetailsModel.toString());
                }
            }

            @Override
            public void onFailure(Call<RestaurantDetailsModel> call, Throwable t) {
                Log.e(logTag, "@@@@ Failure");
                if (t instanceof RetrofitClient.NoInternetException) {
                    // Thrown in case we don't have an internet connection.
                }
                restaurantCall.cancel();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before the two fetch calls below, which dereference apiService.
        apiService = RetrofitClient.getClient(getApplicationContext()).create(ApiService.class);

        fetchRestaurant();

        fetchFoodMenu();

        // Initialize Realm
        Realm.init(this);

        // Create a RealmConfiguration
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.name("tfexample.realm");
        // When the stored schema no longer matches the model classes, the existing file is deleted
        // and recreated empty, so locally saved cart items and notifications are lost rather than
        // migrated.
        configBuilder.deleteRealmIfMigrationNeeded();
        RealmConfiguration config = configBuilder.build();

        // Use the config
        Realm.setDefaultConfiguration(config);

        PaymentConfiguration.init(this, StripeConfig.PUBLISHABLE_KEY);

        Realm.setDefaultConfiguration(config);
    }
}
