/*
 * Declares each backend endpoint as a Retrofit method; callers get an implementation from
 * RetrofitClient.getClient(...).create(ApiService.class). A returned Call sends nothing until
 * execute() or enqueue() is called, and it can run only once. Reads pass their keys as query
 * parameters and most writes send a model as the JSON body. The two endpoints that answer
 * ResponseBody leave parsing to the caller.
 */
package com.calrivo.tandoorifusion.network;

import com.calrivo.tandoorifusion.models.CouponCodeModel;
import com.calrivo.tandoorifusion.models.FoodMenuCategoriesModel;
import com.calrivo.tandoorifusion.models.LoginRequest;
import com.calrivo.tandoorifusion.models.LoginResponse;
import com.calrivo.tandoorifusion.models.OrderRequest;
import com.calrivo.tandoorifusion.models.PaymentIntentModel;
import com.calrivo.tandoorifusion.models.PreviuosOrdersModel;
import com.calrivo.tandoorifusion.models.RestaurantDetailsModel;
import com.calrivo.tandoorifusion.models.SavePaymentModel;
import com.calrivo.tandoorifusion.models.SearchItemModel;
import com.calrivo.tandoorifusion.models.StatusMessageModel;
import com.calrivo.tandoorifusion.models.UserResponseModel;
import com.calrivo.tandoorifusion.models.UserSignUpModel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The restaurant backend's REST API. Paths are relative to the base_url string resource; request
 * and response bodies are JSON with the models' field names.
 */
public interface ApiService {

    @GET("api/restaurant")
    Call<RestaurantDetailsModel> getRestaurant(@Query("email") String email);

    @GET("api/menu")
    Call<FoodMenuCategoriesModel> getCategories(@Query("email") String email);

    /**
     * Answers the same model type as searchItems, so one parser serves both category listings and
     * search results.
     */
    @GET("api/items")
    Call<SearchItemModel> getCategoryItems(@Query("email") String email, @Query("categoryId") String categoryId);

    /**
     * Retrofit drops a null search from the query string instead of sending it empty.
     */
    @GET("api/items/search")
    Call<SearchItemModel> searchItems(@Query("email") String email, @Query("search") String search);

    @POST("api/customers/login")
    Call<LoginResponse> validateCustomer(@Body LoginRequest loginRequest);

    @POST("api/customers")
    Call<UserResponseModel> saveUser(@Body UserSignUpModel userSignUpModel);

    /**
     * Takes the same sign-up model as saveUser but answers only a status message.
     */
    @POST("api/customers/guest")
    Call<StatusMessageModel> saveGuestUser(@Body UserSignUpModel userSignUpModel);

    /** The forgot-password request for the given email. */
    @POST("api/customers/forgot-password")
    Call<StatusMessageModel> forgotPassword(@Query("email") String email);

    @POST("api/orders")
    Call<StatusMessageModel> placeOrder(@Body OrderRequest orderRequest);

    /**
     * Orders are looked up by phone, not by email.
     */
    @GET("api/orders")
    Call<PreviuosOrdersModel> getOrderHistory(@Query("phone") String phone);

    /**
     * orderId fills the {orderId} segment; Retrofit rejects a null path value with an
     * IllegalArgumentException when the method is invoked.
     */
    @POST("api/orders/{orderId}/refund")
    Call<UserResponseModel> refundOrder(@Path("orderId") Long orderId);

    @POST("api/orders/{orderId}/checkin")
    Call<UserResponseModel> checkin(@Path("orderId") Long orderId);

    /** Answers {"PaymentIntent": {"id": ..., "client_secret": ...}}. */
    @POST("api/payments/intent")
    Call<ResponseBody> createPaymentIntent(@Body PaymentIntentModel paymentIntentModel);

    @POST("api/payments")
    Call<UserResponseModel> savePayment(@Body SavePaymentModel savePaymentModel);

    @GET("api/coupons")
    Call<CouponCodeModel> getCoupons(@Query("phone") String phone);

    /** Answers the raw ephemeral key JSON for the Stripe customer. */
    @POST("api/ephemeral_keys")
    Call<ResponseBody> createEphemeralKey(@Query("api_version") String apiVersion, @Query("customer_id") String customerId);
}
