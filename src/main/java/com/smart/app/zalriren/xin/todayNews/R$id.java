/*
 * Defines 1237 named int constants that other code reads by name, with no state, no methods and so
 * no call order to keep. The values are distinct and run without gaps from 2131296256 up to
 * 2131297492. The names are listed in ASCII order: capitals come before lower-case letters, and
 * '_' sorts after digits and capitals but before lower-case letters. Each value is one more than
 * the one before it in that same order. So any name's value equals 2131296256 plus its zero-based
 * position in the list. Every field is a static final int set from a literal, so each is a
 * compile-time constant that can serve as a switch case label.
 */
package com.smart.app.zalriren.xin.todayNews;

/**
 * The class is declared final and has only a private constructor, so it can be neither subclassed
 * nor instantiated, and every value is reached statically. It is a top-level class whose simple
 * name contains '$', so code that uses these constants spells the qualifier with the '$' included,
 * as in R$id.ALT.
 */
public final class R$id {

    /**
     * The constructor is private and empty, so no instance can be created from outside the class.
     * With only static members, an instance would have nothing to hold anyway.
     */
    private R$id() {
    }

    /**
     * ALT has the lowest value in the table and sits at position zero. Subtracting 2131296256 from
     * any field gives its zero-based position: ALT gives 0, and the last field, yes, gives 1236.
     * The upper-case names come first because capital letters (65 to 90 in ASCII) sort before
     * lower-case ones (97 to 122).
     */
    public static final int ALT = 2131296256;

    /**
     * Like every field here, this is a static final int initialized from a literal, which makes it
     * a constant variable in Java. The compiler copies 2131296257 into each class that reads
     * CIRCLE. Editing the number here therefore reaches only code that is compiled again
     * afterwards.
     */
    public static final int CIRCLE = 2131296257;

    /**
     * No two fields share a value, because each value is one more than the last. Any mix of these
     * constants can therefore appear together as case labels in one switch. If two values were
     * ever equal, such a switch would fail to compile with a duplicate case label.
     */
    public static final int CTRL = 2131296258;

    /**
     * Subtracting one of these constants from another can never overflow an int. The widest
     * possible gap, yes minus ALT, is only 1236, so position arithmetic such as FUNCTION minus
     * ALT, which gives 3, is exact.
     */
    public static final int FUNCTION = 2131296259;

    public static final int META = 2131296260;

    /**
     * NO_DEBUG sits at position 5, which is 2131296261 minus 2131296256. The underscore does not
     * place it ahead of META, because ordering is decided at the first character that differs: 'N'
     * (78) comes after 'M' (77).
     */
    public static final int NO_DEBUG = 2131296261;

    public static final int RECT = 2131296262;

    public static final int SHIFT = 2131296263;

    /**
     * SHOW_ALL is at position 8. It follows SHIFT because the third characters compare 'I' (73)
     * against 'O' (79). The three SHOW_ names are then ordered by their next differing letters:
     * 'A' before 'P', then 'PA' before 'PR'. This gives positions 8, 9 and 10.
     */
    public static final int SHOW_ALL = 2131296264;

    public static final int SHOW_PATH = 2131296265;

    public static final int SHOW_PROGRESS = 2131296266;

    /**
     * SYM is at position 11 and is the last all-capital name. The next field, accelerate, holds
     * 2131296268, exactly one more, so the switch from capitals to lower case leaves no gap in the
     * numbering.
     */
    public static final int SYM = 2131296267;

    public static final int accelerate = 2131296268;

    public static final int action = 2131296269;

    /**
     * action0 is at position 14, between action (13) and actionBar (15). Once the shared prefix
     * "action" is compared, the shorter name ends first and sorts first. After that, '0' (48)
     * comes before 'B' (66), and 'B' comes before '_' (95), which puts action_bar at 16.
     */
    public static final int action0 = 2131296270;

    public static final int actionBar = 2131296271;

    /**
     * action_bar is a separate constant from actionBar two lines up, even though the names read
     * alike. Java identifiers are case-sensitive and the '_' counts, so picking the wrong spelling
     * still compiles but yields 2131296271 instead of 2131296272.
     */
    public static final int action_bar = 2131296272;

    public static final int action_bar_activity_content = 2131296273;

    public static final int action_bar_container = 2131296274;

    public static final int action_bar_root = 2131296275;

    public static final int action_bar_spinner = 2131296276;

    public static final int action_bar_subtitle = 2131296277;

    public static final int action_bar_title = 2131296278;

    public static final int action_container = 2131296279;

    public static final int action_context_bar = 2131296280;

    public static final int action_divider = 2131296281;

    public static final int action_image = 2131296282;

    public static final int action_menu_divider = 2131296283;

    public static final int action_menu_presenter = 2131296284;

    public static final int action_mode_bar = 2131296285;

    public static final int action_mode_bar_stub = 2131296286;

    public static final int action_mode_close_button = 2131296287;

    public static final int action_text = 2131296288;

    public static final int actionbar_layout = 2131296289;

    public static final int actions = 2131296290;

    public static final int activity_chooser_view_content = 2131296291;

    public static final int ad = 2131296292;

    /**
     * adLayer is at position 37 and sorts ahead of ad_container (41), because after the shared
     * "ad" the capital 'L' (76) is smaller than '_' (95). For the same reason adPlace, adView and
     * adViewContainer (38 to 40) also land before every name that continues with an underscore.
     */
    public static final int adLayer = 2131296293;

    public static final int adPlace = 2131296294;

    public static final int adView = 2131296295;

    public static final int adViewContainer = 2131296296;

    public static final int ad_container = 2131296297;

    public static final int ad_contentPanel = 2131296298;

    public static final int ad_desc = 2131296299;

    public static final int ad_info_background = 2131296300;

    public static final int ad_info_container = 2131296301;

    public static final int ad_info_view = 2131296302;

    public static final int ad_logo = 2131296303;

    public static final int ad_place_holder = 2131296304;

    public static final int ad_place_holder_layout = 2131296305;

    public static final int ad_title = 2131296306;

    public static final int ad_title_creative_btn_layout = 2131296307;

    public static final int ad_web_view = 2131296308;

    public static final int ad_web_view_back = 2131296309;

    /**
     * add is at position 54, just after ad_web_view_back at 53. At the third character, '_' (95)
     * is smaller than 'd' (100), so the whole group of names beginning "ad_" comes before it.
     */
    public static final int add = 2131296310;

    public static final int alarm = 2131296311;

    public static final int alertTitle = 2131296312;

    public static final int aligned = 2131296313;

    public static final int all = 2131296314;

    public static final int allsize_textview = 2131296315;

    public static final int always = 2131296316;

    public static final int animateToEnd = 2131296317;

    public static final int animateToStart = 2131296318;

    public static final int api_banner_ad = 2131296319;

    public static final int apk_external_empty_view = 2131296320;

    public static final int apk_external_listview = 2131296321;

    public static final int apk_external_viewstub = 2131296322;

    public static final int apk_hot_base_empty_view_no_net = 2131296323;

    public static final int apk_hot_base_recyclerview = 2131296324;

    public static final int apk_hot_base_viewstub = 2131296325;

    public static final int app_info = 2131296326;

    public static final int app_name = 2131296327;

    public static final int app_progress_bar = 2131296328;

    public static final int applog_tag_view_id = 2131296329;

    public static final int appsize_textview = 2131296330;

    public static final int asConfigured = 2131296331;

    public static final int async = 2131296332;

    public static final int auto = 2131296333;

    public static final int autoComplete = 2131296334;

    public static final int autoCompleteToEnd = 2131296335;

    public static final int autoCompleteToStart = 2131296336;

    public static final int automatic = 2131296337;

    public static final int avatar = 2131296338;

    public static final int back = 2131296339;

    public static final int back_tiny = 2131296340;

    public static final int ballView = 2131296341;

    public static final int bar_background = 2131296342;

    public static final int barrier = 2131296343;

    public static final int baseline = 2131296344;

    /**
     * beginOnFirstDraw is at position 89 and precedes beginning at 90. The two names first differ
     * at their sixth character, where the capital 'O' (79) sorts below the lower-case 'n' (110).
     */
    public static final int beginOnFirstDraw = 2131296345;

    public static final int beginning = 2131296346;

    public static final int blocking = 2131296347;

    public static final int bmob_ad_bigimage = 2131296348;

    public static final int bmob_ad_leftimage = 2131296349;

    public static final int bmob_ad_vertical_image = 2131296350;

    public static final int bmob_leftimage_container = 2131296351;

    public static final int bottom = 2131296352;

    public static final int bottom_00first_text = 2131296353;

    public static final int bottom_container_PitLocation = 2131296354;

    public static final int bottom_container_adlogo = 2131296355;

    public static final int bottom_container_mislike = 2131296356;

    public static final int bottom_first_text = 2131296357;

    public static final int bottom_loading_failed = 2131296358;

    public static final int bottom_loading_no_net = 2131296359;

