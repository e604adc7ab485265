package com.qualatra.gw;

public final class R {

    public static final class string {
        public static final int login_title = 0x7f0500e3;
        public static final int login_demo = 0x7f0500e4;

        public static final int login_title_account = 0x7f0500e5;
        public static final int login_title_password = 0x7f0500e6;
        public static final int login_remenber_password = 0x7f0500e7;
        public static final int login_hint_password = 0x7f0500e8;
        public static final int login_hint_account = 0x7f0500e9;

        public static final int login_botton_user_alert = 0x7f0500ea;
        public static final int login_botton_url_openserver = 0x7f0500eb;
        public static final int login_botton_url_password = 0x7f0500ec;
        public static final int login_forget_password_top_title_string = 0x7f0500ed;

        public static final int login_accountopen_top_title_string = 0x7f0500f9;
        public static final int login_accountopen_code_btn_string = 0x7f0500fa;
        public static final int login_accountopen_code_tv_string = 0x7f0500fb;
        public static final int login_accountopen_confirm_password_tv_string = 0x7f0500fd;
        public static final int login_accountopen_password_tv_string = 0x7f0500fc;
        public static final int login_accountopen_phone_tv_string = 0x7f0500fe;
        public static final int login_accountopen_terms_tv = 0x7f0500ff;
        public static final int login_accountopen_open_btn = 0x7f050100;
        public static final int login_accountopen_phone_et_hint_String = 0x7f050101;
        public static final int login_accountopen_code_et_hint_String = 0x7f050102;
        public static final int login_accountopen_password1_et_hint_String = 0x7f050103;
        public static final int login_accountopen_password2_et_hint_String = 0x7f050104;



        public static final int hello_world = 0x7f050001;
        public static final int menu_settings = 0x7f050002;
        public static final int common_unit_m = 0x7f0500e1;

        /**
         * 登陆后的主界面
         */
        public static final int main_map = 0x7f0500f2;
        public static final int main_maintenance = 0x7f0500f1;
        public static final int main_exit = 0x7f0500ee;
        public static final int main_exit_content = 0x7f0500ef;
        public static final int main_assistance = 0x7f0500f0;
        public static final int main_goodfriend = 0x7f0500f3;
        public static final int main_message = 0x7f0500f4;
        public static final int main_setting = 0x7f0500f5;
        public static final int main_assistance_buttontext_ok_string = 0x7f0500f6;
        public static final int main_title_carname_string = 0x7f0500f7;
        public static final int main_selectcar_string = 0x7f0500f8;


        /**
         * 公用文字提示
         */
        public static final int prompt_common_wait_string = 0x7f050003;
        public static final int prompt_common_loading_string = 0x7f050009;
        public static final int prompt_common_pulldownlist_loading_string = 0x7f050008;
        public static final int prompt_common_nodata_string = 0x7f050004;
        public static final int prompt_common_refresh_success_string = 0x7f050005;
        public static final int prompt_common_refresh_fail_string = 0x7f050006;
        public static final int prompt_common_net_error_string = 0x7f050007;
        public static final int prompt_common_send_loading_string = 0x7f05000a;
        public static final int prompt_common_send_succeed_string = 0x7f05000b;
        public static final int prompt_common_send_fail_string = 0x7f05000c;
        public static final int prompt_common_deal_title_string = 0x7f05000d;
        public static final int prompt_common_deal_succeed_string = 0x7f05000e;
        public static final int prompt_common_deal_fail_string = 0x7f05000f;
        public static final int prompt_common_commit_loading_string = 0x7f050010;
        public static final int prompt_common_commit_succeed_string = 0x7f050011;
        public static final int prompt_common_commit_fail_string = 0x7f050012;
        public static final int prompt_common_clear_fail_string = 0x7f050013;
        public static final int prompt_common_delete_fail_string = 0x7f050014;
        public static final int prompt_common_delete_succeed_string = 0x7f050015;
        public static final int prompt_common_session_timeout_string = 0x7f050016;
        public static final int prompt_common_service_not_opened_string = 0x7f050017;

