package valnoto.app.pingtu;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
    }
    public static final class attr {
        public static final int content=0x7f010002;
        public static final int custom_empty=0x7f010003;
        public static final int empty=0x7f010001;
        public static final int loading=0x7f010000;
        public static final int max=0x7f01000c;
        public static final int network_err=0x7f010004;
        public static final int roundColor=0x7f010007;
        public static final int roundProgressColor=0x7f010008;
        public static final int roundWidth=0x7f010009;
        public static final int style=0x7f01000e;
        public static final int textColor=0x7f01000a;
        public static final int textIsDisplayable=0x7f01000d;
        public static final int textSize=0x7f01000b;
        public static final int thumb=0x7f010005;
        public static final int thumbOffset=0x7f010006;
    }
    public static final class color {
        public static final int background=0x7f050022;
        public static final int black=0x7f050002;
        public static final int color_12b7f5=0x7f050011;
        public static final int color_333333=0x7f050012;
        public static final int color_666666=0x7f050013;
        public static final int color_7C7C7C=0x7f050015;
        public static final int color_999999=0x7f050014;
        public static final int color_AAAAAA=0x7f050019;
        public static final int color_CCCCCC=0x7f05001a;
        public static final int color_DDDDDD=0x7f050017;
        public static final int color_E5E5E5=0x7f050018;
        public static final int color_FFCC00=0x7f05001b;
        public static final int color_e5e5e5=0x7f050016;
        public static final int gold=0x7f050005;
        public static final int gray=0x7f050003;
        public static final int grayslate=0x7f05000d;
        public static final int graywhite=0x7f05000c;
        public static final int green=0x7f050007;
        public static final int green_color=0x7f05001f;
        public static final int infoTextColor=0x7f05000f;
        public static final int lemonyellow=0x7f05000b;
        public static final int lightblue=0x7f05000e;
        public static final int mediacontroller_bg_pressed=0x7f050020;
        public static final int orange=0x7f05000a;
        public static final int pink=0x7f050009;
        public static final int player_text_color=0x7f050021;
        public static final int province_line_border=0x7f05002a;
        public static final int purple=0x7f050008;
        public static final int red=0x7f050004;
        public static final int seekbar_bkg=0x7f05001c;
        public static final int seekbar_progress=0x7f05001e;
        public static final int seekbar_secondaryProgress=0x7f05001d;
        public static final int text_color_black=0x7f050027;
        public static final int text_color_grey=0x7f050028;
        public static final int text_color_white=0x7f050026;
        public static final int text_color_yellow=0x7f050025;
        public static final int text_white=0x7f050010;
        public static final int translucent=0x7f050024;
        public static final int transparent=0x7f050023;
        public static final int white=0x7f050001;
        public static final int white40=0x7f050000;
        public static final int yellow=0x7f050006;
        public static final int yellow_bg=0x7f050029;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int fragment_height=0x7f060003;
        public static final int global_padding=0x7f060002;
        public static final int item_grid_size=0x7f060004;
        public static final int land_player_contrller_margin=0x7f060009;
        public static final int player_port_video_hight=0x7f060007;
        public static final int player_volumebar_height=0x7f06000a;
        public static final int port_player_contrller_margin=0x7f060008;
        public static final int topbar_hight=0x7f060005;
        public static final int topbar_title_size=0x7f060006;
    }
    public static final class drawable {
        public static final int anim_loading=0x7f020000;
        public static final int background_tipdialog=0x7f020001;
        public static final int ic_lock_off=0x7f020002;
        public static final int ic_lock_on=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int icon_update=0x7f020005;
        public static final int player_ctrl_vb_bg=0x7f020006;
        public static final int player_ctrl_vb_front=0x7f020007;
        public static final int player_download_rate=0x7f020008;
        public static final int player_landscape_sound_big=0x7f020009;
        public static final int preview_loading=0x7f02000a;
        public static final int selector_btn=0x7f02000b;
        public static final int update_cancel=0x7f02000c;
        public static final int update_command=0x7f02000d;
        public static final int updatebg=0x7f02000e;
        public static final int updatebuttonbg=0x7f02000f;
        public static final int version_update_bg=0x7f020010;
        public static final int video_btn_download=0x7f020011;
        public static final int video_btn_download_normal=0x7f020012;
        public static final int video_btn_download_pressed=0x7f020013;
        public static final int video_btn_pause=0x7f020014;
        public static final int video_btn_play=0x7f020015;
        public static final int video_controller_bg=0x7f020016;
        public static final int video_ic_back=0x7f020017;
        public static final int video_ic_list_arrow=0x7f020018;
        public static final int video_ic_thumb=0x7f020019;
        public static final int video_on_error=0x7f02001a;
        public static final int video_play_bg=0x7f02001b;
        public static final int video_seekbar_horizontal=0x7f02001c;
        public static final int video_showing=0x7f02001d;
        public static final int video_videoad_close=0x7f02001e;
        public static final int white=0x7f020021;
        public static final int translucent=0x7f020020;
        public static final int transparent=0x7f02001f;
        public static final int seek=0x7f020022;
        public static final int topbar_bg=0x7f020023;
    }
    public static final class id {
        public static final int FILL=0x7f090000;
        public static final int STROKE=0x7f090001;
        public static final int back_button=0x7f09000c;        
        public static final int bottomlayout=0x7f090010;
        public static final int download_speed=0x7f09000f;
        public static final int error_text=0x7f090024;
        public static final int iv_btn_cancel=0x7f090023;
        public static final int iv_btn_update=0x7f090022;
        public static final int loading=0x7f090005;
        public static final int loading_message=0x7f090007;
        public static final int loading_text=0x7f090025;
        public static final int media_controller=0x7f090004;
        public static final int n_progress=0x7f090020;
        public static final int n_text=0x7f09001f;
        public static final int n_title=0x7f09001e;
        public static final int operation_bg=0x7f090018;
        public static final int operation_percent=0x7f090019;
        public static final int operation_volume_brightness=0x7f090017;
        public static final int play_button=0x7f090012;
        public static final int prev_progress=0x7f090006;
        public static final int progressPercent=0x7f09001b;
        public static final int progress_bar=0x7f09001c;
        public static final int root=0x7f09000a;
        public static final int seekbar=0x7f090013;
        public static final int time_current=0x7f090014;
        public static final int time_layout=0x7f090011;
        public static final int time_split=0x7f090015;
        public static final int time_text=0x7f09000e;
        public static final int time_total=0x7f090016;
        public static final int toplayout=0x7f09000b;
        public static final int unlock_button=0x7f09001a;
        public static final int updateBgBtn=0x7f09001d;
        public static final int updateDes=0x7f090021;
        public static final int videoView=0x7f090003;
        public static final int video_error_layout=0x7f090009;
        public static final int video_layout=0x7f090002;
        public static final int video_loading_layout=0x7f090008;
        public static final int video_name=0x7f09000d;			
    }
    public static final class layout {
        public static final int activity_video=0x7f030000;
        public static final int layout_mediacontroller=0x7f030001;
        public static final int notification_update=0x7f030002;
        public static final int notification_version=0x7f030003;
        public static final int update_require=0x7f030004;
        public static final int video_error_layout=0x7f030005;
        public static final int video_loading_layout=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int loading=0x7f070001;
        public static final int load_data_failure=0x7f070002;
        public static final int load_data_no=0x7f070003;
        public static final int load_wifi_failure=0x7f070004;
        public static final int copy_success=0x7f070005;
        public static final int download_fail=0x7f070006;
        public static final int delete_download_fail=0x7f070007;
        public static final int load_complete=0x7f070008;
        public static final int player_start=0x7f070009;
        public static final int player_loading=0x7f07000a;
        public static final int player_path_error=0x7f07000b;
        public static final int player_network_eror=0x7f07000c;
        public static final int player_complete=0x7f07000d;
        
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int ProgressHUD=0x7f080002;
        public static final int Divider=0x7f080003;
        public static final int DividerGrey=0x7f080004;	
        public static final int DividerVertical=0x7f080005;
        public static final int DividerVerticalGrey=0x7f080006;
        public static final int DividerVerticalWhite=0x7f080007;
    }
    public static final class styleable {
    	public static final int[] Loadable={
    		0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004
    	};
    	public static final int Loadable_loading=0;
    	public static final int Loadable_empty=1;
    	public static final int Loadable_content=2;
    	public static final int Loadable_custom_empty=3;
    	public static final int Loadable_network_err=4;
        public static final int[] RoundProgressBar={ 
        	0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
        	0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e 
        }; 
        public static final int RoundProgressBar_roundColor=0; 
        public static final int RoundProgressBar_roundProgressColor=1; 
        public static final int RoundProgressBar_roundWidth=2; 
        public static final int RoundProgressBar_textColor=3; 
        public static final int RoundProgressBar_textSize=4; 
        public static final int RoundProgressBar_max=5; 
        public static final int RoundProgressBar_textIsDisplayable=6; 
        public static final int RoundProgressBar_style=7; 
        
        public static final int[] SeekBar={
    		0x7f010005, 0x7f010006
    	};
    	public static final int SeekBar_thumb=0;
    	public static final int SeekBar_thumbOffset=1;
     }
}