    public static final int bottom_loading_view = 2131296360;

    public static final int bottom_progress = 2131296361;

    public static final int bottom_second_text = 2131296362;

    public static final int bottom_seek_progress = 2131296363;

    public static final int bottom_to_top = 2131296364;

    public static final int bounce = 2131296365;

    public static final int brightness_progressbar = 2131296366;

    /**
     * btn is at position 111. The camel-case names that extend it, btnAction at 112 through
     * btnSlowPlay at 132, all come before btn_action at 133, because every capital letter sorts
     * below '_'.
     */
    public static final int btn = 2131296367;

    public static final int btnAction = 2131296368;

    public static final int btnBack = 2131296369;

    public static final int btnBrowseHistory = 2131296370;

    public static final int btnClose = 2131296371;

    public static final int btnDebug = 2131296372;

    public static final int btnDelete = 2131296373;

    public static final int btnFavorite = 2131296374;

    public static final int btnFont = 2131296375;

    public static final int btnFullscreen = 2131296376;

    public static final int btnGet = 2131296377;

    public static final int btnGrantLocalPermission = 2131296378;

    public static final int btnJoinQQ = 2131296379;

    public static final int btnMyCollection = 2131296380;

    public static final int btnNext = 2131296381;

    public static final int btnNotPrompt = 2131296382;

    public static final int btnOpenH5 = 2131296383;

    public static final int btnParentalControlMode = 2131296384;

    public static final int btnQuitMinorsMode = 2131296385;

    public static final int btnReplay = 2131296386;

    public static final int btnSetting = 2131296387;

    public static final int btnSlowPlay = 2131296388;

    /**
     * btn_action differs from btnAction (2131296368) only by an underscore and the case of one
     * letter. Its value is still 21 higher. A reference must match this spelling exactly to get
     * 2131296389.
     */
    public static final int btn_action = 2131296389;

    public static final int btn_api_download = 2131296390;

    public static final int btn_back = 2131296391;

    public static final int btn_cancel = 2131296392;

    public static final int btn_download = 2131296393;

    public static final int btn_download_text = 2131296394;

    public static final int btn_listitem_creative = 2131296395;

    public static final int btn_listitem_remove = 2131296396;

    public static final int btn_listitem_stop = 2131296397;

    public static final int btn_ok = 2131296398;

    public static final int btn_private_space = 2131296399;

    public static final int btn_select_all = 2131296400;

    /**
     * button is at position 145. Its extensions follow in the order button1 (146), buttonPanel
     * (147) and button_layout (148), because '1' (49) is less than 'P' (80), which is less than
     * '_' (95).
     */
    public static final int button = 2131296401;

    public static final int button1 = 2131296402;

    public static final int buttonPanel = 2131296403;

    public static final int button_layout = 2131296404;

    public static final int cache_measures = 2131296405;

    public static final int cancel_action = 2131296406;

    public static final int cancel_bg = 2131296407;

    public static final int cancel_imageview = 2131296408;

    public static final int cancel_tv = 2131296409;

    public static final int card_item_only_Image_background_layout = 2131296410;

    public static final int card_item_title_bigImage_background_layout = 2131296411;

    public static final int card_item_title_threeImage_background_layout = 2131296412;

    public static final int card_item_title_twoImage_background_layout = 2131296413;

    public static final int card_item_video_background_layout = 2131296414;

    public static final int card_return_top_view = 2131296415;

    /**
     * cards_bigImage_app_name is at position 160, directly after card_return_top_view at 159. All
     * six "card_" names (154 to 159) come before every "cards" name, because at the fifth
     * character '_' (95) is smaller than 's' (115).
     */
    public static final int cards_bigImage_app_name = 2131296416;

    public static final int cards_bigImage_bottom_layout = 2131296417;

    public static final int cards_bigImage_download_layout = 2131296418;

    public static final int cards_item_adplace_container = 2131296419;

    public static final int cards_item_bottomLayout = 2131296420;

    public static final int cards_item_bottom_source = 2131296421;

    public static final int cards_item_leftText_rightImage_image = 2131296422;

    public static final int cards_item_leftText_rightImage_leftLayout = 2131296423;

    public static final int cards_item_leftText_rightImage_title = 2131296424;

    public static final int cards_item_puretext_title = 2131296425;

    /**
     * The three bigImage names sharing this prefix take 170, 171 and 172 in the order Image,
     * Title, containerImage. Capitals come before lower case even deep inside a name: 'I' (73) is
     * less than 'T' (84), which is less than 'c' (99).
     */
    public static final int cards_item_title_bigImage_Image = 2131296426;

    public static final int cards_item_title_bigImage_Title = 2131296427;

    public static final int cards_item_title_bigImage_containerImage = 2131296428;

    public static final int cards_item_title_bigImage_count = 2131296429;

    public static final int cards_item_title_only_Image = 2131296430;

    public static final int cards_item_title_threeImage_contentImageLayout = 2131296431;

    public static final int cards_item_title_threeImage_firstImage = 2131296432;

    public static final int cards_item_title_threeImage_secondImage = 2131296433;

    public static final int cards_item_title_threeImage_threeImage = 2131296434;

    public static final int cards_item_title_threeImage_title = 2131296435;

    public static final int cards_item_title_twoImage_contentImageLayout = 2131296436;

    public static final int cards_item_title_twoImage_firstImage = 2131296437;

    public static final int cards_item_title_twoImage_secondImage = 2131296438;

    public static final int cards_item_title_twoImage_title = 2131296439;

    public static final int cards_item_videoplayer = 2131296440;

    public static final int cards_video_app_name = 2131296441;

    public static final int cards_video_bottom_layout = 2131296442;

    public static final int cards_video_download_layout = 2131296443;

    /**
     * categories is at position 188 and comes ahead of every "category_" name. After the shared
     * "categor", 'i' (105) sorts below 'y' (121).
     */
    public static final int categories = 2131296444;

    public static final int category_ad_container = 2131296445;

    public static final int category_apk = 2131296446;

    public static final int category_apk_count = 2131296447;

    public static final int category_app_program = 2131296448;

    public static final int category_app_title = 2131296449;

    public static final int category_arrow = 2131296450;

    public static final int category_bar = 2131296451;

    public static final int category_compressed_files = 2131296452;

    public static final int category_compressed_files_count = 2131296453;

    public static final int category_document = 2131296454;

    public static final int category_document_count = 2131296455;

    public static final int category_document_title = 2131296456;

    public static final int category_download = 2131296457;

    public static final int category_enum02_list = 2131296458;

    public static final int category_favorite = 2131296459;

    public static final int category_favorite_count = 2131296460;

    public static final int category_info = 2131296461;

    public static final int category_legend_apk = 2131296462;

    public static final int category_legend_compressed_files = 2131296463;

    public static final int category_legend_document = 2131296464;

    public static final int category_legend_favorite = 2131296465;

    public static final int category_legend_music = 2131296466;

    public static final int category_legend_picture = 2131296467;

    public static final int category_legend_video = 2131296468;

    public static final int category_music = 2131296469;

    public static final int category_music_count = 2131296470;

    public static final int category_page = 2131296471;

    public static final int category_picture = 2131296472;

    public static final int category_picture_count = 2131296473;

    public static final int category_picture_title = 2131296474;

    public static final int category_video = 2131296475;

    public static final int category_video_count = 2131296476;

    public static final int category_video_title = 2131296477;

    /**
     * catetory_list is at position 222, immediately after category_video_title at 221. The names
     * first differ at their fifth character, where 'g' (103) comes before 't' (116).
     */
    public static final int catetory_list = 2131296478;

    public static final int center = 2131296479;

    public static final int center_horizontal = 2131296480;

    public static final int center_vertical = 2131296481;

    public static final int chain = 2131296482;

    public static final int chains = 2131296483;

    public static final int check_box = 2131296484;

    /**
     * checkbox and check_box, two lines above, are separate constants: 2131296485 and 2131296484.
     * The underscore version comes first because '_' (95) is smaller than 'b' (98). Swapping one
     * spelling for the other compiles but changes the value by one.
     */
    public static final int checkbox = 2131296485;

    public static final int chronometer = 2131296486;

    public static final int clarity = 2131296487;

    public static final int clear_layout = 2131296488;

    public static final int clip_horizontal = 2131296489;

    public static final int clip_vertical = 2131296490;

    public static final int close = 2131296491;

    public static final int close_button = 2131296492;

    public static final int codeView = 2131296493;

    public static final int collapseActionView = 2131296494;

    public static final int collectGudieClose = 2131296495;

    public static final int collectRemind = 2131296496;

    public static final int comBox = 2131296497;

    public static final int comBoxAuthor = 2131296498;

    public static final int comBoxDownload = 2131296499;

    public static final int comBoxMisLike = 2131296500;

    public static final int comBoxTop = 2131296501;

    public static final int confirm_tv = 2131296502;

    public static final int container = 2131296503;

    public static final int content = 2131296504;

