/*
 * Maps drawable names to Android drawable resource IDs held as int constants, which Android uses
 * to look images up in the app's compiled resources. Values rise with the alphabetical field
 * order, from 2131230875 for additional_icon to 2131231891 for yellow. That is a spread of 1016
 * across far fewer fields, so an ID cannot be computed from a field's position. Each field is a
 * constant variable, so its value is copied into every class that reads it when that class
 * compiles.
 */
package com.example.susgallery;

/**
 * Declared final so it cannot be subclassed. With no constructor written, Java still supplies a
 * public no-argument one, but every member is static and is read through the class name.
 */
public final class R$drawable {
  public static final int additional_icon = 2131230875;
  
  /**
   * additional_icon_white is 2131230876, exactly one past additional_icon, yet ai_icon below is
   * 2131230879, three past that, so a white variant must be taken from its own field rather than
   * by adding one.
   */
  public static final int additional_icon_white = 2131230876;
  
  public static final int ai_icon = 2131230879;
  
  public static final int albums_icon = 2131230924;
  
  public static final int albums_icon_white = 2131230925;
  
  public static final int arrow_next = 2131231013;
  
  /**
   * arrow_next_ differs from arrow_next only by the trailing underscore and by value, 2131231014
   * against 2131231013. Both are plain int, so picking the wrong one still compiles and just shows
   * another image.
   */
  public static final int arrow_next_ = 2131231014;
  
  public static final int arrow_right_xxhdpi = 2131231015;
  
  public static final int arrow_up = 2131231016;
  
  public static final int back_arrow_black = 2131231019;
  
  public static final int back_arrow_white = 2131231020;
  
  public static final int big_sus_background = 2131231026;
  
  public static final int big_sus_more_cool = 2131231027;
  
  public static final int block_icon = 2131231028;
  
  public static final int block_icon_white = 2131231029;
  
  public static final int bold_plus = 2131231030;
  
  public static final int camera_icon = 2131231041;
  
  public static final int cancel_black_24dp = 2131231042;
  
  public static final int cancel_subscription = 2131231043;
  
  /**
   * The 24 change_hair_color_ fields run without a break from 2131231044 (aqua) to 2131231067
   * (yellow), one apart in alphabetical order. Because they are constant expressions, they can
   * serve directly as switch case labels, which a non-final field or an array element could not.
   */
  public static final int change_hair_color_aqua = 2131231044;
  
  public static final int change_hair_color_black = 2131231045;
  
  public static final int change_hair_color_blonde = 2131231046;
  
  public static final int change_hair_color_button_enhanced = 2131231047;
  
  public static final int change_hair_color_button_original = 2131231048;
  
  public static final int change_hair_color_contrast_dark_green = 2131231049;
  
  public static final int change_hair_color_custom_color = 2131231050;
  
  public static final int change_hair_color_enhanced = 2131231051;
  
  public static final int change_hair_color_grey = 2131231052;
  
  public static final int change_hair_color_grey_pink = 2131231053;
  
  public static final int change_hair_color_light_blonde = 2131231054;
  
  public static final int change_hair_color_original = 2131231055;
  
  public static final int change_hair_color_pale_blue = 2131231056;
  
  public static final int change_hair_color_pale_grey = 2131231057;
  
  public static final int change_hair_color_pink = 2131231058;
  
  public static final int change_hair_color_pink_parts = 2131231059;
  
  public static final int change_hair_color_red = 2131231060;
  
  public static final int change_hair_color_ruby = 2131231061;
  
  public static final int change_hair_color_slightly_yellow = 2131231062;
  
  public static final int change_hair_color_slightly_yellow_pink = 2131231063;
  
  public static final int change_hair_color_softly_red = 2131231064;
  
  public static final int change_hair_color_swamp = 2131231065;
  
  public static final int change_hair_color_white = 2131231066;
  
  public static final int change_hair_color_yellow = 2131231067;
  
  public static final int check = 2131231068;
  
  public static final int check_sign = 2131231069;
  
  public static final int check_sign_white = 2131231070;
  
  public static final int check_simple = 2131231071;
  
  public static final int christmas_tree = 2131231072;
  
  public static final int color_correction_enhanced = 2131231075;
  
  public static final int color_correction_enhanced_card_offer = 2131231076;
  
  public static final int color_correction_original = 2131231077;
  
  public static final int color_correction_original_card_offer = 2131231078;
  
  public static final int color_correction_original_filter = 2131231079;
  
  public static final int color_correction_result = 2131231080;
  
  public static final int color_maze = 2131231081;
  
  public static final int colorful = 2131231082;
  
  public static final int colorful2 = 2131231083;
  
  public static final int colorful_bad = 2131231084;
  
  public static final int copy_icon = 2131231104;
  
  public static final int copy_icon_white = 2131231105;
  
  public static final int credit_card = 2131231106;
  
