package com.dorlebex.store;

public final class R {
    public static final class anim {
        public static final int fragment_slide_in_animation_left = 0x7f040000;
        public static final int fragment_slide_in_animation_right = 0x7f040001;
        public static final int fragment_slide_out_animation_left = 0x7f040002;
        public static final int fragment_slide_out_animation_right = 0x7f040003;
        public static final int progress_loading_dialog_rotate_animation = 0x7f040004;
    }
    public static final class attr {
        public static final int CustomSlidingUpPanelLayoutDragView = 0x7f01001b;
        public static final int CustomSlidingUpPanelLayoutFadeColor = 0x7f010019;
        public static final int CustomSlidingUpPanelLayoutFlingVelocity = 0x7f01001a;
        public static final int CustomSlidingUpPanelLayoutOverlay = 0x7f01001c;
        public static final int CustomSlidingUpPanelLayoutPanelHeight = 0x7f010016;
        public static final int CustomSlidingUpPanelLayoutParalaxOffset = 0x7f010018;
        public static final int CustomSlidingUpPanelLayoutShadowHeight = 0x7f010017;
        public static final int abstractWheelViewStyle = 0x7f010015;
        public static final int atMinTextSize = 0x7f010007;
        public static final int autoScaleTextViewStyle = 0x7f010005;
        public static final int collapsedHeight = 0x7f010000;
        public static final int dragView = 0x7f010004;
        public static final int fadeColor = 0x7f010002;
        public static final int flingVelocity = 0x7f010003;
        public static final int isAllVisible = 0x7f01000b;
        public static final int isCyclic = 0x7f010012;
        public static final int itemOffsetPercent = 0x7f01000c;
        public static final int itemsDimmedAlpha = 0x7f010011;
        public static final int itemsPadding = 0x7f01000d;
        public static final int minTextSize = 0x7f010006;
        public static final int precision = 0x7f010008;
        public static final int sizeToFit = 0x7f010009;
        public static final int selectionDividerActiveAlpha = 0x7f01000f;
        public static final int selectionDividerDimmedAlpha = 0x7f01000e;
        public static final int selectionDividerHeight = 0x7f010013;
        public static final int selectionDividerWidth = 0x7f010014;
        public static final int selectionDivider = 0x7f010010;
        public static final int shadowHeight = 0x7f010001;
        public static final int visibleItems = 0x7f01000a;
    }
    public static final class bool {
        public static final int IS_DORLEBEX_STORE_SHOULD_BE_INSTALLED_AS_INNER_ACTIVITY=0x7f090003;
        public static final int ga_autoActivityTracking=0x7f090001;
        public static final int ga_debug=0x7f090002;
        public static final int ga_reportUncaughtExceptions=0x7f090000;
    }
    public static final class color {
        public static final int DarkGreenText = 0x7f0a0004;
        public static final int GrayText = 0x7f0a0001;
        public static final int SearchGreenText = 0x7f0a0003;
        public static final int SearchSeparatorGray = 0x7f0a0000;
        public static final int WhiteText = 0x7f0a0002;
    }
    public static final class dimen {
        public static final int AppDetails_Screenshot_Container_Height_Landscape = 0x7f060032;
        public static final int AppDetails_Screenshot_Container_Height_Portrait = 0x7f06001d;
        public static final int AppDetails_background_Corner_Radius = 0x7f06001c;
        public static final int AppDetails_image_thumb_size = 0x7f060047;
        public static final int AppDtails_App_developer_name_text_size = 0x7f06004e;
        public static final int AppDtails_App_developer_name_top_margin = 0x7f06004d;
        public static final int AppDtails_App_name_margin_left = 0x7f06004b;
        public static final int AppDtails_App_name_padding_left = 0x7f060048;
        public static final int AppDtails_App_name_padding_right = 0x7f06004a;
        public static final int AppDtails_App_name_padding_top = 0x7f060049;
        public static final int AppDtails_App_name_text_size = 0x7f06004c;
        public static final int AppDtails_action_buy_button_price_and_image_margin_top = 0x7f06005a;
        public static final int AppDtails_action_buy_button_price_margin_left = 0x7f06005c;
        public static final int AppDtails_action_buy_button_price_text_size = 0x7f06005b;
        public static final int AppDtails_action_buy_button_title_text_size = 0x7f060059;
        public static final int AppDtails_action_dowmload_button_title_text_size_landscape = 0x7f060060;
        public static final int AppDtails_action_dowmload_button_title_text_size_portrait = 0x7f060061;
        public static final int AppDtails_action_download_button_image_margin_top = 0x7f060062;
        public static final int AppDtails_action_downloading_button_progress_bar_margin_top = 0x7f06006b;
        public static final int AppDtails_action_downloading_button_title_text_size_landscape = 0x7f060069;
        public static final int AppDtails_action_downloading_button_title_text_size_portrait = 0x7f06006a;
        public static final int AppDtails_action_free_dowmload_button_title_text_size_landscape = 0x7f06005d;
        public static final int AppDtails_action_free_dowmload_button_title_text_size_portrait = 0x7f06005e;
        public static final int AppDtails_action_free_download_button_image_margin_top = 0x7f06005f;
        public static final int AppDtails_action_loading_button_text_margin_bottom = 0x7f060068;
        public static final int AppDtails_action_loading_button_title_text_size_landscape = 0x7f060066;
        public static final int AppDtails_action_loading_button_title_text_size_portrait = 0x7f060067;
        public static final int AppDtails_action_open_and_play_button_image_margin_top = 0x7f060065;
        public static final int AppDtails_action_open_and_play_button_title_text_size_landscape = 0x7f060063;
        public static final int AppDtails_action_open_and_play_button_title_text_size_portrait = 0x7f060064;
        public static final int AppDtails_additional_description_appsize_info_text_size = 0x7f060050;
        public static final int AppDtails_additional_description_appsize_label_text_size = 0x7f06004f;
        public static final int AppDtails_additional_description_appversion_info_text_size = 0x7f060052;
        public static final int AppDtails_additional_description_appversion_label_text_size = 0x7f060051;
        public static final int AppDtails_additional_description_inner_top_margin = 0x7f060058;
        public static final int AppDtails_additional_description_languages_info_text_size = 0x7f060054;
        public static final int AppDtails_additional_description_languages_label_text_size = 0x7f060053;
        public static final int AppDtails_additional_description_privaecy_policy_text_size = 0x7f060055;
        public static final int AppDtails_additional_description_top_margin = 0x7f060057;
        public static final int AppDtails_additional_descriptions_leble_titles_margin_top = 0x7f060056;
        public static final int AppDtails_bottom_container_bottom_margin_Landscape = 0x7f06003c;
        public static final int AppDtails_bottom_container_bottom_margin_portrait = 0x7f060027;
        public static final int AppDtails_bottom_container_top_margin_Landscape = 0x7f06003b;
        public static final int AppDtails_bottom_container_top_margin_portrait = 0x7f060026;
        public static final int AppDtails_bottom_details_view_top_margin_Landscape = 0x7f060039;
        public static final int AppDtails_bottom_details_view_top_margin_portrait = 0x7f060024;
        public static final int AppDtails_categories_lable_left_margin_Landscape = 0x7f06003d;
        public static final int AppDtails_categories_lable_left_margin_portrait = 0x7f060028;
        public static final int AppDtails_categories_lable_text_size_Landscape = 0x7f06003e;
        public static final int AppDtails_categories_lable_text_size_portrait = 0x7f060029;
        public static final int AppDtails_container_layout_left_margin_Landscape = 0x7f06003f;
        public static final int AppDtails_container_layout_left_margin_portrait = 0x7f06002a;
        public static final int AppDtails_container_layout_top_margin_Landscape = 0x7f060040;
        public static final int AppDtails_container_layout_top_margin_portrait = 0x7f06002b;
        public static final int AppDtails_description_label_left_margin_Landscape = 0x7f060042;
        public static final int AppDtails_description_label_left_margin_portrait = 0x7f06002d;
        public static final int AppDtails_description_label_text_size_Landscape = 0x7f060043;
        public static final int AppDtails_description_label_text_size_portrait = 0x7f06002e;
        public static final int AppDtails_description_label_top_margin_Landscape = 0x7f060041;
        public static final int AppDtails_description_label_top_margin_portrait = 0x7f06002c;
        public static final int AppDtails_description_text_left_margin_Landscape = 0x7f060045;
        public static final int AppDtails_description_text_left_margin_portrait = 0x7f060030;
        public static final int AppDtails_description_text_size_Landscape = 0x7f060046;
        public static final int AppDtails_description_text_size_portrait = 0x7f060031;
        public static final int AppDtails_description_text_top_margin_Landscape = 0x7f060044;
        public static final int AppDtails_description_text_top_margin_portrait = 0x7f06002f;
        public static final int AppDtails_main_container_bottom_padding_Landscape = 0x7f060034;
        public static final int AppDtails_main_container_bottom_padding_portarait = 0x7f06001f;
        public static final int AppDtails_main_container_left_padding_Landscape = 0x7f060035;
        public static final int AppDtails_main_container_left_padding_portarait = 0x7f060020;
        public static final int AppDtails_main_container_right_padding_Landscape = 0x7f060036;
        public static final int AppDtails_main_container_right_padding_portarait = 0x7f060021;
        public static final int AppDtails_main_container_top_padding_Landscape = 0x7f060033;
        public static final int AppDtails_main_container_top_padding_portarait = 0x7f06001e;
        public static final int AppDtails_screenshot_container_top_margin_Landscape = 0x7f06003a;
        public static final int AppDtails_screenshot_container_top_margin_portrait = 0x7f060025;
        public static final int AppDtails_scroll_view_padding_Landscape = 0x7f060037;
        public static final int AppDtails_scroll_view_padding_portrait = 0x7f060022;
        public static final int AppDtails_top_panel_top_margin_Landscape = 0x7f060038;
        public static final int AppDtails_top_panel_top_margin_portrait = 0x7f060023;
        public static final int AppItem_Action_Container_Height = 0x7f060012;
        public static final int AppItem_Action_Container_Margin_Bottom = 0x7f060013;
        public static final int AppItem_Action_Container_Width = 0x7f060011;
        public static final int AppItem_Action_Icon_Size = 0x7f060014;
        public static final int AppItem_Action_Lable_Margin_Left = 0x7f060010;
        public static final int AppItem_Action_Lable_Text_Size = 0x7f06000f;
        public static final int AppItem_Application_Lable_Text_Size = 0x7f06000e;
        public static final int AppItem_Background_Corner_Radius = 0x7f06000b;
        public static final int AppItem_Background_Height = 0x7f060009;
        public static final int AppItem_Background_Width = 0x7f06000a;
        public static final int AppItem_Thumb_Margin_Top = 0x7f06000d;
        public static final int AppItem_Thumb_Size = 0x7f06000c;
        public static final int Buy_coins_bottom_title_margin_top = 0x7f060094;
        public static final int Buy_coins_bottom_title_padding_bottom = 0x7f060097;
        public static final int Buy_coins_bottom_title_padding_left = 0x7f060098;
        public static final int Buy_coins_bottom_title_padding_right = 0x7f060099;
        public static final int Buy_coins_bottom_title_padding_top = 0x7f060096;
        public static final int Buy_coins_bottom_title_text_size = 0x7f060095;
        public static final int Buy_coins_dialog_height = 0x7f060089;
        public static final int Buy_coins_dialog_height_portrait = 0x7f0600ce;
        public static final int Buy_coins_dialog_width = 0x7f060088;
        public static final int Buy_coins_gridview_margin_bottom = 0x7f06009b;
        public static final int Buy_coins_gridview_margin_left = 0x7f06009c;
        public static final int Buy_coins_gridview_margin_right = 0x7f06009d;
        public static final int Buy_coins_gridview_margin_top = 0x7f06009a;
        public static final int Buy_coins_top_error_title_margin_top = 0x7f06008f;
        public static final int Buy_coins_top_error_title_padding_bottom = 0x7f060091;
        public static final int Buy_coins_top_error_title_padding_left = 0x7f060092;
        public static final int Buy_coins_top_error_title_padding_right = 0x7f060093;
        public static final int Buy_coins_top_error_title_padding_top = 0x7f060090;
        public static final int Buy_coins_top_error_title_text_size = 0x7f06008e;
        public static final int Buy_coins_top_title_kid_name_margin_left = 0x7f06008c;
        public static final int Buy_coins_top_title_kid_name_text_size = 0x7f06008d;
        public static final int Buy_coins_top_title_padding = 0x7f06008a;
        public static final int Buy_coins_top_title_text_size = 0x7f06008b;
        public static final int CategorieITem_Text_Size = 0x7f060006;
        public static final int CategoriesContainerHeight = 0x7f060002;
        public static final int CategoriesIconSize = 0x7f060005;
        public static final int CategoriesItemHeight = 0x7f060003;
        public static final int CategoriesItemWidth = 0x7f060004;
        public static final int Coins_Paswword_balance_description_titles_size = 0x7f0600a3;
        public static final int Coins_Paswword_buy_button_padding_bottom = 0x7f0600ac;
        public static final int Coins_Paswword_buy_button_padding_left = 0x7f0600ad;
        public static final int Coins_Paswword_buy_button_padding_right = 0x7f0600ae;
        public static final int Coins_Paswword_buy_button_padding_top = 0x7f0600ab;
        public static final int Coins_Paswword_buy_button_text_size = 0x7f0600aa;
        public static final int Coins_Paswword_dialog_height = 0x7f06009f;
        public static final int Coins_Paswword_dialog_width = 0x7f06009e;
        public static final int Coins_Paswword_edittext_padding_left = 0x7f0600a8;
        public static final int Coins_Paswword_edittext_padding_right = 0x7f0600a9;
        public static final int Coins_Paswword_edittext_text_size = 0x7f0600a7;
        public static final int Coins_Paswword_explanation_title_text_size = 0x7f0600a6;
        public static final int Coins_Paswword_new_balance_text_size = 0x7f0600a4;
        public static final int Coins_Paswword_new_billing_info_title_text_size = 0x7f0600af;
        public static final int Coins_Paswword_payment_ammount_text_size = 0x7f0600a5;
        public static final int Coins_Paswword_top_title_kid_name_margin_left = 0x7f0600a1;
        public static final int Coins_Paswword_top_title_kid_name_text_size = 0x7f0600a2;
        public static final int Coins_Paswword_top_title_text_size = 0x7f0600a0;
        public static final int Creditcard_purchase_dialog_buy_button_buy_button_padding_bottom = 0x7f0600c5;
        public static final int Creditcard_purchase_dialog_buy_button_buy_button_padding_left = 0x7f0600c6;
        public static final int Creditcard_purchase_dialog_buy_button_buy_button_padding_right = 0x7f0600c7;
        public static final int Creditcard_purchase_dialog_buy_button_buy_button_padding_top = 0x7f0600c4;
        public static final int Creditcard_purchase_dialog_buy_button_container_margin_bottom = 0x7f0600c3;
        public static final int Creditcard_purchase_dialog_buy_button_container_margin_top = 0x7f0600c2;
        public static final int Creditcard_purchase_dialog_buy_button_text_size = 0x7f0600c1;
        public static final int Creditcard_purchase_dialog_country_state_spinner_top_and_bottom_padding = 0x7f0600be;
        public static final int Creditcard_purchase_dialog_description_ammount_text_margin_right = 0x7f0600b6;
        public static final int Creditcard_purchase_dialog_description_titles_margin_left = 0x7f0600b5;
        public static final int Creditcard_purchase_dialog_description_titles_size = 0x7f0600b4;
        public static final int Creditcard_purchase_dialog_edittext_fields_text_size = 0x7f0600bb;
        public static final int Creditcard_purchase_dialog_edittext_padding_lefr_and_right = 0x7f0600bd;
        public static final int Creditcard_purchase_dialog_edittext_padding_left_and_right = 0x7f0600cf;
        public static final int Creditcard_purchase_dialog_edittext_titles_text_size = 0x7f0600ba;
        public static final int Creditcard_purchase_dialog_error_ok_button_text_size = 0x7f0600c9;
        public static final int Creditcard_purchase_dialog_error_text_size = 0x7f0600c8;
        public static final int Creditcard_purchase_dialog_new_balance_text_size = 0x7f0600b8;
        public static final int Creditcard_purchase_dialog_new_balance_title_text_size = 0x7f0600b7;
        public static final int Creditcard_purchase_dialog_payment_ammount_text_size = 0x7f0600b9;
        public static final int Creditcard_purchase_dialog_save_credit_card_checkbox_padding_left_and_right = 0x7f0600c0;
        public static final int Creditcard_purchase_dialog_save_credit_card_checkbox_title_text_size = 0x7f0600bf;
        public static final int Creditcard_purchase_dialog_spinner_item_text_size = 0x7f0600bc;
        public static final int Creditcard_purchase_dialog_top_title_kid_name_margin_left = 0x7f0600b2;
        public static final int Creditcard_purchase_dialog_top_title_kid_name_text_size = 0x7f0600b3;
        public static final int Creditcard_purchase_dialog_top_title_text_size = 0x7f0600b1;
        public static final int Creditcard_purchase_dialog_width = 0x7f0600b0;
        public static final int Guest_mode_notification_dialog_text_size = 0x7f0600d0;
        public static final int Loading_progress_bar_view_button_padding = 0x7f0600cc;
        public static final int Loading_progress_bar_view_button_text_size = 0x7f0600cb;
        public static final int Loading_progress_bar_view_button_top_margin = 0x7f0600cd;
        public static final int Loading_progress_bar_view_title_text_size = 0x7f0600ca;
        public static final int LobbyView_NewLable_TextSize = 0x7f060007;
        public static final int LobbyView_TopLable_TextSize = 0x7f060008;
        public static final int MyAppsActionButtonSize = 0x7f060086;
        public static final int MyApps_listItem_lable_text_size = 0x7f06007f;
        public static final int MyApps_listItem_title_text_size = 0x7f06007e;
        public static final int MyApps_list_item_action_button_width = 0x7f060085;
        public static final int MyApps_list_item_app_name_padding_left = 0x7f060084;
        public static final int MyApps_list_item_image_size = 0x7f060087;
        public static final int MyApps_list_item_main_container_padding_bottom = 0x7f060083;
        public static final int MyApps_list_item_main_container_padding_left = 0x7f060081;
        public static final int MyApps_list_item_main_container_padding_right = 0x7f060082;
        public static final int MyApps_list_item_main_container_padding_top = 0x7f060080;
        public static final int MyApps_listview_padding_bottom = 0x7f06007c;
        public static final int MyApps_listview_padding_left = 0x7f06007a;
        public static final int MyApps_listview_padding_right = 0x7f06007b;
        public static final int MyApps_listview_padding_top = 0x7f060079;
        public static final int MyApps_main_continer_padding_bottom = 0x7f060078;
        public static final int MyApps_main_continer_padding_left = 0x7f060076;
        public static final int MyApps_main_continer_padding_right = 0x7f060077;
        public static final int MyApps_main_continer_padding_top = 0x7f060075;
        public static final int MyApps_no_results_text_size = 0x7f06007d;
        public static final int SearchContainerHeight_Landscape = 0x7f06006d;
        public static final int SearchContainerHeight_Portrait = 0x7f060071;
        public static final int SearchEditTextWidth_Landscape = 0x7f06006e;
        public static final int SearchEditTextWidth_Portrait = 0x7f060072;
        public static final int SearchFieldHeight_Landscape = 0x7f06006c;
        public static final int SearchFieldHeight_Portrait = 0x7f060070;
        public static final int SearchFieldWidth_Landscape = 0x7f06006f;
        public static final int SearchFieldWidth_Portrait = 0x7f060073;
        public static final int SearchField_Text_Size = 0x7f060074;
        public static final int TopBar_Icons_Title_TextSize = 0x7f060015;
        public static final int TopBar_Title_TextSize = 0x7f060016;
        public static final int TopBar_balance_view_text_size = 0x7f060018;
        public static final int TopBar_categories_handle_title_text_size = 0x7f06001b;
        public static final int TopBar_lobby_icon_Left_Margin = 0x7f060017;
        public static final int TopBar_myapps_button_margin_right = 0x7f060019;
        public static final int TopBar_search_button_margin_right = 0x7f06001a;
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int above_shadow = 0x7f020000;
        public static final int app_details_fragment_background = 0x7f020001;
        public static final int application_item_background = 0x7f020002;
        public static final int application_item_status_background = 0x7f020003;
        public static final int apps_logo = 0x7f020004;
        public static final int balance_holder_end = 0x7f020005;
        public static final int balance_holder_start = 0x7f020006;
        public static final int btn_store_item = 0x7f020007;
        public static final int buy_button_selector = 0x7f020008;
        public static final int cat_bar_handle = 0x7f020009;
        public static final int cat_scroller_left = 0x7f02000a;
        public static final int cat_scroller_right = 0x7f02000b;
        public static final int coin_for_green_btn = 0x7f02000c;
        public static final int confirm_buy_coins_button_background_pressed = 0x7f02000d;
        public static final int confirm_buy_coins_button_background_released = 0x7f02000e;
        public static final int content_type_icon_app = 0x7f02000f;
        public static final int content_type_icon_art = 0x7f020010;
        public static final int content_type_icon_background = 0x7f020011;
        public static final int content_type_icon_books = 0x7f020012;
        public static final int content_type_icon_browser = 0x7f020013;
        public static final int content_type_icon_photo = 0x7f020014;
        public static final int content_type_icon_video = 0x7f020015;
        public static final int content_type_icon_web = 0x7f020016;
        public static final int cool_black = 0x7f020017;
        public static final int credit_card_button_bg = 0x7f020018;
        public static final int credit_card_button_bg_pressed = 0x7f020019;
        public static final int credit_card_icon = 0x7f02001a;
        public static final int credit_card_pay_pal_image = 0x7f02001b;
        public static final int creditcard_button_selector = 0x7f02001c;
        public static final int custom_sliding_panel_above_shadow = 0x7f02001d;
        public static final int custom_sliding_panel_below_shadow = 0x7f02001e;
        public static final int dark_gray_text_button_selector = 0x7f02001f;
        public static final int default_blue_background = 0x7f020020;
        public static final int download_icon_big = 0x7f020021;
        public static final int edit_text_background = 0x7f020022;
        public static final int edit_text_background_focused = 0x7f020023;
        public static final int edit_text_background_un_focused = 0x7f020024;
        public static final int edittext_background_selector = 0x7f020025;
        public static final int feed_already_seen_indication_shape = 0x7f020026;
        public static final int feed_background_shape = 0x7f020027;
        public static final int feed_counter_bg = 0x7f020028;
        public static final int feed_inner_background_shape = 0x7f020029;
        public static final int feed_main_thumbnail_shape = 0x7f02002a;
        public static final int feed_picture_shape = 0x7f02002b;
        public static final int feed_thumbnail_white_shape = 0x7f02002c;
        public static final int feed_type_shop_icon = 0x7f02002d;
        public static final int feed_type_video_icon = 0x7f02002e;
        public static final int feed_type_web_icon = 0x7f02002f;
        public static final int feed_wall_loader = 0x7f020030;
        public static final int feed_wall_logo = 0x7f020031;
        public static final int feed_wall_pull_tab = 0x7f020032;
        public static final int funny_black = 0x7f020033;
        public static final int gray_text = 0x7f020034;
        public static final int green_big_btn = 0x7f020035;
        public static final int green_search_icon = 0x7f020036;
        public static final int green_small_btn = 0x7f020037;
        public static final int handle_colorfull_circles = 0x7f020038;
        public static final int ic_launcher = 0x7f020039;
        public static final int icon_sample = 0x7f02003a;
        public static final int info_black = 0x7f02003b;
        public static final int dorlebex_store_app_icon = 0x7f02003c;
        public static final int like_black = 0x7f02003d;
        public static final int loading_for_green_btn = 0x7f02003e;
        public static final int loading_for_white_bg = 0x7f02003f;
        public static final int message_black = 0x7f020040;
        public static final int my_apps_item_background = 0x7f020041;
        public static final int myapps_icon = 0x7f020042;
        public static final int new_bar_lobby_end = 0x7f020043;
        public static final int new_bar_lobby_start = 0x7f020044;
        public static final int new_lobby_icon = 0x7f020045;
        public static final int not_rounded_lite_blue_background = 0x7f020046;
        public static final int password_dialog_buy_button_selector = 0x7f020047;
        public static final int password_dialog_green_button_bg = 0x7f020048;
        public static final int password_dialog_green_button_bg_pressed = 0x7f020049;
        public static final int paypal_button_bg = 0x7f02004a;
        public static final int paypal_button_bg_pressed = 0x7f02004b;
        public static final int paypal_button_selector = 0x7f02004c;
        public static final int paypal_icon = 0x7f02004d;
        public static final int play_icon_big = 0x7f02004e;
        public static final int present_black = 0x7f02004f;
        public static final int progress_bar_bg = 0x7f020050;
        public static final int progress_bar_front = 0x7f020051;
        public static final int read_indication = 0x7f020052;
        public static final int rounded_coreners_green_background = 0x7f020053;
        public static final int rounded_coreners_white_background = 0x7f020054;
        public static final int rounded_top_coreners_lite_blue_background = 0x7f020055;
        public static final int rounded_top_coreners_medium_blue_background = 0x7f020056;
        public static final int search_icon = 0x7f020057;
        public static final int search_logo = 0x7f020058;
        public static final int semi_rounded_coreners_white_background = 0x7f020059;
        public static final int spannable_text_color = 0x7f02005a;
        public static final int star_black = 0x7f02005b;
        public static final int store_coin_icon = 0x7f02005c;
        public static final int store_download_icon = 0x7f02005d;
        public static final int store_download_icon_big = 0x7f02005e;
        public static final int store_logo = 0x7f02005f;
        public static final int store_play_icon = 0x7f020060;
        public static final int store_top_bar = 0x7f020061;
        public static final int top_bar_click_buttons_selector = 0x7f020062;
        public static final int top_bar_lobby_end = 0x7f020063;
        public static final int top_bar_lobby_start = 0x7f020064;
        public static final int top_click_color = 0x7f020065;
        public static final int top_lobby_icon = 0x7f020066;
        public static final int topbar_back = 0x7f020067;
        public static final int topbar_seperator = 0x7f020068;
        public static final int wall_loader = 0x7f020069;
        public static final int wheel_bg_hor = 0x7f02006a;
        public static final int wheel_bg_ver = 0x7f02006b;
        public static final int wheel_val = 0x7f02006c;
        public static final int white_big_btn = 0x7f02006d;
        public static final int white_small_btn = 0x7f02006e;
    }
    public static final class id {
        public static final int ActionButtonContainer = 0x7f0d007f;
        public static final int ActionButtonImageView = 0x7f0d0001;
        public static final int ActionBuy = 0x7f0d0004;
        public static final int ActionDownload = 0x7f0d0009;
        public static final int ActionDownloading = 0x7f0d0006;
        public static final int ActionFreeDownload = 0x7f0d0005;
        public static final int ActionIconmageView = 0x7f0d0024;
        public static final int ActionLableTextView = 0x7f0d0080;
        public static final int ActionLoading = 0x7f0d0008;
        public static final int ActionOpenAndPlay = 0x7f0d0007;
        public static final int ActionTitleTextView = 0x7f0d0025;
        public static final int AlreadySeenIndicationIconImageView = 0x7f0d0056;
        public static final int AppActionButtonContainer = 0x7f0d0023;
        public static final int AppLableTextView = 0x7f0d0022;
        public static final int AppNameTextView = 0x7f0d001d;
        public static final int AppSizeLable = 0x7f0d000c;
        public static final int AppSizeTextView = 0x7f0d000d;
        public static final int AppThumbContainerRelativeLayout = 0x7f0d007e;
        public static final int AppThumbImageView = 0x7f0d001c;
        public static final int AppVersionLable = 0x7f0d000e;
        public static final int AppVersionTextView = 0x7f0d000f;
        public static final int AvatarIconImageView = 0x7f0d0055;
        public static final int BackButoonImageView = 0x7f0d00a3;
        public static final int BackgroundImageView = 0x7f0d007b;
        public static final int BottomTextButtonTextView = 0x7f0d0083;
        public static final int BuyButton = 0x7f0d0044;
        public static final int CategoriesContainerLinearLayout = 0x7f0d0019;
        public static final int CategoriesItemsContainerGridView = 0x7f0d0029;
        public static final int CategoriesLable = 0x7f0d0018;
        public static final int CategoriesLableTextView = 0x7f0d005e;
        public static final int CoinsPlanAmountTextView = 0x7f0d0031;
        public static final int ContentContainer = 0x7f0d0061;
        public static final int ContentIconImageView = 0x7f0d0053;
        public static final int CountrySpinner = 0x7f0d0040;
        public static final int CurrentBalanceTextView = 0x7f0d0030;
        public static final int DescriptionLable = 0x7f0d001a;
        public static final int DescriptionTextView = 0x7f0d001b;
        public static final int DeveloperNameTextView = 0x7f0d001e;
        public static final int DrawerCategoriesHorizontalScrollView = 0x7f0d004b;
        public static final int DrawerContentContainerRelativeLayout = 0x7f0d0049;
        public static final int DrawerContentView = 0x7f0d0065;
        public static final int DrawerLeftButton = 0x7f0d004a;
        public static final int DrawerRightButton = 0x7f0d004c;
        public static final int FeedGridView = 0x7f0d008e;
        public static final int FeedIconImageView = 0x7f0d0054;
        public static final int FeedItemBackgroundImageView = 0x7f0d004e;
        public static final int FeedItemInnerBackgroundImageView = 0x7f0d004f;
        public static final int FeedThumbnailAndTitleContainerRelativeLayout = 0x7f0d0050;
        public static final int FeedThumbnailImageView = 0x7f0d0051;
        public static final int FeedTitleTextView = 0x7f0d0052;
        public static final int FrameLayout1 = 0x7f0d002c;
        public static final int GridView = 0x7f0d0028;
        public static final int Handle = 0x7f0d005d;
        public static final int HorizontalScrollContainerLinearLayout = 0x7f0d004d;
        public static final int ImageView01 = 0x7f0d009f;
        public static final int ItemBackgroundImageView = 0x7f0d0020;
        public static final int KidNameTextView = 0x7f0d0026;
        public static final int LabelTextView = 0x7f0d000b;
        public static final int LableTextView = 0x7f0d002b;
        public static final int LanguagesSupportedLable = 0x7f0d0010;
        public static final int LanguagesTextView = 0x7f0d0011;
        public static final int LinearLayout1 = 0x7f0d002f;
        public static final int ListView = 0x7f0d007c;
        public static final int LoadingIconImageView = 0x7f0d000a;
        public static final int LoadingImageView = 0x7f0d0016;
        public static final int LoadingViewContainer = 0x7f0d0063;
        public static final int MainLayoutContainer = 0x7f0d0059;
        public static final int MainTitleTextView = 0x7f0d0027;
        public static final int NewCoinsBalanceTextView = 0x7f0d0032;
        public static final int PasswordEditText = 0x7f0d0082;
        public static final int PriceLable = 0x7f0d0002;
        public static final int PriceTextView = 0x7f0d0033;
        public static final int PrivacyPolicyButtonTextView = 0x7f0d0012;
        public static final int PrivacyPolicyWebView = 0x7f0d0086;
        public static final int RelativeLayout1 = 0x7f0d006b;
        public static final int SaveCreditCardInfoCheckBox = 0x7f0d0042;
        public static final int ScreenshotContainer = 0x7f0d0017;
        public static final int ScreenshotViewPager = 0x7f0d0088;
        public static final int SearchButtonImageView = 0x7f0d008c;
        public static final int SearchContainer = 0x7f0d0089;
        public static final int SlideContainer = 0x7f0d0064;
        public static final int StateSpinner = 0x7f0d0041;
        public static final int ThumbImageView = 0x7f0d002a;
        public static final int TopBarLable = 0x7f0d00a5;
        public static final int TopBarView = 0x7f0d0066;
        public static final int TopPanel = 0x7f0d0015;
        public static final int TranparentWhiteCoverImageView = 0x7f0d0057;
        public static final int TumbImageView = 0x7f0d0021;
        public static final int action_settings = 0x7f0d00a6;
        public static final int appDetailsContainerLay = 0x7f0d0013;
        public static final int appDetailsScrollView = 0x7f0d0014;
        public static final int backAndTitleHolderLay = 0x7f0d00a1;
        public static final int backHolderLay = 0x7f0d00a2;
        public static final int backToLobbyImageButton = 0x7f0d00a4;
        public static final int balanceButtonLay = 0x7f0d0099;
        public static final int balanceHolderLay = 0x7f0d0098;
        public static final int cardNumnerEditText = 0x7f0d003a;
        public static final int catBgIcon1 = 0x7f0d0074;
        public static final int catBgIcon2 = 0x7f0d0078;
        public static final int catText1 = 0x7f0d0075;
        public static final int catText2 = 0x7f0d0079;
        public static final int container = 0x7f0d005f;
        public static final int contentScrollView = 0x7f0d002e;
        public static final int creditCardErrorSubmitButton = 0x7f0d0048;
        public static final int creditCardErrorText = 0x7f0d0047;
        public static final int creditCardErrorViewLaoyut = 0x7f0d0046;
        public static final int creditCardLoadindProgressView = 0x7f0d0045;
        public static final int custom_spinner_item_layout = 0x7f0d0087;
        public static final int cvvEditText = 0x7f0d003c;
        public static final int dad_downloadButton = 0x7f0d0069;
        public static final int dad_downloadText = 0x7f0d0068;
        public static final int dataloadingView = 0x7f0d006c;
        public static final int dlAppContainer = 0x7f0d0067;
        public static final int downloadingProgressBar = 0x7f0d0003;
        public static final int expirationDate = 0x7f0d003e;
        public static final int feedCounterView = 0x7f0d0096;
        public static final int feed_panel_container_lay = 0x7f0d0000;
        public static final int firstNameEditText = 0x7f0d0036;
        public static final int forKidTitleViewLayout = 0x7f0d002d;
        public static final int guestModeTitleText = 0x7f0d005a;
        public static final int handleBgView = 0x7f0d0094;
        public static final int handleCounterBgView = 0x7f0d0095;
        public static final int handleLay = 0x7f0d0093;
        public static final int imageView1 = 0x7f0d0058;
        public static final int install_update_BtTextView = 0x7f0d006a;
        public static final int lastNameEditText = 0x7f0d0038;
        public static final int lobbyScrollView = 0x7f0d0070;
        public static final int mainFragmentContainer = 0x7f0d0062;
        public static final int mostDownloadedAppsPager = 0x7f0d0076;
        public static final int myAppsButtonLay = 0x7f0d009b;
        public static final int myAppsHolderLay = 0x7f0d009a;
        public static final int newAppsLableLayContainer = 0x7f0d0073;
        public static final int newAppsPager = 0x7f0d0072;
        public static final int noConectionErrorTextView = 0x7f0d006e;
        public static final int noConnectionContainer = 0x7f0d006d;
        public static final int noConnectionRetryButton = 0x7f0d006f;
        public static final int noResultsTextView = 0x7f0d007d;
        public static final int paswordDialogLoadingView = 0x7f0d0085;
        public static final int promotedAppsBottomContainer = 0x7f0d007a;
        public static final int promotedAppsUpperPager = 0x7f0d0071;
        public static final int ps_loadingDialogHolderLayout = 0x7f0d0084;
        public static final int searchButtonLay = 0x7f0d009e;
        public static final int searchEditText = 0x7f0d008a;
        public static final int searchGridView = 0x7f0d008d;
        public static final int serachHolderLay = 0x7f0d009d;
        public static final int sfl_content = 0x7f0d0091;
        public static final int sfl_handle = 0x7f0d0090;
        public static final int signUpButton = 0x7f0d005c;
        public static final int sliderTopHandleLayout = 0x7f0d0092;
        public static final int sliding_feed_layout = 0x7f0d008f;
        public static final int sliding_layout = 0x7f0d0060;
        public static final int textView1 = 0x7f0d0043;
        public static final int titleText1 = 0x7f0d0081;
        public static final int titleText11 = 0x7f0d005b;
        public static final int titleTextView1 = 0x7f0d0035;
        public static final int titleTextView2 = 0x7f0d0037;
        public static final int titleTextView3 = 0x7f0d0039;
        public static final int titleTextView4 = 0x7f0d003b;
        public static final int titleTextView5 = 0x7f0d003d;
        public static final int titleTextView6 = 0x7f0d003f;
        public static final int topAppsLableLayContainer = 0x7f0d0077;
        public static final int topBarMyAppsButton_Title = 0x7f0d009c;
        public static final int topBarSerchButton_Title = 0x7f0d00a0;
        public static final int top_bar_bg = 0x7f0d0097;
        public static final int top_bar_separator = 0x7f0d008b;
        public static final int upperButtonContainer = 0x7f0d001f;
        public static final int userCreditCardDetailsViewLayout = 0x7f0d0034;
    }
    public static final class integer {
        public static final int fragmet_flow_animation_duration = 0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int app_details_action_button_buy_layout = 0x7f030001;
        public static final int app_details_action_button_download_layout = 0x7f030002;
        public static final int app_details_action_button_downloading_layout = 0x7f030003;
        public static final int app_details_action_button_free_download_layout = 0x7f030004;
        public static final int app_details_action_button_layout = 0x7f030005;
        public static final int app_details_action_button_loading_layout = 0x7f030006;
        public static final int app_details_action_button_open_and_play_layout = 0x7f030007;
        public static final int app_details_additional_description_layout = 0x7f030008;
        public static final int app_details_fragment_layout = 0x7f030009;
        public static final int app_details_top_panel_layout = 0x7f03000a;
        public static final int application_item_layout = 0x7f03000b;
        public static final int buy_coins_dialog_layout = 0x7f03000c;
        public static final int categories_fragment_layout = 0x7f03000d;
        public static final int category_item_view_layout = 0x7f03000e;
        public static final int coin_purchase_item_layout = 0x7f03000f;
        public static final int credit_card_purchase_dialog_layout = 0x7f030010;
        public static final int drawer_content_layout = 0x7f030011;
        public static final int feed_item_layout = 0x7f030012;
        public static final int gridview_footer_layout = 0x7f030013;
        public static final int guest_mode_dialog_notification_layout = 0x7f030014;
        public static final int handle_layout = 0x7f030015;
        public static final int launcher_activity_layout = 0x7f030016;
        public static final int loading_dialog_layout = 0x7f030017;
        public static final int loading_view_layout = 0x7f030018;
        public static final int loby_fragment_view_layout = 0x7f030019;
        public static final int my_apps_fragment_layout = 0x7f03001a;
        public static final int my_apps_item_layout = 0x7f03001b;
        public static final int password_dialog_layout = 0x7f03001c;
        public static final int privacy_policy_dialog_layout = 0x7f03001d;
        public static final int purchase_credit_card_dialog_spinner_item_layout = 0x7f03001e;
        public static final int row_layout = 0x7f03001f;
        public static final int screenshot_viewer_dialog_layout = 0x7f030020;
        public static final int search_fragment_layout = 0x7f030021;
        public static final int server_error_dialog_layout = 0x7f030022;
        public static final int slider_bottom_content_layout = 0x7f030023;
        public static final int slider_layout = 0x7f030024;
        public static final int slider_top_handle_layout = 0x7f030025;
        public static final int test_layout = 0x7f030026;
        public static final int top_bar_layout = 0x7f030027;
    }
    public static final class menu {
        public static final int launcher = 0x7f0c0000;
        public static final int main = 0x7f0c0001;
    }
    public static final class raw {
        public static final int balance_cash_sound = 0x7f050000;
        public static final int funny_boing_sound = 0x7f050001;
        public static final int plimus_countries = 0x7f050002;
        public static final int plimus_states = 0x7f050003;
    }
    public static final class string {
        public static final int AppDetailsActionButtonBuy=0x7f070016;

