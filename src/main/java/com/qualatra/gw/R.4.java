package com.qualatra.gw;

public final class R {
    public static final class string {
        public static final int prompt_login_account_nodata_string = 2131034137;
        public static final int prompt_login_password_nodata_string = 2131034136;
        public static final int prompt_login_login_success_string = 2131034138;
        public static final int prompt_login_login_fail_string = 2131034139;
        public static final int prompt_login_login_loading_title_string = 2131034140;
        public static final int prompt_login_login_demo_string = 2131034141;
        public static final int prompt_logout_title_string = 2131034142;
        public static final int prompt_login_account_noexist_string = 2131034143;
        public static final int prompt_login_pwd_error_string = 2131034144;
        public static final int prompt_login_not_opened_string = 2131034145;
        public static final int prompt_login_account_past_due_string = 2131034146;
        public static final int prompt_login_accountopen_opened_string = 2131034147;
        public static final int prompt_login_accountopen_not_opened_string = 2131034148;
        public static final int prompt_login_accountopen_code_nodata_string = 2131034149;
        public static final int prompt_login_accountopen_open_loading_string = 2131034150;
        public static final int prompt_login_accountopen_open_success_string = 2131034151;
        public static final int prompt_login_accountopen_open_fail_string = 2131034152;
        public static final int prompt_login_password_recovery_loading_string = 2131034153;
        public static final int prompt_login_password_recovery_success_string = 2131034154;
        public static final int prompt_login_password_recovery_fail_string = 2131034155;
        public static final int prompt_login_accountopen_code_error_string = 2131034156;
        public static final int prompt_login_accountopen_code_nobound_vehicle_string = 2131034157;
        public static final int prompt_login_account_password_not_match_string = 2131034158;
        public static final int prompt_main_tourist_string = 2131034159;
        public static final int prompt_main_demo_string = 2131034160;
        public static final int prompt_main_get_assnum_string = 2131034161;
        public static final int prompt_main_get_assnum_fail_string = 2131034162;
        public static final int prompt_main_selectcar_loading_string = 2131034163;
        public static final int prompt_main_selectcar_success_string = 2131034164;
        public static final int prompt_main_selectcar_fail_string = 2131034165;
        public static final int prompt_map_poisearch_searchresult_loading_string = 2131034166;
        public static final int prompt_map_poisearch_searchresult_nodata_string = 2131034167;
        public static final int prompt_map_poisearch_searchresult_fail_string = 2131034168;
        public static final int prompt_map_poisearch_searchresult_succeed_string = 2131034169;
        public static final int prompt_map_poisearch_switch_city_string = 2131034170;
        public static final int prompt_map_poisearch_not_empty_string = 2131034171;
        public static final int prompt_map_poidetail_phone_invalid_string = 2131034172;
        public static final int prompt_map_poidetail_addpoi_fail_string = 2131034173;
        public static final int prompt_map_poidetail_addpoi_succeed_string = 2131034174;
        public static final int prompt_map_poidetail_cancelpoi_fail_string = 2131034175;
        public static final int prompt_map_poidetail_cancelpoi_succeed_string = 2131034176;
        public static final int prompt_map_favorites_poilist_synch_string = 2131034177;
        public static final int prompt_map_favorites_poilist_synch_fail_string = 2131034178;
        public static final int prompt_map_favorites_poilist_synch_succeed_string = 2131034179;
        public static final int prompt_map_poidetail_send2car_outnumber_string = 2131034180;
        public static final int prompt_map_poidetail_send2car_receiver_string = 2131034181;
        public static final int prompt_map_poidetail_send2car_sending_string = 2131034182;
        public static final int prompt_map_poidetail_send2car_send_wrong_string = 2131034183;
        public static final int prompt_map_poidetail_send2car_send_wrong1_string = 2131034184;
        public static final int prompt_map_poidetail_send2car_send_wrong2_string = 2131034185;
        public static final int prompt_map_poidetail_send2car_send_wrong3_string = 2131034186;
        public static final int prompt_map_poidetail_send2car_receiver_blankspace_string = 2131034187;
        public static final int prompt_map_poidetail_send2car_time_later_string = 2131034188;
        public static final int prompt_map_poidetail_sms_string = 2131034189;
        public static final int prompt_map_lpp_string = 2131034190;
        public static final int prompt_map_lpp_fail_string = 2131034191;
        public static final int prompt_map_lpp_succeed_string = 2131034192;
        public static final int prompt_map_poidetail_updatename_invalid_string = 2131034193;
        public static final int prompt_map_poidetail_updatename_fail_string = 2131034194;
        public static final int prompt_map_route_loading_string = 2131034195;
        public static final int prompt_map_black_lpp_fail_string = 2131034196;
        public static final int prompt_map_route_black_lpp_fail_string = 2131034197;
        public static final int prompt_setting_version_detection_detecting_string = 2131034198;
        public static final int prompt_setting_version_detection_fail_string = 2131034199;
        public static final int prompt_setting_feedback_title_string = 2131034200;
        public static final int prompt_setting_feedback_content_detecting_string = 2131034201;
        public static final int prompt_setting_clear_history_succeed_string = 2131034202;
        public static final int prompt_setting_clear_history_fail_string = 2131034203;
        public static final int prompt_setting_clear_history_nodata_string = 2131034204;
        public static final int prompt_setting_feedback_commit_succeed_string = 2131034205;
        public static final int prompt_friend_self_refresh_success_string = 2131034206;
        public static final int prompt_friend_self_refresh_fail_string = 2131034207;
        public static final int prompt_friend_self_black_refresh_fail_string = 2131034208;
        public static final int prompt_friend_getlocation_success_string = 2131034217;
        public static final int prompt_friend_getlocation_fail_string = 2131034218;
        public static final int prompt_friend_friendlist_update_success_string = 2131034225;
        public static final int prompt_friend_friendlist_update_fail_string = 2131034226;
        public static final int prompt_friend_syn_tit_string = 2131034231;
        public static final int prompt_friend_syn_dialog_string = 2131034232;
        public static final int prompt_friend_syn_fail_string = 2131034233;
        public static final int prompt_friend_syn_success_string = 2131034238;
        public static final int prompt_friend_syn_failed_string = 2131034239;
        public static final int prompt_friend_syn_nodata_string = 2131034240;
        public static final int prompt_friend_reqloc_nocar = 2131034243;
        public static final int prompt_message_delete_fail = 2131034255;
        public static final int prompt_message_delete_success = 2131034254;
        public static final int prompt_message_delete_content = 2131034253;
        public static final int prompt_message_delete_title = 2131034252;
        public static final int prompt_message_reqeustposition_accept_carsuceess = 2131034260;
        public static final int prompt_message_reqeustposition_accept_failed = 2131034259;
        public static final int prompt_message_reqeustposition_accept_success = 2131034258;
        public static final int prompt_message_reqeustposition_accept_contnet = 2131034257;
        public static final int prompt_message_reqeustposition_accept_title = 2131034256;
        public static final int prompt_message_addfriend_failed_self = 2131034265;
        public static final int prompt_message_addfriend_failed = 2131034264;
        public static final int prompt_message_addfriend_title = 2131034261;
        public static final int prompt_message_addfriend_contnet = 2131034262;
        public static final int prompt_message_addfriend_success = 2131034263;
        public static final int prompt_message_addfriend_failed_exist = 2131034266;
        public static final int prompt_message_addfriend_failed_nameerror = 2131034267;
        public static final int prompt_message_addfriend_failed_noservice = 2131034268;
        public static final int prompt_message_addfriend_failed_notel = 2131034269;
        public static final int prompt_message_car_location_is_empty = 2131034270;
        public static final int prompt_message_addblack_title = 2131034271;
        public static final int prompt_message_addblack_contnet = 2131034272;
        public static final int prompt_message_addblack_success = 2131034273;
        public static final int prompt_message_addblack_failed = 2131034274;
        public static final int prompt_message_addblack_failed_self = 2131034275;
        public static final int prompt_message_addblack_failed_exist = 2131034276;
        public static final int prompt_message_addblack_failed_notel = 2131034277;
        public static final int setting_toptitle_string = 2131034550;
        public static final int setting_car_security_password_time_limit_string = 2131034552;
        public static final int setting_clear_history_string = 2131034551;
        public static final int setting_feedback_string = 2131034553;
        public static final int setting_version_detection_pormpt1_string = 2131034555;
        public static final int setting_version_detection_pormpt2_string = 2131034556;
        public static final int setting_version_detection_pormpt3_string = 2131034557;
        public static final int setting_version_detection_pormpt4_string = 2131034558;
        public static final int setting_version_detection_pormpt_downloadfail_string = 2131034559;
        public static final int setting_version_detection_pormpt_downloadsuccess_string = 2131034560;
        public static final int setting_version_detection_pormpt_downloading1_string = 2131034561;
        public static final int setting_version_detection_pormpt_downloading2_string = 2131034562;
        public static final int setting_version_detection_pormpt_creatfile_string = 2131034563;
        public static final int setting_version_detection_string = 2131034564;
        public static final int setting_about_string = 2131034554;
        public static final int setting_about_callcenter_string = 2131034565;
        public static final int setting_about_callcenter_phonenumber_string = 2131034566;
        public static final int setting_about_version_string = 2131034567;
        public static final int setting_about_copyright_string = 2131034568;
        public static final int setting_about_copyright_company_string = 2131034569;
        public static final int setting_about_copyright_url_string = 2131034570;
        public static final int setting_about_support_string = 2131034571;
        public static final int setting_about_support_company_string = 2131034572;
        public static final int setting_about_support_url_string = 2131034573;
        public static final int setting_about_desc_string = 2131034574;
        public static final int setting_feedback_content_string = 2131034577;
        public static final int setting_clear_history_desc_string = 2131034575;
        public static final int setting_feedback_title_string = 2131034576;
        public static final int setting_feedback_text_hint_string = 2131034578;
        public static final int setting_feedback_text_title_hint_string = 2131034579;
        public static final int setting_feedback_text_content_hint_string = 2131034580;
        public static final int setting_clear_history_type1_string = 2131034581;
        public static final int setting_clear_history_type2_string = 2131034582;
        public static final int setting_clear_history_type3_string = 2131034583;
        public static final int setting_clear_history_type4_string = 2131034584;
        public static final int setting_clear_history_type5_string = 2131034585;
        public static final int setting_clear_history_type6_string = 2131034586;
        public static final int setting_clear_history_type7_string = 2131034587;
        public static final int setting_clear_history_type8_string = 2131034588;
        public static final int setting_clear_history_type9_string = 2131034589;
        public static final int setting_clear_history_type1_remark_string = 2131034590;
        public static final int setting_clear_history_type2_remark_string = 2131034591;
        public static final int setting_clear_history_type3_remark_string = 2131034592;
        public static final int setting_clear_history_type4_remark_string = 2131034593;
        public static final int setting_clear_history_type5_remark_string = 2131034594;
        public static final int setting_clear_history_type6_remark_string = 2131034595;
        public static final int setting_clear_history_type7_remark_string = 2131034596;
        public static final int setting_clear_history_type8_remark_string = 2131034597;
        public static final int setting_clear_history_type9_remark_string = 2131034598;
        public static final int setting_clear_history_btn_string = 2131034599;
        public static final int setting_security_password_time_limit_title = 2131034600;
    }