    /**
     * contentPanel is at position 249. The "content" family runs content (248), contentPanel
     * (249), contentView (250), content_layout (251), then the other underscore names. Capitals
     * 'P' and 'V' both sort below '_'.
     */
    public static final int contentPanel = 2131296505;

    public static final int contentView = 2131296506;

    public static final int content_layout = 2131296507;

    public static final int content_status = 2131296508;

    public static final int content_text = 2131296509;

    public static final int content_textview = 2131296510;

    public static final int controlLayer = 2131296511;

    public static final int coordinator = 2131296512;

    public static final int cos = 2131296513;

    public static final int count = 2131296514;

    public static final int creativeView = 2131296515;

    public static final int current = 2131296516;

    public static final int custom = 2131296517;

    public static final int customPanel = 2131296518;

    public static final int custom_container = 2131296519;

    public static final int custom_title_root = 2131296520;

    public static final int dash_line = 2131296521;

    public static final int date = 2131296522;

    public static final int decelerate = 2131296523;

    /**
     * decelerateAndComplete is at position 268, one after decelerate at 267. When one name is a
     * prefix of another, the shorter name always sorts first, however large the following
     * character is.
     */
    public static final int decelerateAndComplete = 2131296524;

    public static final int decor_content_parent = 2131296525;

    public static final int default_activity_button = 2131296526;

    public static final int delete_button = 2131296527;

    public static final int deltaRelative = 2131296528;

    public static final int dependency_ordering = 2131296529;

    public static final int describe = 2131296530;

    public static final int describe_title = 2131296531;

    public static final int design_bottom_sheet = 2131296532;

    public static final int design_menu_item_action_area = 2131296533;

    public static final int design_menu_item_action_area_stub = 2131296534;

    public static final int design_menu_item_text = 2131296535;

    public static final int design_navigation_view = 2131296536;

    public static final int details = 2131296537;

    public static final int dialog = 2131296538;

    public static final int dialog_permission_checkbox = 2131296539;

    public static final int dimensions = 2131296540;

    public static final int dir = 2131296541;

    public static final int direct = 2131296542;

    public static final int disableHome = 2131296543;

    public static final int disablePostScroll = 2131296544;

    public static final int disableScroll = 2131296545;

    public static final int divider = 2131296546;

    public static final int down = 2131296547;

    public static final int downTvMisLike = 2131296548;

    public static final int download = 2131296549;

    public static final int download_button = 2131296550;

    public static final int download_container = 2131296551;

    public static final int download_file_name = 2131296552;

    public static final int download_file_save_path = 2131296553;

    public static final int download_icon_iv = 2131296554;

    public static final int download_icon_layout = 2131296555;

    public static final int download_info_progress = 2131296556;

    public static final int download_smart_message = 2131296557;

    public static final int download_smart_negative = 2131296558;

    public static final int download_smart_positive = 2131296559;

    public static final int downloadandsize = 2131296560;

    /**
     * dragDown is at position 305. The six drag names take 305 through 310 in the order Down, End,
     * Left, Right, Start, Up, which is the plain alphabetical order of their capital letters D, E,
     * L, R, S, U.
     */
    public static final int dragDown = 2131296561;

    public static final int dragEnd = 2131296562;

    public static final int dragLeft = 2131296563;

    public static final int dragRight = 2131296564;

    public static final int dragStart = 2131296565;

    public static final int dragUp = 2131296566;

    public static final int drop_down_list_footer_button = 2131296567;

    public static final int drop_down_list_footer_progress_bar = 2131296568;

    public static final int drop_down_list_header_default_text = 2131296569;

    public static final int drop_down_list_header_default_text_layout = 2131296570;

    public static final int drop_down_list_header_image = 2131296571;

    public static final int drop_down_list_header_progress_bar = 2131296572;

    public static final int drop_down_list_header_second_text = 2131296573;

    public static final int dropdown = 2131296574;

    public static final int duration_image_tip = 2131296575;

    public static final int duration_progressbar = 2131296576;

    /**
     * easeIn is at position 321. It comes before easeInOut (322) because it is a prefix of that
     * name. easeOut (323) follows because, at the fifth character, 'I' (73) comes before 'O' (79).
     */
    public static final int easeIn = 2131296577;

    public static final int easeInOut = 2131296578;

    public static final int easeOut = 2131296579;

    public static final int editClear = 2131296580;

    public static final int editSearch = 2131296581;

    public static final int edit_query = 2131296582;

    public static final int empty_iv = 2131296583;

    public static final int empty_tv = 2131296584;

    public static final int empty_view = 2131296585;

    /**
     * empty_view_categoty is at position 330. It sits after empty_view (329), whose name it
     * extends, and before empty_view_no_net (331), because 'c' (99) comes before 'n' (110).
     */
    public static final int empty_view_categoty = 2131296586;

    public static final int empty_view_no_net = 2131296587;

    public static final int enable_service_text = 2131296588;

    public static final int end = 2131296589;

    public static final int end_padder = 2131296590;

    /**
     * enterAlways is at position 335, and its extension enterAlwaysCollapsed follows at 336.
     * Together they fill the gap between end_padder (334) and entry_place (337).
     */
    public static final int enterAlways = 2131296591;

    public static final int enterAlwaysCollapsed = 2131296592;

    public static final int entry_place = 2131296593;

    public static final int errorCntr = 2131296594;

    public static final int errorPage = 2131296595;

    public static final int errorView = 2131296596;

    public static final int exitUntilCollapsed = 2131296597;

    public static final int expand_activities_button = 2131296598;

    public static final int expanded_menu = 2131296599;

    public static final int express_child = 2131296600;

    public static final int express_close = 2131296601;

    public static final int express_desc = 2131296602;

    public static final int express_image = 2131296603;

    public static final int express_logo = 2131296604;

    public static final int express_parent = 2131296605;

    public static final int favorite_list = 2131296606;

    public static final int file_app_name = 2131296607;

    public static final int file_browse_frame = 2131296608;

    public static final int file_count = 2131296609;

    public static final int file_image = 2131296610;

    public static final int file_image_cover = 2131296611;

    public static final int file_image_frame = 2131296612;

    public static final int file_info_layout = 2131296613;

    public static final int file_name = 2131296614;

    public static final int file_path_list = 2131296615;

    public static final int file_path_list_of_forcetouch = 2131296616;

    public static final int file_size = 2131296617;

    public static final int fill = 2131296618;

    public static final int fill_horizontal = 2131296619;

    public static final int fill_parent = 2131296620;

    public static final int fill_vertical = 2131296621;

    /**
     * filled is at position 366 and comes after all four fill_ names (363 to 365 follow fill at
     * 362). It is placed there because at the fifth character '_' (95) is smaller than 'e' (101).
     */
    public static final int filled = 2131296622;

    public static final int fixed = 2131296623;

    /**
     * flTitle is at position 368 and sorts ahead of fl_icon at 369, because the capital 'T' (84)
     * is below '_' (95).
     */
    public static final int flTitle = 2131296624;

    public static final int fl_icon = 2131296625;

    public static final int flip = 2131296626;

    public static final int float_view = 2131296627;

    public static final int flowLayout = 2131296628;

    public static final int fm_fontscale_setting = 2131296629;

    public static final int forever = 2131296630;

    public static final int freeze = 2131296631;

    public static final int fs_close = 2131296632;

    public static final int fullscreen = 2131296633;

    public static final int gallery = 2131296634;

    public static final int gdt_media_view = 2131296635;

    public static final int ghost_view = 2131296636;

    public static final int gn_otg_category = 2131296637;

    public static final int gn_sdcard_category = 2131296638;

    public static final int gn_usb_category = 2131296639;

    public static final int gone = 2131296640;

    public static final int graph = 2131296641;

    public static final int graph_wrap = 2131296642;

    public static final int group_divider = 2131296643;

    public static final int group_view = 2131296644;

    public static final int grouping = 2131296645;

    public static final int groups = 2131296646;

    public static final int hardware = 2131296647;

    public static final int head_icon_view = 2131296648;

    public static final int head_operation_bar = 2131296649;

    public static final int headerView = 2131296650;

    public static final int header_progressbar = 2131296651;

    public static final int header_text = 2131296652;

    public static final int historyContent = 2131296653;

    public static final int hms_message_text = 2131296654;

    public static final int hms_progress_bar = 2131296655;

    public static final int hms_progress_text = 2131296656;

    public static final int home = 2131296657;

    public static final int homeAsUp = 2131296658;

    public static final int honorRequest = 2131296659;

    public static final int hot_word_bg = 2131296660;

    public static final int icon = 2131296661;

    public static final int icon_frame = 2131296662;

    public static final int icon_group = 2131296663;

    public static final int icon_source_layout = 2131296664;

    public static final int id111 = 2131296665;

    public static final int ifRoom = 2131296666;

    public static final int ignore = 2131296667;

    public static final int ignoreRequest = 2131296668;

    public static final int image = 2131296669;

    public static final int imageClose = 2131296670;

    public static final int imageLeft = 2131296671;

