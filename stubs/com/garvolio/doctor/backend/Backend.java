// Stand-in for the app's Meteor server, which cannot be had here: a small working replacement held
// in memory and reached through the DDP stand-in im.delight.android.ddp.Meteor. It keeps users with
// passwords, consultations, chats, messages, ratings, recommendations, packages and promo codes,
// runs every method the app's data sources call, and sends each connection the added, changed and
// removed events of the documents its subscriptions (and the logged-in user's own "users" document)
// publish. Errors carry the reasons the app compares ("User not found", "Incorrect password", "used",
// "not-found"). A client has one open request: a new one drops its earlier requests that no doctor
// has accepted yet. Doctors, packages and promo codes come from seed.json beside this file.
//
// The doctor's side, for tests and tries only (call on the main thread; events follow on the looper):
//   acceptConsultation(consultationId)       a doctor of the consultation's specialty takes it
//   setConsultationState(consultationId, s)  ACTIVE, FINISHED, FAILED, INTERRUPTED, ABORTED, ...
//   sendDoctorMessage(consultationId, text)  a chat message from the consultation's doctor
//   writeRecommendation(consultationId, diagnosis, recommendation, survey, advice)
//   find(collection, id)                     a copy of a stored document, or null
//   failNextCall(method, reason)             the next call of that method fails (e.g. a lost connection)
//   reset()                                  a fresh backend holding only the seed data
package com.garvolio.doctor.backend;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import im.delight.android.ddp.Meteor;
import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.ResultListener;

public class Backend {

    private static final List<String> COLLECTIONS = Arrays.asList("users", "packages",
            "consultations", "chats", "messages", "ratings", "recommendations", "promocodes");
    private static final List<String> OPEN_STATES = Arrays.asList("NEW", "WAITING",
            "UPLOAD_WAITING", "ACTIVE", "RESTORED", "INTERRUPTED", "CANCELED");
    private static final List<String> QUEUED_STATES = Arrays.asList("NEW", "WAITING",
            "UPLOAD_WAITING", "RESTORED");
    /** Expected length of one consultation ahead in the queue. */
    private static final long SECONDS_PER_QUEUED_CONSULTATION = 300;
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    private static Backend instance;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Meteor> connections = new ArrayList<>();
    private final Map<String, Map<String, ObjectNode>> collections = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();
    /** Reasons the next call of each method fails with, set by failNextCall. */
    private final Map<String, String> failures = new HashMap<>();
    private int lastId = 0;

    /** A method's failure: Meteor's error code and the reason the client reads. */
    static class MethodError extends RuntimeException {
        final String error;

        MethodError(String error, String reason) {
            super(reason);
            this.error = error;
        }
    }

