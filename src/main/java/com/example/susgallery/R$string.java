/*
 * Maps string names to Android string resource IDs held as int constants. The text itself lives in
 * the app's compiled resources and is read by passing one of these numbers to Resources.getString
 * or Context.getString. Values rise with the alphabetical field order, from 2131951644 for
 * ad_is_not_ready_message to 2131952659 for year_monthname_set_date_format. Each field is a
 * constant variable, so its number is copied into every class that reads it at compile time. Code
 * that refers to these fields compares ints, not strings.
 */
package com.example.susgallery;

public final class R$string {
  /**
   * ad_is_not_ready_message holds the smallest value here, 2131951644. The largest, 2131952659, is
   * 1015 higher, yet far fewer fields lie between them, so no field's value can be worked out from
   * its position.
   */
  public static final int ad_is_not_ready_message = 2131951644;
  
  public static final int ad_starts_in_text = 2131951645;
  
  public static final int advanced_mode_text = 2131951646;
  
  /**
   * ai_feature_launch_counter is a resource ID, not a count. Its value is fixed at 2131951647, and
   * adding to it would point at a different resource instead of counting anything.
   */
  public static final int ai_feature_launch_counter = 2131951647;
  
  public static final int albums_screen_header_title = 2131951702;
  
  /**
   * app_name is 2131951704. A getString call with this number returns the text for the device's
   * current locale when localized versions exist, so the same int can yield different text on
   * different devices.
   */
  public static final int app_name = 2131951704;
  
  public static final int are_you_sure_you_want_to_change_theme = 2131951739;
  
  public static final int art_styles_album_name = 2131951740;
  
  public static final int aubergine_theme_name = 2131951741;
  
  /**
   * auth_data_id, like the other _id fields below, is the number of a string resource, not the
   * stored ID text. Code that needs the text must resolve 2131951742 through getString first.
   */
  public static final int auth_data_id = 2131951742;
  
  public static final int auto_renew_setting_text = 2131951743;
  
  public static final int autorenew_selected_theme = 2131951744;
  
  public static final int become_premium_user_text = 2131951745;
  
  /**
   * The language name fields are scattered by spelling: bengali_language_set_language is
   * 2131951746, english 2131951893, german 2131952075, hindi 2131952090, punjabi 2131952306,
   * russian 2131952339 and ukrainian 2131952616. Gathering them therefore takes an explicit list
   * of fields.
   */
  public static final int bengali_language_set_language = 2131951746;
  
  public static final int beta_text = 2131951747;
  
  public static final int billing_is_not_ready_text = 2131951748;
  
  public static final int blocked_album_name = 2131951749;
  
  public static final int brush_button_text = 2131951756;
  
  public static final int brush_size_text = 2131951757;
  
  /**
   * buy (2131951758) and buy_sus_points (2131951759) are distinct IDs one apart. A shorter name
   * does not act as a prefix lookup; each int names exactly one resource.
   */
  public static final int buy = 2131951758;
  
  public static final int buy_sus_points = 2131951759;
  
  public static final int cancel_buy_sus_points = 2131951770;
  
  public static final int cant_connect_to_billing_service_message = 2131951771;
  
  public static final int cant_get_product_details_message = 2131951772;
  
  public static final int cant_get_referral_link_message = 2131951773;
  
  public static final int cartoonization_enhancement_purchase_name = 2131951774;
  
  public static final int change_hair_color_onboarding_description = 2131951775;
  
  public static final int change_hair_color_purchase_name = 2131951776;
  
  public static final int change_hair_color_select_tip = 2131951777;
  
  public static final int check_internet_connection_message = 2131951781;
  
  public static final int choose_ai_header_text = 2131951782;
  
  public static final int close_push_notification_text = 2131951785;
  
  public static final int color_correction_enhancement_purchase_name = 2131951787;
  
  public static final int color_correction_filter_text = 2131951788;
  
  public static final int color_correction_select_tip = 2131951789;
  
  public static final int color_enhancement_onboarding_description = 2131951790;
  
  public static final int color_enhancement_onboarding_name = 2131951791;
  
  public static final int coming_soon_enhancement_screen_text = 2131951792;
  
  public static final int coming_soon_text = 2131951793;
  