    public static final int imageMid = 2131296672;

    public static final int imageRight = 2131296673;

    public static final int image_cc = 2131296674;

    /**
     * image_left is a separate constant from imageLeft at 2131296671. The two names differ by an
     * underscore and a capital, and their values are 4 apart. The camel-case image names (414 to
     * 417) all come before image_cc at 418.
     */
    public static final int image_left = 2131296675;

    public static final int image_mid = 2131296676;

    public static final int image_right = 2131296677;

    /**
     * img_1 is at position 422, and img_2 and img_3 follow at 423 and 424. The whole "img" group
     * comes after every "image" name because at the third character 'a' (97) is smaller than 'g'
     * (103).
     */
    public static final int img_1 = 2131296678;

    public static final int img_2 = 2131296679;

    public static final int img_3 = 2131296680;

    public static final int img_active = 2131296681;

    public static final int img_bg = 2131296682;

    public static final int img_logo = 2131296683;

    public static final int img_logo_card = 2131296684;

    public static final int img_logo_download = 2131296685;

    public static final int img_native_dislike = 2131296686;

    public static final int img_poster = 2131296687;

    public static final int indicator_container = 2131296688;

    public static final int info = 2131296689;

    public static final int info_stream_empty_view = 2131296690;

    public static final int info_stream_empty_view_text = 2131296691;

    public static final int information_filename = 2131296692;

    public static final int information_ishidden = 2131296693;

    public static final int information_location = 2131296694;

    public static final int information_modified = 2131296695;

    public static final int information_size = 2131296696;

    public static final int instruction = 2131296697;

    public static final int instruction_big_pre = 2131296698;

    public static final int instruction_pre = 2131296699;

    public static final int inter_ad_view = 2131296700;

    public static final int internal_icon = 2131296701;

    public static final int internal_title = 2131296702;

    public static final int intro = 2131296703;

    public static final int invisible = 2131296704;

    public static final int ip_address = 2131296705;

    public static final int it_collect_button = 2131296706;

    public static final int italic = 2131296707;

    public static final int item_hotlevel = 2131296708;

    public static final int item_icon = 2131296709;

    public static final int item_rank = 2131296710;

    public static final int item_title = 2131296711;

    public static final int item_touch_helper_previous_elevation = 2131296712;

    public static final int iv = 2131296713;

    public static final int ivAdLogo = 2131296714;

    public static final int ivBack = 2131296715;

    public static final int ivClose = 2131296716;

    public static final int ivCpLogo = 2131296717;

    public static final int ivDeleteHistory = 2131296718;

    public static final int ivErrIcon = 2131296719;

    public static final int ivFavStatus = 2131296720;

    public static final int ivIcon = 2131296721;

    public static final int ivLabel = 2131296722;

    public static final int ivOpen = 2131296723;

    public static final int ivSlowPlay = 2131296724;

    public static final int ivStart = 2131296725;

    public static final int ivThumb = 2131296726;

    public static final int ivTitle = 2131296727;

    public static final int iv_api_dislike = 2131296728;

    public static final int iv_api_icon = 2131296729;

    public static final int iv_app_icon = 2131296730;

    public static final int iv_detail_back = 2131296731;

    public static final int iv_favorite = 2131296732;

    public static final int iv_header = 2131296733;

    public static final int iv_icon = 2131296734;

    public static final int iv_image = 2131296735;

    public static final int iv_listitem_dislike = 2131296736;

    public static final int iv_listitem_dislike_layout = 2131296737;

    public static final int iv_listitem_express = 2131296738;

    public static final int iv_listitem_express_container = 2131296739;

    public static final int iv_listitem_icon = 2131296740;

    public static final int iv_listitem_image = 2131296741;

    public static final int iv_listitem_image1 = 2131296742;

    public static final int iv_listitem_image2 = 2131296743;

    public static final int iv_listitem_image3 = 2131296744;

    public static final int iv_listitem_video = 2131296745;

    public static final int iv_native_image = 2131296746;

    public static final int iv_play_count = 2131296747;

    public static final int iv_privacy_back = 2131296748;

    public static final int iv_sgad_img = 2131296749;

    public static final int iv_sgad_img0 = 2131296750;

    public static final int iv_sgad_img1 = 2131296751;

    public static final int iv_sgad_img2 = 2131296752;

    public static final int iv_small_video = 2131296753;

    public static final int iv_small_video_close = 2131296754;

    public static final int jj_ad_contaner = 2131296755;

    /**
     * jumpToEnd is at position 500. It is followed by jumpToStart (501) and then jump_app_market
     * (502). 'E' comes before 'S', and both capitals sort below '_'.
     */
    public static final int jumpToEnd = 2131296756;

    public static final int jumpToStart = 2131296757;

    public static final int jump_app_market = 2131296758;

    public static final int jump_app_market_divider = 2131296759;

    public static final int label = 2131296760;

    public static final int labelPlayUrl = 2131296761;

    public static final int labeled = 2131296762;

    public static final int largeLabel = 2131296763;

    public static final int layerError = 2131296764;

    public static final int layout = 2131296765;

    public static final int layout_ad_root_view = 2131296766;

    public static final int layout_bottom = 2131296767;

    public static final int layout_feed_ad_container = 2131296768;

    public static final int layout_feed_ad_root = 2131296769;

    public static final int layout_image_group = 2131296770;

    public static final int layout_native_ad_container = 2131296771;

    public static final int layout_top = 2131296772;

    /**
     * left is at position 517. Its underscore extensions run up to left_to_right at 522, and
     * legend then follows at 523, because at the third character 'f' (102) is smaller than 'g'
     * (103).
     */
    public static final int left = 2131296773;

    public static final int left_content = 2131296774;

    public static final int left_icon = 2131296775;

    public static final int left_logo1 = 2131296776;

    public static final int left_logo2 = 2131296777;

    public static final int left_to_right = 2131296778;

    public static final int legend = 2131296779;

    public static final int line = 2131296780;

    /**
     * line1 is at position 525, just after line at 524. line2 and line3 follow at 526 and 527. The
     * single digits sort in numeric order because '1' to '3' are 49 to 51 in ASCII.
     */
    public static final int line1 = 2131296781;

    public static final int line2 = 2131296782;

    public static final int line3 = 2131296783;

    public static final int linear = 2131296784;

    public static final int list = 2131296785;

    public static final int listContainer = 2131296786;

    public static final int listMode = 2131296787;

    public static final int list_item = 2131296788;

    public static final int list_music = 2131296789;

    public static final int listview = 2131296790;

    public static final int ll_download = 2131296791;

    public static final int ll_img = 2131296792;

    public static final int load_fail_container = 2131296793;

    public static final int load_fail_content = 2131296794;

    public static final int load_fail_img = 2131296795;

    public static final int loading = 2131296796;

    public static final int loading_or_fail_tv = 2131296797;

    public static final int loading_progressbar = 2131296798;

    public static final int loading_text_view = 2131296799;

    public static final int loading_view = 2131296800;

    public static final int lottie_layer_name = 2131296801;

    public static final int lv_dislike_custom = 2131296802;

    public static final int lv_file_list = 2131296803;

    public static final int magicIndicator = 2131296804;

    public static final int masked = 2131296805;

    public static final int match_parent = 2131296806;

    public static final int media_actions = 2131296807;

    public static final int message = 2131296808;

    public static final int message_tv = 2131296809;

    public static final int message_view = 2131296810;

    public static final int middle = 2131296811;

    public static final int mini = 2131296812;

    public static final int minorsModeHeader = 2131296813;

    public static final int mob_adIcon_2x = 2131296814;

    public static final int modified_time = 2131296815;

    public static final int month_day_layout = 2131296816;

    public static final int motion_base = 2131296817;

    public static final int mtrl_child_content_container = 2131296818;

    public static final int mtrl_internal_children_alpha_tag = 2131296819;

    public static final int multiply = 2131296820;

    public static final int music = 2131296821;

    public static final int music_empty_iv = 2131296822;

    public static final int music_empty_tv = 2131296823;

    public static final int music_empty_view = 2131296824;

    public static final int my_navigationbar = 2131296825;

    public static final int name = 2131296826;

    public static final int name_layout = 2131296827;

    public static final int name_textview = 2131296828;

    public static final int native_3img = 2131296829;

    public static final int native_3img_ad_container = 2131296830;

    public static final int native_3img_desc = 2131296831;

    public static final int native_3img_title = 2131296832;

    public static final int native_ad_container = 2131296833;

    public static final int native_child = 2131296834;

    public static final int native_click = 2131296835;

    public static final int native_close = 2131296836;

    public static final int native_container = 2131296837;

    public static final int native_desc = 2131296838;

    public static final int native_icon = 2131296839;

    public static final int native_image = 2131296840;

    public static final int native_layout = 2131296841;

    public static final int native_logo = 2131296842;

    public static final int native_logo1 = 2131296843;

    public static final int native_logo2 = 2131296844;

    public static final int native_source = 2131296845;