        /**
         * 控车提示
         */
        public static final int prompt_car_control_title = 0x7f0500a6;
        public static final int prompt_car_control_success = 0x7f0500a7;
        public static final int prompt_car_control_failed = 0x7f0500a8;
        public static final int prompt_car_control_in_progress_failed = 0x7f0500a9;
        public static final int prompt_car_control_pwd_failed = 0x7f0500aa;

        public static final int prompt_car_status_title = 0x7f0500ab;
        public static final int prompt_car_status_success = 0x7f0500ac;
        public static final int prompt_car_status_failed = 0x7f0500ad;
        public static final int prompt_car_status_in_progress_failed = 0x7f0500ae;
        public static final int prompt_car_status_pwd_failed = 0x7f0500af;
        public static final int prompt_car_status_refresh_success = 0x7f0500b1;
        public static final int prompt_car_status_refresh_failed = 0x7f0500b2;

        public static final int prompt_car_elec_delete_title = 0x7f0500b3;
        public static final int prompt_car_elce_delete_success = 0x7f0500b4;
        public static final int prompt_car_elce_delete_failed = 0x7f0500b5;
        public static final int prompt_car_elce_refresh_success = 0x7f0500b6;
        public static final int prompt_car_elce_refresh_failed = 0x7f0500b7;

        public static final int prompt_car_elec_create_title = 0x7f0500b8;
        public static final int prompt_car_elce_create_success = 0x7f0500b9;
        public static final int prompt_car_elce_create_failed = 0x7f0500ba;
        public static final int prompt_car_elce_create_over3_failed = 0x7f0500bb;
        public static final int prompt_car_elce_create_radius = 0x7f0500bc;
        /**
         * 车辆诊断提示
         */
        public static final int prompt_car_diagnosis_title = 0x7f0500bd;
        public static final int prompt_car_diagnosis_success = 0x7f0500be;
        public static final int prompt_car_diagnosis_failed = 0x7f0500bf;
        public static final int prompt_car_diagnosis_in_progress_failed = 0x7f0500c0;
        /**
         * 添加好友提示
         */
        public static final int prompt_friend_add_no_t_server_exist_string = 0x7f050089;

        /**
         * 权限控制提示
         */
        public static final int prompt_friend_addblack_self_fail_string = 0x7f05008b;

        /**
         * 添加好友提示
         */
        public static final int prompt_friend_add_exist_string = 0x7f050088;

        /**
         * 请求定位提示
         */
        public static final int prompt_friend_delete_wait_sendlocation_request = 0x7f050082;
        /**
         * 删除联系人
         */
        public static final int prompt_friend_delete_friendlist_success_string = 0x7f05006d;
        public static final int prompt_friend_delete_friendlist_fail_string = 0x7f05006e;
        /**
         * 好友定位
         */
        public static final int prompt_friend_detail_getlocation_refuse_string = 0x7f050081;
        /**
         * 黑名单解除
         */
        public static final int prompt_friend_delete_blacklist_success_string = 0x7f05006b;
        public static final int prompt_friend_delete_blacklist_fail_string = 0x7f05006c;
        /**
         * 好友详情->修改备注名
         */
        public static final int prompt_friend_detail_updatename_check_string = 0x7f050087;
        public static final int prompt_friend_detail_updatename_load_string = 0x7f050086;
        public static final int prompt_friend_detail_updatename_fail_string = 0x7f050084;
        public static final int prompt_friend_detail_updatename_success_string = 0x7f050085;
        /**
         * 好友详情->刷新/请求位置
         */
        public static final int prompt_friend_detail_request_location_string = 0x7f05007a;
        public static final int prompt_friend_detail_refresh_location_string = 0x7f05007b;
        /**
         * 加入黑名单提示
         */
        public static final int prompt_friend_addblack_success_string = 0x7f050075;
        public static final int prompt_friend_addblack_fail_string = 0x7f050076;
        public static final int prompt_friend_addblack_nomobile_string = 0x7f050074;