  public static final int compare_header_text = 2131951812;
  
  public static final int compare_hint_text = 2131951813;
  
  /**
   * contrast, hue, saturation and strength are short names with IDs 2131951814, 2131952091,
   * 2131952347 and 2131952421. Their numbers are resource identities, not amounts, so arithmetic
   * on them has no meaning.
   */
  public static final int contrast = 2131951814;
  
  public static final int copy_to_header_text = 2131951815;
  
  public static final int crop_tip_text = 2131951817;
  
  public static final int custom_hair_color_filter_text = 2131951818;
  
  public static final int daily_reward_is_not_ready_text = 2131951819;
  
  public static final int daily_reward_product_text = 2131951820;
  
  public static final int date_created = 2131951821;
  
  public static final int date_format_setting_text = 2131951822;
  
  public static final int date_modified = 2131951823;
  
  /**
   * default_notification_channel_id is the resource number 2131951825. Any API that takes a
   * channel ID as a String must be given the result of getString on this number, because passing
   * the int where a String is expected does not compile.
   */
  public static final int default_notification_channel_id = 2131951825;
  
  /**
   * default_web_client_id (2131951827) and oath_2_web_client_id (2131952271) are separate
   * resources. Choose by field, because the shown code gives no relation between them beyond both
   * being string IDs.
   */
  public static final int default_web_client_id = 2131951827;
  
  public static final int defocus_deblur_onboarding_description = 2131951829;
  
  /**
   * delete_permamently_dialog_text and delete_permamently_several_dialog_text are 2131951830 and
   * 2131951831, and restore_dialog_text and restore_several_dialog_text repeat that one-apart
   * pattern at 2131952330 and 2131952331. But remove_dialog_text (2131952323) and
   * remove_several_dialog_text (2131952325) are two apart, so a several variant cannot be derived
   * by adding one.
   */
  public static final int delete_permamently_dialog_text = 2131951830;
  
  public static final int delete_permamently_several_dialog_text = 2131951831;
  
  public static final int denoising_enhancement_purchase_name = 2131951832;
  
  public static final int denoising_onboarding_description = 2131951833;
  
  public static final int denoising_onboarding_name = 2131951834;
  
  public static final int dialog_confirm_text = 2131951835;
  
  public static final int dialog_decline_text = 2131951836;
  
  public static final int dialog_edit_title = 2131951837;
  
  public static final int dialog_new_photo_camera_text = 2131951838;
  
  public static final int dialog_new_photo_editor_text = 2131951839;
  
  public static final int dialog_new_photo_generate_image_text = 2131951840;
  
  public static final int dialog_new_photo_title = 2131951841;
  
  public static final int dialog_remove_result_confirm_text = 2131951842;
  
  public static final int dialog_remove_result_decline_text = 2131951843;
  
  public static final int domain_uri_prefix = 2131951844;
  
  public static final int downloads_album_name = 2131951845;
  
  /**
   * The dropdown_ fields run from 2131951846 (dropdown_block_text) to 2131951874
   * (dropdown_unpin_text) in spelling order. Since their numbers only mirror spelling, an item's
   * place in a menu has to be set by code, not taken from its ID.
   */
  public static final int dropdown_block_text = 2131951846;
  
  public static final int dropdown_color_correction_text = 2131951847;
  
  public static final int dropdown_compress_text = 2131951848;
  
  public static final int dropdown_copy_to_album_text = 2131951849;
  
  public static final int dropdown_delete_permanently_text = 2131951850;
  
  public static final int dropdown_delete_text = 2131951851;
  
  public static final int dropdown_edit = 2131951852;
  
  public static final int dropdown_edit_with_text = 2131951853;
  
  public static final int dropdown_exposure_correction_text = 2131951854;
  
  public static final int dropdown_grid_text = 2131951855;
  
  public static final int dropdown_group_by_text = 2131951856;
  
  public static final int dropdown_hide_text = 2131951857;
  
  public static final int dropdown_list_text = 2131951858;
  
  public static final int dropdown_move_to_album_text = 2131951860;
  
  public static final int dropdown_not_show_hidden_text = 2131951861;
  
  public static final int dropdown_pin_text = 2131951862;
  