    public static final int native_title = 2131296846;

    public static final int navigation_header_container = 2131296847;

    public static final int navigation_scroll_pane = 2131296848;

    public static final int navigation_scroll_view = 2131296849;

    public static final int negative = 2131296850;

    /**
     * negativeTextView is at position 595, directly after negative at 594. The same pattern shows
     * up with positive (652) and positiveTextView (653) further down.
     */
    public static final int negativeTextView = 2131296851;

    public static final int netstate = 2131296852;

    public static final int never = 2131296853;

    public static final int newsRootView = 2131296854;

    public static final int news_card_list_container = 2131296855;

    public static final int news_card_view = 2131296856;

    public static final int news_favorite = 2131296857;

    public static final int news_imgtxt = 2131296858;

    public static final int news_top = 2131296859;

    public static final int news_video = 2131296860;

    public static final int news_video2 = 2131296861;

    public static final int no = 2131296862;

    public static final int none = 2131296863;

    public static final int normal = 2131296864;

    public static final int notification = 2131296865;

    public static final int notification_background = 2131296866;

    public static final int notification_bar_image = 2131296867;

    public static final int notification_container = 2131296868;

    public static final int notification_large_icon1 = 2131296869;

    public static final int notification_large_icon2 = 2131296870;

    public static final int notification_main_column = 2131296871;

    public static final int notification_main_column_container = 2131296872;

    public static final int notification_text = 2131296873;

    /**
     * notification_title, at position 618, is the exact middle of the table. Exactly 618 fields
     * lie below it and 618 above it, out of 1237.
     */
    public static final int notification_title = 2131296874;

    public static final int number = 2131296875;

    public static final int off = 2131296876;

    public static final int on = 2131296877;

    public static final int open = 2131296878;

    public static final int otg_capacity = 2131296879;

    public static final int otg_category_bar = 2131296880;

    public static final int otg_icon = 2131296881;

    public static final int otg_title = 2131296882;

    public static final int outline = 2131296883;

    public static final int packed = 2131296884;

    public static final int page = 2131296885;

    public static final int pager = 2131296886;

    public static final int panel = 2131296887;

    public static final int parallax = 2131296888;

    public static final int parent = 2131296889;

    public static final int parentPanel = 2131296890;

    public static final int parentRelative = 2131296891;

    public static final int parent_matrix = 2131296892;

    public static final int password = 2131296893;

    public static final int path = 2131296894;

    public static final int pathRelative = 2131296895;

    public static final int percent = 2131296896;

    public static final int permission = 2131296897;

    public static final int permission_content = 2131296898;

    public static final int permission_list = 2131296899;

    public static final int phone = 2131296900;

    public static final int picture_container = 2131296901;

    public static final int picture_gridview = 2131296902;

    public static final int pin = 2131296903;

    public static final int pkg = 2131296904;

    public static final int play_feed_view = 2131296905;

    public static final int point_recharge_tv = 2131296906;

    public static final int position = 2131296907;

    public static final int positive = 2131296908;

    public static final int positiveTextView = 2131296909;

    public static final int postLayout = 2131296910;

    public static final int privacy_policy_view = 2131296911;

    public static final int privacy_webview = 2131296912;

    public static final int private_breadcrumbs = 2131296913;

    public static final int private_category = 2131296914;

    public static final int private_empty_iv = 2131296915;

    public static final int private_empty_tv = 2131296916;

    public static final int private_empty_view = 2131296917;

    public static final int private_grid_or_list = 2131296918;

    public static final int private_gridview = 2131296919;

    public static final int private_listview = 2131296920;

    public static final int private_pager = 2131296921;

    public static final int progress = 2131296922;

    public static final int progressBar = 2131296923;

    public static final int progressContainer = 2131296924;

    public static final int progress_bar = 2131296925;

    public static final int progress_bar_loading = 2131296926;

    public static final int progress_btn_cancel = 2131296927;

    public static final int progress_circular = 2131296928;

    public static final int progress_count = 2131296929;

    public static final int progress_horizontal = 2131296930;

    public static final int progress_percentage = 2131296931;

    public static final int progress_root = 2131296932;

    public static final int progress_text = 2131296933;

    public static final int progress_tip = 2131296934;

    /**
     * progressbar is at position 679. It is a different constant from progressBar (667) and from
     * progress_bar (669). In this family the lower-case 'b' (98) sorts after '_' (95) and after
     * every capital, which is why progressbar ends up after all the progress_ names.
     */
    public static final int progressbar = 2131296935;

    public static final int pull_refresh_recycler_view = 2131296936;

    public static final int push_big_bigtext_defaultView = 2131296937;

    public static final int push_big_bigview_defaultView = 2131296938;

    public static final int push_big_defaultView = 2131296939;

    public static final int push_big_notification = 2131296940;

    public static final int push_big_notification_content = 2131296941;

    public static final int push_big_notification_date = 2131296942;

    public static final int push_big_notification_icon = 2131296943;

    public static final int push_big_notification_icon2 = 2131296944;

    public static final int push_big_notification_title = 2131296945;

    public static final int push_big_pic_default_Content = 2131296946;

    public static final int push_big_text_notification_area = 2131296947;

    public static final int push_pure_bigview_banner = 2131296948;

    public static final int push_pure_bigview_expanded = 2131296949;

    public static final int push_pure_close = 2131296950;

    public static final int radial = 2131296951;

    public static final int radio = 2131296952;

    public static final int radioGroup = 2131296953;

    public static final int rate = 2131296954;

    public static final int ratio = 2131296955;

    public static final int reader_webview = 2131296956;

    public static final int recAppDivider = 2131296957;

    public static final int recommend_app_ad_pic = 2131296958;

    public static final int recommend_app_subtitle = 2131296959;

    public static final int recommend_app_title = 2131296960;

    public static final int rectangles = 2131296961;

    public static final int recycler = 2131296962;

    public static final int recyclerView = 2131296963;

    /**
     * recyclerview is at position 708. It follows recycler (706) and recyclerView (707), and the
     * last two differ only in the case of one letter. Using the wrong case compiles without
     * complaint but gives a value one off.
     */
    public static final int recyclerview = 2131296964;

    public static final int refresh_count_hint = 2131296965;

    public static final int refreshing = 2131296966;

    public static final int relation_text = 2131296967;

    public static final int rememberCheckBox = 2131296968;

    public static final int replay_text = 2131296969;

    public static final int reqPer = 2131296970;

    public static final int restart = 2131296971;

    public static final int retry_btn = 2131296972;

    public static final int retry_layout = 2131296973;

    public static final int reverse = 2131296974;

    public static final int reverseSawtooth = 2131296975;

    public static final int right = 2131296976;

    public static final int right_icon = 2131296977;

    public static final int right_side = 2131296978;

    public static final int right_to_left = 2131296979;

    public static final int ring = 2131296980;

    public static final int ringtone = 2131296981;

    public static final int root = 2131296982;

    public static final int rootView = 2131296983;

    public static final int rvHot = 2131296984;

    public static final int rvSearchSug = 2131296985;

    public static final int samrt_ad_bigimage = 2131296986;

    public static final int samrt_ad_download = 2131296987;

    public static final int samrt_ad_lefttext = 2131296988;

    public static final int samrt_ad_mini = 2131296989;

    public static final int samrt_ad_righttext = 2131296990;

    public static final int samrt_ad_threeimage = 2131296991;

    public static final int save_image_matrix = 2131296992;

    public static final int save_non_transition_alpha = 2131296993;

    public static final int save_scale_type = 2131296994;

    public static final int sawtooth = 2131296995;

    public static final int screen = 2131296996;

    public static final int scroll = 2131296997;

    public static final int scrollIndicatorDown = 2131296998;

    public static final int scrollIndicatorUp = 2131296999;

    public static final int scrollView = 2131297000;

    public static final int scroll_layout = 2131297001;

    /**
     * scroll_view is at position 746, two above scrollView (744). scrollable follows at 747. The
     * camel-case names come before the underscore names, and the underscore names come before
     * lower-case continuations, in that order.
     */
    public static final int scroll_view = 2131297002;

    public static final int scrollable = 2131297003;

    public static final int sd_card_capacity = 2131297004;

    public static final int sd_not_available_page = 2131297005;

    public static final int sdcard_icon = 2131297006;

    public static final int sdcard_title = 2131297007;

    public static final int searchBox = 2131297008;

    public static final int search_badge = 2131297009;

    public static final int search_bar = 2131297010;

    public static final int search_button = 2131297011;

    public static final int search_close_btn = 2131297012;

    public static final int search_edit_frame = 2131297013;

    public static final int search_empty_view = 2131297014;

    public static final int search_file_icon = 2131297015;

    public static final int search_file_icon_frame = 2131297016;

    public static final int search_file_name = 2131297017;

    public static final int search_file_path = 2131297018;

    public static final int search_go_btn = 2131297019;

    public static final int search_loading_view = 2131297020;

    public static final int search_mag_icon = 2131297021;