        /**
         * 添加好友提示
         */
        public static final int prompt_friend_addfriend_success_string = 0x7f050063;
        public static final int prompt_friend_addfriend_fail_string = 0x7f050064;
        public static final int prompt_friend_addfriend_loading_string = 0x7f050061;
        public static final int prompt_friend_deletefriend_loading_string = 0x7f050062;
        public static final int prompt_friend_addblack_loading_string = 0x7f05007c;
        public static final int prompt_friend_deleteblack_loading_string = 0x7f05007d;
        public static final int prompt_friend_addfriend_nomobile_string = 0x7f050073;

        public static final int prompt_friend_addfriend_name_nodata_string = 0x7f050065;

        public static final int prompt_friend_addfriend_name_equals_account_string = 0x7f050066;

        public static final int prompt_friend_addfriend_phone_error_string = 0x7f050067;

        public static final int prompt_friend_addfriend_firstin_string = 0x7f050068;
        /**
         * 加入联系人黑名单
         */
        public static final int prompt_friend_blacklist_result_string = 0x7f05008a;

        /**
         * 联系人、黑名单列表Loading
         */
        public static final int prompt_friend_friendlist_loading_string = 0x7f05006f;
        public static final int prompt_friend_blacklist_loading_string = 0x7f050070;

        public static final int friend_sync_address_string = 0x7f050143;
        public static final int friend_tab_carfriend_string = 0x7f050144;
        public static final int friend_add_address_string = 0x7f050145;
        public static final int friend_add_direct_string = 0x7f050146;

        public static final int friend_list_view_title_string = 0x7f050147;
        public static final int friend_list_view_tab_title = 0x7f050148;
        public static final int friend_blacklist_view_title_string = 0x7f050149;
        public static final int friend_add_view_title_string = 0x7f05014a;
        public static final int friend_add_view_tab_title = 0x7f05014b;
        public static final int friend_detail_title_string = 0x7f05014c;


        public static final int friend_detail_phone_title_string = 0x7f05014d;
        public static final int friend_detail_address_title_string = 0x7f05014e;
        public static final int friend_detail_sex_title_string = 0x7f05014f;
        public static final int friend_detail_city_title_string = 0x7f050150;
        public static final int friend_detail_car_title_string = 0x7f050151;
        public static final int friend_detail_request_location_string = 0x7f050152;
        public static final int friend_detail_lastestlocation_string = 0x7f050153;
        public static final int friend_detail_lastestlocation_not_exists_string = 0x7f050154;
        public static final int friend_detail_refreshloc_string = 0x7f050155;
        public static final int friend_detail_updatename_button_string = 0x7f050156;
        public static final int friend_detail_updatename_title_string = 0x7f050157;
        /**
         * 删除联系人
         */
        public static final int friend_detail_delfriend_title_string = 0x7f050158;
        public static final int friend_detail_location_name_string = 0x7f050159;
        public static final int friend_add_direct_hint_string = 0x7f05015f;

        /**
         * 添加好友提示框
         */
        public static final int friend_add_view_dialog_name_string = 0x7f05015a;
        public static final int friend_add_view_dialog_name_hint_string = 0x7f05015b;
        public static final int friend_add_view_dialog_phone_hint_string = 0x7f05015c;
        public static final int friend_add_view_dialog_phone_string = 0x7f05015d;
        public static final int friend_add_view_dialog_address_string = 0x7f05015e;
        /**
         * 附近联系人
         */
        public static final int friend_result_list_leavemsg_dialog_string = 0x7f050160;
        public static final int friend_result_list_add_button_string = 0x7f050161;
        public static final int friend_result_list_isfriend_string = 0x7f050162;
        public static final int friend_result_list_hasrequest_string = 0x7f050163;
        public static final int friend_result_list_no_data_string = 0x7f050164;
        public static final int friend_detail_other_call_string = 0x7f050166;
        public static final int friend_list_view_me = 0x7f050165;
        public static final int friend_detail_other_sendtocar_switch_string = 0x7f050167;
        /**
         * 通讯录列表底部提示框
         */
        public static final int friend_main_addview_create_title_string = 0x7f050168;
        public static final int friend_main_addview_create_content_string = 0x7f050169;
        public static final int friend_main_addview_syncaddress_title_string = 0x7f05016a;
        public static final int friend_main_addview_syncaddress_content_string = 0x7f05016b;