	public static final class style {

		public static final int AnimBottom = 2131099656;
		public static final int AppBaseTheme = 2131099648;
		public static final int AppTheme = 2131099649;

		public static final int Animation = 2131099671;
		public static final int Animation_Translucent = 2131099672;

		public static final int Dialog = 2131099669;
		public static final int Dialog_Fullscreen = 2131099667;
		public static final int Dialog_Notfullscreen = 2131099668;
		public static final int Theme_HalfTranslucent = 2131099670;
		public static final int top_title_style = 2131099665;
		public static final int setting_feedback_dialog = 2131099651;
		public static final int setting_about_dialog = 2131099652;
		public static final int setting_clear_history_dialog = 2131099653;
		public static final int setting_car_security_password_time_limit_dialog = 2131099654;
		public static final int common_delete_dialog = 2131099655;

		public static final int Login_accountopen_button_1 = 2131099661;
		public static final int Login_accountopen_button_2 = 2131099662;
		public static final int Login_accountopen_edittext_1 = 2131099658;
		public static final int Login_accountopen_textview_1 = 2131099659;
		public static final int Login_accountopen_textview_2 = 2131099660;
		public static final int Login_accountopen_textview_3 = 2131099690;

		public static final int Setting_About_TextView1 = 2131099768;
		public static final int Setting_About_TextView2 = 2131099769;