  public static final int dropdown_recolor_hair_text = 2131951863;
  
  public static final int dropdown_rename_text = 2131951864;
  
  public static final int dropdown_restore_text = 2131951865;
  
  public static final int dropdown_search_for_bad_photos_text = 2131951866;
  
  public static final int dropdown_set_cover_text = 2131951867;
  
  public static final int dropdown_share_text = 2131951868;
  
  public static final int dropdown_show_hidden_text = 2131951869;
  
  public static final int dropdown_test_photo_picker_text = 2131951870;
  
  public static final int dropdown_trash_text = 2131951871;
  
  public static final int dropdown_unblock_text = 2131951872;
  
  public static final int dropdown_unhide_text = 2131951873;
  
  public static final int dropdown_unpin_text = 2131951874;
  
  public static final int edit_button_text = 2131951892;
  
  public static final int english_language_set_language = 2131951893;
  
  public static final int enhance_button_text = 2131951894;
  
  public static final int enhancement_onboarding_description = 2131951895;
  
  public static final int enhancement_onboarding_name = 2131951896;
  
  public static final int eraser_button_text = 2131951897;
  
  public static final int exposure_correction_enhancement_purchase_name = 2131951954;
  
  public static final int exposure_correction_filter_text = 2131951955;
  
  public static final int exposure_correction_onboarding_description = 2131951956;
  
  public static final int exposure_correction_select_tip = 2131951957;
  
  public static final int fetching_products_text = 2131951966;
  
  /**
   * This field and the neighbouring url, key and client ID fields store only lookup numbers, such
   * as 2131951967 here. The actual text is kept in the resource table and returned by getString at
   * runtime.
   */
  public static final int firebase_database_url = 2131951967;
  
  public static final int firebase_notification_daily_reward = 2131951968;
  
  public static final int firebase_server_client_id = 2131951969;
  
  public static final int fix_the_mask_header_text = 2131951971;
  
  public static final int fix_the_mask_text = 2131951972;
  
  public static final int fix_the_mask_text_1 = 2131951973;
  
  public static final int fix_the_mask_text_2 = 2131951974;
  
  public static final int focus_deblur_onboarding_name = 2131951975;
  
  public static final int franch_language_set_language = 2131951976;
  
  public static final int free_sus_points_text = 2131951977;
  
  public static final int game_services_project_id = 2131952073;
  
  public static final int gcm_defaultSenderId = 2131952074;
  
  public static final int german_language_set_language = 2131952075;
  
  public static final int get_free_sus_text = 2131952076;
  
  public static final int get_review_popup_header_text = 2131952077;
  
  public static final int global_features_text = 2131952078;
  
  public static final int global_style_transfer_text = 2131952079;
  
  public static final int google_api_key = 2131952080;
  
  public static final int google_app_id = 2131952081;
  
  public static final int google_crash_reporting_api_key = 2131952082;
  
  public static final int google_play_auth_failed_message = 2131952083;
  
  public static final int google_storage_bucket = 2131952084;
  
  public static final int graphic_key_password_header_text = 2131952085;
  
  public static final int graphic_key_password_new_header_text = 2131952086;
  
  public static final int graphic_key_set_security_method = 2131952087;
  
  public static final int group_by_switch_text = 2131952088;
  
  public static final int hindi_language_set_language = 2131952090;
  
  public static final int hue = 2131952091;
  
  public static final int internet_connected = 2131952101;
  
  public static final int invite_friends_screen_popup_text = 2131952102;
  
  /**
   * isOnboarding is camelCase, unlike its snake_case neighbours. It is an int resource ID
   * (2131952103), not a boolean, so Java rejects it as an if condition.
   */
  public static final int isOnboarding = 2131952103;
  
  /**
   * is_animate_enhancement_bottom_icon is likewise a string ID, 2131952104, one after
   * isOnboarding. The capital O (character 79) sorts before the underscore (character 95), which
   * is why isOnboarding comes first.
   */
  public static final int is_animate_enhancement_bottom_icon = 2131952104;
  
  public static final int language_setting_text = 2131952106;
  
  public static final int lifetime_subscription_plan_name = 2131952107;
  
