/*
 * Maps drawable resource names to the int ids that Android resource lookups take, so that code can
 * refer to an image or shape by a compile-time constant instead of a string. Each id packs three
 * parts: the top byte 0x7f is the app package, the next byte 0x08 is the type and is shared by
 * every field here, and the low 16 bits are the entry index. There is no shared state and no call
 * order, since the class holds only static final constants.
 */
package com.lib.wingman;

/**
 * Being final and having only a private constructor, the class can neither be subclassed nor
 * instantiated, and every field is read statically as R$drawable.name.
 */
public final class R$drawable {
    /**
     * This field is listed first but its value sits between abc_vector_test (0x7f08005a) and
     * drop_down_list_arrow (0x7f08007c), so field order in this class says nothing about id order.
     * In decimal, as ids often appear in logs, 0x7f08007b is 2130706432 + 524288 + 123 =
     * 2131230843.
     */
    public static final int drawable111 = 0x7f08007b;
    /**
     * Each of these is a compile-time constant, so javac copies the literal value into every class
     * that reads it. If a value here changes and the callers are not recompiled, they keep the old
     * number and may resolve the wrong drawable or get a missing-resource error at runtime.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
    public static final int abc_btn_colored_material = 0x7f08000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
    public static final int abc_btn_radio_material = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
    /**
     * Suffixes such as 00001 and 00012 are part of the resource name and are used as they stand.
     * The two ids are adjacent (0x12, 0x13), but only this listing shows that.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
    public static final int abc_cab_background_internal_bg = 0x7f080014;
    public static final int abc_cab_background_top_material = 0x7f080015;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
    public static final int abc_control_background_material = 0x7f080017;
    public static final int abc_dialog_material_background = 0x7f080018;
    public static final int abc_edit_text_material = 0x7f080019;
    public static final int abc_ic_ab_back_material = 0x7f08001a;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
    public static final int abc_ic_clear_material = 0x7f08001c;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
    public static final int abc_ic_go_search_api_material = 0x7f08001e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_menu_overflow_material = 0x7f080021;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_search_api_material = 0x7f080025;
    public static final int abc_ic_star_black_16dp = 0x7f080026;
    public static final int abc_ic_star_black_36dp = 0x7f080027;
    public static final int abc_ic_star_black_48dp = 0x7f080028;
    public static final int abc_ic_star_half_black_16dp = 0x7f080029;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
    public static final int abc_ic_voice_search_api_material = 0x7f08002c;
    public static final int abc_item_background_holo_dark = 0x7f08002d;
    public static final int abc_item_background_holo_light = 0x7f08002e;
    public static final int abc_list_divider_material = 0x7f08002f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
    public static final int abc_list_focused_holo = 0x7f080031;
    public static final int abc_list_longpressed_holo = 0x7f080032;
    public static final int abc_list_pressed_holo_dark = 0x7f080033;
    public static final int abc_list_pressed_holo_light = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
    public static final int abc_list_selector_holo_dark = 0x7f080039;
    public static final int abc_list_selector_holo_light = 0x7f08003a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
    /**
     * The three abc_ratingbar ids run consecutively from 0x3d to 0x3f. Lookups should still name
     * each field and not add offsets to one of them.
     */
    public static final int abc_ratingbar_indicator_material = 0x7f08003d;
    public static final int abc_ratingbar_material = 0x7f08003e;
    public static final int abc_ratingbar_small_material = 0x7f08003f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
    public static final int abc_seekbar_thumb_material = 0x7f080045;
    public static final int abc_seekbar_tick_mark_material = 0x7f080046;
    public static final int abc_seekbar_track_material = 0x7f080047;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
    public static final int abc_spinner_textfield_background_material = 0x7f080049;
    public static final int abc_switch_thumb_material = 0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_tab_indicator_material = 0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
    public static final int abc_text_cursor_material = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_material = 0x7f080059;
    /**
     * The abc_ block ends here at entry 0x5a. The next listed id, drawable111, jumps to 0x7b, so
     * the entry indices in this class are not contiguous.
     */
    public static final int abc_vector_test = 0x7f08005a;
    /**
     * Entry 0x7c directly follows drawable111's 0x7b. That makes these two the only adjacent pair
     * across the gap after the abc_ block.
     */
    public static final int drop_down_list_arrow = 0x7f08007c;
    /**
     * The notification_ ids run without a break from 0xa9 to 0xb4. Like all fields here, they are
     * plain ints with no type check, so passing one to a method that expects a layout or string id
     * compiles but fails or misbehaves when used.
     */
    public static final int notification_action_background = 0x7f0800a9;
    public static final int notification_bg = 0x7f0800aa;
    public static final int notification_bg_low = 0x7f0800ab;
    public static final int notification_bg_low_normal = 0x7f0800ac;
    public static final int notification_bg_low_pressed = 0x7f0800ad;
    public static final int notification_bg_normal = 0x7f0800ae;
    public static final int notification_bg_normal_pressed = 0x7f0800af;
    public static final int notification_icon_background = 0x7f0800b0;
    public static final int notification_template_icon_bg = 0x7f0800b1;
    public static final int notification_template_icon_low_bg = 0x7f0800b2;
    public static final int notification_tile_bg = 0x7f0800b3;
    public static final int notify_panel_notification_icon_bg = 0x7f0800b4;
    /**
     * The sequence skips from 0xb4 to 0xb6 here, which is another reason not to derive one id from
     * its neighbour.
     */
    public static final int push_pure_close = 0x7f0800b6;
    public static final int semi_black = 0x7f0800b7;
    /**
     * The entry index leaps from 0xb7 to 0x2a3. Indices stay within the low 16 bits, so an index
     * can go up to 0xffff before it would touch the type byte.
     */
    public static final int stat_sys_third_app_notify = 0x7f0802a3;
    /**
     * The dark and light tooltip frames are adjacent ids, 0x2e0 and 0x2e1. Choosing between them
     * means picking one field or the other, not doing arithmetic.
     */
    public static final int tooltip_frame_dark = 0x7f0802e0;
    public static final int tooltip_frame_light = 0x7f0802e1;
    /**
     * The upsdk_ names are used as they stand. Their four ids run from 0x2fd to 0x300, and the
     * last one carries into the 0x3xx range.
     */
    public static final int upsdk_cancel_bg = 0x7f0802fd;
    public static final int upsdk_cancel_normal = 0x7f0802fe;
    public static final int upsdk_cancel_pressed_bg = 0x7f0802ff;
    public static final int upsdk_third_download_bg = 0x7f080300;
    /**
     * The remove, setup and uninstall series each have an unsuffixed name followed by suffixes 1
     * to 9, ten ids per series, and their ids are consecutive. For example, remove_shadow is 0x338
     * and remove_shadow9 is 0x338 + 9 = 0x341. Code that indexes into a series by number should
     * list the fields explicitly rather than add the digit to the base id.
     */
    public static final int wingman_ic_remove_shadow = 0x7f080338;
    public static final int wingman_ic_remove_shadow1 = 0x7f080339;
    public static final int wingman_ic_remove_shadow2 = 0x7f08033a;
    public static final int wingman_ic_remove_shadow3 = 0x7f08033b;
    public static final int wingman_ic_remove_shadow4 = 0x7f08033c;
    public static final int wingman_ic_remove_shadow5 = 0x7f08033d;
    public static final int wingman_ic_remove_shadow6 = 0x7f08033e;
    public static final int wingman_ic_remove_shadow7 = 0x7f08033f;
    public static final int wingman_ic_remove_shadow8 = 0x7f080340;
    public static final int wingman_ic_remove_shadow9 = 0x7f080341;
    /**
     * The setup series starts at 0x342, one past remove_shadow9. That holds only as shown here and
     * is not something the type guarantees.
     */
    public static final int wingman_ic_setup_shadow = 0x7f080342;
    public static final int wingman_ic_setup_shadow1 = 0x7f080343;
    public static final int wingman_ic_setup_shadow2 = 0x7f080344;
    public static final int wingman_ic_setup_shadow3 = 0x7f080345;
    public static final int wingman_ic_setup_shadow4 = 0x7f080346;
    public static final int wingman_ic_setup_shadow5 = 0x7f080347;
    public static final int wingman_ic_setup_shadow6 = 0x7f080348;
    public static final int wingman_ic_setup_shadow7 = 0x7f080349;
    public static final int wingman_ic_setup_shadow8 = 0x7f08034a;
    public static final int wingman_ic_setup_shadow9 = 0x7f08034b;
    /**
     * The uninstall series covers 0x34c through 0x355, and 0x355 is the highest id in this class.
     */
    public static final int wingman_ic_uninstall_shadow = 0x7f08034c;
    public static final int wingman_ic_uninstall_shadow1 = 0x7f08034d;
    public static final int wingman_ic_uninstall_shadow2 = 0x7f08034e;
    public static final int wingman_ic_uninstall_shadow3 = 0x7f08034f;
    public static final int wingman_ic_uninstall_shadow4 = 0x7f080350;
    public static final int wingman_ic_uninstall_shadow5 = 0x7f080351;
    public static final int wingman_ic_uninstall_shadow6 = 0x7f080352;
    public static final int wingman_ic_uninstall_shadow7 = 0x7f080353;
    public static final int wingman_ic_uninstall_shadow8 = 0x7f080354;
    public static final int wingman_ic_uninstall_shadow9 = 0x7f080355;

    /**
     * The private constructor blocks instantiation from outside. No instance is needed, because
     * every member is static.
     */
    private R$drawable() {
    }
}