		public static final int Setting_Clear_History_Button1 = 2131099773;
		public static final int Setting_Clear_History_Listitem_Button1 = 2131099777;
		public static final int Setting_Clear_History_Listitem_Largetext = 2131099775;
		public static final int Setting_Clear_History_Listitem_Smalltext = 2131099776;
		public static final int Setting_Clear_History_TextView1 = 2131099774;
		public static final int Setting_Feedback_Button1 = 2131099772;
		public static final int Setting_Feedback_EditText1 = 2131099771;
		public static final int Setting_Feedback_TextView1 = 2131099770;
		public static final int Setting_RadioButtonStyles = 2131099677;
		public static final int Setting_main_table_TextView = 2131099767;

		public static final int Logo_alert_title_style = 2131099666;
		public static final int Logo_style = 2131099664;

		public static final int character_bold = 2131099663;
		public static final int Lgoin_text = 2131099657;
		public static final int Login_button = 2131099688;
		public static final int Login_edittext = 2131099689;
		public static final int Login_text_2 = 2131099686;
		public static final int Login_text_3 = 2131099685;
		public static final int Login_text_4 = 2131099687;

		public static final int Map_Circumsearch_Cancel_Button = 2131099704;
		public static final int Map_Circumsearch_Search_EditText = 2131099703;
		public static final int Map_Detail_LargeButton = 2131099699;
		public static final int Map_Detail_address = 2131099696;
		public static final int Map_Detail_name = 2131099695;
		public static final int Map_Detail_phone_btn = 2131099698;
		public static final int Map_Detail_phone_tv = 2131099697;
		public static final int Map_History_Search_Listitem_Loadmoretext = 2131099694;
		public static final int Map_Listitem_Largetext = 2131099691;
		public static final int Map_Listitem_Loadmoretext = 2131099693;
		public static final int Map_Listitem_Smalltext = 2131099692;