  /**
   * loading_funny_text1 to loading_funny_text3 are 2131952108 to 2131952110. Picking one at random
   * means picking among the three fields; for example, index 2 of an array holding them in that
   * order yields 2131952110.
   */
  public static final int loading_funny_text1 = 2131952108;
  
  public static final int loading_funny_text2 = 2131952109;
  
  public static final int loading_funny_text3 = 2131952110;
  
  public static final int local_features_text = 2131952111;
  
  public static final int local_style_transfer_text = 2131952112;
  
  /**
   * month (2131952174) and monthly_subscription_plan_name (2131952176) are unrelated lookups
   * despite the shared start. month_year_set_date_format falls between them at 2131952175 because
   * _ sorts before l.
   */
  public static final int month = 2131952174;
  
  /**
   * The six date format fields, each ending in _set_date_format, are month_year 2131952175,
   * monthname_shortyear 2131952177, monthname_year 2131952178, shortyear_monthname 2131952401,
   * year_month 2131952658 and year_monthname 2131952659. They are not contiguous, so a format
   * picker needs an explicit list of these fields.
   */
  public static final int month_year_set_date_format = 2131952175;
  
  public static final int monthly_subscription_plan_name = 2131952176;
  
  public static final int monthname_shortyear_set_date_format = 2131952177;
  
  public static final int monthname_year_set_date_format = 2131952178;
  
  public static final int motion_deblur_onboarding_description = 2131952179;
  
  public static final int motion_deblur_onboarding_name = 2131952180;
  
  public static final int move_to_header_text = 2131952181;
  
  /**
   * msg_token_fmt is 2131952182. If its text holds format specifiers, Context.getString(int,
   * Object...) fills them, while the one-argument form returns the text unformatted.
   */
  public static final int msg_token_fmt = 2131952182;
  
  public static final int new_album_dialog_text = 2131952251;
  
  public static final int no_ads_text = 2131952252;
  
  public static final int no_internet_alert = 2131952253;
  
  public static final int no_limits_text = 2131952254;
  
  public static final int not_enough_sus_points_text = 2131952255;
  
  /**
   * The eleven not_subscribed_sus_screen_ fields run without gaps from 2131952257 (cancel_anytyme)
   * to 2131952267 (weekly_subscription_additional_text2). text2 sits right after its unnumbered
   * partner at 2131952266.
   */
  public static final int not_subscribed_sus_screen_cancel_anytyme_text = 2131952257;
  
  public static final int not_subscribed_sus_screen_choose_offer_text = 2131952258;
  
  public static final int not_subscribed_sus_screen_how_to_spend_sus_points_text = 2131952259;
  
  public static final int not_subscribed_sus_screen_no_limits_text = 2131952260;
  
  public static final int not_subscribed_sus_screen_offline_ai_text = 2131952261;
  
  public static final int not_subscribed_sus_screen_save_text = 2131952262;
  
  public static final int not_subscribed_sus_screen_secure_ai_text = 2131952263;
  
  public static final int not_subscribed_sus_screen_start_free_trial_text = 2131952264;
  
  public static final int not_subscribed_sus_screen_sus_points_text = 2131952265;
  
  public static final int not_subscribed_sus_screen_weekly_subscription_additional_text = 2131952266;
  
  public static final int not_subscribed_sus_screen_weekly_subscription_additional_text2 = 2131952267;
  
  public static final int oath_2_web_client_id = 2131952271;
  
  public static final int object_removal_enhancement_purchase_name = 2131952272;
  
  public static final int offline_ai_text = 2131952274;
  
  public static final int onboarding_privacy_policy_text_1 = 2131952283;
  
  public static final int onboarding_privacy_policy_text_2 = 2131952284;
  
  public static final int onboarding_start_main_text = 2131952285;
  
  /**
   * package_name is a string resource ID, 2131952286. Context.getPackageName() returns a String,
   * while this field is an int that must go through getString to yield its text.
   */
  public static final int package_name = 2131952286;
  
  public static final int password_set_security_method = 2131952287;
  
  public static final int path = 2131952289;
  
  public static final int permission_storage = 2131952294;
  
  public static final int permission_storage_confirm = 2131952295;
  
  public static final int permission_storage_decline = 2131952296;
  
  public static final int pin_code_set_security_method = 2131952297;
  
