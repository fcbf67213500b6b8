/*
 * Keeps the image list and starting position given at construction and registers itself with the
 * view. On subscribe it passes both to the view unchanged, so the fragment opens on the image the
 * user tapped.
 */
package com.garvolio.doctor.modules.imagePagerFragment;

import android.net.Uri;

import java.util.List;

public class ImagePagerPresenter implements ImagePagerContract.Presenter {

    private ImagePagerContract.View view;
    private List<Uri> imageUriList;
    private int clickedPosition;

    public ImagePagerPresenter(ImagePagerContract.View view, List<Uri> imageUriList,
                               int clickedPosition) {
        this.view = view;
        this.imageUriList = imageUriList;
        this.clickedPosition = clickedPosition;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showImageList(imageUriList, clickedPosition);
    }
}