        /**
         * 通讯录列表底部对话框
         */
        public static final int friend_main_addview_dialog_name_title_string = 0x7f05016c;
        public static final int friend_main_addview_dialog_phone_title_string = 0x7f05016d;
        public static final int friend_main_addview_dialog_name_hint_string = 0x7f05016e;
        public static final int friend_main_addview_dialog_phone_hint_string = 0x7f05016f;
        /**
         * 联系人创建
         */
        public static final int friend_detail_other_dialog_edit_string = 0x7f050170;
        public static final int friend_detail_other_dialog_add_string = 0x7f050171;
        /**
         * 留言
         */
        public static final int friend_leave_message_string = 0x7f050172;
        public static final int friend_leave_message_title_string = 0x7f050173;
        public static final int friend_leave_message_edit_hint_string = 0x7f050174;
        public static final int friend_leave_message_send_button_string = 0x7f050178;
        public static final int friend_leave_message_tip_title_string = 0x7f050176;
        public static final int friend_leave_message_tip_content_string = 0x7f050177;
        public static final int friend_leave_message_edit_progress_string = 0x7f050175;


        /**
         * ---------------------------消息中心-----------------------------
         */
        /**
         * 消息推送提示
         */
        public static final int message_notification_title = 0x7f0501ed;
        public static final int message_notification_content_requestposition = 0x7f0501ee;
        public static final int message_notification_content_friendlocation = 0x7f0501ef;
        public static final int message_notification_content_sendtocar = 0x7f0501f0;
        public static final int message_notification_content_controlresult = 0x7f0501f1;
        public static final int message_notification_content_elecfence = 0x7f0501f2;
        public static final int message_notification_content_vehicleabnormal = 0x7f0501f3;
        public static final int message_notification_content_maintance = 0x7f0501f4;
        public static final int message_notification_content_diagnosis = 0x7f0501f5;
        public static final int message_notification_content_regulardiagnosis = 0x7f0501f6;
        public static final int message_notification_content_vehiclestatus = 0x7f0501f7;
        public static final int message_notification_content_newmessages1 = 0x7f0501f8;
        public static final int message_notification_content_newmessages2 = 0x7f0501f9;

        /**
         * 消息列表
         */
        public static final int message_typelist_title_string = 0x7f050179;
        public static final int message_type_name_friend_request_string = 0x7f05017a;
        public static final int message_type_name_location_info_string = 0x7f05017b;
        public static final int message_type_name_send_to_car_string = 0x7f05017c;
        public static final int message_type_name_system_string = 0x7f05017d;
        public static final int message_type_name_command_result_string = 0x7f05017e;
        public static final int message_type_name_car_alarm_string = 0x7f05017f;
        public static final int message_type_name_car_alarm_detail_out_string = 0x7f050180;
        public static final int message_type_name_car_alarm_detail_in_string = 0x7f050181;


        public static final int message_type_name_car_diagnosis_string = 0x7f050182;
        public static final int message_type_name_car_diagnosis_detail_string = 0x7f050183;

        public static final int message_type_name_car_vehilceabnormal_string = 0x7f050184;
        public static final int message_type_name_car_vehilceabnormal_detail_box_string = 0x7f050185;
        public static final int message_type_name_car_vehilceabnormal_detail_door_string = 0x7f050186;

        public static final int message_type_name_car_maintance_string = 0x7f050187;
        public static final int message_type_name_car_maintance_detail_string = 0x7f050188;

        public static final int message_list_request_loc_content_string = 0x7f050189;
        public static final int message_list_friend_loc_content_string = 0x7f05018a;
        public static final int message_list_sendtocar_content_string = 0x7f05018b;
        public static final int message_list_system_content_string = 0x7f05018c;
        /**
         * 请求定位提示
         */
        public static final int message_detail_request_loc_rqdesc_string = 0x7f05018d;
        public static final int message_detail_request_loc_refuse_btn_string = 0x7f05018f;
        public static final int message_detail_request_loc_accept_btn_string = 0x7f05018e;
        public static final int message_detail_request_loc_black_btn_string = 0x7f050190;
        /**
         * 车友定位提示
         */
        public static final int message_detail_friend_loc_vehilceloc_update_time_title_string = 0x7f050191;
        public static final int message_detail_friend_loc_vehilceloc_name_title_string = 0x7f050192;
        public static final int message_detail_friend_loc_vehilceloc_loc_title_string = 0x7f050193;
        public static final int message_detail_friend_loc_btn_shareloc_string = 0x7f050194;
        public static final int message_detail_friend_loc_btn_addblack_string = 0x7f050195;

