/*
 * Defines the image-uploading screen's view and presenter pair. The view exposes the actions the
 * presenter triggers: the source-choice list, gallery or camera launch, grid updates, the image
 * pager and navigation. The presenter receives user events, mostly identified by list position,
 * plus the URI of each newly added image.
 */
package com.garvolio.doctor.modules.imagesUploadingScreen;

import android.net.Uri;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface ImagesUploadingContract {

    interface View extends BaseView<Presenter> {
        void showImageLoadingChoiceList(List<InfoItem> infoList);
        void openLocalImageSourceChooser();
        void openCamera();
        void reloadImageGrid(List<Uri> imageUriList);
        /**
         * position is the index of the removed image in the grid.
         */
        void removeImageFromList(int position);
        void showImagePager(List<Uri> pickedImageUriList, int position);
        void openScreenWaitForACall();
        void openScreenMain();
    }

    interface Presenter extends BasePresenter {
        void onImageAdded(Uri imageUri);
        void onImageListItemClicked(int position);
        void onBtnRemoveItemClicked(int position);
        void onImageLoadingChoiceItemClicked(int position);
        void onBackPressed();
        void onBtnContinueClicked();
    }
}