    public static synchronized Backend get() {
        if (instance == null) {
            instance = new Backend();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = new Backend();
    }

    private Backend() {
        for (String name : COLLECTIONS) {
            collections.put(name, new LinkedHashMap<>());
        }
        try (InputStream seedStream = Backend.class.getResourceAsStream("seed.json")) {
            JsonNode seed = mapper.readTree(seedStream);
            for (String name : Arrays.asList("users", "packages", "promocodes")) {
                for (JsonNode document : seed.path(name)) {
                    collections.get(name).put(document.path("_id").asText(), (ObjectNode) document);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json of the backend stand-in is unreadable", e);
        }
    }

    // region connections

    public void connect(Meteor connection) {
        connections.add(connection);
    }

    /**
     * Runs one method for the connection, reports its data changes, then its result. A connection
     * opened before the last reset is closed: it gets no answer.
     */
    public void call(Meteor connection, String method, Object[] params, ResultListener listener) {
        if (!connections.contains(connection)) return;
        String failure = failures.remove(method);
        if (failure != null) {
            listener.onError("500", failure, null);
            return;
        }
        Object result;
        try {
            result = run(connection, method, (ArrayNode) mapper.valueToTree(params));
        } catch (MethodError e) {
            sync();
            listener.onError(e.error, e.getMessage(), null);
            return;
        }
        sync();
        listener.onSuccess(json(result));
    }

    /** Sends each connection the difference between what it has and what it should have now. */
    public void sync() {
        for (Meteor connection : new ArrayList<>(connections)) {
            Map<String, Map<String, ObjectNode>> published = published(connection);
            for (String name : COLLECTIONS) {
                Map<String, Object> sent = connection.view.get(name);
                if (sent == null) {
                    sent = new LinkedHashMap<>();
                    connection.view.put(name, sent);
                }
                Map<String, ObjectNode> wanted = published.get(name);
                for (String id : new ArrayList<>(sent.keySet())) {
                    if (wanted == null || !wanted.containsKey(id)) {
                        sent.remove(id);
                        for (MeteorCallback callback : connection.getCallbacks()) {
                            callback.onDataRemoved(name, id);
                        }
                    }
                }
                if (wanted == null) continue;
                for (Map.Entry<String, ObjectNode> entry : wanted.entrySet()) {
                    ObjectNode fields = entry.getValue();
                    ObjectNode before = (ObjectNode) sent.put(entry.getKey(), fields);
                    if (before == null) {
                        for (MeteorCallback callback : connection.getCallbacks()) {
                            callback.onDataAdded(name, entry.getKey(), json(fields));
                        }
                    } else if (!before.equals(fields)) {
                        ObjectNode updated = mapper.createObjectNode();
                        ArrayNode removed = mapper.createArrayNode();
                        for (Iterator<String> it = fields.fieldNames(); it.hasNext(); ) {
                            String field = it.next();
                            if (!fields.get(field).equals(before.get(field))) {
                                updated.set(field, fields.get(field));
                            }
                        }
                        for (Iterator<String> it = before.fieldNames(); it.hasNext(); ) {
                            String field = it.next();
                            if (!fields.has(field)) removed.add(field);
                        }
                        for (MeteorCallback callback : connection.getCallbacks()) {
                            callback.onDataChanged(name, entry.getKey(),
                                    updated.size() > 0 ? json(updated) : null,
                                    removed.size() > 0 ? json(removed) : null);
                        }
                    }
                }
            }
        }
    }

    /** What the connection's subscriptions publish now: copies of the fields, without _id. */
    private Map<String, Map<String, ObjectNode>> published(Meteor connection) {
        Map<String, Map<String, ObjectNode>> published = new HashMap<>();
        String userId = connection.userId;
        if (userId == null) return published;
        ObjectNode user = collections.get("users").get(userId);
        ObjectNode ownFields = mapper.createObjectNode();
        ownFields.set("emails", user.get("emails"));
        ownFields.set("profile", user.get("profile"));
        publish(published, "users", userId, ownFields);
        for (Object[] subscription : connection.subscriptions.values()) {
            String argument = subscription.length > 1 ? String.valueOf(subscription[1]) : null;
            String collection;
            switch ((String) subscription[0]) {
                case "packages": collection = "packages"; break;
                case "recommendations": collection = "recommendations"; break;
                case "consultationById": collection = "consultations"; break;
                case "client.ratings": collection = "ratings"; break;
                case "chat": collection = "chats"; break;
                case "messages": collection = "messages"; break;
                default: continue;
            }
            for (Map.Entry<String, ObjectNode> entry : collections.get(collection).entrySet()) {
                ObjectNode document = entry.getValue();
                boolean matches;
                switch ((String) subscription[0]) {
                    case "packages":
                        matches = true;
                        break;
                    case "recommendations":
                        matches = userId.equals(text(document, "clientId"));
                        break;
                    case "consultationById":
                        matches = entry.getKey().equals(argument) && userId.equals(text(document, "clientId"));
                        break;
                    case "messages":
                        ObjectNode chat = collections.get("chats").get(argument);
                        matches = chat != null && userId.equals(text(chat, "clientId"))
                                && argument.equals(text(document, "chatId"));
                        break;
                    default:
                        matches = userId.equals(text(document, "clientId"))
                                && argument != null && argument.equals(text(document, "consultationId"));
                }
                if (matches) {
                    ObjectNode fields = document.deepCopy();
                    fields.remove("_id");
                    publish(published, collection, entry.getKey(), fields);
                }
            }
        }
        return published;
    }

    private void publish(Map<String, Map<String, ObjectNode>> published, String collection,
                         String id, ObjectNode fields) {
        Map<String, ObjectNode> documents = published.get(collection);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            published.put(collection, documents);
        }
        documents.put(id, fields.deepCopy());
    }

    // endregion connections

    // region methods

    private Object run(Meteor connection, String method, ArrayNode params) {
        JsonNode first = params.path(0);
        switch (method) {
            case "login": {
                ObjectNode user = findUserByEmail(first.asText());
                if (user == null) throw new MethodError("403", "User not found");
                String userId = user.get("_id").asText();
                if (!params.path(1).asText().equals(passwords.get(userId))) {
                    throw new MethodError("403", "Incorrect password");
                }
                connection.userId = userId;
                ObjectNode client = client(user);
                client.put("loggedInTimes", client.path("loggedInTimes").asInt() + 1);
                ObjectNode result = mapper.createObjectNode();
                result.put("id", userId);
                // The token is kept nowhere here, so unlike a Meteor resume token it cannot log
                // the user in again; only email and password do.
                result.put("token", UUID.randomUUID().toString());
                result.putObject("tokenExpires").put("$date", now() + 90 * DAY_IN_MILLIS);
                return result;
            }
            case "logout":
                connection.userId = null;
                return null;
            case "isEmailUniq":
                return findUserByEmail(first.path("email").asText()) == null;
            case "newUser": {
                JsonNode model = first.path("model");
                if (findUserByEmail(model.path("email").asText()) != null) {
                    throw new MethodError("403", "Email already exists.");
                }
                ObjectNode user = insert("users", mapper.createObjectNode());
                ObjectNode email = user.putArray("emails").addObject();
                email.put("address", model.path("email").asText());
                email.put("verified", false);
                ObjectNode profile = user.putObject("profile");
                ObjectNode client = profile.putObject("client");
                for (String field : Arrays.asList("firstName", "lastName", "childName", "childBirth", "phone")) {
                    client.set(field, model.path(field).isMissingNode() ? null : model.get(field));
                }
                client.put("loggedInTimes", 0);
                profile.putArray("consultations");
                passwords.put(user.get("_id").asText(), model.path("password").asText());
                return user.get("_id").asText();
            }
            case "forgotPassword":
                // Unlike Meteor's forgotPassword, which also mails a reset link, this stub only
                // checks that the address belongs to a user and sends nothing.
                if (findUserByEmail(first.path("email").asText()) == null) {
                    throw new MethodError("403", "User not found");
                }
                return null;
        }

        ObjectNode user = currentUser(connection);
        String userId = user.get("_id").asText();
        switch (method) {
            case "updateAllUserData":
                client(user).setAll((ObjectNode) first);
                return null;
            case "updateUserEmailData": {
                ObjectNode owner = findUserByEmail(first.path("address").asText());
                if (owner != null && owner != user) {
                    throw new MethodError("403", "Email already exists.");
                }
                user.putArray("emails").add(first);
                return null;
            }
            case "updateUserPassword":
                if (!passwords.get(userId).equals(first.path("oldPassword").asText())) {
                    throw new MethodError("403", "Incorrect password");
                }
                passwords.put(userId, first.path("newPassword").asText());
                return null;
            case "setClientMobileDeviseToken":
                user.set("mobileDeviceToken", first);
                return null;
            case "updateQuickBloxUserData":
                ((ObjectNode) user.get("profile")).set("quickblox", first);
                return null;
            case "getDoctorData":
            case "getHistoryDoctorData": {
                ObjectNode doctor = collections.get("users").get(text(ownConsultation(userId, first.asText()), "doctorId"));
                if (doctor == null) throw new MethodError("not-found", "not-found");
                ObjectNode result = mapper.createObjectNode();
                result.put("_id", doctor.get("_id").asText());
                result.set("profile", doctor.get("profile"));
                return result;
            }
            case "getUploadedAvatar": {
                ObjectNode doctor = collections.get("users").get(first.asText());
                return doctor != null ? doctor.get("avatar") : null;
            }
            case "requestConsultation":
                return requestConsultation(user, first.asText());
            case "updateConsultationStatus":
            case "stopConsultation":
                changeState(activeConsultation(userId), first.asText());
                return null;
            case "updateWaitTime": {
                ObjectNode result = mapper.createObjectNode();
                result.put("waitTime", waitTime(activeConsultation(userId)));
                return result;
            }
            case "isClientPackageAvailable":
                return isUsable(client(user).path("package"));
            case "applyDemoPackage": {
                ObjectNode client = client(user);
                if (client.path("package").isMissingNode() || client.path("package").isNull()) {
                    ObjectNode demo = client.putObject("package");
                    demo.put("packageId", "demo");
                    demo.put("name", "Демо-консультация");
                    demo.put("type", "DemoConsultation");
                    demo.put("consultationsLeft", 1);
                    demo.put("passedFreeConsultation", false);
                    demo.put("expires", 0);
                }
                return true;
            }
            case "applyClientPackage": {
                ObjectNode client = client(user);
                ObjectNode bought = mapper.createObjectNode();
                bought.set("packageId", first.get("packageId"));
                bought.set("name", first.get("name"));
                bought.set("description", first.get("description"));
                bought.set("type", first.get("packageType"));
                bought.set("specialty", first.get("packageSpecialty"));
                bought.put("consultationsLeft", first.path("packageCountOfConsultation").asInt());
                bought.put("passedFreeConsultation", client.path("package").path("passedFreeConsultation").asBoolean());
                int days = first.path("packageTime").asInt();
                bought.put("expires", days > 0 ? now() + days * DAY_IN_MILLIS : 0);
                client.set("package", bought);
                if (!client.path("subscriptions").isArray()) client.putArray("subscriptions");
                ((ArrayNode) client.get("subscriptions")).add(bought.deepCopy());
                return null;
            }
            case "newSupportMessage":
                return null;
            case "promocodes.checkUsed":
                for (ObjectNode promoCode : collections.get("promocodes").values()) {
                    if (promoCode.path("code").asInt() == first.asInt()) {
                        for (JsonNode usedBy : promoCode.path("usedBy")) {
                            if (usedBy.asText().equals(userId)) throw new MethodError("used", "used");
                        }
                        return promoCode.get("_id").asText();
                    }
                }
                throw new MethodError("not-found", "not-found");
            case "getPromoDiscount": {
                ObjectNode promoCode = existing("promocodes", first.asText());
                if (!promoCode.path("usedBy").isArray()) promoCode.putArray("usedBy");
                ((ArrayNode) promoCode.get("usedBy")).add(userId);
                return promoCode.path("discount").asInt();
            }
            case "client.ratings.create": {
                ownConsultation(userId, params.path(3).asText());
                ObjectNode rating = insert("ratings", mapper.createObjectNode());
                rating.put("clientId", userId);
                rating.put("consultationId", params.path(3).asText());
                rating.put("doctorId", first.asText());
                rating.put("type", params.path(1).asText());
                rating.put("rating", params.path(2).asInt());
                rating.putArray("issues");
                rating.put("completed", false);
                return rating.get("_id").asText();
            }
            case "ratings.update":
                existing("ratings", first.asText()).setAll((ObjectNode) params.path(1));
                return null;
            case "read.recommendation":
                existing("recommendations", first.asText()).put("unRead", false);
                return null;
            case "newMessage":
                return addMessage(first.path("chatId").asText(), first.path("type").asText(),
                        first.path("text").asText(), userId);
            case "uploadConsultationsPhotos": {
                String messageId = addMessage(params.path(1).asText(), "image", null, params.path(2).asText());
                images.put(messageId, first.asText());
                return messageId;
            }
            case "getUploadedConsultationsPhotos":
                if (!images.containsKey(first.asText())) throw new MethodError("not-found", "not-found");
                return images.get(first.asText());
        }
        throw new MethodError("404", "Method '" + method + "' not found");
    }

    private ObjectNode requestConsultation(ObjectNode user, String specialty) {
        String userId = user.get("_id").asText();
        ObjectNode last = null;
        for (ObjectNode consultation : collections.get("consultations").values()) {
            if (userId.equals(text(consultation, "clientId"))) last = consultation;
        }
        ObjectNode result = mapper.createObjectNode();
        if (last != null && "INTERRUPTED".equals(text(last, "state"))) {
            result.put("id", last.get("_id").asText());
            result.put("wasInterrupted", true);
            result.put("payed", last.path("payed").asBoolean());
            result.put("waitTime", 0);
            return result;
        }
        dropUnacceptedRequests(user);
        JsonNode pack = client(user).path("package");
        ObjectNode consultation = insert("consultations", mapper.createObjectNode());
        String consultationId = consultation.get("_id").asText();
        consultation.put("clientId", userId);
        consultation.put("state", "NEW");
        consultation.put("direction", specialty);
        consultation.putNull("doctorId");
        consultation.put("discount", 0);
        consultation.put("payed", isUsable(pack) && !"DemoConsultation".equals(text(pack, "type")));
        consultation.put("accepted", false);
        consultation.put("recommendationCreationTime", 0);
        consultation.put("consultationTime", 0);
        consultation.putNull("promocodeId");
        ObjectNode chat = insert("chats", mapper.createObjectNode());
        chat.put("consultationId", consultationId);
        chat.put("clientId", userId);
        ((ArrayNode) user.get("profile").get("consultations")).add(consultationId);
        result.put("id", consultationId);
        result.put("wasInterrupted", false);
        result.put("payed", consultation.get("payed").asBoolean());
        result.put("waitTime", waitTime(consultation));
        return result;
    }

    /**
     * One open request per client: its earlier requests that no doctor has accepted yet are
     * deleted with their chats, so they reach the client as removed documents, not state changes.
     */
    private void dropUnacceptedRequests(ObjectNode user) {
        String userId = user.get("_id").asText();
        ArrayNode ids = (ArrayNode) user.get("profile").get("consultations");
        for (Iterator<ObjectNode> it = collections.get("consultations").values().iterator(); it.hasNext(); ) {
            ObjectNode consultation = it.next();
            if (userId.equals(text(consultation, "clientId")) && isUnaccepted(consultation)) {
                it.remove();
                String id = consultation.get("_id").asText();
                collections.get("chats").values().removeIf(chat -> id.equals(text(chat, "consultationId")));
                for (int i = ids.size() - 1; i >= 0; i--) {
                    if (id.equals(ids.get(i).asText())) ids.remove(i);
                }
            }
        }
    }

    /** Seconds until the consultation's turn: the queued consultations of its specialty ahead of it. */
    private long waitTime(ObjectNode consultation) {
        long ahead = 0;
        for (ObjectNode other : collections.get("consultations").values()) {
            if (other == consultation) break;
            if (isUnaccepted(other) && text(consultation, "direction").equals(text(other, "direction"))) {
                ahead++;
            }
        }
        return ahead * SECONDS_PER_QUEUED_CONSULTATION;
    }

    /** A request still in the queue that no doctor has accepted yet. */
    private boolean isUnaccepted(ObjectNode consultation) {
        return QUEUED_STATES.contains(text(consultation, "state")) && !consultation.path("accepted").asBoolean();
    }

    /** A package can be used while it has consultations left or time left, as the app reads it. */
    private boolean isUsable(JsonNode pack) {
        if (!pack.isObject()) return false;
        long expires = pack.path("expires").asLong();
        int left = pack.path("consultationsLeft").asInt();
        String type = text(pack, "type");
        return (left > 0 && expires == 0)
                || ("TimeLimit".equals(type) && expires > now())
                || ("Time&CountLimit".equals(type) && left > 0 && expires > now());
    }

    /**
     * Sets the state; an ACTIVE one starts the clock (the device's elapsed time, which tests can
     * move on), a FINISHED one takes a consultation of the package and then, in a change of its own
     * (the app does not pass time changes on), its length.
     */
    private void changeState(ObjectNode consultation, String state) {
        consultation.put("state", state);
        if ("ACTIVE".equals(state) && !consultation.has("startedAt")) {
            consultation.put("startedAt", SystemClock.elapsedRealtime());
        } else if ("FINISHED".equals(state)) {
            if (consultation.has("startedAt")) {
                long seconds = (SystemClock.elapsedRealtime() - consultation.get("startedAt").asLong()) / 1000;
                handler.post(() -> {
                    consultation.put("consultationTime", seconds);
                    sync();
                });
            }
            JsonNode pack = client(collections.get("users").get(text(consultation, "clientId"))).path("package");
            if (pack.isObject() && pack.path("consultationsLeft").asInt() > 0) {
                ((ObjectNode) pack).put("consultationsLeft", pack.path("consultationsLeft").asInt() - 1);
                if ("DemoConsultation".equals(text(pack, "type"))) {
                    ((ObjectNode) pack).put("passedFreeConsultation", true);
                }
            }
        }
    }

    private String addMessage(String chatId, String type, String text, String senderId) {
        existing("chats", chatId);
        ObjectNode message = insert("messages", mapper.createObjectNode());
        message.put("chatId", chatId);
        message.put("type", type);
        message.put("text", text);
        message.put("senderId", senderId);
        message.put("createdAt", now());
        return message.get("_id").asText();
    }

    // endregion methods

    // region doctor side

    /** A doctor of the consultation's specialty takes it: doctorId is set and accepted is true. */
    public void acceptConsultation(String consultationId) {
        ObjectNode consultation = existing("consultations", consultationId);
        for (ObjectNode user : collections.get("users").values()) {
            JsonNode doctor = user.path("profile").path("doctor");
            if (doctor.isObject() && text(consultation, "direction").equals(text(doctor, "specialty"))) {
                consultation.put("doctorId", user.get("_id").asText());
                consultation.put("accepted", true);
                break;
            }
        }
        changed();
    }

    /** Sets the consultation's state, as the doctor's side of a call does. */
    public void setConsultationState(String consultationId, String state) {
        ObjectNode consultation = existing("consultations", consultationId);
        changed();
        changeState(consultation, state);
    }

    /** Sends a text message to the consultation's chat as its doctor. */
    public void sendDoctorMessage(String consultationId, String text) {
        for (Map.Entry<String, ObjectNode> chat : collections.get("chats").entrySet()) {
            if (consultationId.equals(text(chat.getValue(), "consultationId"))) {
                addMessage(chat.getKey(), "text", text,
                        text(existing("consultations", consultationId), "doctorId"));
            }
        }
        changed();
    }

    /** Writes the consultation's recommendation, one block per part. */
    public void writeRecommendation(String consultationId, String diagnosis, String recommendation,
                                    String survey, String advice) {
        ObjectNode consultation = existing("consultations", consultationId);
        ObjectNode document = insert("recommendations", mapper.createObjectNode());
        document.put("clientId", text(consultation, "clientId"));
        document.put("consultationId", consultationId);
        document.putObject("createdAt").put("$date", now());
        document.put("unRead", true);
        document.putObject("primaryDiagnosis").putArray("blocks").addObject().put("text", diagnosis);
        document.putObject("recommendation").putArray("blocks").addObject().put("text", recommendation);
        document.putObject("survey").putArray("blocks").addObject().put("text", survey);
        document.putObject("advice").putArray("blocks").addObject().put("text", advice);
        consultation.put("recommendationCreationTime", now());
        changed();
    }

    /** The next call of this method fails with this reason, as when the connection is lost. */
    public void failNextCall(String method, String reason) {
        failures.put(method, reason);
    }

    /** A copy of a stored document, or null. */
    public JsonNode find(String collection, String id) {
        ObjectNode document = collections.get(collection).get(id);
        return document != null ? document.deepCopy() : null;
    }

    private void changed() {
        handler.post(this::sync);
    }

    // endregion doctor side

    // region helpers

    private ObjectNode insert(String collection, ObjectNode document) {
        String id = collection.substring(0, 1) + (++lastId);
        document.put("_id", id);
        collections.get(collection).put(id, document);
        return document;
    }

    private ObjectNode existing(String collection, String id) {
        ObjectNode document = collections.get(collection).get(id);
        if (document == null) throw new MethodError("not-found", "not-found");
        return document;
    }

    private ObjectNode currentUser(Meteor connection) {
        if (connection.userId == null) throw new MethodError("403", "You must be logged in");
        return collections.get("users").get(connection.userId);
    }

    private ObjectNode client(ObjectNode user) {
        return (ObjectNode) user.get("profile").get("client");
    }

    private ObjectNode ownConsultation(String userId, String consultationId) {
        ObjectNode consultation = existing("consultations", consultationId);
        if (!userId.equals(text(consultation, "clientId"))) throw new MethodError("not-found", "not-found");
        return consultation;
    }

    /** The user's latest consultation that is not over yet. */
    private ObjectNode activeConsultation(String userId) {
        ObjectNode active = null;
        for (ObjectNode consultation : collections.get("consultations").values()) {
            if (userId.equals(text(consultation, "clientId")) && OPEN_STATES.contains(text(consultation, "state"))) {
                active = consultation;
            }
        }
        if (active == null) throw new MethodError("not-found", "not-found");
        return active;
    }

    private ObjectNode findUserByEmail(String email) {
        for (ObjectNode user : collections.get("users").values()) {
            if (email.equalsIgnoreCase(user.path("emails").path(0).path("address").asText())) return user;
        }
        return null;
    }

    private static String text(JsonNode document, String field) {
        JsonNode value = document.path(field);
        return value.isTextual() ? value.asText() : null;
    }

    private String json(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // endregion helpers
}