        public static final int message_detail_friend_loc_btn_shareloc_msg_string = 0x7f050196;
        public static final int message_detail_friend_loc_btn_shareloc_sendtocar_string = 0x7f050197;
        public static final int message_detail_friend_loc_btn_shareloc_cancel_string = 0x7f050198;

        /**
         * 发送到车提示
         */
        public static final int message_detail_pop_share_btn_string = 0x7f05019b;
        public static final int message_detail_pop_sendtocar_btn_string = 0x7f05019c;
        public static final int message_detail_pop_cancel_btn_string = 0x7f05019d;
        public static final int message_detail_sendtocar_btn_shareloc_string = 0x7f050199;
        public static final int message_detail_sendtocar_btn_addblack_string = 0x7f05019a;
        /**
         * 分享位置信消息
         */
        public static final int message_detail_location_info_poiname_string = 0x7f0501a3;
        public static final int message_detail_location_info_poiphone_string = 0x7f0501a4;
        public static final int message_detail_location_info_poiaddress_string = 0x7f0501a5;
        public static final int message_detail_location_info_agree_share_string = 0x7f0501a6;
        public static final int message_detail_location_info_disagree_share_string = 0x7f0501a7;
        /**
         * 求援信息详情
         */
        public static final int message_detail_accept_string = 0x7f0501ab;
        public static final int message_detail_refuse_string = 0x7f0501ac;
        /**
         * 车辆告警信息
         */
        public static final int message_detail_car_alam_carname_string = 0x7f05019f;
        public static final int message_detail_car_alam_time_string = 0x7f0501a0;
        public static final int message_detail_car_alam_type_string = 0x7f0501a1;
        public static final int message_detail_car_alam_des_string = 0x7f0501a2;
        public static final int message_detail_seemap_string = 0x7f05019e;


        /**
         * 消息框提示
         */
        public static final int message_detail_accept_status = 0x7f0501ad;
        public static final int message_detail_refuse_status = 0x7f0501af;
        public static final int message_detail_caraccept_status = 0x7f0501ae;

        /**
         * 发送到车后，地图详床
         */
        public static final int message_detail_send_to_car_map_title_string = 0x7f0501b3;
        /**
         * 临时添加
         */
        public static final int message_detail_friend_request_lmsg_string = 0x7f0501aa;
        public static final int message_detail_friend_request_nametitle_string = 0x7f0501a9;
        public static final int message_detail_friend_request_timetitle_string = 0x7f0501a8;
        public static final int message_detail_location_info__map_address_string = 0x7f0501b4;

        /**
         *  消息type
         */
        public static final int message_alarm_code_stolen_string = 0x7f0501b0;
        public static final int message_alarm_code_impect_string = 0x7f0501b1;
        public static final int message_alarm_code_moved_string = 0x7f0501b2;
        public static final int message_detail_request_loc_addfriend_btn_string = 0x7f0501b5;

        public static final int map_main_tab_poisearch_strings = 0x7f050105;
        public static final int map_main_tab_circumsearch_strings = 0x7f050106;
        public static final int map_main_tab_favorites_strings = 0x7f050107;

        public static final int map_poisearch_map_search_label_string = 0x7f050109;
        public static final int map_poisearch_map_search_CDP_string = 0x7f05010a;
        public static final int map_poisearch_map_search_LPP_string = 0x7f05010b;
        public static final int map_poisearch_map_pop_null_string = 0x7f05010c;
        public static final int map_poisearch_map_pop_loading_string = 0x7f05010d;
        public static final int map_poisearch_search_hint_string = 0x7f05010e;
        public static final int map_poisearch_clearhistory_string = 0x7f05010f;
        public static final int map_poisearch_clearhistory_button_string = 0x7f050110;
        public static final int map_poisearch_map_search_hint_string = 0x7f050111;
        public static final int map_circumsearch_search_hint_string = 0x7f050112;
        public static final int map_poisearch_map_search_toptitle_string = 0x7f050113;
        public static final int map_poisearch_searchresult_toptitle_string = 0x7f050114;
        public static final int map_poisearch_searchresult_rightbutton_map_string = 0x7f050115;
        public static final int map_circumsearch_search_toptitle_strings = 0x7f05013c;