  /**
   * Each credit_card_ colour here has a _selected partner one higher: caramel 2131231107 and
   * 2131231108, forest 2131231109 and 2131231110, ocean 2131231111 and 2131231112, sunset
   * 2131231113 and 2131231114, sus 2131231115 and 2131231116. This holds only for these listed
   * values, so each state is looked up by its own field.
   */
  public static final int credit_card_caramel = 2131231107;
  
  public static final int credit_card_caramel_selected = 2131231108;
  
  public static final int credit_card_forest = 2131231109;
  
  public static final int credit_card_forest_selected = 2131231110;
  
  public static final int credit_card_ocean = 2131231111;
  
  public static final int credit_card_ocean_selected = 2131231112;
  
  public static final int credit_card_sunset = 2131231113;
  
  public static final int credit_card_sunset_selected = 2131231114;
  
  public static final int credit_card_sus = 2131231115;
  
  public static final int credit_card_sus_selected = 2131231116;
  
  public static final int credit_card_white = 2131231117;
  
  public static final int cross = 2131231118;
  
  public static final int daily_reward = 2131231119;
  
  public static final int delete_icon = 2131231120;
  
  public static final int delete_icon_white = 2131231121;
  
  /**
   * The _card_offer pair at 2131231122 and 2131231123 sits ahead of the denoising_ trio at
   * 2131231124 to 2131231126 because of spelling alone, since denoise_ sorts before denoising_.
   */
  public static final int denoise_enhanced_card_offer = 2131231122;
  
  public static final int denoise_original_card_offer = 2131231123;
  
  public static final int denoising_enhanced = 2131231124;
  
  public static final int denoising_original = 2131231125;
  
  public static final int denoising_original_less_noise = 2131231126;
  
  public static final int discount_background = 2131231132;
  
  public static final int discount_background_white = 2131231133;
  
  public static final int dislike_image = 2131231134;
  
  public static final int edit_icon = 2131231137;
  
  public static final int edit_with_icon = 2131231138;
  
  public static final int edit_with_icon_white = 2131231139;
  
  /**
   * empty holds 2131231140, a real nonzero resource ID despite its name. Android treats 0 as no
   * resource (Resources.ID_NULL), so this field does not mean "none", and passing it loads
   * whatever drawable it names.
   */
  public static final int empty = 2131231140;
  
  public static final int enhancement_onboarding_enhanced = 2131231141;
  
  public static final int enhancement_onboarding_original = 2131231142;
  
  public static final int enhancement_screen_icon = 2131231143;
  
  public static final int expand_arrow = 2131231224;
  
  public static final int expand_arrow_white = 2131231225;
  
  /**
   * expand_arrows (2131231226) is a distinct resource from expand_arrow (2131231224) and
   * expand_arrow_white (2131231225); the plural s alone selects it.
   */
  public static final int expand_arrows = 2131231226;
  
  public static final int exposure_correction_button_enhanced = 2131231227;
  
  public static final int exposure_correction_button_original = 2131231228;
  
  public static final int exposure_correction_dark_original = 2131231229;
  
  public static final int exposure_correction_enhanced = 2131231230;
  
  public static final int exposure_correction_light_original = 2131231231;
  
  public static final int exposure_correction_original = 2131231232;
  
  public static final int exposure_correction_result = 2131231233;
  
  public static final int eye = 2131231234;
  
  public static final int film_icon = 2131231235;
  
  public static final int finger_hand = 2131231236;
  
  public static final int fire = 2131231237;
  
  public static final int focus_deblur_enhanced = 2131231238;
  
  public static final int focus_deblur_enhanced_card_offer = 2131231239;
  
  public static final int focus_deblur_original = 2131231240;
  
  public static final int focus_deblur_original_card_offer = 2131231241;
  
  public static final int giant_sus = 2131231267;
  
  public static final int girl = 2131231268;
  
  public static final int glitch = 2131231269;
  
  /**
   * The seven gpay fields take the consecutive values 2131231272 through 2131231278, with the
   * unsuffixed gpay first and gpay_white last, matching alphabetical order.
   */
  public static final int gpay = 2131231272;
  
  public static final int gpay_caramel = 2131231273;
  
  public static final int gpay_forest = 2131231274;
  
  public static final int gpay_ocean = 2131231275;
  
  public static final int gpay_sunset = 2131231276;
  
  public static final int gpay_sus = 2131231277;
  
  public static final int gpay_white = 2131231278;
  
  public static final int group_by_icon = 2131231279;
  
  public static final int group_by_icon_white = 2131231280;
  
  public static final int hair_recolor_original = 2131231281;
  
  public static final int hair_recolor_result = 2131231282;
  
  public static final int hide_icon = 2131231283;
  
  public static final int hide_icon_white = 2131231284;
  
  public static final int hourglass = 2131231285;
  
  public static final int house = 2131231286;
  
  public static final int huge_sus = 2131231287;
  