		public static final int Map_Poidetail_Sendtocar_Addevent_TextView = 2131099711;
		public static final int Map_Poidetail_Sendtocar_Receiver_EditText = 2131099710;
		public static final int Map_Poidetail_Sendtocar_Receiver_TextView = 2131099709;
		public static final int Map_Poidetail_Sendtocar_Remark_EditText = 2131099712;

		public static final int Map_Poisearch_Cancel_Button = 2131099701;
		public static final int Map_Poisearch_History_Listview_Name_tv = 2131099702;
		public static final int Map_Poisearch_Search_EditText = 2131099700;
		public static final int Map_Poisearch_Searchresult_Listview_Text1_TextView = 2131099706;
		public static final int Map_Poisearch_Searchresult_Listview_Text2_TextView = 2131099707;
		public static final int Map_Poisearch_Searchresult_Listview_Text3_TextView = 2131099708;
		public static final int Map_Poisearch_Searchresult_Loadmore_Button = 2131099705;

		public static final int Main_Message_Numtext = 2131099650;

		public static final int Friend_BigText_style = 2131099673;
		public static final int Friend_Text_style = 2131099674;
		public static final int Friend_DetailText__style = 2131099675;

		public static final int Friend_Detail_Name = 2131099714;
		public static final int Friend_Detail_UpdateName = 2131099715;

		public static final int Friend_Detail_Me_Refresh = 2131099718;
		public static final int Friend_Detail_Me_PhoneNumber = 2131099716;
		public static final int Friend_Detail_Me_LastLoc = 2131099717;
		
		public static final int Friend_Detail_Other_PhoneNumber = 2131099719;
		public static final int Friend_Detail_Other_Call = 2131099720;
		public static final int Friend_Detail_Other_RequestLoc = 2131099721;
		public static final int Friend_Detail_Other_Sendtocar_Switch = 2131099722;
		public static final int Friend_Detail_Other_LastLoc = 2131099723;
		
		public static final int Friend_Detail_Other_Dialog_Button_Text = 2131099731;
		public static final int Friend_Detail_Other_Dialog_Content = 2131099730;
		public static final int Friend_Detail_Other_Dialog_Hint = 2131099729;
		