        public static final int map_favorites_poilist_listview_loadmore_strings = 0x7f050140;
        public static final int map_favorites_poilist_listview_loading_strings = 0x7f050141;
        public static final int map_poisearch_searchresult_rightbutton_list_string = 0x7f050116;
        public static final int map_poisearch_searchresult_list_loadmore1_string = 0x7f050117;
        public static final int map_poisearch_searchresult_list_loadmore2_string = 0x7f050118;

        public static final int map_poisearch_searchresult_list_previous_string = 0x7f050119;
        public static final int map_poisearch_searchresult_list_next_string = 0x7f05011a;
        public static final int map_poidetail_toptitle_string = 0x7f05011b;
        public static final int map_poisearch_toptitle_CDP_string = 0x7f05011c;
        public static final int map_poisearch_toptitle_LPP_string = 0x7f05011d;
        public static final int map_poisearch_toptitle_POI_string = 0x7f05011e;
        public static final int map_poidetail_lookupmap_string = 0x7f05011f;
        public static final int map_poidetail_favorite_add_string = 0x7f050121;
        public static final int map_poidetail_favorite_del_string = 0x7f050122;
        public static final int map_poidetail_favorite_list_address_string = 0x7f050123;
        public static final int map_poidetail_favorite_list_phone_string = 0x7f050124;
        public static final int map_poidetail_locationshare_string = 0x7f050125;
        public static final int map_poidetail_sendtocar_string = 0x7f050126;
        public static final int map_poidetail_sendtocar_receiver_string = 0x7f050127;
        public static final int map_poidetail_sendtocar_friends_title_string = 0x7f050129;
        public static final int map_poidetail_sendtocar_send_string = 0x7f05012a;
        public static final int map_poidetail_sendtocar_addevent_string = 0x7f050128;
        public static final int map_poidetail_sendtocar_remark_hint_string = 0x7f05012b;
        public static final int map_poidetail_sendtocar_receiver_edit_string = 0x7f05012c;
        public static final int map_poidetail_sendtocar_eventtime_string = 0x7f05012d;
        public static final int map_poidetail_sendtocar_remark_string = 0x7f05012e;
        public static final int map_poidetail_sendtocar_remark_limit_string = 0x7f05012f;
        public static final int map_poidetail_lookupmap_toptitle_string = 0x7f050130;
        public static final int map_poidetail_locationshare_oneself_string = 0x7f050131;
        public static final int map_poidetail_locationshare_friends_title_string = 0x7f050132;

        public static final int map_poidetail_SMS_phone_string = 0x7f050133;
        public static final int map_poidetail_SMS_remark_string = 0x7f050134;
        public static final int map_poidetail_SMS_remark2_string = 0x7f050135;
        public static final int map_poidetail_SMS_send_to_car_string = 0x7f050136;
        public static final int map_poidetail_address_string = 0x7f050137;
        public static final int map_poidetail_sendtocar_event1_string = 0x7f050138;
        public static final int map_poidetail_sendtocar_event2_string = 0x7f050139;
        public static final int map_poidetail_sendtocar_event3_string = 0x7f05013a;
        public static final int map_poidetail_sendtocar_event4_string = 0x7f05013b;
        public static final int map_poidetail_circumsearch_string = 0x7f050120;
        public static final int map_poisearch_map_toptitle_strings = 0x7f050108;
        public static final int map_poidetail_sms_title_string = 0x7f05013d;

        public static final int map_poidetail_edit_dialog_edit_string = 0x7f05013e;
        public static final int map_favorites_poilist_toptitle_strings = 0x7f05013f;
        public static final int map_poisearch_map_route_pop_strings = 0x7f050142;



    }
}