    public static final int search_plate = 2131297022;

    public static final int search_result_list = 2131297023;

    public static final int search_src_text = 2131297024;

    public static final int search_voice_btn = 2131297025;

    public static final int select_dialog_listview = 2131297026;

    public static final int selected = 2131297027;

    public static final int selected_all = 2131297028;

    public static final int shimmerCntr = 2131297029;

    public static final int shortcut = 2131297030;

    public static final int showCustom = 2131297031;

    public static final int showHome = 2131297032;

    public static final int showTitle = 2131297033;

    public static final int similar = 2131297034;

    public static final int sin = 2131297035;

    public static final int size = 2131297036;

    public static final int size_layout = 2131297037;

    public static final int skip_view = 2131297038;

    public static final int slot_list = 2131297039;

    public static final int smallLabel = 2131297040;

    public static final int small_video_draggable = 2131297041;

    public static final int smart_ad_source_icon = 2131297042;

    public static final int smart_info_tag_rv_divider = 2131297043;

    public static final int smart_info_view_tag_expected_index = 2131297044;

    public static final int snackbar_action = 2131297045;

    public static final int snackbar_text = 2131297046;

    public static final int snap = 2131297047;

    public static final int snapMargins = 2131297048;

    public static final int software = 2131297049;

    public static final int sogou_splash_view = 2131297050;

    public static final int spaceBottom = 2131297051;

    public static final int spaceTop = 2131297052;

    public static final int spacer = 2131297053;

    public static final int spinner = 2131297054;

    public static final int spinnerBottomAdType = 2131297055;

    public static final int splash_ad = 2131297056;

    public static final int splash_ad_progress = 2131297057;

    public static final int splash_ad_progress_iv = 2131297058;

    public static final int splash_ad_progress_tv = 2131297059;

    public static final int splash_container = 2131297060;

    public static final int splashview = 2131297061;

    public static final int spline = 2131297062;

    public static final int split_action_bar = 2131297063;

    public static final int spread = 2131297064;

    public static final int spread_inside = 2131297065;

    public static final int square = 2131297066;

    public static final int src_atop = 2131297067;

    public static final int src_in = 2131297068;

    public static final int src_over = 2131297069;

    /**
     * ss_action_bar opens the largest block of names with a shared prefix. The 167 "ss_" names
     * hold the consecutive values 2131297070 to 2131297236, which are positions 814 to 980. They
     * follow the "src_" names because at the second character 'r' (114) is smaller than 's' (115).
     */
    public static final int ss_action_bar = 2131297070;

    public static final int ss_action_bar_back = 2131297071;

    public static final int ss_action_bar_bottom_divider = 2131297072;

    public static final int ss_action_bar_container = 2131297073;

    public static final int ss_action_bar_icon = 2131297074;

    public static final int ss_action_bar_intellgent_container = 2131297075;

    public static final int ss_action_bar_overlay_layout = 2131297076;

    public static final int ss_action_bar_subtitle = 2131297077;

    public static final int ss_action_bar_title = 2131297078;

    public static final int ss_action_context_bar = 2131297079;

    public static final int ss_action_menu_presenter = 2131297080;

    public static final int ss_action_mode_close_button = 2131297081;

    public static final int ss_actionbar_container_stub = 2131297082;

    public static final int ss_alertTitle = 2131297083;

    public static final int ss_alert_dialog_icon = 2131297084;

    public static final int ss_alert_dialog_title = 2131297085;

    public static final int ss_amPm = 2131297086;

    public static final int ss_auto_matic = 2131297087;

    public static final int ss_back_button = 2131297088;

    public static final int ss_body = 2131297089;

    public static final int ss_btn2_divider = 2131297090;

    public static final int ss_btn3_divider = 2131297091;

    /**
     * ss_button1 is at position 836. It comes after ss_btn2_divider (834) and ss_btn3_divider
     * (835), because "btn" sorts before "button": at the second letter of that word, 't' (116) is
     * smaller than 'u' (117).
     */
    public static final int ss_button1 = 2131297092;

    public static final int ss_button2 = 2131297093;

    public static final int ss_button3 = 2131297094;

    public static final int ss_buttonPanel = 2131297095;

    public static final int ss_button_always = 2131297096;

    public static final int ss_button_bar = 2131297097;

    public static final int ss_button_item = 2131297098;

    public static final int ss_button_once = 2131297099;

    public static final int ss_calendar_view = 2131297100;

    public static final int ss_cancel = 2131297101;

    public static final int ss_category_bottom_line = 2131297102;

    public static final int ss_category_btn = 2131297103;

    public static final int ss_category_btn_container = 2131297104;

    public static final int ss_category_divider = 2131297105;

    public static final int ss_category_title_layout = 2131297106;

    public static final int ss_category_top_line = 2131297107;

    public static final int ss_checkbox = 2131297108;

    public static final int ss_checkbox_key_tag = 2131297109;

    public static final int ss_content = 2131297110;

    public static final int ss_contentPanel = 2131297111;

    public static final int ss_custom = 2131297112;

    public static final int ss_customPanel = 2131297113;

    public static final int ss_customView = 2131297114;

    public static final int ss_datePicker = 2131297115;

    public static final int ss_day = 2131297116;

    public static final int ss_day_spinner = 2131297117;

    public static final int ss_decrement = 2131297118;

    public static final int ss_dialog_button1 = 2131297119;

    public static final int ss_dialog_button2 = 2131297120;

    public static final int ss_dialog_button3 = 2131297121;

    public static final int ss_dialog_cancel_icon = 2131297122;

    public static final int ss_dialog_list_view = 2131297123;

    public static final int ss_dialog_multichoice_divider = 2131297124;

    public static final int ss_dialog_singlechoice_divider = 2131297125;

    public static final int ss_divider = 2131297126;

    public static final int ss_edit_query = 2131297127;

    public static final int ss_edittext_container = 2131297128;

    public static final int ss_empty_view = 2131297129;

    public static final int ss_expandable_content_frame = 2131297130;

    public static final int ss_expandable_divider = 2131297131;

    public static final int ss_expandable_list_group_divider = 2131297132;

    public static final int ss_expanded_menu = 2131297133;

    public static final int ss_forcetouch_custom_view = 2131297134;

    public static final int ss_forcetouch_indicator = 2131297135;

    public static final int ss_headers = 2131297136;

    public static final int ss_home = 2131297137;

    public static final int ss_hour = 2131297138;

    public static final int ss_icon = 2131297139;

    /**
     * ss_icon0 is at position 884, one after ss_icon (883). ss_icon1 through ss_icon4 follow at
     * 885 to 888, so the digit in each name matches its value's offset from ss_icon minus one.
     */
    public static final int ss_icon0 = 2131297140;

    public static final int ss_icon1 = 2131297141;

    public static final int ss_icon2 = 2131297142;

    public static final int ss_icon3 = 2131297143;

    public static final int ss_icon4 = 2131297144;

    public static final int ss_increment = 2131297145;

    public static final int ss_internalEmpty = 2131297146;

    public static final int ss_left_btn = 2131297147;

    public static final int ss_list_footer = 2131297148;

    public static final int ss_listview = 2131297149;

    public static final int ss_listview_last_bottom_divider_id = 2131297150;

    public static final int ss_ll_footview = 2131297151;

    public static final int ss_lunar_mode_cb = 2131297152;

    public static final int ss_lunar_mode_rl = 2131297153;

    public static final int ss_lunar_switch = 2131297154;

    public static final int ss_magic_bar = 2131297155;

    public static final int ss_magic_bar_bg = 2131297156;

    public static final int ss_magic_bar_bg_stub = 2131297157;

    public static final int ss_magic_bar_stub = 2131297158;

    public static final int ss_magic_listitem_checkbox = 2131297159;

    public static final int ss_magic_listitem_textview = 2131297160;

    public static final int ss_magic_listpublic_checkbox = 2131297161;

    public static final int ss_magic_listpublic_textview = 2131297162;

    public static final int ss_magicbar_backgroud = 2131297163;

    public static final int ss_magicbar_shadow = 2131297164;

    public static final int ss_magicbar_tab = 2131297165;

    public static final int ss_magicbar_tab_divider = 2131297166;

    public static final int ss_menuIcon = 2131297167;

    public static final int ss_menuIconContainer = 2131297168;

    public static final int ss_menuTitle = 2131297169;

    public static final int ss_menu_list = 2131297170;

    public static final int ss_menu_scrollview = 2131297171;

    public static final int ss_message = 2131297172;

    public static final int ss_minute = 2131297173;

    public static final int ss_month = 2131297174;

    public static final int ss_month_day_layout = 2131297175;

    public static final int ss_multichoice_selectall = 2131297176;

    public static final int ss_multichoice_selectedCount = 2131297177;

    public static final int ss_next_button = 2131297178;

    public static final int ss_numberpicker_input = 2131297179;

    public static final int ss_overlap = 2131297180;

    public static final int ss_overlap_stub = 2131297181;