        public static final int AppDetailsActionButtonCoinsTitle=0x7f070019;
        public static final int AppDetailsActionButtonDownload=0x7f070012;
        public static final int AppDetailsActionButtonDownloading=0x7f070015;
        public static final int AppDetailsActionButtonFreeDownload=0x7f070013;
        public static final int AppDetailsActionButtonInstalling=0x7f070014;
        public static final int AppDetailsActionButtonJustBuy=0x7f07001b;
        public static final int AppDetailsActionButtonOpen=0x7f070018;
        public static final int AppDetailsActionButtonOpenAndPlay=0x7f070017;
        public static final int AppDetailsActionButtonPlay=0x7f07001a;
        public static final int AppDetailsActionButtonUpgrade=0x7f07001c;
        public static final int AppDetailsAppPrivacyPolicyLable=0x7f07000f;
        public static final int AppDetailsAppSizeLable=0x7f07000e;
        public static final int AppDetailsCategoriesLable=0x7f07000a;
        public static final int AppDetailsDescriptionLable=0x7f07000b;
        public static final int AppDetailsDeveloperName=0x7f070009;
        public static final int AppDetailsLanguagesSupportedLable=0x7f07000d;
        public static final int AppDetailsVersionLable=0x7f07000c;
        public static final int AppSuccessfullyInstalled=0x7f07003c;
        public static final int BuyCoinsDialogSecondTitle=0x7f070011;
        public static final int BuyCoinsDialogTitle=0x7f070010;
        public static final int CreditCardInfoDialogMainTitle=0x7f070035;
        public static final int DownloadInProgress=0x7f070040;
        public static final int ErrorTextNoInternet=0x7f070038;
        public static final int ErrorTextTryAgain=0x7f070039;
        public static final int Instaling=0x7f070042;
        public static final int InstallationInProgress=0x7f070041;
        public static final int Installing=0x7f07003a;
        public static final int DORLEBEX_REFERRAL=0x7f07004f;
        public static final int No_result_found=0x7f070036;
        public static final int NotEnoughSpace=0x7f07003f;
        public static final int PasswordDialogBuyButtonText=0x7f070022;
        public static final int PasswordDialogText_1=0x7f07001d;
        public static final int PasswordDialogText_10=0x7f070028;
        public static final int PasswordDialogText_11=0x7f070029;
        public static final int PasswordDialogText_12=0x7f07002a;
        public static final int PasswordDialogText_2=0x7f07001e;
        public static final int PasswordDialogText_3=0x7f07001f;
        public static final int PasswordDialogText_4=0x7f070020;
        public static final int PasswordDialogText_5=0x7f070021;
        public static final int PasswordDialogText_6=0x7f070023;
        public static final int PasswordDialogText_7=0x7f070025;
        public static final int PasswordDialogText_8=0x7f070026;
        public static final int PasswordDialogText_9=0x7f070027;
        public static final int PasswordDialogValidateErrorMessage=0x7f070024;
        public static final int Search_top_bar_title=0x7f070005;
        public static final int ServerErrorDialogMainTitle=0x7f070037;
        public static final int SuccessfullyUpdated=0x7f07003d;
        public static final int TopBarHandleLable=0x7f070008;
        public static final int UnableToDownloadApplication=0x7f07003e;
        public static final int UnableToInstall=0x7f07003b;
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int app_successfully_installed=0x7f070043;
        public static final int country_spinner_hint_title=0x7f07002c;
        public static final int credit_card_dialog_submit_button_text=0x7f07002f;
        public static final int credit_card_verificatino_hint=0x7f07002d;
        public static final int credit_card_verificatino_remember_info=0x7f07002e;
        public static final int creditcard_error_input_invalid_country=0x7f070033;
        public static final int creditcard_error_input_invalid_cvv=0x7f070031;
        public static final int creditcard_error_input_invalid_expiration_date=0x7f070034;
        public static final int creditcard_error_input_invalid_number=0x7f070030;
        public static final int creditcard_error_input_invalid_state=0x7f070032;
        public static final int ga_appName=0x7f07004e;
        public static final int ga_trackingId=0x7f07004d;
        public static final int guest_mode_title=0x7f070046;
        public static final int hello_world=0x7f070002;
        public static final int install_dorlebex=0x7f070047;
        public static final int my_apps_top_bar_title=0x7f070006;
        public static final int new_bar_lobby_title=0x7f070003;
        public static final int no_space_left_on_device=0x7f070044;
        public static final int please_click_below_to_install=0x7f07004c;
        public static final int sign_up_button_text_title=0x7f070045;
        public static final int sign_up_to_use_store_title=0x7f070049;
        public static final int state_spinner_hint_title=0x7f07002b;
        public static final int store_requers_dorlebex=0x7f070048;
        public static final int top_bar_lobby_title=0x7f070004;
        public static final int top_bar_title=0x7f070007;
        public static final int update_dorlebex=0x7f07004b;
        public static final int update_dorlebex_to_use_store=0x7f07004a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int ScreenshotDialogTheme=0x7f080003;
        public static final int Theme_Dialog_Translucent=0x7f080002;
    }
    public static final class styleable {
        /** Attributes that can be used with a AbstractWheelView.
           @see #AbstractWheelView_itemOffsetPercent
           @see #AbstractWheelView_itemsDimmedAlpha
           @see #AbstractWheelView_itemsPadding
           @see #AbstractWheelView_selectionDividerDimmedAlpha
           @see #AbstractWheelView_selectionDividerActiveAlpha
           @see #AbstractWheelView_selectionDivider
           @see #AbstractWheelView_isCyclic
           @see #AbstractWheelView_visibleItems
           @see #AbstractWheelView_isAllVisible
         */
        public static final int[] AbstractWheelView={
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
                0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
                0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#itemOffsetPercent}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:itemOffsetPercent
         */
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#itemsDimmedAlpha}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:itemsDimmedAlpha
         */
        public static final int AbstractWheelView_itemsDimmedAlpha = 7;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#itemsPadding}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:itemsPadding
         */
        public static final int AbstractWheelView_itemsPadding = 3;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#isAllVisible}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:isAllVisible
         */
        public static final int AbstractWheelView_isAllVisible = 1;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#isCyclic}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:isCyclic
         */
        public static final int AbstractWheelView_isCyclic = 8;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#selectionDivider}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:selectionDivider
         */
        public static final int AbstractWheelView_selectionDivider = 6;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#selectionDividerActiveAlpha}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:selectionDividerActiveAlpha
         */
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#selectionDividerDimmedAlpha}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:selectionDividerDimmedAlpha
         */
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#visibleItems}
          attribute's value can be found in the {@link #AbstractWheelView} array.

         @attr name com.dorlebex.store:visibleItems
         */
        public static final int AbstractWheelView_visibleItems = 0;
        /** Attributes that can be used with a AutoScaleTextView.
           @see #AutoScaleTextView_minTextSize
         */
        public static final int[] AutoScaleTextView={
                0x7f010006
        };
        /** Attributes that can be used with a AutofitTextView.
           @see #AutofitTextView_atMinTextSize
           @see #AutofitTextView_precision
           @see #AutofitTextView_sizeToFit
         */
        public static final int[] AutofitTextView={
                0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#atMinTextSize}
          attribute's value can be found in the {@link #AutofitTextView} array.

         @attr name com.dorlebex.store:atMinTextSize
         */
        public static final int AutofitTextView_atMinTextSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#precision}
          attribute's value can be found in the {@link #AutofitTextView} array.

         @attr name com.dorlebex.store:precision
         */
        public static final int AutofitTextView_precision = 1;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#sizeToFit}
          attribute's value can be found in the {@link #AutofitTextView} array.

         @attr name com.dorlebex.store:sizeToFit
         */
        public static final int AutofitTextView_sizeToFit = 2;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#minTextSize}
          attribute's value can be found in the {@link #AutoScaleTextView} array.

         @attr name com.dorlebex.store:minTextSize
         */
        public static final int AutoScaleTextView_minTextSize = 0;
        /** Attributes that can be used with a CustomSlidingUpPanelLayout.
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutPanelHeight
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutShadowHeight
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutParalaxOffset
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutFadeColor
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutFlingVelocity
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutDragView
           @see #CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutOverlay
         */
        public static final int[] CustomSlidingUpPanelLayout={
                0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
                0x7f01001a, 0x7f01001b, 0x7f01001c
        };
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutDragView}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutDragView
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutDragView = 5;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutFadeColor}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutFadeColor
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutFadeColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutFlingVelocity}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutFlingVelocity
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutFlingVelocity = 4;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutOverlay}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutOverlay
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutOverlay = 6;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutPanelHeight}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutPanelHeight
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutPanelHeight = 0;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutParalaxOffset}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutParalaxOffset
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutParalaxOffset = 2;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#CustomSlidingUpPanelLayoutShadowHeight}
          attribute's value can be found in the {@link #CustomSlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:CustomSlidingUpPanelLayoutShadowHeight
         */
        public static final int CustomSlidingUpPanelLayout_CustomSlidingUpPanelLayoutShadowHeight = 1;
        /** Attributes that can be used with a SlidingUpPanelLayout.
           @see #SlidingUpPanelLayout_collapsedHeight
           @see #SlidingUpPanelLayout_shadowHeight
           @see #SlidingUpPanelLayout_fadeColor
           @see #SlidingUpPanelLayout_flingVelocity
           @see #SlidingUpPanelLayout_dragView
         */
        public static final int[] SlidingUpPanelLayout={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#collapsedHeight}
          attribute's value can be found in the {@link #SlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:collapsedHeight
         */
        public static final int SlidingUpPanelLayout_collapsedHeight = 0;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#dragView}
          attribute's value can be found in the {@link #SlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:dragView
         */
        public static final int SlidingUpPanelLayout_dragView = 4;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#fadeColor}
          attribute's value can be found in the {@link #SlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:fadeColor
         */
        public static final int SlidingUpPanelLayout_fadeColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#flingVelocity}
          attribute's value can be found in the {@link #SlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:flingVelocity
         */
        public static final int SlidingUpPanelLayout_flingVelocity = 3;
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#shadowHeight}
          attribute's value can be found in the {@link #SlidingUpPanelLayout} array.

         @attr name com.dorlebex.store:shadowHeight
         */
        public static final int SlidingUpPanelLayout_shadowHeight = 1;
        /** Attributes that can be used with a WheelHorizontalView.
           @see #WheelHorizontalView_selectionDividerWidth
         */
        public static final int[] WheelHorizontalView={
                0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#selectionDividerWidth}
          attribute's value can be found in the {@link #WheelHorizontalView} array.

         @attr name com.dorlebex.store:selectionDividerWidth
         */
        public static final int WheelHorizontalView_selectionDividerWidth = 0;
        /** Attributes that can be used with a WheelVerticalView.
           @see #WheelVerticalView_selectionDividerHeight
         */
        public static final int[] WheelVerticalView={
                0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link com.dorlebex.store.R.attr#selectionDividerHeight}
          attribute's value can be found in the {@link #WheelVerticalView} array.

         @attr name com.dorlebex.store:selectionDividerHeight
         */
        public static final int WheelVerticalView_selectionDividerHeight = 0;
    }
}