		public static final int Friend_Leave_Message_Send_Button_Text = 2131099737;
		public static final int Friend_Leave_Message_Tip_Content_Text = 2131099736;
		public static final int Friend_Leave_Message_Tip_Title_Text = 2131099735;
		public static final int Friend_Leave_Message_Edit_Progress_Text = 2131099734;
		public static final int Friend_Leave_Message_Edit_Text = 2131099733;
		public static final int Friend_Leave_Message_Title_Text = 2131099732;
		
		public static final int Friend_Listitem_Name = 2131099713;
		public static final int Friend_Main_Addview_Content = 2131099725;
		public static final int Friend_Main_Addview_Dialog_Button_Text = 2131099728;
		public static final int Friend_Main_Addview_Dialog_Content = 2131099727;
		public static final int Friend_Main_Addview_Dialog_Title = 2131099726;
		public static final int Friend_Main_Addview_Title = 2131099724;
		public static final int my_edittext_style = 2131099676;

		public static final int FrieidAddDialog = 2131099678;
		public static final int FrieidUpdateNameDialog = 2131099679;

		public static final int Common_Delete_Button1 = 2131099683;
		public static final int Common_Delete_TextView1 = 2131099684;
		public static final int Common_Toptitle_Leftbutton = 2131099681;
		public static final int Common_Toptitle_Middletext = 2131099680;
		public static final int Common_Toptitle_Rightbutton = 2131099682;

		public static final int Message_Detail_FriendLoc_BottomBtn = 2131099757;
		public static final int Message_Detail_FriendLoc_Content = 2131099755;
		public static final int Message_Detail_FriendLoc_Date = 2131099754;
		public static final int Message_Detail_FriendLoc_Name = 2131099753;
		public static final int Message_Detail_FriendLoc_ShareLocBtn = 2131099758;
		public static final int Message_Detail_FriendLoc_VehicleLoc = 2131099756;
		public static final int Message_Detail_RequesLoc_Button = 2131099751;
		public static final int Message_Detail_RequesLoc_Button_Grayed = 2131099752;
		public static final int Message_Detail_RequesLoc_Content = 2131099750;
		public static final int Message_Detail_RequesLoc_Date = 2131099749;
		public static final int Message_Detail_RequesLoc_Name = 2131099748;
		public static final int Message_Detail_Sendtocar_BottomBtn = 2131099762;
		public static final int Message_Detail_Sendtocar_Content = 2131099761;
		public static final int Message_Detail_Sendtocar_Date = 2131099760;
		public static final int Message_Detail_Sendtocar_Name = 2131099759;
		public static final int Message_List_RequestLoc_Content = 2131099744;
		public static final int Message_List_RequestLoc_Content_Bold = 2131099745;
		public static final int Message_List_RequestLoc_FriendName = 2131099740;
		public static final int Message_List_RequestLoc_FriendName_Bold = 2131099741;
		public static final int Message_List_RequestLoc_ReceiveTime = 2131099742;
		public static final int Message_List_RequestLoc_ReceiveTime_Bold = 2131099743;
		public static final int Message_List_System_Content = 2131099746;
		public static final int Message_List_System_Content_Bold = 2131099747;
		
		public static final int Message_Typelist_Buttontext = 2131099738;
		public static final int Message_Typelist_Unreadtext = 2131099739;
		public static final int Message_Listitem_Largetext = 2131099763;
		public static final int Message_Listitem_Middletext = 2131099764;
		public static final int Message_Listitem_Mintext = 2131099766;
		public static final int Message_Listitem_Smalltext = 2131099765;

		public static final int NIAppTheme = 2131099778;
		public static final int NI_Theme_Holo = 2131099779;
	}


    public static final class styleable {
        public static final int[] CircleProgressBar = {
			2130771968, 2130771969, 2130771970,
			2130771971
		};
        public static final int CircleProgressBar_progressbar_color = 0;
        public static final int CircleProgressBar_progressbar_bgcolor = 1;
        public static final int CircleProgressBar_bar_width = 2;
        public static final int CircleProgressBar_bg_img = 3;
    }
}
