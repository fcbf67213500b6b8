/*
 * Pairs the promo code screen's view and presenter: the view only renders outcomes and closes,
 * while the presenter receives the parsed numeric code and focus events.
 */
package com.garvolio.doctor.modules.promoCodeScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface PromoCodeContract {

    interface View extends BaseView<PromoCodeContract.Presenter> {

        void showErrorPromoCodeAlreadyUsed();

        void showErrorPromoCodeNotFound();

        void showUnknownError();

        void closeScreenForResult(String promoCodeId, Integer discountInPercent);

        void setPromoCodeInputError();

        void setPromoCodeInputNormalStyle();
    }

    interface Presenter extends BasePresenter {

        /**
         * The code arrives already parsed as an int, so the view must turn the typed text into a
         * number before calling.
         */
        void onBtnApplyClicked(int promoCode);

        void onViewFocused();
    }
}
