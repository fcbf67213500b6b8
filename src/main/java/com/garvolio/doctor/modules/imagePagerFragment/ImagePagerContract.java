/*
 * Declares the image pager contract. The view shows a list of image URIs starting at the tapped
 * position, and the presenter adds nothing beyond the base contract.
 */
package com.garvolio.doctor.modules.imagePagerFragment;

import android.net.Uri;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface ImagePagerContract {

    interface View extends BaseView<Presenter> {
        void showImageList(List<Uri> imageUriList, int clickedPosition);
    }

    interface Presenter extends BasePresenter {

    }
}