  public static final int pin_password_header_text = 2131952298;
  
  public static final int pin_password_new_header_text = 2131952299;
  
  public static final int play_games_sign_in_success_text = 2131952301;
  
  public static final int play_games_signing_in_text = 2131952302;
  
  public static final int preprocessing_text = 2131952303;
  
  public static final int preview = 2131952304;
  
  public static final int project_id = 2131952305;
  
  public static final int punjabi_language_set_language = 2131952306;
  
  /**
   * purchases_cached_data_id (2131952307), settings_cached_data_id (2131952382) and
   * theme_name_cached_id (2131952463) are three separate resources. Code that reads each must use
   * the matching field, and swapping them still compiles since all are int.
   */
  public static final int purchases_cached_data_id = 2131952307;
  
  /**
   * The three push_notification_new_feature_sr_ fields take 2131952308 to 2131952310, just ahead
   * of push_notification_reward_text at 2131952311, because n sorts before r.
   */
  public static final int push_notification_new_feature_sr_button_text = 2131952308;
  
  public static final int push_notification_new_feature_sr_header = 2131952309;
  
  public static final int push_notification_new_feature_sr_text = 2131952310;
  
  public static final int push_notification_reward_text = 2131952311;
  
  public static final int recolor_hair_filter_text = 2131952314;
  
  public static final int reconnecting_to_google_play_header = 2131952315;
  
  public static final int reconnecting_to_google_play_text = 2131952316;
  
  public static final int redo_button_text = 2131952317;
  
  /**
   * referral_id (2131952318) and referred_friend_link_to_id (2131952322) differ by four.
   * referral_purchase_name, referral_sign_up_cathegory_text and referral_subject_text sit between
   * them in spelling order.
   */
  public static final int referral_id = 2131952318;
  
  public static final int referral_purchase_name = 2131952319;
  
  public static final int referral_sign_up_cathegory_text = 2131952320;
  
  public static final int referral_subject_text = 2131952321;
  
  public static final int referred_friend_link_to_id = 2131952322;
  
  public static final int remove_dialog_text = 2131952323;
  
  public static final int remove_result_dialog_text = 2131952324;
  
  public static final int remove_several_dialog_text = 2131952325;
  
  public static final int rename_dialog_text = 2131952326;
  
  public static final int renew_theme_failed_message = 2131952327;
  
  public static final int renew_theme_success_message = 2131952328;
  
  public static final int resolution = 2131952329;
  
  public static final int restore_dialog_text = 2131952330;
  
  public static final int restore_several_dialog_text = 2131952331;
  
  /**
   * The six review_popup_ fields sit at 2131952332 to 2131952337. dislike, last and like come
   * before text1 to text3 purely because d and l sort before t.
   */
  public static final int review_popup_dislike_text = 2131952332;
  
  public static final int review_popup_last_text = 2131952333;
  
  public static final int review_popup_like_text = 2131952334;
  
  public static final int review_popup_text1 = 2131952335;
  
  public static final int review_popup_text2 = 2131952336;
  
  public static final int review_popup_text3 = 2131952337;
  
  public static final int rewarded_ad_name = 2131952338;
  
  public static final int russian_language_set_language = 2131952339;
  
  public static final int saturation = 2131952347;
  
  public static final int screenshots_album_name = 2131952348;
  
  public static final int security_ensured_onboarding_description = 2131952353;
  
  public static final int security_ensured_onboarding_name = 2131952354;
  
  public static final int see_image_text = 2131952355;
  
  /**
   * select (2131952356), select_all (2131952357) and selected (2131952364) are separate resources.
   * selected sorts after every select_ field because _ (95) precedes e (101).
   */
  public static final int select = 2131952356;
  
  public static final int select_all = 2131952357;
  
  public static final int select_color_tip_text = 2131952358;
  
  public static final int select_custom_hair_color_header_text = 2131952359;
  
  public static final int select_hair_color_text = 2131952360;
  
  public static final int select_head_header_text = 2131952361;
  
  public static final int select_photo_for_enhancement_text = 2131952362;
  
  public static final int select_photo_header_title = 2131952363;
  
  public static final int selected = 2131952364;
  
  public static final int set_custom_placeholder = 2131952365;
  
