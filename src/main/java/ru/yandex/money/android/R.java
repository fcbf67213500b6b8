package ru.yandex.money.android;

public final class R {
    public static final class color {
        public static final int ym_background = 0x7f0f007f;
        public static final int ym_button_primary = 0x7f0f009e;
        public static final int ym_button_secondary = 0x7f0f009f;
        public static final int ym_text_color_dark = 0x7f0f0080;
        public static final int ym_text_color_light = 0x7f0f0081;
        public static final int ym_text_color_pan_fragment = 0x7f0f0082;
        public static final int ym_text_color_placeholder = 0x7f0f0083;
        public static final int ym_text_color_title = 0x7f0f0084;
    }
    public static final class dimen {
        public static final int ym_card_item_drawable_padding = 0x7f0a00cc;
        public static final int ym_card_item_height = 0x7f0a00cd;
        public static final int ym_screen_border_margin = 0x7f0a00ce;
    }
    public static final class drawable {
        public static final int ym_ae = 0x7f0200e6;
        public static final int ym_ae_card = 0x7f0200e7;
        public static final int ym_button_disabled = 0x7f0200e8;
        public static final int ym_button_overflow = 0x7f0200e9;
        public static final int ym_button_primary = 0x7f0200ea;
        public static final int ym_button_primary_background = 0x7f0200eb;
        public static final int ym_button_primary_pressed = 0x7f0200ec;
        public static final int ym_button_secondary = 0x7f0200ed;
        public static final int ym_button_secondary_background = 0x7f0200ee;
        public static final int ym_button_secondary_pressed = 0x7f0200ef;
        public static final int ym_card_active = 0x7f0200f0;
        public static final int ym_card_process = 0x7f0200f1;
        public static final int ym_card_saved = 0x7f0200f2;
        public static final int ym_default_card = 0x7f0200f3;
        public static final int ym_island = 0x7f0200f4;
        public static final int ym_island_list = 0x7f0200f5;
        public static final int ym_mc = 0x7f0200f6;
        public static final int ym_mc_card = 0x7f0200f7;
        public static final int ym_success_big = 0x7f0200f8;
        public static final int ym_success_marker = 0x7f0200f9;
        public static final int ym_visa = 0x7f0200fa;
        public static final int ym_visa_card = 0x7f0200fb;
    }
    public static final class id {
        public static final int error_view = 0x7f1101af;
        public static final int web_view = 0x7f1101ae;
        public static final int ym_actions = 0x7f11019b;
        public static final int ym_card = 0x7f1101a9;
        public static final int ym_card_container = 0x7f110199;
        public static final int ym_cancel = 0x7f1101a3;
        public static final int ym_comment = 0x7f1101a8;
        public static final int ym_container = 0x7f1101a6;
        public static final int ym_csc = 0x7f1101a1;
        public static final int ym_csc_hint = 0x7f1101a2;
        public static final int ym_delete = 0x7f1101b4;
        public static final int ym_description = 0x7f1101ad;
        public static final int ym_error = 0x7f11019e;
        public static final int ym_error_action = 0x7f1101a5;
        public static final int ym_error_message = 0x7f1101a0;
        public static final int ym_error_title = 0x7f11019f;
        public static final int ym_pan_fragment = 0x7f11019a;
        public static final int ym_pay = 0x7f1101a4;
        public static final int ym_payment_card_type = 0x7f1101aa;
        public static final int ym_payment_name = 0x7f11019c;
        public static final int ym_payment_sum = 0x7f11019d;
        public static final int ym_save_card = 0x7f1101ab;
        public static final int ym_success = 0x7f1101a7;
        public static final int ym_success_marker = 0x7f1101ac;
    }
    public static final class layout {
        public static final int ym_card_item = 0x7f040090;
        public static final int ym_cards_footer = 0x7f040091;
        public static final int ym_cards_fragment = 0x7f040092;
        public static final int ym_csc_fragment = 0x7f040093;
        public static final int ym_error_fragment = 0x7f040094;
        public static final int ym_payment_activity = 0x7f040095;
        public static final int ym_success_fragment = 0x7f040096;
        public static final int ym_web_fragment = 0x7f040097;
    }
    public static final class menu {
        public static final int ym_card_actions = 0x7f120002;
    }
    public static final class string {
        public static final int ym_activity_label = 0x7f09002e;
        public static final int ym_cards_delete_card = 0x7f09002f;
        public static final int ym_cards_pay_another_card = 0x7f090030;
        public static final int ym_cards_payment_name = 0x7f090031;
        public static final int ym_cards_payment_sum_value = 0x7f090034;
        public static final int ym_csc_back = 0x7f090035;
        public static final int ym_csc_code = 0x7f090036;
        public static final int ym_csc_four = 0x7f090037;
        public static final int ym_csc_front = 0x7f090038;
        public static final int ym_csc_hint = 0x7f090039;
        public static final int ym_csc_pay = 0x7f09003a;
        public static final int ym_cards_payment_options_available = 0x7f090032;
        public static final int ym_csc_three = 0x7f09003b;
        public static final int ym_error_action_try_again = 0x7f09003c;
        public static final int ym_error_action_try_another_card = 0x7f09003d;
        public static final int ym_error_authorization_reject = 0x7f09003e;
        public static final int ym_error_csc_invalid = 0x7f09003f;
        public static final int ym_error_illegal_param_client_id = 0x7f090040;
        public static final int ym_error_illegal_param_client_id_title = 0x7f090041;
        public static final int ym_error_illegal_param_csc = 0x7f090042;
        public static final int ym_error_oops_title = 0x7f090043;
        public static final int ym_error_payee_not_found = 0x7f090044;
        public static final int ym_error_payment_refused = 0x7f090045;
        public static final int ym_error_something_wrong_title = 0x7f090046;
        public static final int ym_cards_payment_sum = 0x7f090033;
        public static final int ym_success_card_saved_description = 0x7f090048;
        public static final int ym_error_unknown = 0x7f090047;
        public static final int ym_success_comment = 0x7f090049;
        public static final int ym_success_save_card = 0x7f09004a;
        public static final int ym_success_save_card_description = 0x7f09004b;
        public static final int ym_success_saving_card = 0x7f09004c;
        public static final int ym_success_saving_card_description = 0x7f09004d;
        public static final int ym_success_thank_you = 0x7f09004e;
    }
    public static final class style {
        public static final int ym_button = 0x7f0b01b4;
        public static final int ym_button_Primary = 0x7f0b01b5;
        public static final int ym_button_Primary_Large = 0x7f0b01b6;
        public static final int ym_button_Secondary = 0x7f0b01b7;
        public static final int ym_card = 0x7f0b01b8;
        public static final int ym_text_view = 0x7f0b01b9;
        public static final int ym_text_view_Card = 0x7f0b01ba;
        public static final int ym_text_view_Large = 0x7f0b01bb;
        public static final int ym_text_view_Small = 0x7f0b01bc;
        public static final int ym_text_view_Title = 0x7f0b01bd;
        public static final int ym_theme = 0x7f0b01be;
    }
}
