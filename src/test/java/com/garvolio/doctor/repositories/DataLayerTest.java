/*
 * Tests the repositories against the test backend with no screens involved. It covers login and
 * its errors, the demo package for a user without one, a requested consultation's initial values
 * and queue wait, and logout clearing the cached user, consultation and chat messages. It also
 * covers chat message de-duplication, changes to uncached consultations and single chat
 * subscription. Repositories come from Injection after TestSupport.reset; Rx calls are subscribed
 * with a TestSubscriber and followed by TestSupport.idle so their results are recorded before
 * being read. The helpers build an accepted consultation, optionally with one doctor message, and
 * collect the first list of chat messages.
 */
package com.garvolio.doctor.repositories;

import com.fasterxml.jackson.databind.JsonNode;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.dataSources.RemoteChatMessagesDataSource;
import com.garvolio.doctor.models.ChatMessage;
import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.RequestedConsultationInfo;
import com.garvolio.doctor.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.observers.TestSubscriber;

import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private UserRepository userRepository;
    private ConsultationRepository consultationRepository;

    @Before
    public void setUp() {
        TestSupport.reset();
        userRepository = Injection.provideUserRepository(AppContext.getInstance());
        consultationRepository = Injection.provideConsultationRepository();
    }

    @Test
    public void registeredUserLogsIn() {
        User user = new User();
        user.setFirstName("Мария");
        user.setEmail("maria@example.com");
        TestSubscriber<String> created = new TestSubscriber<>();
        // createUser emits the new user's id, and login is then expected to emit the same id.
        userRepository.createUser(user, TestSupport.PASSWORD).subscribe(created);
        TestSupport.idle();
        TestSubscriber<String> loggedIn = new TestSubscriber<>();
        userRepository.login("maria@example.com", TestSupport.PASSWORD).subscribe(loggedIn);
        TestSupport.idle();

        String userId = created.getOnNextEvents().get(0);
        loggedIn.assertValue(userId);
        assertTrue(userRepository.isUserLoggedIn());
        assertEquals(userId, userRepository.getUser().getId());
        assertEquals("Мария", userRepository.getUser().getFirstName());
    }

    @Test
    public void unknownEmailGivesUserNotFound() {
        assertEquals("User not found", loginError("nobody@example.com", TestSupport.PASSWORD));
    }

    @Test
    public void wrongPasswordGivesIncorrectPassword() {
        TestSupport.registerAndLogIn("maria@example.com");
        // Logs out so the wrong-password attempt starts with nobody logged in, and the failed
        // login must leave it that way.
        userRepository.logout().subscribe();
        TestSupport.idle();

        assertEquals("Incorrect password", loginError("maria@example.com", "wrong-password"));
        assertFalse(userRepository.isUserLoggedIn());
    }

    @Test
    public void userWithoutPackageGetsTheDemoPackage() {
        String userId = TestSupport.registerAndLogIn("maria@example.com");

        assertEquals(userId, userRepository.getUser().getId());
        // The demo package is read from the backend's user document along profile, client and
        // package.
        JsonNode pack = TestSupport.backend().find("users", userId).path("profile").path("client").path("package");
        assertEquals("DemoConsultation", pack.path("type").asText());
        TestSubscriber<Boolean> available = new TestSubscriber<>();
        consultationRepository.isClientPackageAvailable().subscribe(available);
        TestSupport.idle();
        // The demo package counts as an available client package.
        available.assertValue(true);
    }

    @Test
    public void requestedConsultationArrives() {
        TestSupport.registerAndLogIn("maria@example.com");

        RequestedConsultationInfo info = requestConsultation("Педиатр");

        assertFalse(info.wasInterrupted());
        assertFalse(info.isPayed());
        // With no consultations ahead in the queue the wait is zero seconds.
        assertEquals(0, info.getWaitTimeInSeconds());
        Consultation consultation = consultationRepository.findConsultationById(info.getId());
        assertEquals("NEW", consultation.getState());
        // Requesting a consultation also makes it the repository's active consultation.
        assertEquals(info.getId(), consultationRepository.getActiveConsultationId());
    }

    @Test
    public void logoutClearsTheCaches() {
        ChatMessagesRepository chatMessagesRepository = Injection.provideChatMessagesRepository();
        Injection.provideChatRepository();
        doctorWritesToTheChat();
        assertEquals(1, firstChatMessages(chatMessagesRepository).size());

        userRepository.logout().subscribe();
        TestSupport.idle();

        assertFalse(userRepository.isUserLoggedIn());
        // After logout getUser still returns a user object, but its id is null.
        assertNull(userRepository.getUser().getId());
        assertNull(consultationRepository.getActiveConsultation());
        assertTrue(firstChatMessages(chatMessagesRepository).isEmpty());
    }

    @Test
    public void theWaitInMinutesCountsTheConsultationsAhead() {
        TestSupport.registerAndLogIn("maria@example.com");
        // This first user's consultation stays queued after logout, so the second user's request
        // has one consultation ahead.
        requestConsultation("Педиатр");
        userRepository.logout().subscribe();
        TestSupport.idle();
        TestSupport.registerAndLogIn("olga@example.com");

        RequestedConsultationInfo info = requestConsultation("Педиатр");

        // One consultation ahead gives 300 seconds, and 300 / 60 gives the 5 minutes asserted
        // next.
        assertEquals(300, info.getWaitTimeInSeconds());
        assertEquals(5, info.getWaitTimeInMinutes());
    }

    @Test
    public void aMessageIsListedOnceWhenTwoListenToTheChat() {
        ChatMessagesRepository chatMessagesRepository = Injection.provideChatMessagesRepository();
        Injection.provideChatRepository();
        // A second listener subscribes directly on the remote data source; the repository must
        // still list the doctor's message once.
        RemoteChatMessagesDataSource.getInstance(API.getInstance()).subscribeOnChatMessagesChanges(new TestSubscriber<>());
        doctorWritesToTheChat();

        assertEquals(1, firstChatMessages(chatMessagesRepository).size());
    }

    @Test
    public void aChangeOfAConsultationNoLongerCachedIsDropped() {
        TestSupport.registerAndLogIn("maria@example.com");
        String consultationId = requestConsultation("Педиатр").getId();
        // The cache is cleared before the backend changes the consultation, so the change finds
        // nothing cached.
        consultationRepository.clearCachedConsultations();

        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.idle();

        // The accepted change is dropped, not added back to the cache.
        assertNull(consultationRepository.findConsultationById(consultationId));
    }

    @Test
    public void theChatIsSubscribedOnceWhateverTheConsultationChanges() {
        String consultationId = acceptedConsultation();
        TestSupport.backend().setConsultationState(consultationId, "WAITING");
        TestSupport.idle();
        TestSupport.backend().setConsultationState(consultationId, "ACTIVE");
        TestSupport.idle();

        int chatSubscriptions = 0;
        // Counts the Meteor client's subscription entries whose first element is "chat".
        for (Object[] subscription : API.getInstance().getMeteor().subscriptions.values()) {
            if (subscription[0].equals("chat")) chatSubscriptions++;
        }
        // The two state changes after acceptance must not add a second chat subscription.
        assertEquals(1, chatSubscriptions);
    }

    @Test
    public void anEmailChangeBeforeTheUserIsCachedAgainCausesNoError() {
        TestSupport.registerAndLogIn("maria@example.com");
        // Drops the cached user while the session stays logged in.
        userRepository.clearCachedUser();

        TestSubscriber<Void> updated = new TestSubscriber<>();
        userRepository.updateUserEmail("maria.new@example.com").subscribe(updated);
        TestSupport.idle();

        // The email change completes without error even with no cached user, and the session stays
        // logged in.
        updated.assertNoErrors();
        assertTrue(userRepository.isUserLoggedIn());
    }

    /** Logs in and requests a consultation, which a doctor accepts; returns its id. */
    private String acceptedConsultation() {
        TestSupport.registerAndLogIn("maria@example.com");
        String consultationId = requestConsultation("Педиатр").getId();
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.idle();
        return consultationId;
    }

    /** Logs in and requests a consultation, which a doctor accepts and writes one message to. */
    private void doctorWritesToTheChat() {
        String consultationId = acceptedConsultation();
        TestSupport.backend().sendDoctorMessage(consultationId, "Здравствуйте!");
        TestSupport.idle();
    }

    private String loginError(String email, String password) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        userRepository.login(email, password).subscribe(subscriber);
        TestSupport.idle();
        // The login must emit no user id; only its first error's message is returned.
        subscriber.assertNoValues();
        return subscriber.getOnErrorEvents().get(0).getMessage();
    }

    private List<ChatMessage> firstChatMessages(ChatMessagesRepository chatMessagesRepository) {
        List<ChatMessage> messages = new ArrayList<>();
        chatMessagesRepository.subscribeOnChatMessagesChanges(new TestSubscriber<List<ChatMessage>>() {
            @Override
            public void onNext(List<ChatMessage> chatMessages) {
                // Keeps only the first emitted list, then unsubscribes so later emissions add
                // nothing.
                messages.addAll(chatMessages);
                unsubscribe();
            }
        });
        // No idle runs between subscribing and returning, so the list holds whatever was emitted
        // during the subscribe call.
        return messages;
    }
}
