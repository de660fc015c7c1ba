// A plain stand-in for the app's backend: the in-memory state behind BackendStandIn (bikes, users,
// reservations, journeys, GPS tracks, promos, wallet, support messages), seeded from backend.json
// next to this file. Every answer is computed here from the request and this state.
package com.privovia.joyride.standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class BackendState {

    /** Codes of performOpenJourney that QrCodePresenterImpl branches on (2007/2008 lead to the wallet). */
    static final int VEHICLE_NOT_FOUND = 2001;
    static final int VEHICLE_IN_USE = 2002;
    static final int VEHICLE_RESERVED = 2003;
    static final int VEHICLE_OUT_OF_SERVICE = 2004;
    static final int VEHICLE_BATTERY_LOW = 2005;
    static final int OUTSIDE_SERVICE_AREA = 2006;
    static final int WALLET_BALANCE_LOW = 2007;
    static final int DEPOSIT_NOT_PAID = 2008;
    static final int RIDE_ALREADY_RUNNING = 2009;
    static final int RESERVATION_ALREADY_HELD = 2010;
    /** EndRidePresenterImpl.checkParkingAPI falls back to this code when none is sent. */
    static final int PARKING_NOT_ALLOWED = 2081;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String SEED = "backend.json";

    /** One answer: the envelope's code, message and data; raw answers are sent without the envelope. */
    static final class Reply {
        final int code;
        final String message;
        final JsonElement data;

        Reply(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static final class Bike {
        JsonObject seed;
        String imei;
        String number;
        String lockType;
        String status;
        double latitude;
        double longitude;
        int battery;
        boolean locked = true;
    }

    private static final class Reservation {
        String id;
        String imei;
        long start;
        long end;
    }

    private static final class User {
        String id;
        boolean registered;
        JsonObject profile = new JsonObject();
        double wallet;
        List<JsonObject> promos = new ArrayList<>();
        Reservation reservation;
    }

    private static final class Journey {
        String id;
        String userId;
        String imei;
        String sessionKey;
        String token;
        long start;
        long end;
        double startLatitude;
        double startLongitude;
        boolean open = true;
        boolean paused;
        long pauseStart;
        long pausedSeconds;
        String rating;
        List<JsonObject> points = new ArrayList<>();
        JsonObject closed;
        JsonObject detail;
    }

    private final JsonObject seed;
    private final JsonObject settings;
    private final Map<String, Bike> bikes = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Journey> journeys = new LinkedHashMap<>();
    private final List<JsonObject> supportMessages = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextJourneyId;
    private int nextNumber = 1;
    boolean paymentsPaid;

    BackendState() {
        seed = loadSeed();
        settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            JsonObject s = e.getAsJsonObject();
            Bike bike = new Bike();
            bike.seed = s;
            bike.imei = s.get("imei").getAsString();
            bike.number = s.get("number").getAsString();
            bike.lockType = s.get("lock_type").getAsString();
            bike.status = s.get("status").getAsString();
            bike.latitude = s.get("latitude").getAsDouble();
            bike.longitude = s.get("longitude").getAsDouble();
            bike.battery = s.get("battery").getAsInt();
            bikes.put(bike.imei, bike);
        }
        nextJourneyId = settings.get("first_journey_id").getAsInt();
    }

    /**
     * Reads backend.json from the class path next to this class.
     */
    private static JsonObject loadSeed() {
        try {
            InputStream in = BackendState.class.getResourceAsStream(SEED);
            try (Reader reader = new InputStreamReader(in, UTF_8)) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + SEED, e);
        }
    }

    // ---- lock server and test accessors -------------------------------------------------------

    int lockServerPort() {
        return settings.getAsJsonObject("lock_server").get("port").getAsInt();
    }

    String lockImeiForToken(String token) {
        for (Journey j : journeys.values()) {
            if (j.open && j.token != null && j.token.equals(token)) {
                return j.imei;
            }
        }
        return null;
    }

    JsonObject bike(String number) {
        Bike bike = bikeByNumber(number);
        return bike == null ? null : bike.seed.deepCopy();
    }

    void reportLockState(String imei, boolean locked) {
        Bike bike = bikes.get(imei);
        if (bike != null) {
            bike.locked = locked;
        }
    }

    List<JsonObject> gpsPoints(String journeyId) {
        List<JsonObject> copy = new ArrayList<>();
        Journey j = journeys.get(journeyId);
        if (j != null) {
            for (JsonObject p : j.points) {
                copy.add(p.deepCopy());
            }
        }
        return copy;
    }

    List<JsonObject> supportMessages() {
        return copies(supportMessages);
    }

    List<JsonObject> feedback() {
        return copies(feedback);
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : list) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    // ---- account --------------------------------------------------------------------------------

    Reply registerUser(String userId, JsonObject body) {
        User user = user(userId);
        boolean isNew = !user.registered;
        user.registered = true;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            user.profile.add(e.getKey(), e.getValue());
        }
        JsonObject data = new JsonObject();
        data.addProperty("isNewUser", isNew);
        return ok(isNew ? "User registered" : "Welcome back", data);
    }

    Reply closeUserAccount(String userId) {
        if (!openJourneys(userId).isEmpty()) {
            return new Reply(409, "Please end your ride before closing your account", null);
        }
        users.remove(userId);
        for (Journey j : closedJourneys(userId)) {
            journeys.remove(j.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        return ok("Your account has been closed", data);
    }

    // ---- map and reservations -------------------------------------------------------------------

    Reply getMapData(String userId, JsonObject body) {
        Double latitude = number(body, "latitude");
        Double longitude = number(body, "longitude");
        if (latitude == null || longitude == null) {
            return new Reply(400, "Map position is missing", null);
        }
        Double zoom = number(body, "radians");
        long now = now();
        expireReservations(now);
        // The radius of about half a phone screen at this zoom; the map draws its circle 1.5 times as large.
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom == null ? 15 : zoom);
        int radius = (int) Math.max(100, Math.min(50000, Math.round(metresPerPixel * 300)));
        double reach = radius * 1.5;

        JsonArray bikeData = new JsonArray();
        for (Bike bike : bikes.values()) {
            if (!"available".equals(bike.status) || openJourneyOn(bike) != null) {
                continue;
            }
            String holder = reservationHolder(bike);
            if (holder != null && !holder.equals(userId)) {
                continue;
            }
            if (distance(latitude, longitude, bike.latitude, bike.longitude) > reach) {
                continue;
            }
            JsonObject b = new JsonObject();
            b.addProperty("battery_status", String.valueOf(bike.battery));
            b.addProperty("latitude", String.valueOf(bike.latitude));
            b.addProperty("longitude", String.valueOf(bike.longitude));
            b.addProperty("bike_name", bike.seed.get("name").getAsString());
            b.addProperty("imei", bike.imei);
            bikeData.add(b);
        }
        JsonArray parking = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("parking_spots")) {
            JsonObject spot = e.getAsJsonObject();
            if (distance(latitude, longitude, spot.get("latitude").getAsDouble(), spot.get("longitude").getAsDouble()) <= reach) {
                parking.add(parkingLocation(spot));
            }
        }
        JsonArray geoLocation = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("geozones")) {
            JsonObject zone = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("marker_type", zone.get("marker_type").getAsString());
            g.addProperty("is_restricted", zone.get("is_restricted").getAsBoolean());
            for (String shape : new String[]{"polygon_data", "circle_data"}) {
                if (zone.has(shape)) {
                    g.add(shape, zone.get(shape).deepCopy());
                }
            }
            geoLocation.add(g);
        }
        JsonArray boundary = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("service_areas")) {
            JsonObject b = new JsonObject();
            b.addProperty("marker_type", "polygon");
            b.addProperty("is_serviceBoundry", true);
            b.add("polygon_data", e.getAsJsonObject().get("polygon_data").deepCopy());
            boundary.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("bikeData", bikeData);
        data.add("parkingLocation", parking);
        data.add("geoLocation", geoLocation);
        data.add("serviceBoundry", boundary);
        data.addProperty("radius", radius);
        return ok(bikeData.size() == 0 ? "No vehicles near this place" : "Success", data);
    }

    Reply performReserveBike(String userId, JsonObject body) {
        long now = now();
        expireReservations(now);
        Bike bike = bikes.get(text(body, "imei"));
        if (bike == null) {
            return new Reply(VEHICLE_NOT_FOUND, "This vehicle was not found", null);
        }
        User user = user(userId);
        if (user.reservation != null && user.reservation.imei.equals(bike.imei)) {
            return ok("This vehicle is reserved for you", reservationData(user.reservation));
        }
        Reply refused = refuseVehicle(bike, userId);
        if (refused != null) {
            return refused;
        }
        if (!openJourneys(userId).isEmpty()) {
            return new Reply(RIDE_ALREADY_RUNNING, "You cannot reserve a vehicle during a ride", null);
        }
        if (user.reservation != null) {
            return new Reply(RESERVATION_ALREADY_HELD, "You already have a reservation. Cancel it first", null);
        }
        Reservation r = new Reservation();
        r.id = String.valueOf(nextNumber++);
        r.imei = bike.imei;
        r.start = now;
        r.end = now + settings.get("bike_reservation_minutes").getAsLong() * 60;
        user.reservation = r;
        return ok("Vehicle reserved for " + settings.get("bike_reservation_minutes").getAsInt() + " minutes", reservationData(r));
    }

    Reply performCancelBikeReservation(String userId, JsonObject body) {
        expireReservations(now());
        User user = user(userId);
        String imei = text(body, "imei");
        if (user.reservation == null || !user.reservation.imei.equals(imei)) {
            return new Reply(404, "You have no reservation for this vehicle", null);
        }
        JsonObject data = reservationData(user.reservation);
        data.addProperty("reservation_status", "cancelled");
        user.reservation = null;
        return ok("Your reservation has been cancelled", data);
    }

    /** The AXA locks seen nearby over Bluetooth ("AXA:<lock_uuid>" names), those free to ride. */
    Reply getLocksDetails(String userId, JsonObject body) {
        expireReservations(now());
        String uuids = text(body, "lock_uuid");
        JsonArray list = new JsonArray();
        for (String uuid : uuids == null ? new String[0] : uuids.split(",")) {
            for (Bike bike : bikes.values()) {
                JsonElement lockUuid = bike.seed.get("lock_uuid");
                if (lockUuid != null && lockUuid.getAsString().equalsIgnoreCase(uuid.trim()) && refuseVehicle(bike, userId) == null) {
                    JsonObject lock = new JsonObject();
                    lock.addProperty("lock_uuid", lockUuid.getAsString());
                    lock.addProperty("imei", bike.imei);
                    lock.addProperty("qr_code", bike.number);
                    lock.addProperty("bike_name", bike.seed.get("name").getAsString());
                    lock.addProperty("message_type", bike.lockType);
                    lock.addProperty("battery_status", String.valueOf(bike.battery));
                    list.add(lock);
                }
            }
        }
        if (list.size() == 0) {
            return new Reply(404, "No free vehicles found near you", null);
        }
        return ok("Success", list);
    }

    // ---- journeys -------------------------------------------------------------------------------

    Reply getOpenJourneyForUser(String userId) {
        expireReservations(now());
        User user = user(userId);
        List<Journey> open = openJourneys(userId);
        JsonObject data = new JsonObject();
        data.addProperty("isReservation", user.reservation != null);
        data.addProperty("isRideRunning", !open.isEmpty());
        if (!open.isEmpty()) {
            data.add("rideData", rideData(open.get(open.size() - 1)));
            JsonArray all = new JsonArray();
            for (Journey j : open) {
                JsonObject one = new JsonObject();
                one.addProperty("isReservation", false);
                one.addProperty("isRideRunning", true);
                one.add("rideData", rideData(j));
                all.add(one);
            }
            data.add("allRideDetails", all);
        }
        if (user.reservation != null) {
            data.add("reservationData", reservationData(user.reservation));
        }
        return ok(open.isEmpty() ? "No ride running" : "Ride running", data);
    }

    Reply performOpenJourney(String userId, JsonObject body) {
        long now = now();
        expireReservations(now);
        Bike bike = bikeByNumber(text(body, "bikeQrCode"));
        if (bike == null) {
            return new Reply(VEHICLE_NOT_FOUND, "No vehicle has this number. Please check it and try again", null);
        }
        Reply refused = refuseVehicle(bike, userId);
        if (refused != null) {
            return refused;
        }
        Double latitude = number(body, "latitude");
        Double longitude = number(body, "longitude");
        if (latitude == null || longitude == null || !inServiceArea(latitude, longitude)) {
            return new Reply(OUTSIDE_SERVICE_AREA, "You are outside the service area", null);
        }
        List<Journey> open = openJourneys(userId);
        String sessionKey = text(body, "session_key");
        if (!open.isEmpty() && !open.get(0).sessionKey.equals(sessionKey)) {
            return new Reply(RIDE_ALREADY_RUNNING, "You already have a ride running. Please end it first", null);
        }
        User user = user(userId);
        if (activePass(user, now) == null) {
            if (!paymentsPaid) {
                return new Reply(DEPOSIT_NOT_PAID, "Your security deposit is not paid. Please pay it from your wallet", null);
            }
            if (user.wallet < settings.get("unlock_fee").getAsDouble()) {
                return new Reply(WALLET_BALANCE_LOW, "Your wallet balance is too low. Please top up your wallet", null);
            }
        }
        Journey j = new Journey();
        j.id = String.valueOf(nextJourneyId++);
        j.userId = userId;
        j.imei = bike.imei;
        j.sessionKey = open.isEmpty() ? "session-" + j.id : open.get(0).sessionKey;
        j.start = time(body, now);
        j.startLatitude = latitude;
        j.startLongitude = longitude;
        if (isTcpLock(bike)) {
            j.token = UUID.randomUUID().toString().replace("-", "");
        }
        journeys.put(j.id, j);
        if (user.reservation != null && user.reservation.imei.equals(bike.imei)) {
            user.reservation = null;
        }
        bike.locked = true;
        return ok("Ride opened on " + bike.number, rideData(j));
    }

    /** The ride screens report "1" when the lock has opened, which starts the ride. */
    Reply getLockStatus(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        if (!j.open) {
            return new Reply(409, "This ride has already ended", null);
        }
        Bike bike = bikes.get(j.imei);
        updateBattery(bike, text(body, "battery_status"));
        boolean opened = "1".equals(text(body, "status"));
        bike.locked = !opened;
        JsonObject data = new JsonObject();
        data.addProperty("is_locked", bike.locked ? "1" : "0");
        return ok(opened ? "Ride started" : "Lock state saved", data);
    }

    Reply checkJourneyLockState(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_locked", bikes.get(j.imei).locked ? 1 : 0);
        return ok("Success", data);
    }

    Reply segwayScooterLockUnlock(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        if (!j.open) {
            return new Reply(409, "This ride has already ended", null);
        }
        Bike bike = bikes.get(j.imei);
        if (!"net-scooter-iot".equalsIgnoreCase(bike.lockType)) {
            return new Reply(400, "This vehicle is not locked and unlocked by the server", null);
        }
        String command = text(body, "lock_command");
        if ("unlock".equalsIgnoreCase(command)) {
            bike.locked = false;
        } else if ("lock".equalsIgnoreCase(command)) {
            bike.locked = true;
        } else {
            return new Reply(400, "Unknown lock command", null);
        }
        moveBike(bike, body);
        JsonObject data = new JsonObject();
        data.addProperty("is_locked", bike.locked ? 1 : 0);
        return ok(bike.locked ? "Vehicle locked" : "Vehicle unlocked", data);
    }

    Reply performPauseJourney(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        if (!j.open) {
            return new Reply(409, "This ride has already ended", null);
        }
        if (j.paused) {
            return new Reply(409, "This ride is already paused", null);
        }
        j.paused = true;
        j.pauseStart = Math.max(time(body, now()), j.start);
        Bike bike = bikes.get(j.imei);
        bike.locked = true;
        moveBike(bike, body);
        return ok("Ride paused", pauseData(j));
    }

    Reply performResumeJourney(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        if (!j.open) {
            return new Reply(409, "This ride has already ended", null);
        }
        if (!j.paused) {
            return new Reply(409, "This ride is not paused", null);
        }
        j.pausedSeconds += Math.max(0, time(body, now()) - j.pauseStart);
        j.paused = false;
        Bike bike = bikes.get(j.imei);
        bike.locked = false;
        moveBike(bike, body);
        return ok("Ride resumed", pauseData(j));
    }

    /** performVehiclePark: ending is allowed inside a parking spot. Raw reply, see BackendStandIn. */
    Reply performVehiclePark(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null || !j.open) {
            return new Reply(404, "No running ride with this id", new JsonArray());
        }
        Double latitude = number(body, "latitude");
        Double longitude = number(body, "longitude");
        if (latitude == null || longitude == null) {
            return new Reply(400, "Your position is missing", new JsonArray());
        }
        if (inParkingSpot(latitude, longitude) != null) {
            return new Reply(200, "You are in a parking area", new JsonArray());
        }
        JsonArray spots = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("parking_spots")) {
            spots.add(parkingLocation(e.getAsJsonObject()));
        }
        return new Reply(PARKING_NOT_ALLOWED, "You are not in a parking area. Please park at a parking spot shown on the map", spots);
    }

    /** pauseServiceAreaParking: pausing is allowed inside the service area, outside restricted zones. */
    Reply pauseServiceAreaParking(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null || !j.open) {
            return new Reply(404, "No running ride with this id", new JsonArray());
        }
        Double latitude = number(body, "latitude");
        Double longitude = number(body, "longitude");
        if (latitude == null || longitude == null) {
            return new Reply(400, "Your position is missing", new JsonArray());
        }
        if (inServiceArea(latitude, longitude) && !inRestrictedZone(latitude, longitude)) {
            return new Reply(200, "You can pause here", new JsonArray());
        }
        return new Reply(PARKING_NOT_ALLOWED, "You can only pause your ride inside the service area", new JsonArray());
    }

    Reply performCloseJourney(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        if (j.open) {
            close(j, body);
        }
        return ok("Your ride has ended", j.closed.deepCopy());
    }

    /**
     * Asked when the lock was closed away from the app (a TCP lock, or the BLE link gone): the
     * user's latest journey on that vehicle, closed now if it is still open.
     */
    Reply getJourneyDetail(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            String imei = text(body, "imei");
            for (Journey each : journeys.values()) {
                if (each.userId.equals(userId) && each.imei.equals(imei)) {
                    j = each;
                }
            }
        }
        if (j == null) {
            return journeyNotFound();
        }
        if (j.open) {
            close(j, body);
        }
        return ok("Success", j.closed.deepCopy());
    }

    Reply closeRideDetails(String userId, JsonObject body) {
        String sessionKey = text(body, "session_key");
        JsonArray details = new JsonArray();
        long seconds = 0;
        double amount = 0;
        double km = 0;
        long rideSeconds = 0;
        for (Journey j : journeys.values()) {
            if (j.userId.equals(userId) && !j.open && j.sessionKey.equals(sessionKey)) {
                details.add(j.detail.deepCopy());
                seconds += j.end - j.start;
                amount += j.closed.get("amount").getAsDouble();
                km += j.closed.get("journey_distance").getAsDouble();
                rideSeconds += j.end - j.start - j.pausedSeconds;
            }
        }
        if (details.size() == 0) {
            return new Reply(404, "No ended rides in this session", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rideTotalTime", clock(seconds));
        data.addProperty("rideTotalAmount", money(amount));
        data.addProperty("rideTotalDistance", decimal(km, 2));
        data.addProperty("rideTotalSpeed", decimal(speed(km, rideSeconds), 1));
        data.add("rideDetails", details);
        return ok("Success", data);
    }

    Reply rideGpsTracker(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        if (!j.open) {
            return new Reply(409, "This ride has already ended", null);
        }
        JsonElement locations = body.get("locations");
        if (locations != null && locations.isJsonArray()) {
            for (JsonElement e : locations.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    j.points.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextIndex", String.valueOf(j.points.size()));
        return ok("Track saved", data);
    }

    Reply getJourneyFeedback(String userId, JsonObject body) {
        Journey j = journeyOf(userId, text(body, "journeyId"));
        if (j == null) {
            return journeyNotFound();
        }
        Double rating = number(body, "rating");
        if (rating == null || rating < 0 || rating > 5) {
            return new Reply(400, "Please give a rating from 0 to 5 stars", null);
        }
        j.rating = String.valueOf(rating);
        JsonObject stored = new JsonObject();
        stored.addProperty("user_id", userId);
        stored.addProperty("journeyId", j.id);
        stored.addProperty("rating", j.rating);
        stored.addProperty("session_key", text(body, "session_key"));
        feedback.add(stored);
        JsonObject data = new JsonObject();
        data.addProperty("journeyId", j.id);
        data.addProperty("rating", j.rating);
        return ok("Thank you for your feedback", data);
    }

    Reply getUserJourneyHistory(String userId) {
        JsonArray list = new JsonArray();
        List<Journey> closed = closedJourneys(userId);
        for (int i = closed.size() - 1; i >= 0; i--) {
            Journey j = closed.get(i);
            Bike bike = bikes.get(j.imei);
            JsonObject h = new JsonObject();
            h.addProperty("bike_id", bike.number);
            h.addProperty("bike_name", bike.seed.get("name").getAsString());
            h.addProperty("journey_time", String.valueOf((j.end - j.start + 59) / 60));
            h.addProperty("ride_time", clock(j.end - j.start));
            h.addProperty("journey_distance", j.closed.get("journey_distance").getAsString());
            h.addProperty("journey_calories", j.closed.get("journey_calories").getAsString());
            h.addProperty("journey_av_speed", j.closed.get("journey_av_speed").getAsString());
            h.addProperty("start_timestamp", String.valueOf(j.start));
            h.addProperty("end_timestamp", String.valueOf(j.end));
            h.addProperty("user_ride_rating", j.rating);
            h.addProperty("journey_fee_total", j.closed.get("totalAmount").getAsString());
            h.addProperty("journey_fee_paid", j.closed.get("amount").getAsString());
            list.add(h);
        }
        return ok(list.size() == 0 ? "You have no rides yet" : "Success", list);
    }

    Reply getJourneysStats(String userId) {
        List<Journey> closed = closedJourneys(userId);
        int n = closed.size();
        double km = 0;
        double hours = 0;
        double calories = 0;
        double speeds = 0;
        for (Journey j : closed) {
            km += j.closed.get("journey_distance").getAsDouble();
            hours += (j.end - j.start) / 3600.0;
            calories += j.closed.get("journey_calories").getAsDouble();
            speeds += j.closed.get("journey_av_speed").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_distance", decimal(km, 2));
        data.addProperty("av_time", decimal(n == 0 ? 0 : hours / n, 2));
        data.addProperty("av_journey_distance", decimal(n == 0 ? 0 : km / n, 2));
        data.addProperty("av_journey_speed", decimal(n == 0 ? 0 : speeds / n, 1));
        data.addProperty("av_calaries", decimal(n == 0 ? 0 : calories / n, 0));
        data.addProperty("number_of_trips", String.valueOf(n));
        data.addProperty("total_calaries", decimal(calories, 0));
        data.addProperty("total_fuel_saved", decimal(km * settings.get("fuel_ltr_per_km").getAsDouble(), 2));
        return ok("Success", data);
    }

    // ---- offers and promos ----------------------------------------------------------------------

    Reply getAvailablePromosAndOffers(String userId, JsonObject body) {
        Double latitude = number(body, "latitude");
        Double longitude = number(body, "longitude");
        if (latitude == null || longitude == null) {
            return new Reply(400, "Your position is missing", null);
        }
        long at = time(body, now());
        JsonArray offers = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            double km = distance(latitude, longitude, offer.get("latitude").getAsDouble(), offer.get("longitude").getAsDouble()) / 1000;
            if (km <= offer.get("radius_km").getAsDouble() && offer.get("date_expires").getAsLong() > at) {
                offers.add(offer.deepCopy());
            }
        }
        User user = user(userId);
        JsonArray promos = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promos")) {
            JsonObject promo = e.getAsJsonObject();
            if (available(promo, at) && claimed(user, promo) == null) {
                promos.add(promo.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("offers", offers);
        data.add("promos", promos);
        return ok(offers.size() == 0 && promos.size() == 0 ? "No offers or promos here right now" : "Success", data);
    }

    Reply getUserPromos(String userId) {
        User user = user(userId);
        long now = now();
        JsonArray list = new JsonArray();
        for (JsonObject promo : user.promos) {
            refreshStatus(promo, now);
            list.add(promo.deepCopy());
        }
        return ok(list.size() == 0 ? "You have no promos yet" : "Success", list);
    }

    Reply claimPromoCode(String userId, JsonObject body) {
        String code = text(body, "claimCode");
        if (code == null || code.isEmpty()) {
            return new Reply(400, "Please enter a promo code", null);
        }
        for (JsonElement e : seed.getAsJsonArray("promos")) {
            JsonObject promo = e.getAsJsonObject();
            if (promo.get("promo_code").getAsString().equalsIgnoreCase(code)) {
                return claim(user(userId), promo, promo.get("promo_price").getAsDouble() <= 0 || paymentsPaid);
            }
        }
        return new Reply(404, "This promo code is not valid", null);
    }

    Reply claimPromoById(String userId, JsonObject body) {
        String id = text(body, "promoId");
        for (JsonElement e : seed.getAsJsonArray("promos")) {
            JsonObject promo = e.getAsJsonObject();
            if (promo.get("id").getAsString().equals(id)) {
                if (promo.get("promo_price").getAsDouble() > 0 && isEmpty(text(body, "token")) && isEmpty(text(body, "receiver_otp"))) {
                    return new Reply(400, "Payment details are missing", null);
                }
                return claim(user(userId), promo, promo.get("promo_price").getAsDouble() <= 0 || paymentsPaid);
            }
        }
        return new Reply(404, "This promo was not found", null);
    }

    private Reply claim(User user, JsonObject promo, boolean paid) {
        long now = now();
        if (!available(promo, now)) {
            return new Reply(410, "This promo is no longer available", null);
        }
        if (claimed(user, promo) != null) {
            return new Reply(409, "You have already claimed this promo", null);
        }
        if (!paid) {
            return new Reply(402, "Payment declined", null);
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("id", String.valueOf(nextNumber++));
        mine.addProperty("user_id", user.id);
        mine.addProperty("promo_plan_id", promo.get("id").getAsString());
        mine.addProperty("promo_code", promo.get("promo_code").getAsString());
        mine.addProperty("name", promo.get("name").getAsString());
        mine.addProperty("description", promo.get("description").getAsString());
        mine.addProperty("promo_type", promo.get("type").getAsString());
        mine.addProperty("item_name", promo.get("item_name").getAsString());
        mine.addProperty("item_quantity", promo.get("item_quantity").getAsString());
        mine.addProperty("item_balance", promo.get("item_quantity").getAsString());
        mine.addProperty("duration_days", promo.get("duration_days").getAsString());
        mine.addProperty("max_single_use", promo.get("max_single_use").getAsString());
        mine.addProperty("max_daily_use", promo.get("max_daily_use").getAsString());
        mine.addProperty("promo_start_time", String.valueOf(now));
        mine.addProperty("promo_end_time", String.valueOf(now + promo.get("duration_days").getAsLong() * 86400));
        mine.addProperty("promo_status", "active");
        user.promos.add(mine);
        return ok(promo.get("name").getAsString() + " has been added to your promos", mine.deepCopy());
    }

    // ---- billing --------------------------------------------------------------------------------

    Reply validateBillingAccount(String userId) {
        User user = user(userId);
        JsonObject data = new JsonObject();
        data.addProperty("balance", round2(user.wallet));
        data.addProperty("securityDepositAmount", settings.get("security_deposit_amount").getAsDouble());
        data.addProperty("accountStatus", paymentsPaid ? "active" : "unpaid");
        data.addProperty("isSecurityDepositPaid", paymentsPaid);
        if (!paymentsPaid) {
            return new Reply(DEPOSIT_NOT_PAID, "Your security deposit is not paid", data);
        }
        return ok("Your billing account is valid", data);
    }

    /** stripe/topupWallet, stripe/iDealCharge (token) and dinarak/topupWallet (receiver_otp). */
    Reply topupWallet(String userId, JsonObject body, String proofKey) {
        Double amount = number(body, "amount");
        if (amount == null || amount <= 0) {
            return new Reply(400, "Please enter a valid amount", null);
        }
        if (isEmpty(text(body, proofKey))) {
            return new Reply(400, "Payment details are missing", null);
        }
        if (!paymentsPaid) {
            return new Reply(402, "Payment declined", null);
        }
        User user = user(userId);
        user.wallet += amount;
        JsonObject data = new JsonObject();
        data.addProperty("amount", money(amount));
        data.addProperty("balance", money(user.wallet));
        return ok("Your wallet has been topped up", data);
    }

    Reply stripeCredentialsSave(String userId, Map<String, String> query) {
        if (!paymentsPaid) {
            return new Reply(402, "Payment declined", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        for (Map.Entry<String, String> e : query.entrySet()) {
            data.addProperty(e.getKey(), e.getValue());
        }
        return ok("Card saved", data);
    }

    // ---- support, content, app update -----------------------------------------------------------

    Reply logSupportMessage(String userId, JsonObject body) {
        if (body.entrySet().isEmpty()) {
            return new Reply(400, "Please write your message", null);
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("user_id", userId);
        stored.addProperty("received_time", String.valueOf(now()));
        stored.addProperty("id", String.valueOf(nextNumber++));
        supportMessages.add(stored);
        JsonObject data = new JsonObject();
        data.addProperty("id", stored.get("id").getAsString());
        return ok("Thank you, our support team will contact you", data);
    }

    Reply getFaqContent() {
        return ok("Success", seed.get("faq_content").deepCopy());
    }

    Reply getAppContent() {
        return ok("Success", seed.get("app_content").deepCopy());
    }

    Reply checkAppUpdate(JsonObject body) {
        JsonObject update = seed.getAsJsonObject("app_update");
        String platform = text(body, "platform");
        String version = text(body, "version_number");
        if (platform == null || !platform.equalsIgnoreCase(update.get("platform").getAsString()) || version == null) {
            return new Reply(400, "Unknown platform or version", null);
        }
        String build = text(body, "build_number");
        boolean behindLatest = older(version, build, update.get("latest_version").getAsString(), update.get("latest_build").getAsString());
        boolean belowMinimum = older(version, build, update.get("minimum_version").getAsString(), update.get("minimum_build").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("is_update_available", behindLatest);
        data.addProperty("is_force_update", belowMinimum);
        data.addProperty("latest_version", update.get("latest_version").getAsString());
        data.addProperty("latest_build", update.get("latest_build").getAsString());
        if (belowMinimum) {
            // BaseActivity takes any code but 200 as "this version may no longer be used".
            return new Reply(426, "This version of the app is no longer supported. Please update it", data);
        }
        return ok(behindLatest ? update.get("message").getAsString() : "The app is up to date", data);
    }

    /** is_image_verification as the app reads it (RideData.getIs_image_verification): 0 asks. */
    void askParkingPhoto() {
        settings.addProperty("is_image_verification", 0);
    }

    /** A new release of the app: the latest version, and the minimum one too when the update is forced. */
    void publishAppVersion(String version, String build, boolean forced) {
        JsonObject update = seed.getAsJsonObject("app_update");
        update.addProperty("latest_version", version);
        update.addProperty("latest_build", build);
        if (forced) {
            update.addProperty("minimum_version", version);
            update.addProperty("minimum_build", build);
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Reply ok(String message, JsonElement data) {
        return new Reply(200, message, data);
    }

    private static Reply journeyNotFound() {
        return new Reply(404, "No ride with this id", null);
    }

    private User user(String userId) {
        User user = users.get(userId);
        if (user == null) {
            user = new User();
            user.id = userId;
            user.wallet = settings.get("start_wallet_balance").getAsDouble();
            users.put(userId, user);
        }
        return user;
    }

    /** Refuses a vehicle that is out of service, riding, held for someone else or low on battery. */
    private Reply refuseVehicle(Bike bike, String userId) {
        if (!"available".equals(bike.status)) {
            return new Reply(VEHICLE_OUT_OF_SERVICE, "This vehicle is out of service", null);
        }
        if (openJourneyOn(bike) != null) {
            return new Reply(VEHICLE_IN_USE, "This vehicle is already in use", null);
        }
        String holder = reservationHolder(bike);
        if (holder != null && !holder.equals(userId)) {
            return new Reply(VEHICLE_RESERVED, "This vehicle is reserved by another rider", null);
        }
        if (bike.battery < settings.get("min_battery_percent").getAsInt()) {
            return new Reply(VEHICLE_BATTERY_LOW, "This vehicle's battery is too low. Please choose another one", null);
        }
        return null;
    }

    private Bike bikeByNumber(String number) {
        if (number == null) {
            return null;
        }
        for (Bike bike : bikes.values()) {
            JsonElement factory = bike.seed.getAsJsonObject("lock").get("factory_qr_code");
            if (bike.number.equalsIgnoreCase(number) || (factory != null && factory.getAsString().equalsIgnoreCase(number))) {
                return bike;
            }
        }
        return null;
    }

    private boolean isTcpLock(Bike bike) {
        for (JsonElement e : settings.getAsJsonArray("tcp_lock_types")) {
            if (e.getAsString().equalsIgnoreCase(bike.lockType)) {
                return true;
            }
        }
        return false;
    }

    private Journey openJourneyOn(Bike bike) {
        for (Journey j : journeys.values()) {
            if (j.open && j.imei.equals(bike.imei)) {
                return j;
            }
        }
        return null;
    }

    private List<Journey> openJourneys(String userId) {
        List<Journey> list = new ArrayList<>();
        for (Journey j : journeys.values()) {
            if (j.open && j.userId.equals(userId)) {
                list.add(j);
            }
        }
        return list;
    }

    private List<Journey> closedJourneys(String userId) {
        List<Journey> list = new ArrayList<>();
        for (Journey j : journeys.values()) {
            if (!j.open && j.userId.equals(userId)) {
                list.add(j);
            }
        }
        return list;
    }

    private Journey journeyOf(String userId, String journeyId) {
        Journey j = journeyId == null ? null : journeys.get(journeyId);
        return j != null && j.userId.equals(userId) ? j : null;
    }

    private String reservationHolder(Bike bike) {
        for (User user : users.values()) {
            if (user.reservation != null && user.reservation.imei.equals(bike.imei)) {
                return user.id;
            }
        }
        return null;
    }

    private void expireReservations(long now) {
        for (User user : users.values()) {
            if (user.reservation != null && user.reservation.end <= now) {
                user.reservation = null;
            }
        }
    }

    private JsonObject reservationData(Reservation r) {
        Bike bike = bikes.get(r.imei);
        JsonObject o = new JsonObject();
        o.addProperty("id ", r.id);
        o.addProperty("imei", r.imei);
        o.addProperty("qr_code", bike.number);
        o.addProperty("reservation_start_time", String.valueOf(r.start));
        o.addProperty("reservation_end_time", String.valueOf(r.end));
        o.addProperty("keep_duration", String.valueOf((r.end - r.start) / 60));
        o.addProperty("latitude", String.valueOf(bike.latitude));
        o.addProperty("longitude", String.valueOf(bike.longitude));
        o.addProperty("reservation_status", "active");
        return o;
    }

    private JsonObject rideData(Journey j) {
        Bike bike = bikes.get(j.imei);
        long now = now();
        JsonObject o = new JsonObject();
        o.addProperty("journeyId", j.id);
        o.addProperty("imei", bike.imei);
        o.addProperty("fleetId", settings.get("fleet_id").getAsString());
        o.addProperty("qr_code", bike.number);
        o.addProperty("bike_name", bike.seed.get("name").getAsString());
        o.addProperty("message_type", bike.lockType);
        o.addProperty("startTime", String.valueOf(j.start));
        o.addProperty("serverTime", String.valueOf(now));
        o.addProperty("isLocked", bike.locked ? "1" : "0");
        o.addProperty("isBikeRideParked", j.paused ? 1 : 0);
        o.addProperty("nextIndex", String.valueOf(j.points.size()));
        o.addProperty("session_key", j.sessionKey);
        o.addProperty("rideDuration", clock(Math.max(0, now - j.start)));
        o.addProperty("is_image_verification", settings.get("is_image_verification").getAsInt());
        o.addProperty("is_pause_ride", settings.get("is_pause_ride").getAsInt());
        // The lock's own keys, named as RideData reads them (ble_id, ekey, passkey, ogb_key, ...).
        for (Map.Entry<String, JsonElement> e : bike.seed.getAsJsonObject("lock").entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        if (j.token != null) {
            JsonObject lockServer = settings.getAsJsonObject("lock_server");
            o.addProperty("ip", lockServer.get("host").getAsString());
            o.addProperty("port", lockServer.get("port").getAsString());
            o.addProperty("token", j.token);
        }
        return o;
    }

    private JsonObject pauseData(Journey j) {
        JsonObject o = new JsonObject();
        o.addProperty("journeyId", j.id);
        o.addProperty("isBikeRideParked", j.paused ? 1 : 0);
        o.addProperty("is_locked", bikes.get(j.imei).locked ? 1 : 0);
        return o;
    }

    /** Ends a journey: duration and cost from its times, distance from its GPS track. */
    private void close(Journey j, JsonObject body) {
        long end = Math.max(time(body, now()), j.start);
        if (j.paused) {
            j.pausedSeconds += Math.max(0, end - j.pauseStart);
            j.paused = false;
        }
        j.end = end;
        j.open = false;
        Bike bike = bikes.get(j.imei);
        updateBattery(bike, text(body, "battery_status"));
        Double endLatitude = number(body, "latitude");
        Double endLongitude = number(body, "longitude");
        double[] last = {j.startLatitude, j.startLongitude};
        double metres = 0;
        for (JsonObject p : j.points) {
            Double lat = number(p, "latitude");
            Double lng = number(p, "longitude");
            if (lat != null && lng != null) {
                metres += distance(last[0], last[1], lat, lng);
                last = new double[]{lat, lng};
            }
        }
        if (endLatitude != null && endLongitude != null) {
            metres += distance(last[0], last[1], endLatitude, endLongitude);
            bike.latitude = endLatitude;
            bike.longitude = endLongitude;
        } else {
            bike.latitude = last[0];
            bike.longitude = last[1];
        }
        bike.locked = true;

        long total = end - j.start;
        long pause = Math.min(j.pausedSeconds, total);
        long ride = total - pause;
        long rideMinutes = (ride + 59) / 60;
        long pauseMinutes = (pause + 59) / 60;
        double km = metres / 1000;
        double rideCost = round2(settings.get("unlock_fee").getAsDouble() + rideMinutes * settings.get("ride_price_per_minute").getAsDouble());
        double pauseCost = round2(pauseMinutes * settings.get("pause_price_per_minute").getAsDouble());
        double totalCost = round2(rideCost + pauseCost);
        User user = user(j.userId);
        JsonObject pass = activePass(user, end);
        double charged;
        String item;
        if (pass != null) {
            int left = pass.get("item_balance").getAsInt() - 1;
            pass.addProperty("item_balance", String.valueOf(left));
            refreshStatus(pass, end);
            charged = 0;
            item = pass.get("name").getAsString();
        } else {
            charged = totalCost;
            user.wallet = round2(user.wallet - charged);
            item = "wallet";
        }
        double calories = km * settings.get("calories_per_km").getAsDouble();
        double carbon = km * settings.get("carbon_grams_per_km").getAsDouble();
        double kmh = speed(km, ride);

        JsonObject c = new JsonObject();
        c.addProperty("journey_time", clock(total));
        c.addProperty("journey_av_speed", decimal(kmh, 1));
        c.addProperty("journey_distance", decimal(km, 2));
        c.addProperty("journey_calories", decimal(calories, 0));
        c.addProperty("journey_carbon", decimal(carbon, 0));
        c.addProperty("start_timestamp", String.valueOf(j.start));
        c.addProperty("end_timestamp", String.valueOf(end));
        c.addProperty("minutes_km_used", String.valueOf(rideMinutes));
        c.addProperty("amount", money(charged));
        c.addProperty("tax_inclusive", settings.get("tax_inclusive").getAsString());
        c.addProperty("tax_rate_percent", settings.get("tax_rate_percent").getAsString());
        c.addProperty("bill_time", String.valueOf(rideMinutes + pauseMinutes));
        c.addProperty("item_name", item);
        c.addProperty("rideCost", money(rideCost));
        c.addProperty("rideTime", clock(ride));
        c.addProperty("pauseRideTime", clock(pause));
        c.addProperty("pauseRideAmount", money(pauseCost));
        c.addProperty("totalAmount", money(totalCost));
        j.closed = c;

        JsonObject d = new JsonObject();
        d.addProperty("vehicleName", bike.seed.get("name").getAsString());
        d.addProperty("start_timestamp", j.start);
        d.addProperty("end_timestamp", end);
        d.addProperty("avg_speed", decimal(kmh, 1));
        d.addProperty("distance", decimal(km, 2));
        d.addProperty("calories", decimal(calories, 0));
        d.addProperty("amount", money(charged));
        d.addProperty("journey_time", clock(total));
        d.addProperty("journey_av_speed", decimal(kmh, 1));
        d.addProperty("journey_distance", decimal(km, 2));
        d.addProperty("journey_calories", decimal(calories, 0));
        d.addProperty("journey_carbon", Math.round(carbon));
        d.addProperty("minutes_km_used", rideMinutes);
        d.addProperty("tax_inclusive", settings.get("tax_inclusive").getAsInt());
        d.addProperty("tax_rate_percent", settings.get("tax_rate_percent").getAsInt());
        d.addProperty("bill_time", rideMinutes + pauseMinutes);
        j.detail = d;
    }

    private JsonObject activePass(User user, long at) {
        for (JsonObject promo : user.promos) {
            refreshStatus(promo, at);
            if ("active".equals(promo.get("promo_status").getAsString())) {
                return promo;
            }
        }
        return null;
    }

    private static void refreshStatus(JsonObject promo, long at) {
        if (!"active".equals(promo.get("promo_status").getAsString())) {
            return;
        }
        if (promo.get("item_balance").getAsInt() <= 0) {
            promo.addProperty("promo_status", "used");
        } else if (promo.get("promo_end_time").getAsLong() <= at) {
            promo.addProperty("promo_status", "expired");
        }
    }

    private static boolean available(JsonObject promo, long at) {
        return promo.get("promo_available_from").getAsLong() <= at && at < promo.get("promo_available_until").getAsLong();
    }

    private static JsonObject claimed(User user, JsonObject promo) {
        for (JsonObject mine : user.promos) {
            if (mine.get("promo_plan_id").getAsString().equals(promo.get("id").getAsString())) {
                return mine;
            }
        }
        return null;
    }

    private boolean inServiceArea(double latitude, double longitude) {
        for (JsonElement e : seed.getAsJsonArray("service_areas")) {
            if (inPolygon(latitude, longitude, e.getAsJsonObject().getAsJsonArray("polygon_data"))) {
                return true;
            }
        }
        return false;
    }

    private boolean inRestrictedZone(double latitude, double longitude) {
        for (JsonElement e : seed.getAsJsonArray("geozones")) {
            JsonObject zone = e.getAsJsonObject();
            if (zone.get("is_restricted").getAsBoolean() && (zone.has("circle_data")
                    ? inCircle(latitude, longitude, zone.getAsJsonObject("circle_data"))
                    : inPolygon(latitude, longitude, zone.getAsJsonArray("polygon_data")))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject inParkingSpot(double latitude, double longitude) {
        for (JsonElement e : seed.getAsJsonArray("parking_spots")) {
            JsonObject spot = e.getAsJsonObject();
            if (distance(latitude, longitude, spot.get("latitude").getAsDouble(), spot.get("longitude").getAsDouble())
                    <= spot.get("radius").getAsDouble()) {
                return spot;
            }
        }
        return null;
    }

    private static JsonObject parkingLocation(JsonObject spot) {
        JsonObject p = new JsonObject();
        p.addProperty("latitude", spot.get("latitude").getAsString());
        p.addProperty("longitude", spot.get("longitude").getAsString());
        p.addProperty("label", spot.get("label").getAsString());
        return p;
    }

    /** Within the radius (metres) of the {lat, lng} centre. */
    private static boolean inCircle(double latitude, double longitude, JsonObject circle) {
        return distance(latitude, longitude, circle.get("lat").getAsDouble(), circle.get("lng").getAsDouble())
                <= circle.get("radius").getAsDouble();
    }

    /** Ray casting over the {lat, lng} corners. */
    private static boolean inPolygon(double latitude, double longitude, JsonArray corners) {
        boolean inside = false;
        int n = corners.size();
        for (int i = 0, k = n - 1; i < n; k = i++) {
            JsonObject a = corners.get(i).getAsJsonObject();
            JsonObject b = corners.get(k).getAsJsonObject();
            double latA = a.get("lat").getAsDouble();
            double lngA = a.get("lng").getAsDouble();
            double latB = b.get("lat").getAsDouble();
            double lngB = b.get("lng").getAsDouble();
            if ((latA > latitude) != (latB > latitude)
                    && longitude < (lngB - lngA) * (latitude - latA) / (latB - latA) + lngA) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double speed(double km, long seconds) {
        return seconds <= 0 ? 0 : km / (seconds / 3600.0);
    }

    private void moveBike(Bike bike, JsonObject body) {
        Double latitude = number(body, "latitude");
        Double longitude = number(body, "longitude");
        if (latitude != null && longitude != null) {
            bike.latitude = latitude;
            bike.longitude = longitude;
        }
    }

    private static void updateBattery(Bike bike, String battery) {
        try {
            if (battery != null) {
                bike.battery = (int) Math.round(Double.parseDouble(battery));
            }
        } catch (NumberFormatException ignored) {
            // a battery level the lock could not read leaves the last one
        }
    }

    /** "1.4"/"3" older than "1.10"/"1"? Versions are compared part by part as numbers, then the build. */
    private static boolean older(String version, String build, String otherVersion, String otherBuild) {
        String[] a = version.split("\\.");
        String[] b = otherVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parseLong(a[i]) : 0;
            long y = i < b.length ? parseLong(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return build != null && parseLong(build) < parseLong(otherBuild);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The request's "time" in epoch seconds (milliseconds are scaled down); now when absent. */
    private static long time(JsonObject body, long now) {
        Double t = number(body, "time");
        if (t == null || t <= 0) {
            return now;
        }
        long seconds = t.longValue();
        return seconds > 100000000000L ? seconds / 1000 : seconds;
    }

    static String text(JsonObject body, String key) {
        JsonElement e = body == null ? null : body.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        return e.getAsString().trim();
    }

    private static Double number(JsonObject body, String key) {
        String s = text(body, key);
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            double d = Double.parseDouble(s);
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        return decimal(d, 2);
    }

    private static String decimal(double d, int places) {
        return String.format(Locale.US, "%." + places + "f", d);
    }

    /** Seconds as hh:mm:ss, e.g. 3725 gives "01:02:05". */
    private static String clock(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
