// Stand-in for the app's backend: what the app has sent, kept in memory while the server runs.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class User {
        final String userId;
        final String phoneNumber;
        String name = "";
        String emailId = "";
        String gender = "";
        String accessToken;
        final Set<String> favouriteParlorIds = new HashSet<>();
        final List<Notification> notifications = new ArrayList<>();

        User(String userId, String phoneNumber) {
            this.userId = userId;
            this.phoneNumber = phoneNumber;
        }
    }

    static final class Notification {
        final String title;
        final String message;
        final long createdAt = System.currentTimeMillis();

        Notification(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    /** A booking; paymentMethod as the app codes it (1 cash). The otp is the code the salon asks for at the start. */
    static final class Appointment {
        final String appointmentId;
        final String userId;
        final String parlorId;
        final String gender;
        final int paymentMethod;
        final String otp;
        final long bookedAt = System.currentTimeMillis();

        Appointment(String appointmentId, String userId, String parlorId, String gender, int paymentMethod, String otp) {
            this.appointmentId = appointmentId;
            this.userId = userId;
            this.parlorId = parlorId;
            this.gender = gender;
            this.paymentMethod = paymentMethod;
            this.otp = otp;
        }
    }

    private static final long OTP_LIFETIME_MS = 10 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> otpByPhone = new HashMap<>();
    private final Map<String, Long> otpExpiry = new HashMap<>();
    private final Map<String, Appointment> appointments = new HashMap<>();

    /** Makes a new 4-digit code for the number, replacing any earlier one. */
    synchronized String newOtp(String phoneNumber) {
        String otp = String.format("%04d", random.nextInt(10000));
        otpByPhone.put(phoneNumber, otp);
        otpExpiry.put(phoneNumber, System.currentTimeMillis() + OTP_LIFETIME_MS);
        return otp;
    }

    /** True and the code used up when it is the live code of the number. */
    synchronized boolean useOtp(String phoneNumber, String otp) {
        Long expiry = otpExpiry.get(phoneNumber);
        if (expiry == null || expiry < System.currentTimeMillis() || !otpByPhone.get(phoneNumber).equals(otp)) {
            return false;
        }
        otpByPhone.remove(phoneNumber);
        otpExpiry.remove(phoneNumber);
        return true;
    }

    /** The live code of the number, or null. */
    synchronized String otp(String phoneNumber) {
        Long expiry = otpExpiry.get(phoneNumber);
        return expiry == null || expiry < System.currentTimeMillis() ? null : otpByPhone.get(phoneNumber);
    }

    synchronized boolean isKnown(String phoneNumber) {
        return usersByPhone.containsKey(phoneNumber);
    }

    /** The user of the number (made on first login) with a fresh access token. */
    synchronized User logIn(String phoneNumber) {
        User user = usersByPhone.get(phoneNumber);
        if (user == null) {
            user = new User(randomHex(12), phoneNumber);
            usersByPhone.put(phoneNumber, user);
            usersById.put(user.userId, user);
            user.notifications.add(new Notification("Welcome", "Your account is ready. Book your first salon visit from the home page."));
        }
        user.accessToken = randomHex(20);
        return user;
    }

    synchronized void logOut(User user) {
        user.accessToken = null;
    }

    /** The user's notifications, newest first. */
    synchronized List<Notification> notifications(User user) {
        List<Notification> list = new ArrayList<>(user.notifications);
        Collections.reverse(list);
        return list;
    }

    /** Books a visit for the user and tells them so. */
    synchronized Appointment newAppointment(User user, String parlorId, String gender, int paymentMethod) {
        Appointment appointment = new Appointment(randomHex(12), user.userId, parlorId, gender, paymentMethod,
                String.format("%04d", random.nextInt(10000)));
        appointments.put(appointment.appointmentId, appointment);
        user.notifications.add(new Notification("Appointment booked", "Show the code " + appointment.otp + " at the salon."));
        return appointment;
    }

    synchronized Appointment appointment(String appointmentId) {
        return appointmentId == null ? null : appointments.get(appointmentId);
    }

    /** The user's appointments, in the order they were booked. */
    synchronized List<Appointment> appointments(String userId) {
        List<Appointment> list = new ArrayList<>();
        for (Appointment a : appointments.values()) {
            if (a.userId.equals(userId)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(x.bookedAt, y.bookedAt));
        return list;
    }

    synchronized int appointmentCount(String userId) {
        int n = 0;
        for (Appointment a : appointments.values()) {
            n += a.userId.equals(userId) ? 1 : 0;
        }
        return n;
    }

    synchronized User user(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    /** The user whose id and token a request carries (fields userId and accessToken); else HTTP 403. */
    synchronized User authorised(Request request) {
        User user = user(request.param("userId"));
        if (user == null || user.accessToken == null || !user.accessToken.equals(request.param("accessToken"))) {
            throw new BackendServer.HttpError(403, "Please log in again");
        }
        return user;
    }

    synchronized boolean isFavourite(String userId, String parlorId) {
        User user = user(userId);
        return user != null && user.favouriteParlorIds.contains(parlorId);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
