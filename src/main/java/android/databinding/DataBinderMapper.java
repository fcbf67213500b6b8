/*
 * Maps layout resource ids and view tag strings to the per-layout binding classes of the app's
 * data binding layer. getLayoutId turns a tag string into a layout id. getDataBinder turns that id
 * plus an already inflated view into a ViewDataBinding by delegating to the matching class's
 * static bind method. convertBrIdToString turns a numeric id into a key name through a static
 * array, which is the only data the class holds. A caller that chains getLayoutId into
 * getDataBinder gets null for an unknown tag, because the 0 it returns matches no layout case
 * (Android resource ids are nonzero).
 */
package android.databinding;

import android.view.View;

import com.garvolio.doctor.databinding.ActivityAboutAppBinding;
import com.garvolio.doctor.databinding.ActivityAppRatingBinding;
import com.garvolio.doctor.databinding.ActivityCallBinding;
import com.garvolio.doctor.databinding.ActivityCallConfirmationViewBinding;
import com.garvolio.doctor.databinding.ActivityCameraCheckBinding;
import com.garvolio.doctor.databinding.ActivityChatBinding;
import com.garvolio.doctor.databinding.ActivityConsultationEndedBinding;
import com.garvolio.doctor.databinding.ActivityConsultationHistoryDetailsBinding;
import com.garvolio.doctor.databinding.ActivityConsultationsLeftBinding;
import com.garvolio.doctor.databinding.ActivityEquipmentDoesNotWorkBinding;
import com.garvolio.doctor.databinding.ActivityInternetCheckBinding;
import com.garvolio.doctor.databinding.ActivityInterruptedConsultationBinding;
import com.garvolio.doctor.databinding.ActivityMicCheckBinding;
import com.garvolio.doctor.databinding.ActivityMissedCallBinding;
import com.garvolio.doctor.databinding.ActivitySoundCheckBinding;
import com.garvolio.doctor.databinding.ActivitySubscriptionHistoryBinding;
import com.garvolio.doctor.databinding.ActivitySupportBinding;
import com.garvolio.doctor.databinding.ActivityThanksForTheCommentBinding;
import com.garvolio.doctor.databinding.FragmentBottomMenuBinding;
import com.garvolio.doctor.databinding.FragmentConfirmationDialogBinding;
import com.garvolio.doctor.databinding.FragmentSupportSuccessBinding;