  /**
   * These two are drawables at 2131231320 and 2131231321. The similarly named R$mipmap.ic_launcher
   * is 2131755008, a different resource type, so the holder class decides which resource a lookup
   * reaches.
   */
  public static final int ic_launcher_background = 2131231320;
  
  public static final int ic_launcher_foreground = 2131231321;
  
  public static final int images_icon = 2131231332;
  
  public static final int images_icon_white = 2131231333;
  
  public static final int infinity_sus_points_icon = 2131231334;
  
  public static final int kiss_yellow = 2131231335;
  
  public static final int like_image = 2131231336;
  
  public static final int list_icon = 2131231337;
  
  public static final int list_icon_white = 2131231338;
  
  public static final int loading_background_dark = 2131231339;
  
  public static final int loading_background_light = 2131231340;
  
  /**
   * loading_icon1 to loading_icon3 sit at 2131231341, 2131231342 and 2131231343. Choosing one from
   * a number n needs a table of the three fields, because the shown values give no rule beyond
   * these three.
   */
  public static final int loading_icon1 = 2131231341;
  
  public static final int loading_icon2 = 2131231342;
  
  public static final int loading_icon3 = 2131231343;
  
  public static final int magic_wand_cc0_icon = 2131231355;
  
  public static final int motion_deblur_enhanced = 2131231501;
  
  public static final int motion_deblur_enhanced_card_offer = 2131231502;
  
  public static final int motion_deblur_original = 2131231503;
  
  public static final int motion_deblur_original_card_offer = 2131231504;
  
  public static final int move_to_album_icon = 2131231505;
  
  public static final int move_to_album_icon_white = 2131231506;
  
  public static final int next_arrow = 2131231546;
  
  public static final int normal_sus_alternative = 2131231547;
  
  public static final int pin_icon = 2131231564;
  
  public static final int pin_icon_white = 2131231565;
  
  public static final int pin_selected_icon_white = 2131231566;
  
  public static final int plus_sign_white = 2131231567;
  
  public static final int premium_upgrade_dialog_background_dark = 2131231568;
  
  public static final int premium_upgrade_dialog_background_light = 2131231569;
  
  public static final int propose_feature = 2131231570;
  
  public static final int rate_us = 2131231571;
  
  public static final int referral_icon = 2131231572;
  
  public static final int rename_icon = 2131231573;
  
  public static final int rename_icon_white = 2131231574;
  
  public static final int rewarding_add_icon_light = 2131231575;
  
  /**
   * rewarding_add_icon_light_ at 2131231576 is a separate resource from rewarding_add_icon_light
   * at 2131231575. The trailing underscore is part of the name and must be typed exactly.
   */
  public static final int rewarding_add_icon_light_ = 2131231576;
  
  public static final int search_icon = 2131231577;
  
  public static final int search_icon_white = 2131231578;
  
  public static final int secure_onboarding_enhanced = 2131231579;
  
  public static final int secure_onboarding_original = 2131231580;
  
  public static final int send_feedback = 2131231581;
  
  public static final int settings_icon = 2131231582;
  
  public static final int settings_icon_white = 2131231583;
  
  public static final int share_bottom = 2131231584;
  
  public static final int share_bottom_white = 2131231585;
  
  public static final int show_hidden_icon = 2131231586;
  
  public static final int show_hidden_icon_white = 2131231587;
  
  public static final int small_sus = 2131231588;
  
  public static final int small_sus_background = 2131231589;
  
  public static final int sort_icon = 2131231591;
  
  public static final int sort_icon_white = 2131231592;
  
  public static final int star = 2131231593;
  
  public static final int star_icon = 2131231594;
  
  public static final int star_icon_white = 2131231595;
  
  public static final int super_resolution_button_enhanced = 2131231596;
  
  public static final int super_resolution_button_original = 2131231597;
  
  public static final int super_resolution_carousel_enhanced = 2131231598;
  
  public static final int super_resolution_carousel_original = 2131231599;
  
  public static final int sus_icon = 2131231600;
  
  public static final int sus_icon_white = 2131231601;
  
  public static final int sus_splash = 2131231602;
  
  public static final int sus_subscription_card_background = 2131231603;
  
  public static final int test_image2 = 2131231605;
  
  public static final int tiny_sus = 2131231607;
  
  /**
   * toggle_compare_1 and toggle_compare_2 are 2131231608 and 2131231609, so an int comparison with
   * == tells the two apart. Resource IDs are identities, and their numeric order says nothing
   * about the images.
   */
  public static final int toggle_compare_1 = 2131231608;
  
  public static final int toggle_compare_2 = 2131231609;
  
  public static final int undo = 2131231800;
  
  public static final int van_gog_flowers = 2131231801;
  
  public static final int village = 2131231802;
  
  /**
   * yellow holds the largest drawable value, 2131231891. That is still positive and 16251756 below
   * Integer.MAX_VALUE (2147483647), so these IDs never wrap to negative when stored as int.
   */
  public static final int yellow = 2131231891;
}