    public static final int ss_parentPanel = 2131297182;

    public static final int ss_pickers = 2131297183;

    public static final int ss_preference_arrow_id = 2131297184;

    public static final int ss_preference_bottom_line = 2131297185;

    public static final int ss_preference_divider = 2131297186;

    public static final int ss_preference_result = 2131297187;

    public static final int ss_preference_title_layout = 2131297188;

    public static final int ss_prefs = 2131297189;

    public static final int ss_prefs_frame = 2131297190;

    public static final int ss_profile_button = 2131297191;

    public static final int ss_progress = 2131297192;

    public static final int ss_progress_number = 2131297193;

    public static final int ss_progress_percent = 2131297194;

    public static final int ss_progress_percent_layout = 2131297195;

    public static final int ss_progress_percent_num = 2131297196;

    public static final int ss_qr_code_btn = 2131297197;

    public static final int ss_radio = 2131297198;

    public static final int ss_resolver_grid = 2131297199;

    public static final int ss_right_button = 2131297200;

    public static final int ss_scrollView = 2131297201;

    public static final int ss_search_background = 2131297202;

    public static final int ss_search_badge = 2131297203;

    public static final int ss_search_bar = 2131297204;

    public static final int ss_search_button = 2131297205;

    public static final int ss_search_close_btn = 2131297206;

    public static final int ss_search_edit_frame = 2131297207;

    public static final int ss_search_go_btn = 2131297208;

    public static final int ss_search_plate = 2131297209;

    public static final int ss_search_src_text = 2131297210;

    public static final int ss_search_voice_btn = 2131297211;

    public static final int ss_seekbar = 2131297212;

    public static final int ss_seekbar_value = 2131297213;

    public static final int ss_shortcut = 2131297214;

    public static final int ss_skip_button = 2131297215;

    public static final int ss_split_action_bar = 2131297216;

    public static final int ss_submenuIcon = 2131297217;

    public static final int ss_submenuIcon_layout = 2131297218;

    public static final int ss_substance_bar = 2131297219;

    public static final int ss_switchWidget = 2131297220;

    public static final int ss_tail_icon = 2131297221;

    public static final int ss_text1 = 2131297222;

    public static final int ss_timePicker = 2131297223;

    public static final int ss_time_day_spinner = 2131297224;

    public static final int ss_time_picker = 2131297225;

    public static final int ss_time_spinner = 2131297226;

    public static final int ss_timeday_frame = 2131297227;

    public static final int ss_title = 2131297228;

    public static final int ss_titleDivider = 2131297229;

    public static final int ss_titleDividerTop = 2131297230;

    public static final int ss_title_template = 2131297231;

    public static final int ss_toolbar_group = 2131297232;

    public static final int ss_toolbar_position_arrow = 2131297233;

    public static final int ss_topPanel = 2131297234;

    public static final int ss_up = 2131297235;

    public static final int ss_year = 2131297236;

    /**
     * standard is at position 981 and comes immediately after ss_year (980), the last of the "ss_"
     * block. At the second character, 's' (115) is smaller than 't' (116), so the block ends
     * exactly here.
     */
    public static final int standard = 2131297237;

    public static final int start = 2131297238;

    public static final int startHorizontal = 2131297239;

    public static final int startVertical = 2131297240;

    /**
     * start_layout is at position 985. It follows start (982), startHorizontal (983) and
     * startVertical (984), and start_stop_button comes next at 986. Within the underscore pair,
     * 'l' (108) comes before 's' (115).
     */
    public static final int start_layout = 2131297241;

    public static final int start_stop_button = 2131297242;

    public static final int staticLayout = 2131297243;

    public static final int staticPostLayout = 2131297244;

    public static final int status_bar_latest_event_content = 2131297245;

    public static final int stop = 2131297246;

    public static final int stretch = 2131297247;

    public static final int stub_favorite = 2131297248;

    public static final int stub_fullscreen_tips = 2131297249;

    public static final int stub_image_cover = 2131297250;

    public static final int submenuarrow = 2131297251;

    public static final int submit_area = 2131297252;

    public static final int surface_container = 2131297253;

    public static final int swipeBackLayout = 2131297254;

    public static final int switchBottomAutoHideOrShow = 2131297255;

    public static final int switch_rec = 2131297256;

    public static final int system = 2131297257;

    /**
     * tabHost is at position 1002. tabLayout (1003) and tabMode (1004) follow, and tabs_holder
     * (1005) comes after them because every capital sorts below the lower-case 's' (115).
     */
    public static final int tabHost = 2131297258;

    public static final int tabLayout = 2131297259;

    public static final int tabMode = 2131297260;

    public static final int tabs_holder = 2131297261;

    public static final int tabs_holder_view = 2131297262;

    public static final int tag_rv_divider = 2131297263;

    public static final int tag_transition_group = 2131297264;

    public static final int tag_unhandled_key_event_manager = 2131297265;

    public static final int tag_unhandled_key_listeners = 2131297266;

    public static final int text = 2131297267;

    public static final int text2 = 2131297268;

    public static final int textLayout = 2131297269;

    public static final int textSpacerNoButtons = 2131297270;

    public static final int textSpacerNoTitle = 2131297271;

    public static final int textStart = 2131297272;

    public static final int textView = 2131297273;

    public static final int text_desc = 2131297274;

    public static final int text_input_password_toggle = 2131297275;

    public static final int text_tip = 2131297276;

    public static final int text_title = 2131297277;

    /**
     * textinput_counter is at position 1022 and comes after every "text_" name, such as text_title
     * at 1021. At the fifth character, '_' (95) is smaller than 'i' (105).
     */
    public static final int textinput_counter = 2131297278;

    public static final int textinput_error = 2131297279;

    public static final int textinput_helper_text = 2131297280;

    public static final int third_app_dl_progress_text = 2131297281;

    public static final int third_app_dl_progressbar = 2131297282;

    public static final int third_app_warn_text = 2131297283;

    public static final int thumb = 2131297284;

    public static final int time = 2131297285;

    public static final int tips_not_wifi_confirm = 2131297286;

    public static final int title = 2131297287;

    public static final int titleArea = 2131297288;

    public static final int titleDividerNoCustom = 2131297289;

    public static final int titleSpace = 2131297290;

    public static final int title_bar = 2131297291;

    public static final int title_bar_progress = 2131297292;

    public static final int title_container = 2131297293;

    public static final int title_template = 2131297294;

    public static final int title_tv = 2131297295;

    public static final int title_view = 2131297296;

    public static final int toggle = 2131297297;

    /**
     * top is at position 1042. Then come topPanel (1043), top_text_view (1044), top_to_bottom
     * (1045) and topicHotView1 (1046). 'P' is less than '_', which is less than 'i'.
     */
    public static final int top = 2131297298;

    public static final int topPanel = 2131297299;

    public static final int top_text_view = 2131297300;

    public static final int top_to_bottom = 2131297301;

    public static final int topicHotView1 = 2131297302;

    public static final int topicHotView2 = 2131297303;

    public static final int topicHotView3 = 2131297304;

    public static final int total = 2131297305;

    public static final int touch_outside = 2131297306;

    /**
     * transitionToEnd is at position 1051 and transitionToStart at 1052. Both come before
     * transition_current_scene (1053), because capital letters sort below '_'.
     */
    public static final int transitionToEnd = 2131297307;

    public static final int transitionToStart = 2131297308;

    public static final int transition_current_scene = 2131297309;

    public static final int transition_layout_save = 2131297310;

    public static final int transition_position = 2131297311;

    public static final int transition_scene_layoutid_cache = 2131297312;

    public static final int transition_transform = 2131297313;

    public static final int triangle = 2131297314;

    public static final int ttNewsCardCntr = 2131297315;

    public static final int tt_ad_logo = 2131297316;

    public static final int tt_appdownloader_action = 2131297317;

    public static final int tt_appdownloader_desc = 2131297318;

    public static final int tt_appdownloader_download_progress = 2131297319;

    public static final int tt_appdownloader_download_progress_new = 2131297320;

    public static final int tt_appdownloader_download_size = 2131297321;

    public static final int tt_appdownloader_download_status = 2131297322;

    public static final int tt_appdownloader_download_success = 2131297323;

    public static final int tt_appdownloader_download_success_size = 2131297324;

    public static final int tt_appdownloader_download_success_status = 2131297325;

    public static final int tt_appdownloader_download_text = 2131297326;

    public static final int tt_appdownloader_icon = 2131297327;

    public static final int tt_appdownloader_root = 2131297328;

    public static final int tt_mediation_gdt_developer_view_logo_tag_key = 2131297329;

    public static final int tt_mediation_gdt_developer_view_root_tag_key = 2131297330;

    public static final int tt_mediation_gdt_developer_view_tag_key = 2131297331;

    public static final int ttgro_listitem_ad_title_creative_btn_layout = 2131297332;

    public static final int tv = 2131297333;

    public static final int tvBottomAdStartDelay = 2131297334;

