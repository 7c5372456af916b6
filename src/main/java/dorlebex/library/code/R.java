package dorlebex.library.code;

public final class R {
    public static final class anim {
        public static final int progress_loading_dialog_rotate_animation=0x7f040004;
    }
    public static final class attr {
        public static final int autoScaleTextViewStyle=0x7f010005;
        public static final int collapsedHeight=0x7f010000;
        public static final int dragView=0x7f010004;
        public static final int fadeColor=0x7f010002;
        public static final int flingVelocity=0x7f010003;
        public static final int minTextSize=0x7f010006;
        public static final int precision=0x7f010008;
        public static final int shadowHeight=0x7f010001;
        public static final int sizeToFit=0x7f010009;
        public static final int atMinTextSize=0x7f010007;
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
        public static final int info_black=0x7f02003b;
        public static final int like_black=0x7f02003d;
        public static final int message_black=0x7f020040;
        public static final int present_black=0x7f02004f;
        public static final int read_indication=0x7f020052;
        public static final int star_black=0x7f02005b;
        public static final int wall_loader=0x7f020069;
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
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] AutoScaleTextView={
            0x7f010006
        };
        public static final int AutoScaleTextView_minTextSize=0;
        public static final int[] AutofitTextView={
            0x7f010007, 0x7f010008, 0x7f010009
        };
        public static final int AutofitTextView_atMinTextSize=0;
        public static final int AutofitTextView_precision=1;
        public static final int AutofitTextView_sizeToFit=2;
        public static final int[] SlidingUpPanelLayout={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int SlidingUpPanelLayout_collapsedHeight=0;
        public static final int SlidingUpPanelLayout_dragView=4;
        public static final int SlidingUpPanelLayout_fadeColor=2;
        public static final int SlidingUpPanelLayout_flingVelocity=3;
        public static final int SlidingUpPanelLayout_shadowHeight=1;
    }
}
