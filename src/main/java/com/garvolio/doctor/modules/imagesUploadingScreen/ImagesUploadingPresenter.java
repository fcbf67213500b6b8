/*
 * Presenter for a screen where the user attaches images before a consultation continues. Starting
 * it shows the image-source choices and sets the consultation status to UPLOAD_WAITING; picks and
 * removals update an in-memory URI list that the view's grid mirrors. Continuing sends every
 * picked image to the chat and sets the status to WAITING, opening the wait screen only while the
 * active consultation is not accepted. Pressing back stops the consultation as ABORTED and returns
 * to the main screen.
 */
package com.garvolio.doctor.modules.imagesUploadingScreen;

import android.net.Uri;

import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.helpers.FileHelper;
import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.repositories.AppContentRepository;
import com.garvolio.doctor.repositories.ChatMessagesRepository;
import com.garvolio.doctor.repositories.ChatRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImagesUploadingPresenter implements ImagesUploadingContract.Presenter {

  private ImagesUploadingContract.View view;
  private AppContentRepository appContentRepository;
  private ConsultationRepository consultationRepository;
  private ChatMessagesRepository chatMessagesRepository;
  private ChatRepository chatRepository;
  private UserRepository userRepository;

  /**
   * Indices in this list match grid positions in the view, so every position the view reports is
   * used directly as an index here.
   */
  private List<Uri> pickedImageUriList = new ArrayList<>();


  public ImagesUploadingPresenter(
      ImagesUploadingContract.View view,
      AppContentRepository appContentRepository,
      ConsultationRepository consultationRepository,
      ChatMessagesRepository chatMessagesRepository,
      ChatRepository chatRepository,
      UserRepository userRepository) {
    this.view = view;
    this.appContentRepository = appContentRepository;
    this.consultationRepository = consultationRepository;
    this.chatMessagesRepository = chatMessagesRepository;
    this.chatRepository = chatRepository;
    this.userRepository = userRepository;

    // Registers this presenter with the view as soon as it is built.
    view.setPresenter(this);
  }

  @Override
  public void subscribe() {
    view.showImageLoadingChoiceList(appContentRepository.getImageLoadingChoiceList());

    // The status change runs without waiting for a result, and a failure is only printed.
    consultationRepository.changeConsultationStatus("UPLOAD_WAITING")
        .subscribe(
            aVoid -> {
            },
            throwable -> throwable.printStackTrace()
        );
  }

  @Override
  public void onImageLoadingChoiceItemClicked(int position) {
    // Position 0 opens the local image chooser and position 1 the camera; any other position does
    // nothing.
    switch (position) {
      case 0:
        view.openLocalImageSourceChooser();
        break;
      case 1:
        view.openCamera();
        break;
      default:
    }
  }

  @Override
  public void onImageAdded(Uri pickedImageUri) {
    pickedImageUriList.add(pickedImageUri);
    // Passes the whole list to the view rather than only the new item.
    view.reloadImageGrid(pickedImageUriList);
  }

  @Override
  public void onBtnRemoveItemClicked(int position) {
    // Removes by index and throws IndexOutOfBoundsException for a bad position; the model is
    // updated before the view so both keep the same positions.
    pickedImageUriList.remove(position);
    view.removeImageFromList(position);
  }

  @Override
  public void onImageListItemClicked(int position) {
    view.showImagePager(pickedImageUriList, position);
  }

  @Override
  public void onBtnContinueClicked() {
    // With no images picked, no upload runs and only the status change happens.
    if (pickedImageUriList.isEmpty()) {
      changeConsultationStateAndOpenWaitScreen();
    } else {
      // Both ids are read once on the calling thread and captured by each upload lambda.
      String chatId = chatRepository.getChat().getId();
      String userId = userRepository.getUserId();

      // Each picked image is resolved to a file path, compressed, Base64-encoded and sent as a
      // separate chat message; flatMapCompletable lets the sends run concurrently, so arrival
      // order is not guaranteed. A copy of the list is sent, as the user may still change the
      // list while the io thread reads it.
      Observable.from(new ArrayList<>(pickedImageUriList))
          .flatMapCompletable(uri -> {
            String imagePath = FileHelper.getRealFilePathFromURI(AppContext.getInstance(), uri);
            String imageBase64 = FileHelper.compressWithDefaultSizeAndConvertImageToBase64(imagePath);
            return chatMessagesRepository.sendImageToChat(imageBase64, chatId, userId);
          })
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              uri -> {
              },
              throwable -> throwable.printStackTrace()
          );

      // Runs right after the uploads are subscribed, without waiting for them, so the wait screen
      // can open while images are still sending.
      changeConsultationStateAndOpenWaitScreen();
    }
  }

  @Override
  public void onBackPressed() {
    // The main screen opens only after the stop succeeds; on failure the error is printed and the
    // user stays here.
    consultationRepository.stopConsultation("ABORTED")
        .subscribe(
          () -> view.openScreenMain(),
          throwable -> throwable.printStackTrace()
      );
  }

  private void changeConsultationStateAndOpenWaitScreen() {
    consultationRepository.changeConsultationStatus("WAITING")
        .subscribe(
            aVoid -> {
              Consultation consultation = consultationRepository.getActiveConsultation();
              // If there is no active consultation, or it is already accepted, no screen is
              // opened.
              if (consultation != null && !consultation.isAccepted()) {
                view.openScreenWaitForACall();
              }
            },
            throwable -> throwable.printStackTrace()
        );
  }

  @Override
  public void unsubscribe() {
    // Delegates to the interface's default unsubscribe.
    ImagesUploadingContract.Presenter.super.unsubscribe();
  }
}