    public static final int tvBottomBannerAdId = 2131297335;

    public static final int tvBottomFeedAdId = 2131297336;

    public static final int tvClose = 2131297337;

    public static final int tvCopyPlayUrl = 2131297338;

    public static final int tvCopyPushJson = 2131297339;

    public static final int tvCopyThumbUrl = 2131297340;

    public static final int tvCopyWebUrl = 2131297341;

    public static final int tvCustomDetailTools = 2131297342;

    public static final int tvDate = 2131297343;

    public static final int tvDeviceToken = 2131297344;

    public static final int tvErrDesc = 2131297345;

    public static final int tvFavorite = 2131297346;

    public static final int tvForgotPassword = 2131297347;

    public static final int tvGetPushJson = 2131297348;

    public static final int tvH5Url = 2131297349;

    public static final int tvLabel = 2131297350;

    public static final int tvListAdId = 2131297351;

    public static final int tvListAdPos = 2131297352;

    public static final int tvMoreHotWords = 2131297353;

    public static final int tvMsg = 2131297354;

    public static final int tvNextVTitle = 2131297355;

    public static final int tvPermissionMsg = 2131297356;

    public static final int tvPlayCount = 2131297357;

    public static final int tvPlayDur = 2131297358;

    public static final int tvPlayUrl = 2131297359;

    public static final int tvPushJson = 2131297360;

    public static final int tvPushJsonLen = 2131297361;

    public static final int tvRank = 2131297362;

    public static final int tvRecApp = 2131297363;

    public static final int tvRelation = 2131297364;

    public static final int tvScore = 2131297365;

    public static final int tvSearch = 2131297366;

    public static final int tvShimmer = 2131297367;

    public static final int tvStartBrowser = 2131297368;

    public static final int tvStartDeeplink = 2131297369;

    public static final int tvStartMinorsMode = 2131297370;

    public static final int tvSubtitle = 2131297371;

    public static final int tvThumbUrl = 2131297372;

    /**
     * tvTitle (2131297373) and tv_title (2131297420) are 47 apart, at positions 1117 and 1164. All
     * the camel-case names on this prefix come before every underscore name. Mixing up the two
     * spellings still compiles but gives an unrelated value.
     */
    public static final int tvTitle = 2131297373;

    public static final int tvVDur = 2131297374;

    public static final int tvVideoBottomAdId = 2131297375;

    public static final int tvVideoDur = 2131297376;

    public static final int tvVideoId = 2131297377;

    public static final int tvVideoInnerAdId = 2131297378;

    public static final int tvVideoPlayCount = 2131297379;

    public static final int tvVideoSize = 2131297380;

    public static final int tvVideoTitle = 2131297381;

    public static final int tvWebUrl = 2131297382;

    /**
     * tv_api_desc is at position 1127. It is the first underscore name after the camel-case run
     * that ends with tvWebUrl at 1126.
     */
    public static final int tv_api_desc = 2131297383;

    public static final int tv_api_title = 2131297384;

    public static final int tv_app_detail = 2131297385;

    public static final int tv_app_developer = 2131297386;

    public static final int tv_app_name = 2131297387;

    public static final int tv_app_privacy = 2131297388;

    public static final int tv_app_version = 2131297389;

    public static final int tv_brightness = 2131297390;

    public static final int tv_browse_history = 2131297391;

    public static final int tv_collect_list = 2131297392;

    public static final int tv_contact = 2131297393;

    public static final int tv_contact_arrow = 2131297394;

    public static final int tv_contact_qq = 2131297395;

    public static final int tv_content = 2131297396;

    public static final int tv_count = 2131297397;

    public static final int tv_current = 2131297398;

    public static final int tv_desc = 2131297399;

    public static final int tv_duration = 2131297400;

    public static final int tv_empty = 2131297401;

    public static final int tv_fontScale = 2131297402;

    public static final int tv_fontScale_level = 2131297403;

    public static final int tv_give_up = 2131297404;

    public static final int tv_listitem_ad_desc = 2131297405;

    public static final int tv_listitem_ad_source = 2131297406;

    public static final int tv_listitem_ad_title = 2131297407;

    public static final int tv_my_collection = 2131297408;

    public static final int tv_native_ad_title = 2131297409;

    public static final int tv_permission_description = 2131297410;

    public static final int tv_permission_title = 2131297411;

    public static final int tv_personalize_prompt = 2131297412;

    public static final int tv_privacy_policy = 2131297413;

    public static final int tv_rec = 2131297414;

    public static final int tv_selected_info = 2131297415;

    public static final int tv_sgad_client = 2131297416;

    public static final int tv_sgad_title = 2131297417;

    public static final int tv_similar = 2131297418;

    public static final int tv_source_desc_layout = 2131297419;

    public static final int tv_title = 2131297420;

    public static final int tv_user_agreement = 2131297421;

    public static final int tv_volume = 2131297422;

    public static final int um_feed_lefttext = 2131297423;

    public static final int um_leftmage_banner = 2131297424;

    public static final int uniform = 2131297425;

    public static final int uninstall = 2131297426;

    public static final int unlabeled = 2131297427;

    public static final int up = 2131297428;

    public static final int update = 2131297429;

    public static final int upush_notification1 = 2131297430;

    public static final int upush_notification2 = 2131297431;

    public static final int usb_card_capacity = 2131297432;

    public static final int usb_category_bar = 2131297433;

    public static final int useLogo = 2131297434;

    public static final int user_agreement_view = 2131297435;

    public static final int version = 2131297436;

    public static final int version_layout = 2131297437;

    public static final int version_textview = 2131297438;

    public static final int vertical_ad_container = 2131297439;

    public static final int vertical_container = 2131297440;

    public static final int vertical_img = 2131297441;

    public static final int vertical_img_bg = 2131297442;

    public static final int vertical_logo1 = 2131297443;

    public static final int vertical_title = 2131297444;

    public static final int vgAvatar = 2131297445;

    public static final int vgBottomAd = 2131297446;

    public static final int vgBottomFloatAd = 2131297447;

    public static final int vgFavTips = 2131297448;

    public static final int vgGrantLocalPermission = 2131297449;

    public static final int vgHoriScreen = 2131297450;

    public static final int vgThumb = 2131297451;

    public static final int vgThumbAdLogo = 2131297452;

    public static final int vgTopAd = 2131297453;

    public static final int vgVideo = 2131297454;

    public static final int vgVideoPlayer = 2131297455;

    public static final int videoBottomAd = 2131297456;

    public static final int videoPlayer = 2131297457;

    public static final int video_item = 2131297458;

    public static final int video_quality_wrapper_area = 2131297459;

    public static final int video_total_time = 2131297460;

    public static final int view_offset_helper = 2131297461;

    public static final int view_pager_container = 2131297462;

    public static final int viewstub = 2131297463;

    /**
     * visible is at position 1208 and voice follows at 1209. Between viewstub (1207) and visible,
     * the third characters 'e' (101) and 's' (115) decide the order.
     */
    public static final int visible = 2131297464;

    public static final int voice = 2131297465;

    public static final int volume_image_tip = 2131297466;

    public static final int volume_progressbar = 2131297467;

    public static final int vpBottomAd = 2131297468;

    public static final int vs_empty_view = 2131297469;

    public static final int vs_webview = 2131297470;

    public static final int webplus_ad_bottom_fixed = 2131297471;

    public static final int webplus_ad_bottom_float = 2131297472;

    public static final int webplus_ad_bottom_inner_float = 2131297473;

    public static final int webplus_ad_center_float = 2131297474;

    public static final int webplus_ad_top_fixed = 2131297475;

    public static final int webplus_ad_top_float = 2131297476;

    public static final int webplus_auto_hide_and_show_bottom_float = 2131297477;

    public static final int webplus_container = 2131297478;

    public static final int webplus_error_page = 2131297479;

    public static final int webplus_loading = 2131297480;

    public static final int webplus_progress = 2131297481;

    public static final int webview = 2131297482;

    public static final int webview_error_page = 2131297483;

    public static final int webview_progress_bar = 2131297484;

    public static final int wifi_state = 2131297485;

    public static final int wifi_state_image = 2131297486;

    public static final int wifi_state_light = 2131297487;

    /**
     * withText is at position 1232. It comes after wifi_state_light (1231) because at the third
     * character 'f' (102) is smaller than 't' (116). wrap follows at 1233.
     */
    public static final int withText = 2131297488;

    public static final int wrap = 2131297489;

    public static final int wrap_content = 2131297490;

    /**
     * wv_webview is at position 1235, nine above webview (1226), and sits after wrap_content
     * (1234). At the second character, 'r' (114) is smaller than 'v' (118).
     */
    public static final int wv_webview = 2131297491;

    /**
     * yes holds the highest value, 2131297492, at position 1236, so the table spans 1237 values.
     * The distance to Integer.MAX_VALUE (2147483647) is 16186155. Every value here is therefore a
     * positive int with plenty of room before overflow.
     */
    public static final int yes = 2131297492;
}
