package com.dorlebex.marketsharedlibrarycode;

public final class R {
public static final class anim {
public static final int progress_loading_dialog_rotate_animation=0x7f040004;
}
public static final class attr {
public static final int collapsedHeight=0x7f010000;
public static final int shadowHeight=0x7f010001;
public static final int fadeColor=0x7f010002;
public static final int flingVelocity=0x7f010003;
public static final int dragView=0x7f010004;
public static final int autoScaleTextViewStyle=0x7f010005;
public static final int minTextSize=0x7f010006;
public static final int atMinTextSize=0x7f010007;
public static final int precision=0x7f010008;
public static final int sizeToFit=0x7f010009;
public static final int abstractWheelViewStyle=0x7f010015;
public static final int visibleItems=0x7f01000a;
public static final int isAllVisible=0x7f01000b;
public static final int itemOffsetPercent=0x7f01000c;
public static final int itemsPadding=0x7f01000d;
public static final int selectionDividerDimmedAlpha=0x7f01000e;
public static final int selectionDividerActiveAlpha=0x7f01000f;
public static final int selectionDivider=0x7f010010;
public static final int itemsDimmedAlpha=0x7f010011;
public static final int isCyclic=0x7f010012;
public static final int selectionDividerHeight=0x7f010013;
public static final int selectionDividerWidth=0x7f010014;
}
public static final class dimen {
public static final int activity_horizontal_margin=0x7f060000;
public static final int activity_vertical_margin=0x7f060001;
}
public static final class drawable {
public static final int above_shadow=0x7f020000;
public static final int content_type_icon_app=0x7f02000f;
public static final int content_type_icon_art=0x7f020010;
public static final int content_type_icon_background=0x7f020011;
public static final int content_type_icon_books=0x7f020012;
public static final int content_type_icon_browser=0x7f020013;
public static final int content_type_icon_photo=0x7f020014;
public static final int content_type_icon_video=0x7f020015;
public static final int content_type_icon_web=0x7f020016;
public static final int cool_black=0x7f020017;
public static final int feed_already_seen_indication_shape=0x7f020026;
public static final int feed_background_shape=0x7f020027;
public static final int feed_counter_bg=0x7f020028;
public static final int feed_inner_background_shape=0x7f020029;
public static final int feed_main_thumbnail_shape=0x7f02002a;
public static final int feed_picture_shape=0x7f02002b;
public static final int feed_thumbnail_white_shape=0x7f02002c;
public static final int feed_type_shop_icon=0x7f02002d;
public static final int feed_type_video_icon=0x7f02002e;
public static final int feed_type_web_icon=0x7f02002f;
public static final int feed_wall_loader=0x7f020030;
public static final int feed_wall_logo=0x7f020031;
public static final int feed_wall_pull_tab=0x7f020032;
public static final int funny_black=0x7f020033;
public static final int ic_launcher=0x7f020039;
public static final int info_black=0x7f02003b;
public static final int like_black=0x7f02003d;
public static final int message_black=0x7f020040;
public static final int present_black=0x7f02004f;
public static final int read_indication=0x7f020052;
public static final int star_black=0x7f02005b;
public static final int wall_loader=0x7f020069;
public static final int wheel_bg_hor=0x7f02006a;
public static final int wheel_bg_ver=0x7f02006b;
public static final int wheel_val=0x7f02006c;
}
public static final class id {
public static final int AlreadySeenIndicationIconImageView=0x7f0d0056;
public static final int AvatarIconImageView=0x7f0d0055;
public static final int ContentIconImageView=0x7f0d0053;
public static final int FeedGridView=0x7f0d008e;
public static final int FeedIconImageView=0x7f0d0054;
public static final int FeedItemBackgroundImageView=0x7f0d004e;
public static final int FeedItemInnerBackgroundImageView=0x7f0d004f;
public static final int FeedThumbnailAndTitleContainerRelativeLayout=0x7f0d0050;
public static final int FeedThumbnailImageView=0x7f0d0051;
public static final int FeedTitleTextView=0x7f0d0052;
public static final int TranparentWhiteCoverImageView=0x7f0d0057;
public static final int action_settings=0x7f0d00a6;
public static final int feedCounterView=0x7f0d0096;
public static final int feed_panel_container_lay=0x7f0d0000;
public static final int handleBgView=0x7f0d0094;
public static final int handleCounterBgView=0x7f0d0095;
public static final int handleLay=0x7f0d0093;
public static final int sfl_content=0x7f0d0091;
public static final int sfl_handle=0x7f0d0090;
public static final int sliderTopHandleLayout=0x7f0d0092;
public static final int sliding_feed_layout=0x7f0d008f;
public static final int textView1=0x7f0d0043;
}
public static final class layout {
public static final int activity_main=0x7f030000;
public static final int feed_item_layout=0x7f030012;
public static final int row_layout=0x7f03001f;
public static final int slider_bottom_content_layout=0x7f030023;
public static final int slider_layout=0x7f030024;
public static final int slider_top_handle_layout=0x7f030025;
}
public static final class menu {
public static final int main=0x7f0c0001;
}
public static final class raw {
public static final int plimus_countries=0x7f050002;
public static final int plimus_states=0x7f050003;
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
}
public static final class styleable {
public static final int AutoScaleTextView[]={
0x7f010006};
public static final int AutoScaleTextView_minTextSize=0;
public static final int SlidingUpPanelLayout[]={
0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};
public static final int SlidingUpPanelLayout_collapsedHeight=0;
public static final int SlidingUpPanelLayout_shadowHeight=1;
public static final int SlidingUpPanelLayout_fadeColor=2;
public static final int SlidingUpPanelLayout_flingVelocity=3;
public static final int SlidingUpPanelLayout_dragView=4;
public static final int AutofitTextView[]={
0x7f010007, 0x7f010008, 0x7f010009};
public static final int AutofitTextView_atMinTextSize=0;
public static final int AutofitTextView_precision=1;
public static final int AutofitTextView_sizeToFit=2;
public static final int AbstractWheelView[]={
0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012};
public static final int AbstractWheelView_visibleItems=0;
public static final int AbstractWheelView_isAllVisible=1;
public static final int AbstractWheelView_itemOffsetPercent=2;
public static final int AbstractWheelView_itemsPadding=3;
public static final int AbstractWheelView_selectionDividerDimmedAlpha=4;
public static final int AbstractWheelView_selectionDividerActiveAlpha=5;
public static final int AbstractWheelView_selectionDivider=6;
public static final int AbstractWheelView_itemsDimmedAlpha=7;
public static final int AbstractWheelView_isCyclic=8;
public static final int WheelVerticalView[]={
0x7f010013};
public static final int WheelVerticalView_selectionDividerHeight=0;
public static final int WheelHorizontalView[]={
0x7f010014};
public static final int WheelHorizontalView_selectionDividerWidth=0;
}
}
