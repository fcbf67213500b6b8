/*
 * Screen where the user collects images before continuing, driven by the presenter created in
 * onCreate. The presenter fills the list of image-source choices. The activity turns a choice into
 * a gallery-pick or camera intent, both under REQUEST_CODE_ADD_IMAGE, and onActivityResult
 * converts the result to a URI through PhotoChooseHelper and hands it back to the presenter, which
 * refreshes the three-column grid. Tapping a grid image opens ImagePagerFragment in an overlay
 * container, and the back button removes that fragment before any other back handling. Continue
 * and back are forwarded to the presenter, which can open the wait-for-a-call or main screen
 * through this view.
 */
package com.garvolio.doctor.modules.imagesUploadingScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.adapters.RVImagesAdapter;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.helpers.PhotoChooseHelper;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.imagePagerFragment.ImagePagerFragment;
import com.garvolio.doctor.modules.imagePagerFragment.ImagePagerPresenter;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagesUploadingActivity extends ToolbarActivity implements ImagesUploadingContract.View {

    /**
     * One request code is shared by the gallery and camera launches, so onActivityResult handles
     * both results the same way.
     */
    public static final int REQUEST_CODE_ADD_IMAGE = 833;
    private ImagesUploadingContract.Presenter presenter;
    private View btnContinue;
    private NestedScrollView nestedScrollView;
    private RecyclerView rvImages;
    private RVImagesAdapter adapter;
    private ImagePagerFragment imagePagerFragment;

    /**
     * The clicked view's tag must hold an Integer position, or the unboxing cast fails. The choice
     * rows get theirs in showImageLoadingChoiceList.
     */
    private View.OnClickListener imageListItemClickListener = v -> {
        presenter.onImageListItemClicked((int) v.getTag());
    };
    private View.OnClickListener btnRemoveItemClickListener = v -> {
        presenter.onBtnRemoveItemClicked((int) v.getTag());
    };
    private View.OnClickListener imageLoadingChoiceItemClickListener = v -> {
        presenter.onImageLoadingChoiceItemClicked((int) v.getTag());
    };

    private View.OnClickListener btnContinueClickListener = v -> {
        presenter.onBtnContinueClicked();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_uploading);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_images_uploading);
        // presenter is assigned only in setPresenter, so this constructor must call it before
        // subscribe on the next line.
        new ImagesUploadingPresenter(this,
                Injection.provideAppContentRepository(AppContext.getInstance()),
                Injection.provideConsultationRepository(), Injection.provideChatMessagesRepository(),
                Injection.provideChatRepository(), Injection.provideUserRepository(AppContext.getInstance()));
        presenter.subscribe();
    }

    @Override
    public void onBackPressed() {
        // While the pager fragment is showing, back only removes it; otherwise the presenter
        // decides what back means.
        if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(imagePagerFragment).commit();
        }
        else {
            presenter.onBackPressed();
        }
    }

    private void initUI() {
        btnContinue = findViewById(R.id.btn_continue);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        btnContinue.setOnClickListener(btnContinueClickListener);

        rvImages = (RecyclerView) findViewById(R.id.rv_images);
        // Grid of three columns that scrolls vertically.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // Starts with an empty list; reloadImageGrid supplies the images later.
        adapter = new RVImagesAdapter(this, new ArrayList<>(), imageListItemClickListener, btnRemoveItemClickListener);
        rvImages.setAdapter(adapter);

        // post defers the scroll until after layout, so the scroll view knows its full height when
        // it jumps to the bottom.
        nestedScrollView.post(() -> nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN));
    }

    @Override
    protected void onActivityResult(int receivedRequestCode, int resultCode, Intent data) {
        super.onActivityResult(receivedRequestCode, resultCode, data);

        // Cancelled results and results for other request codes are ignored.
        if (resultCode == RESULT_OK && receivedRequestCode == REQUEST_CODE_ADD_IMAGE) {
            Uri addedImageUri = PhotoChooseHelper.handleResult(receivedRequestCode,
                    REQUEST_CODE_ADD_IMAGE, resultCode, data);
            // A null URI from the helper means there is nothing to add, so the presenter is not
            // called.
            if (addedImageUri != null) {
                presenter.onImageAdded(addedImageUri);
            }
        }
    }

    @Override
    public void setPresenter(ImagesUploadingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showImageLoadingChoiceList(List<InfoItem> infoList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.image_loading_choice_container);

        // The counter gives each choice row its index in infoList, which
        // onImageLoadingChoiceItemClicked receives. With two entries the tags are 0 and 1.
        int position = 0;

        for (InfoItem infoItem : infoList) {
            View itemView = inflater.inflate(R.layout.white_list_item, llContainer, false);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(infoItem.getTitle());
            // The shared row layout has an image that this list does not use.
            itemView.findViewById(R.id.iv_image).setVisibility(View.GONE);
            llContainer.addView(itemView);

            // Hides the divider under the row whose item is the last in the list, as on the FAQ
            // screen.
            if (infoList.lastIndexOf(infoItem) == infoList.size() - 1) {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            // Each tag must be an Integer because imageLoadingChoiceItemClickListener casts it
            // with (int).
            itemView.setTag(position++);
            itemView.setOnClickListener(imageLoadingChoiceItemClickListener);
        }
    }

    @Override
    public void openLocalImageSourceChooser() {
        Intent intent = PhotoChooseHelper.createImagePickIntent();
        startActivityForResult(intent, REQUEST_CODE_ADD_IMAGE);
    }

    @Override
    public void openCamera() {
        Intent intent = PhotoChooseHelper.createCameraIntent(this);
        startActivityForResult(intent, REQUEST_CODE_ADD_IMAGE);
    }

    @Override
    public void reloadImageGrid(List<Uri> imageUriList) {
        adapter.setItemsAndUpdateUI(imageUriList);
    }

    @Override
    public void removeImageFromList(int position) {
        // Only signals a removal at this position to the adapter; no new list is passed here.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void showImagePager(List<Uri> pickedImageUriList, int position) {
        // A new fragment is built on each call and kept in the field so onBackPressed can check
        // its visibility and remove it. Its presenter is attached before the commit.
        imagePagerFragment = new ImagePagerFragment();
        new ImagePagerPresenter(imagePagerFragment, pickedImageUriList, position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.image_pager_fragment_container, imagePagerFragment)
                .commit();
    }

    @Override
    public void openScreenWaitForACall() {
        Intent intent = new Intent(this, WaitForACallActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards the current task, so the main screen becomes the root
        // and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
