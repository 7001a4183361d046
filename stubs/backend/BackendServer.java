/*
 * A stand-in for the restaurant's backend server, which can't be had. It is a small HTTP server
 * that answers every call of the app's ApiService from the data it ships (backend-data.json: the
 * restaurant, its menu, trending items, coupons and one demo customer) and from what the app sends
 * (customers, orders, payments), kept in memory. It is not part of the app, which reaches it only
 * over HTTP at the base_url string resource.
 *
 * Run alone: java -cp <classes>:gson.jar backend.BackendServer [port]   (default 8089)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    private static final String DATA = "/backend/backend-data.json";
    private static BackendServer running;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private JsonObject data;
    /** Menu items by id, each carrying its category's id and name. */
    private final Map<Long, JsonObject> items = new LinkedHashMap<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private long nextOrderId;
    private int nextCustomerId;

    /** A non-2xx HTTP answer. */
    private static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on localhost, or returns the one already running in this JVM. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        }
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Loads the shipped data. */
    private void reset() {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream(DATA), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
        items.clear();
        customers.clear();
        orders.clear();
        nextOrderId = data.get("FirstOrderId").getAsLong();
        nextCustomerId = 1;
        for (JsonElement c : data.getAsJsonArray("Categories")) {
            JsonObject category = c.getAsJsonObject();
            for (JsonElement i : category.getAsJsonArray("Items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                item.add("CategoryId", category.get("CategoryId"));
                item.add("CategoryName", category.get("CategoryName"));
                items.put(item.get("ItemId").getAsLong(), item);
            }
        }
        for (JsonElement c : data.getAsJsonArray("Customers")) {
            addCustomer(c.getAsJsonObject().deepCopy());
        }
    }

    /** The stored orders of one customer phone (any format: only its digits count), newest first. */
    public synchronized JsonArray orders(String phone) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (str(order, "Phone").equals(digits(phone))) {
                list.add(order.deepCopy());
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return newestFirst;
    }

    /** Every registered customer, guests included. */
    public synchronized JsonArray users() {
        JsonArray list = new JsonArray();
        for (JsonObject customer : customers) {
            list.add(customer.deepCopy());
        }
        return list;
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on http://localhost:" + backend.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            synchronized (this) {
                answer = route(exchange.getRequestMethod() + " " + path, query, body);
            }
        } catch (HttpError e) {
            code = e.code;
            answer = status(String.valueOf(e.code), e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            answer = status("400", "Bad request: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String call, Map<String, String> q, String body) {
        String[] parts = call.split("/");
        if (call.matches("POST /api/orders/\\d+/(refund|checkin)")) {
            JsonObject order = orders.get(Long.parseLong(parts[3]));
            return parts[4].equals("refund") ? refund(order, parts[3]) : checkin(order, parts[3]);
        }
        switch (call) {
            case "GET /api/restaurant":
                return restaurant(q.get("email"));
            case "GET /api/menu":
                return menu(q.get("email"));
            case "GET /api/items":
                return categoryItems(q.get("categoryId"));
            case "GET /api/items/search":
                return search(q.get("search"));
            case "POST /api/customers/login":
                return login(json(body));
            case "POST /api/customers":
                return signUp(json(body));
            case "POST /api/customers/guest":
                return guest(json(body));
            case "POST /api/customers/forgot-password":
                return forgotPassword(q.get("email"));
            case "POST /api/orders":
                return placeOrder(json(body));
            case "GET /api/orders":
                JsonObject history = status(200L, "Success");
                history.add("Orders", orders(q.get("phone")));
                return history;
            case "POST /api/payments/intent":
                return paymentIntent(json(body));
            case "POST /api/payments":
                return savePayment(json(body));
            case "GET /api/coupons":
                JsonObject coupons = status(200, "Success");
                coupons.add("Coupons", data.get("Coupons").deepCopy());
                return coupons;
            case "POST /api/ephemeral_keys":
                return ephemeralKey(q.get("api_version"), q.get("customer_id"));
            default:
                throw new HttpError(404, "No such endpoint: " + call);
        }
    }

    private JsonObject restaurant(String email) {
        if (!str(data, "RestaurantEmail").equalsIgnoreCase(email)) {
            return status(404L, "No restaurant is registered for " + email);
        }
        JsonObject answer = status(200L, "Success");
        answer.add("Restaurant", data.get("Restaurant").deepCopy());
        return answer;
    }

    private JsonObject menu(String email) {
        if (!str(data, "RestaurantEmail").equalsIgnoreCase(email)) {
            return status(404L, "No restaurant is registered for " + email);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("Categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.remove("Items");
            categories.add(category);
        }
        JsonArray trending = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("TrendingItemIds")) {
            trending.add(items.get(id.getAsLong()).deepCopy());
        }
        JsonObject answer = status(200L, "Success");
        answer.add("Category", categories);
        answer.add("TrendingItem", trending);
        return answer;
    }

    private JsonObject categoryItems(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items.values()) {
            if (item.get("CategoryId").getAsString().equals(categoryId)) {
                list.add(item.deepCopy());
            }
        }
        JsonObject answer = list.size() > 0 ? status(200L, "Success") : status(404L, "No such category: " + categoryId);
        answer.add("Items", list);
        return answer;
    }

    private JsonObject search(String search) {
        String term = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject item : items.values()) {
            if (str(item, "ItemName").toLowerCase(Locale.ROOT).contains(term)) {
                list.add(item.deepCopy());
            }
        }
        JsonObject answer = status(200L, list.size() > 0 ? list.size() + " items found" : "No items found");
        answer.add("Items", list);
        return answer;
    }

    private JsonObject login(JsonObject request) {
        JsonObject customer = byEmail(str(request, "UserId"));
        if (customer == null) {
            return status("404", "No account found for " + str(request, "UserId"));
        }
        if (!str(customer, "Password").equals(str(request, "Password"))) {
            return status("401", "Incorrect password");
        }
        customer.addProperty("DeviceId", str(request, "DeviceId"));
        JsonObject model = new JsonObject();
        model.add("CustomerId", customer.get("CustomerId"));
        model.add("RestaurantId", data.get("RestaurantId"));
        model.add("CustomerName", customer.get("CustomerName"));
        model.add("Email", customer.get("Email"));
        model.add("Mobile", customer.get("Mobile"));
        model.addProperty("StatusMessage", "Active");
        model.add("StripeCustomerId", customer.get("StripeCustomerId"));
        JsonObject answer = status("200", "Welcome back, " + str(customer, "CustomerName"));
        answer.add("Customer", model);
        return answer;
    }

    private JsonObject signUp(JsonObject request) {
        if (str(request, "Email").isEmpty() || str(request, "Password").isEmpty() || digits(str(request, "Mobile")).isEmpty()) {
            return status("400", "Name, email, mobile and password are required");
        }
        if (byEmail(str(request, "Email")) != null) {
            return status("409", "An account with this email already exists");
        }
        JsonObject customer = byPhone(str(request, "Mobile"));
        if (customer != null && !str(customer, "Email").isEmpty()) {
            return status("409", "An account with this mobile number already exists");
        }
        if (customer == null) {
            customer = addCustomer(new JsonObject());
        }
        // A guest signing up with the same number keeps their orders.
        for (String key : new String[]{"CustomerName", "Email", "Mobile", "Password", "DeviceId"}) {
            customer.addProperty(key, str(request, key));
        }
        return status("200", "Registration successful, please log in");
    }

    private JsonObject guest(JsonObject request) {
        if (digits(str(request, "Mobile")).isEmpty()) {
            return status(400L, "A mobile number is required");
        }
        JsonObject customer = byPhone(str(request, "Mobile"));
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("Mobile", str(request, "Mobile"));
            addCustomer(customer);
        }
        customer.addProperty("DeviceId", str(request, "DeviceId"));
        JsonObject answer = status(200L, "Signed in as guest " + str(customer, "Mobile"));
        answer.add("StripeCustomerId", customer.get("StripeCustomerId"));
        return answer;
    }

    private JsonObject forgotPassword(String email) {
        if (byEmail(email) == null) {
            return status(404L, "No account found for " + email);
        }
        return status(200L, "Password reset instructions have been sent to " + email);
    }

    private JsonObject placeOrder(JsonObject request) {
        JsonObject customer = byPhone(str(request, "CustomerId"));
        if (customer == null) {
            return status(404L, "Please log in or sign up to place an order");
        }
        JsonArray lines = request.has("Items") ? request.getAsJsonArray("Items") : new JsonArray();
        if (lines.size() == 0) {
            return status(400L, "The cart is empty");
        }
        StringBuilder itemsText = new StringBuilder();
        for (JsonElement l : lines) {
            JsonObject item = items.get(Long.parseLong(str(l.getAsJsonObject(), "ItemId")));
            int quantity = Integer.parseInt(str(l.getAsJsonObject(), "Quantity"));
            if (item == null || quantity <= 0) {
                return status(400L, "Unknown item or quantity: " + l);
            }
            itemsText.append(itemsText.length() > 0 ? ";" : "").append(str(item, "ItemName")).append(" x ").append(quantity);
        }
        String coupon = str(request, "CouponCode");
        if (!coupon.isEmpty() && coupon(coupon) == null) {
            return status(400L, "Invalid coupon code " + coupon);
        }
        double amount = Double.parseDouble(str(request, "OrderAmount"));
        long orderId = nextOrderId++;
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", orderId);
        order.addProperty("Items", itemsText.toString());
        order.addProperty("OrderAmount", String.format(Locale.US, "$%.2f", amount));
        order.addProperty("OrderedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        order.addProperty("OrderStatus", "Placed");
        order.addProperty("PayStatus", "Unpaid");
        order.addProperty("EnableCheckin", false);
        order.addProperty("EnableCancel", true);
        order.addProperty("Phone", digits(str(customer, "Mobile")));
        order.addProperty("CouponCode", coupon);
        orders.put(orderId, order);
        JsonObject answer = status(200L, "Order " + orderId + " placed");
        answer.addProperty("OrderId", String.valueOf(orderId));
        answer.add("StripeCustomerId", customer.get("StripeCustomerId"));
        return answer;
    }

    private JsonObject paymentIntent(JsonObject request) {
        JsonObject order = orders.get(request.get("OrderId").getAsLong());
        long amount = request.get("Amount").getAsLong();
        if (order == null || amount <= 0 || !str(order, "OrderStatus").equals("Placed")) {
            return status(400L, "Order " + request.get("OrderId") + " cannot be paid");
        }
        // The id and client_secret are random UUID hex made up here with no call to Stripe, unlike
        // a PaymentIntent created through Stripe's API, so Stripe itself knows neither of them.
        String id = "pi_" + token(24);
        order.addProperty("PaymentIntentId", id);
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("object", "payment_intent");
        intent.addProperty("amount", amount);
        intent.addProperty("currency", "usd");
        intent.add("customer", request.get("StripeCustomerId"));
        intent.addProperty("client_secret", id + "_secret_" + token(24));
        intent.addProperty("status", "requires_payment_method");
        JsonObject answer = status(200L, "Success");
        answer.add("PaymentIntent", intent);
        return answer;
    }

    private JsonObject savePayment(JsonObject request) {
        String orderId = str(request, "OrderId");
        JsonObject order = orders.get(Long.parseLong(orderId));
        if (order == null) {
            return status("400", "Order " + orderId + " not found");
        }
        boolean paid = request.get("TransactionStatus").getAsBoolean();
        order.addProperty("PaidBy", str(request, "PaymentMode"));
        order.addProperty("TransactionId", str(request, "TransactionId"));
        order.addProperty("PaymentStatus", str(request, "PaymentStatus"));
        order.addProperty("PayStatus", paid ? "Paid" : "Payment failed");
        if (!paid) {
            return status("400", "Payment for order " + orderId + " failed");
        }
        order.addProperty("OrderStatus", "Confirmed");
        order.addProperty("EnableCheckin", true);
        return status("200", "Payment for order " + orderId + " received");
    }

    private JsonObject refund(JsonObject order, String orderId) {
        if (order == null || !order.get("EnableCancel").getAsBoolean()) {
            return status("400", "Order " + orderId + " cannot be cancelled");
        }
        boolean wasPaid = str(order, "PayStatus").equals("Paid");
        order.addProperty("OrderStatus", "Cancelled");
        order.addProperty("PayStatus", wasPaid ? "Refunded" : str(order, "PayStatus"));
        order.addProperty("EnableCancel", false);
        order.addProperty("EnableCheckin", false);
        return status("200", "Order " + orderId + " cancelled" + (wasPaid ? ", payment refunded" : ""));
    }

    private JsonObject checkin(JsonObject order, String orderId) {
        if (order == null || !order.get("EnableCheckin").getAsBoolean()) {
            return status("400", "Order " + orderId + " cannot be checked in");
        }
        order.addProperty("OrderStatus", "Checked in");
        order.addProperty("EnableCheckin", false);
        order.addProperty("EnableCancel", false);
        return status("200", "Checked in for order " + orderId + ", we will bring it out shortly");
    }

    /** The ephemeral key JSON the Stripe SDK expects, for a customer this backend knows. */
    private JsonObject ephemeralKey(String apiVersion, String stripeCustomerId) {
        if (apiVersion == null || apiVersion.isEmpty()) {
            throw new HttpError(400, "api_version is required");
        }
        JsonObject customer = null;
        for (JsonObject c : customers) {
            if (str(c, "StripeCustomerId").equals(stripeCustomerId)) {
                customer = c;
            }
        }
        if (customer == null) {
            throw new HttpError(404, "No such customer: " + stripeCustomerId);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject associated = new JsonObject();
        associated.addProperty("id", stripeCustomerId);
        associated.addProperty("type", "customer");
        JsonArray associatedObjects = new JsonArray();
        associatedObjects.add(associated);
        JsonObject key = new JsonObject();
        // This key is also made up from random UUID hex rather than issued by Stripe's ephemeral
        // key API. The api_version is only checked for presence and shapes nothing in the answer.
        key.addProperty("id", "ephkey_" + token(24));
        key.addProperty("object", "ephemeral_key");
        key.add("associated_objects", associatedObjects);
        key.addProperty("created", now);
        key.addProperty("expires", now + 3600);
        key.addProperty("livemode", false);
        key.addProperty("secret", "ek_test_" + token(32));
        return key;
    }

    private JsonObject addCustomer(JsonObject customer) {
        int id = nextCustomerId++;
        customer.addProperty("CustomerId", id);
        customer.addProperty("StripeCustomerId", String.format(Locale.US, "cus_TF%08d", id));
        customers.add(customer);
        return customer;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject c : customers) {
            if (!str(c, "Email").isEmpty() && str(c, "Email").equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject c : customers) {
            if (!digits(phone).isEmpty() && digits(str(c, "Mobile")).equals(digits(phone))) {
                return c;
            }
        }
        return null;
    }

    private JsonObject coupon(String code) {
        for (JsonElement c : data.getAsJsonArray("Coupons")) {
            if (str(c.getAsJsonObject(), "Code").equalsIgnoreCase(code)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** A reply with the model's Status (a Long, Integer or String, as the model declares) and Message. */
    private static JsonObject status(Object status, String message) {
        JsonObject answer = new JsonObject();
        if (status instanceof Number) {
            answer.addProperty("Status", (Number) status);
        } else {
            answer.addProperty("Status", (String) status);
        }
        answer.addProperty("Message", message);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private static String token(int length) {
        String s = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        return s.substring(0, length);
    }

    private JsonObject json(String body) {
        JsonObject o = gson.fromJson(body, JsonObject.class);
        if (o == null) {
            throw new HttpError(400, "A JSON body is required");
        }
        return o;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
