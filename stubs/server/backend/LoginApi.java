// Stand-in for the app's backend: OTP login. SMS is an outside service, so each code is printed to stdout.
//   POST api/sendOtp   {"phoneNumber"}         -> {success, message, data: {phoneNumber, newUser}}
//   POST api/verifyOtp {"phoneNumber", "otp"}  -> {success, message, data: {userId, accessToken, name, phoneNumber,
//                                                  emailId, gender, newUser}}; a wrong or stale code: success false
package backend;

import com.google.gson.JsonObject;

final class LoginApi {

    private static final String BAD_NUMBER = "Enter a valid 10-digit mobile number";

    private LoginApi() {
    }

    static void addRoutes(BackendServer server) {
        Store store = server.store;

        server.route("POST", "api/sendOtp", request -> {
            String phone = phoneNumber(request);
            if (phone == null) {
                return BackendServer.Replies.failure(BAD_NUMBER);
            }
            String otp = store.newOtp(phone);
            System.out.println("Backend stand-in: OTP for " + phone + " is " + otp);
            JsonObject data = new JsonObject();
            data.addProperty("phoneNumber", phone);
            data.addProperty("newUser", !store.isKnown(phone));
            JsonObject reply = BackendServer.Replies.success(data);
            reply.addProperty("message", "OTP sent to " + phone);
            return reply;
        });

        server.route("POST", "api/verifyOtp", request -> {
            String phone = phoneNumber(request);
            if (phone == null) {
                return BackendServer.Replies.failure(BAD_NUMBER);
            }
            if (!store.useOtp(phone, request.param("otp"))) {
                return BackendServer.Replies.failure("Wrong OTP, please try again");
            }
            boolean newUser = !store.isKnown(phone);
            Store.User user = store.logIn(phone);
            JsonObject data = new JsonObject();
            data.addProperty("userId", user.userId);
            data.addProperty("accessToken", user.accessToken);
            data.addProperty("name", user.name);
            data.addProperty("phoneNumber", user.phoneNumber);
            data.addProperty("emailId", user.emailId);
            data.addProperty("gender", user.gender);
            data.addProperty("newUser", newUser);
            JsonObject reply = BackendServer.Replies.success(data);
            reply.addProperty("message", "Logged in");
            return reply;
        });
    }

    /** The 10-digit number of the request, or null. */
    private static String phoneNumber(Request request) {
        String phone = request.param("phoneNumber");
        phone = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        return phone.matches("\\d{10}") ? phone : null;
    }
}