  public static final int set_date_format_header_text = 2131952366;
  
  public static final int set_language_header_text = 2131952367;
  
  public static final int set_language_screen_language_setting_id = 2131952368;
  
  public static final int set_security_method_header_text = 2131952369;
  
  public static final int set_theme_header_text = 2131952370;
  
  public static final int set_theme_screen_alert_cancel_button_text = 2131952371;
  
  public static final int set_theme_screen_alert_confirm_button_text = 2131952372;
  
  /**
   * set_theme_screen_alert_text_1 to _3 are consecutive at 2131952373 to 2131952375, directly
   * after the alert's cancel and confirm button texts at 2131952371 and 2131952372.
   */
  public static final int set_theme_screen_alert_text_1 = 2131952373;
  
  public static final int set_theme_screen_alert_text_2 = 2131952374;
  
  public static final int set_theme_screen_alert_text_3 = 2131952375;
  
  /**
   * The 25 settings_ fields form one unbroken run in spelling order, from 2131952376 for
   * settings_additional_photo_encryption through 2131952400 for settings_use_ai_search_by_default.
   */
  public static final int settings_additional_photo_encryption = 2131952376;
  
  public static final int settings_allow_nested_albums = 2131952377;
  
  public static final int settings_appearance = 2131952378;
  
  public static final int settings_ask_before_delete = 2131952379;
  
  public static final int settings_ask_before_moving_to_trash = 2131952380;
  
  public static final int settings_block_method = 2131952381;
  
  public static final int settings_cached_data_id = 2131952382;
  
  public static final int settings_clear_cache = 2131952383;
  
  public static final int settings_collect_anonymous_statistics = 2131952384;
  
  public static final int settings_date_format = 2131952385;
  
  public static final int settings_delete_original_after_edit = 2131952386;
  
  public static final int settings_fast_scrolling = 2131952387;
  
  public static final int settings_fullscreen_fast_scrolling = 2131952388;
  
  public static final int settings_get_in_touch = 2131952389;
  
  public static final int settings_language = 2131952390;
  
  public static final int settings_manage_video_with_gestures = 2131952391;
  
  public static final int settings_other = 2131952392;
  
  public static final int settings_privacy_policy = 2131952393;
  
  public static final int settings_push_notifications_setting_text = 2131952394;
  
  public static final int settings_screen_header_text = 2131952395;
  
  public static final int settings_security_method = 2131952396;
  
  public static final int settings_test_text = 2131952397;
  
  public static final int settings_themes = 2131952398;
  
  public static final int settings_trash = 2131952399;
  
  public static final int settings_use_ai_search_by_default = 2131952400;
  
  public static final int shortyear_monthname_set_date_format = 2131952401;
  
  public static final int signup_referral_purchase_name = 2131952404;
  
  public static final int size = 2131952405;
  
  /**
   * small_sus_name (2131952410) and sus_screen_small_sus_name (2131952452) are distinct resources.
   * The prefix changes the value, so the two can hold different text.
   */
  public static final int small_sus_name = 2131952410;
  
  /**
   * The eight sorting_dialog_ fields occupy 2131952411 to 2131952418. sorting_dialog_title comes
   * last only because t sorts after o, so the value gives no hint of where the text appears on
   * screen.
   */
  public static final int sorting_dialog_ascending = 2131952411;
  
  public static final int sorting_dialog_descending = 2131952412;
  
  public static final int sorting_dialog_done = 2131952413;
  
  public static final int sorting_dialog_option_date_added = 2131952414;
  
  public static final int sorting_dialog_option_date_modified = 2131952415;
  
  public static final int sorting_dialog_option_name = 2131952416;
  
  public static final int sorting_dialog_option_size = 2131952417;
  
  public static final int sorting_dialog_title = 2131952418;
  
  public static final int start_onboarding_button_text = 2131952419;
  
  public static final int strength = 2131952421;
  
  public static final int style_transfer_hint = 2131952422;
  
  public static final int style_transfer_in_progress = 2131952423;
  
  public static final int style_transfer_purchase_name = 2131952424;
  
  public static final int style_transfer_text = 2131952425;
  
  public static final int subscribe_button_text = 2131952426;
  
