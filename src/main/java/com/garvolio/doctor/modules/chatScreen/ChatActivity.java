/*
 * Hosts the chat screen as the view of the chat presenter. It binds the layout, creates the
 * toolbar presenter and the chat presenter, then asks the chat presenter to subscribe. Button
 * clicks, images returned from the picker and taps on chat images go to the presenter. The
 * presenter answers by calling the list, input and navigation methods here. The message adapter
 * exists only after showChatMessages, so updateChat depends on that call coming first.
 */
package com.garvolio.doctor.modules.chatScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.adapters.RVChatMessagesAdapter;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.databinding.ActivityChatBinding;
import com.garvolio.doctor.helpers.FileHelper;
import com.garvolio.doctor.helpers.PhotoChooseHelper;
import com.garvolio.doctor.models.ChatMessage;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.imagePagerFragment.ImagePagerFragment;
import com.garvolio.doctor.modules.imagePagerFragment.ImagePagerPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends ToolbarActivity implements ChatContract.View {

    /**
     * Request code for the picker launched in openImagePicker; onActivityResult handles only
     * results that carry this code.
     */
    public static final int REQUEST_CODE_ADD_IMAGE = 395;

    private ChatContract.Presenter presenter;

    private ActivityChatBinding binding;
    private RVChatMessagesAdapter adapter;

    private ImagePagerFragment imagePagerFragment;

    /**
     * Sends the input text untrimmed. The presenter skips only a fully empty string, so whitespace
     * alone is still sent.
     */
    private View.OnClickListener btnSendClickListener = view -> presenter.onBtnSendClicked(binding.etMessage.getText().toString());
    private View.OnClickListener btnAttachClickListener = view -> presenter.onBtnAttachClicked();
    /**
     * Relies on each clicked image view carrying its Uri as the tag; any other tag type fails the
     * cast.
     */
    private View.OnClickListener chatImageClickListener = view -> presenter.onChatImageClicked((Uri) view.getTag());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_messaging_with_doctor);

        // The presenter's constructor calls setPresenter on this activity. That call fills the
        // presenter field used below and by the click listeners.
        new ChatPresenter(this,
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideChatMessagesRepository(),
                Injection.provideChatRepository(),
                Injection.provideQBRepository(this),
                Injection.provideConsultationRepository(),
                Injection.provideDoctorRepository()
        );

        // The adapter is created only when the doctor info request ends; the presenter subscribes
        // to message updates after that, so updateChat never finds adapter still null.
        presenter.subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are dropped, and a null Uri from the helper is also ignored,
        // so onImagePicked runs only for an image that was actually picked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_IMAGE:
                    Uri uri = PhotoChooseHelper.handleResult(requestCode, REQUEST_CODE_ADD_IMAGE, resultCode, data);
                    if (uri != null)
                        presenter.onImagePicked(FileHelper.getRealFilePathFromURI(this, uri));
                    break;
            }
        }
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showChatMessages(String loggedInUserId, String doctorImageUrl) {
        binding.rvMessages.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and messages arrive through updateChat; calling this method again
        // replaces the adapter.
        adapter = new RVChatMessagesAdapter(this, new ArrayList<>(), loggedInUserId, chatImageClickListener, doctorImageUrl);
        binding.rvMessages.setAdapter(adapter);
    }

    @Override
    public void updateChat(final List<ChatMessage> chatMessages) {
        adapter.setItems(chatMessages);
        adapter.notifyDataSetChanged();

        // Scrolls to the newest message: for example, 5 messages scroll to position 4. An empty
        // list is skipped because position -1 is not valid.
        if (chatMessages.size() != 0)
            binding.rvMessages.smoothScrollToPosition(chatMessages.size() -1);
    }

    @Override
    public void clearMessageInput() {
        binding.etMessage.getText().clear();
    }

    @Override
    public void openImagePicker() {
        final Intent intent = PhotoChooseHelper.openImageIntent(this);
        startActivityForResult(intent, REQUEST_CODE_ADD_IMAGE);
    }

    @Override
    public void openImage(Uri uri) {
        List<Uri> imageUris = new ArrayList<>();
        imageUris.add(uri);

        imagePagerFragment = new ImagePagerFragment();
        // The pager gets a one-item list starting at index 0, so only the tapped image is shown.
        new ImagePagerPresenter(imagePagerFragment, imageUris, 0);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.image_pager_fragment_container, imagePagerFragment)
                .addToBackStack(null).commit();
    }

    private void initUI() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);

        binding.btnSend.setOnClickListener(btnSendClickListener);
        binding.btnAttach.setOnClickListener(btnAttachClickListener);
    }

}