/**
 * Package-private, so only code inside android.databinding can create or call this mapper; the
 * public constructor does not widen that reach.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;
    public DataBinderMapper() {
    }
    /**
     * Builds the binding object for one root view whose layout is already known; the component
     * argument is passed through unchanged to every bind call. Unlike the View[] overload, this
     * one covers each of the twenty-one layouts the class imports.
     */
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each case label pairs one layout constant with exactly one binding class. Adding a
        // layout therefore needs a new case here and a matching tag entry in getLayoutId, or
        // lookups by tag and by id will disagree.
        switch(layoutId) {
                case com.garvolio.doctor.R.layout.activity_about_app:
                    return ActivityAboutAppBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_app_rating:
                    return ActivityAppRatingBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_call:
                    return ActivityCallBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_call_confirmation_view:
                    return ActivityCallConfirmationViewBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_camera_check:
                    return ActivityCameraCheckBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_chat:
                    return ActivityChatBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_consultation_ended:
                    return ActivityConsultationEndedBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_consultation_history_details:
                    return ActivityConsultationHistoryDetailsBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_consultations_left:
                    return ActivityConsultationsLeftBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_equipment_does_not_work:
                    return ActivityEquipmentDoesNotWorkBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_internet_check:
                    return ActivityInternetCheckBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_interrupted_consultation:
                    return ActivityInterruptedConsultationBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_mic_check:
                    return ActivityMicCheckBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_missed_call:
                    return ActivityMissedCallBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_sound_check:
                    return ActivitySoundCheckBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_subscription_history:
                    return ActivitySubscriptionHistoryBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_support:
                    return ActivitySupportBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.activity_thanks_for_the_comment:
                    return ActivityThanksForTheCommentBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.fragment_bottom_menu:
                    return FragmentBottomMenuBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.fragment_confirmation_dialog:
                    return FragmentConfirmationDialogBinding.bind(view, bindingComponent);
                case com.garvolio.doctor.R.layout.fragment_support_success:
                    return FragmentSupportSuccessBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including 0 and ids of layouts that have no binding
        // class, so callers must handle a null result.
        return null;
    }
    ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Resolves a view tag of the form "layout/<layout name>_0" to its layout resource id. A null
     * or unrecognised tag gives 0 rather than an exception.
     */
    int getLayoutId(String tag) {
        // The null check must come first, because hashCode below would otherwise throw on a null
        // tag.
        if (tag == null) {
            return 0;
        }
        // Switching on the string's hashCode lets the method jump straight to one candidate
        // instead of comparing the tag against every name in turn. Each case then confirms the
        // match with equals, since different strings can share a hash value.
        final int code = tag.hashCode();
        switch(code) {
            // Pattern shared by every case: for example "layout/activity_call_0" hashes to its
            // case, passes equals, and returns R.layout.activity_call. Any other string, such as
            // "layout/activity_call_1", either reaches no case or fails the equals check.
            case 1872264728: {
                if(tag.equals("layout/activity_equipment_does_not_work_0")) {
                    return com.garvolio.doctor.R.layout.activity_equipment_does_not_work;
                }
                // A hash hit whose string differs breaks out of the switch instead of falling into
                // the next case, so it ends at the final return 0.
                break;
            }
            case 1642804184: {
                if(tag.equals("layout/activity_consultations_left_0")) {
                    return com.garvolio.doctor.R.layout.activity_consultations_left;
                }
                break;
            }
            case 322581661: {
                if(tag.equals("layout/activity_consultation_history_details_0")) {
                    return com.garvolio.doctor.R.layout.activity_consultation_history_details;
                }
                break;
            }
            case 1189590750: {
                if(tag.equals("layout/activity_sound_check_0")) {
                    return com.garvolio.doctor.R.layout.activity_sound_check;
                }
                break;
            }
            case 137549018: {
                if(tag.equals("layout/activity_call_0")) {
                    return com.garvolio.doctor.R.layout.activity_call;
                }
                break;
            }
            case 1508037273: {
                if(tag.equals("layout/fragment_confirmation_dialog_0")) {
                    return com.garvolio.doctor.R.layout.fragment_confirmation_dialog;
                }
                break;
            }
            case -718194966: {
                if(tag.equals("layout/activity_camera_check_0")) {
                    return com.garvolio.doctor.R.layout.activity_camera_check;
                }
                break;
            }
            case -593075192: {
                if(tag.equals("layout/activity_missed_call_0")) {
                    return com.garvolio.doctor.R.layout.activity_missed_call;
                }
                break;
            }
            case -449404809: {
                if(tag.equals("layout/activity_app_rating_0")) {
                    return com.garvolio.doctor.R.layout.activity_app_rating;
                }
                break;
            }
            case 416316577: {
                if(tag.equals("layout/activity_thanks_for_the_comment_0")) {
                    return com.garvolio.doctor.R.layout.activity_thanks_for_the_comment;
                }
                break;
            }
            case -2062287040: {
                if(tag.equals("layout/activity_consultation_ended_0")) {
                    return com.garvolio.doctor.R.layout.activity_consultation_ended;
                }
                break;
            }
            case 131607178: {
                if(tag.equals("layout/activity_call_confirmation_view_0")) {
                    return com.garvolio.doctor.R.layout.activity_call_confirmation_view;
                }
                break;
            }
            case -169941266: {
                if(tag.equals("layout/activity_subscription_history_0")) {
                    return com.garvolio.doctor.R.layout.activity_subscription_history;
                }
                break;
            }
            case 143693652: {
                if(tag.equals("layout/activity_chat_0")) {
                    return com.garvolio.doctor.R.layout.activity_chat;
                }
                break;
            }
            case -1380209322: {
                if(tag.equals("layout/activity_mic_check_0")) {
                    return com.garvolio.doctor.R.layout.activity_mic_check;
                }
                break;
            }
            case 1498166005: {
                if(tag.equals("layout/activity_about_app_0")) {
                    return com.garvolio.doctor.R.layout.activity_about_app;
                }
                break;
            }
            case 1352383893: {
                if(tag.equals("layout/activity_support_0")) {
                    return com.garvolio.doctor.R.layout.activity_support;
                }
                break;
            }
            case 838636218: {
                if(tag.equals("layout/fragment_bottom_menu_0")) {
                    return com.garvolio.doctor.R.layout.fragment_bottom_menu;
                }
                break;
            }
            case -481304486: {
                if(tag.equals("layout/fragment_support_success_0")) {
                    return com.garvolio.doctor.R.layout.fragment_support_success;
                }
                break;
            }
            case 1841281094: {
                if(tag.equals("layout/activity_internet_check_0")) {
                    return com.garvolio.doctor.R.layout.activity_internet_check;
                }
                break;
            }
            case 2024500834: {
                if(tag.equals("layout/activity_interrupted_consultation_0")) {
                    return com.garvolio.doctor.R.layout.activity_interrupted_consultation;
                }
                break;
            }
        }
        // Shared result for tags that match no case or fail their equals check, keeping 0 as the
        // single not-found value callers need to test.
        return 0;
    }
    /**
     * Looks a numeric id up as an index into the key array, so id 0 yields "_all".
     */
    String convertBrIdToString(int id) {
        // Rejects negative ids and ids at or past the array length before indexing. With the
        // single entry below, -1 and 1 both return null instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Nested holder for the key array, where the array position of each string is the numeric id
     * that convertBrIdToString accepts.
     */
    private static class InnerBrLookup {
        /**
         * Holds one key, so 0 is the only id that maps to a name; every other id falls to the
         * range check.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