  public static final int subscribed_screen_cancel_subscription = 2131952427;
  
  public static final int subscribed_screen_days_left_text = 2131952428;
  
  public static final int subscribed_screen_lifetime_subscription_not_cancellable_popup_text = 2131952429;
  
  public static final int subscribed_screen_propose_feature = 2131952430;
  
  public static final int subscribed_screen_rate_us = 2131952431;
  
  public static final int subscribed_screen_send_feedback = 2131952432;
  
  public static final int subscription_congratulation_text = 2131952433;
  
  public static final int subscription_is_owned_text = 2131952434;
  
  /**
   * sus is 2131952435 and sus_gallery_privacy_policy_link is 2131952436. getString on the link
   * field returns only its text; if that text is a URI, it must be turned into a Uri, for example
   * with Uri.parse, before it can be used in an Intent.
   */
  public static final int sus = 2131952435;
  
  public static final int sus_gallery_privacy_policy_link = 2131952436;
  
  public static final int sus_points_screen_try_it_main_offer_button_text = 2131952437;
  
  /**
   * The 21 sus_screen_ fields fill 2131952438 to 2131952458 with no break, from
   * back_to_previous_screen to watch_ad_text. The theme names among them are therefore interleaved
   * with the other sus_screen_ names by spelling alone.
   */
  public static final int sus_screen_back_to_previous_screen = 2131952438;
  
  public static final int sus_screen_big_sus_name = 2131952439;
  
  public static final int sus_screen_caramel_theme_name = 2131952440;
  
  public static final int sus_screen_daily_reward = 2131952441;
  
  public static final int sus_screen_dark_theme_name = 2131952442;
  
  public static final int sus_screen_forest_theme_name = 2131952443;
  
  public static final int sus_screen_free_sus_points = 2131952444;
  
  public static final int sus_screen_giant_sus_name = 2131952445;
  
  public static final int sus_screen_huge_sus_name = 2131952446;
  
  public static final int sus_screen_invite_friends_text = 2131952447;
  
  public static final int sus_screen_light_theme_name = 2131952448;
  
  public static final int sus_screen_normal_sus_name = 2131952449;
  
  public static final int sus_screen_ocean_theme_name = 2131952450;
  
  public static final int sus_screen_sign_up = 2131952451;
  
  public static final int sus_screen_small_sus_name = 2131952452;
  
  public static final int sus_screen_sunset_theme_name = 2131952453;
  
  public static final int sus_screen_super_dark_theme_name = 2131952454;
  
  public static final int sus_screen_sus_points_text = 2131952455;
  
  public static final int sus_screen_sus_theme_name = 2131952456;
  
  public static final int sus_screen_tiny_sus_name = 2131952457;
  
  public static final int sus_screen_watch_ad_text = 2131952458;
  
  public static final int susgallery_link_prefix = 2131952459;
  
  public static final int theme_name_cached_id = 2131952463;
  
  public static final int theme_notification_id = 2131952464;
  
  public static final int trash_screen_header_title = 2131952465;
  
  public static final int trash_setting_text = 2131952466;
  
  public static final int ukrainian_language_set_language = 2131952616;
  
  public static final int undo_button_text = 2131952617;
  
  public static final int update_to_premium_text = 2131952618;
  
  public static final int upgrade_to_premium_text = 2131952619;
  
  public static final int user_review = 2131952620;
  
  /**
   * value, like size (2131952405) and path (2131952289), is only a resource number. The short name
   * says nothing about its contents, and 2131952621 must be resolved through getString before use.
   */
  public static final int value = 2131952621;
  
  public static final int wait_loading_text = 2131952622;
  
  /**
   * weekly_subscription_plan_name (2131952624), monthly_subscription_plan_name (2131952176) and
   * lifetime_subscription_plan_name (2131952107) share a suffix but sort by their first word, so
   * their values are far apart.
   */
  public static final int weekly_subscription_plan_name = 2131952624;
  
  public static final int year_month_set_date_format = 2131952658;
  
  /**
   * year_monthname_set_date_format holds the largest string value, 2131952659. That is 15530988
   * below Integer.MAX_VALUE (2147483647), so it stays positive as an int.
   */
  public static final int year_monthname_set_date_format = 2131952659;
}
